package app.util;

/**
 * Formatting for the app's notices.
 */
public final class ApkOpener {

    private ApkOpener() {
    }

    /** A duration in milliseconds as H:mm:ss. */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
