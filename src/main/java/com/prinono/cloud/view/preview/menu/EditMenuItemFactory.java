package com.prinono.cloud.view.preview.menu;

import android.content.Context;

import app.preview.menu.LeftMenuView;

import java.util.ArrayList;
import java.util.List;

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

    /** The user's own keys of one menu are stored under this key. */
    static String storeKey(boolean isGameMode) {
        return isGameMode ? "customGameShortcutKeys" : "customShortcutKeys";
    }

    /** The entries the edit dialog offers: the default edit keys, then the user's own. */
    public List<EditMenuItem> createEditMenuItems() {
        LeftMenuView menu = new LeftMenuView();
        menu.initDefaultMenuItems(context);
        List<EditMenuItem> items = new ArrayList<>(menu.defaultMenuItems);
        List<EditMenuItem> own = EditMenuItem.load(context, storeKey(isGameMode));
        if (own != null) {
            items.addAll(own);
        }
        return items;
    }

    public void save(boolean isGameMode, EditMenuItem item) {
        List<EditMenuItem> own = EditMenuItem.load(context, storeKey(isGameMode));
        List<EditMenuItem> items = own != null ? own : new ArrayList<>();
        items.add(item);
        EditMenuItem.save(context, storeKey(isGameMode), items);
    }
}
