package app.config;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Locale;
import java.util.Map;

import com.blankj.utilcode.util.NetworkUtils;

import analytics.LdAnalytics;

import app.util.AppContextHolder;

import com.ld.sdk.LoginInterface;

/**
 * The app's services as the shared code reaches them: login plug-in, device id, language.
 */
public enum AppServiceProxy {
    INSTANCE;

    /** The app key the account server knows this app by. */
    public String getAppKey() {
        return "1001";
    }

    public String getDeviceId() {
        return Settings.Secure.getString(AppContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    // misc
    public String getIpAddress() {
        return NetworkUtils.getIPAddress(true);
    }

    /** An analytics event to the collection service; "uid" and "regTime" among its parameters name the user. */
    public void logEvent(String eventId, Map<String, Object> map) {
        Object uid = map.get("uid");
        Object regTime = map.get("regTime");
        LdAnalytics.trackEvent(eventId, null, null, uid == null ? null : String.valueOf(uid),
                regTime instanceof Number ? ((Number) regTime).longValue() : null);
    }

    // login
    private LoginInterface loginInterface;

    /** The login plug-in the Application registers. */
    public LoginInterface getLoginInterface() {
        return loginInterface;
    }

    public void setLoginInterface(LoginInterface loginInterface) {
        this.loginInterface = loginInterface;
    }

    // start
    /**
     * Readies the login plug-in's one-click page as the splash opens (after the privacy consent):
     * the plug-in restores its state from an empty bundle, which makes its one-click helper.
     */
    public void showLoginDialog(Activity activity) {
        if (loginInterface != null) {
            loginInterface.restoreState(new Bundle());
        }
    }
}
