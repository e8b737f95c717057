package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The computer viewer's menu button; its thumb is what the scroll bar drags.
 */
public class WinMenuView extends FrameLayout {
    public final ImageView thumb;

    public WinMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        addView(thumb);
    }

    public ImageView getScrollBarDraggingThumb() {
        return thumb;
    }

    public void setWinMenuClinkListener(OnClickListener listener) {
        thumb.setOnClickListener(listener);
    }
}
