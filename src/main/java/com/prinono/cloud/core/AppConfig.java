package com.prinono.cloud.core;

import app.config.AppUrls;

/**
 * The app's server-side configuration (rcmnq/init) and the ad-reward settings (userRelat/getAdJoinInfoV2).
 */
public class AppConfig {

    public static class AppConfigInfo {
    }

    public static class AdInfo {
    }

    public static class AdGameInfo {
        public String gamepagename;
    }

    // dialogs
    /** The picture of the security reminder, served beside the API. */
    public static final String SECURITY_IMAGE_URL = AppUrls.baseUrl + "/security.png";
}
