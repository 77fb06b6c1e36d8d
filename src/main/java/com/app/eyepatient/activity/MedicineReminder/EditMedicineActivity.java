/*
 * Edits one stored medicine and its up to four daily doses, held in Realm, and keeps the device's
 * dose alarms in step with them. initView reads the medicine id from the launching Intent, fills
 * the form from the stored DataModel and copies each stored dose into insertModels, the working
 * list that the rest of the screen reads and changes. Confirming a time in the dialog opened by
 * timePickerDialog calls getCurrentTime, which replaces that slot's entry and raises the slot's
 * edit flag. The update button rewrites the medicine's fields, builds a new dose list from
 * insertModels and calls startAlert only for flagged slots. The delete button cancels every dose
 * alarm and removes the medicine, while lowering the doses-per-day spinner cancels and deletes the
 * surplus stored doses at once, before any update.
 */
package com.app.eyepatient.activity.MedicineReminder;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.utils.LogM;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is its own click listener: onClick dispatches on the view id to the four time
 * slots, the two date views and the update and delete buttons.
 */
public class EditMedicineActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * mYear, mMonth and mDay are reloaded from today's date each time a date picker opens, and
     * they set the date that picker starts on.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * One flag per dose slot, in slot order 1 to 4. getCurrentTime raises a slot's flag when a
     * time is confirmed for it, and startAlert clears it again. On update, only slots whose flag
     * is raised get startAlert, so a dose that was only reloaded has its row rebuilt but no new
     * alarm set.
     */
    private boolean isFirstEdit=false,isSecondEdit=false,isThirdEdit=false,isForthEdit=false;

    LinearLayout dose1Layout, dose2Layout, dose3Layout, dose4Layout, nextDaysLayout;
    TextView time1View, time2View, time3View, time4View, startDateView, endDateView;
    TextView take1View, take2View, take3View, take4View;
    Button updateButton, deleteButton;
    AlertDialog.Builder alertBuilder;
    Realm realm;
    /**
     * The working copy of the doses, with slot n (1 to 4) kept at index n−1. initView fills it
     * from the stored doses, getCurrentTime replaces single slots, the doses spinner trims it, and
     * update reads all of it to rebuild the stored dose list.
     */
    ArrayList<InsertModel> insertModels = new ArrayList<>();
    EditText nameEditText, periodCountEditText, periodGapEditText;
    TextView everydayLabelView;
    /**
     * The pill count shown in the time dialog, changed in steps of 0.5 by its plus and minus
     * buttons. Because it is a field, the count carries over from one opening of the dialog to the
     * next. Minus stops once the value is exactly 0.5, so starting from 1 it goes to 0.5 and no
     * lower.
     */
    double medAmount = 1;
    TimePicker timePicker;
    /**
     * Holds the date-time text of the last confirmed slot, in the form built by getCurrentTime and
     * parsed again on update.
     */
    String dateTimeString;
    /**
     * The position picked in the unit spinner, saved as the medicine's period unit on update. What
     * each position means comes from the order of unit_array.
     */
    int periodUnit = 0;
    Switch reminderSwitch;
    /**
     * The every-day versus periodic choice that update saves. It starts from the stored value and
     * then follows whichever checkbox ends up checked.
     */
    boolean isEveryDay=true;
    CardView timeCardView, dateCardView, scheduleCardView;
    CheckBox everydayCheckBox, periodicCheckBox;
    LinearLayout periodicLayout;
    Spinner spinner;

    /**
     * Binds the views, attaches the listeners, opens Realm and fills the form from the stored
     * medicine. The Realm instance is opened before the load transaction that uses it, and the
     * checkbox listeners are attached only after the stored values are set.
     */
    private void initView() {
        try {
            // If the Intent has no extras, the exception is caught and medicineId stays 0, and
            // every later query by id then uses 0. A missing "Id" key also gives 0 from getInt.
            medicineId = getIntent().getExtras().getInt("Id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This one builder is reused each time delete is pressed. The delete case sets its message
        // and buttons again before building the dialog.
        alertBuilder = new AlertDialog.Builder(activity);
        nameEditText = (EditText) findViewById(R.id.editTextName);
        periodCountEditText = (EditText) findViewById(R.id.editTextFor);
        periodGapEditText = (EditText) findViewById(R.id.editTextPeriod);
        timeCardView = (CardView) findViewById(R.id.card_view_time);
        dateCardView = (CardView) findViewById(R.id.cardViewDate);
        scheduleCardView = (CardView) findViewById(R.id.card_view_schedule);
        reminderSwitch = (Switch) findViewById(R.id.switchReminder);
        dose1Layout = (LinearLayout) findViewById(R.id.ll1);
        dose2Layout = (LinearLayout) findViewById(R.id.ll2);
        dose3Layout = (LinearLayout) findViewById(R.id.ll3);
        dose4Layout = (LinearLayout) findViewById(R.id.ll4);
        nextDaysLayout = (LinearLayout) findViewById(R.id.llnextDays);
        time1View = (TextView) findViewById(R.id.textView1);
        time2View = (TextView) findViewById(R.id.textView2);
        time3View = (TextView) findViewById(R.id.textView3);
        time4View = (TextView) findViewById(R.id.textView4);
        startDateView = (TextView) findViewById(R.id.textViewStartDate);
        endDateView = (TextView) findViewById(R.id.textViewEndDate);
        take1View = (TextView) findViewById(R.id.textViewTake1);
        take2View = (TextView) findViewById(R.id.textViewTake2);
        take3View = (TextView) findViewById(R.id.textViewTake3);
        take4View = (TextView) findViewById(R.id.textViewTake4);
        updateButton = (Button) findViewById(R.id.buttonUpdate);
        deleteButton = (Button) findViewById(R.id.buttonDelete);

        time1View.setOnClickListener(this);
        time2View.setOnClickListener(this);
        time3View.setOnClickListener(this);
        time4View.setOnClickListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a non-empty name shows the time, schedule and date cards and the update
                // button. Deleting the text afterwards does not hide them again.
                if (editable.length() > 0) {
                    timeCardView.setVisibility(View.VISIBLE);
                    scheduleCardView.setVisibility(View.VISIBLE);
                    dateCardView.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Doses-per-day spinner: position p shows the first p+1 dose rows. Choosing fewer doses
        // than insertModels holds deletes the extra stored doses and cancels their alarms at that
        // moment, not when update is pressed.
        spinner = (Spinner) findViewById(R.id.spinnerDelay);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.time_array, R.layout.spinner_text);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 means one dose a day, so only the first row stays visible.
                if (position == 0) {
                    dose1Layout.setVisibility(View.VISIBLE);
                    dose2Layout.setVisibility(View.GONE);
                    dose3Layout.setVisibility(View.GONE);
                    dose4Layout.setVisibility(View.GONE);
                    // Runs only when the list holds more than one dose. Example: with three doses
                    // and position 0, the stored doses at index 2 and then index 1 have their
                    // alarms cancelled and their rows deleted, leaving one dose.
                    if(insertModels.size()>1){
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // The medicine is read again inside the transaction so that its dose
                            // list is live and can be changed.
                            DataModel data = realm.where(DataModel.class).equalTo("id", medicineId).findFirst();
                            if (data != null) {
                                // walk backwards so deletions don't shift the remaining indices
                                for (int i = data.getDataModel().size() - 1; i >= 1; i--) {
                                    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                    Intent myIntent = new Intent(activity,MyBroadcastReceiver.class);
                                    // The PendingIntent is rebuilt with the dose row's id as
                                    // request code and the same receiver class. That id is the
                                    // value startAlert registered for the dose, so cancel targets
                                    // that dose's alarm.
                                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,data.getDataModel().get(i).getId(), myIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT);
                                    alarmManager.cancel(pendingIntent);
                                    data.getDataModel().deleteFromRealm(i);
                                    // The bounds check keeps remove from throwing when the stored
                                    // list is longer than insertModels.
                                    if (i < insertModels.size()) {
                                        insertModels.remove(i);
                                    }
                                }
                            }
                            // Removes any entries still past the first, such as a dose picked in
                            // this session but never saved, so the list matches the one row now
                            // shown.
                            while (insertModels.size() > 1) {
                                insertModels.remove(insertModels.size() - 1);
                            }
                        }
                    });}
                } else if (position == 1) {
                    dose1Layout.setVisibility(View.VISIBLE);
                    dose2Layout.setVisibility(View.VISIBLE);
                    dose3Layout.setVisibility(View.GONE);
                    dose4Layout.setVisibility(View.GONE);
                    // The same pruning as for one dose, but the first two doses are kept.
                    if(insertModels.size()>2){
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                DataModel data = realm.where(DataModel.class).equalTo("id", medicineId).findFirst();
                                if (data != null) {
                                    // walk backwards so deletions don't shift the remaining indices
                                    for (int i = data.getDataModel().size() - 1; i >= 2; i--) {
                                        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                        Intent myIntent = new Intent(activity,MyBroadcastReceiver.class);
                                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,data.getDataModel().get(i).getId(), myIntent,
                                                PendingIntent.FLAG_UPDATE_CURRENT);
                                        alarmManager.cancel(pendingIntent);
                                        data.getDataModel().deleteFromRealm(i);
                                        if (i < insertModels.size()) {
                                            insertModels.remove(i);
                                        }
                                    }
                                }
                                while (insertModels.size() > 2) {
                                    insertModels.remove(insertModels.size() - 1);
                                }
                            }
                        });}
                } else if (position == 2) {
                    dose1Layout.setVisibility(View.VISIBLE);
                    dose2Layout.setVisibility(View.VISIBLE);
                    dose3Layout.setVisibility(View.VISIBLE);
                    dose4Layout.setVisibility(View.GONE);
                    // The same pruning again, this time keeping the first three doses.
                    if(insertModels.size()>3){
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                DataModel data = realm.where(DataModel.class).equalTo("id", medicineId).findFirst();
                                if (data != null) {
                                    // walk backwards so deletions don't shift the remaining indices
                                    for (int i = data.getDataModel().size() - 1; i >= 3; i--) {
                                        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                        Intent myIntent = new Intent(activity,MyBroadcastReceiver.class);
                                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,data.getDataModel().get(i).getId(), myIntent,
                                                PendingIntent.FLAG_UPDATE_CURRENT);

                                        alarmManager.cancel(pendingIntent);
                                        data.getDataModel().deleteFromRealm(i);
                                        if (i < insertModels.size()) {
                                            insertModels.remove(i);
                                        }
                                    }
                                }
                                while (insertModels.size() > 3) {
                                    insertModels.remove(insertModels.size() - 1);
                                }
                            }
                        });}
                } else if (position == 3) {
                    // Four doses is the largest choice, so nothing is pruned here.
                    dose1Layout.setVisibility(View.VISIBLE);
                    dose2Layout.setVisibility(View.VISIBLE);
                    dose3Layout.setVisibility(View.VISIBLE);
                    dose4Layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        everydayCheckBox=(CheckBox)findViewById(R.id.checkBoxEveryday);
        periodicCheckBox=(CheckBox)findViewById(R.id.checkBoxPeriodic);
        everydayLabelView=(TextView)findViewById(R.id.textViewLabelEveryday);
        periodicLayout=(LinearLayout)findViewById(R.id.llPeriodic);
        Spinner spinner2 = (Spinner) findViewById(R.id.spinnerUnit);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
                R.array.unit_array, R.layout.spinner_text);
        adapter2.setDropDownViewResource(R.layout.spinner_item);
        spinner2.setAdapter(adapter2);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is stored as it is; update writes it to the medicine as the period
                // unit.
                periodUnit = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Realm is initialised before getDefaultInstance. The instance is kept in the field for
        // the whole screen and closed in onDestroy.
        Realm.init(this);
        realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The lines below read data without a null check, so this screen expects a
                // medicine with medicineId to exist.
                DataModel data = realm.where(DataModel.class).equalTo("id", medicineId).findFirst();
                Log.e("data1:",""+"--"+data.getTitle());
                Log.e("data2:",""+"--"+data.getTime());
                Log.e("data3:",""+"--"+data.getDataModel().size());
                Log.e("data4:",""+"--"+data.isEveryDay());

                nameEditText.setText(data.getTitle());
                // Selects the entry that matches the stored dose count, for example position 2 for
                // three doses. When the spinner reports the selection, its listener shows that
                // many dose rows.
                spinner.setSelection(data.getDataModel().size()-1);

                isEveryDay = data.isEveryDay();
                if(data.isEveryDay()){
                    everydayCheckBox.setChecked(true);
                }else{
                    everydayCheckBox.setChecked(false);
                }
                endDateView.setText(data.getStartDate());
                // Each stored dose, up to the fourth, fills its slot's time and pill views and
                // replaces the entry at its own index in insertModels, so reloading never adds
                // duplicates. The stored dateTime is carried over. selHour and selMin are not set
                // here; startAlert only reads them for a slot whose edit flag is raised, and only
                // getCurrentTime raises it, after setting them.
                for (int i = 0; i < data.getDataModel().size(); i++) {
                    if (i == 0) {
                        time1View.setText(data.getDataModel().get(0).getTime());
                        take1View.setText(""+data.getDataModel().get(0).getNumberOfPill());
                        if(insertModels.size()>0){
                            insertModels.remove(0);
                        }
                        InsertModel insertModel = new InsertModel();
                        insertModel.setName(nameEditText.getText().toString());
                        insertModel.setTime(data.getDataModel().get(0).getTime());
                        insertModel.setNoOfMeds(data.getDataModel().get(0).getNumberOfPill());
                        insertModel.setDateTime(data.getDataModel().get(0).getDateTime());
                        insertModels.add(0,insertModel);
                    } else if (i == 1) {
                        time2View.setText(data.getDataModel().get(1).getTime());
                        take2View.setText(""+data.getDataModel().get(1).getNumberOfPill());
                        if(insertModels.size()>1){
                            insertModels.remove(1);
                        }
                        InsertModel insertModel = new InsertModel();
                        insertModel.setName(nameEditText.getText().toString());
                        insertModel.setTime(data.getDataModel().get(1).getTime());
                        insertModel.setNoOfMeds(data.getDataModel().get(1).getNumberOfPill());
                        insertModel.setDateTime(data.getDataModel().get(1).getDateTime());
                        insertModels.add(1,insertModel);
                    } else if (i == 2) {
                        time3View.setText(data.getDataModel().get(2).getTime());
                        take3View.setText(""+data.getDataModel().get(2).getNumberOfPill());
                        if(insertModels.size()>2){
                            insertModels.remove(2);
                        }
                        InsertModel insertModel = new InsertModel();
                        insertModel.setName(nameEditText.getText().toString());
                        insertModel.setTime(data.getDataModel().get(2).getTime());
                        insertModel.setNoOfMeds(data.getDataModel().get(2).getNumberOfPill());
                        insertModel.setDateTime(data.getDataModel().get(2).getDateTime());
                        insertModels.add(2,insertModel);
                    } else if (i == 3) {
                        time4View.setText(data.getDataModel().get(3).getTime());
                        take4View.setText(""+data.getDataModel().get(3).getNumberOfPill());
                        if(insertModels.size()>3){
                            insertModels.remove(3);
                        }
                        InsertModel insertModel = new InsertModel();
                        insertModel.setName(nameEditText.getText().toString());
                        insertModel.setTime(data.getDataModel().get(3).getTime());
                        insertModel.setNoOfMeds(data.getDataModel().get(3).getNumberOfPill());
                        insertModel.setDateTime(data.getDataModel().get(3).getDateTime());
                        insertModels.add(3,insertModel);
                    }
                }
                // Copies the stored reminder flag into the switch; update writes the switch state
                // back.
                if(data.isReminder()){
                    reminderSwitch.setChecked(true);
                }else{
                    reminderSwitch.setChecked(false);
                }

                // Restores the period count and unit. The gap field is not filled here, and update
                // leaves the stored gap unchanged while that field is empty.
                periodCountEditText.setText(""+data.getNoOfPeriod());
                spinner2.setSelection(data.getPeriodunit());
            }
        });


        // These listeners are registered after the stored values are loaded, so the setChecked
        // calls above do not change isEveryDay. It is set from the stored value instead.
        everydayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The two checkboxes act as a pair: checking one unchecks the other, and
                // unchecking one checks the other, so exactly one stays checked. Each setChecked
                // call here runs the other box's listener, which then sets a box that is already
                // in that state, so the calls stop there.
                if(b){
                    everydayLabelView.setAlpha(1f);
                    periodicLayout.setAlpha(.5f);
                    periodicCheckBox.setChecked(false);
                    isEveryDay=true;
                }else {
                    periodicCheckBox.setChecked(true);
                }
            }
        });
        periodicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The mirror of the everyday listener. Only the branch that checks a box writes
                // isEveryDay, so the flag follows whichever box ends up checked.
                if(b){
                    everydayLabelView.setAlpha(.5f);
                    periodicLayout.setAlpha(1f);
                    everydayCheckBox.setChecked(false);
                    isEveryDay=false;
                }else{
                    everydayCheckBox.setChecked(true);
                }
            }
        });

        java.util.Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String currentDate = sdf.format(date);
        // Shows today's date, in dd-MM-yyyy format, only when no start date is stored.
        if (TextUtils.isEmpty(endDateView.getText())) {
            endDateView.setText(currentDate);
        }
    }

    /**
     * Slot views open the time dialog with their slot number, 1 to 4, which getCurrentTime turns
     * into the list index.
     */
    @Override
    public void onClick(View view) {
        DatePickerDialog datePickerDialog;
        switch (view.getId()) {
            case R.id.textView1:
                timePickerDialog(time1View, take1View, 1);
                break;
            case R.id.textView2:
                timePickerDialog(time2View, take2View, 2);
                break;
            case R.id.textView3:
                timePickerDialog(time3View, take3View, 3);
                break;
            case R.id.textView4:
                timePickerDialog(time4View, take4View, 4);
                break;

            case R.id.buttonUpdate:
                // This pattern parses the string getCurrentTime builds: year-month-day, then hour,
                // minute and seconds. SimpleDateFormat ignores the letter count of numeric fields
                // when parsing, so unpadded parts such as "3" or "9:5" are still read.
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                try {
                    Number maxId ;
                    int newIdInt;
                    maxId = realm.where(DataModel.class).max("id");
                    if (maxId == null) {
                        newIdInt = 1;
                    } else {
                        newIdInt = maxId.intValue()+1;
                    }

                    // This one manual transaction covers the medicine's field writes and the new
                    // dose rows, so they are committed together by commitTransaction.
                    realm.beginTransaction();
                    DataModel dataModel = realm.where(DataModel.class).equalTo("id", medicineId).findFirst();
                    dataModel.setTitle(nameEditText.getText().toString());
                    // The spinner's shown text is stored as the per-day value, while the number of
                    // dose rows comes from the size of insertModels.
                    dataModel.setPerDay(spinner.getSelectedItem().toString());

                    Log.e("isEveryDay","--"+isEveryDay);
                    dataModel.setEveryDay(isEveryDay);
                    // An empty field leaves the stored gap as it is, and the period count below
                    // follows the same rule.
                    if (!TextUtils.isEmpty(periodGapEditText.getText().toString())) {
                        dataModel.setPeriodGap(Integer.parseInt(periodGapEditText.getText().toString()));
                    }
                    if (!TextUtils.isEmpty(periodCountEditText.getText().toString())) {
                        dataModel.setNoOfPeriod(Integer.parseInt(periodCountEditText.getText().toString()));
                    }

                    dataModel.setPeriodunit(periodUnit);
                    if(reminderSwitch.isChecked()){
                        dataModel.setReminder(true);
                    }else{
                        dataModel.setReminder(false);
                    }

                    // The start date is taken from endDateView. That view shows the stored start
                    // date, or today's date when none is stored.
                    dataModel.setStartDate(endDateView.getText().toString());

                    // A new list, filled with one new dose row per entry in insertModels, in slot
                    // order.
                    RealmList<DataMedModel> list = new RealmList<>();
                    for (int i = 0; i < insertModels.size(); i++) {

                            // For a reloaded dose this is the stored dateTime string, and for a
                            // re-picked dose it is the string getCurrentTime built on the day of
                            // picking. Example: a dateTime that parses to T milliseconds on
                            // medicine 7 gives alarmTime T + 7.
                            Date date = sdf.parse(insertModels.get(i).getDateTime());
                            // The medicine id is added, as on the add screen, so two medicines
                            // with a dose at the same time get apart dose ids and alarms.
                            long alarmTime = date.getTime() + medicineId;
                            Log.e("date sel:", "--" + date.getTime());
                            // An empty gap counts as one day, so the alarm repeats daily; a gap of
                            // 3 makes it repeat every three days.
                            int gap;
                            if (TextUtils.isEmpty(periodGapEditText.getText().toString())) {
                                gap=1;
                            }else{
                                gap=Integer.parseInt(periodGapEditText.getText().toString());
                            }


                            // Only slots the user re-timed in this session are passed to
                            // startAlert, which also clears their flag. The slot's index is passed
                            // on as startAlert's flag.
                            if(i==0 && isFirstEdit){
                                startAlert(0,alarmTime,insertModels.get(0).time,insertModels.get(0).getSelHour(),insertModels.get(0).getSelMin(),gap);
                            }else if(i==1 && isSecondEdit){
                                startAlert(1,alarmTime,insertModels.get(1).time,insertModels.get(1).getSelHour(),insertModels.get(1).getSelMin(),gap);
                            }else if(i==2 && isThirdEdit){
                                startAlert(2,alarmTime,insertModels.get(2).time,insertModels.get(2).getSelHour(),insertModels.get(2).getSelMin(),gap);
                            }else if(i==3 && isForthEdit){
                                startAlert(3,alarmTime,insertModels.get(3).time,insertModels.get(3).getSelHour(),insertModels.get(3).getSelMin(),gap);
                            }

                            // createObject adds a new managed row inside the open transaction, and
                            // it is then filled from the working entry.
                            DataMedModel dataMedModel = realm.createObject(DataMedModel.class);
                            // The dose row's id is the alarm time in milliseconds plus the
                            // medicine id, cast to int, so it keeps only the low 32 bits. The
                            // cancel loops in the spinner handler and in delete rebuild the
                            // PendingIntent from this id.
                            // startAlert receives the same alarmTime and casts it the same way.
                            // Both sides must keep using this one value, or a cancel will no
                            // longer match the alarm that was set.
                            dataMedModel.setId((int)alarmTime);
                            // Name, time, pill count and dateTime are all copied from the working
                            // entry. The name saved is therefore the one taken when the entry was
                            // made, which can differ from the name field's current text.
                            dataMedModel.setTime(insertModels.get(i).getTime());
                            dataMedModel.setTitle(insertModels.get(i).getName());
                            dataMedModel.setNumberOfPill(insertModels.get(i).getNoOfMeds());
                            // Every rebuilt dose is linked to the edited medicine through
                            // medicineId.
                            dataMedModel.setMedId(medicineId);
                            dataMedModel.setDateTime(insertModels.get(i).getDateTime());

                            list.add(dataMedModel);
                    }
                    // After this call the medicine's dose list holds only the rows built in this
                    // loop.
                    dataModel.setDataModel(list);
                    realm.commitTransaction();
                    // The screen closes only after the commit returns.
                    finish();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.buttonDelete:
                // The second setMessage replaces the first one's message. The builder's title is
                // then replaced as well, by the setTitle call on the built dialog.
                alertBuilder.setMessage(R.string.dialog_message)
                        .setTitle(R.string.dialog_title);
                alertBuilder.setMessage("Do you want to delete ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        realm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                // Every dose alarm is cancelled by its row id first,
                                                // because the dose list can no longer be read once
                                                // the medicine itself has been deleted.
                                                DataModel data = realm.where(DataModel.class).equalTo("id", medicineId).findFirst();
                                                if (data != null) {
                                                    for(int i=0;i<data.getDataModel().size();i++){
                                                        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                                        Intent myIntent = new Intent(activity,MyBroadcastReceiver.class);

                                                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,data.getDataModel().get(i).getId(), myIntent,
                                                                PendingIntent.FLAG_UPDATE_CURRENT);
                                                        alarmManager.cancel(pendingIntent);
                                                    }
                                                    data.deleteFromRealm();
                                                }
                                                // Any medicine still left with this id is removed
                                                // too; when only one matched, nothing is left after
                                                // the delete above.
                                                RealmResults<DataModel> rows = realm.where(DataModel.class).equalTo("id", medicineId).findAll();
                                                rows.deleteAllFromRealm();
                                            }
                                        });
                                        // executeTransaction runs in this thread, so finish is
                                        // reached only after the delete has committed.
                                        finish();
                                    }
                                })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = alertBuilder.create();
                alert.setTitle("Delete");
                alert.show();

                break;

            // Both date pickers open on today's date and write day-month-year without zero
            // padding. monthOfYear counts from zero, hence the plus one: day 3 with month index 4
            // is shown as "3-5-" followed by the year.
            case R.id.textViewStartDate:
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                startDateView.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

                break;

            // The date picked here is what update saves as the start date.
            case R.id.textViewEndDate:
                final Calendar c2 = Calendar.getInstance();
                mYear = c2.get(Calendar.YEAR);
                mMonth = c2.get(Calendar.MONTH);
                mDay = c2.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                endDateView.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after setContentView, because every view it looks up must come from this
        // layout.
        setContentView(R.layout.activity_add_medicine_edit);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit Medicine");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            int id = item.getItemId();
            switch (id) {
                // The toolbar's up arrow closes the screen with the back slide animation. Edits
                // not yet saved are dropped, but doses removed through the spinner have already
                // been deleted.
                case android.R.id.home:
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden after finishing, so closing uses the back slide animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in initView; the null check covers a screen destroyed
        // before initView opened it.
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Opens the time-and-dose dialog for one slot: tv receives the formatted time, tv2 the dose
     * text, and flag (1 to 4) is passed on to getCurrentTime. The picker is kept in the timePicker
     * field, so getCurrentTime reads the picker of the dialog opened last.
     */
    public void timePickerDialog(final TextView tv, final TextView tv2, final int flag) {

        final Dialog d = new Dialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_timepicker);
        timePicker = (TimePicker) d.findViewById(R.id.timePicker);
        // Only the display is 12-hour; getCurrentHour still returns 0 to 23.
        timePicker.setIs24HourView(false);
        TextView ok = (TextView) d.findViewById(R.id.textViewSet);
        TextView minus = (TextView) d.findViewById(R.id.textViewMinus);
        TextView plus = (TextView) d.findViewById(R.id.textViewPlus);
        // Plus and minus write medAmount into this field; text the user types is taken as it is.
        final EditText medicineEditText = (EditText) d.findViewById(R.id.editTextTake);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (medAmount != 0.5) {
                    medAmount = medAmount - 0.5;
                    medicineEditText.setText(String.valueOf(medAmount));
                }
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                medAmount = medAmount + 0.5;
                medicineEditText.setText(String.valueOf(medAmount));
            }
        });
        TextView cancel = (TextView) d.findViewById(R.id.textViewCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dose that is not a number keeps the dialog open and changes nothing.
                // getCurrentTime parses the same text again, so this check keeps that second parse
                // from throwing.
                try {
                    Double.parseDouble(medicineEditText.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // getCurrentTime both returns the shown time and records the slot in insertModels,
                // so pressing set is what records the dose.
                tv.setText(getCurrentTime(flag, medicineEditText.getText().toString()));
                tv2.setText(medicineEditText.getText().toString());
                d.dismiss();
            }
        });
        d.show();
    }
    /**
     * selectedHour and selectedMinute hold the last picked hour, in 12-hour form, and minute.
     * medicineId is the id read in initView, and every Realm query on this screen uses it.
     */
    int selectedHour, selectedMinute,medicineId;
    /**
     * Reads the picker, builds the shown time and a date-time string for today, and stores the
     * slot in insertModels. The returned text, ending in "am" or "pm", is what startAlert later
     * reads for the half of the day.
     */
    public String getCurrentTime(int flag, String noOfMed) {

        int hour = timePicker.getCurrentHour();
        int mins = timePicker.getCurrentMinute();
        LogM.e("Time:" + selectedHour + ":" + selectedMinute);

        String am_pm = "am";

        // Converts 0–23 to 12-hour form. Examples: 0 gives 12 am, 9 gives 9 am, 12 gives 12 pm,
        // and 17 gives 5 pm.
        if (hour > 12) {
            hour -= 12;
            am_pm = "pm";
        } else if (hour == 0) {
            hour += 12;
        } else if (hour == 12) {
            am_pm = "pm";
        }

        // Minutes are padded to two digits, so hour 17 and minute 5 give "5:05 pm".
        String minuteString = mins < 10 ? "0" + mins : "" + mins;
        String timeText = hour + ":" + minuteString + " " + am_pm;

        // These are 12-hour values, so 17:05 is kept as hour 5, and startAlert needs the text's
        // am/pm ending to place it in the afternoon.
        selectedHour = hour;
        selectedMinute = mins;


        Calendar cal1 = Calendar.getInstance();
        String date_str;
        // Only the month gets a leading zero; the day, hour and minute do not. The hour here is
        // the picker's 0–23 value, not the 12-hour one. Example: 9:05 on day 3 of month 5 gives
        // the year followed by "-05-3 9:5:00".
        if (cal1.get(Calendar.MONTH) + 1 <= 9) {
            date_str = cal1.get(Calendar.YEAR) + "-0"
                    + (cal1.get(Calendar.MONTH) + 1) + "-"
                    + cal1.get(Calendar.DATE) + " "+timePicker.getCurrentHour()+":"+timePicker.getCurrentMinute()+":00";
        } else {
            date_str = cal1.get(Calendar.YEAR) + "-"
                    + (cal1.get(Calendar.MONTH) + 1) + "-"
                    + cal1.get(Calendar.DATE) + " "+timePicker.getCurrentHour()+":"+timePicker.getCurrentMinute()+":00";
        }
        dateTimeString = date_str;

        // Slot n (1–4) is stored at index n−1. It replaces any entry already there, or appends
        // when the list is shorter. Picking slot 3 while the list holds only one entry appends it
        // at index 1.
        if (flag == 1) {
            if(insertModels.size()>0){
                insertModels.remove(0);
            }
            InsertModel insertModel = new InsertModel();
            insertModel.setName(nameEditText.getText().toString());
            insertModel.setDateTime(dateTimeString);
            insertModel.setTime(timeText);
            insertModel.setSelHour(selectedHour);
            insertModel.setSelMin(selectedMinute);
            insertModel.setNoOfMeds(Double.parseDouble(noOfMed));
            insertModels.add(0,insertModel);
            isFirstEdit=true;
        } else if (flag == 2) {
            if(insertModels.size()>1){
                insertModels.remove(1);
            }
            InsertModel insertModel = new InsertModel();
            insertModel.setName(nameEditText.getText().toString());
            insertModel.setDateTime(dateTimeString);
            insertModel.setTime(timeText);
            insertModel.setSelHour(selectedHour);
            insertModel.setSelMin(selectedMinute);
            insertModel.setNoOfMeds(Double.parseDouble(noOfMed));
            insertModels.add(1,insertModel);
            isSecondEdit=true;
        } else if (flag == 3) {
            if(insertModels.size()>2){
                insertModels.remove(2);
            }
            InsertModel insertModel = new InsertModel();
            insertModel.setName(nameEditText.getText().toString());
            insertModel.setDateTime(dateTimeString);
            insertModel.setTime(timeText);
            insertModel.setSelHour(selectedHour);
            insertModel.setSelMin(selectedMinute);
            insertModel.setNoOfMeds(Double.parseDouble(noOfMed));
            insertModels.add(Math.min(2, insertModels.size()),insertModel);
            isThirdEdit=true;
        } else if (flag == 4) {
            if(insertModels.size()>3){
                insertModels.remove(3);
            }
            InsertModel insertModel = new InsertModel();
            insertModel.setName(nameEditText.getText().toString());
            insertModel.setDateTime(dateTimeString);
            insertModel.setTime(timeText);
            insertModel.setSelHour(selectedHour);
            insertModel.setSelMin(selectedMinute);
            insertModel.setNoOfMeds(Double.parseDouble(noOfMed));
            // add at index 3 needs at least three entries already in the list; slot 4's row is
            // shown only when four doses a day are chosen.
            insertModels.add(3,insertModel);
            isForthEdit=true;
        }
        return timeText;
    }


    /**
     * Sets a repeating alarm for one dose at the picked time today, then clears that slot's edit
     * flag. flag is the 0-based slot, id the alarmTime from update, time the shown text with its
     * am/pm ending, and hours and mins the 12-hour values from getCurrentTime.
     */
    public void startAlert(int flag, long id,String time,int hours,int mins,int gap) {

        Calendar cal = Calendar.getInstance();
        // Starting from the current time keeps today's date; only the hour, minute and second are
        // replaced. If the picked time is already past, AlarmManager fires the alarm right away.
        cal.setTimeInMillis(System.currentTimeMillis());
        // The hour passed in is the 12-hour value from getCurrentTime. It is set as HOUR modulo 12,
        // and AM_PM is applied after it. For "1:30 pm": HOUR 1, then PM gives 13:30. For
        // "12:15 am": HOUR 0, then AM gives 0:15. For "12:15 pm": HOUR 0, then PM gives 12:15.
        // Without the suffix check, pm times would fire 12 hours early.
        cal.set(Calendar.HOUR, hours % 12);
        cal.set(Calendar.MINUTE, mins);
        cal.set(Calendar.SECOND, 0);

        // Only the last two characters decide: "am" sets AM and anything else sets PM. Text
        // shorter than two characters keeps the current half of the day.
        if (!TextUtils.isEmpty(time) && time.length()>1) {
            if (time.substring(Math.max(time.length() - 2, 0)).equals("am")) {
                cal.set(Calendar.AM_PM, Calendar.AM);
            }else{
                cal.set(Calendar.AM_PM, Calendar.PM);
            }
        }

        Log.e("Alarm ring", "--");

        Intent myIntent=new Intent(this,MyBroadcastReceiver.class);
        // The receiver gets the id cut to an int as an extra.
        myIntent.putExtra("id", (int) id);

        // The request code is the truncated alarm time plus medicine id. PendingIntents that
        // differ only in extras are treated as the same, so the request code is what tells the
        // doses apart. It has to match the getId() used when cancelling.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int) id, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Both calls use the same PendingIntent, and AlarmManager cancels an alarm already set for
        // it, so setRepeating replaces the single alarm just set. What remains repeats from the
        // picked time every gap days.
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        // One day is 86,400,000 ms. interval is a long, so gap*interval is worked out in long: a
        // gap of 30 gives 2,592,000,000 without int overflow.
        long interval = 24 * 60 * 60 * 1000;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), gap*interval, pendingIntent);
        // Clearing the flag means a later update sets no new alarm for this slot unless its time
        // is picked again.
        if(flag==0){
            isFirstEdit=false;
        }else if(flag==1){
            isSecondEdit=false;
        }else if(flag==2){
            isThirdEdit=false;
        }else if(flag==3){
            isForthEdit=false;
        }
    }
}
