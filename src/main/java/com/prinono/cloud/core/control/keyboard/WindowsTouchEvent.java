package com.prinono.cloud.core.control.keyboard;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.prinono.cloud.core.control.keyboard.gesture.GestureListener;

import touch.TouchEvent;
import touch.TouchGesture;

/**
 * Turns touches on a computer's screen into mouse actions: a tap clicks, a drag moves or drags
 * the mouse, a long press is the right button, two fingers scroll.
 */
public class WindowsTouchEvent {

    public enum MouseEvent {
        MOVE, DRAG
    }

    public interface TouchListener {
        void onButtonState(int state);

        void onRightButton(float x, float y);

        boolean onRightButtonCheck();

        void onMouseMove(MouseEvent mouseEvent, float x, float y);

        void onMouseDown(float x, float y);

        void onMouseUp(float x, float y);

        void onMouseDrag(MouseEvent mouseEvent, float x, float y);

        void onMouseScroll(float x, float y, float dx, float dy);
    }

    public int touchSlop;
    public long longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public GestureListener.Callback gestureCallback;
    public TouchGesture.Listener gestureListener;
    public TouchListener rightButtonListener;
    public TouchGesture gesture;
    public float downX;
    public float downY;
    public long downTime;
    public boolean moved;

    public void attach(Activity activity) {
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setGestureCallback(GestureListener.Callback callback) {
        gestureCallback = callback;
    }

    public void setTouchGestureListener(TouchGesture.Listener listener) {
        gestureListener = listener;
    }

    public void setRightButtonListener(TouchListener listener) {
        rightButtonListener = listener;
    }

    public void dispatchTouchEvent(MotionEvent event) {
        TouchEvent touch = new TouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downTime = event.getEventTime();
                moved = false;
                gesture = new TouchGesture(touch);
                if (gestureCallback != null) gestureCallback.onGestureBegin(touch);
                if (gestureListener != null) gestureListener.onGestureStart(gesture);
                if (rightButtonListener != null) rightButtonListener.onMouseDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (gesture == null) break;
                gesture.current = touch;
                moved |= Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop;
                if (gestureCallback != null) gestureCallback.onGestureUpdate(touch);
                if (gestureListener != null) gestureListener.onGestureProgress(gesture);
                if (rightButtonListener == null || !moved) break;
                if (event.getPointerCount() > 1) {
                    rightButtonListener.onMouseScroll(x, y, x - downX, y - downY);
                    downX = x;
                    downY = y;
                } else {
                    rightButtonListener.onMouseMove(MouseEvent.MOVE, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gesture == null) break;
                if (gestureCallback != null) gestureCallback.onGestureEnd(touch);
                if (gestureListener != null) gestureListener.onGestureStop(gesture);
                gesture = null;
                if (rightButtonListener == null) break;
                // a press held in place is the right button
                if (!moved && event.getEventTime() - downTime >= longPressTimeout) {
                    rightButtonListener.onMouseUp(x, y);
                    rightButtonListener.onRightButton(x, y);
                } else {
                    rightButtonListener.onMouseUp(x, y);
                }
                break;
            default:
                break;
        }
    }
}
