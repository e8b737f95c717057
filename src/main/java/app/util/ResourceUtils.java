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

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** A string of the app's resources, formatted with the arguments. */
    public static String getString(int resId, Object... args) {
        return AppContextHolder.context.getString(resId, args);
    }

    public static String getString(int resId) {
        return AppContextHolder.context.getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getStringWithArgs(int resId, Object... args) {
        return getString(resId, args);
    }

    /** count mask characters, hiding the middle of a phone number. */
    public static String getMask(int count) {
        StringBuilder mask = new StringBuilder();
        for (int i = 0; i < count; i++) {
            mask.append('*');
        }
        return mask.toString();
    }

    // device
    public static String getFormattedString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String format(int resId, Object... args) {
        return getString(resId, args);
    }
}
