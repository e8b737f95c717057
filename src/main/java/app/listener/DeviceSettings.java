package app.listener;

import app.storage.KvStore;

import java.util.HashSet;
import java.util.Set;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * Per-device records and settings: when a device was last seen online and over which network.
 */
public final class DeviceSettings {
    private DeviceSettings() {
    }

    public static void saveOnline(String deviceId) {
        KvStore.putLong("device_online_" + deviceId, System.currentTimeMillis());
    }

    public static void saveNetwork(String deviceId, NetworkUtils.NetworkType type) {
        KvStore.putString("device_network_" + deviceId, type.name());
    }

    // mine: the problem flags this device raised (AppConfig.getFlagKeys reads them); feedback clears them
    public static final String FLAGS = "device_flags";

    public static void setFlag(String key, boolean on) {
        Set<String> flags = new HashSet<>(KvStore.getStringSet(FLAGS, new HashSet<>()));
        if (on) flags.add(key);
        else flags.remove(key);
        KvStore.putStringSet(FLAGS, flags);
    }
}
