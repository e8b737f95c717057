package com.prinono.cloud.core;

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
}
