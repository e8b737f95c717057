/*
 * Pays through Alipay's SDK using an order string that the caller supplies under "orderInfo". The
 * blocking PayTask.payV2 call runs on a new thread. Its result map is parsed into a PayResult and
 * passed to the listener on the UI thread. The other PayChannel methods do nothing here.
 */
package com.bralavan.connect.pay.alipay;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.bralavan.connect.pay.entry.PayResult;

import java.util.List;
import java.util.Map;

import payment.PayChannel;

public class AliPay implements PayChannel {

    @Override
    public void release() {

    }

    @Override
    public void pay(Activity activity, Map<String, Object> reqMap, PayChannel.OnPayResultListener payResultListener) {
        // The value must be a String or the cast throws; a missing key gives null, which is passed
        // to payV2 unchanged.
        String info = (String) reqMap.get("orderInfo"); //获取后台的订单信息

        // payV2 blocks until the payment flow ends, which is why it runs off the UI thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(info, true);

            if(activity != null) {
                PayResult payResult = new PayResult(result); //解析阿里支付返回结果
                activity.runOnUiThread(() -> notifyResult(payResultListener, payResult));
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The listener must be non-null; this method calls it directly.
     */
    public static void notifyResult(PayChannel.OnPayResultListener resultListener, PayResult result) {
        resultListener.onResult(result);
    }

    @Override
    public void handleCallback(Object callbackIntent) {

    }

    @Override
    public void queryProducts(Context context, List<String> paths, PayChannel.OnPayResultListener payParams) {

    }
}
