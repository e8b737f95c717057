package com.ld.sdk.account.entry.account;

public class FlowSwitchItem {
    public int saveflowswitch;
}
