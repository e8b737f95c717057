package com.bralavan.connect.pay.entry;

public class UnifiedOrder {
    public long id;
}
