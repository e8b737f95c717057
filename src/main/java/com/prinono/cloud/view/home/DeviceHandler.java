/*
 * Bridges device callbacks from a DeviceController into LiveData fields that the home screen can
 * observe. The constructor registers one DeviceEventListener. Each callback it handles logs the
 * event and pushes the received device, player, error code or a true flag into the matching field,
 * while the remaining callbacks do nothing. reset swaps every field for a fresh instance and
 * empties HomePageView.devices. Because setValue is used, the callbacks have to arrive on the main
 * thread.
 */
package com.prinono.cloud.view.home;

import androidx.lifecycle.MutableLiveData;

import app.home.HomePageView;
import listener.DeviceEventListener;
import app.listener.DeviceGroup;

import logging.Logger;

import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.device.DeviceController;
import com.prinono.cloud.core.device.GamePlayer;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.utils.SingleLiveEvent;

import java.util.Map;

public class DeviceHandler {
    /**
     * Prefix passed as the tag of every log line the listener writes, so all of this handler's
     * output can be filtered together.
     */
    public static final String LOG_TAG="Device--Handler:";
    public SingleLiveEvent<DeviceGroup> deviceAddEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<DeviceGroup> deviceRemoveEvent = new SingleLiveEvent<>();
    public MutableLiveData<DeviceGroup> deviceSelectData = new MutableLiveData<>();
    public MutableLiveData<DeviceGroup> deviceOfflineData = new MutableLiveData<>();
    public MutableLiveData<DeviceGroup> deviceOnlineData = new MutableLiveData<>();
    public MutableLiveData<Player> playerData = new MutableLiveData<>();
    public MutableLiveData<Map> mapData = new MutableLiveData<>();
    public MutableLiveData<GamePlayer> gamePlayerData = new MutableLiveData<>();
    public MutableLiveData<Player> selectedPlayer = new MutableLiveData<>();
    public MutableLiveData<Player> playerChangeData = new MutableLiveData<>();
    public MutableLiveData<DeviceGroup> deviceChangeData = new MutableLiveData<>();
    public MutableLiveData<Boolean> gameChangeData = new MutableLiveData<>();
    public MutableLiveData<DeviceGroup> windowBackgroundData = new MutableLiveData<>();
    public MutableLiveData<Integer> errorData = new MutableLiveData<>();
    /**
     * Declared with the MutableLiveData type but built as a SingleLiveEvent, and reset rebuilds it
     * the same way.
     */
    public MutableLiveData<DeviceSettingFragment.SettingResult> deviceSettingData = new SingleLiveEvent<>();
    /**
     * Each handled callback follows the same order: it logs first and then publishes, so the log
     * line appears even when no observer is attached.
     */
    public DeviceEventListener listener = new DeviceEventListener() {
        @Override
        public void onDeviceAdd(DeviceGroup device) {

            Logger.infoFormatted(LOG_TAG, "onDeviceAdd: "+device);
            // The null guard skips publishing if a caller has set the public field to null, in
            // which case the event is only logged.
            if (deviceAddEvent != null) {
                // setValue delivers synchronously and must run on the main thread, so
                // DeviceController has to invoke this listener there.
                deviceAddEvent.setValue(device);
            }
        }

        @Override
        public void onDeviceRemove(DeviceGroup device) {

            Logger.infoFormatted(LOG_TAG, "onDeviceRemove: "+device);
            if (deviceRemoveEvent != null) {
                deviceRemoveEvent.setValue(device);
            }
        }

        @Override
        public void onError(int errorCode) {

            Logger.infoFormatted(LOG_TAG, "onError: "+" code: " +errorCode);
            if (errorData != null) {
                errorData.setValue(errorCode);
            }
        }

        @Override
        public void onErrorDetail(int errorCode, String user, boolean isExit) {

        }

        @Override
        public void onPlayerChanged(Player player) {

            // Unlike the device callbacks, this one writes no log and forwards the player as it
            // is.
            if (playerData != null) {
                playerData.setValue(player);
            }
        }

        @Override
        public void onGamePlayerChange(GamePlayer player) {

        }

        @Override
        public void onGameKeyFailed(GamePlayer player, LdMessage.GameKeyFailedNotify.Type type, boolean isExit, int pmID) {

        }

        @Override
        public void onGamePlayerEvent(GamePlayer player, int type) {

        }

        @Override
        public void onGamePlayerReady(GamePlayer player) {

        }

        @Override
        public void onComputerImeNotify(Player computerPlayer,boolean isImeActive,int imeType, int actType, float width, float height) {

            // IME notifications are only logged, and none of their flags or sizes reach any
            // LiveData.
            Logger.infoFormatted(LOG_TAG, "onComputerImeNotify: "+computerPlayer.toString());
        }

        @Override
        public void onPlayerImeNotify(Player player, boolean isImeActive, int imeType, int actType) {

            Logger.infoFormatted(LOG_TAG, "onPlayerImeNotify: "+player.toString());
        }

        @Override
        public void onDeviceSelect(DeviceGroup device) {

            Logger.infoFormatted(LOG_TAG, "onDeviceSelect: "+device);
            if (deviceSelectData != null) {
                deviceSelectData.setValue(device);
            }
        }

        @Override
        public void onDeviceOffline(DeviceGroup device) {

            Logger.infoFormatted(LOG_TAG, "onDeviceOffline: "+device);
            if (deviceOfflineData != null) {
                deviceOfflineData.setValue(device);
            }
        }

        @Override
        public void onDeviceOnline(DeviceGroup device) {

            Logger.infoFormatted(LOG_TAG, "onDeviceOnline: "+device);
            if (deviceOnlineData != null) {
                deviceOnlineData.setValue(device);
            }
        }

        @Override
        public void onDeviceUpdate(DeviceGroup device) {

        }

        @Override
        public void onDeviceStatusChange(DeviceGroup device) {
        }

        @Override
        public void onDeviceChange(DeviceGroup device) {

            Logger.infoFormatted(LOG_TAG, "onDeviceChange: "+device);
            if (deviceChangeData != null) {
                deviceChangeData.setValue(device);
            }
        }

        @Override
        public void onDeviceGameChange() {

            Logger.infoFormatted(LOG_TAG, "onDeviceGameChange");
            if (gameChangeData != null) {
                // LiveData dispatches each setValue even when the value is unchanged, so observers
                // see every game change although the value is always true.
                gameChangeData.setValue(true);
            }
        }

        @Override
        public void onWindowNotInForegroundNotify(DeviceGroup device, boolean isCovered) {

            Logger.infoFormatted(LOG_TAG, "onWindowNotInForegroundNotify: "+device);
            if (windowBackgroundData != null) {
                // Only the device is published, so observers cannot read isCovered from
                // windowBackgroundData.
                windowBackgroundData.setValue(device);
            }
        }
    };

    /**
     * One listener is registered with the controller, which keeps a single set of listeners. It
     * reads the LiveData fields at call time, so after reset it writes into the new instances.
     */
    public DeviceHandler(DeviceController controller) {
        controller.addDeviceListener(listener);
    }

    /**
     * Creates new instances rather than clearing values. Observers attached earlier stay on the
     * old objects and get no further events until they observe the new fields.
     */
    public void reset() {
        deviceAddEvent = new SingleLiveEvent<>();
        deviceRemoveEvent = new SingleLiveEvent<>();
        deviceOfflineData = new MutableLiveData<>();
        deviceOnlineData = new MutableLiveData<>();
        playerData = new MutableLiveData<>();
        mapData = new MutableLiveData<>();
        gamePlayerData = new MutableLiveData<>();
        selectedPlayer = new MutableLiveData<>();
        playerChangeData = new MutableLiveData<>();
        deviceChangeData = new MutableLiveData<>();
        deviceSelectData = new MutableLiveData<>();
        gameChangeData = new MutableLiveData<>();
        windowBackgroundData = new MutableLiveData<>();
        errorData = new MutableLiveData<>();
        deviceSettingData = new SingleLiveEvent<>();

        // Also empties the static device collection in HomePageView, since that state is kept
        // outside this instance.
        HomePageView.devices.clear();
    }


}
