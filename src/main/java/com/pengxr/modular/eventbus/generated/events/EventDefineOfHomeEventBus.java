package com.pengxr.modular.eventbus.generated.events;

import app.listener.DeviceGroup;
import com.ld.projectcore.entity.UserInfo;
import com.pengxr.modular.eventbus.Event;
import com.prinono.cloud.core.device.Player;

/**
 * The app's own generated event definitions, written by hand (see EventDefineOfAppEventBus).
 */
public final class EventDefineOfHomeEventBus {

    private static final Event<Player> PLAYER_ROOM_INFO_CHANGE = new Event<>(false);
    private static final Event<String> NEW_DEVICE_ONLINE = new Event<>(false);
    private static final Event<String> SHOW_DEVICE_DROP_LIST = new Event<>(false);
    private static final Event<Integer> SCAN_DEVICE_ONLINE = new Event<>(false);
    private static final Event<Integer> CREATE_NEW_EMULATOR = new Event<>(false);
    private static final Event<DeviceGroup> MODIFY_DEVICE_NAME = new Event<>(false);
    private static final Event<String> ON_ACT_GAME_INSTALL = new Event<>(false);
    // Sticky: an install seen while no observer is registered still reaches the next one.
    private static final Event<String> ON_AD_ACT_GAME_INSTALL = new Event<>(true);
    private static final Event<UserInfo> UPDATE_USER_VIP_INFO = new Event<>(false);
    private static final Event<String> ON_BUY_VIP = new Event<>(false);

    public static Event<Player> playerRoomInfoChange() {
        return PLAYER_ROOM_INFO_CHANGE;
    }

    public static Event<String> newDeviceOnline() {
        return NEW_DEVICE_ONLINE;
    }

    public static Event<String> showDeviceDropList() {
        return SHOW_DEVICE_DROP_LIST;
    }

    public static Event<Integer> scanDeviceOnline() {
        return SCAN_DEVICE_ONLINE;
    }

    public static Event<Integer> createNewEmulator() {
        return CREATE_NEW_EMULATOR;
    }

    public static Event<DeviceGroup> modifyDeviceName() {
        return MODIFY_DEVICE_NAME;
    }

    public static Event<String> onActGameInstall() {
        return ON_ACT_GAME_INSTALL;
    }

    public static Event<String> onADActGameInstall() {
        return ON_AD_ACT_GAME_INSTALL;
    }

    public static Event<UserInfo> updateUserVipInfo() {
        return UPDATE_USER_VIP_INFO;
    }

    public static Event<String> onBuyVip() {
        return ON_BUY_VIP;
    }
}
