/*
 * Plain stand-in for the Zego Express RTC SDK type im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler (no served package;
 * see ZegoExpressEngine). Only what the project uses.
 */
package im.zego.zegoexpress.callback;

import java.nio.ByteBuffer;

import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

public interface IZegoCustomVideoRenderHandler {
    /** data[0] holds RGBA pixels, strides[0] bytes a row. */
    void onRemoteVideoFrameRawData(ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, String streamID);
}
