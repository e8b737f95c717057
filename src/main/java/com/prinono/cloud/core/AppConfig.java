package com.prinono.cloud.core;

import app.api.ApiClient;
import app.config.AppUrls;
import rx.RxSchedulers;

/**
 * The app's server-side configuration (rcmnq/init) and the ad-reward settings (userRelat/getAdJoinInfoV2).
 */
public class AppConfig {

    public static class AppConfigInfo {
        // device
        public int minVersion;
        public int serverMinVersion;
        public String oneKeyUnlockKey;
        // p2p
        /** Seconds of phone-to-phone control a user without VIP may use. */
        public int noVipApp2appUse;
    }

    public static class AdInfo {
    }

    public static class AdGameInfo {
        public String gamepagename;
    }

    // dialogs
    /** The picture of the security reminder, served beside the API. */
    public static final String SECURITY_IMAGE_URL = AppUrls.baseUrl + "/security.png";

    // device
    /** The server configuration (rcmnq/init) as the long link reads it. */
    public static AppConfigInfo config = new AppConfigInfo();

    /** The oldest computer version this app works with. */
    public static int getMinVersion() {
        return config.minVersion;
    }

    /** The oldest app version the server accepts. */
    public static int getServerMinVersion() {
        return config.serverMinVersion;
    }

    // p2p
    public static final AppConfig instance = new AppConfig();

    public int getNoVipApp2appUse() {
        return config.noVipApp2appUse;
    }

    /** Loads the server configuration (rcmnq/init) into config. */
    public static void load() {
        ApiClient.getInstance().getAppConfig().compose(RxSchedulers.ioToMain()).subscribe(response -> {
            if (response.isSuccess() && response.data != null) {
                config = response.data;
            }
        }, error -> { });
    }
}
