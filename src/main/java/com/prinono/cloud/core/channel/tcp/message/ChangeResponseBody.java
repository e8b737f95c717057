package com.prinono.cloud.core.channel.tcp.message;

/**
 * msgType 10005: a device, group or room list changed. operate is "add", "update" or "delete".
 */
public class ChangeResponseBody {
    public int changeType;
    public String listId;
    public String operate;
    public String detailid;
    public String replenish;

    public boolean isDelete() {
        return "delete".equals(operate);
    }

    public boolean isAppend() {
        return "add".equals(operate);
    }
}
