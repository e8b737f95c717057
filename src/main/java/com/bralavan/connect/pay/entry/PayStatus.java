package com.bralavan.connect.pay.entry;

public class PayStatus {
    public String notifyStatus;
}
