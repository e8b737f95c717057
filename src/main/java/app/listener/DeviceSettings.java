package app.listener;

import app.AppContext;
import app.storage.KvStore;

import java.util.HashSet;
import java.util.Set;
import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.channel.MessageUtils;
import com.prinono.cloud.core.channel.MsgRequest;
import com.prinono.cloud.core.channel.MsgWrapper;
import com.prinono.cloud.core.device.HardwareInfo;
import com.prinono.cloud.core.device.Player;

import devices.DeviceItem;
import devices.PlayerCallback;

import app.util.Callbacks;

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

    // home: the cloud-phone commands of the home tiles, sent to the phone's computer as console
    // commands (CommandReq); 0 is success, 1 refused before sending (player offline)
    public static void powerOn(Player player, PlayerCallback callback) {
        sendPlayerCommand(player, "launch --index " + player.playerIndex, callback);
    }

    public static void shutdown(Player player, PlayerCallback callback) {
        sendPlayerCommand(player, "quit --index " + player.playerIndex, callback);
    }

    public static void reboot(Player player, PlayerCallback callback) {
        sendPlayerCommand(player, "reboot --index " + player.playerIndex, callback);
    }

    public static void copy(Player player, PlayerCallback callback) {
        sendPlayerCommand(player, "copy --from " + player.playerIndex, callback);
    }

    public static void rename(Player player, String name, PlayerCallback callback) {
        sendPlayerCommand(player, "rename --index " + player.playerIndex + " --title " + name, callback);
    }

    public static void delete(DeviceItem device, Player player, ActionListener listener) {
        sendCommand(player.deviceId, player.playerIndex, "remove --index " + player.playerIndex, code -> listener.onAction(device, code));
    }

    public static void modifyHardware(Player player, HardwareInfo info, PlayerCallback callback) {
        sendPlayerCommand(player, "modify --index " + player.playerIndex + " --cpu " + info.cpu + " --memory " + info.memory
                + " --resolution " + info.width + "," + info.height + "," + info.dpi + " --root " + (info.isRoot ? 1 : 0), callback);
    }

    /** type: the Android version code of CreateEmulatorPopup (0, 1, 5 or 10). */
    public static void createCloudPhone(DeviceGroup device, int type, ActionListener listener) {
        sendCommand(device.id, -1, "add --type " + type, code -> listener.onAction(device, code));
    }

    private static void sendPlayerCommand(Player player, String command, PlayerCallback callback) {
        if (player.offline()) {
            callback.onResult(player, 1);
            return;
        }
        sendCommand(player.deviceId, player.playerIndex, command, code -> callback.onResult(player, code));
    }

    private static void sendCommand(String deviceId, int index, String command, Callbacks.Callback<Integer> result) {
        MsgRequest request = new MsgRequest();
        request.channelId = deviceId;
        request.msgBody = MessageUtils.getCommand(index, command);
        request.timeout = 10000;
        request.listener = wrapper -> {
            LdMessage.Msg msg = wrapper.msg instanceof LdMessage.Msg ? (LdMessage.Msg) wrapper.msg : null;
            int code = MsgWrapper.isMsgSuccess(wrapper.error, msg) ? 0 : MsgWrapper.getMsgError(wrapper.error, msg);
            AppContext.getInstance().getDeviceManager().mainHandler.post(() -> {
                result.invoke(code);
                AppContext.getInstance().getDeviceManager().fetchAllDevicesQuiet();
            });
        };
        AppContext.getInstance().getChannelManager().sendMessage(request);
    }

    // rooms
    public static void setLogUploaded(String deviceId, boolean uploaded) {
        KvStore.putBoolean("device_log_uploaded_" + deviceId, uploaded);
    }
}
