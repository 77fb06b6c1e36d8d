/*
 * Reads and writes single String, int and boolean values in the app's private SharedPreferences
 * file "EyePatientPer". Each call opens the file, does one get or one committed edit, and then
 * sets the static handle back to null. Both static handles point at the same file, so the intro
 * methods share keys with the ordinary ones. Writes use commit, which blocks until the value is
 * saved.
 */
package com.app.eyepatient.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefPer {
    private static SharedPreferences sharedPreferencesPer = null;
    private static SharedPreferences sharedPreferencesIntroPer = null;

    /**
     * SharedPreferences getters throw ClassCastException when a key holds a value of another type,
     * so each key must be read with the same type it was written with.
     */
    public static int getIntValue(Context context, String key, int defaultValue) {
        openPref(context);
        int value = sharedPreferencesPer.getInt(key, defaultValue);
        sharedPreferencesPer = null;
        return value;
    }

    public static String getIntroValue(Context context, String key, String defaultValue) {
        openIntroPref(context);
        String value = sharedPreferencesIntroPer.getString(key, defaultValue);
        sharedPreferencesIntroPer = null;
        return value;
    }

    public static String getValue(Context context, String key, String defaultValue) {
        openPref(context);
        String value = sharedPreferencesPer.getString(key, defaultValue);
        sharedPreferencesPer = null;
        return value;
    }

    public static boolean getValueboolean(Context context, String key, boolean defaultValue) {
        openPref(context);
        boolean value = sharedPreferencesPer.getBoolean(key, defaultValue);
        sharedPreferencesPer = null;
        return value;
    }

    /**
     * This opens the same file name as openPref, so intro values and ordinary values are not kept
     * apart.
     */
    public static void openIntroPref(Context context) {
        sharedPreferencesIntroPer = context.getSharedPreferences("EyePatientPer", Context.MODE_PRIVATE);
    }

    public static void openPref(Context context) {
        sharedPreferencesPer = context.getSharedPreferences("EyePatientPer", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, including those written through setIntroValue.
     */
    public static void setClear(Context context) {
        openPref(context);
        sharedPreferencesPer.edit().clear().commit();
        sharedPreferencesPer = null;
    }

    public static void setIntValue(Context context, String key, int value) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferencesPer.edit();
        editor.putInt(key, value);
        editor.commit();
        sharedPreferencesPer = null;
    }

    public static void setIntroValue(Context context, String key, String value) {
        openIntroPref(context);
        SharedPreferences.Editor editor = sharedPreferencesIntroPer.edit();
        editor.putString(key, value);
        editor.commit();
        sharedPreferencesIntroPer = null;
    }

    public static void setValue(Context context, String key, String value) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferencesPer.edit();
        editor.putString(key, value);
        editor.commit();
        sharedPreferencesPer = null;
    }

    /**
     * openPref always assigns a handle, so the write goes through the first branch. Any exception
     * from the edit is printed and swallowed, which leaves the value unsaved without telling the
     * caller.
     */
    public static void setValueboolean(Context context, String key, boolean value) {
        openPref(context);
        try {
            if (PrefPer.sharedPreferencesPer != null)
            {
                SharedPreferences.Editor editor = sharedPreferencesPer.edit();
                editor.putBoolean(key, value);
                editor.commit();
                sharedPreferencesPer = null;
            }
            else
                openPref(context);
        }
        catch (final Exception e) {
            e.printStackTrace();
        }

    }
}
