/*
 * Holds one user's status snapshot: the ID, an int online status, a list of platform codes, a
 * custom status string and three long timestamps. Unlike ZIMGenUserInfo and ZIMGenSelfUserInfo, it
 * has no IsNullFromJava field. Each timestamp is stored separately. Nothing here keeps
 * LastUpdateTime in step with the other two, so whatever fills the object decides whether they
 * agree.
 */
package im.zego.zim.internal.generated;

import java.util.ArrayList;

final class ZIMGenUserStatus {
    String UserID;
    int OnlineStatus;
    /**
     * Platforms are boxed Integer values in a list, so an entry can be null. Unboxing such an
     * entry into an int throws NullPointerException.
     */
    ArrayList<Integer> OnlinePlatforms;
    String CustomStatus;
    long LastUpdateTime;
    long LastOnlineStatusUpdateTime;
    long LastCustomStatusUpdateTime;

    public ZIMGenUserStatus() {}

    public String getCustomStatus() {
        return CustomStatus;
    }

    public long getLastCustomStatusUpdateTime() {
        return LastCustomStatusUpdateTime;
    }

    public long getLastOnlineStatusUpdateTime() {
        return LastOnlineStatusUpdateTime;
    }

    public long getLastUpdateTime() {
        return LastUpdateTime;
    }

    /**
     * Returns the list held by this object, not a copy, so changes made through the result alter
     * this object's contents.
     */
    public ArrayList<Integer> getOnlinePlatforms() {
        return OnlinePlatforms;
    }

    public int getOnlineStatus() {
        return OnlineStatus;
    }

    public String getUserID() {
        return UserID;
    }

    public void setCustomStatus(String CustomStatus) {
        this.CustomStatus = CustomStatus;
    }

    public void setLastCustomStatusUpdateTime(long LastCustomStatusUpdateTime) {
        this.LastCustomStatusUpdateTime = LastCustomStatusUpdateTime;
    }

    public void setLastOnlineStatusUpdateTime(long LastOnlineStatusUpdateTime) {
        this.LastOnlineStatusUpdateTime = LastOnlineStatusUpdateTime;
    }

    public void setLastUpdateTime(long LastUpdateTime) {
        this.LastUpdateTime = LastUpdateTime;
    }

    public void setOnlinePlatforms(ArrayList<Integer> OnlinePlatforms) {
        this.OnlinePlatforms = OnlinePlatforms;
    }

    public void setOnlineStatus(int OnlineStatus) {
        this.OnlineStatus = OnlineStatus;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String toString() {
        return "ZIMGenUserStatus{UserID=" + UserID + ",OnlineStatus=" + OnlineStatus + ",OnlinePlatforms=" + OnlinePlatforms + ",CustomStatus=" + CustomStatus + ",LastUpdateTime=" + LastUpdateTime + ",LastOnlineStatusUpdateTime=" + LastOnlineStatusUpdateTime + ",LastCustomStatusUpdateTime=" + LastCustomStatusUpdateTime + "}";
    }

    /**
     * The three timestamps are consecutive long parameters, so passing them in the wrong order
     * compiles without error.
     */
    public ZIMGenUserStatus(String UserID, int OnlineStatus, ArrayList<Integer> OnlinePlatforms, String CustomStatus, long LastUpdateTime, long LastOnlineStatusUpdateTime, long LastCustomStatusUpdateTime) {
        this.UserID = UserID;
        this.OnlineStatus = OnlineStatus;
        this.OnlinePlatforms = OnlinePlatforms;
        this.CustomStatus = CustomStatus;
        this.LastUpdateTime = LastUpdateTime;
        this.LastOnlineStatusUpdateTime = LastOnlineStatusUpdateTime;
        this.LastCustomStatusUpdateTime = LastCustomStatusUpdateTime;
    }

}
