// Stand-in for XXPermissions (com.hjq.permissions), written for this project.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {
    /** The requested permissions, split into those granted and those denied. */
    void onResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
