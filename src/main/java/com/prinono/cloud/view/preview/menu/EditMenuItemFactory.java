package com.prinono.cloud.view.preview.menu;

import android.content.Context;

/**
 * Makes the shortcut menu's entries for the desktop menu or, with isGameMode, the game menu.
 */
public class EditMenuItemFactory {
    public final Context context;
    public final boolean isGameMode;

    public EditMenuItemFactory(Context context, boolean isGameMode) {
        this.context = context;
        this.isGameMode = isGameMode;
    }

    /** An entry of the user's own keys; shortCutType 1 marks one the user may delete. */
    public EditMenuItem create(String editMenuId, String name, String des, int[] keyEvents, int shortCutType) {
        EditMenuItem item = new EditMenuItem(editMenuId, name, des, keyEvents, null, isGameMode);
        item.shortCutType = shortCutType;
        return item;
    }
}
