package com.prinono.cloud.view.game.interactionview;

import android.content.Context;
import android.widget.FrameLayout;

import com.prinono.cloud.view.game.GameKeyConfig;

/**
 * The game's key layer over the video: holds the key layout in use.
 */
public class KeyControlView extends FrameLayout {
    public GameKeyConfig gameKeyConfig;

    public KeyControlView(Context context) {
        super(context);
    }

    public void applyConfig(GameKeyConfig config) {
        gameKeyConfig = config;
    }
}
