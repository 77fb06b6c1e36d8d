package com.app.eyepatient.permission;

import android.app.Activity;

import com.app.eyepatient.activity.BaseActivity;

/**
 * Permission requests made from a fragment. They go through the host activity, whose
 * onRequestPermissionsResult reaches only its own PermissionActivity, so a BaseActivity host's
 * helper handles them.
 */
public class PermissionFragment extends PermissionActivity {

    public PermissionFragment(Activity activity) {
        super(activity);
    }

    @Override
    public void requestPermissions(Permission[] permissions, MultiplePermissionCallback multiplePermissionCallback) {
        if (activity instanceof BaseActivity && ((BaseActivity) activity).permissionActivity != null) {
            ((BaseActivity) activity).permissionActivity.requestPermissions(permissions, multiplePermissionCallback);
        } else {
            super.requestPermissions(permissions, multiplePermissionCallback);
        }
    }
}
