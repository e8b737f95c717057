/*
 * A draggable floating button that opens the game list dialog when tapped and hides itself until
 * that dialog is dismissed. handleTouch tells a tap from a drag by the touch slop and moves the
 * view by the finger's deltas while dragging. On release it either opens the list or calls
 * dockToEdge. Docking picks the side holding the view's centre, animates the view to that edge
 * within the vertical bounds and swaps the drag icon. It then schedules an auto-hide hook after
 * 3.2 seconds, which any new touch cancels.
 */
package com.prinono.cloud.view.computer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DpUtils;
import app.util.ScreenUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.GameMenuFloatingViewBinding;
import com.ld.projectcore.analysis.Analysis;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.game.DialogGameListView;

/**
 * pc游戏浮窗层
 */
public class ComputerGameFloatingMenuView extends FrameLayout {

    /**
     * Values held in dockMode: dragging is set during a drag move, and docked is set when a dock
     * animation ends.
     */
    public static final int MODE_DOCKED = 3;
    public static final int MODE_DRAGGING = 1;
    public static final int MODE_IDLE = 2;

    public GameMenuFloatingViewBinding binding;

    public FloatingMenuListener floatingMenuListener;

    public Context context;

    public int screenWidth;
    public int screenHeight;
    public int snapThreshold;
    public float lastRawX;
    public float lastRawY;

    public int dockMode = MODE_DOCKED;

    public Size screenSize;

    public float downRawX;
    public float downRawY;
    public boolean isTapCandidate;

    /**
     * Kept in a field so the very same instance can be posted and later removed; removeCallbacks
     * only matches the Runnable that was posted.
     */
    public final Runnable autoHideTask = this::runAutoHide;

    public ComputerGameFloatingMenuView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ComputerGameFloatingMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Any earlier auto-hide is cancelled first so only one timer is pending. On the left the view
     * goes to x = 0. On the right sx is the view's width, so it ends at screenWidth minus its
     * width, fully on screen.
     */
    public final void dockToEdge() {
        removeCallbacks(autoHideTask);
        boolean toLeft = isOnLeftSide();
        if (toLeft) {
            animateDock(toLeft, 0f, 1f, this::showLeftDragIcon);
        } else {
            animateDock(toLeft, getMeasuredWidth(), 1f, this::showRightDragIcon);
        }
        postDelayed(autoHideTask, 3200);
    }

    // sx is the distance kept from the screen edge on the docking side
    public final void animateDock(boolean toLeft, float sx, float alpha, Runnable endRun) {
        // Nothing happens until both the screen width and the view's measured width are known. The
        // y clamp keeps the view on screen: with screenHeight 2000 and height 100, y = 1950
        // becomes 1900 and y = -20 becomes 0. The left target x is -sx and the right one is
        // screenWidth - sx.
        if (screenWidth <= 0 || getMeasuredWidth() <= 0) return;

        float targetY = getY();
        if (targetY < 0) {
            targetY = 0;
        } else if (targetY > screenHeight - getHeight()) {
            targetY = screenHeight - getHeight();
        }
        if (toLeft) {
            animateToPosition(toLeft, 0 - sx, targetY, alpha, endRun);
        } else {
            animateToPosition(toLeft, screenWidth - sx, targetY, alpha, endRun);
        }
    }

    public final void animateToPosition(boolean toLeft, float targetX, float targetY, float alpha, Runnable endRun) {
        // The starting scale is captured once so that updateScale can ease it back to 1 over the
        // same 200ms as the move. endRun then runs, setting the docked mode and icon.
        float scale1 = getScaleX();
        animate()
                .setInterpolator(new LinearInterpolator())
                .setDuration(200)
                .x(targetX)
                .y(targetY)
                .alpha(alpha)
                .setUpdateListener(animator -> updateScale(scale1, animator))
                .withEndAction(endRun)
                .start();
    }

    /**
     * Empty hook that autoHideTask calls 3200ms after docking; a subclass can override it.
     */
    public void onAutoHide() {

    }

    public final void runAutoHide() {
        onAutoHide();
    }

    public final void init(Context context) {
        this.context = context;
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        int touchSlop = vc.getScaledTouchSlop();
        // Stored squared so handleTouch can compare squared distances without taking a square
        // root.
        touchSlopSquared = touchSlop * touchSlop;
        binding = GameMenuFloatingViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        screenSize = ScreenUtils.getScreenSize(getContext());
        screenWidth = screenSize.getWidth();
        snapThreshold = screenSize.getWidth() / 6;
        screenHeight = screenSize.getHeight();
        //初始化位置，右侧中间
        int width = (int) DpUtils.dpToPxInContext(context, 32);
        int height = (int) DpUtils.dpToPxInContext(context, 32);
        setX(screenWidth - width);
        setY((screenHeight - height) / 2);
        setOnTouchListener(this::handleTouch);
    }

    public int touchSlopSquared;

    public boolean isDragging;

    public final boolean isOnLeftSide() {
        float x = getX();
        int width = getMeasuredWidth();
        // Both halvings are integer divisions. Example: screenWidth 1080, x 500 and width 96 give
        // a centre of 548, which is more than 540, so the view is on the right. A centre of
        // exactly 540 counts as left.
        float centerX = x + width / 2;
        if (centerX <= screenWidth / 2) {
            return true;
        } else {
            return false;
        }
    }

    public final void showLeftDragIcon() {
        dockMode = MODE_DOCKED;
        binding.dragIcon.setBackgroundResource(R.drawable.ic_game_list_drag_left);
    }

    public final void showRightDragIcon() {
        dockMode = MODE_DOCKED;
        binding.dragIcon.setBackgroundResource(R.drawable.ic_game_list_drag_right);
    }

    public final void updateScale(float scale, ValueAnimator valueAnimator) {
        // Linear step from the start scale to 1: a start of 1.2 gives 1.1 at fraction 0.5 and 1 at
        // fraction 1.
        float scale2 = scale - (scale - 1f) * valueAnimator.getAnimatedFraction();
        setScaleX(scale2);
        setScaleY(scale2);
    }

    public final boolean handleTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both points start here. The down point only decides tap versus drag, and the
                // last point drives the movement.
                lastRawX = downRawX = event.getRawX();
                lastRawY = downRawY = event.getRawY();
                isTapCandidate = true;
                removeCallbacks(autoHideTask);
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downRawX);
                int dy = (int) (event.getRawY() - downRawY);
                int distSq = dx * dx + dy * dy;
                // The move that first leaves the slop only clears the tap flag and does not move
                // the view. Later moves shift it by the change since the previous event, so the
                // button does not jump by the whole slop distance. Deltas are truncated to int.
                if (distSq > touchSlopSquared && isTapCandidate) {
                    isTapCandidate = false;
                } else if (!isTapCandidate) {
                    dockMode = MODE_DRAGGING;
                    int offsetX = (int) (event.getRawX() - lastRawX);
                    int offsetY = (int) (event.getRawY() - lastRawY);
                    float targetX = getX() + offsetX;
                    float targetY = getY() + offsetY;
                    setX(targetX);
                    setY(targetY);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                /** 当松开时，判断是触发：移动事件还是点击事件 */
                if (isTapCandidate && event.getAction() == MotionEvent.ACTION_UP) {
                    openGameList();
                } else {
                    dockToEdge();
                }
                return true;
            default:
                // Returning true for every action keeps the whole gesture, including later moves
                // and the release, coming to this view.
                return true;
        }
    }


    /**
     * Updates the bounds used for docking and clamping without moving the view; the next
     * dockToEdge uses them. The threshold is a sixth of the width, for example 180 for a width of
     * 1080.
     */
    public final void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.snapThreshold = screenWidth / 6;
        this.screenHeight = screenHeight;
    }

    public void openGameList() {
        Analysis.event("click_game_float_menu").report();
        // The context must be an Activity, or this cast throws. The dialog's dismiss shows the
        // button again, pairing with the hide() just after this call.
        DialogHelper.showGameListDialog((android.app.Activity) getContext(), new DialogGameListView.GameListListener() {
            @Override
            public void onGameSelected(String packagename, int cloudgameid) {

            }

            @Override
            public void onDismiss() {
                show();
            }
        });
        hide();
        if (floatingMenuListener != null) {
            // Reports the side taken from the current position and the mode at the moment of the
            // tap.
            floatingMenuListener.onMenuClick(this, isOnLeftSide(), dockMode);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setOnFloatingMenuListening(FloatingMenuListener floatingMenuListening) {
        this.floatingMenuListener = floatingMenuListening;
    }

    public interface FloatingMenuListener {
        void onMenuClick(ComputerGameFloatingMenuView computerGameFloatingMenuView, boolean isDockedAtleft, int dockMode);

        void onStateChanged(boolean isOpen);
    }

}
