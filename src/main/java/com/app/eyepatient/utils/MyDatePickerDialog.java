/*
 * Opens a DatePickerDialog preset to the current date, read as year, month and day from one
 * Calendar.
 */
package com.app.eyepatient.utils;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Date picker dialog that opens on today's date.
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, OnDateSetListener listener) {
        this(context, listener, Calendar.getInstance());
    }

    /**
     * One Calendar snapshot feeds all three fields, so they cannot come from either side of
     * midnight; MONTH is zero-based, as DatePickerDialog takes it.
     */
    private MyDatePickerDialog(Context context, OnDateSetListener listener, Calendar today) {
        super(context, listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }
}
