/*
 * Shows a centred popup for a VIP coupon that is about to expire. The constructor binds the
 * layout, turns the coupon's end and current times into a remaining duration, starts a countdown,
 * and fills in the spend threshold and face value. The countdown rewrites the hour, minute, second
 * and hundredths fields every 50 ms and dismisses the popup at zero, and onDestroy cancels it.
 * Apply opens the VIP purchase screen and dismisses, while close only dismisses.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.ActivityImageGetter;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogVipActCouponExpireBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.sdk.account.entry.vip.CouponItemInfo;
import com.lxj.xpopup.core.CenterPopupView;

import app.control.PayUtils;

public class DialogVipActCouponExpireView extends CenterPopupView {

    public CountDownTimer countDownTimer;
    /**
     * res is a drawable resource id, and 0 keeps the image from the layout. The context must be an
     * LDActivity, because the price rendering and the pay click cast it.
     */
    public DialogVipActCouponExpireView(@NonNull Context context, int res, CouponItemInfo activeCouponInfo) {
        super(context);
        // inflate the popup content so that it can be bound
        addInnerContent();
        binding = DialogVipActCouponExpireBinding.bind(getPopupImplView());

        long effectTime = activeCouponInfo.effectEndtime;
        long nowtime = activeCouponInfo.nowtime;
        long l = effectTime - nowtime;
        // Overwrites effectEndtime in the caller's object with the remaining seconds. For example,
        // end 1000 and now 400 give 600, so afterwards the field holds a duration, not an end
        // time.
        activeCouponInfo.effectEndtime = l;

        // Seconds become milliseconds, so 600 s is a 600000 ms countdown. A zero or negative value
        // makes CountDownTimer call onFinish at once, which dismisses the popup.
        startCountdown(l * 1000);

        binding.useTipsTitle.setText("满" + activeCouponInfo.maxLimit / 100 + "元可用");
        // The cast applies to couponRight before the division, so integer division drops the
        // remainder and 1999 shows as 19.
        String priceString = "￥<fonts size='52' color='#ffffff'>" + (int) activeCouponInfo.couponRight / 100 + "</fonts>";
        Spanned priceSpan = Html.fromHtml(priceString, null, new ActivityImageGetter((LDActivity) getContext()));
        binding.value.setText(priceSpan);


        binding.apply.setOnClickListener(this::onGotoPayClick);
        if (res != 0) {
            binding.image.setImageResource(res);
        }
        binding.close.setOnClickListener(this::onCloseClick);
    }

    public DialogVipActCouponExpireBinding binding;
    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_vip_act_coupon_expire;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    private void onGotoPayClick(View view) {
        Bundle params = new Bundle();
        params.putInt("scene", 1);
        params.putInt("index", 0);
        // The buy screen opens with scene 1 and index 0, and the popup closes right after without
        // waiting for the pay result.
        PayUtils.startBuyVipFragment((LDActivity) getContext(), params, DialogVipActCouponExpireView::onPayResult);
        dismiss();
    }

    public static void onPayResult(int code, Intent data) {

    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    public final void startCountdown(long l) {
        // 停止当前的倒计时器，如果正在运行
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 创建新的倒计时器
        countDownTimer = new CountDownTimer(l, 50) {
            @Override
            public void onTick(long millisUntilFinished) {


                long millis =  ( millisUntilFinished % 1000) / 10;
                long seconds = (millisUntilFinished / 1000) % 60;
                long minutes = (millisUntilFinished / (1000 * 60)) % 60;
                long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                long days = (millisUntilFinished / (1000 * 60 * 60 * 24));

                String dayText = String.format("%02d", days);
                String hourText = String.format("%02d", hours);
                String minuteText = String.format("%02d", minutes);
                String secondText = String.format("%02d", seconds);
                String endTimeText = String.format("%02d", millis);

                // Shows total hours without padding. With 90061230 ms left, days is 1 and hours is
                // 1, so this shows 25, while the other fields show 01, 01 and 23.
                binding.hour1.setText(hours + days * 24 + "");
                binding.min1.setText(minuteText );
                binding.sec1.setText(secondText);
                binding.end1.setText(endTimeText);

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        // 启动新的倒计时器
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops further ticks, which would otherwise keep writing to the binding after the popup
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }
}
