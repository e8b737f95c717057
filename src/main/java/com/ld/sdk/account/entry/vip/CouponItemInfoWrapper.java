package com.ld.sdk.account.entry.vip;

public class CouponItemInfoWrapper {
}
