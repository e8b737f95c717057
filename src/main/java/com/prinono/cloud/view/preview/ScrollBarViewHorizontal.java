/*
 * A horizontal virtual scroll bar inflated from its own layout, whose drag handle follows the
 * finger along the bar and springs back to the middle on release, with every touch on the bar
 * passed to a ScrollBarChangeListener. The showing flag sets the visibility of the whole view. The
 * close button flips it and notifies the listener, onScrollBarChange sets it from outside without
 * notifying, and setting the listener reads its initial value from isShowing. Child views are
 * looked up once after inflation; if the container is missing, no handlers are attached and
 * updateVisibility does nothing.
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

import cloud.alvanex.CloudLog;

/**
 * 横向虚拟滚动条
 */
public class ScrollBarViewHorizontal extends FrameLayout {

    public static final String TAG = "ScrollBar--ScrollBarViewHorizontal:";

    public View container, bar, dragView, closeView, rightArrow, leftArrow;
    public boolean showing;
    /**
     * Scaled paging touch slop, read in init.
     */
    public int touchSlop;

    public interface ScrollBarChangeListener {
        void onTouchEvent(MotionEvent event);

        void onShowingChanged(boolean showing);

        boolean isShowing();
    }

    public ScrollBarChangeListener listener;

    public ScrollBarViewHorizontal(@NonNull Context context) {
        super(context);
    }

    public ScrollBarViewHorizontal(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollBarViewHorizontal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ScrollBarViewHorizontal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledPagingTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout's views as children of this
        // FrameLayout, so setupViews can find them with findViewById on this view.
        inflater.inflate(R.layout.scroller_bar_horizontal, this, true);

        setupViews();
    }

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
        container = findViewById(R.id.hScrollerBarContainer);
        bar = findViewById(R.id.hScrollerBar);
        dragView = findViewById(R.id.hScrollerBarDragView);
        closeView = findViewById(R.id.hScrollerBarClose);
        rightArrow = findViewById(R.id.hScrollerBarR);
        leftArrow = findViewById(R.id.hScrollerBarL);

        closeView = findViewById(R.id.hScrollerBarClose);
        if (null == container) return;
        closeView.setOnClickListener(v -> toggleShowing(v));
        // Per-gesture state lives in the anonymous listener: bar and handle widths are sampled on
        // each ACTION_DOWN and reused for the rest of the gesture.
        bar.setOnTouchListener(new OnTouchListener() {
            public int barWidth;
            public int dragWidth;
            public float lastRawX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen X is kept so move deltas don't depend on the handle's own
                        // position; the handle is first centered under the touch point in bar
                        // coordinates.
                        lastRawX = event.getRawX();
                        barWidth = bar.getWidth();
                        dragWidth = dragView.getWidth();
                        dragView.setBackgroundResource(R.drawable.scroller_bar_h_drag_view_press);
                        dragView.setX(event.getX() - dragWidth / 2);
                        CloudLog.infoFormatted(TAG, "hScrollerBar ACTION_DOWN hScrollerBarW: %s", barWidth);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves the handle by the finger's raw delta, then clamps it to [0,
                        // barWidth - dragWidth]: with bar 400, handle 80 and x 300, a +50 move
                        // gives 350, clamped to 320.
                        float delta = event.getRawX() - lastRawX;
                        float newX = dragView.getX() + delta;
                        if (newX < 0) newX = 0;
                        if (dragWidth + newX > barWidth) {
                            newX = barWidth - dragWidth;
                        }
                        dragView.setX(newX);
                        // Updating lastRawX after each move makes the next delta incremental
                        // rather than measured from the press.
                        lastRawX = event.getRawX();
                        break;
                    case MotionEvent.ACTION_UP:
                        dragView.setBackgroundResource(R.drawable.scroller_bar_h_drag_view);
                        // Back to the center on release: (400 - 80) / 2 = 160 with the numbers
                        // above.
                        dragView.setX((barWidth - dragWidth) / 2);
                        break;
                }
                // Every event is forwarded, including actions not matched above, so the listener
                // must be set before the bar is touched; returning true keeps the whole gesture on
                // the bar.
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
            // GONE removes the view from layout, unlike INVISIBLE.
            this.setVisibility(GONE);
        }
    }

    public void setOnVirtualScrollBarChangeListener(ScrollBarChangeListener listener) {
        this.listener = listener;
        this.showing = this.listener.isShowing();
        CloudLog.infoFormatted(TAG, "setOnVirtualScrollBarChangeListener isShowingScrollBar ==> " + showing);
        updateVisibility();
    }

}
