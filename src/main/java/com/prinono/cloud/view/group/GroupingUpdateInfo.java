package com.prinono.cloud.view.group;

public class GroupingUpdateInfo {
    public String channelid;
    public int msid;
    public String mnqname;
    public String rcmac;
}
