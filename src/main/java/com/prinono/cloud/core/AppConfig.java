package com.prinono.cloud.core;

/**
 * The app's server-side configuration (rcmnq/init) and the ad-reward settings (userRelat/getAdJoinInfoV2).
 */
public class AppConfig {

    public static class AppConfigInfo {
        // device
        public int minVersion;
        public int serverMinVersion;
        public String oneKeyUnlockKey;
        // viewer: the games' QQ group and the link that opens it
        public String gameQQ;
        public String gameQQTokenKey;
        public String gameOpenUri;
    }

    public static class AdInfo {
    }

    public static class AdGameInfo {
        public String gamepagename;
    }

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
}
