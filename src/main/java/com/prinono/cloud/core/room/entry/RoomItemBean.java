package com.prinono.cloud.core.room.entry;

public class RoomItemBean {
    public long wjroomid;
}
