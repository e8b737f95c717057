/*
 * Plain stand-in for the Zego ZIM chat SDK type im.zego.zim.entity.ZIMAppConfig (no served package; see ZIM).
 * Only what the project uses.
 */
package im.zego.zim.entity;

public class ZIMAppConfig {
    public long appID;
    public String appSign;
}
