package com.torrora.android.sdk.permission;

/**
 * What PermissionUtils asks of the one requesting permissions.
 */
public interface PermissionCallback {

    /**
     * The Activity or Fragment that asks the system.
     */
    Object getPermissionHost();

    void onPermissionsGranted(int requestCode);

    void onPermissionsDenied(int requestCode);
}
