package com.prinono.cloud.core.room.entry;

public class RoomUserPermissionsBean {
    public long id;
    public int msgcode;
    public int mtype;
}
