package teldero;

import java.util.HashMap;
import java.util.Map;

import analytics.LdAnalytics;

/**
 * Reports visits to the phone-to-phone list as an analytics event.
 */
public final class TeldeRoTracker {
    public static final TeldeRoTracker INSTANCE = new TeldeRoTracker();

    public void track(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source == null ? "phone_list" : source);
        LdAnalytics.reportEvent("teldero_phone_list", params);
    }

    // Kotlin default-argument form: bit 1 leaves source unset
    public static void track$default(TeldeRoTracker tracker, String source, int mask, Object marker) {
        tracker.track((mask & 1) != 0 ? null : source);
    }
}
