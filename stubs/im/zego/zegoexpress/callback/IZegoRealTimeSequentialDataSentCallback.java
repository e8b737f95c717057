/*
 * Plain stand-in for the Zego Express RTC SDK type im.zego.zegoexpress.callback.IZegoRealTimeSequentialDataSentCallback (no served package;
 * see ZegoExpressEngine). Only what the project uses.
 */
package im.zego.zegoexpress.callback;

public interface IZegoRealTimeSequentialDataSentCallback {
    void onRealTimeSequentialDataSent(int errorCode);
}
