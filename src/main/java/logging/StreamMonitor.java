package logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the last publish error each stream (by content id) reported from its computer.
 */
public class StreamMonitor {
    public static final StreamMonitor instance = new StreamMonitor();

    public final Map<String, Integer> publishErrors = new ConcurrentHashMap<>();

    public void onPublishError(String contentId, int errorCode) {
        Logger.warn("Stream--", "publish error %s: %s", contentId, errorCode);
        publishErrors.put(contentId, errorCode);
    }
}
