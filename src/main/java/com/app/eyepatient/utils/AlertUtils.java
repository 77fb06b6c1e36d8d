/*
 * Shows a dialog with the given title, message and one OK button that only closes it; the activity
 * must still be running for show() to work.
 */
package com.app.eyepatient.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Simple message dialogs.
 */
public class AlertUtils {

    public static void showSimpleAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
