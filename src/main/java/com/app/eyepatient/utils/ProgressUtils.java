/*
 * Shows one progress dialog for an Activity, created on first use and then reused, and hides it
 * only after a set number of dismiss calls. showProgressDialog stores a count of pending tasks.
 * Each plain dismissProgressDialog call lowers that count until the last call closes the dialog,
 * and the boolean overload can close it at once.
 */
package com.app.eyepatient.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.app.eyepatient.R;

public class ProgressUtils {
    private int processCount;
    private ProgressDialog progressDialog;
    private Context context;

    public ProgressUtils(Context context) {
        this.context = context;
    }

    /**
     * With a count of 3, the first two calls lower it to 2 and then 1, and the third call
     * dismisses; the count stays at 1 afterward. A call before any show reaches a null dialog, and
     * the exception is swallowed.
     */
    public void dismissProgressDialog() {
        if (this.processCount > 1) {
            this.processCount--;
            return;
        }
        try {
            this.progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void dismissProgressDialog(boolean isdismissAll) {
        if (isdismissAll) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
            }
        } else {
            dismissProgressDialog();
        }
    }

    public void setMessage(String message) {
        if (this.progressDialog != null) {
            this.progressDialog.setMessage(message);
        }
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, 1);
    }

    /**
     * This replaces the pending count rather than adding to it. The context must be an Activity or
     * the cast throws. If the Activity is finishing, show() is skipped because its window can no
     * longer host a dialog.
     */
    public void showProgressDialog(String message, int processCount) {
        this.processCount = processCount;
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setTitle("");
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setIndeterminate(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // mutate() gives this drawable its own state, so tinting it with colorAccent does
                // not change the shared drawable other progress bars use.
                Drawable drawable = new ProgressBar(this.context).getIndeterminateDrawable().mutate();
                drawable.setColorFilter(ContextCompat.getColor(this.context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                this.progressDialog.setIndeterminateDrawable(drawable);
            }
        }
        this.progressDialog.setMessage(message);
        if (!((Activity) this.context).isFinishing()) {
            this.progressDialog.show();
        }
    }
}
