package com.prinono.cloud.core.room;

import java.io.Serializable;

/**
 * A member of a voice room. memberType 1: the owner, 2: may operate the devices, 0: may not.
 */
public class RoomUser implements Serializable {
    public String uid;
    public String name;
    /** The name set in this room, if any. */
    public String nickname;
    public String avatar;
    public int memberType;
    /** Joined at, in seconds. */
    public long jointime;

    /** The nickname set in this room, else the account name. */
    public String displayNameInRoom() {
        return nickname == null || nickname.isEmpty() ? name : nickname;
    }

    /** An empty slot of the member grid that opens the invite. */
    public static class InviteRoomUser extends RoomUser {
    }
}
