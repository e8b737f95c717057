/*
 * Plain stand-in for the Zego ZIM chat SDK type im.zego.zim.callback.ZIMRoomJoinedCallback (no served package; see ZIM).
 * Only what the project uses.
 */
package im.zego.zim.callback;

import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMRoomInfo;

public interface ZIMRoomJoinedCallback {
    void onRoomJoined(ZIMRoomInfo roomInfo, ZIMError errorInfo);
}
