/*
 * Logs the outcome of the status request that DialogVipActToGetCouponView sends on close, tagging
 * both success and error with that dialog's TAG. It only logs and changes no state.
 */
package com.prinono.cloud.view.dialog;

import androidx.annotation.NonNull;

import com.ld.sdk.account.api.result.ApiResponse;

import cloud.alvanex.CloudLog;

import app.api.ApiObserver;

/**
 * The raw ApiResponse type means the response payload is logged without being typed.
 */
public class ShutObserver extends ApiObserver<ApiResponse> {

    private final DialogVipActToGetCouponView owner;

    public ShutObserver(DialogVipActToGetCouponView dialog) {
        owner = dialog;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        super.onError(e);
        CloudLog.infoFormatted(DialogVipActToGetCouponView.TAG, "payActivityShut onError ==> %s", e);
    }

    @Override
    public void onNext(@NonNull ApiResponse apiResponse) {
        super.onNext(apiResponse);
        CloudLog.infoFormatted(DialogVipActToGetCouponView.TAG, "payActivityShut ==> %s", apiResponse);
    }

}
