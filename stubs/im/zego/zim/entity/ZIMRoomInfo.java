/*
 * Plain stand-in for the Zego ZIM chat SDK type im.zego.zim.entity.ZIMRoomInfo (no served package; see ZIM).
 * Only what the project uses.
 */
package im.zego.zim.entity;

public class ZIMRoomInfo {
    public String roomID;
    public String roomName;

    public ZIMRoomInfo(String roomID, String roomName) {
        this.roomID = roomID;
        this.roomName = roomName;
    }
}
