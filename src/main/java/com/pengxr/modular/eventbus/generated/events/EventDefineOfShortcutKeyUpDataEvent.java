package com.pengxr.modular.eventbus.generated.events;

import com.pengxr.modular.eventbus.Event;
import com.prinono.cloud.view.preview.menu.EditMenuItem;

/**
 * The app's own generated event definitions, written by hand (see EventDefineOfAppEventBus).
 */
public final class EventDefineOfShortcutKeyUpDataEvent {

    private static final Event<EditMenuItem> SAVE_CUSTOM_SHORTCUT_KEY = new Event<>(false);
    private static final Event<EditMenuItem> DELETE_CUSTOM_SHORTCUT_KEY = new Event<>(false);
    private static final Event<EditMenuItem> SAVE_CUSTOM_GAME_SHORTCUT_KEY = new Event<>(false);
    private static final Event<EditMenuItem> SAVE_CUSTOM_GAME_EDIT_SHORTCUT_KEY = new Event<>(false);
    private static final Event<EditMenuItem> SAVE_CUSTOM_GAME_CALL_MOUSE_KEY = new Event<>(false);

    public static Event<EditMenuItem> saveCustomShortcutKey() {
        return SAVE_CUSTOM_SHORTCUT_KEY;
    }

    public static Event<EditMenuItem> deleteCustomShortcutKey() {
        return DELETE_CUSTOM_SHORTCUT_KEY;
    }

    public static Event<EditMenuItem> saveCustomGameShortcutKey() {
        return SAVE_CUSTOM_GAME_SHORTCUT_KEY;
    }

    public static Event<EditMenuItem> saveCustomGameEditShortcutKey() {
        return SAVE_CUSTOM_GAME_EDIT_SHORTCUT_KEY;
    }

    public static Event<EditMenuItem> saveCustomGameCallMouseKey() {
        return SAVE_CUSTOM_GAME_CALL_MOUSE_KEY;
    }
}
