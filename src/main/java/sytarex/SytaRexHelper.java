/*
 * Runs a one-key phone login through PhoneNumberAuthHelper. initSdk builds the token listener,
 * styles the authorization page and registers both on an SDK instance. startSytaRex then checks
 * the environment and asks for a login token. The SDK answers through the listener, which parses
 * the JSON into a TokenRet, passes a token or an error code to the optional LoginCallback, and
 * then tidies the page state. The static accessors give the anonymous listener access to the
 * helper's fields.
 */
package sytarex;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.ld.sdk.account.R;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import app.config.AppUrls;
import z9.Logger;

/**
 * Wraps the phone-number auth SDK for one-key login. Call initSdk before startSytaRex, because
 * only initSdk builds tokenListener and the page config.
 */
public class SytaRexHelper {
    public static final String TAG = "Login--SytaRexHelper:";
    public Context context;
    /**
     * Set at the very start of initSdk, so it reads true even if a later setup step throws.
     */
    public boolean sdkInitialized = false;
    public PhoneNumberAuthHelper phoneAuthHelper;
    public TokenResultListener tokenListener;
    public AuthUIConfig authUIConfig;
    /**
     * May stay null; both token handlers check it before calling.
     */
    public LoginCallback callback;

    public interface LoginCallback {
        void onSuccess(String token);

        void onFailure(String errorCode, String errorMessage);
    }

    public SytaRexHelper(Context context) {
        this.context = context;
    }

    public void startSytaRex() {
        // Fetches the SDK instance again with the current tokenListener and replaces the field,
        // then requests a token with 5000 as its timeout.
        phoneAuthHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener);
        phoneAuthHelper.checkEnvAvailable();
        requestLoginToken(5000);
    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public final void logMessage(String message) {
        // 空实现
    }

    public final void onLoginCompleted() {
        // 空实现
    }

    /**
     * Needs phoneAuthHelper to be set by initSdk or startSytaRex first.
     */
    public void closeLoginPage() {
        phoneAuthHelper.quitLoginPage();
    }

    /**
     * Needs phoneAuthHelper to be non-null; the outcome comes back through tokenListener, not as a
     * return value.
     */
    public void requestLoginToken(int timeout) {
        phoneAuthHelper.getLoginToken(context, timeout);
        logMessage("正在唤起授权页");
    }

    /**
     * The order matters: tokenListener and authUIConfig must exist before getInstance and
     * setAuthUIConfig receive them.
     */
    public void initSdk(String authInfo) {
        sdkInitialized = true;
        Logger.log(TAG, "sdkInit");
        //授权页面回调监听
        tokenListener = new TokenResultListener() {
            // Success-channel handler: only code 600000 passes a token to the callback, 600001 is
            // just logged as the page having opened, and any other code is ignored after logging.
            @Override
            public void onTokenSuccess(final String ret) {
// 日志记录成功回调信息
                Logger.log(TAG, "获取token成功");
                resetLoginState(SytaRexHelper.this);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if ("600001".equals(tokenRet.getCode())) {
                        Logger.log(TAG, "唤起授权页成功：" + ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Logger.log(TAG, "获取token成功");
                        if (callback != null) {
                            callback.onSuccess(tokenRet.getToken());
                        }
                        // After a token, loading is hidden and the auth listener is cleared, but
                        // the page is not quit here, unlike the failure path.
                        resetLoginState(SytaRexHelper.this);
                        getAuthHelper(SytaRexHelper.this).hideLoginLoading();
                        getAuthHelper(SytaRexHelper.this).setAuthListener(null);
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from the callback is printed and swallowed, so
                    // nothing further runs for that result.
                    e.printStackTrace();
                }
            }

            // Failure handler: it notifies the callback if one is set, then hides loading, quits
            // the page and clears the auth listener.
            @Override
            public void onTokenFailed(final String ret) {
                Logger.log(TAG, "获取token失败：" + ret);
                // This fallback code and the empty message reach the callback only when ret cannot
                // be parsed; otherwise both come from the TokenRet.
                String code = "1024";
                String msg = "";
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    code = tokenRet.getCode();
                    msg = tokenRet.getMsg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
                resetLoginState(SytaRexHelper.this);
                getAuthHelper(SytaRexHelper.this).hideLoginLoading();
// 销毁授权页面
                getAuthHelper(SytaRexHelper.this).quitLoginPage();
                getAuthHelper(SytaRexHelper.this).setAuthListener(null);
            }
        };


        // The Y offsets stack the elements top to bottom: logo 64, slogan 170, number 230, login
        // button 300, privacy 362, switch-account 416. With a logo height of 96, the logo ends at
        // 160, above the slogan.
        authUIConfig = new AuthUIConfig.Builder()
                .setPageBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.one_key_background))   // 设置授权页面背景
                .setLightColor(true)
                .setNavColor(Color.parseColor("#EBEFFF"))
                .setStatusBarColor(Color.parseColor("#EBEFFF"))
                .setNavColor(0xffffff)
                .setNavText("")
                .setNavHidden(true)
                .setLogoHidden(false)
                .setLogoHeight(96)
                .setLogoWidth(96)
                .setLogoImgDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_launcher))
                .setLogoOffsetY(64)
                .setSloganHidden(false)
                .setSloganText("示例应用")
                .setSloganTextColor(0xffb4b6bf)
                .setSloganTextSizeDp(16)
                .setSloganOffsetY(170)
                .setNumberColor(0xff020614)
                .setNumberSizeDp(24)
                .setNumFieldOffsetY(230)
                .setLogBtnText("本机号码一键登录")    // 设置登录按钮文本
                .setLogBtnTextColor(0xffffffff)                  // 设置登录按钮文本颜色
                .setLogBtnHeight(44)
                .setLogBtnOffsetY(300)
                .setLogBtnMarginLeftAndRight(16)
                .setLogBtnTextSizeDp(16)
                .setLogBtnBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_login_btn))
                .setSwitchAccHidden(false)
                .setSwitchAccText("切换帐号 >")
                .setSwitchAccTextColor(0xff4d70ff)
                .setSwitchAccTextSizeDp(15)
                .setSwitchOffsetY(416)
                .setAppPrivacyColor(0xff757575, 0xff757575)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyOne("《用户协议》", AppUrls.getUserAgreementUrl())
                .setAppPrivacyTwo("《隐私协议》", AppUrls.getPrivacyPolicyUrl())
                .setCheckedImgDrawable(ContextCompat.getDrawable(context,R.drawable.check_on))
                .setUncheckedImgDrawable(ContextCompat.getDrawable(context,R.drawable.check_off))
                .setPrivacyOffsetY(362)
                .create();

        //2.拉起授权页调用
        phoneAuthHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener);
        //2.1 设置自定义授权页
        phoneAuthHelper.setAuthUIConfig(authUIConfig);
        //2.2 开启日志
        phoneAuthHelper.getReporter().setLoggerEnable(true);
        // authInfo is passed to the SDK unchanged and is the only caller-supplied setting in
        // initSdk.
        phoneAuthHelper.setAuthSDKInfo(authInfo);
        //2.3 设置页面点击事件监听
        phoneAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // Clicks on page controls are only logged by their code; no other action is taken.
                Logger.log(TAG, "onClick：" + code);
            }
        });
    }

    /**
     * Returns the field directly. It is null until initSdk or startSytaRex runs.
     */
    public static PhoneNumberAuthHelper getAuthHelper(SytaRexHelper helper) {
        return helper.phoneAuthHelper;
    }

    /**
     * Both token handlers call this, and the success path calls it twice for a 600000 result, once
     * on entry and once after the callback.
     */
    public static void resetLoginState(SytaRexHelper helper) {
        helper.onLoginCompleted();
    }

    /**
     * A static read of callback, in the same form as getAuthHelper; it returns null if setCallback
     * was never called.
     */
    public static LoginCallback getCallback(SytaRexHelper helper) {
        return helper.callback;
    }

}
