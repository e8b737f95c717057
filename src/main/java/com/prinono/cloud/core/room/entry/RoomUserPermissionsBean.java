package com.prinono.cloud.core.room.entry;

public class RoomUserPermissionsBean {
    public int id;
    public int msgcode;
    public int mtype;
}
