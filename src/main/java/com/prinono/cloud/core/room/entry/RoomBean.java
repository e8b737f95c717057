package com.prinono.cloud.core.room.entry;

import java.util.List;

/**
 * rcmnqRoom/getUserRoomListInfo: the rooms the user created and the rooms the user joined.
 */
public class RoomBean {
    public List<RoomItemBean> createroomlist;
    public List<RoomItemBean> joinroomlist;
}
