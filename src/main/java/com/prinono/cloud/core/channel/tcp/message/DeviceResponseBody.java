package com.prinono.cloud.core.channel.tcp.message;

/**
 * msgType 10004: this phone was recovered (changeType 1) or frozen (2) for residuetime seconds.
 */
public class DeviceResponseBody {
    public int changeType;
    public long residuetime;
    public String recoveryMsg;
    public String msgJson;
}
