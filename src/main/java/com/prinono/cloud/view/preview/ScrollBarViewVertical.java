/*
 * A vertical virtual scroll bar built the same way as the horizontal one. It inflates its own
 * layout, lets a drag handle slide along the bar's height, recenters it on release and passes
 * every touch on the bar to a ScrollBarViewHorizontal.ScrollBarChangeListener. The showing flag
 * makes the whole view VISIBLE or GONE. The close button toggles it and informs the listener,
 * onScrollBarChange sets it without a callback, and registering the listener seeds it from
 * isShowing. Without the container view, setupViews attaches no handlers and updateVisibility does
 * nothing.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.playstream.R;
import com.prinono.cloud.core.control.keyboard.KeyboardController;
import com.prinono.cloud.core.control.keyboard.gesture.GestureListener;

import cloud.alvanex.CloudLog;

/**
 * 纵向虚拟滚动条
 */
public class ScrollBarViewVertical extends FrameLayout {

    public static final String TAG = "ScrollBar--ScrollBarViewVertical:";

    public View container, bar, dragView, closeView, topArrow, bottomArrow;
    public boolean showing;
    public int touchSlop;

    public interface VirtualScrollBarListener {
        void onShowingChanged(boolean showing);

        boolean isShowing();

        KeyboardController getKeyboardController();

        GestureListener getGestureListener();
    }

    /**
     * Uses the horizontal bar's listener type, so one implementation can receive touches from both
     * bars.
     */
    public ScrollBarViewHorizontal.ScrollBarChangeListener listener;

    public ScrollBarViewVertical(@NonNull Context context) {
        super(context);
    }

    public ScrollBarViewVertical(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollBarViewVertical(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ScrollBarViewVertical(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledPagingTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated layout must be attached to this view before setupViews runs, since the
        // lookups search this view's children.
        inflater.inflate(R.layout.scroller_bar_vertical, this, true);

        setupViews();
    }

    /**
     * Updates visibility locally first, then reports the new state, so the listener sees the view
     * already changed.
     */
    private void toggleShowing(View v) {
        showing = !showing;
        updateVisibility();
        if (null != listener) listener.onShowingChanged(showing);
    }

    public void onScrollBarChange(boolean showing) {
        CloudLog.infoFormatted(TAG, "onScrollBarChange ==> " + showing);
        this.showing = showing;
        updateVisibility();
    }

    public void setupViews() {
        CloudLog.infoFormatted(TAG, "setupScrollerBar");
        container = findViewById(R.id.vScrollerBarContainer);
        bar = findViewById(R.id.vScrollerBar);
        dragView = findViewById(R.id.vScrollerBarDragView);
        closeView = findViewById(R.id.vScrollerBarClose);
        topArrow = findViewById(R.id.vScrollerBarT);
        bottomArrow = findViewById(R.id.vScrollerBarB);

        if (null == container) return;
        closeView.setOnClickListener(v -> toggleShowing(v));
        // Per-gesture measurements are cached in the anonymous listener on ACTION_DOWN.
        bar.setOnTouchListener(new OnTouchListener() {
            public int barHeight;
            public int dragHeight;
            public float lastRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawY = event.getRawY();
                        barHeight = bar.getHeight();
                        dragHeight = dragView.getHeight();
                        dragView.setBackgroundResource(R.drawable.scroller_bar_v_drag_view_press);
                        // dragHeight / 2 is integer division; the handle is centered on the touch
                        // Y relative to the bar and is not clamped until the first move.
                        dragView.setY(event.getY() - dragHeight / 2);
                        CloudLog.infoFormatted(TAG, "hScrollerBar ACTION_DOWN hScrollerBarW: %s", barHeight);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Y delta from raw screen coordinates, clamped so the handle stays inside
                        // the bar: bar 600, handle 100, y 480 and +60 gives 540, limited to 500.
                        float delta = event.getRawY() - lastRawY;
                        float newY = dragView.getY() + delta;
                        if (newY < 0) newY = 0;
                        if (dragHeight + newY > barHeight) {
                            newY = barHeight - dragHeight;
                        }
                        dragView.setY(newY);
                        // Resetting the reference each move keeps deltas step by step.
                        lastRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        dragView.setBackgroundResource(R.drawable.scroller_bar_v_drag_view);
                        // Release recenters: (600 - 100) / 2 = 250.
                        dragView.setY((barHeight - dragHeight) / 2);
                        break;
                }
                // Forwarded for every action, so the listener must be registered before any touch
                // reaches the bar; true claims the whole gesture.
                listener.onTouchEvent(event);
                return true;
            }
        });
    }

    public void updateVisibility() {
        if (null == container) return;
        if (showing) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Registering reads the initial state from the listener and applies it without calling
     * onShowingChanged back.
     */
    public void setOnVirtualScrollBarChangeListener(ScrollBarViewHorizontal.ScrollBarChangeListener listener) {
        this.listener = listener;
        this.showing = this.listener.isShowing();
        CloudLog.infoFormatted(TAG, "isShowingScrollBar ==> " + showing);
        updateVisibility();
    }

}
