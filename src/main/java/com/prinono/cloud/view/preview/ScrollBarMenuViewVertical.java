/*
 * Shows a vertical strip where a thumb image follows a vertical drag, and forwards each touch it
 * handles to a ScrollBarMenuListener. setScrollView supplies the thumb. setOnScrollBarMenuListener
 * then reads the showing state from the listener and calls resetView, so the thumb must be set
 * first, because resetView uses it without a null check. onInterceptTouchEvent watches gestures
 * aimed at child views and claims one once it becomes a vertical drag. From then on onTouchEvent
 * moves the thumb, and on release it restores the thumb through resetView.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.playstream.R;

import cloud.alvanex.CloudLog;

public class ScrollBarMenuViewVertical extends LinearLayout {
    public static final String TAG = "ScrollBar--ScrollBarMenuViewVertical:";

    public ImageView thumb;
    public boolean showing;
    /**
     * Scaled paging touch slop in pixels, set by initTouchSlop; a vertical move must exceed it
     * before the gesture is taken from the children.
     */
    public int touchSlop;
    public float downX;
    public float downY;
    public boolean dragging;
    /**
     * Copy of the last ACTION_DOWN made with MotionEvent.obtain, because the framework reuses the
     * original event object; it is replayed to onTouchEvent when a drag starts.
     */
    public MotionEvent downEvent;
    /**
     * True while a drag is moving the thumb in onTouchEvent; while set, setShowing leaves the
     * thumb's image and position alone.
     */
    public boolean thumbPressed;

    public interface ScrollBarMenuListener {
        void onTouchEvent(MotionEvent event);

        void onShowingChanged(boolean showing);

        boolean isScrollBarShowing();
    }

    public ScrollBarMenuViewVertical.ScrollBarMenuListener listener;

    public ScrollBarMenuViewVertical(@NonNull Context context) {
        super(context);
    }

    public ScrollBarMenuViewVertical(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public ScrollBarMenuViewVertical(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    public ScrollBarMenuViewVertical(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTouchSlop(context);
    }

    public final void initTouchSlop(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledPagingTouchSlop();
    }

    /**
     * 更新滚动条
     */
    public void setShowing(boolean showing) {
        if (thumb == null) return;
        this.showing = showing;
        if (this.showing) {
            if (!thumbPressed) {
                thumb.setImageResource(R.mipmap.scroll_bar_dragging_thumb_v);
                thumb.setVisibility(VISIBLE);
                // Integer centering: a 500 px strip and an 80 px thumb give y = 210.
                thumb.setY((getHeight() - thumb.getHeight()) / 2);
            }
        } else {
            thumb.setVisibility(INVISIBLE);
        }
    }

    private void centerThumb() {
        thumb.setY((getHeight() - thumb.getHeight()) / 2);
    }

    public void resetView() {
        CloudLog.infoFormatted(TAG, "resetView ==> isShowingScrollBar: %s", showing);
        if (showing) {
            thumb.setImageResource(R.mipmap.scroll_bar_dragging_thumb_v);
            thumb.setVisibility(VISIBLE);
            // Centering is posted to the thumb's message queue so it runs after pending layout,
            // when both heights are current.
            this.thumb.post(this::centerThumb);
        } else {
            thumb.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null == thumb) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                downEvent = MotionEvent.obtain(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A drag starts only on a mostly vertical move past the slop: with slop 16, dy 20
                // and dx 5 intercept, while dy 20 and dx 30 do not. The saved DOWN is fed to
                // onTouchEvent first so the listener sees the gesture from its start; returning
                // true then routes the rest of the gesture to onTouchEvent.
                if (dy > touchSlop && dy > dx) {
                    onTouchEvent(downEvent);
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == thumb) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The first move of a drag switches to the pressed image once; later moves only
            // reposition.
            if (!thumbPressed) {
                thumbPressed = true;
                thumb.setVisibility(VISIBLE);
                thumb.setImageResource(R.mipmap.scroll_bar_dragging_thumb_v_press);
            }
            // Centers the thumb on the finger: y 300 with an 80 px thumb gives 260; the value is
            // not clamped to the strip's bounds.
            thumb.setY(event.getY() - thumb.getHeight() / 2);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Release or cancel restores the idle image and the centered position through
            // resetView before thumbPressed is cleared.
            resetView();
            thumbPressed = false;
        }
        if (null != listener) listener.onTouchEvent(event);
        // ACTION_DOWN changes no thumb state but is still forwarded. The return value mirrors
        // dragging, so a DOWN delivered here without interception returns false and this view gets
        // no further events of that gesture.
        return dragging;
    }

    /** --------------------------------------------------------------
     * Listener
     */
    public void setOnScrollBarMenuListener(ScrollBarMenuViewVertical.ScrollBarMenuListener listener) {
        this.listener = listener;
        this.showing = this.listener.isScrollBarShowing();
        resetView();
    }

    public void setScrollView(ImageView thumb) {
        this.thumb = thumb;
    }
}
