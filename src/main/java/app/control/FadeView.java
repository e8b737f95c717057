package app.control;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * Both fades take 500 ms with fast-out-slow-in easing; initAnimator() sets alpha at once, without animating.
 */
public class FadeView extends PopupAnimator {

    //淡出
    @Override
    public void animateDismiss() {
        targetView.animate().alpha(0f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(500).start();
    }

    //淡入
    @Override
    public void animateShow() {
        targetView.animate().alpha(1f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(500).start();
    }

    //初始为透明
    @Override
    public void initAnimator() {
        targetView.setAlpha(0f);
    }
}
