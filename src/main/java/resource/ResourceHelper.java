package resource;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which resource files were fetched already, so each is fetched once.
 */
public final class ResourceHelper {
    private static final Set<String> cached = Collections.synchronizedSet(new HashSet<>());

    private ResourceHelper() {
    }

    /** True when the url was asked for before; the first call marks it. */
    public static boolean isCached(String url) {
        return !cached.add(url);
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
