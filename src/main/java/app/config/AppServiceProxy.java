package app.config;

import android.provider.Settings;

import java.util.Locale;

import app.util.AppContextHolder;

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
}
