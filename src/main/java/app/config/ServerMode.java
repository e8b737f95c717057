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

    public static void setDebugBuild(boolean value) {
        overseas = value;
    }

    /** The app's channel code, as the API calls send it ("channelid"). */
    public static String getServerCode() {
        return "10500";
    }
}
