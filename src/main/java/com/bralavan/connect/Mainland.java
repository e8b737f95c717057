package com.bralavan.connect;

import payment.PayChannel;

/** The mainland flavor's WeChat pay hub: the listener of the payment in flight. */
public class Mainland {

    public static PayChannel.OnPayResultListener onWXPayResultListener;

    public static void setOnWXPayResultListener(PayChannel.OnPayResultListener listener) {
        onWXPayResultListener = listener;
    }
}
