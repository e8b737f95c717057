// Stand-in for XXPermissions (com.hjq.permissions), written for this project: the permissions the app asks for.
package com.hjq.permissions.permission;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {
    private PermissionLists() {
    }

    public static IPermission getCameraPermission() {
        return () -> "android.permission.CAMERA";
    }

    public static IPermission getRecordAudioPermission() {
        return () -> "android.permission.RECORD_AUDIO";
    }

    public static IPermission getReadExternalStoragePermission() {
        return () -> "android.permission.READ_EXTERNAL_STORAGE";
    }

    public static IPermission getReadMediaImagesPermission() {
        return () -> "android.permission.READ_MEDIA_IMAGES";
    }

    public static IPermission getReadMediaVisualUserSelectedPermission() {
        return () -> "android.permission.READ_MEDIA_VISUAL_USER_SELECTED";
    }
}
