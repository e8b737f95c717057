package com.prinono.cloud.core.server.bean;

/**
 * A device of the user's list: a computer or a phone.
 */
public class UserDeviceBean {
    public String channel;
    public String devicename;
    public int devicetype;
    public String rcmac;
    public int pcid;
    public String deviceUID;
}
