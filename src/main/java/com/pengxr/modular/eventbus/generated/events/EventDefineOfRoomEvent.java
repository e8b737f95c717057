package com.pengxr.modular.eventbus.generated.events;

import com.pengxr.modular.eventbus.Event;

/**
 * The app's own generated event definitions, written by hand (see EventDefineOfAppEventBus).
 */
public final class EventDefineOfRoomEvent {

    private static final Event<String> ON_ROOM_USER_OP_CHANGE = new Event<>(false);

    public static Event<String> onRoomUserOpChange() {
        return ON_ROOM_USER_OP_CHANGE;
    }
}
