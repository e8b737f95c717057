/*
 * Logs in through one-click phone authentication and falls back to a phone-login screen. login
 * dispatches on LoginType: ONK_KEY starts the one-click flow in gotoSytaRex, PHONE opens
 * PhoneLoginActivity, and ONK_KEY_NEXT closes the one-click page and restarts it after a failed
 * step. The one-click helper needs a secret before startLogin; it comes from phoneSecret or from
 * an ApiRequest, either ahead of time in initSytaRex or on demand in gotoSytaRex. A success wraps
 * the token in a LoginInfo for the listener, while a failure either shows a toast on the login
 * screens or redirects to phone login.
 */
package com.bralavan.connect.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.sdk.LoginInterface;
import com.ld.sdk.account.R;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.info.LoginInfo;

import da.ApiRequest;
import logging.Logger;
import gg.OneClickHelper;
import app.util.AppContextHolder;
import app.util.ToastUtils;

/**
 * initSytaRex must run before any one-click login type, because those paths use oneClickHelper
 * without a null check.
 */
public class MainlandLogin implements LoginInterface {
    /**
     * Null until initSytaRex creates it; every branch that uses it dereferences it directly.
     */
    public OneClickHelper oneClickHelper;
    /**
     * Only restoreState assigns it in the code shown; when it is null or empty, the secret is
     * fetched with ApiRequest instead.
     */
    public String phoneSecret;
    public static final String LOG_TAG = "Login--MainlandLogin:";

    /**
     * Does nothing, so the helper, its callback and the secret all stay in place.
     */
    @Override
    public void release() {

    }

    @Override
    public void login(Activity activity, LoginType loginType, Bundle bundle, LoginSuccessListener listener) {
        // PW and GLOBAL match no branch, so a call with either of them does nothing.
        if (loginType == LoginType.ONK_KEY) {
            gotoSytaRex(activity, listener);
        } else if (loginType == LoginType.PHONE) {
           gotoPhoneLoginActivity(activity);
        } else if (loginType == LoginType.ONK_KEY_NEXT) {
            // The bundle must be non-null for ONK_KEY_NEXT; a missing "result" key reads as false,
            // so the step is treated as a failure and the login page is reopened.
            boolean result = bundle.getBoolean("result");
            String msg = bundle.getString("msg");
            // The page is closed on both outcomes; only a failure toasts msg and calls startLogin
            // again.
            oneClickHelper.quitLoginPage();
            if (!result) {
                ToastUtils.show(msg);
                oneClickHelper.startLogin();
            }
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key gives "", so initSytaRex fetches the secret from the server again.
            phoneSecret = savedInstanceState.getString("oneClickPhoneSecretAndroid", "");
            initSytaRex();
        }
    }

    /**
     * The handler is discarded, and getLoginHandler always returns null.
     */
    @Override
    public void setLoginHandler(LoginResultHandler loginHandler) {}

    @Override
    public LoginResultHandler getLoginHandler() {
        return null;
    }

    public final void gotoSytaRex(Activity activity, LoginSuccessListener listener) {
        Logger.debug(LOG_TAG, "gotoSytaRexActivity activity: " + activity);
        // The callback is installed before the secret check, so it is already in place for
        // whichever startLogin runs, including the deferred one in onSecretFetched.
        oneClickHelper.setCallback(new OneClickHelper.Callback() {
            @Override
            public void onSuccess(String token) {
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.loginmode = "oneclickphone";
                loginInfo.auth = token;
                // The helper itself is passed as the listener's data argument.
                listener.onLoginSuccess(activity, loginInfo, oneClickHelper);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (activity != null) {
                    // Failures keep the user on PhoneLoginActivity or LoginActivity and only show
                    // a toast there; from any other activity the user is sent to phone login.
                    String className = activity.getClass().getName();
                    if (className.equals("com.ld.mine.activity.PhoneLoginActivity") || activity.getClass().getName().equals("com.ld.mine.activity.LoginActivity")) {
                        // These two codes end silently, with no toast and no redirect.
                        if ("700000".equals(code) || "700001".equals(code)) {
                            return;
                        } else {
                            // Six fixed codes each map to their own string resource. Any other
                            // code shows msg, or, if msg is empty, onekey_login_fail formatted
                            // with the code; for example, code "123" with an empty msg produces
                            // onekey_login_fail filled with "123".
                            if ("600005".equals(code)) {
                                ToastUtils.show(activity.getString(R.string.mobile_phone_terminals_are_not_secure));
                            } else if ("600007".equals(code)) {
                                ToastUtils.show(activity.getString(R.string.no_sim_card_is_detected));
                            } else if ("600008".equals(code)) {
                                ToastUtils.show(activity.getString(R.string.mobile_data_network_is_disabled));
                            } else if ("600009".equals(code)) {
                                ToastUtils.show(activity.getString(R.string.unable_to_judge_the_operator));
                            } else if ("600010".equals(code)) {
                                ToastUtils.show(activity.getString(R.string.unkonwn_exception));
                            } else if ("600011".equals(code)) {
                                ToastUtils.show(activity.getString(R.string.get_token_fail));
                            } else {
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.show(msg);
                                } else {
                                    ToastUtils.show(activity.getString(R.string.onekey_login_fail, code));
                                }
                            }
                        }
                    } else {
                        gotoPhoneLoginActivity(activity);
                    }
                } else {
                    // A null activity makes gotoPhoneLoginActivity fall back to the top activity.
                    gotoPhoneLoginActivity(null);
                }
            }
        });

        // A secret already on the helper wins, then phoneSecret; only when both are absent is it
        // fetched from the server.
        if (!oneClickHelper.isSecretSet()) {
            if (TextUtils.isEmpty(phoneSecret)) {
                ApiRequest.create(AppContextHolder.context).request((apiResponse, throwable) ->
                        onSecretFetched(activity, apiResponse, throwable));
                // The return keeps startLogin from running before the secret arrives;
                // onSecretFetched starts it later.
                return;
            }
            oneClickHelper.setSecret(phoneSecret);
        }

        oneClickHelper.startLogin();
    }


    /**
     * Uses the given activity or else the top activity, finishes every other activity, and starts
     * PhoneLoginActivity from AppContextHolder.context. FLAG_ACTIVITY_NEW_TASK lets that start
     * work when the context is not an Activity.
     */
    public final void gotoPhoneLoginActivity(Activity activity) {
        Activity topActivity = activity;
        if (topActivity == null) {
            topActivity = ActivityUtils.getTopActivity();
        }
        if (topActivity != null) {
            Logger.debug(LOG_TAG, "gotoPhoneLoginActivity activity: " + topActivity);
            ActivityUtils.finishOtherActivities(topActivity.getClass());
            Intent intent = new Intent();
            ComponentName mLdAccount = new ComponentName(BaseApplication.getInstance().getPackageName(),
                    "com.ld.mine.activity.PhoneLoginActivity");
            intent.setComponent(mLdAccount);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.context.startActivity(intent);
            // If the top activity already has the simple name PhoneLoginActivity, it is kept alive
            // and not finished.
            if (!"PhoneLoginActivity".equals(topActivity.getClass().getSimpleName())) {
                topActivity.finish();
            }

        } else {
            ActivityUtils.finishOtherActivities(null);
            Intent intent = new Intent();
            ComponentName mLdAccount = new ComponentName(BaseApplication.getInstance().getPackageName(),
                    "com.ld.mine.activity.PhoneLoginActivity");
            intent.setComponent(mLdAccount);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.context.startActivity(intent);
        }
    }

    private void onSecretFetched(Activity activity, ApiResponse<InitResult> response, Throwable throwable) {
        // Only the response is checked and the throwable is ignored; a null or unsuccessful
        // response sends the user to phone login.
        if (response != null && response.isSuccess()) {
            oneClickHelper.setSecret(response.data.oneClickPhoneSecretAndroid);
            oneClickHelper.startLogin();
        } else {
            gotoPhoneLoginActivity(activity);
        }
    }

    /**
     * Creates the helper lazily. A failed fetch leaves the secret unset, so gotoSytaRex
     * fetches it again.
     */
    public final void initSytaRex() {
        if (oneClickHelper == null) {
            oneClickHelper = new OneClickHelper(AppContextHolder.context);
        }

        if (TextUtils.isEmpty(phoneSecret)) {
            // The fetch here starts no login; it only prepares the secret for a later gotoSytaRex.
            ApiRequest.create(AppContextHolder.context).request((response, throwable) -> onSecretFetchedSilently(response, throwable));
        } else {
            oneClickHelper.setSecret(phoneSecret);
        }
    }

    /**
     * Unlike onSecretFetched, this starts nothing and ignores a failure.
     */
    private void onSecretFetchedSilently(ApiResponse<InitResult> response, Throwable throwable) {
        if (response != null && response.isSuccess()) {
            oneClickHelper.setSecret(response.data.oneClickPhoneSecretAndroid);
        }
    }

}
