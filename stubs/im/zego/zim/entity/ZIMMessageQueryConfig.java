/*
 * Plain stand-in for the Zego ZIM chat SDK type im.zego.zim.entity.ZIMMessageQueryConfig (no served package; see ZIM).
 * Only what the project uses.
 */
package im.zego.zim.entity;

public class ZIMMessageQueryConfig {
    public ZIMMessage nextMessage;
    public int count;
}
