/*
 * RecyclerView that decides per gesture whether its parent may intercept the touch stream. A drag
 * that is first clearly vertical blocks parent interception, while a mostly horizontal drag leaves
 * interception to the parent.
 */
package com.prinono.cloud.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class InterceptRecyclerView extends RecyclerView {
    public boolean isVerticalScroll = false;
    public float downX, downY;
    public boolean isScrolling = false;
    /**
     * Scaled system slop in pixels, read in each constructor.
     */
    public int touchSlop;

    public InterceptRecyclerView(@NonNull Context context) {
        super(context);

        initTouchSlop();
    }

    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public InterceptRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public InterceptRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Reset per gesture, so a vertical decision lasts only until the next finger down.
                isVerticalScroll = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Displacement from the down point. With slop 8: dx 3, dy 12 marks vertical and
                // blocks the parent; dx 12, dy 5 stays non-vertical and lets the parent intercept.
                float moveDistanceX = event.getX() - downX;
                float moveDistanceY = event.getY() - downY;

                // 判斷是否為垂直滑動
                if (!isVerticalScroll && Math.abs(moveDistanceY) > touchSlop
                        && Math.abs(moveDistanceY) > Math.abs(moveDistanceX)) {
                    isVerticalScroll = true;
                }

                // 拦截事件
                if (Math.abs(moveDistanceY) > touchSlop || Math.abs(moveDistanceX) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(isVerticalScroll);
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }
}
