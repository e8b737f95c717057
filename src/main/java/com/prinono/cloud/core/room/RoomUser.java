package com.prinono.cloud.core.room;

/**
 * A member of a voice room as the room item lists it. memberType 0 is a member without control,
 * 2 a member with control of the room's devices.
 */
public class RoomUser {
    public String uid;
    public String name;
    public String nickname;
    public String avatar;
    public int memberType;
    public long jointime;

    /** The nickname set in this room, else the account name. */
    public String displayNameInRoom() {
        return nickname == null || nickname.isEmpty() ? name : nickname;
    }
}
