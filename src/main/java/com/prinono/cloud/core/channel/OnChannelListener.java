package com.prinono.cloud.core.channel;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Link state and every message the link receives. All calls come on the main thread.
 */
public interface OnChannelListener {

    void onConnecting();

    /**
     * The session is open: the server answered the OnlineNotify.
     */
    void onConnect();

    void onDisConnect(int code);

    void onReceive(MsgWrapper msgWrapper);

    /**
     * The body of each received msgType 10001 frame.
     */
    default void onMessage(String channelId, byte[] message) throws InvalidProtocolBufferException {
    }

    default void onSend(String channelId, int msgId) {
    }

    default void onSendFailed(String channelId, int errCode) {
    }

    default void onStateChanged(String channelId, int state) {
    }
}
