package com.ld.sdk.account.entry.info;

/**
 * The fields of a password or phone form, as sent to the account server.
 */
public class AccountInfo {
    public String phone;
    public String newPhone;
    public String password;
    public String verifyCode;
}
