package com.prinono.cloud.core.server.bean;

import java.util.List;

/**
 * rcmnq/alllist: the user's computers, groups and phones.
 */
public class DeviceListResult {
    public List<UserDeviceBean> deviceList;
    public List<GroupingRsp> groupList;
    public List<UserDeviceBean> phonelist;
}
