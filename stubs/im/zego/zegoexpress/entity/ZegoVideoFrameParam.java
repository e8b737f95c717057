/*
 * Plain stand-in for the Zego Express RTC SDK type im.zego.zegoexpress.entity.ZegoVideoFrameParam (no served package;
 * see ZegoExpressEngine). Only what the project uses.
 */
package im.zego.zegoexpress.entity;

public class ZegoVideoFrameParam {
    public int width;
    public int height;
    public int[] strides;
}
