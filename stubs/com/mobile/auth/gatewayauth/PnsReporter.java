/*
 * Plain stand-in for com.mobile.auth.gatewayauth.PnsReporter (see PhoneNumberAuthHelper): logs nowhere.
 */
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
