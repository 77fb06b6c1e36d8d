/*
 * emailVerify reads the time of the last skip and returns at once if three days have not passed;
 * otherwise it shows a dialog without a title bar holding the message. Verify closes it and calls
 * TabHomeFragmentNew.callVerifyAPI; Skip closes it and stores the current time, which starts the
 * next wait.
 */
package com.app.eyepatient.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.eyepatient.R;
import com.app.eyepatient.fragment.TabHomeFragmentNew;

/**
 * Repeats the email-verify prompt once the user skipped the first one: the dialog comes back
 * when REMIND_AFTER_DAYS have passed since the last skip recorded in the "emailVerify" preferences.
 */
public class EmailVerifyReminder {
    private static final String PREFS_NAME = "emailVerify";
    private static final String KEY_LAST_SKIP = "date_firstlaunch_email";
    private static final int REMIND_AFTER_DAYS = 3;

    public static void emailVerify(String message, final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was stored, so the first call always shows the dialog.
        long lastSkip = prefs.getLong(KEY_LAST_SKIP, 0);
        // 3 * 24L * 60 * 60 * 1000 = 259 200 000 ms; the L makes the product long from its first
        // step.
        if (System.currentTimeMillis() < lastSkip + REMIND_AFTER_DAYS * 24L * 60 * 60 * 1000) {
            return;
        }

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_email_verify_home);
        // Only touches outside are blocked; the back key can still cancel, which stores no skip
        // time, so the dialog comes back on the next call.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.textViewDesc)).setText(message);
        dialog.findViewById(R.id.tvVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Verify records nothing, so the dialog returns on the next call unless something
                // else changes what calls emailVerify.
                TabHomeFragmentNew.callVerifyAPI(activity);
            }
        });
        dialog.findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                prefs.edit().putLong(KEY_LAST_SKIP, System.currentTimeMillis()).apply();
            }
        });
        dialog.show();
    }
}
