package com.prinono.cloud.core.server.bean;

public class VipEventInfo {
    public int counttype;
    // mine: the VIP event (userVip/getGameActivInfo); times in seconds
    public int activitytype;
    public String counttext;
    public int productid;
    public long nowtime;
    public long enddate;
    public EventGameInfo gameinfo;

    public boolean hasVipAct() {
        return activitytype != 0;
    }
}
