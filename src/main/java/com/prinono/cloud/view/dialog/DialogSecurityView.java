/*
 * Shows a full-screen security reminder, opened through the static show(). onCreate applies the
 * caller's top padding, wires the back and confirm buttons, and loads a remote image with Glide.
 * It also starts a one-second interval that locks the confirm button for five seconds.
 * countdownDisposable is shared by onCreate, updateCountdown and onDestroy: the countdown stops
 * itself at zero, or is disposed when the popup is destroyed. Back finishes the host Activity,
 * while confirm only dismisses the popup.
 */
package com.prinono.cloud.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogSecurityReminderViewBinding;
import com.prinono.cloud.core.AppConfig;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;

import com.lxj.xpopup.XPopup;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DialogSecurityView extends FullScreenPopupView {

    /**
     * Applied as the root view's top padding in onCreate; it is not used in any other place.
     */
    public int topPadding;
    public static final String TAG = "Guide--PC:";
    public DialogSecurityReminderViewBinding binding;
    /**
     * Assigned in onCreate. It is disposed either by updateCountdown once the countdown reaches
     * zero or by onDestroy, whichever comes first.
     */
    public Disposable countdownDisposable;

    public DialogSecurityView(@NonNull Context context, int topPadding) {
        super(context);
        addInnerContent();
        this.topPadding = topPadding;
        // The binding is created in the constructor so that onCreate and the countdown can reach
        // the button and image views.
        binding = DialogSecurityReminderViewBinding.bind(getPopupImplView());
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public int getMaxHeight() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消订阅
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binding.getRoot().setPadding(0, topPadding, 0, 0);
        binding.backButton.setOnClickListener(this::onCancelClick);
        binding.knowSecurityButton.setOnClickListener(this::onStartClick);
        //加载图片
        Glide.with(getContext()).load(AppConfig.SECURITY_IMAGE_URL).centerCrop().placeholder(R.drawable.defalut_risk_bg).error(R.drawable.defalut_risk_bg).into(binding.contentImage);

        // interval(0, 1s) emits 0 at once, then 1, 2 and so on each second. observeOn(mainThread)
        // makes updateCountdown change the button on the UI thread.
        countdownDisposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selectedTime -> updateCountdown(selectedTime)); // 每秒更新UI

    }

    /**
     * Tick 0 gives duration 5, so the button reads "(5s)", is grey and cannot be clicked. Tick 4
     * shows "(1s)". Tick 5 gives duration 0, which makes the button blue and clickable with plain
     * text, and disposes the interval so no later tick arrives.
     */
    public final void updateCountdown(Long selectedTime) throws Throwable {
        long duration = 5 - selectedTime; // 倒计时5秒
        if (duration <= 0) {
            binding.knowSecurityButton.setClickable(true);
            binding.knowSecurityButton.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_4D70FF));
            binding.knowSecurityButton.setText("已确认无风险,开始投屏");
            countdownDisposable.dispose();
        } else {
            binding.knowSecurityButton.setClickable(false);
            binding.knowSecurityButton.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_828282));
            binding.knowSecurityButton.setText("已确认无风险,开始投屏" + "(" + duration + "s)");
        }
    }


    /**
     * The popup's context must be an Activity; the cast throws ClassCastException otherwise.
     */
    private void onCancelClick(View view) {
        // 在这里处理返回按钮的点击事件
        ((Activity) getContext()).finish();
    }

    private void onStartClick(View view) {
        // 关闭弹窗
        dismiss();
    }

    /**
     * 显示对话框
     */
    public static void show(Context context, int topPadding) {
        // isDestroyOnDismiss lets onDestroy run and stop the countdown after confirm. Because
        // outside touches and the back key are both ignored, the popup closes only through its two
        // buttons.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isViewMode(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(new DialogSecurityView(context, topPadding))
                .show();
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_security_reminder_view;  // 指定弹窗布局文件
    }
}
