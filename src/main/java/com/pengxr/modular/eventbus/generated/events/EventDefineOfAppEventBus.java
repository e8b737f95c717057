package com.pengxr.modular.eventbus.generated.events;

import com.pengxr.modular.eventbus.Event;
import java.util.Locale;

/**
 * The app's own generated event definitions (annotation processor output whose input is not in
 * the sources), written by hand: one event per method, each a single instance.
 */
public final class EventDefineOfAppEventBus {

    private static final Event<Locale> ON_LOCALE_CHANGE = new Event<>(false);
    private static final Event<Integer> GPING_CHANGE = new Event<>(false);
    private static final Event<Integer> MARKET_VERSION_CHANGE = new Event<>(false);
    private static final Event<Integer> ON_TOKEN_ERROR = new Event<>(false);

    public static Event<Locale> onLocaleChange() {
        return ON_LOCALE_CHANGE;
    }

    public static Event<Integer> gpingChange() {
        return GPING_CHANGE;
    }

    public static Event<Integer> marketVersionChange() {
        return MARKET_VERSION_CHANGE;
    }

    public static Event<Integer> onTokenError() {
        return ON_TOKEN_ERROR;
    }
}
