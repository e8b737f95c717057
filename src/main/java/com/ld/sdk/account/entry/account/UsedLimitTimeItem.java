package com.ld.sdk.account.entry.account;

public class UsedLimitTimeItem {
}
