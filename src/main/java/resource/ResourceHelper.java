package resource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers which resource files were fetched already, and their text, so each is fetched once.
 */
public final class ResourceHelper {
    private static final Map<String, String> cached = new ConcurrentHashMap<>();

    private ResourceHelper() {
    }

    /** True when the url was asked for before; the first call marks it. */
    public static boolean isCached(String url) {
        return cached.putIfAbsent(url, "") != null;
    }

    /** The text fetched for the url, empty until its answer came. */
    public static String getCached(String url) {
        return cached.get(url);
    }

    public static void putCached(String url, String text) {
        cached.put(url, text);
    }

    // device
    /** True when both ids name the same device. */
    public static boolean isSameDevice(String deviceId, String otherId) {
        return deviceId != null && deviceId.equalsIgnoreCase(otherId);
    }

    // keymap
    /** True when both menu ids are the same. */
    public static boolean isSameId(String id, String otherId) {
        return id != null && id.equals(otherId);
    }

    // viewer
    /** True for text the keyboard commits that carries nothing to type. */
    public static boolean isIgnoredText(String text) {
        return text == null || text.isEmpty();
    }
}
