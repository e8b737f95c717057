package cache;

import android.text.TextUtils;

/**
 * The user name or phone typed on one login screen, kept while the user switches to the other.
 */
public final class LoginCache {

    public static String cachedUsername = "";

    private LoginCache() {
    }

    public static boolean shouldCache(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static void cacheUsername(String text) {
        cachedUsername = text == null ? "" : text;
    }
}
