package com.ld.sdk.account.entry.info;

/**
 * What a login sends: the mode ("phone", "username", "oneclickphone", "auto") and its credentials.
 */
public class LoginInfo {
    public String loginmode;
    public String uid;
    public String phone;
    public String username;
    public String password;
    /** the SMS code, the one-click token or the session token, by mode */
    public String auth;
}
