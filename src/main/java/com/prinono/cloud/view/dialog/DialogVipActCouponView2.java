/*
 * Shows a second variant of the VIP coupon popup, driven by the coupon in AppConfig's event info.
 * With a coupon present, the constructor turns its end and current times into a remaining
 * duration, runs a countdown that rewrites the time fields every 50 ms and dismisses at zero, and
 * renders the face value. Apply and the background image both call gotoPay, which records an
 * analytics event and opens the VIP purchase screen with eventId 107. Close records its own event
 * and dismisses, and onDestroy cancels any running countdown.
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
import app.util.ImageLoader;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogVipActCoupon2Binding;
import com.ld.projectcore.analysis.Analysis;
import com.ld.projectcore.base.LDActivity;
import com.ld.sdk.account.entry.vip.CouponItemInfo;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.server.bean.CouponVipEventInfo;
import com.lxj.xpopup.core.CenterPopupView;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.control.PayUtils;

public class DialogVipActCouponView2 extends CenterPopupView {

    public CountDownTimer countDownTimer;
    public DialogVipActCouponView2(@NonNull Context context) {
        super(context);
        // inflate the popup content so that it can be bound
        addInnerContent();
        binding = DialogVipActCoupon2Binding.bind(getPopupImplView());

        CouponVipEventInfo activity = AppConfig.getCouponVipEventInfo();
        // If the event info or its coupon is missing, the countdown never starts and the value
        // text keeps its layout content.
        if (activity != null && activity.usercoupon != null) {
            CouponItemInfo activeCouponInfo = activity.usercoupon;
            long effectTime = activeCouponInfo.effectEndtime;
            long nowtime = activeCouponInfo.nowtime;
            long l = effectTime - nowtime;
            // After this the coupon object's effectEndtime holds remaining seconds, so end 5000
            // with now 1400 leaves 3600, a one-hour countdown.
            activeCouponInfo.effectEndtime = l;

            startCountdown(l * 1000);

            // (int) binds tighter than /, so 1050 renders as 10 inside the markup passed to
            // Html.fromHtml.
            String priceString = "￥<fonts size='52' color='#ffffff'>" + (int) activeCouponInfo.couponRight / 100 + "</fonts>";
            Spanned priceSpan = Html.fromHtml(priceString, null, new ActivityImageGetter(getActivity()));
            binding.valueText.setText(priceSpan);
        }


        binding.applyButton.setOnClickListener(this::onGotoPayClick);
        binding.image.setOnClickListener(this::onCoverClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);
        // Built from the device's current date on each construction, so the background URL differs
        // each calendar day.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String time = sf.format(new Date());
        String address = "https://cdn.example/img/vip_coupon_bg2.webp?date=" + time;
        ImageLoader.load(getContext(), binding.image, address, 0, R.drawable.vip_coupon_bg2);
    }

    public DialogVipActCoupon2Binding binding;
    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_vip_act_coupon2;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }



    public static void onPayResult(int code, Intent data) {

    }

    private void onGotoPayClick(View view) {
        gotoPay();
    }

    private void onCoverClick(View view) {
        gotoPay();
    }

    /**
     * Only records analytics and dismisses, and no purchase screen opens.
     */
    private void onCloseClick(View view) {
        Analysis.event("act_vip_toget_gotopay_close").send();
        dismiss();
    }

    private void startCountdown(long l) {
        // 停止当前的倒计时器，如果正在运行
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 创建新的倒计时器
        countDownTimer = new CountDownTimer(l, 50) {
            @Override
            public void onTick(long millisUntilFinished) {


                // For example, millisUntilFinished 3723450 gives hundredths 45, seconds 3, minutes
                // 2, hours 1 and days 0.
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

                // Shown as hours plus 24 per day without padding, so counts past a day read as 25,
                // 48 and so on, while the other three fields use two digits.
                binding.hourText.setText(hours + days * 24 + "");
                binding.minuteText.setText(minuteText);
                binding.secondText.setText(secondText);
                binding.endTimeText.setText(endTimeText);

            }

            @Override
            public void onFinish() {
                // Expiry of the countdown closes the popup.
                dismiss();
            }
        };
        // 启动新的倒计时器
        countDownTimer.start();
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }
    /**
     * Requires an LDActivity context because of the cast below, and dismisses right after handing
     * off to the purchase screen.
     */
    public final void gotoPay() {
        Analysis.event("act_vip_toget_gotopay").send();
        Bundle params = new Bundle();
        params.putInt("scene", 1);
        params.putInt("index", 0);
        params.putInt("eventId", 107);
        PayUtils.startBuyVipFragment((LDActivity) getContext(), params, DialogVipActCouponView2::onPayResult);
        dismiss();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks from writing to the binding after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }
}
