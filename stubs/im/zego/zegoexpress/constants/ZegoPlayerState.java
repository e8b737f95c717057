/*
 * Plain stand-in for the Zego Express RTC SDK type im.zego.zegoexpress.constants.ZegoPlayerState (no served package;
 * see ZegoExpressEngine). Only what the project uses.
 */
package im.zego.zegoexpress.constants;

public enum ZegoPlayerState {
    NO_PLAY, PLAYING
}
