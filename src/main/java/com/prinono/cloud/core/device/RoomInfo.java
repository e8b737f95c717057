package com.prinono.cloud.core.device;

import java.io.Serializable;

/**
 * A room a player has been added to.
 */
public class RoomInfo implements Serializable {
    public long roomId;

    public RoomInfo(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "RoomInfo[" + roomId + "]";
    }
}
