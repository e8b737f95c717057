package com.prinono.cloud.view.game;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One key layout of a game: a name, the game it belongs to and the keys it puts on the screen.
 * Kept by GameConfigManager.
 */
public class GameKeyConfig implements Serializable {
    public String keyConfigId = "";
    public String configName = "";
    public int gameID;
    public int scriptId;
    /** 0 a keyboard layout, anything else a game controller layout. */
    public int configModel;
    public boolean isServerConfig;
    public boolean isDarkMode;
    public List<GameKey> menuKeyList = new ArrayList<>();

    /** The last entry of the scene drop list, which hides the switcher. */
    public static class HideGameKeyConfigPlaceHolder extends GameKeyConfig {
    }

    /** A key put on the game screen: one key code or a combination. */
    public static class GameKey implements Serializable {
        public int keyCode;
        public String keyName = "";
        public int style;
        public List<SingleKeyConfig> combineKeyList = new ArrayList<>();

        public static class SingleKeyConfig implements Serializable {
            public int keyCode;
            public boolean autoUp;
            public boolean keyActionDown;
            public int keyIntervalTime;
            public boolean showKeyDescOnly;
            public String keyViewStyleName = "";
        }
    }
}
