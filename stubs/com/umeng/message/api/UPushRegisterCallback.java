/*
 * Plain stand-in for Umeng's com.umeng.message.api.UPushRegisterCallback (see PushAgent).
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
