/*
 * Edits one saved appointment reminder. It loads the Realm record chosen by the "Id" extra into a
 * form where the doctor, location, reason, notes, appointment date and time, and up to two
 * reminder times can be changed. On save it writes the record back and schedules one alarm for
 * each enabled reminder. onCreate opens Realm and calls initView, which wires the views, fills
 * default reminder times and then calls getData so stored values replace those defaults. The click
 * handler checks every time with CheckDates before saveData runs. Picking a doctor comes back
 * through onActivityResult and fetches the clinic location, whose coordinates saveData stores.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.MapDisplayActivity;
import com.app.eyepatient.responseModel.DoctorMoreLocationResponse;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles both editing and deleting the record, and receives its own view clicks through onClick.
 */
public class EditAppointmentReminderActivity extends BaseActivity implements View.OnClickListener {
    private TextView textViewDoctorName, textViewDateMain, textViewTimeMain, textViewDate, textViewDate2, textViewTime, textViewTime2;
    private EditText editTextLocation, editTextNotes;
    private SwitchCompat switchReminder;
    private Spinner spinnerReason;
    /**
     * Fixed list of visit reasons behind the spinner. getData matches a stored reason against it
     * by exact text, so a record whose reason is not in this list opens with the spinner on its
     * first entry.
     */
    private final ArrayList<String> arrayReason = new ArrayList<>();
    private LinearLayout llReminder1, llReminder2;
    private CardView cardViewMap;
    /**
     * Opening values shared by all date and time pickers. setDate and setTime refresh them from
     * the clicked field just before each dialog is built, and initView leaves them holding today's
     * date.
     */
    private int mHour, mMinute, mDay, mMonth, mYear;
    private SwitchCompat switchReminder2;
    Realm realm;
    /**
     * Primary key of the record being edited, taken from the "Id" intent extra. It stays 0 if the
     * extra is absent, and getData, saveData and the delete action all look the record up by it.
     */
    private int Id;
    AlertDialog.Builder deleteDialogBuilder;
    /**
     * Preference value, defaulting to "0", that is sent with the doctor location request.
     */
    String sessionId;
    /**
     * Clinic coordinates, loaded from the record by getData and replaced by a successful
     * callLocationAPI. saveData always writes them. getData reads a stored 0.0/0.0 pair as no
     * location.
     */
    private double doctorLat = 0.00, doctorLng = 0.00;

    /**
     * Returns true only when d1 is strictly earlier than d2, with both parsed as "MMM dd, yyyy
     * hh:mm aa". Equal times, a later d1, or a string that fails to parse all give false. Example
     * on the same day: 10:15 AM against 10:16 AM gives true, and swapping them gives false. The
     * pattern stops at minutes, so a time in the current minute counts as equal to now.
     */
    public static boolean CheckDates(String d1, String d2) {
        Log.e("Date", ":" + d1 + "," + d2);
        // Parsing uses the default locale, so month names and AM/PM markers must come from
        // formatters that use the same locale, as every formatter in this class does.
        SimpleDateFormat dfDate = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
        boolean b = false;
        try {
            if (dfDate.parse(d1).before(dfDate.parse(d2))) {
                b = true;//If start date is before end date
            } else if (dfDate.parse(d1).equals(dfDate.parse(d2))) {
                b = false;//If two dates are equal
            } else {
                b = false; //If start date is after the end date
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Copies the stored record into the form. It needs a record with this Id to exist, because
     * findFirst returns null when none matches and the getters below run on the result. The work
     * happens inside a transaction even though it only reads.
     */
    private void getData() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                AppointmentDataModel appointmentDataModel = realm.where(AppointmentDataModel.class).equalTo("id", Id).findFirst();
                editTextNotes.setText(appointmentDataModel.getNotes());
                textViewDoctorName.setText(appointmentDataModel.getDoctorName());
                editTextLocation.setText(appointmentDataModel.getLocation());
                textViewDateMain.setText(appointmentDataModel.getDateMain());
                textViewTimeMain.setText(appointmentDataModel.getTimeMain());

                Log.e("Location", ":" + appointmentDataModel.getLatitude());
                Log.e("Location", ":" + appointmentDataModel.getLongitude());
                doctorLat = appointmentDataModel.getLatitude();
                doctorLng = appointmentDataModel.getLongitude();

                // A pair of exactly 0.0 coordinates means no stored location and hides the map
                // card. Any other pair shows the card, which opens MapDisplayActivity with the
                // stored coordinates.
                if ((appointmentDataModel.getLatitude() == 0.00) && (appointmentDataModel.getLongitude() == 0.00)) {
                    cardViewMap.setVisibility(View.GONE);
                } else {
                    cardViewMap.setVisibility(View.VISIBLE);
                    cardViewMap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.startActivity(new Intent(activity, MapDisplayActivity.class)
                                    .putExtra("place", "Place")
                                    .putExtra("address", "Located here")
                                    .putExtra("lat", appointmentDataModel.getLatitude())
                                    .putExtra("lng", appointmentDataModel.getLongitude()));
                        }
                    });
                }
                // Selects the spinner entry whose text equals the stored reason. If nothing
                // matches, the adapter's first entry stays selected. The stored reason must be
                // non-null for equals to be called on it.
                for (int i = 0; i < arrayReason.size(); i++) {
                    if (appointmentDataModel.getReasonForVisit().equals(arrayReason.get(i))) {
                        spinnerReason.setSelection(i);
                    }
                }
                // setChecked fires the switch listeners registered in initView, and those show
                // llReminder1 and llReminder2, so this must run after the listeners are in place.
                // With a count of 0 both switches are off and the hidden rows keep initView's
                // default times.
                if (appointmentDataModel.getNoOfAppointment() == 1) {
                    switchReminder.setChecked(true);
                    textViewDate.setText(appointmentDataModel.getAppointmentDate());
                    textViewTime.setText(appointmentDataModel.getAppointmentTime());
                } else if (appointmentDataModel.getNoOfAppointment() == 2) {
                    switchReminder.setChecked(true);
                    switchReminder2.setChecked(true);
                    textViewDate.setText(appointmentDataModel.getAppointmentDate());
                    textViewTime.setText(appointmentDataModel.getAppointmentTime());
                    textViewDate2.setText(appointmentDataModel.getAppointmentDate2());
                    textViewTime2.setText(appointmentDataModel.getAppointmentTime2());
                } else {
                    switchReminder.setChecked(false);
                    switchReminder2.setChecked(false);
                }
            }
        });
    }

    /**
     * Binds the views, builds the reason spinner, registers the switch listeners, pre-fills the
     * reminder fields, and only then loads the record. getData depends on the adapter and the
     * listeners already being set.
     */
    private void initView() {
        try {
            // getExtras() can be null; any failure is caught here and Id keeps 0.
            Id = getIntent().getExtras().getInt("Id");

        } catch (Exception e) {
            e.printStackTrace();

        }
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        editTextNotes = findViewById(R.id.editTextNotes);
        cardViewMap = findViewById(R.id.cardViewMap);
        textViewDoctorName = (TextView) findViewById(R.id.textViewDoctorName);
        textViewDoctorName.setOnClickListener(this);
        editTextLocation = findViewById(R.id.editTextLocation);
        switchReminder = findViewById(R.id.switchReminder);
        textViewTimeMain = findViewById(R.id.textViewTimeMain);
        textViewTimeMain.setOnClickListener(this);
        textViewDateMain = findViewById(R.id.textViewDateMain);
        textViewDateMain.setOnClickListener(this);
        textViewDate = findViewById(R.id.textViewDate);
        textViewDate.setOnClickListener(this);
        textViewTime = findViewById(R.id.textViewTime);
        textViewTime.setOnClickListener(this);
        textViewDate2 = findViewById(R.id.textViewDate2);
        textViewDate2.setOnClickListener(this);
        textViewTime2 = findViewById(R.id.textViewTime2);
        textViewTime2.setOnClickListener(this);
        ImageView imageView = findViewById(R.id.imageViewInfo);
        imageView.setOnClickListener(this);
        ImageView imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);
        Button buttonSave = findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(this);
        Button buttonDelete = findViewById(R.id.buttonDelete);
        buttonDelete.setOnClickListener(this);

        spinnerReason = findViewById(R.id.spinnerReason);

        arrayReason.clear();
        arrayReason.add("Surgery");
        arrayReason.add("Office tests");
        arrayReason.add("Eye injection");
        arrayReason.add("Follow up");
        arrayReason.add("Annual visit");
        arrayReason.add("Periodic eye exam");
        arrayReason.add("Laser");
        arrayReason.add("Other");

        ArrayAdapter dataAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, arrayReason);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReason.setAdapter(dataAdapter);
        // saveData reads the choice directly with getSelectedItem, so these callbacks have nothing
        // to do.
        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        llReminder1 = findViewById(R.id.llReminder1);
        llReminder2 = findViewById(R.id.llReminder2);

        switchReminder = (SwitchCompat) findViewById(R.id.switchReminder);
        switchReminder2 = (SwitchCompat) findViewById(R.id.switchReminder2);

        // Turning reminder 1 off also hides row 2 and unchecks reminder 2. This keeps the rule
        // that reminder 2 can be on only while reminder 1 is on.
        switchReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llReminder1.setVisibility(View.VISIBLE);
                } else {
                    llReminder1.setVisibility(View.GONE);
                    llReminder2.setVisibility(View.GONE);
                    switchReminder2.setChecked(false);
                }
            }
        });
        // Reminder 2 may be switched on only while reminder 1 is on. Otherwise it is forced back
        // off and a toast explains why.
        switchReminder2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchReminder.isChecked()) {
                    if (isChecked) {
                        llReminder2.setVisibility(View.VISIBLE);
                    } else {
                        llReminder2.setVisibility(View.GONE);
                    }
                } else if (isChecked) {
                    llReminder2.setVisibility(View.GONE);
                    switchReminder2.setChecked(false);
                    Toast.makeText(activity, "You have to add Reminder 1 first!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Default for reminder 1 is today's date in "MMM dd, yyyy". The day-month-year string is
        // parsed with dd-MM-yyyy only so that it can be reformatted into that display pattern.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdfDate = null;
        Date dateStr = null;
        String dateString = mDay + "-" + (mMonth + 1) + "-" + mYear;
        sdfDate = new SimpleDateFormat("dd-MM-yyyy");
        try {
            dateStr = sdfDate.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        String strDate = sdf.format(dateStr);
        textViewDate.setText(strDate);
        // The default time joins the calendar's hour and minute as "H:m", parses that as HH:mm and
        // reformats it to "hh:mm aa". That is the pattern CheckDates and saveData later parse.
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        Date date = null;
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        try {
            date = timeFormat.parse(mHour + ":" + mMinute);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");
        String strTime = sdf2.format(date);
        textViewTime.setText(strTime);


        // Reminder 2 defaults to the same moment two days ahead. Calendar.add carries into the
        // next month or year when needed.
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        dateStr = null;
        dateString = mDay + "-" + (mMonth + 1) + "-" + mYear;
        sdfDate = new SimpleDateFormat("dd-MM-yyyy");
        try {
            dateStr = sdfDate.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sdf = new SimpleDateFormat("MMM dd, yyyy");
        strDate = sdf.format(dateStr);
        textViewDate2.setText(strDate);
        timeFormat = new SimpleDateFormat("HH:mm");
        try {
            date = timeFormat.parse(mHour + ":" + mMinute);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sdf2 = new SimpleDateFormat("hh:mm aa");
        strTime = sdf2.format(date);
        textViewTime2.setText(strTime);

        // Moves back two days so the shared picker fields end up holding today's values.
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR);
        mMinute = calendar.get(Calendar.MINUTE);

        // Runs last, so stored reminder texts overwrite the defaults written above.
        getData();
    }

    /**
     * Writes the form into the existing record in one transaction and schedules an alarm for each
     * enabled reminder. It relies on the checks in onClick having passed, because the parsing here
     * assumes "MMM dd, yyyy" dates and "hh:mm aa" times.
     */
    private void saveData() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                SimpleDateFormat dfDateTime = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
                SimpleDateFormat dfDate = new SimpleDateFormat("MMM dd, yyyy");
                try {
                    int maxId;
                    Number num = realm.where(AppointmentDataModel.class).max("id");
                    if (num == null) {
                        maxId = 0;
                    } else {
                        maxId = num.intValue();
                    }
                    // The record is updated in place. A switched-off reminder has its date and
                    // time cleared to empty strings, so no earlier reminder text is kept for it.
                    AppointmentDataModel appointmentDataModel = realm.where(AppointmentDataModel.class).equalTo("id", Id).findFirst();
                    // The reminders are set anew below, so the alarms of the ones they replace go first.
                    for (AppointmentSubModel old : appointmentDataModel.getAppointmentSubModels()) {
                        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), old.getAppointmentId(), new Intent(activity, MyBroadcastReceiverAppointment.class), PendingIntent.FLAG_UPDATE_CURRENT));
                    }
                    appointmentDataModel.setDoctorName(textViewDoctorName.getText().toString());
                    appointmentDataModel.setLocation(editTextLocation.getText().toString());
                    appointmentDataModel.setReasonForVisit(spinnerReason.getSelectedItem().toString());
                    appointmentDataModel.setNotes(editTextNotes.getText().toString());
                    appointmentDataModel.setLatitude(doctorLat);
                    appointmentDataModel.setLongitude(doctorLng);
                    appointmentDataModel.setDateMain(textViewDateMain.getText().toString());
                    appointmentDataModel.setTimeMain(textViewTimeMain.getText().toString());
                    if (switchReminder.isChecked()) {
                        appointmentDataModel.setAppointmentDate(textViewDate.getText().toString());
                        appointmentDataModel.setAppointmentTime(textViewTime.getText().toString());
                    } else {
                        appointmentDataModel.setAppointmentDate("");
                        appointmentDataModel.setAppointmentTime("");
                    }
                    if (switchReminder2.isChecked()) {
                        appointmentDataModel.setAppointmentDate2(textViewDate2.getText().toString());
                        appointmentDataModel.setAppointmentTime2(textViewTime2.getText().toString());
                    } else {
                        appointmentDataModel.setAppointmentDate2("");
                        appointmentDataModel.setAppointmentTime2("");
                    }

                    // With both reminders on, the count is 2. A new list with one child per
                    // reminder replaces the record's child list.
                    if (switchReminder.isChecked() && switchReminder2.isChecked()) {
                        appointmentDataModel.setNoOfAppointment(2);
                        RealmList<AppointmentSubModel> appointmentSubModelRealmList = new RealmList<>();
                        AppointmentSubModel subModel = realm.createObject(AppointmentSubModel.class);
                        // Epoch milliseconds of reminder 1. Cast to int, keeping the low 32 bits,
                        // they become both the child's appointment id and the alarm's request code
                        // inside startAlert.
                        long milliseconds = dfDateTime.parse(textViewDate.getText().toString() + " " + textViewTime.getText().toString()).getTime();
                        int day = 0;
                        try {
                            // Only the day of the month is passed on; if parsing fails, day stays
                            // 0.
                            Date date = dfDate.parse(textViewDate.getText().toString());
                            System.out.println(date);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            day = cal.get(Calendar.DAY_OF_MONTH);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The shown time is "hh:mm aa", so characters 0 to 2 hold the 12-hour hour
                        // and characters 3 to 5 the minutes. For "09:30 PM" this gives hour 9 and
                        // minute 30; startAlert reads the AM/PM suffix from the full text
                        // separately.
                        int hour = Integer.parseInt(textViewTime.getText().toString().substring(0, 2));
                        int minute = Integer.parseInt(textViewTime.getText().toString().substring(3, 5));
                        startAlert(milliseconds, day, textViewTime.getText().toString(), hour, minute);
                        subModel.setAppointmentId((int) milliseconds);


                        subModel.setDoctorName(textViewDoctorName.getText().toString());
                        subModel.setLocation(editTextLocation.getText().toString());
                        subModel.setReasonForVisit(spinnerReason.getSelectedItem().toString());
                        subModel.setNotes(editTextNotes.getText().toString());
                        subModel.setAppointmentDate(textViewDate.getText().toString());
                        subModel.setAppointmentTime(textViewTime.getText().toString());
                        subModel.setDateMain(textViewDateMain.getText().toString());
                        subModel.setTimeMain(textViewTimeMain.getText().toString());
                        appointmentSubModelRealmList.add(subModel);


                        // The second child repeats the same steps for reminder 2, reusing the
                        // milliseconds, day, hour and minute variables.
                        subModel = realm.createObject(AppointmentSubModel.class);
                        milliseconds = dfDateTime.parse(textViewDate2.getText().toString() + " " + textViewTime2.getText().toString()).getTime();
                        day = 0;
                        try {
                            Date date = dfDate.parse(textViewDate2.getText().toString());
                            System.out.println(date);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            day = cal.get(Calendar.DAY_OF_MONTH);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        hour = Integer.parseInt(textViewTime2.getText().toString().substring(0, 2));
                        minute = Integer.parseInt(textViewTime2.getText().toString().substring(3, 5));
                        startAlert(milliseconds, day, textViewTime2.getText().toString(), hour, minute);
                        subModel.setAppointmentId((int) milliseconds);
                        subModel.setDoctorName(textViewDoctorName.getText().toString());
                        subModel.setLocation(editTextLocation.getText().toString());
                        subModel.setReasonForVisit(spinnerReason.getSelectedItem().toString());
                        subModel.setNotes(editTextNotes.getText().toString());
                        subModel.setAppointmentDate(textViewDate2.getText().toString());
                        subModel.setAppointmentTime(textViewTime2.getText().toString());
                        subModel.setDateMain(textViewDateMain.getText().toString());
                        subModel.setTimeMain(textViewTimeMain.getText().toString());
                        appointmentSubModelRealmList.add(subModel);

                        appointmentDataModel.setAppointmentSubModels(appointmentSubModelRealmList);
                    } else if (switchReminder.isChecked() && !switchReminder2.isChecked()) {
                        appointmentDataModel.setNoOfAppointment(1);
                        RealmList<AppointmentSubModel> appointmentSubModelRealmList = new RealmList<>();
                        AppointmentSubModel subModel = realm.createObject(AppointmentSubModel.class);
                        long milliseconds = dfDateTime.parse(textViewDate.getText().toString() + " " + textViewTime.getText().toString()).getTime();
                        int day = 0;
                        try {
                            Date date = dfDate.parse(textViewDate.getText().toString());
                            System.out.println(date);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            day = cal.get(Calendar.DAY_OF_MONTH);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        int hour = Integer.parseInt(textViewTime.getText().toString().substring(0, 2));
                        int minute = Integer.parseInt(textViewTime.getText().toString().substring(3, 5));
                        startAlert(milliseconds, day, textViewTime.getText().toString(), hour, minute);
                        int AId = (int) milliseconds;
                        subModel.setAppointmentId(AId);
                        subModel.setAppointmentId(AId);


                        subModel.setDoctorName(textViewDoctorName.getText().toString());
                        subModel.setLocation(editTextLocation.getText().toString());
                        subModel.setReasonForVisit(spinnerReason.getSelectedItem().toString());
                        subModel.setNotes(editTextNotes.getText().toString());
                        subModel.setAppointmentDate(textViewDate.getText().toString());
                        subModel.setAppointmentTime(textViewTime.getText().toString());
                        subModel.setDateMain(textViewDateMain.getText().toString());
                        subModel.setTimeMain(textViewTimeMain.getText().toString());
                        appointmentSubModelRealmList.add(subModel);
                        appointmentDataModel.setAppointmentSubModels(appointmentSubModelRealmList);
                    } else {
                        appointmentDataModel.setNoOfAppointment(0);

                    }
                    // The screen closes only when every step above succeeded. Any exception, such
                    // as a parse failure, is caught inside the transaction and the user stays on
                    // the form.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Reads the shown "MMM dd, yyyy" date into mYear, mMonth and mDay for the picker. mMonth is
     * zero-based, as DatePickerDialog expects. On a parse failure the previous values remain.
     */
    private void setDate(String mDate) {
        Date d = null;
        try {
            d = new SimpleDateFormat("MMM dd, yyyy").parse(mDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            mYear = calendar.get(Calendar.YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a date picker at the shared values and writes the choice back into the given field.
     * The picker's month is zero-based and is incremented before the round trip through
     * dd-MM-yyyy. Month index 0 with day 7 becomes "7-1-year" and is shown as "Jan 07, year".
     */
    private void setDatePicker(TextView textView) {

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String dateString = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                Log.e("Date", ":" + dateString);
                SimpleDateFormat sdfDate = null;
                Date dateStr = null;
                sdfDate = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    dateStr = sdfDate.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                String strDate = sdf.format(dateStr);
                textView.setText(strDate);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Reads the shown "hh:mm aa" time into mHour and mMinute to seed the time picker. mHour comes
     * from Calendar.HOUR_OF_DAY, which runs from 0 to 23.
     */
    private void setTime(String mTime) {
        Date t = null;
        try {
            t = new SimpleDateFormat("hh:mm aa").parse(mTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(t);
            mHour = calendar.get(Calendar.HOUR_OF_DAY);
            mMinute = calendar.get(Calendar.MINUTE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a time picker in 12-hour style (the final false) and writes the choice back as "hh:mm
     * aa". hourOfDay runs from 0 to 23: 14 and 5 form "14:5", which is parsed as HH:mm and shown
     * as "02:05 PM", while 0 and 0 show as "12:00 AM".
     */
    private void setTimePicker(TextView textView) {

        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String timeString = hourOfDay + ":" + minute;
                Date date = null;
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                try {
                    date = timeFormat.parse(timeString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                String strTime = sdf.format(date);
                textView.setText(strTime);
            }
        }, mHour, mMinute, false);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();

    }

    /**
     * Fetches the chosen doctor's locations asynchronously through Retrofit. Only the first entry
     * is used: its coordinates go into doctorLat and doctorLng for saveData, its clinic name and
     * address fill the location field on two lines, and the map card is shown for them. An
     * unsuccessful or empty response leaves the previous text and coordinates untouched.
     */
    public void callLocationAPI(String id) {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getDoctorLocationsList(sessionId, id).enqueue(new Callback<List<DoctorMoreLocationResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorMoreLocationResponse>> callImpl, Response<List<DoctorMoreLocationResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        doctorLat = response.body().get(0).getLAT();
                        doctorLng = response.body().get(0).getLONG();
                        editTextLocation.setText(response.body().get(0).getClinicName() + "\n" + response.body().get(0).getClinicAddress());
                        cardViewMap.setVisibility(View.VISIBLE);
                        cardViewMap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.startActivity(new Intent(activity, MapDisplayActivity.class)
                                        .putExtra("place", "Place")
                                        .putExtra("address", "Located here")
                                        .putExtra("lat", doctorLat)
                                        .putExtra("lng", doctorLng));
                            }
                        });
                    }
                }
                // The progress dialog is dismissed on both the response path and the failure path.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<DoctorMoreLocationResponse>> callImpl, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Shows the help layout in an untitled dialog that its OK text dismisses.
     */
    public void info() {

        final Dialog myDialog = new Dialog(activity);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.info_appointment_reminder_dialog);
        TextView tvOk = myDialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Handles the doctor picker started with request code 500. It shows the returned name and
     * fetches that doctor's location, with DoctorId falling back to 0 if it is missing. Any other
     * request code, or a result that is not OK, is ignored, so leaving the picker keeps the
     * current doctor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 500) {
                String mDoctorName = data.getStringExtra("DoctorName");
                int mDoctorId = data.getIntExtra("DoctorId", 0);
                textViewDoctorName.setText(mDoctorName);
                callLocationAPI(String.valueOf(mDoctorId));

            }
        }
    }

    /**
     * Leaves with the reverse slide animation; the transition is set right after finish so that it
     * applies to this exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imageViewInfo:
                info();
                break;
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            // Opens the doctor picker with the current name. Its answer arrives in
            // onActivityResult under the same code 500.
            case R.id.textViewDoctorName: {
                Intent intent = new Intent(activity, SelectDoctorActivity.class);
                intent.putExtra("DoctorName", textViewDoctorName.getText().toString());
                startActivityForResult(intent, 500);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            }
            // Each date or time field first loads its own text into the shared picker values, then
            // opens a picker that writes back into that same field.
            case R.id.textViewTimeMain:
                setTime(textViewTimeMain.getText().toString());
                setTimePicker(textViewTimeMain);
                break;
            case R.id.textViewDateMain:
                setDate(textViewDateMain.getText().toString());
                setDatePicker(textViewDateMain);
                break;
            case R.id.textViewDate:
                setDate(textViewDate.getText().toString());
                setDatePicker(textViewDate);
                break;
            case R.id.textViewDate2:
                setDate(textViewDate2.getText().toString());
                setDatePicker(textViewDate2);
                break;
            case R.id.textViewTime:
                setTime(textViewTime.getText().toString());
                setTimePicker(textViewTime);
                break;
            case R.id.textViewTime2:
                setTime(textViewTime2.getText().toString());
                setTimePicker(textViewTime2);
                break;
            // Save checks run in this order: the appointment must be strictly after now, the
            // doctor name and location must be non-empty, each enabled reminder must be strictly
            // after now, and each enabled reminder must be strictly before the appointment. The
            // first failing rule shows its toast and nothing is saved.
            case R.id.buttonSave:
                Date d = new Date();
                // Now is formatted with the same minute-precision pattern, so CheckDates compares
                // values of equal precision.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
                /*Current Date and Time*/
                String currentDateTime = sdf.format(d);

                String MainAppointmentDateTime = textViewDateMain.getText().toString() + " " + textViewTimeMain.getText().toString();

                String reminder1 = textViewDate.getText().toString() + " " + textViewTime.getText().toString();

                // Reminder strings are built even for disabled reminders, but each is checked only
                // when its switch is on.
                String reminder2 = textViewDate2.getText().toString() + " " + textViewTime2.getText().toString();

                if (CheckDates(currentDateTime, MainAppointmentDateTime)) {
                    if (TextUtils.isEmpty(textViewDoctorName.getText().toString())) {

                        Toast.makeText(activity, "Please enter Doctor Name.", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(editTextLocation.getText().toString())) {
                        Toast.makeText(activity, "Please enter Location.", Toast.LENGTH_SHORT).show();
                    } else {
                        if ((switchReminder.isChecked()) && (!CheckDates(currentDateTime, reminder1))) {
                            Toast.makeText(activity, "Please select Date and Time after Current Date and Time!", Toast.LENGTH_SHORT).show();
                        } else if (switchReminder2.isChecked() && (!CheckDates(currentDateTime, reminder2))) {
                            Toast.makeText(activity, "Please select Date and Time after Current Date and Time!", Toast.LENGTH_SHORT).show();
                        } else {
                            if ((switchReminder.isChecked()) && (!CheckDates(reminder1, MainAppointmentDateTime))) {
                                Toast.makeText(activity, "Reminder1 Date and time should before Appointment Date and Time!", Toast.LENGTH_SHORT).show();
                            } else if ((switchReminder2.isChecked()) && (!CheckDates(reminder2, MainAppointmentDateTime))) {
                                Toast.makeText(activity, "Reminder2 Date and time should before Appointment Date and Time!", Toast.LENGTH_SHORT).show();
                            } else {
                                saveData();
                            }
                        }
                    }

                } else {
                    Toast.makeText(activity, "Please select Date and Time after Current Date and Time!", Toast.LENGTH_SHORT).show();
                }

                break;
            // Asks for confirmation first. Then, in one transaction, it cancels the pending
            // broadcast to MyBroadcastReceiverAppointment of each reminder, deletes the
            // record, and removes any other record still carrying that id before closing the
            // screen.
            case R.id.buttonDelete:
                deleteDialogBuilder = new AlertDialog.Builder(this.activity);
                deleteDialogBuilder.setMessage("Do you want to delete ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                AppointmentDataModel appointmentDataModel = realm.where(AppointmentDataModel.class).equalTo("id", Id).findFirst();
                                if (appointmentDataModel != null) {
                                    AlarmManager mAlarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                    for (AppointmentSubModel reminder : appointmentDataModel.getAppointmentSubModels()) {
                                        Intent intent = new Intent(activity, MyBroadcastReceiverAppointment.class);
                                        // A PendingIntent matches on the intent's target component and
                                        // the request code, not on extras, so cancel only affects an
                                        // alarm registered with this receiver and this code.
                                        PendingIntent mPendingIntent = PendingIntent.getBroadcast(activity, reminder.getAppointmentId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        mAlarmManager.cancel(mPendingIntent);
                                    }
                                    appointmentDataModel.deleteFromRealm();
                                }
                                RealmResults<AppointmentDataModel> mList = realm.where(AppointmentDataModel.class).equalTo("id", Id).findAll();
                                mList.deleteAllFromRealm();
                            }
                        });
                        finish();
                    }

                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        dialog.cancel();

                    }
                });
                AlertDialog alertDialog = deleteDialogBuilder.create();
                alertDialog.setTitle("Delete");
                alertDialog.show();
                break;
        }
    }


    /**
     * Realm.init must run before getDefaultInstance, and realm must be open before initView
     * because initView ends by reading the record.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_appointment_reminder);
        Realm.init(this);
        realm = Realm.getDefaultInstance();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Schedules a one-shot wake-up broadcast to MyBroadcastReceiverAppointment. The alarm time
     * starts from the reminder's milliseconds in id and then sets the day of the month, the hour,
     * the minute and AM/PM from the reminder, so the month and year are the reminder's own.
     */
    public void startAlert(long id, int day, String time, int hour, int minute) {

        int AId = (int) id;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(id);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR, hour % 12);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        LogM.e("Time Date Alarm:" + hour + "," + minute);

        // The last two characters of the time text select AM when they read "AM" and PM for any
        // other text.
        if (!TextUtils.isEmpty(time)) {
            if (time.length() > 1) {
                String amPm = time.substring(Math.max(time.length() - 2, 0)); //takes last 2 characters of str
                if (amPm.equals("AM")) {
                    calendar.set(Calendar.AM_PM, Calendar.AM);
                } else {
                    calendar.set(Calendar.AM_PM, Calendar.PM);
                }
            }
        }


        // If the computed time has already passed, it is moved forward by the number of days in
        // the current month, for example 30 days in a 30-day month.
        Calendar now = Calendar.getInstance();

        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        int daysInMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (calendar.before(now)) {
            calendar.add(Calendar.DATE, daysInMonth);
        }
        // The request code and the "id" extra are both the reminder's milliseconds cast to int.
        // With FLAG_UPDATE_CURRENT, a later call with the same code reuses the same PendingIntent
        // and replaces its extras. Setting it again therefore moves the existing alarm instead of
        // adding a second one.
        Intent myIntent = new Intent(EditAppointmentReminderActivity.this, MyBroadcastReceiverAppointment.class);
        myIntent.putExtra("id", AId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), AId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at the wall-clock time. On newer Android versions set is
        // inexact, so delivery may come somewhat later.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }


}
