package com.tencent.mars.sdt;

/**
 * Plain stand-in for Tencent Mars' signal detection: holds the callback and detects nothing.
 */
public class SdtLogic {
    private static ICallBack callBack;

    public static void setCallBack(ICallBack callBack) {
        SdtLogic.callBack = callBack;
    }

    public interface ICallBack {
        void reportSignalDetectResults(String results);
    }
}
