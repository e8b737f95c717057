package com.prinono.cloud.core.channel;

import com.ld.cloud.core.LdMessage;

/**
 * One message to a device. reqId 0 takes the next sequence number; respId answers the peer's
 * request with that id. Without sendOnly, the listener gets the reply, or error 1003 once
 * timeout ms (0 = wait forever) passed retryCount + 1 times.
 */
public class MsgRequest {
    /** The frame's msgType; 0 means 10001. */
    public int msgId;
    public int reqId;
    public int respId;
    public String channelId;
    public LdMessage.Msg msgBody;
    public int timeout;
    public int retryCount;
    public boolean sendOnly;
    public OnMsgListener listener;
}
