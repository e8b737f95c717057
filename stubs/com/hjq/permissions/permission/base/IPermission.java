// Stand-in for XXPermissions (com.hjq.permissions), written for this project: one Android permission.
package com.hjq.permissions.permission.base;

public interface IPermission {
    String getPermissionName();
}
