package com.app.eyepatient.permission;

import java.util.List;

/**
 * Result of a request for several permissions; both methods are called for every result.
 */
public interface MultiplePermissionCallback {
    void onPermissionGranted(boolean allGranted, List<Permission> grantedPermissions);

    void onPermissionDenied(List<Permission> deniedPermissions, List<Permission> foreverDeniedPermissions);
}
