package com.prinono.cloud.core.device;

import java.io.Serializable;

/**
 * A voice room a device is in.
 */
public class RoomInfo implements Serializable {
    public long roomId;
}
