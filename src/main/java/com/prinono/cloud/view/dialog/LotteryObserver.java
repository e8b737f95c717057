/*
 * Handles one lottery request made by DialogCouponRewardView, logging each outcome first. A
 * successful response hands the coupon to the popup through applyCoupon(). A failed response shows
 * the server's message, and an error shows a network error string.
 */
package com.prinono.cloud.view.dialog;

import androidx.annotation.NonNull;

import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.entry.vip.CouponItemInfo;

import cloud.alvanex.CloudLog;

import app.api.ApiObserver;

public class LotteryObserver extends ApiObserver<ApiResponse<CouponItemInfo>> {

    /**
     * The popup to update; isDismiss() is checked on it before any view change.
     */
    private final DialogCouponRewardView rewardView;

    public LotteryObserver(DialogCouponRewardView rewardView) {
        this.rewardView = rewardView;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        super.onError(e);
        CloudLog.infoFormatted(DialogCouponRewardView.LOG_TAG, "payActivityLottery ==> onError %s", e);
        ToastUtils.show(ResourceUtils.getString(R.string.network_error_oh));
    }

    @Override
    public void onNext(@NonNull ApiResponse<CouponItemInfo> responseData) {
        super.onNext(responseData);
        CloudLog.infoFormatted(DialogCouponRewardView.LOG_TAG, "payActivityLottery ==> %s", responseData);

        // When rewardView.isDismiss() is true, the reply is dropped after logging.
        if (rewardView.isDismiss()) {
            return;
        }

        if (responseData.isSuccess()) {
            // responseData.data goes straight to showRewardCoupon(), which reads couponRight and
            // the effect time fields from it.
            DialogCouponRewardView.applyCoupon(rewardView, responseData.data);
        } else {
            ToastUtils.show(responseData.message);
        }

    }
}
