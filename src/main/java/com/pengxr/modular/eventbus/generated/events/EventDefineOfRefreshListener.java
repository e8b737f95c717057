package com.pengxr.modular.eventbus.generated.events;

import com.pengxr.modular.eventbus.Event;

/**
 * The app's own generated event definitions, written by hand (see EventDefineOfAppEventBus).
 */
public final class EventDefineOfRefreshListener {

    private static final Event<Void> CONNECT_PHONE_REFRESH = new Event<>(false);

    public static Event<Void> connectPhoneRefresh() {
        return CONNECT_PHONE_REFRESH;
    }
}
