package app.util;

/** Strings of the app's resources, formatted with arguments where given. */
public final class ResourceUtils {

    public static String getString(int resId) {
        return AppContextHolder.context.getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return AppContextHolder.context.getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getStringWithArgs(int resId, Object... args) {
        return getString(resId, args);
    }
}
