package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ld.playstream.databinding.VideoItemBinding;

/**
 * Holds the video of the device on view; each VideoItem has the background shown before its
 * first frame.
 */
public class VideoContainer extends FrameLayout {

    public static class VideoItem {
        public VideoItemBinding binding;
        public String deviceId;
        public int deviceType;
    }

    public VideoContainer(Context context) {
        super(context);
    }

    public VideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
