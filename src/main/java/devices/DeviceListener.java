package devices;

import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.device.GamePlayer;
import com.prinono.cloud.core.device.Player;

/**
 * What DeviceController reports about devices, players and games. Error 10: no devices, 11: the
 * device list could not be fetched.
 */
public interface DeviceListener {
    void onFetchError(int errorCode);

    void onRefresh();

    void onDeviceSelected(DeviceItem device);

    void onDeviceAdded(DeviceItem device);

    void onDeviceRemoved(DeviceItem device);

    void onDeviceChanged(DeviceItem device);

    void onPlayerChanged(Player player);

    void onGamePlayerChanged(GamePlayer player);

    void onGameWindowAppear(GamePlayer player);

    void onGameStatusChanged(GamePlayer player, int captureMode);

    void onGameKeyFailed(GamePlayer player, LdMessage.GameKeyFailedNotify.Type type, boolean isOpenError, int errorCode);

    void onDisplayLocked(DeviceItem device);

    void onDisplayUnlocked(DeviceItem device);

    void onWindowNotInForeground(DeviceItem device, boolean exit);

    void onAndroidImeEnable(Player player, boolean enable, int imeOptions, int inputType);

    void onComputerImeEnable(Player player, boolean enable, int imeOptions, int inputType, int posX, int posY);

    void onPushMessage(int msgId, String contentJson, boolean isPopup);
}
