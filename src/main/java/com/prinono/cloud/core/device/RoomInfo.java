package com.prinono.cloud.core.device;

import java.io.Serializable;

/**
 * A room a player has been added to.
 */
public class RoomInfo implements Serializable {
    public long roomId;
    /** 1 when room members may operate this player (modifyOptionauth2). */
    public int roomPlayerAuth;

    public RoomInfo(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "RoomInfo[" + roomId + "]";
    }
}
