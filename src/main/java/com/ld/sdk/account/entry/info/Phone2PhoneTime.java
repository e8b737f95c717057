package com.ld.sdk.account.entry.info;

public class Phone2PhoneTime {
}
