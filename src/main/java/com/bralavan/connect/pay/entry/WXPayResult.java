package com.bralavan.connect.pay.entry;

public class WXPayResult {
    public WXAppPayInfo result;
}
