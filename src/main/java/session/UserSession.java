package session;

import com.ld.projectcore.entity.UserInfo;
import com.ld.projectcore.entity.UserMedalInfo;
import com.ld.sdk.account.entry.info.Phone2PhoneTime;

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

    /** When the user's VIP ends (cutofftime). */
    public static long getVipExpireTime() {
        return session.cutofftime;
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

    // login
    /** A member while the membership's cut-off time (seconds) is ahead. */
    public static boolean isVip() {
        return session.cutofftime * 1000 > System.currentTimeMillis();
    }

    /** Real-name verification passed (isrealname 1). */
    public static boolean isVerified() {
        return session.isrealname == 1;
    }

    /** The user's medal of this id, null when the user has none. */
    public static UserMedalInfo getMedalInfo(int id) {
        if (session.medallist != null) {
            for (UserMedalInfo medal : session.medallist) {
                if (medal.id == id) {
                    return medal;
                }
            }
        }
        return null;
    }

    // mine: the VIP state (cutofftime in seconds; lifetime VIPs run past 2100)
    private static final long LIFETIME_CUTOFF = 4102444800L;

    /** Had VIP once, and it has run out. */
    public static boolean isExpiredVip() {
        return session.cutofftime > 0 && !isVip();
    }

    public static boolean isLifetimeVip() {
        return session.cutofftime >= LIFETIME_CUTOFF;
    }

    /** Ever had VIP (bought or given). */
    public static boolean isBuyVip() {
        return session.cutofftime > 0;
    }

    /** viptype 1 is SVIP, the others VIP (the mine tab's VIP list). */
    public static boolean isSvip(UserInfo info) {
        return info.viptype == 1 && info.cutofftime > System.currentTimeMillis() / 1000;
    }

    public static boolean isVip(UserInfo info) {
        return info.viptype != 1 && info.cutofftime > System.currentTimeMillis() / 1000;
    }

    /** Free (non-VIP) time left, in seconds. */
    public static long getNonVipFreeTimeLeft() {
        return session.residuetime;
    }

    /** Free VIP time earned by ads, in seconds. */
    public static long getAdVipFreeTime() {
        return session.vipexpl;
    }

    // p2p
    private static final Phone2PhoneTime timeInfo = new Phone2PhoneTime();

    /** Somebody is logged in: the session holds a user id and a token. */
    public static boolean isLogin() {
        return !getUserId().isEmpty() && session.token != null && !session.token.isEmpty();
    }

    /** The phone-to-phone control seconds used, as the server last reported them. */
    public static Phone2PhoneTime getTimeInfo() {
        return timeInfo;
    }

    /** A VIP member below the top tier (any viptype but 1). */
    public static boolean isMidVip() {
        return isVip() && session.viptype != 1;
    }

    /** A member of the top tier, SVIP (viptype 1). */
    public static boolean isHighVip() {
        return isVip() && session.viptype == 1;
    }
}
