package com.tencent.mars.app;

/**
 * Plain stand-in for Tencent Mars' app callbacks: holds the callback.
 */
public class AppLogic {
    private static ICallBack callBack;

    public static void setCallBack(ICallBack callBack) {
        AppLogic.callBack = callBack;
    }

    public static class AccountInfo {
        public final long id;
        public final String name;

        public AccountInfo(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class DeviceInfo {
        public final String name;
        public final String type;

        public DeviceInfo(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    public interface ICallBack {
        AccountInfo getAccountInfo();

        String getAppFilePath();

        DeviceInfo getDeviceType();

        int getClientVersion();
    }
}
