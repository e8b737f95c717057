package com.ld.sdk.account.entry.vip;

public class ActivityItemInfo {
    public int activityid;
    public String activitymark;
    public int pay_lottery_off;
}
