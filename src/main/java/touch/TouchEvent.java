package touch;

import android.view.MotionEvent;

/**
 * A touch as the gesture handlers see it: where it is, in screen pixels, and how many fingers are down.
 */
public class TouchEvent {
    public final float x;
    public final float y;
    public final int pointerCount;

    public TouchEvent(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        pointerCount = event.getPointerCount();
    }
}
