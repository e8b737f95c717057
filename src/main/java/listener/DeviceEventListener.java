package listener;

import app.listener.DeviceGroup;

import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.device.GamePlayer;
import com.prinono.cloud.core.device.Player;

import devices.DeviceItem;
import devices.DeviceListener;

/**
 * The device events as the home views name them, registered on DeviceController as its
 * DeviceListener: each controller report is handed on under the view's name.
 */
public abstract class DeviceEventListener implements DeviceListener {
    public abstract void onDeviceAdd(DeviceGroup device);

    public abstract void onDeviceRemove(DeviceGroup device);

    public abstract void onError(int errorCode);

    public abstract void onErrorDetail(int errorCode, String user, boolean isExit);

    public abstract void onGamePlayerChange(GamePlayer player);

    public abstract void onGamePlayerEvent(GamePlayer player, int type);

    public abstract void onGamePlayerReady(GamePlayer player);

    public abstract void onComputerImeNotify(Player computerPlayer, boolean isImeActive, int imeType, int actType, float width, float height);

    public abstract void onPlayerImeNotify(Player player, boolean isImeActive, int imeType, int actType);

    public abstract void onDeviceSelect(DeviceGroup device);

    public abstract void onDeviceOffline(DeviceGroup device);

    public abstract void onDeviceOnline(DeviceGroup device);

    public abstract void onDeviceUpdate(DeviceGroup device);

    public abstract void onDeviceStatusChange(DeviceGroup device);

    public abstract void onDeviceChange(DeviceGroup device);

    public abstract void onDeviceGameChange();

    public abstract void onWindowNotInForegroundNotify(DeviceGroup device, boolean isCovered);

    @Override
    public void onFetchError(int errorCode) {
        onError(errorCode);
    }

    @Override
    public void onRefresh() {
        onDeviceGameChange();
    }

    @Override
    public void onDeviceSelected(DeviceItem device) {
        onDeviceSelect(device);
    }

    @Override
    public void onDeviceAdded(DeviceItem device) {
        onDeviceAdd(device);
    }

    @Override
    public void onDeviceRemoved(DeviceItem device) {
        onDeviceRemove(device);
    }

    /** A change that turns a device on or off line is reported as that too. */
    @Override
    public void onDeviceChanged(DeviceItem device) {
        if (device.online) {
            onDeviceOnline(device);
        } else {
            onDeviceOffline(device);
        }
        onDeviceChange(device);
    }

    @Override
    public void onGamePlayerChanged(GamePlayer player) {
        onGamePlayerChange(player);
    }

    @Override
    public void onGameWindowAppear(GamePlayer player) {
        onGamePlayerReady(player);
    }

    @Override
    public void onGameStatusChanged(GamePlayer player, int captureMode) {
        onGamePlayerEvent(player, captureMode);
    }

    @Override
    public void onDisplayLocked(DeviceItem device) {
        onDeviceStatusChange(device);
    }

    @Override
    public void onDisplayUnlocked(DeviceItem device) {
        onDeviceStatusChange(device);
    }

    @Override
    public void onWindowNotInForeground(DeviceItem device, boolean exit) {
        onWindowNotInForegroundNotify(device, exit);
    }

    @Override
    public void onAndroidImeEnable(Player player, boolean enable, int imeOptions, int inputType) {
        onPlayerImeNotify(player, enable, imeOptions, inputType);
    }

    @Override
    public void onComputerImeEnable(Player player, boolean enable, int imeOptions, int inputType, int posX, int posY) {
        onComputerImeNotify(player, enable, imeOptions, inputType, posX, posY);
    }

    @Override
    public void onPushMessage(int msgId, String contentJson, boolean isPopup) {
    }
}
