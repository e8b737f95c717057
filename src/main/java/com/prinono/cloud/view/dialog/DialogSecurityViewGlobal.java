/*
 * Shows a full-screen security reminder whose confirm button is locked for five seconds. It is
 * opened through the static show(). onCreate applies the top padding, wires the back and confirm
 * buttons, and subscribes to a one-second interval that calls updateCountdown on the main thread.
 * Unlike DialogSecurityView, it loads no image and builds the button text from string resources,
 * so the text follows the app's locale. The shared countdownDisposable is disposed at zero or in
 * onDestroy.
 */
package com.prinono.cloud.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogSecurityReminderGlobalViewBinding;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;

import com.lxj.xpopup.XPopup;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DialogSecurityViewGlobal extends FullScreenPopupView {

    /**
     * Set once in the constructor and applied as the root's top padding in onCreate.
     */
    public int topPadding;
    public DialogSecurityReminderGlobalViewBinding binding;
    /**
     * Assigned in onCreate and disposed either when the countdown finishes or in onDestroy.
     */
    public Disposable countdownDisposable;

    public DialogSecurityViewGlobal(@NonNull Context context, int topPadding) {
        super(context);
        addInnerContent();
        this.topPadding = topPadding;
        binding = DialogSecurityReminderGlobalViewBinding.bind(getPopupImplView());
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

        // The first tick arrives immediately, so the locked "(5…)" label is shown as soon as the
        // popup is created.
        countdownDisposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selectedTime -> updateCountdown(selectedTime)); // 每秒更新UI

    }

    /**
     * duration is 5 minus the tick count. Ticks 0 to 4 keep the button grey and unclickable. Tick
     * 5 or later gives duration 0 or less, which enables the button, shows the bare label and
     * disposes the interval.
     */
    private void updateCountdown(Long selectedTime) throws Throwable {
        long duration = 5 - selectedTime; // 倒计时5秒
        if (duration <= 0) {
            binding.knowSecurityButton.setClickable(true);
            binding.knowSecurityButton.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_4D70FF));
            binding.knowSecurityButton.setText(getContext().getString(R.string.cast_confirmed_safe_start_countdown));
            countdownDisposable.dispose();
        } else {
            binding.knowSecurityButton.setClickable(false);
            binding.knowSecurityButton.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_A9AEB8));
            String castConfirmedSafeStartCountdown = getContext().getString(R.string.cast_confirmed_safe_start_countdown);
            String castConfirmedSecond = getContext().getString(R.string.security_second);
            // For example, with duration 3 the label is the countdown string followed by "(", "3",
            // the security_second string and ")".
            binding.knowSecurityButton.setText(castConfirmedSafeStartCountdown + "(" + duration + castConfirmedSecond + ")");
        }
    }


    /**
     * The cast requires the popup's context to be an Activity; otherwise it throws
     * ClassCastException.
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
        // Outside taps and the back key do not dismiss the popup, so only the back button (which
        // finishes the Activity) and the unlocked confirm button close it. Because it is destroyed
        // on dismiss, onDestroy releases the countdown.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isViewMode(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(new DialogSecurityViewGlobal(context, topPadding))
                .show();
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_security_reminder_global_view;  // 指定弹窗布局文件
    }

}
