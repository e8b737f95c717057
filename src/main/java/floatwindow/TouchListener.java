/*
 * Single-method hook that receives a MotionEvent handed to it.
 */
package floatwindow;

import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;

public interface TouchListener {
    void onTouchEvent(@NotNull MotionEvent event);
}
