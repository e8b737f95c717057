// Stand-in for XPopup (com.lxj.xpopup), written for this project: dims what lies under the popup.
package com.lxj.xpopup.animator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

public class ShadowBgAnimator extends PopupAnimator {
    public int shadowBgColor;

    public ShadowBgAnimator(View target, int animationDuration, int shadowBgColor) {
        super(target, animationDuration, null);
        this.shadowBgColor = shadowBgColor;
    }

    @Override
    public void initAnimator() {
        targetView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void animateShow() {
        animate(Color.TRANSPARENT, shadowBgColor);
    }

    @Override
    public void animateDismiss() {
        animate(shadowBgColor, Color.TRANSPARENT);
    }

    private void animate(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        animator.addUpdateListener(a -> targetView.setBackgroundColor((Integer) a.getAnimatedValue()));
        animator.setDuration(animationDuration).start();
    }
}
