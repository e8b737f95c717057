/*
 * Plain stand-in for the Zego Express RTC SDK type im.zego.zegoexpress.entity.ZegoCanvas (no served package;
 * see ZegoExpressEngine). Only what the project uses.
 */
package im.zego.zegoexpress.entity;

import android.view.View;

public class ZegoCanvas {
    public View view;

    public ZegoCanvas(View view) {
        this.view = view;
    }
}
