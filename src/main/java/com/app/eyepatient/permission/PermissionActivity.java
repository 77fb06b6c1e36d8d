/*
 * A helper owned by one activity that runs one runtime-permission request at a time.
 * requestPermissions checks each permission, asks the system only for the missing ones, and keeps
 * the callback, the requested strings and the already granted permissions in fields. The activity
 * must forward its result to onPermissionsResult, which uses that state to sort each answer,
 * clears it, and calls both callback methods. A new request before the answer arrives replaces the
 * stored callback and lists, so the earlier caller never hears back.
 */
package com.app.eyepatient.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions for an activity and sorts the result into granted, denied and
 * forever-denied permissions; the activity forwards onRequestPermissionsResult to
 * onPermissionsResult.
 */
public class PermissionActivity {
    /**
     * Sent with each request and checked on each result, so results from other requests of the
     * same activity leave this helper alone.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;
    protected final Activity activity;
    private MultiplePermissionCallback multiplePermissionCallback;
    /**
     * Manifest strings actually asked for; result entries not in this list are skipped.
     */
    private final List<String> permissionsToRequest = new ArrayList<>();
    /**
     * Permissions granted before the request; they start the granted list of the result, so the
     * callback sees every granted permission and not just the new ones.
     */
    private final List<Permission> previouslyGrantedPermissions = new ArrayList<>();

    public PermissionActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks only for the permissions not granted yet; when all are granted already, the callback
     * gets them as granted at once.
     */
    public void requestPermissions(Permission[] permissions, MultiplePermissionCallback multiplePermissionCallback) {
        this.multiplePermissionCallback = multiplePermissionCallback;
        // Clearing here drops whatever an earlier, unanswered request left behind.
        permissionsToRequest.clear();
        previouslyGrantedPermissions.clear();
        List<Permission> grantedPermissions = new ArrayList<>();
        for (Permission permission : permissions) {
            if (PermissionUtils.isGranted(activity, permission)) {
                grantedPermissions.add(permission);
            } else {
                permissionsToRequest.add(permission.toString());
            }
        }

        if (permissionsToRequest.isEmpty()) {
            // Nothing to ask: both methods are still called, the second with empty lists, so
            // callers see the same pair of calls as after a system answer.
            multiplePermissionCallback.onPermissionGranted(true, grantedPermissions);
            multiplePermissionCallback.onPermissionDenied(new ArrayList<Permission>(), new ArrayList<Permission>());
        } else {
            // Only kept when a system request follows; onPermissionsResult reads it back.
            previouslyGrantedPermissions.addAll(grantedPermissions);
            ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * A denial for which no rationale is to be shown counts as forever denied ("don't ask again").
     * Other request codes are ignored.
     */
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null callback means the result was already delivered, so a second forwarded result
        // does nothing.
        if (requestCode != PERMISSION_REQUEST_CODE || multiplePermissionCallback == null) {
            return;
        }
        List<Permission> grantedPermissions = new ArrayList<>(previouslyGrantedPermissions);
        List<Permission> deniedPermissions = new ArrayList<>();
        List<Permission> foreverDeniedPermissions = new ArrayList<>();

        for (int i = 0; i < grantResults.length; i++) {
            if (!permissionsToRequest.contains(permissions[i])) {
                continue;
            }
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(Permission.stringToPermission(permissions[i]));
            } else {
                boolean showRationale = false;
                // Below API 23 the rationale is never asked for, so every denial there counts as
                // forever denied.
                if (PermissionUtils.isMarshmallowOrHigher()) {
                    showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                }
                if (!showRationale) {
                    // The strings come from Permission.toString(), so stringToPermission maps them
                    // back to a constant rather than null.
                    foreverDeniedPermissions.add(Permission.stringToPermission(permissions[i]));
                }
                deniedPermissions.add(Permission.stringToPermission(permissions[i]));
            }
        }

        // State is cleared before the callback runs, so the callback can start a new request
        // without that request's state being wiped.
        MultiplePermissionCallback callback = multiplePermissionCallback;
        multiplePermissionCallback = null;
        permissionsToRequest.clear();
        previouslyGrantedPermissions.clear();
        // Example: CAMERA granted earlier, FINE_LOCATION asked and denied with no rationale gives
        // granted [CAMERA], denied and forever denied [FINE_LOCATION], allGranted false. An empty
        // grantResults, as after an interrupted request, also gives false.
        callback.onPermissionGranted(deniedPermissions.isEmpty() && grantResults.length > 0, grantedPermissions);
        callback.onPermissionDenied(deniedPermissions, foreverDeniedPermissions);
    }
}
