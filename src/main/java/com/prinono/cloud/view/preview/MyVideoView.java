package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface a device's video stream is rendered into; getBitmap() gives its current frame.
 */
public class MyVideoView extends TextureView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
