package com.prinono.cloud.core.server.bean;

public class OpLogInfo {
    public String rcmac;
    public int msid;
}
