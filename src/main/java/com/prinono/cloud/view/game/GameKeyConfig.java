package com.prinono.cloud.view.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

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
    public boolean showSwitchMouseKey;
    /** The keys on the game screen. */
    public List<GameKey> keyList = new ArrayList<>();
    /** The keys of the viewer's side menu in game mode. */
    public List<GameKey> menuKeyList = new ArrayList<>();

    /** The last entry of the scene drop list, which hides the switcher. */
    public static class HideGameKeyConfigPlaceHolder extends GameKeyConfig {
    }

    /** Where a key sits, as fractions of the screen's width and height. */
    public static class Position implements Serializable {
        public float posX;
        public float posY;
    }

    /** A key put on the game screen: one key code or a combination. */
    public static class GameKey implements Serializable {
        public int keyCode;
        public String keyName = "";
        public String describe = "";
        public int style;
        public boolean isKeyDown;
        /** 0 a plain key, 1 a tap latches it down until the next tap, others release on lifting unless autoUp. */
        public int lockWhenPress;
        public boolean autoUp;
        public boolean showKeyDescOnly;
        public String keyViewStyleName = "";
        public Position position = new Position();
        /** The key's height as a fraction of the screen's, and its width to height. */
        public float highPercent;
        public float ratio;
        public int sensitivity;
        public int halfScreenMode;
        public float fTransparency;
        public int skillRingKeyType;
        public List<SingleKeyConfig> skillRingKeyList = new ArrayList<>();
        public List<SingleKeyConfig> combineKeyList = new ArrayList<>();

        public boolean isLockWhenPress() {
            return lockWhenPress != 0;
        }

        public static class SingleKeyConfig implements Serializable {
            public int keyCode;
            public String keyName = "";
            public String describe = "";
            public boolean autoUp;
            public boolean keyActionDown;
            public int keyIntervalTime;
            public boolean showKeyDescOnly;
            public String keyViewStyleName = "";
        }
    }

    /** A deep copy, so edits to it leave this config as it is. */
    public GameKeyConfig copy() {
        try {
            return (GameKeyConfig) new ObjectInputStream(new ByteArrayInputStream(toBytes(this))).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The same keys and settings; the name counts only when withName is true. */
    public boolean isSame(GameKeyConfig other, boolean withName) {
        GameKeyConfig a = copy();
        GameKeyConfig b = other.copy();
        a.keyConfigId = b.keyConfigId = "";
        if (!withName) {
            a.configName = b.configName = "";
        }
        return Arrays.equals(toBytes(a), toBytes(b));
    }

    public String makeConfigID() {
        return UUID.randomUUID().toString();
    }

    private static byte[] toBytes(GameKeyConfig config) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(config);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
