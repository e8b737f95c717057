package com.prinono.cloud.view.preview.menu;

import android.content.Context;

import app.storage.KvStore;

import com.ld.playstream.R;
import com.prinono.cloud.view.game.GameKeyConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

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
    /** Chosen for the menu in the edit dialog. */
    public boolean isCheck;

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

    /** The list stored under key, or null when none was saved. */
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
        if (items != null && items.removeIf(it -> it.editMenuId.equals(item.editMenuId))) {
            save(context, key, items);
        }
    }

    /** The icon of a menu entry: the system entries and the edit keys have their own. */
    public static int getResId(String editMenuId, boolean scrollMenu) {
        switch (editMenuId) {
            case "0":
                return R.drawable.ic_menu_remove_24;
            case "1":
                return R.drawable.ic_menu_copy_24;
            case "2":
                return R.drawable.ic_menu_upload_24;
            case "4":
                return R.drawable.ic_menu_quit_24;
            case "7":
                return R.drawable.ic_menu_setting_24;
            case "20":
                return R.drawable.ic_menu_del_24;
            case "21":
                return R.drawable.ic_menu_reboot_24;
            case "22":
                return R.drawable.ic_menu_shutdown_24;
            case "23":
                return R.drawable.key_menu;
            default:
                return R.drawable.ic_menu_edit_24;
        }
    }
}
