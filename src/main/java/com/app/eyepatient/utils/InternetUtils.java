package com.app.eyepatient.utils;

import android.app.Activity;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;

/**
 * Network checks; "connected" means an active Wi-Fi or mobile network, as BaseActivity counts it.
 */
public class InternetUtils {

    public static boolean isNetworkConnected(Activity activity) {
        return BaseActivity.getConnectivityStatus(activity) != BaseActivity.TYPE_NOT_CONNECTED;
    }

    /**
     * Returns true when online; otherwise shows the offline alert and returns false.
     */
    public static boolean checkAndShowAlert(Activity activity) {
        if (isNetworkConnected(activity)) {
            return true;
        }
        AlertUtils.showSimpleAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.offline_messagee));
        return false;
    }
}
