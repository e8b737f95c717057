package app.util;

import android.os.Build;

/**
 * Which permission model the system uses.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** From Android 13 pictures are read with READ_MEDIA_IMAGES instead of storage access. */
    public static boolean isAndroid13Plus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
