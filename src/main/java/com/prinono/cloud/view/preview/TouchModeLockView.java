/*
 * Shows a draggable floating toggle that turns a touch-mode lock on and off. Tapping the icon
 * flips locked, redraws the indicator through updateLockState and then reports the new value to
 * the listener. resetLock clears the lock and hides the view without reporting it. Touches the
 * icon does not take go to a FloatTouchHelper with auto-snap. show places the view at the top
 * centre only on its first call.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.DpUtils;
import app.util.ScreenUtils;

import com.ld.playstream.R;
import com.ruffian.library.widget.RFrameLayout;

import app.control.FloatTouchHelper;

public class TouchModeLockView extends FrameLayout {
    /**
     * This value is read once, when the view is built, and is not refreshed afterwards.
     */
    public int screenWidth;
    public int topMargin;

    public View contentLayout;
    public View titleLayout;
    public ImageView iconView;
    public View unlockLineView;
    public RFrameLayout unlockLayoutView;

    public FloatTouchHelper dragHelper;
    public boolean locked; // 当前是否锁定
    public int offsetX;
    public TouchModeLockView(Context context) {
        super(context);
        initView();
    }

    public TouchModeLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TouchModeLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_drag_touch_mode_lock_item, this, true);

        contentLayout = findViewById(R.id.layout);
        titleLayout = findViewById(R.id.titleLayout);
        iconView = findViewById(R.id.iconView);

        // 初始化位置
        topMargin = (int) DpUtils.dpToPxInContext(getContext(), 12);
        screenWidth = ScreenUtils.getScreenWidth(getContext());

        // The helper is created with zero offsets and auto-snap turned on. Its snap listener does
        // nothing, so snapping is left entirely to the helper.
        dragHelper = new FloatTouchHelper(getContext(), 0, 0);
        dragHelper.setAutoSnap(true);
        dragHelper.setSnapListener(new FloatTouchHelper.OnSnapListener() {
            @Override
            public void onSnap(View view, int leanType) {

            }
        });

        unlockLineView = findViewById(R.id.unlockLineView);
        unlockLayoutView = findViewById(R.id.unlockLayoutView);

        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the visuals update and before the callback runs, so the
                // listener always receives the new state.
                locked = !locked;
                updateLockState();
                if (listener != null) {
                    listener.onLockChanged(locked);
                }
            }
        });
    }

    public void resetLock() {
        // A reset is not reported through onLockChanged. positioned stays set, so the next show
        // keeps the view's last position.
        locked = false;
        updateLockState();
        setVisibility(INVISIBLE);
    }

    public final void updateLockState() {
        // The locked state hides the unlock line but keeps its space, sets the unlock area's
        // normal background colour and swaps the icon. The unlocked state reverses all three
        // changes.
        if (locked) {
            unlockLineView.setVisibility(View.INVISIBLE);
            unlockLayoutView.getHelper().setBackgroundColorNormal(Color.parseColor("#7F333237"));
            iconView.setImageResource(R.mipmap.ic_touch_mode_lock);
        } else {
            unlockLineView.setVisibility(View.VISIBLE);
            unlockLayoutView.getHelper().setBackgroundColorNormal(Color.parseColor("#00000000"));
            iconView.setImageResource(R.mipmap.ic_touch_mode_unlock);
        }
    }
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
    public boolean positioned;
    public void show() {
        setVisibility(VISIBLE);
        // Only the first call positions the view, after which it stays wherever it was dragged or
        // snapped. Integer division applies: a 1080px screen and a 201px-wide view give x = 540 -
        // 100 = 440.
        if (!positioned) {
            positioned = true;
        setX(screenWidth / 2 - getWidth() / 2);
        setY(topMargin);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    // 触摸事件转发给 dragHelper
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the gesture, so the move and up events keep arriving for
        // dragging. The icon's own click listener still takes taps on the icon.
        dragHelper.onTouchEvent(this, event);
        return true;
    }

    // ---------- 事件回调 ----------
    public interface TouchModeLockListener {
        void onLockChanged(boolean isLocked);
    }

    public TouchModeLockListener listener;

    public void setOnTouchModeLockListener(TouchModeLockListener listener) {
        this.listener = listener;
    }


}
