/*
 * Plain stand-in for the Zego Express RTC SDK type im.zego.zegoexpress.constants.ZegoStreamQualityLevel (no served package;
 * see ZegoExpressEngine). Only what the project uses.
 */
package im.zego.zegoexpress.constants;

public enum ZegoStreamQualityLevel {
    EXCELLENT, GOOD, MEDIUM, BAD, DIE, UNKNOWN
}
