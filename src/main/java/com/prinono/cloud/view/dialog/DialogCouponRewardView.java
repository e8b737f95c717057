/*
 * Activity popup that starts with an activity card and a lottery button. A tap asks the server for
 * a coupon through LotteryObserver, which on success calls applyCoupon() to swap in the reward
 * card. showRewardCoupon() plays a timed sequence: the activity card slides out over two seconds,
 * the reward card flips in, the background starts a looping spin, and a countdown built from the
 * coupon's start and end times begins. The use and close buttons send an activity status request,
 * then dismiss. onDismiss() stops the timer and animations and passes resultCode and couponInfo to
 * the callback.
 */
package com.prinono.cloud.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.Callbacks;
import app.util.DpUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogCouponMedalRewardBinding;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.entry.vip.ActivityItemInfo;
import com.ld.sdk.account.entry.vip.CouponItemInfo;
import com.lxj.xpopup.core.CenterPopupView;

import cloud.alvanex.CloudLog;

import java.text.DecimalFormat;

import app.api.ApiClient;
import app.api.ApiObserver;

import rx.RxSchedulers;

/**
 * Activity popup. The lottery button fetches a coupon, which then replaces the activity card with
 * a reward card and a countdown. onDismiss() reports 2000 by default, 1001 for close or dismiss, 2001 for
 * use and 1002 when the countdown ends. couponInfo stays null until a lottery succeeds, so the
 * callback can receive null.
 */
public class DialogCouponRewardView extends CenterPopupView {
    public final static String LOG_TAG = "Pay--BuyVipFragment:";
    public DialogCouponMedalRewardBinding binding;
    /**
     * Set from the constructor argument; its activityid is sent by both the lottery and the status
     * requests.
     */
    public ActivityItemInfo activityInfo;
    public CountDownTimer countDownTimer;
    public CouponItemInfo couponInfo;

    public Callbacks.BiCallback<Integer, Object> callback;

    /**
     * Holds the code from the last handler that set it before onDismiss() reads it. It stays 2000
     * if none of the handlers here ran.
     */
    public int resultCode = 2000;

    /**
     * Multiplier for the absolute angle of the background spin; reset to 1 each time a reward is
     * shown.
     */
    public int rotationCount = 1;

    public AnimatorSet bounceAnimatorSet;
    public AnimatorSet pulseAnimatorSet;

    public DialogCouponRewardView(@NonNull Context context, ActivityItemInfo couponInfo) {
        super(context);
        addInnerContent();
        // addInnerContent() must run first so getPopupImplView() has an inflated layout to bind.
        binding = DialogCouponMedalRewardBinding.bind(getPopupImplView());
        activityInfo = couponInfo;
        binding.useButton.setOnClickListener(this::onUseClicked);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        // The lambda sends the ActivityItemInfo captured from the constructor. Each tap starts a
        // new request until showRewardCoupon() disables the button.
        binding.lotteryButton.setOnClickListener((view) -> requestLottery(couponInfo, view));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_coupon_medal_reward;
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
        // The timer is cancelled so onFinish() cannot fire after closing. Cancelling the
        // background animation ends the spin loop, since its end action runs only on normal
        // completion. The coupon container's slide is also cut short.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (binding != null) {
            binding.rotatingBackground.animate().cancel();
            binding.couponContainer.animate().cancel();
        }

        if (bounceAnimatorSet != null) {
            bounceAnimatorSet.cancel();
        }

        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.cancel();
        }
        CloudLog.infoFormatted(LOG_TAG, "onDismiss ==> %s %s", resultCode, couponInfo);
        // Receives the values held when this runs; couponInfo is null if no lottery succeeded.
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

    /**
     * Both handlers set resultCode after requestActivityShut() has already called dismiss().
     * onDismiss() reports whatever value is held when it runs.
     */
    private void onUseClicked(View view) {
        requestActivityShut();
        resultCode = 2001;
    }

    private void onCloseClicked(View view) {
        requestActivityShut();
        resultCode = 1001;
    }

    /**
     * Each call subscribes a new LotteryObserver bound to this popup; that observer decides
     * whether the reward card is shown.
     */
    public final void requestLottery(ActivityItemInfo activityInfo, View view) {
        ApiClient.getInstance().getCouponActivity("" + activityInfo.activityid)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new LotteryObserver(this));
    }

    /**
     * The status request is not awaited: its response or error is only logged, and dismiss() is called
     * at once.
     */
    private void requestActivityShut() {
        ApiClient.getInstance().getActivityStatus("" + activityInfo.activityid)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        CloudLog.infoFormatted(LOG_TAG, "payActivityShut onError ==> %s", e);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse goodsItemInfoApiResponse) {
                        super.onNext(goodsItemInfoApiResponse);
                        CloudLog.infoFormatted(LOG_TAG, "payActivityShut ==> %s", goodsItemInfoApiResponse);
                    }
                });

        dismiss();
    }

    /**
     * Static entry point that lets LotteryObserver reach the private showRewardCoupon().
     */
    public static void applyCoupon(DialogCouponRewardView view, CouponItemInfo couponInfo) {
        view.showRewardCoupon(couponInfo);
    }

    private void showRewardCoupon(CouponItemInfo couponInfo) {
        this.couponInfo = couponInfo;
        DecimalFormat df = new DecimalFormat("#.#");
        // Same formatting as the notice popup: 1250 shows "12.5", 1000 shows "10".
        String amount = "" + df.format(couponInfo.couponRight / 100.0F);
        binding.priceText.setText(amount);
        binding.titleText.animate().alpha(0.0f).setDuration(125).start();
        // Disabled at once so the lottery cannot be requested again from this popup.
        binding.lotteryButton.setEnabled(false);
        binding.lotteryButton.animate().alpha(0.0f).setDuration(125).start();
        // The button bumps to 1.25 over 50ms, then resetScale() returns it to 1 over another 50ms.
        binding.lotteryButton.animate().scaleY(1.25f).setDuration(50).start();
        binding.lotteryButton.animate().scaleX(1.25f).setDuration(50).withEndAction(this::resetScale).start();
        // 960 × 0.9 = 864dp, converted to pixels, moved leftward. The slide runs from 125ms to
        // 2125ms after this call.
        binding.couponContainer.animate()
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationX(-DpUtils.dpToPx(960 * 0.9f))
                .setStartDelay(125)
                .setDuration(2000)
                .start();

        // Timings meet at 2125ms: the slid card fades out over 125ms as the reward container turns
        // opaque and its entrance set below starts.
        binding.couponContainer.animate().alpha(0.0f).setStartDelay(2125).setDuration(125).start();
        binding.useButton.animate().alpha(0.0f).setDuration(125).start();
        binding.rewardContainer.animate().alpha(1.0f).setStartDelay(2125).setDuration(0).start();

        // 添加旋转效果
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(binding.rewardContainer, View.ROTATION_Y, -120f, 0f);
        rotationAnimator.setDuration(400);
        // 应用放大效果
        ObjectAnimator scaleAnimatorX1 = ObjectAnimator.ofFloat(binding.rewardContainer, View.SCALE_X, 0.0f, 1.1f);
        scaleAnimatorX1.setDuration(400);

        ObjectAnimator scaleAnimatorY1 = ObjectAnimator.ofFloat(binding.rewardContainer, View.SCALE_Y, 0.0f, 1.1f);
        scaleAnimatorY1.setDuration(400);

        ObjectAnimator scaleAnimatorX2 = ObjectAnimator.ofFloat(binding.rewardContainer, View.SCALE_X, 1.1f, 1.0f);
        scaleAnimatorX2.setInterpolator(new OvershootInterpolator());
        scaleAnimatorX2.setDuration(200);

        ObjectAnimator scaleAnimatorY2 = ObjectAnimator.ofFloat(binding.rewardContainer, View.SCALE_Y, 1.1f, 1.0f);
        scaleAnimatorY2.setInterpolator(new OvershootInterpolator());
        scaleAnimatorY2.setDuration(200);

        // Entrance: scale 0 to 1.1 in 400ms, then 1.1 to 1.0 in 200ms with overshoot. The -120 to
        // 0 Y-flip runs during the first 400ms, and the whole set waits until 2125ms.
        AnimatorSet setX = new AnimatorSet();
        setX.playSequentially(scaleAnimatorX1, scaleAnimatorX2);

        AnimatorSet setY = new AnimatorSet();
        setY.playSequentially(scaleAnimatorY1, scaleAnimatorY2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(setX, setY, rotationAnimator);
        animatorSet.setStartDelay(2125);
        animatorSet.start();

        // The spin starts at once, without the 2125ms delay used for the reward card.
        rotationCount = 1;
        // Each 5000ms pass targets the next multiple of 360, because rotation() is absolute. The
        // self-registering end action loops until onDismiss() cancels the view's animation.
        binding.rotatingBackground.animate()
                .setInterpolator(new LinearInterpolator())
                .rotation(360 * rotationCount)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ++rotationCount;
                        binding.rotatingBackground.animate()
                                .setInterpolator(new LinearInterpolator())
                                .rotation((360 * rotationCount))
                                .withEndAction(this)
                                .setDuration(5000)
                                .start();
                    }
                })
                .setDuration(5000)
                .start();

        // Reports 1001 like close, but sends no status request.
        binding.dismissButton.setOnClickListener((v) -> onDismissClicked(v));
        TextView hourTextView = findViewById(R.id.hourText);
        TextView hourSpanTextView = findViewById(R.id.hourTextSpan);
        TextView minTextView = findViewById(R.id.minText);
        TextView secondTextView = findViewById(R.id.secondText);
        TextView millTextView = findViewById(R.id.msecondText);
        // Cancelling an earlier timer keeps a single countdown if a second coupon is applied.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The difference is read as seconds: 90,061 gives 90,061,000ms.
        long millisInFuture = (couponInfo.effectEndtime - couponInfo.effectStarttime) * 1000L;
        countDownTimer = new CountDownTimer(millisInFuture, 50) {
            public void onTick(long millisUntilFinished) {
                // With 90,061,000ms left: milSeconds 0, seconds 1, minutes 1, hours 25. Hours are
                // not wrapped at 24 but are zero-padded, so the fields show "25", "01", "01",
                // "00", and 9 hours shows "09".
                long milSeconds = (millisUntilFinished % 1000) / 10;
                long seconds = (millisUntilFinished / 1000) % 60;
                long minutes = ((millisUntilFinished / 1000) / 60) % 60;
                long hours = (millisUntilFinished / 1000) / 60 / 60;

                String timeHours = String.format("%02d", hours);
                String timeMins = String.format("%02d", minutes);
                String timeSecond = String.format("%02d", seconds);
                String timeMSeconds = String.format("%02d", milSeconds);
                // The hour text and its label show only while a full hour remains.
                if (hours > 0) {
                    hourTextView.setVisibility(View.VISIBLE);
                    hourSpanTextView.setVisibility(View.VISIBLE);
                } else {
                    hourTextView.setVisibility(View.GONE);
                    hourSpanTextView.setVisibility(View.GONE);
                }

                hourTextView.setText("" + timeHours);
                minTextView.setText("" + timeMins);
                secondTextView.setText("" + timeSecond);
                millTextView.setText("" + timeMSeconds);
            }

            @SuppressLint("DefaultLocale")
            public void onFinish() {
                if (binding == null) {
                    return;
                }
                CloudLog.infoFormatted(LOG_TAG, "countDownTimer onFinish: ");
                // The countdown ending reports 1002; no status request is sent on this path.
                resultCode = 1002;

                DialogCouponRewardView.this.dismiss();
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

    /**
     * End action of the 50ms bump in showRewardCoupon(); it brings the button back to scale 1 over
     * 50ms on each axis.
     */
    public final void resetScale() {
        binding.lotteryButton.animate().scaleX(1f).setDuration(50).start();
        binding.lotteryButton.animate().scaleY(1f).setDuration(50).start();
    }
}
