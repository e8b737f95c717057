package session;

/**
 * The signed-in user's session. Only what the long link reads so far.
 */
public class UserSession {

    private static String uid = "";
    private static String deviceId = "";

    public static String getUid() {
        return uid;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
