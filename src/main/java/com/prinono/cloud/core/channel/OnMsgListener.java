package com.prinono.cloud.core.channel;

/**
 * Receives the reply to one request, or the timeout (error 1003) when none came.
 */
public interface OnMsgListener {
    void onReceive(MsgWrapper msg);
}
