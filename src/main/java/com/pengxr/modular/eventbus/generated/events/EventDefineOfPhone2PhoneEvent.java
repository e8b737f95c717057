package com.pengxr.modular.eventbus.generated.events;

import com.ld.cloud.core.LdMessage;
import com.pengxr.modular.eventbus.Event;

/**
 * The app's own generated event definitions, written by hand (see EventDefineOfAppEventBus).
 */
public final class EventDefineOfPhone2PhoneEvent {

    private static final Event<LdMessage.AirControlConnectRes> ON_AIR_CONTROL_CONNECT_RES = new Event<>(false);
    private static final Event<LdMessage.AirControlScreenState> ON_AIR_CONTROL_SCREEN_STATE = new Event<>(false);
    private static final Event<LdMessage.AirControlSupportPowerOn> ON_AIR_CONTROL_SUPPORT_POWER_ON = new Event<>(false);
    private static final Event<Void> ON_AIR_CONTROL_DIS_CONNECT = new Event<>(false);
    private static final Event<LdMessage.AirControlAudioPairState> ON_AUDIO_PAIR_STATE = new Event<>(false);
    private static final Event<String> ON_ROTATION_CHANGED = new Event<>(false);
    private static final Event<Void> ON_REAL_NAME_SUCCESS = new Event<>(false);

    public static Event<LdMessage.AirControlConnectRes> onAirControlConnectRes() {
        return ON_AIR_CONTROL_CONNECT_RES;
    }

    public static Event<LdMessage.AirControlScreenState> onAirControlScreenState() {
        return ON_AIR_CONTROL_SCREEN_STATE;
    }

    public static Event<LdMessage.AirControlSupportPowerOn> onAirControlSupportPowerOn() {
        return ON_AIR_CONTROL_SUPPORT_POWER_ON;
    }

    public static Event<Void> onAirControlDisConnect() {
        return ON_AIR_CONTROL_DIS_CONNECT;
    }

    public static Event<LdMessage.AirControlAudioPairState> onAudioPairState() {
        return ON_AUDIO_PAIR_STATE;
    }

    public static Event<String> onRotationChanged() {
        return ON_ROTATION_CHANGED;
    }

    public static Event<Void> onRealNameSuccess() {
        return ON_REAL_NAME_SUCCESS;
    }
}
