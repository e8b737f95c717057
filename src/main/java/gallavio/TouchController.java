/*
 * Takes touch events, can be reset, and enables dragging and itself separately.
 */
package gallavio;

import android.view.MotionEvent;

public interface TouchController {
    void onTouchEvent(MotionEvent motionEvent);

    void reset();

    void setDragEnabled(boolean dragEnable);

    void setEnabled(boolean enabled);
}
