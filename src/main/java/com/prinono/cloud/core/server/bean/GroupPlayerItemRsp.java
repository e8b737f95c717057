package com.prinono.cloud.core.server.bean;

public class GroupPlayerItemRsp {
    public String channelid;
    public int msid;
    public int mnqid;
    public String mnqname;
    public String rcmac;
}
