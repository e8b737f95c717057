package com.prinono.cloud.core.room.entry;

public class RoomPlayerBean {
    public String channelid;
    public String sourceid;
    public int mnqid;
    public int msid;
    public String rcmac;
    public String roomId;
    public int optionauth;
    public String shareruid;
    public String sharername;
}
