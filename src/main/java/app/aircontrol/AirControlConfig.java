package app.aircontrol;

/**
 * State of the screen shared with a controlling computer.
 */
public final class AirControlConfig {

    /** true while the shared screen is in portrait (the app starts in portrait). */
    public static boolean airControlEnabled = true;

    private AirControlConfig() {
    }
}
