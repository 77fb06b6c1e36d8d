/*
 * Creates one appointment record in Realm from a form and schedules an alarm for each reminder the
 * user switches on. onCreate opens the default Realm, and initView wires the views and seeds every
 * date and time field from the current clock. Tapping the doctor name starts SelectDoctorActivity
 * for request 500; its result fills the name and triggers a location lookup that fills the
 * location box and the coordinates. The date and time fields share the mYear to mMinute picker
 * seeds. Save runs its checks through EditAppointmentReminderActivity.CheckDates and then calls
 * saveData, which writes the record and its sub-models in one transaction; the Realm is closed in
 * onDestroy.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds an appointment reminder: the form of EditAppointmentReminderActivity without a stored record; Save creates it with the next id.
 */
public class AddAppointmentReminderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every date and time text on this screen is written and read back with these two patterns,
     * joined by a space wherever a full date-time is parsed or compared, so changing one changes
     * how the shown texts, the pickers' output and the stored fields are parsed together.
     */
    private static final String DATE_FORMAT = "MMM dd, yyyy";
    private static final String TIME_FORMAT = "hh:mm aa";
    private TextView textViewDoctorName, textViewDateMain, textViewTimeMain, textViewDate, textViewDate2, textViewTime, textViewTime2;
    private EditText editTextLocation, editTextNotes;
    private SwitchCompat switchReminder, switchReminder2;
    private Spinner spinnerReason;
    private final ArrayList<String> arrayReason = new ArrayList<>();
    private View llReminder1, llReminder2;
    private CardView cardViewMap;
    /**
     * Seeds for the date and time pickers, shared by all three date fields and all three time
     * fields; each opening overwrites them by parsing its own field, so a field that fails to
     * parse opens on whatever the previous opening or initView left here.
     */
    private int mHour, mMinute, mDay, mMonth, mYear;
    Realm realm;
    String sessionId;
    /**
     * Stay 0.00 unless a location lookup succeeds, and are saved as they are, so a record whose
     * doctor came without a location stores 0.00 for both.
     */
    private double doctorLat = 0.00, doctorLng = 0.00;

    private void initView() {
        // Read once; falls back to "0" when no session is stored, and is sent with every location
        // lookup.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        editTextNotes = findViewById(R.id.editTextNotes);
        cardViewMap = findViewById(R.id.cardViewMap);
        // Hidden until a lookup returns a location, since the map it opens needs doctorLat and
        // doctorLng.
        cardViewMap.setVisibility(View.GONE);
        textViewDoctorName = findViewById(R.id.textViewDoctorName);
        textViewDoctorName.setOnClickListener(this);
        editTextLocation = findViewById(R.id.editTextLocation);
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
        findViewById(R.id.imageViewInfo).setOnClickListener(this);
        findViewById(R.id.imageBack).setOnClickListener(this);
        findViewById(R.id.buttonSave).setOnClickListener(this);
        // Nothing is stored yet, so there is nothing to delete.
        findViewById(R.id.buttonDelete).setVisibility(View.GONE);

        spinnerReason = findViewById(R.id.spinnerReason);
        // Cleared first so the list holds exactly these eight entries; the selected entry's text,
        // not its position, is what saveData and addReminder store as the reason.
        arrayReason.clear();
        arrayReason.add("Surgery");
        arrayReason.add("Office tests");
        arrayReason.add("Eye injection");
        arrayReason.add("Follow up");
        arrayReason.add("Annual visit");
        arrayReason.add("Periodic eye exam");
        arrayReason.add("Laser");
        arrayReason.add("Other");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, arrayReason);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReason.setAdapter(dataAdapter);

        llReminder1 = findViewById(R.id.llReminder1);
        llReminder2 = findViewById(R.id.llReminder2);
        switchReminder = findViewById(R.id.switchReminder);
        switchReminder2 = findViewById(R.id.switchReminder2);
        // Turning reminder 1 off also unchecks reminder 2, which runs the listener below with
        // isChecked false, so reminder 2 can never stay on by itself.
        switchReminder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                llReminder1.setVisibility(View.VISIBLE);
            } else {
                llReminder1.setVisibility(View.GONE);
                llReminder2.setVisibility(View.GONE);
                switchReminder2.setChecked(false);
            }
        });
        // Reminder 2 may only turn on while reminder 1 is on; otherwise it is switched back off,
        // and that nested setChecked(false) re-enters this listener with both switches off, which
        // matches neither branch and so stops there.
        switchReminder2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (switchReminder.isChecked()) {
                llReminder2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            } else if (isChecked) {
                llReminder2.setVisibility(View.GONE);
                switchReminder2.setChecked(false);
                Toast.makeText(activity, "You have to add Reminder 1 first!", Toast.LENGTH_SHORT).show();
            }
        });
        // The switch already starts unchecked, so setChecked(false) does not change its state and
        // fires no listener; the two layouts are therefore hidden directly below.
        switchReminder.setChecked(false);
        llReminder1.setVisibility(View.GONE);
        llReminder2.setVisibility(View.GONE);

        // The appointment and reminder 1 start at now, reminder 2 two days later, as in the edit screen.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdfDate = new SimpleDateFormat(DATE_FORMAT);
        SimpleDateFormat sdfTime = new SimpleDateFormat(TIME_FORMAT);
        textViewDateMain.setText(sdfDate.format(calendar.getTime()));
        textViewTimeMain.setText(sdfTime.format(calendar.getTime()));
        textViewDate.setText(sdfDate.format(calendar.getTime()));
        textViewTime.setText(sdfTime.format(calendar.getTime()));
        // Stepping forward two days and then back two leaves the calendar on now again, so the
        // picker seeds read below start from the current moment rather than from reminder 2's
        // default.
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        textViewDate2.setText(sdfDate.format(calendar.getTime()));
        textViewTime2.setText(sdfTime.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
    }

    /**
     * Creates the record with the next id and one AppointmentSubModel plus one alarm for each enabled reminder.
     */
    private void saveData() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // The highest stored id, or null on an empty table: with no records the new
                    // one gets 1, and with a highest id of 7 it gets 8.
                    Number num = realm.where(AppointmentDataModel.class).max("id");
                    int newId = (num == null) ? 1 : num.intValue() + 1;
                    AppointmentDataModel appointmentDataModel = realm.createObject(AppointmentDataModel.class);
                    appointmentDataModel.setId(newId);
                    appointmentDataModel.setDoctorName(textViewDoctorName.getText().toString());
                    appointmentDataModel.setLocation(editTextLocation.getText().toString());
                    appointmentDataModel.setReasonForVisit(spinnerReason.getSelectedItem().toString());
                    appointmentDataModel.setNotes(editTextNotes.getText().toString());
                    appointmentDataModel.setLatitude(doctorLat);
                    appointmentDataModel.setLongitude(doctorLng);
                    appointmentDataModel.setDateMain(textViewDateMain.getText().toString());
                    appointmentDataModel.setTimeMain(textViewTimeMain.getText().toString());
                    // A switched-off reminder stores empty strings in its date and time fields
                    // instead of the default texts still shown on screen.
                    appointmentDataModel.setAppointmentDate(switchReminder.isChecked() ? textViewDate.getText().toString() : "");
                    appointmentDataModel.setAppointmentTime(switchReminder.isChecked() ? textViewTime.getText().toString() : "");
                    appointmentDataModel.setAppointmentDate2(switchReminder2.isChecked() ? textViewDate2.getText().toString() : "");
                    appointmentDataModel.setAppointmentTime2(switchReminder2.isChecked() ? textViewTime2.getText().toString() : "");

                    // Holds zero, one or two sub-models, in reminder order; each comes from
                    // addReminder already created inside this transaction.
                    RealmList<AppointmentSubModel> appointmentSubModels = new RealmList<>();
                    if (switchReminder.isChecked()) {
                        appointmentSubModels.add(addReminder(realm, textViewDate, textViewTime));
                    }
                    if (switchReminder2.isChecked()) {
                        appointmentSubModels.add(addReminder(realm, textViewDate2, textViewTime2));
                    }
                    // The count matches the list: 0 with no reminders, 2 with both.
                    appointmentDataModel.setNoOfAppointment(appointmentSubModels.size());
                    appointmentDataModel.setAppointmentSubModels(appointmentSubModels);
                    // Reached only if every step above succeeded; the writes are committed when
                    // execute returns.
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The reminder's time in milliseconds, cast to int, is both its appointmentId and the alarm's request code and "id" extra.
     */
    private AppointmentSubModel addReminder(Realm realm, TextView dateView, TextView timeView) throws ParseException {
        // Joins the two texts and parses them with the combined pattern in the device's time zone;
        // a text that does not match throws ParseException, which saveData catches.
        long milliseconds = new SimpleDateFormat(DATE_FORMAT + " " + TIME_FORMAT)
                .parse(dateView.getText().toString() + " " + timeView.getText().toString()).getTime();
        startAlert(milliseconds);
        AppointmentSubModel subModel = realm.createObject(AppointmentSubModel.class);
        // The cast keeps only the low 32 bits of the time, so the id can be negative and differs
        // from the time itself; for example 4294967301 ms becomes 5. startAlert applies the same
        // cast, so the sub-model and its alarm share one number.
        subModel.setAppointmentId((int) milliseconds);
        subModel.setDoctorName(textViewDoctorName.getText().toString());
        subModel.setLocation(editTextLocation.getText().toString());
        subModel.setReasonForVisit(spinnerReason.getSelectedItem().toString());
        subModel.setNotes(editTextNotes.getText().toString());
        subModel.setAppointmentDate(dateView.getText().toString());
        subModel.setAppointmentTime(timeView.getText().toString());
        subModel.setDateMain(textViewDateMain.getText().toString());
        subModel.setTimeMain(textViewTimeMain.getText().toString());
        return subModel;
    }

    public void startAlert(long milliseconds) {
        // Same truncation as the appointmentId set in addReminder; it is both the request code
        // that tells this alarm's PendingIntent apart from others and the "id" extra the receiver
        // gets.
        int AId = (int) milliseconds;
        Intent myIntent = new Intent(AddAppointmentReminderActivity.this, MyBroadcastReceiverAppointment.class);
        myIntent.putExtra("id", AId);
        // The same flags as the edit screen and the deletes, whose cancel has to find this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), AId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP takes a wall-clock time and wakes the device; set is inexact on API 19 and
        // later, so the broadcast may arrive somewhat after the chosen minute.
        alarmManager.set(AlarmManager.RTC_WAKEUP, milliseconds, pendingIntent);
    }

    /**
     * Fills the location from the picked doctor's first practice location and shows the map card for it.
     */
    public void callLocationAPI(String id) {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getDoctorLocationsList(sessionId, id).enqueue(new Callback<List<DoctorMoreLocationResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorMoreLocationResponse>> call, Response<List<DoctorMoreLocationResponse>> response) {
                // Only the first location in the list is used; an unsuccessful or empty response
                // leaves the location text, the coordinates and the hidden map card as they were,
                // but the dialog is still dismissed below.
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    doctorLat = response.body().get(0).getLAT();
                    doctorLng = response.body().get(0).getLONG();
                    editTextLocation.setText(response.body().get(0).getClinicName() + "\n" + response.body().get(0).getClinicAddress());
                    cardViewMap.setVisibility(View.VISIBLE);
                    // The listener reads doctorLat and doctorLng when tapped, so after a second
                    // lookup it opens the newer coordinates.
                    cardViewMap.setOnClickListener(view -> activity.startActivity(new Intent(activity, MapDisplayActivity.class)
                            .putExtra("place", "Place")
                            .putExtra("address", "Located here")
                            .putExtra("lat", doctorLat)
                            .putExtra("lng", doctorLng)));
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<DoctorMoreLocationResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                // A failed lookup is only logged; the location box keeps whatever it held and can
                // still be typed into.
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Help dialog without a title, closed by its OK view.
     */
    public void info() {
        final Dialog myDialog = new Dialog(activity);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.info_appointment_reminder_dialog);
        myDialog.findViewById(R.id.tvOk).setOnClickListener(v -> myDialog.dismiss());
        myDialog.show();
    }

    // The date picker opens on the field's date, or the last one picked when the field does not parse.
    private void setDatePicker(TextView textView) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT).parse(textView.getText().toString()));
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, as is monthOfYear from the picker, so they pass
            // through unchanged; only the date part is formatted, so the time of day left on this
            // calendar does not matter.
            calendar.set(year, monthOfYear, dayOfMonth);
            textView.setText(new SimpleDateFormat(DATE_FORMAT).format(calendar.getTime()));
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    // The time picker opens on the field's time, or the last one picked when the field does not parse.
    private void setTimePicker(TextView textView) {
        try {
            Calendar calendar = Calendar.getInstance();
            // A time alone parses onto the epoch day, and only hour and minute are read: "02:30
            // PM" gives mHour 14 and mMinute 30.
            calendar.setTime(new SimpleDateFormat(TIME_FORMAT).parse(textView.getText().toString()));
            mHour = calendar.get(Calendar.HOUR_OF_DAY);
            mMinute = calendar.get(Calendar.MINUTE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, (view, hourOfDay, minute) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            textView.setText(new SimpleDateFormat(TIME_FORMAT).format(calendar.getTime()));
        }, mHour, mMinute, false);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 500 is the request code used when the doctor name is tapped; a cancelled or other result
        // changes nothing.
        if (resultCode == RESULT_OK && requestCode == 500) {
            textViewDoctorName.setText(data.getStringExtra("DoctorName"));
            // DoctorId arrives as an int extra and is sent as its decimal text; a missing extra
            // yields 0, which is still looked up.
            callLocationAPI(String.valueOf(data.getIntExtra("DoctorId", 0)));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
            case R.id.textViewDoctorName: {
                Intent intent = new Intent(activity, SelectDoctorActivity.class);
                // The current name goes along to the picker; the choice comes back through
                // onActivityResult.
                intent.putExtra("DoctorName", textViewDoctorName.getText().toString());
                startActivityForResult(intent, 500);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            }
            case R.id.textViewDateMain:
            case R.id.textViewDate:
            case R.id.textViewDate2:
                setDatePicker((TextView) view);
                break;
            case R.id.textViewTimeMain:
            case R.id.textViewTime:
            case R.id.textViewTime2:
                setTimePicker((TextView) view);
                break;
            // Same checks, in the same order, as the edit screen's save.
            case R.id.buttonSave:
                // Now is formatted with the same combined pattern as the field texts, so all
                // strings handed to CheckDates share one format.
                String currentDateTime = new SimpleDateFormat(DATE_FORMAT + " " + TIME_FORMAT).format(new Date());
                String mainDateTime = textViewDateMain.getText().toString() + " " + textViewTimeMain.getText().toString();
                String reminder1 = textViewDate.getText().toString() + " " + textViewTime.getText().toString();
                String reminder2 = textViewDate2.getText().toString() + " " + textViewTime2.getText().toString();
                // Each check runs only if all earlier ones passed, and the first failure shows its
                // toast and stops; nothing is written until every check passes.
                if (!EditAppointmentReminderActivity.CheckDates(currentDateTime, mainDateTime)) {
                    Toast.makeText(activity, "Please select Date and Time after Current Date and Time!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(textViewDoctorName.getText().toString())) {
                    Toast.makeText(activity, "Please enter Doctor Name.", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editTextLocation.getText().toString())) {
                    Toast.makeText(activity, "Please enter Location.", Toast.LENGTH_SHORT).show();
                } else if ((switchReminder.isChecked() && !EditAppointmentReminderActivity.CheckDates(currentDateTime, reminder1))
                        || (switchReminder2.isChecked() && !EditAppointmentReminderActivity.CheckDates(currentDateTime, reminder2))) {
                    Toast.makeText(activity, "Please select Date and Time after Current Date and Time!", Toast.LENGTH_SHORT).show();
                } else if (switchReminder.isChecked() && !EditAppointmentReminderActivity.CheckDates(reminder1, mainDateTime)) {
                    Toast.makeText(activity, "Reminder1 Date and time should before Appointment Date and Time!", Toast.LENGTH_SHORT).show();
                } else if (switchReminder2.isChecked() && !EditAppointmentReminderActivity.CheckDates(reminder2, mainDateTime)) {
                    Toast.makeText(activity, "Reminder2 Date and time should before Appointment Date and Time!", Toast.LENGTH_SHORT).show();
                } else {
                    saveData();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the edit screen's layout; initView hides its delete button and fills no field
        // from storage.
        setContentView(R.layout.activity_edit_appointment_reminder);
        // Realm.init must run before getDefaultInstance; this instance serves saveData and is
        // closed only in onDestroy.
        Realm.init(this);
        realm = Realm.getDefaultInstance();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids closing an instance that was never opened or is already closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }
}
