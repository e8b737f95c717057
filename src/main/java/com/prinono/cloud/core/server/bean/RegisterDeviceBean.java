package com.prinono.cloud.core.server.bean;

public class RegisterDeviceBean {
    public String sourceid;
}
