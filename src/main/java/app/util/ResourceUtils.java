package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers on the app's texts.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The MD5 digest of a text, in lower-case hex. */
    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // device
    public static String getString(int resId) {
        return AppContextHolder.context.getString(resId);
    }

    public static String format(int resId, Object... args) {
        return AppContextHolder.context.getString(resId, args);
    }
}
