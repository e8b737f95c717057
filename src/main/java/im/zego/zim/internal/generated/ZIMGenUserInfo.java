/*
 * Stores a user's ID, name, avatar URL and extended data as four strings, plus a boolean flag. It
 * has getters, setters, a text form and a positional constructor. No field is validated, so empty
 * or null strings are kept as given.
 */
package im.zego.zim.internal.generated;

final class ZIMGenUserInfo {
    String UserID;
    String UserName;
    String UserAvatarUrl;
    String UserExtendedData;
    boolean IsNullFromJava;

    /**
     * All four strings start as null, and toString then prints each of them as null.
     */
    public ZIMGenUserInfo() {}

    public boolean getIsNullFromJava() {
        return IsNullFromJava;
    }

    public String getUserAvatarUrl() {
        return UserAvatarUrl;
    }

    public String getUserExtendedData() {
        return UserExtendedData;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setIsNullFromJava(boolean IsNullFromJava) {
        this.IsNullFromJava = IsNullFromJava;
    }

    public void setUserAvatarUrl(String UserAvatarUrl) {
        this.UserAvatarUrl = UserAvatarUrl;
    }

    public void setUserExtendedData(String UserExtendedData) {
        this.UserExtendedData = UserExtendedData;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String toString() {
        return "ZIMGenUserInfo{UserID=" + UserID + ",UserName=" + UserName + ",UserAvatarUrl=" + UserAvatarUrl + ",UserExtendedData=" + UserExtendedData + ",IsNullFromJava=" + IsNullFromJava + "}";
    }

    /**
     * All four strings share a type, so passing UserName where UserID belongs compiles and stores
     * the two values swapped.
     */
    public ZIMGenUserInfo(String UserID, String UserName, String UserAvatarUrl, String UserExtendedData, boolean IsNullFromJava) {
        this.UserID = UserID;
        this.UserName = UserName;
        this.UserAvatarUrl = UserAvatarUrl;
        this.UserExtendedData = UserExtendedData;
        this.IsNullFromJava = IsNullFromJava;
    }

}
