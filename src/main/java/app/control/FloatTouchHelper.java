/*
 * Lets a floating view be dragged inside computed bounds and, on release, moves it to the nearest
 * edge. onTouchEvent drives the flow: ACTION_DOWN records the raw touch point and calls
 * calculateBounds, ACTION_MOVE clamps the view into minX..maxX and minY..maxY once a drag
 * threshold is passed, and ACTION_UP or ACTION_CANCEL either runs animateToSide or reports a snap
 * directly. The animating flag is set when the animator starts and cleared in dispatchSnap, so
 * touches are ignored while a snap runs; snapListener receives the chosen side.
 */
package app.control;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import app.util.ScreenUtils;
import cloud.alvanex.CloudLog;

/**
 * 浮动小窗口的触摸事件以及拖动后自动吸附功能
 */

public class FloatTouchHelper {

    private static final String TAG = "FloatTouchHelper";

    public interface OnSnapListener{
        void onSnap(View view, int side);
    }

    public Context context;
    
    // 窗口尺寸和边距
    public float screenHeight = 0;
    public float screenWidth = 0;
    /**
     * Bounds for the view's x and y, filled by calculateBounds on each ACTION_DOWN;
     * updateDistances and the move clamping read them, so they are only meaningful after a touch
     * has started.
     */
    public float minX = 0, minY = 0, maxX = 0, maxY = 0;
    
    // 触摸相关变量
    public float downRawX = 0;
    public float downRawY = 0;
    /**
     * In landscape calculateBounds uses edgeMarginHorizontal for the left limit and
     * edgeMarginVertical for the right limit; in portrait it uses them for the top and bottom
     * limits.
     */
    public float edgeMarginHorizontal;
    public float edgeMarginVertical;
    
    // 吸附相关变量
    public float distLeft = 0;
    public float distRight = 0;
    public float distTop = 0;
    public float distBottom = 0;
    public float minHorizontalDist = 0;
    public float minVerticalDist = 0;
    
    // 状态标志
    public boolean animating = false;
    /**
     * Becomes true once a move passes the threshold and stays true until the next ACTION_DOWN;
     * release only snaps when it is set, so a plain tap leaves the view where it is.
     */
    public boolean dragged = false;
    public boolean autoSnap;
    
    // 自定义边距和监听器
    public Rect margins;
    public OnSnapListener snapListener;
    
    // 吸附方向常量
    public static final int SIDE_LEFT = 1;
    public static final int SIDE_TOP = 2;
    public static final int SIDE_RIGHT = 3;
    public static final int SIDE_BOTTOM = 4;

    /**
     * 构造函数
     * @param context 上下文
     * @param edgeMarginHorizontal 水平方向边缘边距
     * @param edgeMarginVertical 垂直方向边缘边距
     */
    public FloatTouchHelper(Context context, int edgeMarginHorizontal , int edgeMarginVertical) {
        this.context = context;
        this.edgeMarginHorizontal = edgeMarginHorizontal;
        this.edgeMarginVertical = edgeMarginVertical;
    }
    
    /**
     * 为true时松手不做吸附动画，直接回调吸附完成
     */
    public void setAutoSnap(boolean autoSnap) {
        this.autoSnap = autoSnap;
    }
    
    /**
     * 通知吸附完成
     */
    public final void dispatchSnap(View view, int side) {
        // Clearing the flag here lets onTouchEvent accept touches again once the snap is reported,
        // whether it came from the animator or from the autoSnap path.
        animating = false;
        if (snapListener != null) {
            snapListener.onSnap(view, side);
        }
    }
    
    /**
     * 更新视图到各边的距离
     */
    public final void updateDistances(View window) {
        // Each distance is measured from the view's top-left x/y to a bound, so distRight and
        // distBottom are the room left before the view reaches maxX or maxY.
        distLeft = window.getX() - minX;
        distRight = maxX - window.getX();
        distTop = window.getY() - minY;
        distBottom = maxY - window.getY();
        minHorizontalDist = Math.min(distLeft, distRight);
        minVerticalDist = Math.min(distTop, distBottom);
    }

    /**
     * 检查是否为横屏模式
     */
    public boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setSnapListener(OnSnapListener snapListener) {
        this.snapListener = snapListener;
    }

    /**
     * 设置水平方向边缘边距
     */
    public void setEdgeMarginHorizontal(float margin) {
        this.edgeMarginHorizontal = margin;
    }

    /**
     * 设置垂直方向边缘边距
     */
    public void setEdgeMarginVertical(float marginVertical) {
        this.edgeMarginVertical = marginVertical;
    }
    
    /**
     * 设置自定义边距
     */
    public void setMargins(Rect margins) {
        this.margins = margins;
    }
    
    /**
     * 吸附动画效果
     */
    public void animateToSide(View window) {
        CloudLog.debug(TAG, "sideAnim-->");
        int side = 0;
        updateDistances(window);
        float toX = window.getX();
        float toY = window.getY();
        boolean animHorizontal = false;
        
        // 确定吸附到哪一边
        if (minHorizontalDist < minVerticalDist) {
            if (distLeft < distRight) {
                animHorizontal = true;
                side = SIDE_LEFT;
                toX = minX;
            } else {
                animHorizontal = true;
                side = SIDE_RIGHT;
                // getX() + distRight equals maxX, so this lands on the right bound just as the
                // left case lands on minX.
                toX = window.getX() + distRight;
            }
        } else {
            if (distTop < distBottom) {
                side = SIDE_TOP;
                toY = minY;
            } else {
                side = SIDE_BOTTOM;
                toY = maxY;
            }
        }
        
        // 创建并启动动画
        ValueAnimator va;
        if (animHorizontal) {
            // ofInt truncates both ends to whole pixels, and only the chosen axis is animated; the
            // other coordinate is left untouched.
            va = ValueAnimator.ofInt((int) window.getX(), (int) toX);
        } else {
            va = ValueAnimator.ofInt((int) window.getY(), (int) toY);
        }
        
        final boolean finalAnimHorizontal = animHorizontal;
        final int finalSide = side;
        
        va.addUpdateListener(animation -> applyAnimatedPosition(finalAnimHorizontal, window, animation));
        
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                // The same end handling runs when the animation is cancelled, so animating is
                // always cleared and the listener still hears the side.
                notifySnapEnd(FloatTouchHelper.this, window, finalSide);
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {
                notifySnapEnd(FloatTouchHelper.this, window, finalSide);
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        va.start();
    }
    
    public static void notifySnapEnd(FloatTouchHelper sideHelper, View window, int side) {
        sideHelper.dispatchSnap(window, side);
    }
    
    /**
     * Called on each animator frame; the animated value is the Integer produced by ofInt, so the
     * cast matches what animateToSide creates.
     */
    public static void applyAnimatedPosition(boolean animHorizontal, View window, ValueAnimator animation) {
        if (animHorizontal) {
            window.setX((int) animation.getAnimatedValue());
        } else {
            window.setY((int) animation.getAnimatedValue());
        }
    }

    /**
     * 计算窗口的边界位置
     */
    public final void calculateBounds(View window) {
        // Screen size is reread on every call, so a rotation between touches is picked up at the
        // next ACTION_DOWN.
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        
        if (isLandscape()) {
            minY = 0;
            minX = edgeMarginHorizontal;
            maxX = screenWidth - window.getWidth() - edgeMarginVertical;
            maxY = screenHeight - window.getHeight();
        } else {
            minY = edgeMarginHorizontal;
            minX = 0;
            maxX = screenWidth - window.getWidth();
            maxY = screenHeight - window.getHeight() - edgeMarginVertical;
        }

        // When custom margins are set they replace all four orientation-based limits, and the edge
        // margins are ignored.
        if(margins != null) {
            minY = margins.top;
            minX = margins.left;
            maxX = screenWidth - window.getWidth() - margins.right;
            maxY = screenHeight - window.getHeight() - margins.bottom;
        }
    }

    /**
     * 处理触摸事件
     */
    public void onTouchEvent(View view, MotionEvent event) {
        // Resetting dragged here means a release during an animation cannot trigger a second snap.
        if (animating) {
            // 动画过程中不处理触摸事件
            dragged = false;
            return;
        }

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                calculateBounds(view);
                break;
                
            case MotionEvent.ACTION_MOVE:


                // 拖动控制
                // 移动这个窗口的坐标

                float offsetX = event.getRawX() - downRawX;
                float offsetY = event.getRawY() - downRawY;

                // The first movement must reach 9 px from the down point, compared as squared
                // lengths against 81 to avoid a square root. Example: offsets 6 and 7 give 36 + 49
                // = 85 ≥ 81, so dragging starts; after that every move is applied because dragged
                // is already true.
                if(dragged || offsetX * offsetX + offsetY * offsetY >= 9 * 9){
                    dragged = true;

                    float setX = view.getX() + offsetX;
                    float setY = view.getY() + offsetY;

                    // 确保坐标在有效范围内
                    if(setX < minX) {
                        setX = minX;
                    }
                    if (setX > maxX) {
                        setX = maxX;
                    }
                    if (setY < minY) {
                        setY = minY;
                    }
                    if (setY > maxY) {
                        setY = maxY;
                    }

                    CloudLog.debug(TAG, "setX-->" + setX + ", setY-->" + setY);
                    view.setX(setX);
                    view.setY(setY);

                    // The anchor moves to the current point after each applied move, so the next
                    // offset is only the delta since the last event and the view follows the
                    // finger without drift.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                }
                break;
                
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                CloudLog.debug(TAG, "ACTION_UP-->" + dragged);
                if (!dragged) {
                    return;
                }
                
                if (!autoSnap) {
                    animateToSide(view);
                } else {
                    // With autoSnap the view stays where it was dropped and the listener is always
                    // told side 1, the value of SIDE_LEFT, whatever the position.
                    dispatchSnap(view, 1);
                }
                break;
        }
    }
}
