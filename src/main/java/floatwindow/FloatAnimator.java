/*
 * Declares the enter and exit animators for a floating window, given its view, layout params,
 * window manager and side pattern. Both methods may return null. DefaultImpls holds static default
 * bodies that take the implementing instance as an explicit receiver. Those defaults check that no
 * argument is null and then return null, so an implementation that uses them plays no animation.
 */
package floatwindow;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.lzf.easyfloat.enums.SidePattern;

import kotlin.jvm.internal.Intrinsics;

/**
 * @desc: 悬浮窗动画抽离
 */
public interface FloatAnimator {
    /**
     * 进场动画
     *
     */
    @Nullable
    Animator createEnterAnimator(@NotNull View view, @NotNull WindowManager.LayoutParams params, @NotNull WindowManager windowManager, @NotNull SidePattern sidePattern);

    /**
     * 退场动画
     *
     */
    @Nullable
    Animator createExitAnimator(@NotNull View view, @NotNull WindowManager.LayoutParams params, @NotNull WindowManager windowManager, @NotNull SidePattern sidePattern);

    /**
     * Static fallbacks for the two interface methods, each taking the FloatAnimator it serves as
     * its first argument.
     */
    final class DefaultImpls {
        /**
         * 进场动画
         *
         */
        @Nullable
        public static Animator createEnterAnimator(@NotNull FloatAnimator receiver, @NotNull View view, @NotNull WindowManager.LayoutParams params, @NotNull WindowManager windowManager, @NotNull SidePattern sidePattern) {
            // Each check throws before anything else runs if a caller passes null for that
            // argument.
            Intrinsics.checkNotNullParameter(receiver, "this");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(params, "params");
            Intrinsics.checkNotNullParameter(windowManager, "windowManager");
            Intrinsics.checkNotNullParameter(sidePattern, "sidePattern");
            // Returning null means there is no enter animator, which the @Nullable contract lets
            // callers expect.
            return null;
        }

        /**
         * 退场动画
         *
         */
        @Nullable
        public static Animator createExitAnimator(@NotNull FloatAnimator receiver, @NotNull View view, @NotNull WindowManager.LayoutParams params, @NotNull WindowManager windowManager, @NotNull SidePattern sidePattern) {
            Intrinsics.checkNotNullParameter(receiver, "this");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(params, "params");
            Intrinsics.checkNotNullParameter(windowManager, "windowManager");
            Intrinsics.checkNotNullParameter(sidePattern, "sidePattern");
            return null;
        }
    }
}
