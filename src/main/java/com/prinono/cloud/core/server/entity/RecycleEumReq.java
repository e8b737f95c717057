package com.prinono.cloud.core.server.entity;

public class RecycleEumReq {
    public String deviceid;
    public String uid;
    public String token;
    public int isall;
    public int mnqid;
    public String shareuid;
    public String rcmac;
    public String mnqsid;
}
