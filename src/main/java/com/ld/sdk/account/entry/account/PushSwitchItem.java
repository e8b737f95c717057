package com.ld.sdk.account.entry.account;

public class PushSwitchItem {
    public int pushswitch;
}
