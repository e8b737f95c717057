/*
 * Adapts the scroll-menu gesture for the preview screen. getScrollType samples touch positions and
 * passes the result to checkScrollType, which turns a drag into a type code, including 11, 12 and
 * 13, the same codes showHorizontalMenuView reads from mScrollMenu. The vertical menu follows the
 * finger, stepped through states kept in mScrollStatus. Three horizontal menus (up, mid, down) are
 * shown or hidden with tip icons and translate animations. getMenu and checkScrollType both split
 * the width into quarters to choose a menu.
 */
package app.preview.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ld.playstream.R;
import com.prinono.cloud.core.control.keyboard.gesture.ScrollMenuGesture;

import touch.TouchEvent;
import touch.TouchSample;

public class PreviewScrollMenuGesture extends ScrollMenuGesture {
    @Override
    public void showVerticalMenuView(TouchEvent event) {
        Log.d("ScrollMenuGesture", "mTouchGesture::onScroll::showVerticalMenuView mScrollStatus:" + mScrollStatus);
        if(mScrollStatus == 1)
        {
            hideHorizontalMenuView(false);
            mMenuViews.verticalMenu.setVisibility(android.view.View.VISIBLE);
            // Centers the menu on the finger: for a width of 80 and a finger x of 300, setX
            // receives 260. getWidth()/2 uses integer division.
            mMenuViews.verticalMenu.setX(event.currentEvent.getX() - mMenuViews.verticalMenu.getWidth() / 2);
            mScrollStatus = 2;
            if(mScrollListener != null)
            {
                // The first report passes the down event so the listener sees where the drag
                // began; later reports pass the current event.
                mScrollListener.onVerticalScroll(event.downEvent);
            }
        }
        else if(mScrollStatus == 2)
        {
            mMenuViews.verticalMenu.setX(event.currentEvent.getX() - mMenuViews.verticalMenu.getWidth() / 2);
            if(mScrollListener != null)
            {
                mScrollListener.onVerticalScroll(event.currentEvent);
            }
        }
        else if(mScrollStatus == 3)
        {
            if(mMenuViews.verticalMenu.getVisibility() == android.view.View.VISIBLE)
            {
                if(mScrollListener != null)
                {
                    mScrollListener.onVerticalScroll(event.currentEvent);
                }
            }
            mMenuViews.verticalMenu.setVisibility(android.view.View.INVISIBLE);
        }
    }

    @Override
    public int getScrollType(TouchEvent event) {
        int scrollType;
        boolean isRightOrLeft = false;
        boolean isUpOrDown = false;
        // A zero motion type is returned unchanged, and no sample is taken.
        scrollType = TouchEvent.getMotionType(event.type, 60);
        if(scrollType != 0)
        {
            // 滑动中，判断这个时间点是不是满足某个条件
            TouchSample sample = new TouchSample();
            sample.time = System.currentTimeMillis();
            sample.x = event.currentEvent.getX();
            sample.y = event.currentEvent.getY();

            // 判断之前大于100毫秒的点,判断坐标
            for(int i = mTouchSamples.size()-1; i >=0; i--)
            {
                // 判断时间，-100
                TouchSample tmp = mTouchSamples.get(i);
                long time = sample.time - tmp.time;
                // The i==0 test makes the oldest sample the reference when none is older than 100
                // ms.
                if((time > 100) || (i==0))
                {
                    // 计算
                    float x = Math.abs(sample.x - tmp.x);
                    float y = Math.abs(sample.y - tmp.y);
                    float speedx = x / time;
                    float speedy = y / time;

                    Log.d("ScrollMenuGesture", "mTouchGesture::getScrollType, 时间:" + time + " 距离X:" + x + " 距离Y:" + y +
                            " 速度X:" + speedx + " 速度y:" + speedy + " size:" + mTouchSamples.size() + " i:" + i);

                    // Example: 40 px horizontally over 200 ms is 0.2 px/ms, which flags
                    // horizontal. Vertical needs over 30 px at over 2 px/ms, such as 60 px in 20
                    // ms.
                    if (x > 30 && speedx > 0.1) {
                        Log.d("ScrollMenuGesture", "mTouchGesture::getScrollType 判断向右:");
                        isRightOrLeft = true;
                    }

                    if (y > 30 && speedy > 2) {
                        Log.d("ScrollMenuGesture", "mTouchGesture::getScrollType 判断向上下:");
                        isUpOrDown = true;
                    }

                    break;
                }
            }

            scrollType = checkScrollType(scrollType, isRightOrLeft, isUpOrDown, sample, event);
        }

        return scrollType;
    }

    @Override
    public int checkScrollType(int scrollType, boolean isRight, boolean isUeOrDown, TouchSample sample, TouchEvent event) {
        if(scrollType == 3)
        {
            if (isRight) {
                return 1;
            }

            // 记录这个时间点
            mTouchSamples.add(sample);
        }
        else if(scrollType == 1)
        {
            if(isRight)
            {
                return 3;
            }

            // 记录这个时间点
            mTouchSamples.add(sample);
        }
        else if(scrollType == 4)
        {
            // 是否需要滑动
            if(isUeOrDown)
            {
                // 按区域返回: 13 下, 11 上, 12 中
                float width = mMenuViews.contentView.getWidth();
                float x = event.downEvent.getX();
                // Example with a width of 1000: down x below 250 gives 13, above 750 gives 11, and
                // anything else gives 12.
                if(x < width/4)
                {
                    return 13;
                }
                else if(x > width - width/4)
                {
                    return 11;
                }
                else
                {
                    return 12;
                }
            }
            else
            {
                // 没有上下滑动，记录这个时间点
                mTouchSamples.add(sample);
            }
        }


        return 0;
    }

    @Override
    public void hideHorizontalMenuView(boolean isAnim) {
        mHorizontalMenuShown = false;
        mScrollStatus = 1;
        Log.d("ScrollMenuGesture", "mTouchGesture::hideHorizontalMenuView mScrollMenu:" + mScrollMenu + " mScrollStatus:" + mScrollStatus + " hx:" + mMenuViews.horizontalBar.getX());
        mMenuViews.upTip.setVisibility(android.view.View.INVISIBLE);

        if(mMenuViews.upMenu.getVisibility() == android.view.View.VISIBLE)
        {
            // The upward translation is left in place; showHorizontalMenuView animates from minus
            // the height back to 0 when it shows the menu again.
            ValueAnimator mAnimator = ObjectAnimator.ofFloat(mMenuViews.upMenu, "translationY", 0, -mMenuViews.upMenu.getHeight());
            mAnimator.setDuration(50);
            mAnimator.start();
            mMenuViews.upMenu.postDelayed(() -> {
                mMenuViews.upMenu.setVisibility(android.view.View.INVISIBLE);
                mMenuViews.menuBar.updateVisibility(4);
            }, 50);
        }

        mMenuViews.midTip.setVisibility(android.view.View.INVISIBLE);
        if(mMenuViews.midMenu.getVisibility() == android.view.View.VISIBLE)
        {
            ValueAnimator mAnimator = ObjectAnimator.ofFloat(mMenuViews.midMenu, "translationY", 0, -mMenuViews.midMenu.getHeight());
            mAnimator.setDuration(50);
            mAnimator.start();
            mMenuViews.midMenu.postDelayed(() -> {
                mMenuViews.midMenu.setVisibility(android.view.View.INVISIBLE);
                mMenuViews.menuBar.updateVisibility(4);
            }, 50);
        }

        mMenuViews.downTip.setVisibility(android.view.View.INVISIBLE);
        if(mMenuViews.downMenu.getVisibility() == android.view.View.VISIBLE)
        {
            ValueAnimator mAnimator = ObjectAnimator.ofFloat(mMenuViews.downMenu, "translationY", 0, -mMenuViews.downMenu.getHeight());
            mAnimator.setDuration(50);
            mAnimator.start();
            mMenuViews.downMenu.postDelayed(() -> {
                mMenuViews.downMenu.setVisibility(android.view.View.INVISIBLE);
                mMenuViews.menuBar.updateVisibility(4);
            }, 50);
        }
    }

    @Override
    public void selectMenu(ScrollMenuGesture.Menu menu) {
        // The defaults are the up-menu images; the mid and down branches replace them. If no
        // branch matches (NONE, or a null press view), there is no vibration or image swap, but
        // the menu icon and mCurrentMenu are still updated.
        int picUp = R.mipmap.ic_menu_up_press_down_port;
        int picDown = R.mipmap.ic_menu_up_press_port;
        android.widget.ImageView imageView = null;
        if(menu == ScrollMenuGesture.Menu.UP && mMenuViews.upPress != null)
        {
            imageView = mMenuViews.upPress;
            imageView.setVisibility(android.view.View.VISIBLE);
        }
        else if(menu == ScrollMenuGesture.Menu.MID && mMenuViews.midPress != null)
        {
            imageView = mMenuViews.midPress;
            imageView.setVisibility(android.view.View.VISIBLE);
            picUp = R.mipmap.ic_menu_mid_press_down_port;
            picDown = R.mipmap.ic_menu_mid_press_port;
        }
        else if(menu == ScrollMenuGesture.Menu.DOWN && mMenuViews.downPress != null)
        {
            imageView = mMenuViews.downPress;
            imageView.setVisibility(android.view.View.VISIBLE);
            picUp = R.mipmap.ic_menu_down_press_down_port;
            picDown = R.mipmap.ic_menu_down_press_port;

        }
        mMenuViews.menuIcon.setBackgroundResource(R.mipmap.ic_menu_normal_press);
        mCurrentMenu = menu;

        if(imageView != null)
        {
            // 震动
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1);
            // Shows the pressed image and restores the other one after 40 ms, giving a brief press
            // flash.
            imageView.setImageResource(picDown);
            ImageView finalImageView = imageView;
            int finalPicUp = picUp;
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalImageView.setImageResource(finalPicUp);
                }
            }, 40);
        }
    }

    @Override
    public Menu getMenu(float x, float y) {
        Menu menu = Menu.NONE;
        boolean isValid = mMenuViews.menuArea != null && (y < mMenuViews.menuArea.getHeight());
        if(isValid)
        {
            float width = mMenuViews.menuArea.getWidth();
            if(x < width/4)
            {
                menu = Menu.DOWN;
            }
            else if(x > width - width/4)
            {
                menu = Menu.UP;
            }
            else
            {
                menu = Menu.MID;
            }
        }

        return menu;
    }

    @Override
    public void showHorizontalMenuView(boolean forceShow) {
        // 根据当前菜单区域显示对应的菜单
        ImageView imgTips = null;
        View mLastMenuViews = null;
        int tipsId = 0;
        int upId = 0;
        if(mScrollMenu == 11)
        {
            imgTips = mMenuViews.upTip;
            mLastMenuViews = mMenuViews.upMenu;
            // For 11 and 12 the tip is made invisible first, so the tip step always runs and sets
            // notAnim. Their menu and fade steps therefore run only when forceShow is set.
            imgTips.setVisibility(android.view.View.INVISIBLE);
            if(mMenuViews.midMenu.getVisibility() == android.view.View.VISIBLE)
            {
                mMenuViews.midTip.setVisibility(android.view.View.INVISIBLE);
                mMenuViews.midMenu.setVisibility(android.view.View.INVISIBLE);
            }

            if(mMenuViews.downMenu.getVisibility() == android.view.View.VISIBLE)
            {
                mMenuViews.downTip.setVisibility(android.view.View.INVISIBLE);
                mMenuViews.downMenu.setVisibility(android.view.View.INVISIBLE);
            }

            tipsId = R.mipmap.ic_menu_up_tip_port;
            upId = R.mipmap.ic_menu_up_press_down_port;
        }
        else if(mScrollMenu == 12)
        {
            imgTips = mMenuViews.midTip;
            mLastMenuViews = mMenuViews.midMenu;
            imgTips.setVisibility(android.view.View.INVISIBLE);

            if(mMenuViews.upMenu.getVisibility() == android.view.View.VISIBLE)
            {
                mMenuViews.upMenu.setVisibility(android.view.View.INVISIBLE);
                mMenuViews.upTip.setVisibility(android.view.View.INVISIBLE);
            }

            if(mMenuViews.downMenu.getVisibility() == android.view.View.VISIBLE)
            {
                mMenuViews.downTip.setVisibility(android.view.View.INVISIBLE);
                mMenuViews.downMenu.setVisibility(android.view.View.INVISIBLE);
            }
            tipsId = R.mipmap.ic_menu_mid_tip_port;
            upId = R.mipmap.ic_menu_mid_press_down_port;
        }

        else if(mScrollMenu == 13)
        {
            mLastMenuViews = mMenuViews.downMenu;
            imgTips = mMenuViews.downTip;
            // Here the tip is made visible instead, so the tip step is skipped: one call shows the
            // menu, and the next call, with the menu already visible, fades the tip.
            imgTips.setVisibility(android.view.View.VISIBLE);
            tipsId = R.mipmap.ic_menu_up_tip_port;
            upId = R.mipmap.ic_menu_down_press_down_port;

            if(mMenuViews.upMenu.getVisibility() == android.view.View.VISIBLE)
            {
                mMenuViews.upMenu.setVisibility(android.view.View.INVISIBLE);
                mMenuViews.upTip.setVisibility(android.view.View.INVISIBLE);
            }

            if(mMenuViews.midMenu.getVisibility() == android.view.View.VISIBLE)
            {
                mMenuViews.midTip.setVisibility(android.view.View.INVISIBLE);
                mMenuViews.midMenu.setVisibility(android.view.View.INVISIBLE);
            }
        }

        boolean notAnim = false;
        boolean menuShown = false;
        // 显示提示图标
        if(imgTips != null && imgTips.getVisibility() != android.view.View.VISIBLE)
        {
            imgTips.setVisibility(android.view.View.VISIBLE);
            imgTips.setImageResource(tipsId);
            android.animation.ValueAnimator mAnimator = android.animation.ObjectAnimator.ofFloat(imgTips, "translationY", -imgTips.getHeight(), 0);
            mAnimator.setDuration(200);
            mAnimator.start();
            notAnim = true;
        }

        if((forceShow || !notAnim))
        {
            if(mLastMenuViews != null && mLastMenuViews.getVisibility() != android.view.View.VISIBLE)
            {
                mLastMenuViews.setVisibility(android.view.View.VISIBLE);
                mMenuViews.menuBar.updateVisibility(android.view.View.VISIBLE);
                ValueAnimator mAnimator = ObjectAnimator.ofFloat(mLastMenuViews, "translationY", -mLastMenuViews.getHeight(), 0);
                mAnimator.setDuration(100);
                mAnimator.start();
                menuShown = true;
            }
        }

        if((forceShow || (!menuShown && !notAnim)))
        {
            // 提示图标淡出后换成按下图标
            if(imgTips != null && imgTips.getVisibility() == android.view.View.VISIBLE)
            {
                android.animation.ObjectAnimator mAnimator = android.animation.ObjectAnimator.ofFloat(imgTips, "alpha", 1f, 0f);
                mAnimator.setDuration(200);
                int tmpupId = upId;
                ImageView finalImgTips = imgTips;
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        finalImgTips.setImageResource(tmpupId);
                        // After the fade, the tip stays at alpha 0.82 showing the pressed image
                        // rather than returning to full opacity.
                        finalImgTips.setAlpha(0.82f);
                    }
                });
                mAnimator.start();
            }
        }
    }
}
