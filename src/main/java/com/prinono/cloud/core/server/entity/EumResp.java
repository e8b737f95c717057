package com.prinono.cloud.core.server.entity;

import java.util.List;

/**
 * The answer to a share or recovery of a device: the users it is shared with.
 */
public class EumResp {
    public List<userShareBean> userShareList;

    public static class userShareBean {
    }
}
