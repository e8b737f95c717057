package com.prinono.cloud.core.server.bean;

public class ModifyDeviceNameBean {
    public String deviceid;
    public String uid;
    public String token;
    public String devicename;
    public String rcmac;
    public String optype;
    public String clienttype;
    public int mnqsid;
    public String mnqname;
}
