package com.prinono.cloud.core.control.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The mouse cursor drawn over a computer's screen.
 */
public class WinFloatMouseView extends ImageView {

    public WinFloatMouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
