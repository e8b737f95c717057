package com.prinono.cloud.core.server.bean;

import java.util.List;

public class OpLogReqBean {
    public String deviceid;
    public String uid;
    public String token;
    public List<OpLogInfo> rcmnqlist;
}
