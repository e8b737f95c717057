package com.prinono.cloud.core.phone2phone;

import com.prinono.cloud.core.device.Player;

/**
 * A phone of the user that this phone can control, keyed by its bare device id.
 */
public class PhonePlayer extends Player {
    /** LdMessage.DevicesType number of the phone. */
    public int devicesType;

    public void setDevicesType(int devicesType) {
        this.devicesType = devicesType;
    }

    public boolean isAndroid() {
        return devicesType == com.ld.cloud.core.LdMessage.DevicesType.TYPE_ANDROID_VALUE;
    }

    public boolean isIos() {
        return devicesType == com.ld.cloud.core.LdMessage.DevicesType.TYPE_IOS_VALUE;
    }
}
