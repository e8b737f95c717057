/*
 * Pairs a ZIMGenUserStatus snapshot with a long expiry time, and has no boolean flag. The status
 * object is held by reference, so changes made to it elsewhere show through here.
 */
package im.zego.zim.internal.generated;

final class ZIMGenUserStatusSubscription {
    ZIMGenUserStatus UserStatus;
    long SubscribeExpiredTime;

    /**
     * After this constructor, UserStatus is null and SubscribeExpiredTime is 0.
     */
    public ZIMGenUserStatusSubscription() {}

    public long getSubscribeExpiredTime() {
        return SubscribeExpiredTime;
    }

    public ZIMGenUserStatus getUserStatus() {
        return UserStatus;
    }

    public void setSubscribeExpiredTime(long SubscribeExpiredTime) {
        this.SubscribeExpiredTime = SubscribeExpiredTime;
    }

    public void setUserStatus(ZIMGenUserStatus UserStatus) {
        this.UserStatus = UserStatus;
    }

    public String toString() {
        return "ZIMGenUserStatusSubscription{UserStatus=" + UserStatus + ",SubscribeExpiredTime=" + SubscribeExpiredTime + "}";
    }

    public ZIMGenUserStatusSubscription(ZIMGenUserStatus UserStatus, long SubscribeExpiredTime) {
        this.UserStatus = UserStatus;
        this.SubscribeExpiredTime = SubscribeExpiredTime;
    }

}
