package com.prinono.cloud.core.server.bean;

public class GroupingRsp {
    public int groupid;
    public String groupname;
    public int num;
}
