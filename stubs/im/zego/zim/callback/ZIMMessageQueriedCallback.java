/*
 * Plain stand-in for the Zego ZIM chat SDK type im.zego.zim.callback.ZIMMessageQueriedCallback (no served package; see ZIM).
 * Only what the project uses.
 */
package im.zego.zim.callback;

import java.util.ArrayList;

import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.enums.ZIMConversationType;

public interface ZIMMessageQueriedCallback {
    void onMessageQueried(String conversationID, ZIMConversationType conversationType, ArrayList<ZIMMessage> messageList, ZIMError errorInfo);
}
