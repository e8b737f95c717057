/*
 * Plain stand-in for the Zego Express RTC SDK type im.zego.zegoexpress.callback.IZegoRealTimeSequentialDataEventHandler (no served package;
 * see ZegoExpressEngine). Only what the project uses.
 */
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.ZegoRealTimeSequentialDataManager;

public abstract class IZegoRealTimeSequentialDataEventHandler {
    public void onReceiveRealTimeSequentialData(ZegoRealTimeSequentialDataManager manager, byte[] data, String streamID) {
    }
}
