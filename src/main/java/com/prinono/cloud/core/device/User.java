package com.prinono.cloud.core.device;

import com.prinono.cloud.core.server.entity.EumResp;

import java.io.Serializable;

/**
 * A user of a device: its owner or someone it is shared with.
 */
public class User implements Serializable {
    public String uid;
    public String name;
    public String avatar;
    public boolean isEnableOperate;

    public static User createShareUser(EumResp.userShareBean share) {
        User user = new User();
        user.uid = share.shareuid;
        user.name = share.shareuname;
        user.isEnableOperate = share.optionauth == 1;
        return user;
    }
}
