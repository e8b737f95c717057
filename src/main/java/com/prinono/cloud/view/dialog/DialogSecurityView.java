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

import ie.b_2;

import ik.g0_2;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Full-screen reminder whose confirm button stays disabled and grey during a five-second
 * countdown. The back button finishes the hosting activity instead of only closing the popup.
 */
public class DialogSecurityView extends FullScreenPopupView {

    public int topPadding;
    public static final String TAG = "Guide--PC:";
    public DialogSecurityReminderViewBinding binding;
    public Disposable countdownDisposable;

    public DialogSecurityView(@NonNull Context context, int topPadding) {
        super(context);
        P();
        this.topPadding = topPadding;
        binding = DialogSecurityReminderViewBinding.bind(v);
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
    public void E() {
        super.E();
        // Only the top edge is padded, shifting the content down by the caller's topPadding.
        binding.getRoot().setPadding(0, topPadding, 0, 0);
        binding.backButton.setOnClickListener(this::onCancelClick);
        binding.knowSecurityButton.setOnClickListener(this::onStartClick);
        //加载图片
        Glide.with(getContext()).load(AppConfig.SECURITY_IMAGE_URL).B().y0(R.drawable.defalut_risk_bg).x(R.drawable.defalut_risk_bg).q1(binding.contentImage);

        // The handle is kept so that both the final tick and onDestroy can stop the ticks.
        countdownDisposable = g0_2
                .x3(0, 1, TimeUnit.SECONDS)
                .o6(il.b_2.e())
                .x4(gk.b_2.g())
                .j6(selectedTime -> updateCountdown(selectedTime)); // 每秒更新UI

    }

    public final void updateCountdown(Long selectedTime) throws Throwable {
        // Tick 0 shows "(5s)" and tick 4 shows "(1s)". At tick 5 the button turns blue, becomes
        // clickable and the ticks stop.
        long duration = 5 - selectedTime; // 倒计时5秒
        if (duration <= 0) {
            binding.knowSecurityButton.setClickable(true);
            binding.knowSecurityButton.getHelper().i0(getContext().getResources().getColor(R.color.color_4D70FF));
            binding.knowSecurityButton.setText("已确认无风险,开始投屏");
            countdownDisposable.dispose();
        } else {
            binding.knowSecurityButton.setClickable(false);
            binding.knowSecurityButton.getHelper().i0(getContext().getResources().getColor(R.color.color_828282));
            binding.knowSecurityButton.setText("已确认无风险,开始投屏" + "(" + duration + "s)");
        }
    }


    private void onCancelClick(View view) {
        // 在这里处理返回按钮的点击事件
        ((Activity) getContext()).finish();
    }

    private void onStartClick(View view) {
        // 关闭弹窗
        o();
    }

    /**
     * 显示对话框
     */
    public static void show(Context context, int topPadding) {
        // Each call builds a fresh view, so the countdown restarts from five on every show.
        new b_2.b_3(context)
                .Z(true)
                .N(false)
                .M(false)
                .f0(true)
                .o0(PopupAnimation.NoAnimation)
                .r(new DialogSecurityView(context, topPadding))
                .K();
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_security_reminder_view;  // 指定弹窗布局文件
    }
}
