/*
 * Plain stand-in for the Zego Express RTC SDK type im.zego.zegoexpress.entity.ZegoEngineProfile (no served package;
 * see ZegoExpressEngine). Only what the project uses.
 */
package im.zego.zegoexpress.entity;

import android.app.Application;

public class ZegoEngineProfile {
    public long appID;
    public String appSign;
    public Application application;
}
