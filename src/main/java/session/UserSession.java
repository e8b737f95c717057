package session;

import com.ld.projectcore.entity.UserInfo;

import app.util.AppContextHolder;
import device.DeviceStateHelper;

/**
 * The current login session: who is logged in, with which token and source id. The account
 * manager hands its user info here when a login or a stored session is applied.
 */
public final class UserSession {

    private static UserInfo session = new UserInfo();

    private UserSession() {
    }

    public static void setSession(UserInfo info) {
        session = info == null ? new UserInfo() : info;
    }

    public static UserInfo getSession() {
        return session;
    }

    public static UserInfo getCurrent() {
        return session;
    }

    public static UserInfo getUserInfo() {
        return session;
    }

    public static UserInfo getVipInfo() {
        return session;
    }

    /** The logged-in user's id, "" when nobody is logged in. */
    public static String getUserId() {
        return session.userId == null ? "" : session.userId;
    }

    public static String getUid() {
        return getUserId();
    }

    public static String getSessionToken() {
        return session.token;
    }

    /** This device's id, as the requests carry it. */
    public static String getDeviceId() {
        return DeviceStateHelper.getDeviceId(AppContextHolder.context);
    }

    public static String getSourceId() {
        return session.sourceId;
    }

    public static String getUsername() {
        return session.userName;
    }

    public static String getAccountName() {
        return session.userName;
    }

    public static void clear() {
        session = new UserInfo();
    }

    // device
    /** The id this user has in the voice rooms' RTC and chat. */
    public static String getZegoUserId() {
        return getUid();
    }
}
