package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ld.playstream.databinding.VideoItemBinding;

/**
 * Holds the viewer's video surface and hands every touch on it to its listener.
 */
public class VideoContainer extends FrameLayout {
    public final MyVideoView videoView;
    public OnTouchListener touchListener;

    public VideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new MyVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchListener != null && touchListener.onTouch(this, event);
    }

    /** One device's video with the frame shown behind it. */
    public static class VideoItem {
        public String deviceId;
        public int deviceType;
        public VideoItemBinding binding;
    }
}
