package app.config;

/**
 * The overseas/mainland switch of the app (not a debug flag): mainland unless the setting
 * "app.overseas" is true.
 */
public final class ServerMode {

    private static boolean overseas = Boolean.getBoolean("app.overseas");

    private ServerMode() {
    }

    /** true for the overseas flavour, false for mainland. */
    public static boolean isDebugBuild() {
        return overseas;
    }

    /** true for the mainland flavour. */
    public static boolean isChinese() {
        return !overseas;
    }

    public static void setDebugBuild(boolean value) {
        overseas = value;
    }

    /** The app's channel code, as the API calls send it ("channelid"). */
    public static String getServerCode() {
        return "10500";
    }

    // mine: the channel code (setting "app.code", 201 unless set) and the update switches
    private static int code = Integer.getInteger("app.code", 201);

    /** Channel 201: auto-renewal only with the user's consent box ticked, and a second confirmation. */
    public static boolean isCode201() {
        return code == 201;
    }

    /** Setting "app.updateBlocked": no update check at all. */
    public static boolean isUpdateBlocked() {
        return Boolean.getBoolean("app.updateBlocked");
    }

    /** Setting "app.updateDisabled": the update check is switched off for this build. */
    public static boolean isUpdateDisabled() {
        return Boolean.getBoolean("app.updateDisabled");
    }

    // home: channel 500 offers no file upload (setting "app.code")
    public static boolean isCode500() {
        return code == 500;
    }

    // home: which client a scanned login QR code is for (settings "app.winMode", "app.directLogin")
    public static boolean isWinMode() {
        return Boolean.getBoolean("app.winMode");
    }

    public static boolean isAppMode() {
        return !isWinMode();
    }

    /** The scanned login text goes to the confirm popup as it is. */
    public static boolean isDirectLoginMode() {
        return Boolean.getBoolean("app.directLogin");
    }

    // p2p
    /** A channel where signing in is all that phone-to-phone control asks; this app has none. */
    public static boolean isLoginOnlyMode() {
        return false;
    }
}
