// Stand-in for XPopup (com.lxj.xpopup), written for this project: fades and scales the popup in and out.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class ScaleAlphaAnimator extends PopupAnimator {
    public ScaleAlphaAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration, popupAnimation);
    }

    @Override
    public void initAnimator() {
        targetView.setAlpha(0f);
        targetView.setScaleY(0.85f);
        if (popupAnimation != PopupAnimation.ScrollAlphaFromTop) targetView.setScaleX(0.85f);
    }

    @Override
    public void animateShow() {
        // Posted so that the pivot is taken from the laid-out size: the animation's origin.
        targetView.post(() -> {
            boolean center = popupAnimation == PopupAnimation.ScaleAlphaFromCenter;
            targetView.setPivotX(center || popupAnimation == PopupAnimation.ScrollAlphaFromTop ? targetView.getWidth() / 2f : 0f);
            targetView.setPivotY(center ? targetView.getHeight() / 2f : 0f);
            targetView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(animationDuration).start();
        });
    }

    @Override
    public void animateDismiss() {
        float scaleX = popupAnimation == PopupAnimation.ScrollAlphaFromTop ? 1f : 0.85f;
        targetView.animate().alpha(0f).scaleX(scaleX).scaleY(0.85f).setDuration(animationDuration).start();
    }
}
