package floatwindow;

import android.view.MotionEvent;

import br.NotNull;

public interface TouchListener {
    void onTouchEvent(@NotNull MotionEvent event);
}
