/*
 * Plain stand-in for the Zego ZIM chat SDK type im.zego.zim.callback.ZIMEventHandler (no served package; see ZIM).
 * Only what the project uses.
 */
package im.zego.zim.callback;

import java.util.ArrayList;

import im.zego.zim.ZIM;
import im.zego.zim.entity.ZIMMessage;

public abstract class ZIMEventHandler {
    public void onReceiveRoomMessage(ZIM zim, ArrayList<ZIMMessage> messageList, String fromRoomID) {
    }
}
