/*
 * Static facade over PrefPer: each typed getter and setter forwards the same context, key and
 * default or value to the matching PrefPer method and returns its result unchanged, so what is
 * stored and how defaults apply is decided in PrefPer.
 */
package com.app.eyepatient.utils;

import android.content.Context;

/**
 * Static preference accessors over PrefPer's "EyePatientPer" file.
 */
public class Pref {

    public static String getValue(Context context, String key, String defaultValue) {
        return PrefPer.getValue(context, key, defaultValue);
    }

    public static void setValue(Context context, String key, String value) {
        PrefPer.setValue(context, key, value);
    }

    /**
     * Int values go through PrefPer's separate int accessors, not through the string ones, so a
     * key written as an int should be read back as an int.
     */
    public static int getValueInt(Context context, String key, int defaultValue) {
        return PrefPer.getIntValue(context, key, defaultValue);
    }

    public static void setValueInt(Context context, String key, int value) {
        PrefPer.setIntValue(context, key, value);
    }

    public static boolean getValueboolean(Context context, String key, boolean defaultValue) {
        return PrefPer.getValueboolean(context, key, defaultValue);
    }

    public static void setValueboolean(Context context, String key, boolean value) {
        PrefPer.setValueboolean(context, key, value);
    }

    /**
     * Clearing is delegated as well; what it removes is decided by PrefPer.setClear.
     */
    public static void setClear(Context context) {
        PrefPer.setClear(context);
    }
}
