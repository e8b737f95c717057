package com.prinono.cloud.core.server.entity;

public class DeleteComputerReq {
    public String deviceid;
    public String uid;
    public String token;
    public String devicename;
    public String rcmac;
    public int pcid;
    public String optype;
    public String clienttype;
}
