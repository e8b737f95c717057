package com.prinono.cloud.core.server.bean;

import com.ld.sdk.account.entry.vip.CouponItemInfo;

public class CouponVipEventInfo {
    public int activityid;
    public CouponItemInfo usercoupon;
}
