/*
 * Plain stand-in for the Zego ZIM chat SDK type im.zego.zim.entity.ZIMUserInfo (no served package; see ZIM).
 * Only what the project uses.
 */
package im.zego.zim.entity;

public class ZIMUserInfo {
    public String userID;
    public String userName;

    public ZIMUserInfo(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }
}
