package com.app.eyepatient.utils;

import android.app.Activity;

/**
 * Image-picking helper held by BaseActivity and BaseFragment for their host activity.
 */
public class ImageSelectUtils {
    private Activity activity;

    public ImageSelectUtils(Activity activity) {
        this.activity = activity;
    }
}
