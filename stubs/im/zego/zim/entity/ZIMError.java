/*
 * Plain stand-in for the Zego ZIM chat SDK type im.zego.zim.entity.ZIMError (no served package; see ZIM).
 * Only what the project uses.
 */
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMErrorCode;

public class ZIMError {
    public ZIMErrorCode code;
    public String message;

    public ZIMError(ZIMErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }
}
