package com.prinono.cloud.view.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The surface a device's video stream is drawn into: the renderer hands it each decoded frame and
 * the part of it to show; getBitmap() gives that part of the current frame.
 */
public class MyVideoView extends View {
    private Bitmap frame;
    private final Rect part = new Rect();
    private final Rect bounds = new Rect();

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showFrame(Bitmap bitmap, Rect shown) {
        frame = bitmap;
        part.set(shown);
        invalidate();
    }

    /** A copy of what is shown, or null before the first frame. */
    public Bitmap getBitmap() {
        return frame == null ? null : Bitmap.createBitmap(frame, part.left, part.top, part.width(), part.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(frame, part, bounds, null);
        }
    }
}
