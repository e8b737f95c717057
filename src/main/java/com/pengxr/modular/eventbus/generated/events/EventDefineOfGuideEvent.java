package com.pengxr.modular.eventbus.generated.events;

import com.pengxr.modular.eventbus.Event;

/**
 * The app's own generated event definitions, written by hand (see EventDefineOfAppEventBus).
 */
public final class EventDefineOfGuideEvent {

    private static final Event<String> ON_VIDEO_PLAY_END = new Event<>(false);

    public static Event<String> onVideoPlayEnd() {
        return ON_VIDEO_PLAY_END;
    }
}
