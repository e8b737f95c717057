package devices;

import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.device.GamePlayer;
import com.prinono.cloud.core.device.Player;

/**
 * What DeviceController reports about devices, players and games. Error 10: no devices, 11: the
 * device list could not be fetched. A listener overrides the reports it needs.
 */
public interface DeviceListener {
    default void onFetchError(int errorCode) {
    }

    default void onRefresh() {
    }

    default void onDeviceSelected(DeviceItem device) {
    }

    default void onDeviceAdded(DeviceItem device) {
    }

    default void onDeviceRemoved(DeviceItem device) {
    }

    default void onDeviceChanged(DeviceItem device) {
    }

    default void onPlayerChanged(Player player) {
    }

    default void onGamePlayerChanged(GamePlayer player) {
    }

    default void onGameWindowAppear(GamePlayer player) {
    }

    default void onGameStatusChanged(GamePlayer player, int captureMode) {
    }

    default void onGameKeyFailed(GamePlayer player, LdMessage.GameKeyFailedNotify.Type type, boolean isOpenError, int errorCode) {
    }

    default void onDisplayLocked(DeviceItem device) {
    }

    default void onDisplayUnlocked(DeviceItem device) {
    }

    default void onWindowNotInForeground(DeviceItem device, boolean exit) {
    }

    default void onAndroidImeEnable(Player player, boolean enable, int imeOptions, int inputType) {
    }

    default void onComputerImeEnable(Player player, boolean enable, int imeOptions, int inputType, int posX, int posY) {
    }

    default void onPushMessage(int msgId, String contentJson, boolean isPopup) {
    }
}
