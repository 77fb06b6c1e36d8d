package com.app.eyepatient.permission;

/**
 * Result of a request for one permission.
 */
public interface SinglePermissionCallback {
    void onPermissionResult(boolean granted, boolean isDeniedForever);
}
