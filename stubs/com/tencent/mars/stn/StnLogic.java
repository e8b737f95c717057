package com.tencent.mars.stn;

import java.io.ByteArrayOutputStream;

/**
 * Plain stand-in for Tencent Mars' native long and short links: it keeps the long-link address
 * and opens no link, so makesureLongLinkConnected reports status 0 (not connected).
 */
public class StnLogic {
    private static ICallBack callBack;
    private static String longLinkHost;
    private static int[] longLinkPorts;

    public static void setCallBack(ICallBack callBack) {
        StnLogic.callBack = callBack;
    }

    public static void setLonglinkSvrAddr(String host, int[] ports) {
        longLinkHost = host;
        longLinkPorts = ports;
    }

    public static void setShortlinkSvrAddr(int port) {
    }

    public static void setClientVersion(int version) {
    }

    public static void makesureLongLinkConnected() {
        if (callBack != null && longLinkHost != null && longLinkPorts.length > 0) {
            callBack.reportConnectInfo(0, 0);
        }
    }

    public interface ICallBack {
        String[] onNewDns(String host);

        void onPush(int cmdId, byte[] data);

        void reportConnectInfo(int status, int longlinkstatus);

        int onTaskEnd(int taskID, Object userContext, int errType, int errCode);

        String[] requestNetCheckShortLinkHosts();

        int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect);

        int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyBuffer, ByteArrayOutputStream hashBuffer, int[] cmdIds);

        boolean isLogoned();

        boolean makesureAuthed(String host, Object userContext);

        boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashBuffer);

        void reportTaskProfile(String profile);

        boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect, String host);

        void requestDoSync();

        void trafficData(int send, int recv);
    }
}
