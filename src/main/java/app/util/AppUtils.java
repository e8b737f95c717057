package app.util;

/**
 * App-wide values kept outside the utilcode AppUtils.
 */
public final class AppUtils {
    /** The name the cloud list gives this phone. */
    public static String currentDeviceName;

    private AppUtils() {
    }
}
