package com.ld.sdk.account.entry.info;

/** The phone-to-phone control seconds the user has used (user/reportApp2AppTime). */
public class Phone2PhoneTime {
    public int controlapp2apptime;

    public int getControlapp2apptime() {
        return controlapp2apptime;
    }
}
