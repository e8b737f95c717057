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
    /** When the coupon arrived here (ms): the server sends none, so each coupon read from an answer is stamped as it is made. */
    public long localStartTime = System.currentTimeMillis();
    public long nowtime;

    /** A user's coupon is its usercouponid: a refetched list keeps the coupons selected from the one before. */
    @Override
    public boolean equals(Object other) {
        return other instanceof CouponItemInfo && ((CouponItemInfo) other).usercouponid == usercouponid;
    }

    @Override
    public int hashCode() {
        return usercouponid;
    }
}
