package com.pengxr.modular.eventbus.generated.events;

import com.pengxr.modular.eventbus.Event;

/**
 * The app's own generated event definitions, written by hand (see EventDefineOfAppEventBus).
 */
public final class EventDefineOfPublishStream {

    private static final Event<String> ON_CONFIGURATION_CHANGED = new Event<>(false);
    private static final Event<String> ADB_RATE_ALLOW_USB_DEBUG = new Event<>(false);
    private static final Event<Void> PUSH_STREAM_SUCCESS = new Event<>(false);
    private static final Event<Void> RISK3_NOTICE = new Event<>(false);

    public static Event<String> onConfigurationChanged() {
        return ON_CONFIGURATION_CHANGED;
    }

    public static Event<String> adbRateAllowUsbDebug() {
        return ADB_RATE_ALLOW_USB_DEBUG;
    }

    public static Event<Void> pushStreamSuccess() {
        return PUSH_STREAM_SUCCESS;
    }

    public static Event<Void> risk3Notice() {
        return RISK3_NOTICE;
    }
}
