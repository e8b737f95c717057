/*
 * Keeps the known phone players in a PhonePlayerMapLiveData and forwards remove and name-binding
 * requests to it by device id. The controller calls removeDevice after a delete succeeds and
 * bindDevice after a rename succeeds.
 */
package app.phone2phone;

import app.listener.DeviceGroup;

import org.jetbrains.annotations.NotNull;

import com.prinono.cloud.core.phone2phone.PhonePlayer;
import com.prinono.cloud.core.phone2phone.PhonePlayerMapLiveData;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PhonePlayerViewModel extends DeviceGroup {
    @NotNull
    public PhonePlayerMapLiveData playerMapLiveData = new PhonePlayerMapLiveData();


    public final void removeDevice(@NotNull String devicesId) {
        Intrinsics.checkNotNullParameter(devicesId, "devicesId");
        playerMapLiveData.removeDevice(devicesId);
    }

    public final void bindDevice(@NotNull String text, @NotNull String devicesId) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(devicesId, "devicesId");
        playerMapLiveData.bindDevice(text, devicesId);
    }

    /**
     * Matches on each player's deviceId field, not on the map key, scanning every entry. An empty
     * map returns false.
     */
    public final boolean hasDevice(@NotNull String devicesId) {
        Intrinsics.checkNotNullParameter(devicesId, "devicesId");
        Map<String, PhonePlayer> map = playerMapLiveData.getPlayerMap();
        Intrinsics.checkNotNullExpressionValue(map, "getPlayerMap(...)");
        for (Map.Entry<String, PhonePlayer> entry : map.entrySet()) {
            if (Intrinsics.areEqual(entry.getValue().deviceId, devicesId)) {
                return true;
            }
        }
        return false;
    }

    @NotNull
    public final PhonePlayerMapLiveData getPlayerMapLiveData() {
        return playerMapLiveData;
    }

    /**
     * Swaps the whole live-data object, and later calls to the other methods go to the new one.
     */
    public final void setPlayerMapLiveData(@NotNull PhonePlayerMapLiveData phonePlayerMapLiveData) {
        Intrinsics.checkNotNullParameter(phonePlayerMapLiveData, "<set-?>");
        playerMapLiveData = phonePlayerMapLiveData;
    }
}
