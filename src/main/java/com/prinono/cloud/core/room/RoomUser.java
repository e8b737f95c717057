package com.prinono.cloud.core.room;

import java.io.Serializable;

/**
 * A member of a voice room. memberType 0: may not operate the devices, 2: may operate them.
 */
public class RoomUser implements Serializable {
    public String uid;
    public String name;
    public String avatar;
    public int memberType;
    /** Joined at, in seconds. */
    public long jointime;
}
