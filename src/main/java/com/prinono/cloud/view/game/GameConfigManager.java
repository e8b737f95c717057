package com.prinono.cloud.view.game;

import java.util.ArrayList;
import java.util.List;

import app.storage.KvStore;

/**
 * The game key layouts and mouse settings of this phone, kept in KvStore: each game's configs,
 * the config in use, the mouse speed, what a screen click does and the keyboard side.
 */
public class GameConfigManager {
    public static final String KEY_CONFIGS = "gameKeyConfigs_";
    public static final String KEY_CURRENT = "gameKeyCurrentConfig";

    /** In the order of the mouse guide's button types: 0 nothing, 1 click, 2 long press. */
    public enum ScreenClickToMouseMode {
        None, Click, LongPress
    }

    private static final GameConfigManager instance = new GameConfigManager();

    public static GameConfigManager getInstance() {
        return instance;
    }

    /** A fresh list of the configs kept for the game, so callers may add to it. */
    @SuppressWarnings("unchecked")
    public static List<GameKeyConfig> getKeyConfigs(int gameId) {
        return new ArrayList<>((List<GameKeyConfig>) KvStore.getObject(KEY_CONFIGS + gameId, new ArrayList<GameKeyConfig>()));
    }

    public GameKeyConfig getCurrentConfig() {
        return (GameKeyConfig) KvStore.getObject(KEY_CURRENT, null);
    }

    public void setCurrentConfig(GameKeyConfig config) {
        KvStore.putObject(KEY_CURRENT, config);
    }

    /** The slider's 0..100 value; the panel asks for it unscaled. */
    public int getMouseSpeed(boolean scaled) {
        return KvStore.getInt("gameMouseSpeed", 50);
    }

    public void setMouseSpeed(int speed) {
        KvStore.putInt("gameMouseSpeed", speed);
    }

    public ScreenClickToMouseMode getScreenClickMode() {
        return ScreenClickToMouseMode.values()[KvStore.getInt("gameScreenClickMode", ScreenClickToMouseMode.Click.ordinal())];
    }

    public void setScreenClickMode(ScreenClickToMouseMode mode) {
        KvStore.putInt("gameScreenClickMode", mode.ordinal());
    }

    public ScreenClickToMouseMode getSecondScreenClickMode() {
        return ScreenClickToMouseMode.values()[KvStore.getInt("gameSecondScreenClickMode", ScreenClickToMouseMode.LongPress.ordinal())];
    }

    public void setSecondScreenClickMode(ScreenClickToMouseMode mode) {
        KvStore.putInt("gameSecondScreenClickMode", mode.ordinal());
    }

    public boolean isLeftKeyboard() {
        return KvStore.getBoolean("gameLeftKeyboard", true);
    }

    public void setLeftKeyboard(boolean left) {
        KvStore.putBoolean("gameLeftKeyboard", left);
    }
}
