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

    /** Below Android 13 the picker needs the storage permission granted first. */
    public static boolean isMediaPermissionRequired() {
        return !isAndroid13Plus();
    }

    /** From Android 13 the file picker asks for the media permission. */
    public static boolean isNewStorageModel() {
        return isAndroid13Plus();
    }
}
