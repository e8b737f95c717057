package com.ld.sdk.account.entry.vip;

public class CouponItemInfo {
    public int usercouponid;
    public int couponType;
    public int couponRight;
    public int maxLimit;
    public String actRange;
    public String downtitle;
    public String turl;
    public long effectStarttime;
    public long effectEndtime;
    public long localStartTime;
    public long nowtime;
}
