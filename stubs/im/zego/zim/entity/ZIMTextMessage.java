/*
 * Plain stand-in for the Zego ZIM chat SDK type im.zego.zim.entity.ZIMTextMessage (no served package; see ZIM).
 * Only what the project uses.
 */
package im.zego.zim.entity;

public class ZIMTextMessage extends ZIMMessage {
    public String message;

    public ZIMTextMessage(String message) {
        this.message = message;
    }
}
