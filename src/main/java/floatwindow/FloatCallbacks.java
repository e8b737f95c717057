/*
 * Callbacks for a floating window: a create result with an optional message and view, show, hide,
 * touch and touch-up events, a dismiss request and a dismissed notice.
 */
package floatwindow;

import android.view.MotionEvent;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FloatCallbacks {
    void dismiss();

    void onViewDismissed(@NotNull View view);

    void onViewTouch(@NotNull View view, @NotNull MotionEvent event);

    void onViewTouchUp(@NotNull View view, @NotNull MotionEvent event);

    void onResult(boolean success, @Nullable String message, @Nullable View view);

    void onViewShow(@NotNull View view);

    void onViewHide(@NotNull View view);
}
