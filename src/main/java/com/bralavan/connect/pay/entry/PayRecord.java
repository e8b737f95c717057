package com.bralavan.connect.pay.entry;

/** A paid VIP order (userVip/querySuccVipOrder); payment in cents, paytime in seconds. */
public class PayRecord {
    public String orderno;
    public String productname;
    public long payment;
    public long paytime;
}
