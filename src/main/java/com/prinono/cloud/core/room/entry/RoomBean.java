package com.prinono.cloud.core.room.entry;

public class RoomBean {
}
