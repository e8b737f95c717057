package com.prinono.cloud.core.server.entity;

public class DeviceReq {
    public String deviceid;
    public String uid;
    public String token;
    public String shareuname;
    public String rcmac;
    public String mnqsid;
    public int optionauth;
    public int isob;
    public String mnqname;
    public String optype;
    public String devicename;
}
