package com.ld.sdk.account.entry.vip;

/**
 * One member of a spell group.
 */
public class SpellGroupDetailList {
    public String username;
    public String headPortraitUrl;
}
