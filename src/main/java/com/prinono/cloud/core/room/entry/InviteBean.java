package com.prinono.cloud.core.room.entry;

public class InviteBean {
    public long id;
    public int wjroomid;
    public int status;
    public int msgcode;
    public String msgcontent;
}
