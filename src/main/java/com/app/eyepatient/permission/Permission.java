package com.app.eyepatient.permission;

import android.Manifest;

/**
 * Runtime permissions the app asks for; toString() gives the android.Manifest.permission string.
 */
public enum Permission {
    CAMERA(Manifest.permission.CAMERA),
    CALL_PHONE(Manifest.permission.CALL_PHONE),
    COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
    FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private final String permission;

    Permission(String permission) {
        this.permission = permission;
    }

    /**
     * Returns null for a manifest permission that has no constant here.
     */
    public static Permission stringToPermission(String manifestPermission) {
        for (Permission permission : values()) {
            if (permission.permission.equals(manifestPermission)) {
                return permission;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return permission;
    }
}
