package com.prinono.cloud.core.server.bean;

public class VipEventInfo {
    public int counttype;
}
