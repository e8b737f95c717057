/*
 * Shows a centred popup promoting the user's current VIP coupon, taken from the event info in
 * AppConfig. When that coupon exists, the constructor turns its end and current times into a
 * remaining duration, starts a countdown that dismisses at zero, and renders the face value. The
 * apply button and the background image both lead to gotoPay, which records analytics and opens
 * the VIP purchase screen, while close only dismisses and records its own event.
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
import com.ld.playstream.databinding.DialogVipActCouponBinding;
import com.ld.projectcore.analysis.Analysis;
import com.ld.projectcore.base.LDActivity;
import com.ld.sdk.account.entry.vip.CouponItemInfo;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.log.LogManager;
import com.prinono.cloud.core.server.bean.CouponVipEventInfo;
import com.lxj.xpopup.core.CenterPopupView;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.control.PayUtils;

public class DialogVipActCouponView extends CenterPopupView {

    public CountDownTimer countDownTimer;
    public DialogVipActCouponView(@NonNull Context context) {
        super(context);
        // inflate the popup content so that it can be bound
        addInnerContent();
        binding = DialogVipActCouponBinding.bind(getPopupImplView());

        CouponVipEventInfo activity = AppConfig.getCouponVipEventInfo();
        // Without event info or a coupon no timer is created, so countDownTimer stays null and
        // onDestroy skips cancelling.
        if (activity != null && activity.usercoupon != null) {
            CouponItemInfo activeCouponInfo = activity.usercoupon;
            long effectTime = activeCouponInfo.effectEndtime;
            long nowtime = activeCouponInfo.nowtime;
            long l = effectTime - nowtime;
            // Writes the remaining seconds into the coupon held by the event info, so any later
            // reader of that object sees a duration rather than an end time.
            activeCouponInfo.effectEndtime = l;

            startCountdown(l * 1000);

            // Integer division after the cast means couponRight 500 shows 5, and 550 also shows 5.
            String priceString = "￥<fonts size='52' color='#54000B'>" + (int) activeCouponInfo.couponRight / 100 + "</fonts>";
            Spanned priceSpan = Html.fromHtml(priceString, null, new ActivityImageGetter(getActivity()));
            binding.value.setText(priceSpan);
        }


        binding.apply.setOnClickListener(this::onGotoPayClick);
        binding.image.setOnClickListener(this::onCoverClick);
        binding.close.setOnClickListener(this::onCloseClick);

        // Formats the current date in the device's default time zone, so the query string, and
        // with it the image URL, changes once per calendar day.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String time = sf.format(new Date());
        String address = "https://cdn.example/img/vip_coupon_bg.webp?date=" + time;
        ImageLoader.load(getContext(), binding.image, address, 0, R.drawable.vip_coupon_bg);
    }

    public DialogVipActCouponBinding binding;
    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_vip_act_coupon;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    private void gotoPay() {
        Analysis.event("act_vip_gotopay").send();
        LogManager.logEvent(106, 5);
        Bundle params = new Bundle();
        params.putInt("scene", 1);
        params.putInt("index", 0);
        params.putInt("eventId", 106);
        // The context must be an LDActivity for this cast. eventId 106 matches the event number
        // logged above.
        PayUtils.startBuyVipFragment((LDActivity) getContext(), params, DialogVipActCouponView::onPayResult);
        dismiss();
    }

    private static void onPayResult(int code, Intent data) {

    }

    private void onGotoPayClick(View view) {
        gotoPay();
    }

    private void onCoverClick(View view) {

        gotoPay();

    }

    private void onCloseClick(View view) {
        dismiss();
        Analysis.event("act_vip_gotopay_close").send();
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


                // Each tick splits the remaining milliseconds into hundredths of a second (0 to
                // 99), seconds, minutes, hours within a day and whole days, refreshed every 50 ms.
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

                // Days are folded back into hours, so 2 days 3 hours shows 51, and this field
                // alone is not zero-padded.
                binding.hour1.setText(hours + days * 24 + "");
                binding.min1.setText(minuteText );
                binding.sec1.setText(secondText);
                binding.end1.setText(endTimeText);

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling here stops ticks from updating the binding once the popup is gone.
            countDownTimer.cancel();
        }

    }
}
