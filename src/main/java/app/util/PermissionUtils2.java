package app.util;

import android.os.Build;

/** Which media permissions this Android version asks for. */
public final class PermissionUtils2 {

    /** Android 13 asks for READ_MEDIA_* instead of the storage permission. */
    public static boolean isAndroid13OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Below Android 13 the picker needs the storage permission granted first. */
    public static boolean isMediaPermissionRequired() {
        return !isAndroid13OrAbove();
    }

    /** From Android 13 the file picker asks for the media permission. */
    public static boolean isNewStorageModel() {
        return isAndroid13OrAbove();
    }
}
