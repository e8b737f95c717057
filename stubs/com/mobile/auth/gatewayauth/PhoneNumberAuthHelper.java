/*
 * Plain stand-in for the carrier one-click sign-in SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper).
 * There is no SIM card or carrier here: the environment check says unavailable and every token
 * request ends in onTokenFailed with code 600007 (no SIM card), so the app falls back to SMS sign-in.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    public static final String CODE_NO_SIM_CARD = "600007";
    private static PhoneNumberAuthHelper instance;
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginToken(Context context, int timeout) {
        TokenResultListener target = listener;
        String ret;
        try {
            ret = new JSONObject().put("code", CODE_NO_SIM_CARD).put("msg", "no SIM card detected").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onTokenFailed(ret);
            }
        });
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
