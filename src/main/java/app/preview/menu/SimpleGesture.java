package app.preview.menu;

import com.prinono.cloud.core.control.keyboard.gesture.ScrollMenuGesture;

/**
 * The side menu's gesture without the scroll menu: a touch opens it, and a drag only scrolls the
 * screen.
 */
public class SimpleGesture extends ScrollMenuGesture {

    @Override
    public void onScroll(float dx, float dy) {
        if (listener != null) {
            listener.onVerticalScroll(dy);
        }
    }
}
