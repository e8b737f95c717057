package app.nortavia;

import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.device.GamePlayer;
import com.prinono.cloud.core.device.Player;

import devices.DeviceItem;
import devices.DeviceListener;

/** A DeviceListener that ignores every report; a phone-to-phone screen overrides what it needs. */
public class PhoneSessionAdapter implements DeviceListener {
    @Override
    public void onFetchError(int errorCode) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDeviceSelected(DeviceItem device) {
    }

    @Override
    public void onDeviceAdded(DeviceItem device) {
    }

    @Override
    public void onDeviceRemoved(DeviceItem device) {
    }

    @Override
    public void onDeviceChanged(DeviceItem device) {
    }

    @Override
    public void onPlayerChanged(Player player) {
    }

    @Override
    public void onGamePlayerChanged(GamePlayer player) {
    }

    @Override
    public void onGameWindowAppear(GamePlayer player) {
    }

    @Override
    public void onGameStatusChanged(GamePlayer player, int captureMode) {
    }

    @Override
    public void onGameKeyFailed(GamePlayer player, LdMessage.GameKeyFailedNotify.Type type, boolean isOpenError, int errorCode) {
    }

    @Override
    public void onDisplayLocked(DeviceItem device) {
    }

    @Override
    public void onDisplayUnlocked(DeviceItem device) {
    }

    @Override
    public void onWindowNotInForeground(DeviceItem device, boolean exit) {
    }

    @Override
    public void onAndroidImeEnable(Player player, boolean enable, int imeOptions, int inputType) {
    }

    @Override
    public void onComputerImeEnable(Player player, boolean enable, int imeOptions, int inputType, int posX, int posY) {
    }

    @Override
    public void onPushMessage(int msgId, String contentJson, boolean isPopup) {
    }
}
