package com.bralavan.connect.pay.entry;

public class UnifiedOrder {
    public long id;
    public String appOrderId;
    public long realAmount;
}
