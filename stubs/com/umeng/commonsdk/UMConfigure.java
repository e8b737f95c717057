/*
 * Plain stand-in for Umeng's configuration entry (com.umeng.commonsdk.UMConfigure). The served Umeng
 * AARs need native code and Umeng's servers; here nothing is initialised or sent, and no OAID
 * service exists, so the OAID is empty.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid("");
    }
}
