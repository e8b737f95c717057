package com.prinono.cloud.core.aircontrol.bean;

public class ServerTimeInfo {
    /** the server's time, in seconds */
    public long nowtime;

    public Long getNow() {
        return nowtime;
    }
}
