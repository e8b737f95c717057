package com.ld.projectcore.entity;

public class NetGatewayReq {
    public String clienttype;
    public String rcmac;
    public String uid;
    public String token;
    public String deviceid;
    public String sourceid;
    public int showversion;
    public String udid;
    public String gameid;
    public int clienttypeno;
    public String clientversion;
}
