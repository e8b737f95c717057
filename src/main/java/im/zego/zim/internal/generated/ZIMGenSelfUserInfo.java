/*
 * Groups a user's rule, full information and status into one mutable holder with a boolean flag.
 * It is filled either by setters after the empty constructor or by the positional constructor.
 */
package im.zego.zim.internal.generated;

final class ZIMGenSelfUserInfo {
    ZIMGenUserRule UserRule;
    ZIMGenFullUserInfo UserFullInfo;
    ZIMGenUserStatus UserStatus;
    boolean IsNullFromJava;

    /**
     * All three nested objects start as null and IsNullFromJava as false.
     */
    public ZIMGenSelfUserInfo() {}

    public boolean getIsNullFromJava() {
        return IsNullFromJava;
    }

    public ZIMGenFullUserInfo getUserFullInfo() {
        return UserFullInfo;
    }

    public ZIMGenUserRule getUserRule() {
        return UserRule;
    }

    public ZIMGenUserStatus getUserStatus() {
        return UserStatus;
    }

    public void setIsNullFromJava(boolean IsNullFromJava) {
        this.IsNullFromJava = IsNullFromJava;
    }

    /**
     * Each setter keeps the passed object itself, not a copy, so the holder and the caller share
     * it and a change made by either is seen by both.
     */
    public void setUserFullInfo(ZIMGenFullUserInfo UserFullInfo) {
        this.UserFullInfo = UserFullInfo;
    }

    public void setUserRule(ZIMGenUserRule UserRule) {
        this.UserRule = UserRule;
    }

    public void setUserStatus(ZIMGenUserStatus UserStatus) {
        this.UserStatus = UserStatus;
    }

    public String toString() {
        return "ZIMGenSelfUserInfo{UserRule=" + UserRule + ",UserFullInfo=" + UserFullInfo + ",UserStatus=" + UserStatus + ",IsNullFromJava=" + IsNullFromJava + "}";
    }

    public ZIMGenSelfUserInfo(ZIMGenUserRule UserRule, ZIMGenFullUserInfo UserFullInfo, ZIMGenUserStatus UserStatus, boolean IsNullFromJava) {
        this.UserRule = UserRule;
        this.UserFullInfo = UserFullInfo;
        this.UserStatus = UserStatus;
        this.IsNullFromJava = IsNullFromJava;
    }

}
