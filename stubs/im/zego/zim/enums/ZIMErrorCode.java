/*
 * Plain stand-in for the Zego ZIM chat SDK type im.zego.zim.enums.ZIMErrorCode (no served package; see ZIM).
 * Only what the project uses.
 */
package im.zego.zim.enums;

public enum ZIMErrorCode {
    SUCCESS, FAILED
}
