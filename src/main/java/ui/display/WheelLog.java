package ui.display;

public final class WheelLog {
    /**
     * The tag goes unused here, because every level below discards its message.
     */
    public static final String TAG = "RecyclerWheelView";

    // Logging is switched off: every level discards its message.
    public static final void debug(String message) {
    }

    public static final void info(String message) {
    }

    public static final void warn(String message) {
    }

    public static final void error(String message) {
    }
}
