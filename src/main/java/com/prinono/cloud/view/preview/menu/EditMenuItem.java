package com.prinono.cloud.view.preview.menu;

import com.prinono.cloud.view.game.GameKeyConfig;

import java.io.Serializable;

/**
 * One entry of the viewer's shortcut menu: the keys it presses together, shown by name or
 * description; shortCutType 1 marks the user's own.
 */
public class EditMenuItem implements Serializable {
    public String editMenuId;
    public String name;
    public String des;
    public int[] keyEvents;
    /** The game key an entry of the game menu stands for, else null. */
    public GameKeyConfig.GameKey key;
    public boolean isGameMode;
    public int shortCutType;

    public EditMenuItem(String editMenuId, String name, String des, int[] keyEvents, GameKeyConfig.GameKey key, boolean isGameMode) {
        this.editMenuId = editMenuId;
        this.name = name;
        this.des = des;
        this.keyEvents = keyEvents;
        this.key = key;
        this.isGameMode = isGameMode;
    }
}
