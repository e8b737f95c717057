package com.prinono.cloud.view.preview.menu;

import android.content.Context;

import com.ld.playstream.R;
import com.prinono.cloud.view.game.GameKeyConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.storage.KvStore;

/**
 * One entry of the viewer's shortcut menu: the keys it presses together, shown by name or
 * description. The user's own entries (shortCutType 1) are kept in KvStore as lists.
 */
public class EditMenuItem implements Serializable {
    public String editMenuId;
    public String name;
    public String des;
    public int[] keyEvents;
    /** The game key an entry of the game menu stands for, else null. */
    public GameKeyConfig.GameKey key;
    public boolean isGameMode;
    public boolean isCheck;
    public int shortCutType;

    public EditMenuItem(String editMenuId, String name, String des, int[] keyEvents, GameKeyConfig.GameKey key, boolean isGameMode) {
        this.editMenuId = editMenuId;
        this.name = name;
        this.des = des;
        this.keyEvents = keyEvents;
        this.key = key;
        this.isGameMode = isGameMode;
    }

    public static String createRandomId() {
        return UUID.randomUUID().toString();
    }

    @SuppressWarnings("unchecked")
    public static List<EditMenuItem> load(Context context, String key) {
        return (List<EditMenuItem>) KvStore.getObject(key, null);
    }

    public static void save(Context context, String key, List<EditMenuItem> items) {
        KvStore.putObject(key, new ArrayList<>(items));
    }

    /** Drops the stored entries with the item's id. */
    public static void delete(Context context, String key, EditMenuItem item) {
        List<EditMenuItem> items = load(context, key);
        if (items == null) {
            return;
        }
        List<EditMenuItem> kept = new ArrayList<>();
        for (EditMenuItem stored : items) {
            if (!stored.editMenuId.equals(item.editMenuId)) {
                kept.add(stored);
            }
        }
        save(context, key, kept);
    }

    /** The menu icon of an entry: the system entries have their own, the others the edit icon. */
    public static int getResId(String editMenuId, boolean light) {
        switch (editMenuId) {
            case "1":
                return R.drawable.ic_menu_copy_24;
            case "21":
                return R.drawable.ic_menu_reboot_24;
            case "22":
                return R.drawable.ic_menu_shutdown_24;
            case "7":
                return R.drawable.ic_menu_setting_24;
            default:
                return R.drawable.ic_menu_edit_24;
        }
    }
}
