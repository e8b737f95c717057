/*
 * Plain stand-in for Umeng's com.umeng.message.api.UPushAliasCallback (see PushAgent).
 */
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
