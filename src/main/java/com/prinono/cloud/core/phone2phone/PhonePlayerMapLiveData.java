package com.prinono.cloud.core.phone2phone;

import androidx.lifecycle.MutableLiveData;

import com.prinono.cloud.core.device.DeviceController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The linked phones by device id; observers get the map again on every change.
 */
public class PhonePlayerMapLiveData extends MutableLiveData<Map<String, PhonePlayer>> {
    public Map<String, PhonePlayer> playerMap = new LinkedHashMap<>();

    public Map<String, PhonePlayer> get() {
        return playerMap;
    }

    public void set(Map<String, PhonePlayer> map) {
        playerMap = map;
        postValue(map);
    }

    public Map<String, PhonePlayer> getPlayerMap() {
        return playerMap;
    }

    /** Called once the server has deleted the phone: it leaves the list. */
    public void removeDevice(String deviceId) {
        playerMap.remove(deviceId);
        postValue(playerMap);
    }

    public void bindDevice(String name, String deviceId) {
        PhonePlayer player = DeviceController.getOrCreatePhonePlayer(deviceId);
        player.playerName = name;
        playerMap.put(deviceId, player);
        postValue(playerMap);
    }
}
