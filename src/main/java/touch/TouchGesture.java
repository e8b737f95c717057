package touch;

import android.view.ScaleGestureDetector;

/**
 * A drag of one or more fingers, from its first touch to the last.
 */
public class TouchGesture {
    public final TouchEvent start;
    public TouchEvent current;

    public TouchGesture(TouchEvent start) {
        this.start = start;
        this.current = start;
    }

    public interface Listener {
        void onGestureStart(TouchGesture gesture);

        boolean onGestureProgress(TouchGesture gesture);

        boolean onGestureStop(TouchGesture gesture);
    }

    /** Pinch callbacks with nothing done by default. */
    public static class ScaleCallback extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    }
}
