// Stand-in for XPopup (com.lxj.xpopup), written for this project: a popup is a full-size layer added over the
// activity's decor view; it holds one container (getPopupContentView) with the inflated implementation layout.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;
import com.lxj.xpopup.animator.ShadowBgAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    protected PopupAnimator popupContentAnimator;
    protected PopupAnimator shadowBgAnimator;
    protected PopupAnimator blurAnimator;
    /** The view inflated from getImplLayoutId(). */
    protected View contentView;
    private boolean created;
    private boolean destroyed;
    private boolean shown;
    private boolean dismissing;
    private Runnable dismissWithRunnable;
    private float downX, downY;
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            if (!onBackPressed() && popupInfo.isDismissOnBackPressed
                    && (popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.onBackPressed(BasePopupView.this))) {
                dismiss();
            }
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        View content;
        if (getInnerLayoutId() != 0) {
            content = LayoutInflater.from(context).inflate(getInnerLayoutId(), this, false);
        } else {
            // The container measures its child within getPopupWidth/Height and getMaxWidth/Height.
            content = new FrameLayout(context) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    super.onMeasure(limit(widthSpec, getPopupWidth(), getMaxWidth()), limit(heightSpec, getPopupHeight(), getMaxHeight()));
                }
            };
            content.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        addView(content);
    }

    private static int limit(int spec, int exact, int max) {
        if (exact > 0) return MeasureSpec.makeMeasureSpec(exact, MeasureSpec.EXACTLY);
        if (max <= 0) return spec;
        int mode = MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
        int size = MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? max : Math.min(max, MeasureSpec.getSize(spec));
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    protected int getInnerLayoutId() {
        return 0;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Inflates the implementation layout into the container; later calls do nothing. */
    protected void addInnerContent() {
        if (contentView != null || getImplLayoutId() == 0) return;
        ViewGroup container = (ViewGroup) getPopupContentView();
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
        container.addView(contentView);
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public View getPopupImplView() {
        return contentView != null ? contentView : ((ViewGroup) getPopupContentView()).getChildAt(0);
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.popupWidth;
    }

    protected int getPopupHeight() {
        return popupInfo == null ? 0 : popupInfo.popupHeight;
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public Window getHostWindow() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getWindow();
    }

    public BasePopupView show() {
        Activity activity = getActivity();
        if (shown || activity == null || activity.isFinishing()) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        shown = true;
        dismissing = false;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            backCallback.setEnabled(true);
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        post(this::init);
        return this;
    }

    private void init() {
        if (!shown || dismissing) return;
        addInnerContent();
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            onCreate();
            if (callback != null) callback.onCreated(this);
            Activity activity = getActivity();
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) destroy();
                });
            }
        }
        beforeShow();
        if (callback != null) callback.beforeShow(this);
        popupContentAnimator = getPopupAnimator();
        if (popupContentAnimator == null && popupInfo.customAnimator != null) {
            popupContentAnimator = popupInfo.customAnimator;
            popupContentAnimator.targetView = getPopupContentView();
        }
        PopupAnimation animation = popupInfo.popupAnimation;
        if (popupContentAnimator == null && animation != null && animation != PopupAnimation.NoAnimation) {
            popupContentAnimator = new ScaleAlphaAnimator(getPopupContentView(), getAnimationDuration(), animation);
        }
        shadowBgAnimator = popupInfo.hasShadowBg ? new ShadowBgAnimator(this, getAnimationDuration(), popupInfo.shadowBgColor) : null;
        if (popupContentAnimator != null) popupContentAnimator.initAnimator();
        if (shadowBgAnimator != null) shadowBgAnimator.initAnimator();
        doShowAnimation();
        postDelayed(() -> {
            if (!shown || dismissing) return;
            // one shown at a view in view mode (a drop-down under a field) leaves the focus on that view
            if (popupInfo.isRequestFocus && !(popupInfo.isViewMode && popupInfo.atView != null)) {
                setFocusableInTouchMode(true);
                requestFocus();
            }
            onShow();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        }, getAnimationDuration());
    }

    public int getAnimationDuration() {
        return popupInfo == null || popupInfo.popupAnimation == PopupAnimation.NoAnimation ? 0 : popupInfo.animationDuration;
    }

    /** Null means the animation comes from PopupInfo.popupAnimation. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    protected void doShowAnimation() {
        if (popupInfo.hasShadowBg && !popupInfo.hasBlurBg && shadowBgAnimator != null) shadowBgAnimator.animateShow();
        else if (popupInfo.hasBlurBg && blurAnimator != null) blurAnimator.animateShow();
        if (popupContentAnimator != null) popupContentAnimator.animateShow();
    }

    protected void doDismissAnimation() {
        if (shadowBgAnimator != null) shadowBgAnimator.animateDismiss();
        if (blurAnimator != null) blurAnimator.animateDismiss();
        if (popupContentAnimator != null) popupContentAnimator.animateDismiss();
    }

    public void dismiss() {
        if (!shown || dismissing) return;
        dismissing = true;
        beforeDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        if (popupInfo.isRequestFocus && hasFocus() && getActivity() != null) {
            // as the library does: the activity's content takes the focus back, so no field under the popup gets it (and reopens it)
            View content = getActivity().findViewById(android.R.id.content);
            content.setFocusableInTouchMode(true);
            content.requestFocus();
        }
        clearFocus();
        doDismissAnimation();
        postDelayed(this::doAfterDismiss, getAnimationDuration());
    }

    public void dismissWith(Runnable runnable) {
        dismissWithRunnable = runnable;
        dismiss();
    }

    protected void doAfterDismiss() {
        backCallback.remove();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        shown = false;
        dismissing = false;
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (dismissWithRunnable != null) {
            dismissWithRunnable.run();
            dismissWithRunnable = null;
        }
        if (popupInfo.isDestroyOnDismiss) destroy();
    }

    private void destroy() {
        if (destroyed) return;
        destroyed = true;
        onDestroy();
    }

    public boolean isShow() {
        return shown;
    }

    public boolean isDismiss() {
        return !shown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupInfo == null || !shown) return false;
        // A click-through or touch-through popup lets the views underneath get the touch, so its up never comes
        // here: a touch outside it counts as it comes down.
        boolean through = popupInfo.isClickThrough || popupInfo.isTouchThrough;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP || through && event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            getPopupContentView().getGlobalVisibleRect(rect);
            boolean outside = !rect.contains((int) event.getRawX(), (int) event.getRawY());
            boolean tap = Math.hypot(event.getX() - downX, event.getY() - downY) < 24;
            if (outside && tap) {
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onClickOutside(this);
                if (popupInfo.isDismissOnTouchOutside) dismiss();
            }
        }
        return !through;
    }

    /** Runs once, before the first show. */
    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    /** @return true when the popup consumes the back press itself. */
    protected boolean onBackPressed() {
        return false;
    }

    protected void onDestroy() {
    }
}
