/*
 * Shows a floating handle that sits mostly past the left edge and comes out to a screen edge when
 * pressed. Touches on the view go to a FloatTouchHelper for dragging and also drive the press
 * state. A press vibrates, snaps the view to the nearer edge if it is not yet docked, and reports
 * the change to the listener. handleTouch takes touch events passed in by a caller and docks the
 * handle at the left edge when a rightward swipe starts near the left side. The view first shows
 * itself one second after it is built.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.util.DpUtils;
import app.util.ScreenUtils;

import com.ld.playstream.R;

import app.control.FloatTouchHelper;

public class TouchModePortView extends FrameLayout {

    public View contentLayout;
    public View titleLayout;

    public FloatTouchHelper dragHelper;
    public int edgeOffset; // 贴边时超出屏幕的偏移
    public int screenWidth;
    public int screenHeight;

    /**
     * touching, touchStartX and touchStartY are set by a down within 100px of the left and cleared
     * on up. They hold the start point that later moves are measured from.
     */
    public boolean touching;
    public float touchStartX, touchStartY;
    public boolean active;
    public boolean docked; // 是否已经贴边
    public boolean pressed; // 是否按下
    public boolean horizontalDrag; // 标记是否是横向拖动

    public TouchModePortView(Context context) {
        super(context);
        initView();
    }

    public TouchModePortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TouchModePortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_drag_touch_mode_item, this, true);

        contentLayout = findViewById(R.id.layout);
        titleLayout = findViewById(R.id.titleLayout);

        // 初始化位置
        edgeOffset = (int) DpUtils.dpToPxInContext(getContext(), 18);

        dragHelper = new FloatTouchHelper(getContext(), 0, 0);
        // The negative left and right margins let the helper place the view up to edgeOffset past
        // each side of the screen, the same overhang that onPressStart uses.
        dragHelper.setMargins(new Rect(-edgeOffset, 0, -edgeOffset, 0));
        dragHelper.setAutoSnap(true);
        dragHelper.setSnapListener(new FloatTouchHelper.OnSnapListener() {
            @Override
            public void onSnap(View view, int leanType) {

            }
        });

        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());

        // show reads contentLayout's width, which stays 0 until layout, so the first show is
        // posted one second later instead of running during construction.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, 1000);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    // 触摸事件转发给 dragHelper
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees every event first. getAction is compared without masking, so events
        // carrying a pointer index never match these checks.
        dragHelper.onTouchEvent(this, event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onPressStart();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            onPressEnd();
        }
        return true;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
    public boolean positioned;
    public void show() {
        setVisibility(VISIBLE);
        // Each call tucks the view back so that 60% of the content width is past the left edge,
        // for example -120 for 200px of content. y is set only on the first call, to a fifth of
        // the screen height, and docked is left unchanged.
        setX(contentLayout.getWidth() * -0.6f);
        if (!positioned) {
            positioned = true;
        setY(screenHeight / 5);
        }
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public final void dockToEdge(float x, float y) {
            // The view is placed flush with the left edge, with its vertical centre at y: for y =
            // 800 and a height of 200, the top becomes 700. Setting docked stops a later press
            // from snapping the view again.
            setX(0);
            setY(y - getHeight() / 2);
            docked = true;
    }

    public final void onPressStart() {
        // Every press vibrates for 1 ms before any snapping happens.
        pressed = true;
        ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1);

        // 吸附到边缘
        if (!docked) {
            // The truncated x is compared with half the screen width. With screenWidth 1080,
            // edgeOffset 36 and a content width of 200, the left snap gives x = -36 and the right
            // snap gives 1080 + 36 - 200 = 916, so 36px hangs past either edge.
            if ((int) getX() < screenWidth / 2) {
                setX(-edgeOffset); // 贴左边
            } else {
                setX(screenWidth + edgeOffset - contentLayout.getWidth()); // 贴右边
            }
        docked = true;
        }

        // The listener is told about the press only after any snap has been applied.
        if (listener != null) {
            listener.onPressChanged(true);
        }
    }

    public final void onPressEnd() {
        pressed = false;
        if (listener != null) {
            listener.onPressChanged(false);
        }
    }

    // ---------- 边缘检测 ----------
    public void handleTouch(MotionEvent event) {

        // Multi-finger events are ignored, so the flags stay as they were until a single-pointer
        // up arrives.
        if (event.getPointerCount() == 1) {

            float x = event.getX();
            float y = event.getY();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The 100 threshold is in raw pixels of the event's coordinates, not dp. A down
                // anywhere else tucks the handle back through show, but only if it is docked and
                // not pressed.
                if (x < 100) {
                    touching = true;
                    touchStartX = x;
                    touchStartY = y;
                } else if (docked && !pressed) {
                    show();
                }

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Only the first qualifying move docks the handle, because horizontalDrag then
                // stays true until up. A move qualifies when it goes right and covers more ground
                // across than vertically: dx = 50, dy = 20 docks, while dx = -50, or dx = 20 with
                // dy = 30, does not.
                if (touching && !horizontalDrag) {
                    float dx = x - touchStartX;
                    float dy = y - touchStartY;

                    // 如果X方向移动更大，认为是有效的横向滑动
                    if (Math.abs(dx) > Math.abs(dy) && dx > 0) {
                        horizontalDrag = true;
                        dockToEdge(x, y);  // 执行贴边显示逻辑
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Up clears the gesture flags but leaves docked set, so the handle stays out until
                // a later down away from the left edge tucks it back.
                touching = false;
                active = false;
                horizontalDrag = false;
            }
        }
    }
    // ---------- 事件回调 ----------
    public interface TouchModePortListener {
        void onPressChanged(boolean isPressed);
    }

    public TouchModePortListener listener;

    public void setOnTouchModePortListener(TouchModePortListener listener) {
        this.listener = listener;
    }

}
