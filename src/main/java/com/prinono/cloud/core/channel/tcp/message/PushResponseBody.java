package com.prinono.cloud.core.channel.tcp.message;

/**
 * msgType 10003: a push (msgType 1 to the device list, 2 with type 1 a room invitation).
 */
public class PushResponseBody {
    public int msgType;
    public int type;
    public int msgid;
    public String contentjson;
}
