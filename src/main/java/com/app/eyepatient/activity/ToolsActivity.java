/*
 * Shows a menu of tool entries and opens the screen each one leads to: a camera screen, a
 * medication reminder, an IOP log, and one prescription screen opened in two modes. onCreate
 * installs the toolbar, then initView reads the "from" extra and routes every entry to onClick,
 * which logs an analytics event and starts the target activity with a forward slide. The camera
 * entry first checks the CAMERA permission. When it is missing, the entry goes through
 * permissionActivity's request callback and falls back to a dialog that points to the app's
 * settings page. The stored "from" value decides whether leaving by Back or the toolbar Up arrow
 * also starts HomeActivity.
 */
package com.app.eyepatient.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.MedicineReminder.MedReminderActivity;
import com.app.eyepatient.camera.CameraActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

/**
 * The Tools activity implementation class
 */

public class ToolsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept as a field only so onCreate can hand it to setSupportActionBar.
     */
    private Toolbar toolbar;
    /**
     * Zero unless the launching intent put a nonzero int under "from"; any nonzero value makes
     * Back and Up open HomeActivity before this screen finishes.
     */
    private int from;


    /**
     * Shown when the camera request reports blocked or sensitive permissions, so the user can
     * grant camera access by hand.
     */
    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("We need to Camera for performing necessary task. Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission");

        builder.setMessage(stringBuilder.toString());
        // Not cancelable, so it closes only through one of its two buttons; Cancel has no listener
        // and just dismisses.
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_APPLICATION_DETAILS_SETTINGS with a "package" URI built from this app's
                // package name opens this app's own details page in system settings.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();

    }

    private void initView() {
        try {
            // A launch without extras makes getExtras return null, the next line throws, and the
            // catch leaves from at 0; with extras but no "from" key, getInt also yields 0.
            Bundle b = getIntent().getExtras();
            from = b.getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((LinearLayout) findViewById(R.id.llMangnifier)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.llMedLog)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.llIopLog)).setOnClickListener(this);

        ((LinearLayout) findViewById(R.id.llMyPrescription)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.llMyPrescriptionGlass)).setOnClickListener(this);

        // Wrapped in its own try so an analytics or preference failure never stops the screen from
        // opening; missing names default to "0", giving a label like "0 0".
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_Tools, "Tools", "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Example: opened with from = 1, Back starts HomeActivity and then finishes; opened with
        // from = 0 or no extras, it only finishes and returns to the screen below.
        if (from != 0) {
            Intent intent = new Intent(activity, HomeActivity.class);
            startActivity(intent);
        }
        finish();
        // The backward slide pair reverses the slide_in/slide_out used when screens are opened
        // from here.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMangnifier:
                // Both branches end the same way: if permission is already granted, CameraActivity
                // opens at once; otherwise the request callback opens it only after a grant.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    Permission[] permissions = new Permission[]{Permission.CAMERA};
                    permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                        @Override
                        public void onPermissionGranted(boolean granted, List<Permission> permittedPermissions) {
                            // A callback with granted false does nothing here; denial is handled
                            // in onPermissionDenied.
                            if (granted) {
                                try {
                                    MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_TOOL_MAGANIFIER, "Tool Maganifier", "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(ToolsActivity.this, CameraActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }

                        }

                        @Override
                        public void onPermissionDenied(List<Permission> blockedPermissions,
                                                       List<Permission> sensitivePermissions) {
                            // If both lists are empty the denial is silent and the user stays on
                            // this screen; only a non-empty list leads to the settings dialog.
                            if (blockedPermissions.size() > 0 || sensitivePermissions.size() > 0) {
                                displayNeverAskAgainDialog();
                            }

                        }
                    });
                } else {
                    // Same logging and launch as the granted callback above, so a change to one
                    // path needs the matching change in the other.
                    try {
                        MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_TOOL_MAGANIFIER, "Tool Maganifier", "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(ToolsActivity.this, CameraActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

                break;
            case R.id.llMedLog:
                try {
                    MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_TOOL_MEDICATION_LOG, "Tool Medication Log", "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intentMedLog = new Intent(ToolsActivity.this, MedReminderActivity.class);
                intentMedLog.putExtra("from", 0);
                startActivity(intentMedLog);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.llIopLog:
                try {
                    MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_TOOL_IOP_LOG, "Tool IOP Log", "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intentIopLog = new Intent(ToolsActivity.this, IOPLogActivity.class);
                startActivity(intentIopLog);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.llMyPrescription:
                try {
                    MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_TOOL_MY_PRESCRIPTION_MEDICINE, "My Prescription Medicine", "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both prescription entries open MyPrescriptionNewActivity with from = 0. Only the
                // "type" string differs, "0" for the medicine entry and "1" for the glass entry,
                // so the target tells them apart by that value.
                Intent intentPrescription = new Intent(ToolsActivity.this, MyPrescriptionNewActivity.class);
                intentPrescription.putExtra("from", 0);
                intentPrescription.putExtra("type", "0");
                startActivity(intentPrescription);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.llMyPrescriptionGlass:
                try {
                    MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_TOOL_MY_PRESCRIPTION_GLASS, "My Prescription Glass", "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intentPrescriptionGlass = new Intent(ToolsActivity.this, MyPrescriptionNewActivity.class);
                intentPrescriptionGlass.putExtra("from", 0);
                intentPrescriptionGlass.putExtra("type", "1");
                startActivity(intentPrescriptionGlass);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    /**
     * setSupportActionBar must run before getSupportActionBar sets the up icon and the "Tools"
     * title. initView runs last so the content view exists for its findViewById calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Tools");

        initView();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            // Mirrors onBackPressed for the toolbar Up arrow and returns true to mark the event
            // handled; any other item falls through to the superclass.
            if (from != 0) {
                Intent intent = new Intent(activity, HomeActivity.class);
                startActivity(intent);
            }
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
