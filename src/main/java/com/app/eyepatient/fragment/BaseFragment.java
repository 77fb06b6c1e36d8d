/*
 * Builds shared helpers from the host activity in onCreate and runs Android runtime permission
 * requests for subclasses. These helpers are image selection, a progress dialog, a permission
 * fragment and Firebase Analytics. A request method stores a single or multiple callback, sets
 * isMultiplePermissionRequested, adds permission strings to permissionsToRequest and asks the
 * framework with request code 20. The framework's answer reaches onRequestPermissionsResult. From
 * there onPermissionsResult sorts each result into granted, denied and forever-denied lists,
 * reports to the callback the flag selects, and then empties permissionsToRequest. All requests
 * share these fields, so a request made before the previous answer arrives replaces the stored
 * callback and adds to the same pending list.
 */
package com.app.eyepatient.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.permission.PermissionFragment;
import com.app.eyepatient.permission.PermissionUtils;
import com.app.eyepatient.permission.SinglePermissionCallback;
import com.app.eyepatient.utils.ImageSelectUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.ProgressUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseFragment extends Fragment{
    /**
     * onPermissionsResult ignores results that carry any other code, but
     * onRequestPermissionsResult still passes them to permissionFragment.
     */
    private static final int PERMISSION_REQUEST_CODE = 20;
    public ImageSelectUtils imageSelectUtils;
    BaseActivity baseActivity;
    ProgressUtils progressUtils;
    public FirebaseAnalytics mFirebaseAnalytics;

    PermissionFragment permissionFragment;
    private SinglePermissionCallback singlePermissionCallback;
    private MultiplePermissionCallback multiplePermissionCallback;
    /**
     * Permission strings of the current request. Results whose string is not in it are skipped,
     * and the list is emptied once a matching result is handled.
     */
    private List<String> permissionsToRequest = new ArrayList<>();
    private List<Permission> grantedPermissions = new ArrayList<>();
    private List<Permission> deniedPermissions = new ArrayList<>();
    /**
     * Denied permissions for which the system would show no rationale. Each entry is also added to
     * deniedPermissions, so this list is always a subset of it.
     */
    private List<Permission> foreverDeniedPermissions = new ArrayList<>();
    /**
     * Chooses which stored callback onPermissionsResult reports to. Each request method sets it
     * before asking.
     */
    private boolean isMultiplePermissionRequested = false;
    /**
     * The cast means a host activity that is not a BaseActivity throws ClassCastException. While
     * the fragment is detached, getActivity is null and so is this result.
     */
    public BaseActivity getParentActivity() {
        return  (BaseActivity)  getActivity();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers below are built from the host activity, so subclasses must call
        // super.onCreate before they use baseActivity, progressUtils or imageSelectUtils.
        baseActivity = getParentActivity();

        imageSelectUtils  =new ImageSelectUtils(baseActivity);
        progressUtils = new ProgressUtils(baseActivity);
        permissionFragment = new PermissionFragment(baseActivity);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(baseActivity);

    }



    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode ==  PERMISSION_REQUEST_CODE) {
            // The lists are cleared first so each callback sees only this answer's results, not
            // those of an earlier request.
            grantedPermissions.clear();
            deniedPermissions.clear();
            foreverDeniedPermissions.clear();

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionsToRequest.contains(permissions[i])) {
                        grantedPermissions.add(Permission.stringToPermission(permissions[i]));
                    }
                } else {
                    // Below Marshmallow showRationale stays false, so any denial there is filed as
                    // forever denied.
                    boolean showRationale = false;
                    if (PermissionUtils.isMarshmallowOrHigher()) {
                        showRationale = shouldShowRequestPermissionRationale(permissions[i]);
                    }

                    if (permissionsToRequest.contains(permissions[i])) {
                        if (!showRationale) {
                            foreverDeniedPermissions.add(Permission.stringToPermission(permissions[i]));
                        }
                        deniedPermissions.add(Permission.stringToPermission(permissions[i]));
                    }
                }
            }

            // The request counts as granted only when no requested permission was denied.
            boolean permissionGranted = deniedPermissions.isEmpty();
            if (isMultiplePermissionRequested) {
                multiplePermissionCallback.onPermissionGranted(permissionGranted, grantedPermissions);
                multiplePermissionCallback.onPermissionDenied(deniedPermissions, foreverDeniedPermissions);
            } else {
                // For a single request, the rationale is checked again on the first pending
                // permission.
                boolean showRationale = false;
                if (PermissionUtils.isMarshmallowOrHigher()) {
                    showRationale = shouldShowRequestPermissionRationale(permissionsToRequest.get(0));
                }
                if (permissionGranted) {
                    // Forcing this to true on a grant makes the second argument false. A denial
                    // with no rationale gives (false, true), a denial with a rationale gives
                    // (false, false) and a grant gives (true, false).
                    showRationale = true;
                }
                singlePermissionCallback.onPermissionResult(permissionGranted, !showRationale);
            }
            // The result lists are kept, but the pending list is emptied so the next request
            // starts from nothing.
            permissionsToRequest.clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to this class's onPermissionsResult and are also passed on to permissionFragment.
        onPermissionsResult(requestCode, permissions, grantResults);
        permissionFragment.onPermissionsResult(requestCode, permissions, grantResults);
        LogM.v("OnResult");
    }


    public void requestPermission(Permission permission, SinglePermissionCallback singlePermissionCallback) {
        if (PermissionUtils.isMarshmallowOrHigher()) {
            isMultiplePermissionRequested = false;
            this.singlePermissionCallback = singlePermissionCallback;
            // The string is added without checking whether the permission is already granted,
            // unlike the multiple-permission path.
            permissionsToRequest.add(permission.toString());
            if (!permissionsToRequest.isEmpty()) {
                // This calls the framework's Fragment.requestPermissions(String[], int), not the
                // Permission[] overload below.
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), PERMISSION_REQUEST_CODE);
            }
        }
    }

    public void requestPermissions(Permission[] permissions, MultiplePermissionCallback multiplePermissionCallback) {
        if (PermissionUtils.isMarshmallowOrHigher()) {
            isMultiplePermissionRequested = true;
            this.multiplePermissionCallback = multiplePermissionCallback;

            for (Permission permission : permissions) {
                // Skips permissions already granted. If all are granted, no request is made and
                // the callback is told at once.
                if (!PermissionUtils.isGranted(getActivity(), permission)) {
                    permissionsToRequest.add(permission.toString());
                }
            }

            if (!permissionsToRequest.isEmpty()) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),  PERMISSION_REQUEST_CODE);
            } else {
                // The stale lists are cleared so onPermissionDenied receives two empty lists when
                // everything was already granted.
                deniedPermissions.clear();
                foreverDeniedPermissions.clear();
                // Arrays.asList returns a fixed-size list backed by the caller's permissions
                // array.
                multiplePermissionCallback.onPermissionGranted(true, Arrays.asList(permissions));
                multiplePermissionCallback.onPermissionDenied(deniedPermissions, foreverDeniedPermissions);
            }
        }
    }

}
