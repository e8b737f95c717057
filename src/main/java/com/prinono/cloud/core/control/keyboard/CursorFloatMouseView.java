package com.prinono.cloud.core.control.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The mouse cursor drawn over a computer's screen.
 */
public class CursorFloatMouseView extends ImageView {

    public CursorFloatMouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
