package com.ld.sdk.account.entry;

/**
 * What an SMS code is asked for; the account server takes its action name.
 */
public enum VerifyCodeType {
    TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS("login"),
    TYPE_FIND_PASSWORD_CODE("findpwd"),
    TYPE_BANG_PHONE_CODE("bindphone"),
    TYPE_UNBIND_PHONE_CODE("unbindphone");

    public final String action;

    VerifyCodeType(String action) {
        this.action = action;
    }
}
