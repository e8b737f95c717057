/*
 * Starts a WeChat payment from a server-prepared order that the caller supplies under "info" as a
 * WXPayResult. If WeChat is not installed, it reports a PayResult with status "8000" right away
 * and stops. Otherwise it stores the listener on Mainland and copies the order's signed fields
 * into a PayReq. It then sends the request through WeChatManager's API. The other PayChannel
 * methods do nothing here.
 */
package com.bralavan.connect.pay.wxpay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.bralavan.connect.Mainland;
import com.bralavan.connect.pay.entry.PayResult;
import com.bralavan.connect.pay.entry.WXAppPayInfo;
import com.bralavan.connect.pay.entry.WXPayResult;

import java.util.List;
import java.util.Map;

import wechat.WeChatManager;

import payment.PayChannel;

import logging.Logger;

public class WXPay implements PayChannel {

    @Override
    public void release() {

    }

    @Override
    public void pay(Activity activity, Map<String, Object> reqMap, PayChannel.OnPayResultListener payResultListener) {

        // This early path calls the listener synchronously and never registers it; a null listener
        // is simply skipped.
        if (!isWeChatInstalled()) {
            if (payResultListener != null) {
                PayResult payResult = new PayResult();
                payResult.resultStatus = "8000";
                payResultListener.onResult(payResult);
            }
            return;
        }
        // The listener is stored statically before sending, because on this path pay() itself
        // never calls it; the result has to arrive after sendReq returns.
        Mainland.setOnWXPayResultListener(payResultListener);
        // "info" must hold a WXPayResult whose result is non-null, or the cast or the field access
        // below throws.
        WXPayResult result = (WXPayResult) reqMap.get("info");

        PayReq payRequest = new PayReq();

        WXAppPayInfo wxAppPayInfo = result.result;
        payRequest.appId = wxAppPayInfo.appId;;
        payRequest.partnerId = wxAppPayInfo.partnerId;
        payRequest.prepayId = wxAppPayInfo.prepayId;
        payRequest.packageValue = wxAppPayInfo.packageValue;
        payRequest.nonceStr = wxAppPayInfo.nonceStr; //支付提交译文随机字符串，防重复
        payRequest.timeStamp =wxAppPayInfo.timeStamp;
        payRequest.sign = wxAppPayInfo.sign;

        Logger.info("Pay--WXPay:", "wxPayResult:" + result);

        WeChatManager.getApi().sendReq(payRequest);
    }

    @Override
    public void handleCallback(Object callbackIntent) {

    }

    @Override
    public void queryProducts(Context context, List<String> paths, PayChannel.OnPayResultListener payParams) {

    }

    /**
     * Checks for WeChat by its package name through the utility library.
     */
    public static boolean isWeChatInstalled() {
       return com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mm");
    }
}
