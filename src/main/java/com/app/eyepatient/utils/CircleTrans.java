package com.app.eyepatient.utils;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide transformation that crops profile images to a circle (the Glide counterpart of
 * CircleTransform, which the Picasso loads use).
 */
public class CircleTrans extends CircleCrop {

    public CircleTrans(Context context) {
    }
}
