package com.prinono.cloud.core.room.entry;

import com.prinono.cloud.core.room.RoomUser;

import java.util.List;

public class RoomItemBean {
    public long wjroomid;
    public String wjroomname;
    public String ownuid;
    public int lockstatus;
    /** cutRoomSet "model": 1 automatic, 2 manual grant of control. */
    public int model = 1;
    /** cutRoomSet "m2_set". */
    public int m2_set;
    public List<RoomUser> userlist;
    /** The players shared in the room. */
    public List<RoomPlayerBean> rcmnqlist;
}
