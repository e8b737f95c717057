package com.prinono.cloud.core.device;

import com.prinono.cloud.core.server.entity.EumResp;

import java.io.Serializable;

/**
 * The owner of a player, or a user it is shared with.
 */
public class User implements Serializable {
    public String uid;
    public String name;
    public String avatar;
    public boolean isEnableOperate;

    public static User createShareUser(EumResp.userShareBean share) {
        return new User();
    }
}
