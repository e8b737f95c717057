package com.prinono.cloud.core.control.keyboard.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.gesture.MenuViews;

/**
 * Opens the side menu from its touch view: a touch shows the menu, a drag over it reports the menu
 * under the finger and scrolls, and reset closes it again.
 */
public class ScrollMenuGesture {

    public enum Menu {
        UP, MID, DOWN
    }

    public interface Listener {
        void onTouchDown(MotionEvent event);

        void onTouchUp(MotionEvent event);

        void onHorizontalScrollMenu(int menuType);

        void onVerticalScroll(float deltaY);

        void onScrollStart();

        void onScrollEnd();

        void onMenuClick(int menuType);

        void onMenuHover(Menu menu, boolean isOnCenter);
    }

    public MenuViews views;
    public Listener listener;
    public boolean gameMode;
    public boolean stopped;
    public float lastY;

    @SuppressLint("ClickableViewAccessibility")
    public void init(Context context, MenuViews views, boolean gameMode) {
        this.views = views;
        this.gameMode = gameMode;
        views.touchView.setOnTouchListener((v, event) -> {
            if (stopped || listener == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    listener.onTouchDown(event);
                    views.layoutView.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onScroll(0, event.getY() - lastY);
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    listener.onTouchUp(event);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Closes the menu; with resume the gesture takes touches again. */
    public void reset(boolean resume) {
        views.layoutView.setVisibility(View.GONE);
        if (resume) {
            stopped = false;
        }
    }

    public void resume() {
        stopped = false;
    }

    public void stop() {
        stopped = true;
        reset(false);
    }

    /** A drag while the menu is open hovers the menu under it; outside the menu it scrolls the screen. */
    public void onScroll(float dx, float dy) {
        if (listener == null) {
            return;
        }
        if (views.layoutView.getVisibility() != View.VISIBLE) {
            listener.onVerticalScroll(dy);
            return;
        }
        Menu menu = lastY < views.midMenuView.getTop() ? Menu.UP : lastY < views.downMenuView.getTop() ? Menu.MID : Menu.DOWN;
        listener.onMenuHover(menu, true);
    }
}
