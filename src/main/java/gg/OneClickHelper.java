package gg;

import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONException;

/**
 * One-click login through the carrier sign-in SDK: the SDK is given the app's secret, asked for
 * a login token, and its answer is handed to the callback (600000 carries the token).
 */
public class OneClickHelper {

    public interface Callback {
        void onSuccess(String token);

        void onFailure(String code, String msg);
    }

    private static final int TOKEN_TIMEOUT = 5000;
    private final Context context;
    private Callback callback;
    private String secret;
    private PhoneNumberAuthHelper authHelper;

    public OneClickHelper(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isSecretSet() {
        return secret != null;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void startLogin() {
        authHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                TokenRet tokenRet = parse(ret);
                if (tokenRet != null && "600000".equals(tokenRet.getCode()) && callback != null) {
                    callback.onSuccess(tokenRet.getToken());
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                TokenRet tokenRet = parse(ret);
                if (callback != null) {
                    callback.onFailure(tokenRet == null ? "1024" : tokenRet.getCode(), tokenRet == null ? "" : tokenRet.getMsg());
                }
            }
        });
        authHelper.setAuthSDKInfo(secret);
        authHelper.checkEnvAvailable();
        authHelper.getLoginToken(context, TOKEN_TIMEOUT);
    }

    private static TokenRet parse(String ret) {
        try {
            return TokenRet.fromJson(ret);
        } catch (JSONException e) {
            return null;
        }
    }

    public void quitLoginPage() {
        if (authHelper != null) {
            authHelper.quitLoginPage();
        }
    }
}
