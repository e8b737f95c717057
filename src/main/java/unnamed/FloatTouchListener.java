package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets a floating button be dragged: it follows the finger and reports where it was left; a touch
 * that does not move is a click.
 */
public class FloatTouchListener implements View.OnTouchListener {

    public interface Callback {
        void onMove(float x, float y);

        void onClick(View anchor);
    }

    private final View view;
    private Callback callback;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean moved;

    public FloatTouchListener(View view) {
        this.view = view;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = view.getX();
                startY = view.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    moved = true;
                    view.setX(startX + dx);
                    view.setY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    if (moved) {
                        callback.onMove(view.getX(), view.getY());
                    } else {
                        callback.onClick(view);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
