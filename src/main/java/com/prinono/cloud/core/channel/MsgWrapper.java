package com.prinono.cloud.core.channel;

import com.ld.cloud.core.LdMessage;

/**
 * A received frame, decoded by MessageUtils.buildMsgWrapper. msg is an LdMessage.Msg for msgId
 * 10001, a JSON body for 10003-10007, else the raw bytes (or null when a Msg did not parse).
 */
public class MsgWrapper {
    /** No reply came in time. */
    public static final int ERROR_TIMEOUT = 1003;

    public String channelId;
    public Object msg;
    public boolean isResponseMsg;
    public int msgId;
    public int error;
    /** The id of this side's request that this message answers. */
    public int reqId;
    /** The sender's own request id, to answer with. */
    public int respId;

    public LdMessage.ErrorCode getErrorCode() {
        return msg instanceof LdMessage.Msg ? ((LdMessage.Msg) msg).getErrorCode() : LdMessage.ErrorCode.ERR_NoError;
    }

    public boolean isSuccess() {
        return msg instanceof LdMessage.Msg && isMsgSuccess(error, (LdMessage.Msg) msg);
    }

    public static boolean isMsgSuccess(int error, LdMessage.Msg msg) {
        return error == 0 && msg != null && msg.getErrorCode() == LdMessage.ErrorCode.ERR_NoError;
    }

    /**
     * The link's error if there is one, else the message's own error code.
     */
    public static int getMsgError(int error, LdMessage.Msg msg) {
        if (error != 0 || msg == null) {
            return error;
        }
        return msg.getErrorCodeValue();
    }

}
