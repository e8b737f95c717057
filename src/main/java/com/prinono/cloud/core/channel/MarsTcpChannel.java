/*
 * Starts a Mars long-link connection and acts as the callback for its app, STN and SDT layers.
 * connect first registers this object with all three layers and then calls Mars.init. After that
 * it sets the server addresses and client version, calls Mars.onCreate, reports the app as in the
 * foreground and asks for the long link. Most callbacks return fixed values or do nothing, and
 * only reportConnectInfo logs anything.
 */
package com.prinono.cloud.core.channel;

import android.os.Handler;
import android.os.Looper;

import app.util.AppContextHolder;

import com.tencent.mars.BaseEvent;
import com.tencent.mars.Mars;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sdt.SdtLogic;
import com.tencent.mars.stn.StnLogic;

import cloud.alvanex.CloudLog;

import java.io.ByteArrayOutputStream;
import java.util.Random;

public class MarsTcpChannel implements AppLogic.ICallBack, StnLogic.ICallBack, SdtLogic.ICallBack {
    private static final String TAG = "Mars--MarsTcpChannel:";

    public MarsTcpChannel() {
    }

    public void connect(String host, int port) {
        // This single instance becomes the callback for all three Mars layers, so every override
        // below is what Mars calls into.
        AppLogic.setCallBack(this);
        StnLogic.setCallBack(this);
        SdtLogic.setCallBack(this);

        //初始化Mars
        Mars.init(AppContextHolder.context, new Handler(Looper.getMainLooper()));
        // The long link is given only the one port passed in, wrapped in a single-element array.
        StnLogic.setLonglinkSvrAddr(host, new int[]{port});
        StnLogic.setShortlinkSvrAddr(8080); //set mobile short link port(TCP)
        StnLogic.setClientVersion(1);
        Mars.onCreate(true);

        BaseEvent.onForeground(true);

        // 自动连接长连
        StnLogic.makesureLongLinkConnected();
    }

    /**
     * 获取当前APP进行网络访问的AccountInfo。
     */
    @Override
    public AppLogic.AccountInfo getAccountInfo() {
        // Random is seeded with the current time in whole seconds. Calls within the same second
        // therefore get the same id, and calls in different seconds usually get different ones;
        // the name is always "anonymous".
        return new AppLogic.AccountInfo(new Random(System.currentTimeMillis() / 1000).nextInt(), "anonymous");
    }

    /**
     * 返回APP存放的路径。
     */
    @Override
    public String getAppFilePath() {
        // Appends /mars/ to the app's external files directory, so the returned path always ends
        // in a slash.
        return AppContextHolder.context.getExternalFilesDir(null) + "/mars/";
    }

    /**
     * 返回登录用户设备信息。
     * hardware info
     */
    @Override
    public AppLogic.DeviceInfo getDeviceType() {
        return new AppLogic.DeviceInfo("test", "android");
    }

    @Override
    public int getClientVersion() {
        // Returns 1, the same value that connect passes to StnLogic.setClientVersion.
        return 1;
    }

    @Override
    public String[] onNewDns(String host) {
        return new String[0];
    }

    @Override
    public void onPush(int cmdId, byte[] data) {
    }

    @Override
    public void reportConnectInfo(int status, int longlinkstatus) {
        CloudLog.infoFormatted(TAG, "reportConnectInfo: status=%s", status);
    }

    @Override
    public int onTaskEnd(int taskID, Object Userontext, int errType, int errCode) {
        return 0;
    }

    @Override
    public String[] requestNetCheckShortLinkHosts() {
        return new String[0];
    }

    @Override
    public int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect) {
        return 0;
    }

    @Override
    public int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyBuffer, ByteArrayOutputStream hashBuffer, int[] cmdIds) {
        return 0;
    }

    @Override
    public boolean isLogoned() {
        return false;
    }

    @Override
    public boolean makesureAuthed(String host, Object userContext) {
        return false;
    }

    @Override
    public boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashBuffer) {
        return false;
    }

    @Override
    public void reportSignalDetectResults(String results) {
    }

    @Override
    public void reportTaskProfile(String profile) {
    }

    @Override
    public boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect, String host) {
        return false;
    }

    @Override
    public void requestDoSync() {
    }

    @Override
    public void trafficData(int send, int recv) {
    }

}
