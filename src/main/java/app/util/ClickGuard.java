package app.util;

import android.os.SystemClock;

/**
 * Blocks a second click that comes within 500 ms of the one before.
 */
public final class ClickGuard {

    private static final ClickGuard INSTANCE = new ClickGuard();
    private static final long INTERVAL = 500;
    private long lastClick;

    public static ClickGuard getInstance() {
        return INSTANCE;
    }

    public boolean isBlocked() {
        long now = SystemClock.elapsedRealtime();
        boolean blocked = lastClick != 0 && now - lastClick < INTERVAL;
        lastClick = now;
        return blocked;
    }
}
