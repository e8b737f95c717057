package com.prinono.cloud.core.control.keyboard.gesture;

import touch.TouchEvent;

/**
 * Told of a gesture's touches; true from a callback takes the touch.
 */
public interface GestureListener {

    interface Callback {
        boolean onGestureBegin(TouchEvent e);

        boolean onGestureUpdate(TouchEvent e);

        boolean onGestureEnd(TouchEvent e);
    }
}
