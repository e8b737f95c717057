package com.ld.sdk.account.api.result;

/**
 * The account server's start-up settings for this app.
 */
public class InitResult {
    public String oneClickPhoneSecretAndroid;
}
