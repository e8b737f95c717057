// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written for this project: an ImageView that plays an
// SVGADrawable frame by frame, loops times (0 = endlessly).
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private int loops;
    private boolean isAnimating;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        stopAnimation();
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        stopAnimation();
        if (!(getDrawable() instanceof SVGADrawable)) return;
        SVGADrawable drawable = (SVGADrawable) getDrawable();
        SVGAVideoEntity videoItem = drawable.getVideoItem();
        animator = ValueAnimator.ofInt(0, videoItem.frames - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(videoItem.frames * 1000L / videoItem.fps);
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(a -> drawable.setCurrentFrame((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                if (!canceled && callback != null) callback.onFinished();
            }
        });
        isAnimating = true;
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) animator.cancel();
        animator = null;
        isAnimating = false;
    }

    /** Stops and shows nothing. */
    public void clear() {
        stopAnimation();
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
