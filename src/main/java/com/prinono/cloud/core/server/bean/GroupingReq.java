package com.prinono.cloud.core.server.bean;

import com.prinono.cloud.view.group.GroupingUpdateInfo;

import java.util.List;

public class GroupingReq {
    public String uid;
    public String token;
    public String deviceid;
    public int groupid;
    public String rcmac;
    public int mnqsid;
    public String groupname;
    public List<GroupingUpdateInfo> rcmnqlist;
}
