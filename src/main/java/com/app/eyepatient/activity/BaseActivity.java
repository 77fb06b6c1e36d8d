/*
 * Base activity extended by the app's screens. onCreate sets the activity reference, the image,
 * permission and progress helpers, Firebase Analytics, portrait orientation and the stored session
 * ID, so subclasses must call super.onCreate before using any of them. Static focus and background
 * flags are updated from onWindowFocusChanged, onStop and onStart. A connectivity receiver is
 * registered in onResume and removed in onPause. It shows an indefinite snackbar when the network
 * drops and restarts the app at HomeActivity when it returns.
 */
package com.app.eyepatient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.eyepatient.R;
import com.app.eyepatient.permission.PermissionActivity;
import com.app.eyepatient.utils.ImageSelectUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.ProgressUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivity extends AppCompatActivity {

    private boolean internetConnected = true;
    protected AppCompatActivity activity;
    public PermissionActivity permissionActivity;
    public ImageSelectUtils imageSelectUtils;
    public ProgressUtils progressUtils;
    /**
     * Static, so the value is shared by every activity and reflects the most recent focus change
     * in any of them.
     */
    public static boolean isWindowFocused;
    public static boolean isAppWentToBg = false;
    public FirebaseAnalytics mFirebaseAnalytics;
    String sessionID;
    String deviceToken = "0";

    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;


    private Handler mHandler = new Handler();

    public BaseActivity() {
    }

    private void applicationWillEnterForeground() {
        if (isAppWentToBg) {
            isAppWentToBg = false;

        }
    }

    /**
     * The app counts as gone to the background only if the stopping activity had also lost window
     * focus; onStart clears the flag again.
     */
    public void applicationdidenterbackground() {
        if (!isWindowFocused) {
            isAppWentToBg = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isWindowFocused = hasFocus;
    }

    @Override
    protected void onStart() {
        applicationWillEnterForeground();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        applicationdidenterbackground();
    }

    /**
     * Returns 1 for Wi-Fi, 2 for mobile and 0 when there is no active network or its type is
     * neither of those.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    public static String getConnectivityStatusString(Context context) {
        int conn = getConnectivityStatus(context);
        String status = null;
        if (conn == TYPE_WIFI) {
            status = "Wifi enabled";
        } else if (conn == TYPE_MOBILE) {
            status = "Mobile data enabled";
        } else if (conn == TYPE_NOT_CONNECTED) {
            status = "Not connected to Internet";
        }
        return status;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;


        imageSelectUtils = new ImageSelectUtils(this);
        permissionActivity = new PermissionActivity(this);
        progressUtils = new ProgressUtils(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try{
            sessionID = Pref.getValue(activity, PrefKey.SessionID, "123456");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * firstConnect is true until a disconnect has been seen. Trace: network drops, the snackbar is
     * shown and firstConnect becomes false. Network returns, HomeActivity starts, finishAffinity
     * closes the current task's activities, the snackbar is dismissed and firstConnect is true
     * again. A connected event with no prior loss only dismisses the snackbar.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        private boolean firstConnect = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            LogM.v("Internet");
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            getConnectivityStatusString(context);
            boolean isConnected = activeNetwork != null;

            if (isConnected) {
                if (!firstConnect) {
                    Intent i = new Intent(activity,HomeActivity.class);
                    startActivity(i);
                    finishAffinity();
                }
                snackbarDismiss();
                firstConnect = true;

            } else {
                // The check keeps repeated disconnect broadcasts from stacking new snackbars until
                // the network returns.
                if (firstConnect) {
                    setSnackbarMessage("Internet stop working", false);
                    firstConnect = false;
                }
            }
        }

    };

    private void registerInternetCheckReceiver() {
        IntentFilter internetFilter = new IntentFilter();
        internetFilter.addAction("android.net.wifi.STATE_CHANGE");
        internetFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, internetFilter);
    }

    private Snackbar snackbar;

    public void snackbarDismiss() {

        if (snackbar != null)
            snackbar.dismiss();
    }

    /**
     * Always shows the same fixed text, indefinitely, as white text on colorPrimaryDark over the
     * window's decor view. The field is replaced each time, so snackbarDismiss affects only the
     * latest bar.
     */
    private void setSnackbarMessage(String status, boolean showBar) {
        String internetStatus = "Lost Internet Connection";

        snackbar = Snackbar
                .make(getWindow().getDecorView(), internetStatus, Snackbar.LENGTH_INDEFINITE);

        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission helper handles the result before the platform's default handling runs.
        permissionActivity.onPermissionsResult(requestCode, permissions, grantResults);
        LogM.v("OnResult Base");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume; the same receiver object is reused, so its
        // firstConnect state carries across pause and resume.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerInternetCheckReceiver();
    }
}
