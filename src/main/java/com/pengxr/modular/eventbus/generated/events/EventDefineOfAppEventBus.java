package com.pengxr.modular.eventbus.generated.events;

import java.util.Locale;

/**
 * PROVISIONAL: the app-wide events, with the one that LocaleUtils posts. The event-bus area
 * replaces this file with the full set.
 */
public final class EventDefineOfAppEventBus {
    private static final Event<Locale> LOCALE_CHANGE = new Event<>();

    public static Event<Locale> onLocaleChange() {
        return LOCALE_CHANGE;
    }
}
