/*
 * Bundles a floating window's view, its layout parameters, the window manager showing it and its
 * config, so that the config's optional animator can build enter and exit animations from them.
 * Both factory methods pass these pieces plus the config's side pattern to the animator, and
 * return null when the config has no animator.
 */
package app.floatwindow;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.lzf.easyfloat.data.FloatConfig;

import com.lzf.easyfloat.interfaces.OnFloatAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class FloatWindowParams {
    @NotNull
    public final View view;
    @NotNull
    public final WindowManager.LayoutParams layoutParams;
    @NotNull
    public final WindowManager windowManager;
    @NotNull
    public final FloatConfig config;

    /**
     * Each argument goes through Kotlin's null-parameter check, which throws at once naming the
     * argument, so every field is non-null afterwards.
     */
    public FloatWindowParams(@NotNull View view, @NotNull WindowManager.LayoutParams params, @NotNull WindowManager windowManager, @NotNull FloatConfig config) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(windowManager, "windowManager");
        Intrinsics.checkNotNullParameter(config, "config");
        this.view = view;
        this.layoutParams = params;
        this.windowManager = windowManager;
        this.config = config;
    }

    @Nullable
    public final Animator createEnterAnimator() {
        OnFloatAnimator animator = config.getFloatAnimator();
        return animator == null ? null : animator.enterAnim(view, layoutParams, windowManager, config.getSidePattern());
    }

    @Nullable
    public final Animator createExitAnimator() {
        OnFloatAnimator animator = config.getFloatAnimator();
        return animator == null ? null : animator.exitAnim(view, layoutParams, windowManager, config.getSidePattern());
    }
}
