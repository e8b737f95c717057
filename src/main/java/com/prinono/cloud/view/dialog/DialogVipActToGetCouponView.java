/*
 * Shows a popup that offers a VIP coupon for the event held in AppConfig and lets the user claim
 * it. The event info is read once in the constructor and captured by the click listeners. Apply
 * and the background image both call fetchCoupon, which asks the server for the coupon and either
 * hands it to the caller's callback on success or toasts the server message or a network error.
 * Close sends a status request whose result ShutObserver only logs, then dismisses.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.Callbacks;
import app.util.ResourceUtils;
import app.util.ToastUtils;
import app.util.ImageLoader;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogVipActCouponTogetBinding;
import com.ld.projectcore.analysis.Analysis;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.entry.vip.CouponItemInfo;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.server.bean.CouponVipEventInfo;
import com.lxj.xpopup.core.CenterPopupView;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.api.ApiClient;
import app.api.ApiObserver;

import rx.Schedulers;

import cloud.alvanex.CloudLog;

public class DialogVipActToGetCouponView extends CenterPopupView {

    public static final String TAG = "VipAct--DialogVipActToGetCouponView:";
    /**
     * correct receives the claimed coupon. It is called only from fetchCoupon, once per successful
     * response that arrives while the popup is still showing.
     */
    public DialogVipActToGetCouponView(@NonNull Context context, Callbacks.Callback<CouponItemInfo> correct) {
        super(context);
        // inflate the popup content so that it can be bound
        addInnerContent();
        binding = DialogVipActCouponTogetBinding.bind(getPopupImplView());

        // Read once here, not at click time. Every click path reads activity.activityid, so the
        // event info must be non-null when the popup is built.
        CouponVipEventInfo activity = AppConfig.getCouponVipEventInfo();


        binding.apply.setOnClickListener(it -> onGetClick(correct, activity, it));

        binding.image.setOnClickListener(it -> onBgClick(correct, activity, it));

        binding.close.setOnClickListener(it -> onCloseClick(activity, it));

        // Uses the same daily-changing URL scheme as the other coupon popups, with the
        // claim-specific image.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String time = sf.format(new Date());
        String address = "https://cdn.example/img/vip_coupon_toget_bg.webp?date=" + time;
        ImageLoader.load(getContext(), binding.image, address, 0, R.drawable.vip_coupon_toget_bg);
    }
    public DialogVipActCouponTogetBinding binding;


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_vip_act_coupon_toget;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }


    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Apply and background taps share this path, and the View argument is ignored.
     */
    public final void onGetClick(Callbacks.Callback<CouponItemInfo> correct, CouponVipEventInfo activity, View v) {
        fetchCoupon(correct, activity);
    }

    public final void onBgClick(Callbacks.Callback<CouponItemInfo> correct, CouponVipEventInfo activity, View v) {
        fetchCoupon(correct, activity);
    }

    public final void onCloseClick( CouponVipEventInfo activity, View v) {

        // Fire-and-forget: dismiss() and the analytics event run without waiting, and ShutObserver only
        // logs the result.
        ApiClient.getInstance().getActivityStatus("" + activity.activityid).compose(Schedulers.applySchedulers()).subscribe(new ShutObserver(this));

        dismiss();
        Analysis.event("act_vip_toget_close").send();
    }

    public final void fetchCoupon(Callbacks.Callback<CouponItemInfo> correct, CouponVipEventInfo activity) {
        Analysis.event("act_vip_toget").send();
        // Each click starts a new request, so repeated taps before a response arrives each send
        // one.
        ApiClient.getInstance().getCouponActivity("" + activity.activityid).compose(Schedulers.applySchedulers()).subscribe(new ApiObserver<ApiResponse<CouponItemInfo>>() {


            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // The error toast is shown even if the popup was already dismissed, unlike the
                // success path.
                CloudLog.infoFormatted(TAG, "payActivityLottery ==> onError %s", e);
                ToastUtils.show(ResourceUtils.getString(R.string.network_error_oh));
            }

            @Override
            public void onNext(@NonNull ApiResponse<CouponItemInfo> apiResponse) {
                super.onNext(apiResponse);
                CloudLog.infoFormatted(TAG, "payActivityLottery ==> %s", apiResponse);


                // When isDismiss() is true the response is dropped: no callback and no toast.
                if (DialogVipActToGetCouponView.this.isDismiss()) {
                    return;
                }

                // On success the coupon payload goes to the callback, and the popup is not
                // dismissed here.
                if (apiResponse.isSuccess()) {
                    correct.invoke(apiResponse.data);
                } else {
                    ToastUtils.show(apiResponse.message);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
