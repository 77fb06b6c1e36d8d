package com.app.eyepatient.utils;

import android.util.Log;

/**
 * Log wrapper under one app tag; messages built from server data may be null.
 */
public class LogM {
    private static final String TAG = "EyePatient";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
