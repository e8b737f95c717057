package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The viewer's side bar holding the menu's scroll thumb.
 */
public class ScrollBarMenuView extends LinearLayout {

    public ScrollBarMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
