package com.prinono.cloud.core.server.bean;

/** The game event of userVip/getGameActivInfo; localdate is this phone's time when it was fetched. */
public class EventGameInfo {
    public int gameactivid;
    public String gamename;
    public String gameicon;
    public String gamepagename;
    public String fixedimgurl;
    public String wordtext;
    public String jumppath;
    public int jumptype;
    public int rank;
    public long enddate;
    public long localdate;
}
