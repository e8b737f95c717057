package com.ld.sdk.account.entry.vip;

public class UserVipChangePopup {
    public int vipType;
    public int addTime;
    public String popupText;
}
