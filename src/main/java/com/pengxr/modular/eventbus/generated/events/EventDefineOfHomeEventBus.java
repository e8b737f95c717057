package com.pengxr.modular.eventbus.generated.events;

/**
 * PROVISIONAL: the home-screen events, with the one that ADActGameHelper posts. The event-bus
 * area replaces this file with the full set.
 */
public final class EventDefineOfHomeEventBus {
    private static final Event<String> AD_ACT_GAME_INSTALL = new Event<>();

    public static Event<String> onADActGameInstall() {
        return AD_ACT_GAME_INSTALL;
    }
}
