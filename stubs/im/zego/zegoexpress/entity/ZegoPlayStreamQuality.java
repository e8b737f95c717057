/*
 * Plain stand-in for the Zego Express RTC SDK type im.zego.zegoexpress.entity.ZegoPlayStreamQuality (no served package;
 * see ZegoExpressEngine). Only what the project uses.
 */
package im.zego.zegoexpress.entity;

public class ZegoPlayStreamQuality {
    public double videoKBPS;
    public int delay;
    public int rtt;
    public double packetLostRate;
}
