/*
 * Defines the contract for login providers. login acts according to a LoginType and a Bundle of
 * extra data and reports success through LoginSuccessListener. restoreState rebuilds provider
 * state after recreation, and an optional LoginResultHandler receives a LoginInfo and answers
 * through a callback carrying a Context, a Boolean and a String.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ld.sdk.account.entry.info.LoginInfo;

import app.util.Callbacks;

public interface LoginInterface {

    void release();

    /**
     * 登录
     * @param loginType  登录类型
     * @param bundle 数据
     * @param listener 登录成功回调
     */
    void login(Activity activity, LoginType loginType, Bundle bundle, LoginSuccessListener listener);

    void restoreState(Bundle savedInstanceState);

    /*设置登录结果处理器*/
    void setLoginHandler(LoginResultHandler loginHandler);

    LoginResultHandler getLoginHandler();

    enum LoginType {
        ONK_KEY, // 一键登录
        ONK_KEY_NEXT, // 一键登录下一步操作
        PHONE, // 手机登录, 用于跳转手机登录
        PW,
        GLOBAL,
    }


    interface LoginSuccessListener {
        /**
         * data carries a provider-specific object; MainlandLogin passes its one-click helper here.
         */
        void onLoginSuccess(Activity activity, LoginInfo token, Object data);
    }


    interface LoginResultHandler {
        void onLoginResult(Context context, LoginInfo loginInfo,
                           Callbacks.TriCallback<Context, Boolean, String> callback);
    }
}
