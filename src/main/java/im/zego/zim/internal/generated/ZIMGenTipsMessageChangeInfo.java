/*
 * Describes one change as a set of independent fields: two int codes, three group strings, a
 * mute-info object, a new-owner object, an int role, a long time and three booleans. Nothing here
 * links Type or GroupDataFlag to which other fields are filled, so any combination can be stored.
 * Fields that are never set keep their defaults. Classes in the same package read the values
 * through the getters or directly.
 */
package im.zego.zim.internal.generated;

final class ZIMGenTipsMessageChangeInfo {
    /**
     * Type and GroupDataFlag are bare ints with no enum or range check, so any value is kept
     * exactly as given.
     */
    int Type;
    int GroupDataFlag;
    String GroupName;
    String GroupNotice;
    String GroupAvatarUrl;
    ZIMGenGroupMuteInfo GroupMuteInfo;
    ZIMGenInnerUserInfo GroupNewOwner;
    boolean IsUpdateOwner;
    int Role;
    /**
     * Held as a long, unlike the int fields. After the empty constructor it reads 0, which a
     * reader cannot tell apart from an explicitly stored 0.
     */
    long MuteExpiredTime;
    boolean IsPinned;
    boolean IsNullFromJava;

    /**
     * The strings and both nested objects start null, the ints and the long start at 0, and the
     * booleans start false.
     */
    public ZIMGenTipsMessageChangeInfo() {}

    public String getGroupAvatarUrl() {
        return GroupAvatarUrl;
    }

    public int getGroupDataFlag() {
        return GroupDataFlag;
    }

    public ZIMGenGroupMuteInfo getGroupMuteInfo() {
        return GroupMuteInfo;
    }

    public String getGroupName() {
        return GroupName;
    }

    public ZIMGenInnerUserInfo getGroupNewOwner() {
        return GroupNewOwner;
    }

    public String getGroupNotice() {
        return GroupNotice;
    }

    public boolean getIsNullFromJava() {
        return IsNullFromJava;
    }

    public boolean getIsPinned() {
        return IsPinned;
    }

    public boolean getIsUpdateOwner() {
        return IsUpdateOwner;
    }

    public long getMuteExpiredTime() {
        return MuteExpiredTime;
    }

    public int getRole() {
        return Role;
    }

    public int getType() {
        return Type;
    }

    public void setGroupAvatarUrl(String GroupAvatarUrl) {
        this.GroupAvatarUrl = GroupAvatarUrl;
    }

    public void setGroupDataFlag(int GroupDataFlag) {
        this.GroupDataFlag = GroupDataFlag;
    }

    public void setGroupMuteInfo(ZIMGenGroupMuteInfo GroupMuteInfo) {
        this.GroupMuteInfo = GroupMuteInfo;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    /**
     * Stores the given owner object by reference. This call does not change IsUpdateOwner, so the
     * two can disagree until both are set.
     */
    public void setGroupNewOwner(ZIMGenInnerUserInfo GroupNewOwner) {
        this.GroupNewOwner = GroupNewOwner;
    }

    public void setGroupNotice(String GroupNotice) {
        this.GroupNotice = GroupNotice;
    }

    public void setIsNullFromJava(boolean IsNullFromJava) {
        this.IsNullFromJava = IsNullFromJava;
    }

    public void setIsPinned(boolean IsPinned) {
        this.IsPinned = IsPinned;
    }

    public void setIsUpdateOwner(boolean IsUpdateOwner) {
        this.IsUpdateOwner = IsUpdateOwner;
    }

    public void setMuteExpiredTime(long MuteExpiredTime) {
        this.MuteExpiredTime = MuteExpiredTime;
    }

    public void setRole(int Role) {
        this.Role = Role;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String toString() {
        return "ZIMGenTipsMessageChangeInfo{Type=" + Type + ",GroupDataFlag=" + GroupDataFlag + ",GroupName=" + GroupName + ",GroupNotice=" + GroupNotice + ",GroupAvatarUrl=" + GroupAvatarUrl + ",GroupMuteInfo=" + GroupMuteInfo + ",GroupNewOwner=" + GroupNewOwner + ",IsUpdateOwner=" + IsUpdateOwner + ",Role=" + Role + ",MuteExpiredTime=" + MuteExpiredTime + ",IsPinned=" + IsPinned + ",IsNullFromJava=" + IsNullFromJava + "}";
    }

    /**
     * Takes twelve arguments, assigned in field order. Several adjacent ones share a type, such as
     * Type and GroupDataFlag or the three strings, so a swapped pair compiles and lands in the
     * wrong fields.
     */
    public ZIMGenTipsMessageChangeInfo(int Type, int GroupDataFlag, String GroupName, String GroupNotice, String GroupAvatarUrl, ZIMGenGroupMuteInfo GroupMuteInfo, ZIMGenInnerUserInfo GroupNewOwner, boolean IsUpdateOwner, int Role, long MuteExpiredTime, boolean IsPinned, boolean IsNullFromJava) {
        this.Type = Type;
        this.GroupDataFlag = GroupDataFlag;
        this.GroupName = GroupName;
        this.GroupNotice = GroupNotice;
        this.GroupAvatarUrl = GroupAvatarUrl;
        this.GroupMuteInfo = GroupMuteInfo;
        this.GroupNewOwner = GroupNewOwner;
        this.IsUpdateOwner = IsUpdateOwner;
        this.Role = Role;
        this.MuteExpiredTime = MuteExpiredTime;
        this.IsPinned = IsPinned;
        this.IsNullFromJava = IsNullFromJava;
    }

}
