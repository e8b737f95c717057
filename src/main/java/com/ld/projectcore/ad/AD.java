package com.ld.projectcore.ad;

/**
 * The ad layer's types: an app that an ad offers and its state on this phone.
 */
public class AD {

    public static class AdPkgInfo {
        public String packageName;
        /** The app is installed on this phone. */
        public boolean isInstalled;
        /** It was installed through the ad's download. */
        public boolean isClickDownloadApp;
    }
}
