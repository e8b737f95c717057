/*
 * Plain stand-in for Umeng push (com.umeng.message.PushAgent). There is no push service here:
 * registration and aliases report a failure, and nothing is sent.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    public static final String NO_PUSH_SERVICE = "no push service here";
    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", NO_PUSH_SERVICE);
    }

    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(false, NO_PUSH_SERVICE);
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(false, NO_PUSH_SERVICE);
    }

    public void onAppStart() {
    }
}
