package com.prinono.cloud.core.aircontrol.bean;

/**
 * A phone or computer that watches or controls this phone: its device, user and address.
 */
public class ClientPlayerInfo {
    private final String devicesId;
    private final String devicesName;
    private final String userName;
    private final long uid;
    private final String ipPort;
    private final String clientType;
    private final boolean noScanCodeConnect;

    public ClientPlayerInfo(String devicesId, String devicesName, String userName, long uid, String ipPort,
                            String clientType, boolean noScanCodeConnect) {
        this.devicesId = devicesId;
        this.devicesName = devicesName;
        this.userName = userName;
        this.uid = uid;
        this.ipPort = ipPort;
        this.clientType = clientType;
        this.noScanCodeConnect = noScanCodeConnect;
    }

    public String getDevicesId() {
        return devicesId;
    }

    public String getDevicesName() {
        return devicesName;
    }

    public String getUserName() {
        return userName;
    }

    public long getUid() {
        return uid;
    }

    public String getIpPort() {
        return ipPort;
    }

    public String getClientType() {
        return clientType;
    }

    @Override
    public String toString() {
        return clientType + " " + devicesName + " (" + devicesId + ") " + userName;
    }
}
