package app.listener;

import app.storage.KvStore;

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

    // rooms
    public static void setLogUploaded(String deviceId, boolean uploaded) {
        KvStore.putBoolean("device_log_uploaded_" + deviceId, uploaded);
    }
}
