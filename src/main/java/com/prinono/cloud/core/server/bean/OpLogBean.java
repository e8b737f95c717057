package com.prinono.cloud.core.server.bean;

public class OpLogBean {
    public String uid;
    public String updatetime;
}
