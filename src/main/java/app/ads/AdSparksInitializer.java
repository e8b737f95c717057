/*
 * Sets up and starts the tracking SDK for one activity. It builds an InitConfig from a fixed app
 * id and the server code, sets the channel, debug, encryption, user-refresh and crash options, and
 * registers a config listener and a send listener. Every option and listener is set before
 * config.init() and initWithActivity, which receive the application instance, the config and the
 * activity. The csj_attribution value is set only after start-up. Of the callbacks, only
 * onIdLoaded and onConfigLoaded do anything, and both only log.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ld.projectcore.base.application.BaseApplication;

import applog.api.InitConfig;
import applog.api.SendListener;
import applog.api.TrackingSdk;

import app.config.ServerMode;

import callback.ConfigListener;

import logging.Logger;

import java.util.Map;

import org.json.JSONObject;

public class AdSparksInitializer {

    public static final String TAG = "AD--AdSparks:";

    public static void init(Activity activity) {
        // The server code goes in as its String form, built by string concatenation.
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "" + ServerMode.getServerCode());
        config.setChannelType(0);
        // Encryption is switched on the SDK itself, not on the config, unlike the other options.
        TrackingSdk.setEncryptEnabled(true);
        config.setDebugMode(false);
        TrackingSdk.setConfigListener(new ConfigListener() {
            @Override
            public void onConfigReceived(@Nullable Map<String, String> map, @Nullable Exception e) {

            }

            @Override
            public void onConfigUpdated(@Nullable Map<String, String> map, @Nullable Exception e) {

            }

            @Override
            public void onConfigFailed(@Nullable Exception e) {

            }
        });
        TrackingSdk.addSendListener(new SendListener() {
            @Override
            public void onIdLoaded(String deviceId, String installId, String ssid) {
                Logger.log(TAG, "AdSparks.onIdLoaded %s %s %s", deviceId, installId, ssid);

            }

            @Override
            public void onHeaderSet(String key, String value) {

            }

            @Override
            public void onConfigLoaded(boolean changed, JSONObject jsonObject) {
                Logger.log(TAG, "---测试---返回全部进组信息 ==> %s", "" + jsonObject.toString());
            }

            @Override
            public void onSendResult(boolean success, String value1, String value2, String value3, String value4,
                                     String value5, String value6) {
                TrackingSdk.getSdkVersion();
            }

            @Override
            public void onSessionLoaded(boolean changed, JSONObject jsonObject) {

            }
        });
        config.setUserRefreshEnabled(true);
        config.setReportCrash(false);
        config.init();
        TrackingSdk.initWithActivity(BaseApplication.getInstance(), config, activity);
        TrackingSdk.setValue("csj_attribution", 1);
        Logger.log(TAG, "AdSparks.init end");
    }
}
