/*
 * Handles each reply of the pay-status query started by BuyVipFragment.checkPayOrder and decides
 * whether polling goes on. Any reply other than a success with notifyStatus CALLBACK_SUCCESS
 * re-posts the fragment's payCheckRunnable one second later, which sends a new query with a new
 * observer. A confirmed payment reports analytics, refreshes the fragment's activity and products,
 * and posts the buy-VIP event.
 */
package com.ld.mine.fragment;

import androidx.annotation.NonNull;

import app.util.ToastUtils;

import com.ld.projectcore.analysis.Analysis;
import com.ld.sdk.account.api.result.ApiResponse;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;
import com.bralavan.connect.pay.entry.PayStatus;
import com.bralavan.connect.pay.entry.UnifiedOrder;

import cloud.alvanex.CloudLog;

import app.api.ApiObserver;

import session.UserSession;

public class PayOrderCheckObserver extends ApiObserver<ApiResponse<PayStatus>> {
    public final BuyVipFragment fragment;
    public final UnifiedOrder order;

    public PayOrderCheckObserver(BuyVipFragment fragment, UnifiedOrder order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onNext(@NonNull ApiResponse<PayStatus> response) {
        CloudLog.infoFormatted(BuyVipFragment.LOG_TAG, "checkPayOrder ==> %s", response);
        // Once the fragment has lost its activity or view the reply is dropped without re-posting,
        // which ends the poll.
        if (fragment.getActivity() == null || BuyVipFragment.bindingOf(fragment) == null) {
            return;
        }
        // Any pending check is removed first so the branches below leave at most one scheduled.
        fragment.cancelPayCheck();
        if (response.isSuccess()) {
            if (BuyVipFragment.bindingOf(fragment) != null) {
                if ("CALLBACK_SUCCESS".equals(response.data.notifyStatus)) {
                    ToastUtils.showToast("支付成功");
                    Analysis.createEvent("ad_recharge").withSpecial().put("orderId", order.appOrderId)
                            .put("uid", UserSession.getUid())
                            .put("regTime", UserSession.getUserInfo().regtime).report();
                    Analysis.createEvent("grown_attribution_event_purchase").withCommon()
                            .put("uid", UserSession.getUid())
                            .put("value", order.realAmount / 100).report();
                    fragment.refreshActivityIfVisible();
                    EventDefineOfHomeEventBus.onBuyVip().post("VIP");
                } else {
                    // Not yet confirmed, so the check runs again in one second.
                    fragment.handler.postDelayed(fragment.payCheckRunnable,1000);
                }
            }
        } else {
            if (BuyVipFragment.bindingOf(fragment) != null) {
                fragment.handler.postDelayed(fragment.payCheckRunnable,1000);
            }
        }
    }
}
