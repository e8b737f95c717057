package com.prinono.cloud.view.game;

import com.prinono.cloud.core.device.GamePlayer;

import java.util.ArrayList;
import java.util.List;

import app.storage.KvStore;

/**
 * The game key layouts and mouse settings of this phone, kept in KvStore: each game's configs and
 * the config in use, the mouse speed, what a screen click does and the keyboard side.
 */
public class GameConfigManager {
    public static final String KEY_CONFIGS = "gameKeyConfigs_";
    public static final String KEY_CURRENT = "gameKeyCurrentConfig_";

    /** In the order of the mouse guide's button types: 0 nothing, 1 click, 2 long press. */
    public enum ScreenClickToMouseMode {
        None, Click, LongPress
    }

    private static final GameConfigManager instance = new GameConfigManager();

    /** The game the viewer shows, whose layouts the scene switcher offers. */
    public GamePlayer gamePlayer;
    /** The viewer's game: each game keeps its own layout in use. */
    public int gameId;

    public static GameConfigManager getInstance() {
        return instance;
    }

    /** A fresh list of the configs kept for the game, so callers may add to it. */
    @SuppressWarnings("unchecked")
    public static List<GameKeyConfig> getKeyConfigs(int gameId) {
        return new ArrayList<>((List<GameKeyConfig>) KvStore.getObject(KEY_CONFIGS + gameId, new ArrayList<GameKeyConfig>()));
    }

    /** Keeps the config among its game's (in place of one with the same id) and makes it current. */
    public void saveConfig(GameKeyConfig config) {
        if (config.keyConfigId.isEmpty()) {
            config.keyConfigId = config.makeConfigID();
        }
        List<GameKeyConfig> configs = getKeyConfigs(config.gameID);
        int index = indexOf(configs, config.keyConfigId);
        if (index < 0) {
            configs.add(config);
        } else {
            configs.set(index, config);
        }
        KvStore.putObject(KEY_CONFIGS + config.gameID, new ArrayList<>(configs));
        setCurrentConfig(config);
    }

    /** Drops the current game's config; if it was current, its game's first one left is. */
    public void deleteConfig(String keyConfigId) {
        GameKeyConfig current = getCurrentConfig();
        if (current == null) {
            return;
        }
        List<GameKeyConfig> configs = getKeyConfigs(current.gameID);
        int index = indexOf(configs, keyConfigId);
        if (index >= 0) {
            configs.remove(index);
            KvStore.putObject(KEY_CONFIGS + current.gameID, new ArrayList<>(configs));
        }
        if (current.keyConfigId.equals(keyConfigId)) {
            setCurrentConfig(configs.isEmpty() ? null : configs.get(0));
        }
    }

    /** The config's name, numbered so that no other config of its game has it. */
    public String createConfigName(GameKeyConfig config) {
        List<String> names = new ArrayList<>();
        for (GameKeyConfig other : getKeyConfigs(config.gameID)) {
            names.add(other.configName);
        }
        String name = config.configName;
        for (int i = 1; names.contains(name); i++) {
            name = config.configName + "(" + i + ")";
        }
        return name;
    }

    /** The game's server layout as it was delivered, or an empty layout when it has none. */
    public GameKeyConfig getBuildInConfigByGame(int scriptId) {
        for (GameKeyConfig config : getKeyConfigs(scriptId)) {
            if (config.isServerConfig) {
                return config;
            }
        }
        GameKeyConfig config = new GameKeyConfig();
        config.gameID = scriptId;
        config.scriptId = scriptId;
        return config;
    }

    private static int indexOf(List<GameKeyConfig> configs, String keyConfigId) {
        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).keyConfigId.equals(keyConfigId)) {
                return i;
            }
        }
        return -1;
    }

    public GamePlayer getGamePlayer() {
        return gamePlayer;
    }

    public GameKeyConfig getCurrentConfig() {
        return (GameKeyConfig) KvStore.getObject(KEY_CURRENT + gameId, null);
    }

    public void setCurrentConfig(GameKeyConfig config) {
        KvStore.putObject(KEY_CURRENT + gameId, config);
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
