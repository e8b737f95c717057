package app.control;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import je.c_2;

/**
 * Both fades take 500 ms with fast-out-slow-in easing; d() sets alpha at once, without animating.
 */
public class FadeView extends c_2 {

    //淡出
    @Override
    public void a() {
        c_4.animate().alpha(0f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(500).start();
    }

    //淡入
    @Override
    public void b() {
        c_4.animate().alpha(1f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(500).start();
    }

    //初始为透明
    @Override
    public void d() {
        c_4.setAlpha(0f);
    }
}
