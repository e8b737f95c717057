/*
 * Coupon popup that builds its view and starts three things straight from the constructor: the
 * coupon's entrance animation, a looping background spin and a countdown. The countdown length is
 * the coupon's end time minus its start time, read as seconds. The displayed amount is couponRight
 * divided by 100. Every exit path only sets resultCode and dismisses; onDismiss() then stops the
 * timer and animations and hands resultCode and the coupon to the callback given to setCallback().
 */
package com.prinono.cloud.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.Callbacks;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogCouponNoticeBinding;
import com.ld.sdk.account.entry.vip.CouponItemInfo;
import com.lxj.xpopup.core.CenterPopupView;

import cloud.alvanex.CloudLog;

import java.text.DecimalFormat;

/**
 * Coupon popup with a spinning background and a countdown. On onDismiss() it passes resultCode and the
 * coupon to callback. Codes used: 2000 as the default, 1001 for the close or start button, 1002
 * when the countdown runs out.
 */
public class DialogCouponNoticeView extends CenterPopupView {
    public final static String LOG_TAG = "Pay--BuyVipFragment:";
    public DialogCouponNoticeBinding binding;
    public CountDownTimer countDownTimer;
    public CouponItemInfo couponInfo;

    /**
     * Read only in onDismiss(), so it can be set any time before the popup closes. While it is
     * null the result is only logged.
     */
    public Callbacks.BiCallback<Integer, Object> callback;

    /**
     * Stays 2000 unless a button or the countdown overwrites it before onDismiss() runs.
     */
    public int resultCode = 2000;

    /**
     * Multiplier for the background's absolute target angle. showCoupon() resets it to 1, and each
     * finished 5000ms turn adds one.
     */
    public int rotationCount = 1;

    public AnimatorSet bounceAnimatorSet;
    public AnimatorSet pulseAnimatorSet;

    public DialogCouponNoticeView(@NonNull Context context, CouponItemInfo couponInfo) {
        super(context);
        // addInnerContent() must inflate the layout before bind() wraps the impl view, and
        // showCoupon() needs binding, so this order is fixed.
        addInnerContent();
        binding = DialogCouponNoticeBinding.bind(getPopupImplView());
        this.couponInfo = couponInfo;
        this.binding.closeResult.setOnClickListener(this::onCloseClicked);
        showCoupon(couponInfo);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_coupon_notice;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Cancelling the timer first keeps a later onFinish() from setting 1002 and dismissing
        // again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Cancelling the background's animation ends the spin loop, because a ViewPropertyAnimator
        // end action runs only when a pass completes normally.
        if (binding != null) {
            binding.couponResultDialogBg.animate().cancel();
        }

        if (bounceAnimatorSet != null) {
            bounceAnimatorSet.cancel();
        }

        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.cancel();
        }
        CloudLog.infoFormatted(LOG_TAG, "onDismiss ==> %s %s", resultCode, couponInfo);
        // The callback receives whatever resultCode and couponInfo hold when this runs.
        if(callback != null) {
            callback.invoke(resultCode, couponInfo);
        }
    }

    /**
     * Both size overrides return 0 in place of the base class limits.
     */
    @Override
    public int getMaxHeight() {
        return 0;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    public final void dismissDialog() {
        this.dismiss();
    }

    /**
     * Reports 1001, the same code as the start button.
     */
    private void onCloseClicked(View view) {
        dismissDialog();
        resultCode = 1001;
    }


    public final void showCoupon(CouponItemInfo couponInfo) {
        this.couponInfo = couponInfo;
        DecimalFormat df = new DecimalFormat("#.#");
        // couponRight 1250 gives 12.5 and shows "12.5". A value of 1000 gives 10.0, and "#.#"
        // shows "10" because the optional decimal is dropped.
        String amount = "" + df.format(couponInfo.couponRight / 100.0F);
        binding.priceText.setText(amount);
        // Makes the container fully opaque at once (zero duration) before the entrance animations
        // start.
        binding.resultCouponContainer.animate().alpha(1.0f).setStartDelay(0).setDuration(0).start();

        // 添加旋转效果
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(binding.resultCouponContainer, View.ROTATION_Y, -120f, 0f);
        rotationAnimator.setDuration(400);
        // 应用放大效果
        ObjectAnimator scaleAnimatorX1 = ObjectAnimator.ofFloat(binding.resultCouponContainer, View.SCALE_X, 0.0f, 1.1f);
        scaleAnimatorX1.setDuration(400);

        ObjectAnimator scaleAnimatorY1 = ObjectAnimator.ofFloat(binding.resultCouponContainer, View.SCALE_Y, 0.0f, 1.1f);
        scaleAnimatorY1.setDuration(400);

        ObjectAnimator scaleAnimatorX2 = ObjectAnimator.ofFloat(binding.resultCouponContainer, View.SCALE_X, 1.1f, 1.0f);
        scaleAnimatorX2.setInterpolator(new OvershootInterpolator());
        scaleAnimatorX2.setDuration(200);

        ObjectAnimator scaleAnimatorY2 = ObjectAnimator.ofFloat(binding.resultCouponContainer, View.SCALE_Y, 1.1f, 1.0f);
        scaleAnimatorY2.setInterpolator(new OvershootInterpolator());
        scaleAnimatorY2.setDuration(200);

        // Each axis grows from 0 to 1.1 in 400ms and settles to 1.0 in 200ms with overshoot, 600ms
        // in all. The Y-rotation from -120 to 0 runs alongside during the first 400ms.
        AnimatorSet setX = new AnimatorSet();
        setX.playSequentially(scaleAnimatorX1, scaleAnimatorX2);

        AnimatorSet setY = new AnimatorSet();
        setY.playSequentially(scaleAnimatorY1, scaleAnimatorY2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(setX, setY, rotationAnimator);
        animatorSet.setStartDelay(0);
        animatorSet.start();

        // rotation() sets an absolute angle, so each 5000ms pass targets the next multiple of 360
        // (360, 720, ...); the same target again would not move. The Runnable re-registers itself
        // as the end action, so the loop only stops when the view's animation is cancelled, as onDismiss()
        // does.
        rotationCount = 1;
        binding.couponResultDialogBg.animate()
                .setInterpolator(new LinearInterpolator())
                .rotation(360 * rotationCount)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ++rotationCount;
                        binding.couponResultDialogBg.animate()
                                .setInterpolator(new LinearInterpolator())
                                .rotation((360 * rotationCount))
                                .withEndAction(this)
                                .setDuration(5000)
                                .start();
                    }
                })
                .setDuration(5000)
                .start();

        // Starting to use the coupon reports 1001, like the close button.
        binding.start2Use.setOnClickListener((v) -> onDismissClicked(v));
        TextView hourTextView = findViewById(R.id.hourText);
        TextView hourSpanTextView = findViewById(R.id.hourTextSpan);
        TextView minTextView = findViewById(R.id.minText);
        TextView secondTextView = findViewById(R.id.secondText);
        TextView millTextView = findViewById(R.id.msecondText);
        TextView secondSpanTextView = findViewById(R.id.secondStr);
        // Cancelling any earlier timer means a second showCoupon() call leaves only one countdown
        // running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The time fields are multiplied by 1000, so their difference is taken as seconds: a
        // difference of 5400 gives 5,400,000ms, 1h30m. A difference of zero or less makes
        // CountDownTimer call onFinish() straight from start(), which reports 1002 and dismisses.
        long millisInFuture = (couponInfo.effectEndtime - couponInfo.effectStarttime) * 1000L;
        countDownTimer = new CountDownTimer(millisInFuture, 50) {
            public void onTick(long millisUntilFinished) {
                // With 3,723,456ms left, milSeconds is 45, seconds 3, minutes 2 and totalHours 1.
                // The hour field shows totalHours unpadded and not wrapped at 24, so 26 hours
                // shows "26", while minutes and seconds are zero-padded.
                long milSeconds = (millisUntilFinished % 1000) / 10;
                long seconds = (millisUntilFinished / 1000) % 60;
                long minutes = ((millisUntilFinished / 1000) / 60) % 60;
                long totalHours = (millisUntilFinished / 1000) / 60 / 60;
                long hours = ((millisUntilFinished / 1000) / 60/ 60)  % 24;

                String timeHours = String.format("%02d", hours);
                String timeMins = String.format("%02d", minutes);
                String timeSecond = String.format("%02d", seconds);
                String timeMSeconds = String.format("%02d", milSeconds);
                // The hour text and its label appear only while at least one full hour remains.
                if (totalHours > 0) {
                    hourTextView.setVisibility(View.VISIBLE);
                    hourSpanTextView.setVisibility(View.VISIBLE);
                } else {
                    hourTextView.setVisibility(View.GONE);
                    hourSpanTextView.setVisibility(View.GONE);
                }

                hourTextView.setText("" + totalHours);
                minTextView.setText("" + timeMins);
                secondTextView.setText("" + timeSecond);
                millTextView.setText("" + timeMSeconds);

                // The hundredths and the seconds label are hidden on every tick, so only hours,
                // minutes and seconds show.
                millTextView.setVisibility(View.GONE);
                secondSpanTextView.setVisibility(View.GONE);

            }

            @SuppressLint("DefaultLocale")
            public void onFinish() {
                if (binding == null) {
                    return;
                }
                CloudLog.infoFormatted(LOG_TAG, "countDownTimer onFinish: ");
                // Marks expiry; onDismiss() then stops everything and passes 1002 to the callback.
                resultCode = 1002;

                DialogCouponNoticeView.this.dismiss();
            }
        }.start();
    }

    public final void onDismissClicked(View view) {
        resultCode = 1001;
        dismiss();
    }

    public void setCallback(Callbacks.BiCallback<Integer, Object> callback) {
        this.callback = callback;
    }
}
