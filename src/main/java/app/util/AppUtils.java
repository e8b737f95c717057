package app.util;

/**
 * App-wide values kept outside the utilcode AppUtils.
 */
public final class AppUtils {
    /** The name the cloud list gives this phone. */
    public static String currentDeviceName;

    /**
     * A device-info row as the lists show it: the value under key when the row is a JSON object,
     * else the row itself.
     */
    public static String formatInfo(String info, String key) {
        try {
            return new org.json.JSONObject(info).optString(key, info);
        } catch (org.json.JSONException | NullPointerException e) {
            return info;
        }
    }

    private AppUtils() {
    }
}
