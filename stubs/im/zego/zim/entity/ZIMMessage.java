/*
 * Plain stand-in for the Zego ZIM chat SDK type im.zego.zim.entity.ZIMMessage (no served package; see ZIM).
 * Only what the project uses.
 */
package im.zego.zim.entity;

/** ZIM fills these in when the message is sent. */
public class ZIMMessage {
    public String senderUserID;
    public String conversationID;
    public long timestamp;

    public String getSenderUserID() {
        return senderUserID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
