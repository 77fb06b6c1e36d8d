/*
 * Edits one saved medicine reminder and then either rewrites it with its dose schedule or deletes
 * it along with its alarms. The record is found in Realm by the "Id" extra. initView loads the
 * record into the form and mirrors each stored dose into insertModels, an in-memory list of up to
 * four dose slots. The frequency buttons (setFeqPerDay, then setAlerm) rebuild that list with
 * default times. The time-picker dialog (timePickerDialog, then getCurrentTime) replaces a single
 * slot and sets that slot's edit flag. On Update the form is validated, then one Realm transaction
 * rewrites the record and replaces its dose rows from insertModels. AlarmManager alarms are
 * rescheduled only for slots whose edit flag is set.
 */
package com.app.eyepatient.activity.MedicineReminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.utils.LogM;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The Activity itself is the click listener for most views, so onClick dispatches on the view id.
 * The Realm instance opened in onCreate is shared by every read and write in this class and is
 * closed in onDestroy.
 */
public class EditMedicineNew_Activity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView textViewName;
    /**
     * Row containers for the medicine header, reminder, start date and the four "for" period-unit
     * buttons. Their backgrounds are swapped between the white and border drawables to show which
     * option is selected.
     */
    private LinearLayout llSelMedicine, llReminder, llStartDate, llFor, llForDay, llForWeek, llForMonth, llForOngoing, llShapeColorMain, llPeriodMain;
    private ImageView imageViewSelMedicine;
    private TextView textView1, textView2, textView3, textView4, textViewStartDate, textViewForDays, textViewForDay, textViewForWeek, textViewForMonth, textViewForOngoing;
    /**
     * ll1..ll4 are the four dose-time rows and llDose1..llDose4 the dose-count parts inside them.
     * setFeqPerDay and initView show the first N rows for N doses a day.
     */
    private LinearLayout llDaily, llPeriodic, llDailyMain, llPeriodicMain, llDailyOne, llDailyTwo, llDailyThree, llDailyFour,
            ll1, ll2, ll3, ll4, llDose1, llDose2, llDose3, llDose4;
    private Button buttonUpdate, buttonDelete;
    /**
     * textViewTake1..4 hold the per-slot dose counts that are saved. textViewTake11 holds the
     * single dose count used in periodic mode, and textViewTake111 holds the gap in days between
     * periodic doses.
     */
    private EditText textViewTake1, editTextForDays, textViewTake2, textViewTake3, textViewTake4, textViewTake11, textViewTake111;
    private TextView textViewDaily, textViewPeriodic, textViewDailyOne, textViewDailyTwo, textViewDailyThree, textViewDailyFour;
    /**
     * spinnerUnit1..4 all share one adapter built on unitArray. A position selected in any of them
     * is copied to the other three.
     */
    private Spinner spinnerUnit11, spinnerForTime, spinnerUnit1, spinnerUnit2, spinnerUnit3, spinnerUnit4;
    /**
     * Opened in onCreate and closed in onDestroy. It must not be used after the Activity is
     * destroyed.
     */
    Realm realm;
    AlertDialog.Builder alertBuilder;
    private SwitchCompat switchReminder;
    /**
     * selColor is a colour string passed to Color.parseColor, so it must be a form that method
     * accepts, such as "#RRGGBB". dateTime is scratch output written by setAlerm and
     * getCurrentTime and read straight after.
     */
    private String selColor, dateTime, typeSelName;
    /**
     * selShape is a drawable resource id for the medicine image. The two Pos fields are list
     * positions handed to the shape picker so it can preselect. SelType 2 hides all dose-count
     * rows.
     */
    private int selShape, selColorPos, selShapePos, SelType;

    /**
     * One entry per dose slot, indexed 0..3 in slot order. The save loop writes one dose row per
     * entry, so this list's size decides how many doses are stored.
     */
    private final ArrayList<InsertModel> insertModels = new ArrayList<>();

    /**
     * The id of the medicine being edited. It stays 0 if the "Id" extra cannot be read, and it
     * becomes the medId of every saved dose row.
     */
    private int Id;
    /**
     * Year, month (0-based, as Calendar gives it) and day used to open the date picker on today.
     */
    private int mYear, mMonth, mDay;
    /**
     * The 12-hour hour and the minute of the last time built by setAlerm or getCurrentTime, copied
     * into the InsertModel for that slot.
     */
    private int selHour, selMin;
    /**
     * Points at the picker of the most recently opened time dialog. getCurrentTime reads it, so it
     * is only valid while that dialog is showing.
     */
    private TimePicker timepicker;
    /**
     * true means daily mode, where slot counts are validated. false means periodic mode, where
     * only textViewTake11 is validated. The value is stored on the record.
     */
    boolean everyDay = true;
    /**
     * Counter behind the dialog's plus and minus buttons. It is a field, so it carries over
     * between dialogs and is never reset below 1.
     */
    private int take = 1;
    /**
     * The number of daily dose slots, 1 to 4. It drives which count fields validation checks and
     * which time checkBeforeDateTime compares with now.
     */
    private int dailyTakeFlag = 1;
    /**
     * A label stored on the record. It is kept in step with dailyTakeFlag by setFeqPerDay and by
     * the load loop.
     */
    private String PerDay = "Once daily";
    /**
     * Period unit code: 0 days, 1 weeks, 2 months, 3 ongoing. The same codes are the positions in
     * forTimeArray, are used by the llFor* buttons, and pick the multiplier in the end-date
     * calculation.
     */
    private int forUnit = 0;

    /**
     * Per-slot "time was picked" flags. getCurrentTime sets one to true and startAlert clears it
     * once that slot's alarm is set. On save only flagged slots get their old alarm cancelled and
     * a new one scheduled.
     */
    private boolean isFirstEdit = false;
    private boolean isSecondEdit = false;
    private boolean isThirdEdit = false;
    private boolean isForthEdit = false;

    /**
     * Built in initView. Its order fixes the spinner positions used for unit matching in initView
     * and onActivityResult.
     */
    private final ArrayList<String> unitArray = new ArrayList<>();
    private final ArrayList<String> forTimeArray = new ArrayList<>();

    /**
     * Returns true only when d1 is strictly earlier than d2, both parsed as "MMM dd, yyyy hh:mm
     * aa". Equal times, a later d1, or a string that fails to parse all give false. For example, a
     * selected time in the same minute as now is rejected.
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean CheckDates(String d1, String d2) {
        Log.e("Date", ":" + d1 + "," + d2);
        SimpleDateFormat dfDate = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
        boolean b = false;
        try {
            // parse can also return null without throwing, in which case before() would throw. The
            // strings passed in here are built in that same pattern.
            if (dfDate.parse(d1).before(dfDate.parse(d2))) {
                b = true;
            } else {
                dfDate.parse(d1).equals(dfDate.parse(d2));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_medicine_new);
        toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must run before getSupportActionBar, or the latter returns no bar to
        // configure.
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle("Edit Medicine");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Realm.init must come before getDefaultInstance, and realm must be set before initView,
        // whose load transaction uses it.
        Realm.init(this);
        realm = Realm.getDefaultInstance();
        initView();
    }

    /**
     * Checks just one time, the one in the slot numbered by dailyTakeFlag, against the current
     * moment on the chosen start date. With dailyTakeFlag 3, only textView3 is compared; textView1
     * and textView2 are not. A dailyTakeFlag outside 1..4 passes.
     */
    private boolean checkBeforeDateTime() {
        if (dailyTakeFlag == 1) {
            if (!isCheck(textView1.getText().toString())) {
                return false;
            }
        }
        if (dailyTakeFlag == 2) {
            if (!isCheck(textView2.getText().toString())) {
                return false;
            }
        }
        if (dailyTakeFlag == 3) {
            if (!isCheck(textView3.getText().toString())) {
                return false;
            }
        }
        if (dailyTakeFlag == 4) {
            // For slot 4 the method returns the comparison directly. For slots 1 to 3 it falls
            // through to true when the check passes.
            return isCheck(textView4.getText().toString());
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        try {
            // Any failure reading the extra, for example when there are no extras, is caught and
            // Id stays 0.
            Id = getIntent().getExtras().getInt("Id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        textViewName = findViewById(R.id.textViewName);
        textViewName.setOnClickListener(this);
        RelativeLayout llPillShape = findViewById(R.id.llPillShape);
        llPillShape.setOnClickListener(this);
        llShapeColorMain = findViewById(R.id.llShapeColorMain);
        llSelMedicine = findViewById(R.id.llSelMedicine);
        imageViewSelMedicine = findViewById(R.id.imageViewSelMedicine);
        llPeriodMain = findViewById(R.id.llPeriodMain);

        llDaily = findViewById(R.id.llDaily);
        llDaily.setOnClickListener(this);
        llPeriodic = findViewById(R.id.llPeriodic);
        llPeriodic.setOnClickListener(this);
        textViewDaily = findViewById(R.id.textViewDaily);
        textViewPeriodic = findViewById(R.id.textViewPeriodic);

        llDailyMain = findViewById(R.id.llDailyMain);
        llPeriodicMain = findViewById(R.id.llPeriodicMain);

        llDailyOne = findViewById(R.id.llDailyOne);
        llDailyOne.setOnClickListener(this);
        llDailyTwo = findViewById(R.id.llDailyTwo);
        llDailyTwo.setOnClickListener(this);
        llDailyThree = findViewById(R.id.llDailyThree);
        llDailyThree.setOnClickListener(this);
        llDailyFour = findViewById(R.id.llDailyFour);
        llDailyFour.setOnClickListener(this);
        textViewDailyOne = findViewById(R.id.textViewDailyOne);
        textViewDailyTwo = findViewById(R.id.textViewDailyTwo);
        textViewDailyThree = findViewById(R.id.textViewDailyThree);
        textViewDailyFour = findViewById(R.id.textViewDailyFour);
        textView1 = findViewById(R.id.textView1);
        textView1.setOnClickListener(this);
        textView2 = findViewById(R.id.textView2);
        textView2.setOnClickListener(this);
        textView3 = findViewById(R.id.textView3);
        textView3.setOnClickListener(this);
        textView4 = findViewById(R.id.textView4);
        textView4.setOnClickListener(this);

        // The lists are cleared before filling so that repeated calls do not append duplicate
        // entries. Index i here is the spinner position i.
        unitArray.clear();
        unitArray.add("unit");
        unitArray.add("ml");
        unitArray.add("drop(s)");
        unitArray.add("tea spoon");
        unitArray.add("table spoon");
        unitArray.add("puff");

        // Positions 0..3 here line up with the forUnit codes, so the selected position can be
        // stored directly.
        forTimeArray.clear();
        forTimeArray.add("Day(s)");
        forTimeArray.add("Week(s)");
        forTimeArray.add("Month(s)");
        forTimeArray.add("On Going");

        spinnerForTime = findViewById(R.id.spinnerForTime);
        @SuppressLint("ResourceType") ArrayAdapter<String> forTimeAdapter = new ArrayAdapter<>(activity, R.layout.spinner_text, forTimeArray);
        forTimeAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerForTime.setAdapter(forTimeAdapter);
        spinnerForTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner only updates forUnit. The llFor* buttons also set forUnit, so
                // whichever was touched last decides the stored unit.
                forUnit = position;
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerUnit11 = findViewById(R.id.spinnerUnit11);
        spinnerUnit1 = findViewById(R.id.spinnerUnit1);
        spinnerUnit2 = findViewById(R.id.spinnerUnit2);
        spinnerUnit3 = findViewById(R.id.spinnerUnit3);
        spinnerUnit4 = findViewById(R.id.spinnerUnit4);
        // One adapter backs all five unit spinners, so they all show the same six entries in the
        // same order.
        @SuppressLint("ResourceType") ArrayAdapter<String> spinnerUnit1Adapter = new ArrayAdapter<>(activity, R.layout.spinner_text, unitArray);
        spinnerUnit1Adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerUnit11.setAdapter(spinnerUnit1Adapter);
        spinnerUnit1.setAdapter(spinnerUnit1Adapter);
        spinnerUnit2.setAdapter(spinnerUnit1Adapter);
        spinnerUnit3.setAdapter(spinnerUnit1Adapter);
        spinnerUnit4.setAdapter(spinnerUnit1Adapter);

        // All four unit listeners do the same thing: copy the chosen position into every dose
        // spinner. Changing the unit in any dose row therefore changes it in all four rows.
        spinnerUnit1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerUnit1.setSelection(position);
                spinnerUnit2.setSelection(position);
                spinnerUnit3.setSelection(position);
                spinnerUnit4.setSelection(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerUnit2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerUnit1.setSelection(position);
                spinnerUnit2.setSelection(position);
                spinnerUnit3.setSelection(position);
                spinnerUnit4.setSelection(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerUnit3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerUnit1.setSelection(position);
                spinnerUnit2.setSelection(position);
                spinnerUnit3.setSelection(position);
                spinnerUnit4.setSelection(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerUnit4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerUnit1.setSelection(position);
                spinnerUnit2.setSelection(position);
                spinnerUnit3.setSelection(position);
                spinnerUnit4.setSelection(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        textViewTake1 = findViewById(R.id.textViewTake1);
        textViewTake2 = findViewById(R.id.textViewTake2);
        textViewTake3 = findViewById(R.id.textViewTake3);
        textViewTake4 = findViewById(R.id.textViewTake4);

        // textViewTake11 is the periodic-mode dose count, validated on save. textViewTake111 is
        // the gap in days, parsed on save when it is not empty.
        textViewTake11 = findViewById(R.id.textViewTake11);
        textViewTake111 = findViewById(R.id.textViewTake111);

        llFor = findViewById(R.id.llFor);
        llForDay = findViewById(R.id.llForDay);
        llForDay.setOnClickListener(this);
        llForWeek = findViewById(R.id.llForWeek);
        llForWeek.setOnClickListener(this);
        llForMonth = findViewById(R.id.llForMonth);
        llForMonth.setOnClickListener(this);
        llForOngoing = findViewById(R.id.llForOngoing);
        llForOngoing.setOnClickListener(this);
        textViewForDays = findViewById(R.id.textViewForDays);
        textViewForDay = findViewById(R.id.textViewForDay);
        textViewForWeek = findViewById(R.id.textViewForWeek);
        textViewForMonth = findViewById(R.id.textViewForMonth);
        textViewForOngoing = findViewById(R.id.textViewForOngoing);

        llReminder = findViewById(R.id.llReminder);
        // The start-date row has the view id llStartFrom, which is the case label onClick switches
        // on.
        llStartDate = findViewById(R.id.llStartFrom);
        llStartDate.setOnClickListener(this);
        textViewStartDate = findViewById(R.id.textViewStartDate);
        switchReminder = findViewById(R.id.switchReminder);
        buttonUpdate = findViewById(R.id.buttonUpdate);
        buttonUpdate.setOnClickListener(this);
        buttonDelete = findViewById(R.id.buttonDelete);
        buttonDelete.setOnClickListener(this);

        editTextForDays = findViewById(R.id.editTextForDays);

        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);

        llDose1 = findViewById(R.id.llDose1);
        llDose2 = findViewById(R.id.llDose2);
        llDose3 = findViewById(R.id.llDose3);
        llDose4 = findViewById(R.id.llDose4);

        textView1 = findViewById(R.id.textView1);
        textView1.setOnClickListener(this);
        textView2 = findViewById(R.id.textView2);
        textView2.setOnClickListener(this);
        textView3 = findViewById(R.id.textView3);
        textView3.setOnClickListener(this);
        textView4 = findViewById(R.id.textView4);
        textView4.setOnClickListener(this);

        // The default times are formatted in the device zone.
        Date date = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat("hh:mm a");  // giving format to date
        formatter.setTimeZone(TimeZone.getDefault());
        String time1 = formatter.format(date);
        textView1.setText(time1);
        textView2.setText(time1);
        textView3.setText(time1);
        textView4.setText(time1);

        // The start date defaults to today. It is built as "d-M-yyyy", parsed with "dd-MM-yyyy"
        // and reformatted as "MMM dd, yyyy", the form every later parse of textViewStartDate
        // expects.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // mMonth is 0-based, hence the +1. For the fifth day of the third month the text is "5-3-"
        // followed by the year, and the dd and MM fields still parse the single digits.
        String date1 = mDay + "-" + (mMonth + 1) + "-" + mYear;
        Log.e("Date", ":" + date1);
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date11 = null;
        try {
            date11 = dateFormat.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        @SuppressLint("SimpleDateFormat") SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");
        // The assert only checks the parse result when assertions are enabled. Otherwise a failed
        // parse would pass null to format.
        assert date11 != null;
        String output = outputFormat.format(date11);

        textViewStartDate.setText(output);

        // Loads the medicine inside a transaction so the form and insertModels reflect the stored
        // record. The saved times and counts overwrite the defaults set above.
        realm.executeTransaction(new Realm.Transaction() {
            @SuppressLint("SetTextI18n")
            @Override
            public void execute(@NonNull Realm realm) {
                // findFirst returns the first row whose id equals Id. Every line below
                // dereferences the result.
                DataModel data = realm.where(DataModel.class).equalTo("id", Id).findFirst();
                Log.e("data1:", "--" + data.getTitle());
                Log.e("data2:", "--" + data.getTime());
                Log.e("data3:", "--" + data.getDataModel().size());
                Log.e("data4:", "--" + data.isEveryDay());

                textViewName.setText(data.getTitle());
                selColor = data.getColor();
                selShape = data.getShape();
                selColorPos = data.getSelColorPos();
                selShapePos = data.getSelShapePos();
                typeSelName = data.getTypeName();
                SelType = data.getType();
                // SelType 2 hides all four dose-count rows. Any other type shows them.
                // onActivityResult and setFeqPerDay apply the same rule.
                if (SelType == 2) {
                    llDose1.setVisibility(View.GONE);
                    llDose2.setVisibility(View.GONE);
                    llDose3.setVisibility(View.GONE);
                    llDose4.setVisibility(View.GONE);
                } else {
                    llDose1.setVisibility(View.VISIBLE);
                    llDose2.setVisibility(View.VISIBLE);
                    llDose3.setVisibility(View.VISIBLE);
                    llDose4.setVisibility(View.VISIBLE);
                }

                // The stored colour string must be parseable by Color.parseColor, or this throws
                // before the rest of the form is filled.
                llSelMedicine.setBackgroundColor(Color.parseColor(selColor));
                imageViewSelMedicine.setBackgroundResource(selShape);

                // The Daily and Periodic buttons are restyled to match the stored mode, just as
                // the llDaily and llPeriodic clicks do.
                everyDay = data.isEveryDay();
                if (data.isEveryDay()) {
                    llDaily.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                    llPeriodic.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    textViewDaily.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textViewPeriodic.setTextColor(getResources().getColor(R.color.white));
                    llDailyMain.setVisibility(View.VISIBLE);
                    llPeriodicMain.setVisibility(View.GONE);
                } else {
                    llPeriodic.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                    llDaily.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    textViewPeriodic.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textViewDaily.setTextColor(getResources().getColor(R.color.white));
                    llDailyMain.setVisibility(View.GONE);
                    llPeriodicMain.setVisibility(View.VISIBLE);
                }

                editTextForDays.setText(data.getNoOfPeriod() + "");

                // Uses endsWith on the stored unit text. If more than one entry matched, the last
                // one in unitArray would win, because each match sets all four spinners again.
                for (int i = 0; i < unitArray.size(); i++) {
                    if (data.getUnit().endsWith(unitArray.get(i))) {
                        spinnerUnit1.setSelection(i);
                        spinnerUnit2.setSelection(i);
                        spinnerUnit3.setSelection(i);
                        spinnerUnit4.setSelection(i);
                    }
                }

                // Restores the period-unit selection from the stored code. A code outside 0..3
                // leaves forUnit at its default of 0 and the buttons unstyled.
                if (data.getPeriodunit() == 0) {
                    forUnit = 0;
                    textViewForDays.setText("Day(s)");
                    llForDay.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                    llForWeek.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    llForMonth.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    llForOngoing.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    textViewForDay.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textViewForWeek.setTextColor(getResources().getColor(R.color.white));
                    textViewForMonth.setTextColor(getResources().getColor(R.color.white));
                    textViewForOngoing.setTextColor(getResources().getColor(R.color.white));
                } else if (data.getPeriodunit() == 1) {
                    forUnit = 1;
                    textViewForDays.setText("Week(s)");
                    llForWeek.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                    llForDay.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    llForMonth.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    llForOngoing.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    textViewForWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textViewForDay.setTextColor(getResources().getColor(R.color.white));
                    textViewForMonth.setTextColor(getResources().getColor(R.color.white));
                    textViewForOngoing.setTextColor(getResources().getColor(R.color.white));
                } else if (data.getPeriodunit() == 2) {
                    forUnit = 2;
                    textViewForDays.setText("Month(s)");
                    llForMonth.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                    llForDay.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    llForWeek.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    llForOngoing.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    textViewForMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textViewForDay.setTextColor(getResources().getColor(R.color.white));
                    textViewForWeek.setTextColor(getResources().getColor(R.color.white));
                    textViewForOngoing.setTextColor(getResources().getColor(R.color.white));
                } else if (data.getPeriodunit() == 3) {
                    forUnit = 3;
                    textViewForDays.setText("OnGoing");
                    llForOngoing.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                    llForDay.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    llForMonth.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    llForWeek.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                    textViewForOngoing.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textViewForDay.setTextColor(getResources().getColor(R.color.white));
                    textViewForMonth.setTextColor(getResources().getColor(R.color.white));
                    textViewForWeek.setTextColor(getResources().getColor(R.color.white));
                }

                // Replays the stored doses in order. Each iteration shows rows 1..i+1 and
                // highlights the matching frequency button, so the last iteration leaves the form
                // in the N-doses state. For example, three stored doses end with dailyTakeFlag 3
                // and "3 times a day".
                for (int i = 0; i < data.getDataModel().size(); i++) {
                    // The first dose does not touch dailyTakeFlag or PerDay, so a single stored
                    // dose keeps their field defaults, 1 and "Once daily".
                    if (i == 0) {
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);

                        llDailyOne.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                        llDailyTwo.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyThree.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyFour.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        textViewDailyOne.setTextColor(getResources().getColor(R.color.colorPrimary));
                        textViewDailyTwo.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyThree.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyFour.setTextColor(getResources().getColor(R.color.white));

                        textView1.setText(data.getDataModel().get(0).getTime());
                        // The count is cast to int for display, so a fractional count such as 1.5
                        // shows as 1.
                        textViewTake1.setText((int) data.getDataModel().get(0).getNumberOfPill() + "");

                        // Removing then inserting at the same index replaces slot 0 in place. On
                        // the first load the list is empty and the entry is just appended.
                        if (insertModels.size() > 0) {
                            insertModels.remove(0);
                        }

                        // The entry carries the stored time, count, dateTime and unit, but selHour
                        // and selMin are not set here. Those are filled in only when the slot is
                        // re-picked or rebuilt by setAlerm.
                        InsertModel insertModel = new InsertModel();
                        insertModel.setName(textViewName.getText().toString());
                        insertModel.setTime(data.getDataModel().get(0).getTime());
                        insertModel.setNoOfMeds(data.getDataModel().get(0).getNumberOfPill());
                        insertModel.setDateTime(data.getDataModel().get(0).getDateTime());
                        insertModel.setUnit(data.getDataModel().get(0).getUnit());
                        insertModels.add(0, insertModel);

                    } else if (i == 1) {
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);

                        llDailyTwo.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                        llDailyOne.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyThree.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyFour.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        textViewDailyTwo.setTextColor(getResources().getColor(R.color.colorPrimary));
                        textViewDailyOne.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyThree.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyFour.setTextColor(getResources().getColor(R.color.white));

                        // From the second dose on, dailyTakeFlag and PerDay are advanced so that
                        // validation and checkBeforeDateTime cover the right number of slots.
                        dailyTakeFlag = 2;
                        PerDay = "Twice daily";
                        textView2.setText(data.getDataModel().get(1).getTime());
                        textViewTake2.setText((int) data.getDataModel().get(1).getNumberOfPill() + "");

                        if (insertModels.size() > 1) {
                            insertModels.remove(1);
                        }

                        InsertModel insertModel = new InsertModel();
                        insertModel.setName(textViewName.getText().toString());
                        insertModel.setTime(data.getDataModel().get(1).getTime());
                        insertModel.setNoOfMeds(data.getDataModel().get(1).getNumberOfPill());
                        insertModel.setDateTime(data.getDataModel().get(1).getDateTime());
                        insertModel.setUnit(data.getDataModel().get(1).getUnit());
                        insertModels.add(1, insertModel);

                    } else if (i == 2) {
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.GONE);
                        dailyTakeFlag = 3;

                        llDailyThree.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                        llDailyTwo.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyOne.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyFour.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        textViewDailyThree.setTextColor(getResources().getColor(R.color.colorPrimary));
                        textViewDailyTwo.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyOne.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyFour.setTextColor(getResources().getColor(R.color.white));

                        PerDay = "3 times a day";
                        textView3.setText(data.getDataModel().get(2).getTime());
                        textViewTake3.setText((int) data.getDataModel().get(2).getNumberOfPill() + "");

                        if (insertModels.size() > 2) {
                            insertModels.remove(2);
                        }

                        InsertModel insertModel = new InsertModel();
                        insertModel.setName(textViewName.getText().toString());
                        insertModel.setTime(data.getDataModel().get(2).getTime());
                        insertModel.setNoOfMeds(data.getDataModel().get(2).getNumberOfPill());
                        insertModel.setDateTime(data.getDataModel().get(2).getDateTime());
                        insertModel.setUnit(data.getDataModel().get(2).getUnit());
                        insertModels.add(2, insertModel);

                    } else if (i == 3) {
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        dailyTakeFlag = 4;

                        llDailyFour.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                        llDailyTwo.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyThree.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyOne.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        textViewDailyFour.setTextColor(getResources().getColor(R.color.colorPrimary));
                        textViewDailyTwo.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyThree.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyOne.setTextColor(getResources().getColor(R.color.white));

                        PerDay = "4 times a day";
                        textView4.setText(data.getDataModel().get(3).getTime());
                        textViewTake4.setText((int) data.getDataModel().get(3).getNumberOfPill() + "");

                        if (insertModels.size() > 3) {
                            insertModels.remove(3);
                        }

                        InsertModel insertModel = new InsertModel();
                        insertModel.setName(textViewName.getText().toString());
                        insertModel.setTime(data.getDataModel().get(3).getTime());
                        insertModel.setNoOfMeds(data.getDataModel().get(3).getNumberOfPill());
                        insertModel.setDateTime(data.getDataModel().get(3).getDateTime());
                        insertModel.setUnit(data.getDataModel().get(3).getUnit());
                        insertModels.add(3, insertModel);
                    }
                }

                // Restores the reminder switch from the stored flag. Saving writes the switch
                // state back unchanged if the user does not touch it.
                switchReminder.setChecked(data.isReminder());
                editTextForDays.setText(data.getNoOfPeriod() + "");

            }
        });
    }

    /**
     * Joins the displayed start date with a slot time, e.g. the start date plus " 2:05 pm", and
     * asks CheckDates whether the current moment is strictly before it. The current moment is
     * formatted to the minute, so seconds are dropped before the comparison.
     */
    private boolean isCheck(String time) {
        Date c = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
        String currentDateTime = dateFormat.format(c);
        String selectDateTime = textViewStartDate.getText().toString() + " " + time;
        Log.e("Date", ":" + currentDateTime + "-" + selectDateTime);
        boolean isSave = CheckDates(currentDateTime, selectDateTime);
        Log.e("isSave", ":" + isSave);
        return isSave;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 500) {
                int DrugId = data.getIntExtra("DrugId", 0);
                String DrugName = data.getStringExtra("DrugName");
                String DrugColor = data.getStringExtra("DrugColor");
                String DrugShape = data.getStringExtra("DrugShape");
                String DrugForm = data.getStringExtra("DrugForm");
                int DrugFreqPerDay = data.getIntExtra("DrugFreqPerDay", 0);
                String DrugUnit = data.getStringExtra("DrugUnit");
                data.getStringExtra("DrugRegimen");
                // A DrugId of 0, the default when the extra is missing, means no drug was chosen,
                // so the form is left as it was.
                if (DrugId != 0) {
                    textViewName.setText(DrugName);
                    llShapeColorMain.setVisibility(View.VISIBLE);

                    // The shape drawable is chosen from DrugShape, but only when DrugForm is
                    // non-empty. Otherwise, and for any unrecognised shape, the round drawable is
                    // used.
                    if (!TextUtils.isEmpty(DrugForm)) {

                        // drop, injection, ointment, pill

                        if (DrugShape.equals("drop")) {
                            selShape = R.drawable.ic_drop_rx;
                        } else if (DrugShape.equals("injection")) {
                            selShape = R.drawable.ic_injection_rx;
                        } else if (DrugShape.equals("ointment")) {
                            selShape = R.drawable.ic_ointment_rx;
                        } else if (DrugShape.equals("pill")) {
                            selShape = R.drawable.ic_round_rx;
                        } else {
                            selShape = R.drawable.ic_round_rx;
                        }
                    } else {
                        selShape = R.drawable.ic_round_rx;
                    }

                    // The returned colour is stored with a leading "#" so Color.parseColor below
                    // can read it. An empty colour falls back to white.
                    if (!TextUtils.isEmpty(DrugColor)) {
                        selColor = "#" + DrugColor;
                    } else {
                        selColor = "#FFFFFF";
                    }

                    // A positive frequency goes through setFeqPerDay, which also rebuilds
                    // insertModels with default times and drops any times already picked. A value
                    // above 4 matches no branch there and changes nothing.
                    if (DrugFreqPerDay > 0) {
                        setFeqPerDay(DrugFreqPerDay);
                    }

                    // Unlike the load path, which uses endsWith, the unit here must equal an entry
                    // in unitArray exactly for the spinners to move.
                    if (!TextUtils.isEmpty(DrugUnit)) {
                        for (int i = 0; i < unitArray.size(); i++) {
                            if (DrugUnit.equals(unitArray.get(i))) {
                                spinnerUnit1.setSelection(i);
                                spinnerUnit2.setSelection(i);
                                spinnerUnit3.setSelection(i);
                                spinnerUnit4.setSelection(i);
                            }
                        }
                    }

                    llSelMedicine.setBackgroundColor(Color.parseColor(selColor));
                    imageViewSelMedicine.setBackgroundResource(selShape);
                }

            } else if (requestCode == 600) {
                // Shape defaults to the round drawable and SelType to 1 when the extras are
                // absent. Color has no default, so the picker must return it for parseColor to
                // succeed.
                selShape = data.getIntExtra("Shape", R.drawable.ic_round_rx);
                selColor = data.getStringExtra("Color");
                SelType = data.getIntExtra("SelType", 1);
                selColorPos = data.getIntExtra("selColorPos", 0);
                selShapePos = data.getIntExtra("selShapePos", 0);
                typeSelName = data.getStringExtra("typeSelName");
                if (SelType == 2) {
                    llDose1.setVisibility(View.GONE);
                    llDose2.setVisibility(View.GONE);
                    llDose3.setVisibility(View.GONE);
                    llDose4.setVisibility(View.GONE);
                } else {
                    llDose1.setVisibility(View.VISIBLE);
                    llDose2.setVisibility(View.VISIBLE);
                    llDose3.setVisibility(View.VISIBLE);
                    llDose4.setVisibility(View.VISIBLE);
                }

                llSelMedicine.setBackgroundColor(Color.parseColor(selColor));
                imageViewSelMedicine.setBackgroundResource(selShape);
                // The period section is shown once a shape has been chosen.
                llPeriodMain.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate. Managed objects read from it must not be used after
        // this point.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the toolbar's home/up item is handled here. Every other item goes to the
        // superclass.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the medicine list. The result comes back to onActivityResult under request
            // code 500.
            case R.id.textViewName:
                Intent i2 = new Intent(activity, AddMedicineListActivity.class);
                startActivityForResult(i2, 500);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.llPillShape:
                // Passes the current shape position, colour position and type so the picker can
                // preselect them. The result returns under request code 600.
                Intent i1 = new Intent(activity, AddMedicineShapeActivity.class);
                i1.putExtra("selecteItemShape", selShapePos);
                i1.putExtra("selecteItemColor", selColorPos);
                i1.putExtra("typeSel", SelType);
                startActivityForResult(i1, 600);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // Asks for confirmation before deleting. Only "Yes" touches Realm or alarms, and "No"
            // just dismisses the dialog.
            case R.id.buttonDelete:
                alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setMessage("Do you want to delete ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        realm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(@NonNull Realm realm) {
                                                // The medicine and its alarms are handled inside one
                                                // transaction. Each alarm is cancelled before the
                                                // record is deleted, because the dose ids are read
                                                // from the record.
                                                DataModel medicine = realm.where(DataModel.class).equalTo("id", Id).findFirst();
                                                if (medicine != null)
                                                {
                                                    for (int d = 0; d < medicine.getDataModel().size(); d++) {
                                                        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(ALARM_SERVICE);
                                                        Intent intent = new Intent(activity, MyBroadcastReceiver.class);
                                                        // The PendingIntent is rebuilt with the dose id as
                                                        // request code and the same receiver class.
                                                        // PendingIntent matching ignores extras, so this
                                                        // matches the alarm startAlert set for that dose.
                                                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, medicine.getDataModel().get(d).getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                                        alarmManager.cancel(pendingIntent);
                                                    }
                                                    medicine.deleteFromRealm();
                                                }

                                                // After the single record is gone, any further rows
                                                // with the same id are deleted too. If there were
                                                // none, this deletes nothing.
                                                RealmResults<DataModel> rows = realm.where(DataModel.class).equalTo("id", Id).findAll();
                                                rows.deleteAllFromRealm();

                                            }
                                        });

                                        // finish runs after executeTransaction returns, so the
                                        // deletion is committed before the screen closes.
                                        finish();
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert = alertBuilder.create();
                alert.setTitle("Delete");
                alert.show();
                break;

            case R.id.llDaily:
                // Switches to daily mode. Only everyDay and the visible section change;
                // insertModels and the slot fields are kept.
                everyDay = true;
                llDaily.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                llPeriodic.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                textViewDaily.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewPeriodic.setTextColor(getResources().getColor(R.color.white));
                llDailyMain.setVisibility(View.VISIBLE);
                llPeriodicMain.setVisibility(View.GONE);
                break;

            case R.id.llPeriodic:
                // Switches to periodic mode. Save validation then checks textViewTake11 instead of
                // the per-slot counts.
                everyDay = false;
                llPeriodic.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                llDaily.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                textViewPeriodic.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewDaily.setTextColor(getResources().getColor(R.color.white));
                llDailyMain.setVisibility(View.GONE);
                llPeriodicMain.setVisibility(View.VISIBLE);
                break;

            case R.id.llDailyOne:
                // Each frequency button goes through setFeqPerDay, which also replaces every slot
                // time with its default.
                setFeqPerDay(1);
                break;

            case R.id.llDailyTwo:
                setFeqPerDay(2);
                break;

            case R.id.llDailyThree:
                setFeqPerDay(3);
                break;

            case R.id.llDailyFour:
                setFeqPerDay(4);
                break;

            case R.id.llForDay:
                // The four llFor* cases set forUnit and the label, and restyle the buttons so that
                // only the chosen one has the white background.
                forUnit = 0;
                textViewForDays.setText("Day(s)");
                llForDay.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                llForWeek.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                llForMonth.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                llForOngoing.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                textViewForDay.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewForWeek.setTextColor(getResources().getColor(R.color.white));
                textViewForMonth.setTextColor(getResources().getColor(R.color.white));
                textViewForOngoing.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.llForWeek:
                forUnit = 1;
                textViewForDays.setText("Week(s)");
                llForWeek.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                llForDay.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                llForMonth.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                llForOngoing.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                textViewForWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewForDay.setTextColor(getResources().getColor(R.color.white));
                textViewForMonth.setTextColor(getResources().getColor(R.color.white));
                textViewForOngoing.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.llForMonth:
                forUnit = 2;
                textViewForDays.setText("Month(s)");
                llForMonth.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                llForDay.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                llForWeek.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                llForOngoing.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                textViewForMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewForDay.setTextColor(getResources().getColor(R.color.white));
                textViewForWeek.setTextColor(getResources().getColor(R.color.white));
                textViewForOngoing.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.llForOngoing:
                forUnit = 3;
                textViewForDays.setText("OnGoing");
                llForOngoing.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                llForDay.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                llForMonth.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                llForWeek.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                textViewForOngoing.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewForDay.setTextColor(getResources().getColor(R.color.white));
                textViewForMonth.setTextColor(getResources().getColor(R.color.white));
                textViewForWeek.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.llStartFrom:

                // The picker always opens on today's date, not on the date already shown in
                // textViewStartDate.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                @SuppressLint("SetTextI18n") DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Same conversion as in initView: the day and 0-based month from
                                // the picker become "d-M-yyyy", which is parsed and shown as "MMM
                                // dd, yyyy".
                                String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                Log.e("Date", ":" + date);
                                SimpleDateFormat dateFormat;
                                dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                Date date1 = null;
                                try {
                                    date1 = dateFormat.parse(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                @SuppressLint("SimpleDateFormat") SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");
                                assert date1 != null;
                                String output = outputFormat.format(date1);
                                textViewStartDate.setText(output);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.textView1:
                // Each time row opens the dialog with its own time view, count field and 1-based
                // slot number, so the dialog writes back to that slot only.
                timePickerDialog(textView1, textViewTake1, 1);
                break;

            case R.id.textView2:
                timePickerDialog(textView2, textViewTake2, 2);
                break;

            case R.id.textView3:
                timePickerDialog(textView3, textViewTake3, 3);
                break;

            case R.id.textView4:
                timePickerDialog(textView4, textViewTake4, 4);
                break;

            case R.id.buttonUpdate:

                // Checks run in order and stop at the first failure, which shows a single toast.
                // Only when every check passes does isValid become true and the save run.
                boolean isValid = false;
                Toast toast;
                if (TextUtils.isEmpty(textViewName.getText().toString())) {
                    toast = Toast.makeText(activity, "Please select Medicine Name!", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (selShape == 0 && TextUtils.isEmpty(selColor)) {
                    toast = Toast.makeText(activity, "Please select Medicine Shape and Color!", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (everyDay && dailyTakeFlag >= 1 && (TextUtils.isEmpty(textViewTake1.getText().toString())
                        || Integer.parseInt(textViewTake1.getText().toString()) <= 0)) {
                    toast = Toast.makeText(activity, "Please add Does 1!", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (everyDay && dailyTakeFlag >= 2 && (TextUtils.isEmpty(textViewTake2.getText().toString())
                        || Integer.parseInt(textViewTake2.getText().toString()) <= 0)) {
                    toast = Toast.makeText(activity, "Please add Does 2!", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (everyDay && dailyTakeFlag >= 3 && (TextUtils.isEmpty(textViewTake3.getText().toString())
                        || Integer.parseInt(textViewTake3.getText().toString()) <= 0)) {
                    toast = Toast.makeText(activity, "Please add Does 3!", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (everyDay && dailyTakeFlag >= 4 && (TextUtils.isEmpty(textViewTake4.getText().toString())
                        || Integer.parseInt(textViewTake4.getText().toString()) <= 0)) {
                    toast = Toast.makeText(activity, "Please add Does 4!", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (!everyDay && (TextUtils.isEmpty(textViewTake11.getText().toString())
                        || Integer.parseInt(textViewTake11.getText().toString()) <= 0)) {
                    toast = Toast.makeText(activity, "Please add Does!", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (TextUtils.isEmpty(editTextForDays.getText().toString())
                        || Integer.parseInt(editTextForDays.getText().toString()) <= 0) {
                    toast = Toast.makeText(activity, "Please add No of Day(s)/Week(s)/Month(s)/On Going.", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (textViewStartDate.getText().toString().equals("Start Date")) {
                    toast = Toast.makeText(activity, "Please select Start Date!", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (!checkBeforeDateTime()) {
                    toast = Toast.makeText(activity, "Please select Date and Time after Current Date and Time!", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    isValid = true;
                }

                if (isValid) {

                    // Parses the dateTime strings from insertModels. Its h field is the 1 to 12
                    // hour, and it has no am/pm field.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                    try {

                        // The next medicine id is the current maximum plus one, or 1 for an empty
                        // table. The dose rows take the edited record's Id as medId.
                        Number currentIdNum = realm.where(DataModel.class).max("id");
                        int nextId;
                        if (currentIdNum == null) {
                            nextId = 1;
                        } else {
                            nextId = currentIdNum.intValue() + 1;
                        }

                        // A manual transaction: everything up to commitTransaction is written as
                        // one change. The old dose rows are still readable inside the loop below.
                        realm.beginTransaction();

                        DataModel medicine = realm.where(DataModel.class).equalTo("id", Id).findFirst();
                        medicine.setTitle(textViewName.getText().toString());
                        medicine.setShape(selShape);
                        medicine.setColor(selColor);
                        medicine.setPerDay(PerDay);
                        medicine.setType(SelType);
                        medicine.setTypeName(typeSelName);
                        medicine.setSelColorPos(selColorPos);
                        medicine.setSelShapePos(selShapePos);
                        // The unit for the record comes from the first dose spinner, which matches
                        // the others because the spinners mirror each other.
                        medicine.setUnit(spinnerUnit1.getSelectedItem().toString());
                        Log.e("isEveryDay", "--" + everyDay);
                        medicine.setEveryDay(everyDay);
                        // The period gap is stored only when its field has text. Otherwise the
                        // record keeps its earlier gap.
                        if (!TextUtils.isEmpty(textViewTake111.getText().toString())) {
                            medicine.setPeriodGap(Integer.parseInt(textViewTake111.getText().toString()));
                        }
                        if (!TextUtils.isEmpty(editTextForDays.getText().toString())) {
                            medicine.setNoOfPeriod(Integer.parseInt(editTextForDays.getText().toString()));
                        }
                        medicine.setPeriodunit(forUnit);
                        medicine.setReminder(switchReminder.isChecked());
                        medicine.setStartDate(textViewStartDate.getText().toString());

                        // New dose rows are gathered here and swap in for the old list after the
                        // loop. The loop still needs the old rows to cancel their alarms.
                        RealmList<DataMedModel> doses = new RealmList<>();
                        for (int i = 0; i < insertModels.size(); i++) {
                            // For untouched slots, dateTime is the stored dose's own string. For
                            // picked slots it is today's date with the picked time, built in
                            // getCurrentTime.
                            Date date = format.parse(insertModels.get(i).getDateTime());
                            // The medicine id is added, as on the add screen, so two medicines
                            // with a dose at the same time get apart dose ids and alarms.
                            long milliseconds = date.getTime() + Id;
                            Log.e("date sel:", "--" + date.getTime());

                            // The repeat gap in days defaults to 1, giving a daily alarm, when the
                            // gap field is empty.
                            int periodGapDays = 1;
                            if (!TextUtils.isEmpty(textViewTake111.getText().toString())) {
                                periodGapDays = Integer.parseInt(textViewTake111.getText().toString());
                            }

                            // The end date is the start date moved forward by the period. For
                            // example, 2 with Week(s) adds 14 days and 3 with Month(s) adds 90
                            // days, since a month is counted as 30 days. Ongoing adds a fixed
                            // 10000 days.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                            Calendar cal = Calendar.getInstance();
                            try {
                                cal.setTime(dateFormat.parse(textViewStartDate.getText().toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (forUnit == 0) {
                                cal.add(Calendar.DATE, Integer.parseInt(editTextForDays.getText().toString()));
                            } else if (forUnit == 1) {
                                cal.add(Calendar.DATE, Integer.parseInt(editTextForDays.getText().toString()) * 7);
                            } else if (forUnit == 2) {
                                cal.add(Calendar.DATE, Integer.parseInt(editTextForDays.getText().toString()) * 30);
                            } else if (forUnit == 3) {
                                cal.add(Calendar.DATE, 10000);
                            }
                            String newDateStr = dateFormat.format(cal.getTime());
                            Log.e("StartDate", ":" + textViewStartDate.getText().toString());
                            Log.e("EndDate", ":" + newDateStr);
                            Date date1;
                            // dayOfMonth is the start date's day of the month, handed to
                            // startAlert. It stays 0 if the start date text fails to parse.
                            int dayOfMonth = 0;
                            try {
                                date1 = dateFormat.parse(textViewStartDate.getText().toString());
                                System.out.println(date1);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date1);
                                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The old alarm is cancelled only for edited slots that already had a
                            // stored dose at the same index. A slot added beyond the stored count
                            // has nothing to cancel.
                            if (((i == 0 && isFirstEdit) || (i == 1 && isSecondEdit) || (i == 2 && isThirdEdit) || (i == 3 && isForthEdit))
                                    && i < medicine.getDataModel().size()) {
                                cancelAlert(medicine.getDataModel().get(i).getId());
                            }
                            // Only slots whose edit flag is set get a new alarm. startAlert clears
                            // the flag, so the same slot is not rescheduled twice in one session.
                            if (i == 0 && isFirstEdit) {
                                startAlert(0, dayOfMonth, milliseconds, insertModels.get(0).getTime(), insertModels.get(0).getSelHour(), insertModels.get(0).getSelMin(), periodGapDays);
                            } else if (i == 1 && isSecondEdit) {
                                startAlert(1, dayOfMonth, milliseconds, insertModels.get(1).getTime(), insertModels.get(1).getSelHour(), insertModels.get(1).getSelMin(), periodGapDays);
                            } else if (i == 2 && isThirdEdit) {
                                startAlert(2, dayOfMonth, milliseconds, insertModels.get(2).getTime(), insertModels.get(2).getSelHour(), insertModels.get(2).getSelMin(), periodGapDays);
                            } else if (i == 3 && isForthEdit) {
                                startAlert(3, dayOfMonth, milliseconds, insertModels.get(3).getTime(), insertModels.get(3).getSelHour(), insertModels.get(3).getSelMin(), periodGapDays);
                            }

                            // Each dose row is created inside the open transaction. Its id is the
                            // same int cast of milliseconds that startAlert uses as the request
                            // code.
                            DataMedModel dose = realm.createObject(DataMedModel.class);
                            dose.setId((int) milliseconds);
                            dose.setTime(insertModels.get(i).getTime());
                            dose.setTitle(insertModels.get(i).getName());
                            // The stored count comes from the slot's count field, not from the
                            // InsertModel. An empty or non-numeric field makes parseInt throw
                            // here.
                            if (i == 0) {
                                dose.setNumberOfPill(Integer.parseInt(textViewTake1.getText().toString()));
                            } else if (i == 1) {
                                dose.setNumberOfPill(Integer.parseInt(textViewTake2.getText().toString()));
                            } else if (i == 2) {
                                dose.setNumberOfPill(Integer.parseInt(textViewTake3.getText().toString()));
                            } else if (i == 3) {
                                dose.setNumberOfPill(Integer.parseInt(textViewTake4.getText().toString()));
                            }
                            // medId links the dose to the medicine being edited. It is Id, not the
                            // nextId computed above.
                            dose.setMedId(Id);
                            dose.setDateTime(insertModels.get(i).getDateTime());
                            dose.setStartDate(textViewStartDate.getText().toString());
                            dose.setUnit(insertModels.get(i).getUnit());
                            dose.setEndDate(newDateStr);
                            doses.add(dose);
                        }

                        // The old dose rows are deleted from Realm, not just unlinked, and the
                        // list is replaced by the new rows. Both happen before commit, so either
                        // both persist or neither does.
                        medicine.getDataModel().deleteAllFromRealm();
                        medicine.setDataModel(doses);

                        realm.commitTransaction();
                        // finish is reached only after the commit, because a ParseException thrown
                        // earlier jumps to the catch.
                        finish();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    /**
     * Applies a daily frequency of 1 to 4: it sets PerDay and dailyTakeFlag, highlights one
     * button, shows rows 1..count and shows or hides their count parts by SelType. It then calls
     * setAlerm to reset insertModels to default times. Any other count does nothing.
     */
    private void setFeqPerDay(int count) {
        if (count == 1) {
            PerDay = "Once daily";
            dailyTakeFlag = 1;
            llDailyOne.setBackgroundResource(R.drawable.button_bg_white_med_rx);
            llDailyTwo.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDailyThree.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDailyFour.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            textViewDailyOne.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewDailyTwo.setTextColor(getResources().getColor(R.color.white));
            textViewDailyThree.setTextColor(getResources().getColor(R.color.white));
            textViewDailyFour.setTextColor(getResources().getColor(R.color.white));
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            // SelType 2 hides the dose-count parts of the visible rows. Rows hidden by the GONE
            // calls above keep whatever count visibility they had.
            if (SelType != 2) {
                llDose1.setVisibility(View.VISIBLE);
            } else {
                llDose1.setVisibility(View.GONE);
            }
            // This runs last so the new defaults replace every slot, including slots the user
            // picked earlier.
            setAlerm(1);
        } else if (count == 2) {
            PerDay = "Twice daily";
            dailyTakeFlag = 2;
            llDailyTwo.setBackgroundResource(R.drawable.button_bg_white_med_rx);
            llDailyOne.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDailyThree.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDailyFour.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            textViewDailyTwo.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewDailyOne.setTextColor(getResources().getColor(R.color.white));
            textViewDailyThree.setTextColor(getResources().getColor(R.color.white));
            textViewDailyFour.setTextColor(getResources().getColor(R.color.white));
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            if (SelType == 2) {
                llDose1.setVisibility(View.GONE);
                llDose2.setVisibility(View.GONE);
            } else {
                llDose1.setVisibility(View.VISIBLE);
                llDose2.setVisibility(View.VISIBLE);
            }
            setAlerm(2);
        } else if (count == 3) {
            PerDay = "3 times a day";
            dailyTakeFlag = 3;
            llDailyThree.setBackgroundResource(R.drawable.button_bg_white_med_rx);
            llDailyTwo.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDailyOne.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDailyFour.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            textViewDailyThree.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewDailyTwo.setTextColor(getResources().getColor(R.color.white));
            textViewDailyOne.setTextColor(getResources().getColor(R.color.white));
            textViewDailyFour.setTextColor(getResources().getColor(R.color.white));
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.GONE);
            if (SelType != 2) {
                llDose1.setVisibility(View.VISIBLE);
                llDose2.setVisibility(View.VISIBLE);
                llDose3.setVisibility(View.VISIBLE);
            } else {
                llDose1.setVisibility(View.GONE);
                llDose2.setVisibility(View.GONE);
                llDose3.setVisibility(View.GONE);
            }
            setAlerm(3);
        } else if (count == 4) {
            PerDay = "4 times a day";
            dailyTakeFlag = 4;
            llDailyFour.setBackgroundResource(R.drawable.button_bg_white_med_rx);
            llDailyTwo.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDailyThree.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDailyOne.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            textViewDailyFour.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewDailyTwo.setTextColor(getResources().getColor(R.color.white));
            textViewDailyThree.setTextColor(getResources().getColor(R.color.white));
            textViewDailyOne.setTextColor(getResources().getColor(R.color.white));
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.VISIBLE);
            if (SelType != 2) {
                llDose1.setVisibility(View.VISIBLE);
                llDose2.setVisibility(View.VISIBLE);
                llDose3.setVisibility(View.VISIBLE);
                llDose4.setVisibility(View.VISIBLE);
            } else {
                llDose1.setVisibility(View.GONE);
                llDose2.setVisibility(View.GONE);
                llDose3.setVisibility(View.GONE);
                llDose4.setVisibility(View.GONE);
            }
            setAlerm(4);
        }
    }

    private void cancelAlert(int id) {
        // The PendingIntent is rebuilt from the receiver class and the dose id as request code.
        // This matches the alarm set by startAlert, since extras and flags play no part in
        // matching.
        Intent intent = new Intent(EditMedicineNew_Activity.this, MyBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), id, intent, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pendingIntent);
    }

    /**
     * Schedules a repeating alarm for one dose slot. The alarm time is the start date at the given
     * hour and minute, with am or pm read from the end of time. It fires every periodGapDays days
     * and delivers the id to MyBroadcastReceiver, then clears that slot's edit flag.
     */
    public void startAlert(int slot, int day, long millis, String time, int hour, int min, int periodGapDays) {

        // The request code is the low 32 bits of the dose's epoch milliseconds plus the medicine
        // id. The same cast is stored as the DataMedModel id, which is what lets the delete path
        // rebuild a matching PendingIntent and cancel this alarm.
        int id = (int) millis;

        Calendar cal_alarm = Calendar.getInstance();
        // This value only remains if the start date fails to parse below. In that case the alarm
        // date is today.
        cal_alarm.setTimeInMillis(System.currentTimeMillis());
        // The year, month and day are taken from the start date.
        try {
            cal_alarm.setTime(new SimpleDateFormat("MMM dd, yyyy").parse(textViewStartDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // day is the start date's own day of the month, so this normally leaves the date as
        // parsed. A day of 0 from a failed parse would roll back to the previous month's last day.
        cal_alarm.set(Calendar.DATE, day);
        // Calendar.HOUR takes 0 to 11, so a 12 o'clock hour is set as 0 and AM_PM below decides
        // midnight or noon. For example, "12:30 am" gives 00:30 and "2:05 pm" gives 14:05.
        cal_alarm.set(Calendar.HOUR, hour % 12);
        cal_alarm.set(Calendar.MINUTE, min);
        cal_alarm.set(Calendar.SECOND, 0);

        // The last two characters of time pick the half of the day, so "9:0 am" gives "am".
        // Anything other than exactly "am" is treated as PM. A time of one character or less
        // leaves AM_PM as parsed from the start date.
        if (!TextUtils.isEmpty(time) && time.length() > 1) {
            String amPm = time.substring(Math.max(time.length() - 2, 0));
            if (amPm.equals("am")) {
                cal_alarm.set(Calendar.AM_PM, Calendar.AM);
            } else {
                cal_alarm.set(Calendar.AM_PM, Calendar.PM);
            }
        }

        Log.e("Alarm ring", "--");

        Intent intent = new Intent(EditMedicineNew_Activity.this, MyBroadcastReceiver.class);
        // The dose id travels as the "id" extra so the receiver can tell which dose fired.
        intent.putExtra("id", id);

        // The request code is the dose id, so each dose has its own PendingIntent, and cancelAlert
        // or the delete path can find it again.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), id, intent, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, cal_alarm.getTimeInMillis(), pendingIntent);
        // The repeat interval is periodGapDays whole days. For example, a gap of 2 gives 2 *
        // 86,400,000 = 172,800,000 ms. This call replaces the one-shot alarm set just above for
        // the same PendingIntent.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal_alarm.getTimeInMillis(),
                periodGapDays * (24 * 60 * 60 * 1000), pendingIntent);

        if (slot == 0) {
            isFirstEdit = false;
        } else if (slot == 1) {
            isSecondEdit = false;
        } else if (slot == 2) {
            isThirdEdit = false;
        } else if (slot == 3) {
            isForthEdit = false;
        }
    }

    /**
     * Replaces insertModels with count default slots, sets each slot's time view and builds each
     * slot's dateTime. Every slot gets today's date, a count of 1 and the first spinner's unit.
     * Default hours are 8 for one dose; 9 and 21 for two; 7, 12 and 19 for three; 8, 12, 16 and 20
     * for four.
     */
    private void setAlerm(int count) {
        // Clearing first means picked times and loaded doses are discarded, and the list ends up
        // with exactly count entries.
        insertModels.clear();
        for (int i = 0; i < count; i++) {
            Calendar cal_alarm = Calendar.getInstance();
            // Each slot starts at 08:00 today, and the branches below add a per-slot offset. For
            // two doses, +1 gives 09:00 and +13 gives 21:00.
            cal_alarm.set(Calendar.HOUR_OF_DAY, 8);
            cal_alarm.set(Calendar.MINUTE, 0);

            if (count == 1) {
                cal_alarm.add(Calendar.MINUTE, 0);
            } else if (count == 2) {
                if (i == 0) {
                    cal_alarm.add(Calendar.HOUR, 1);
                } else {
                    cal_alarm.add(Calendar.HOUR, 13);
                }
            } else if (count == 3) {
                if (i == 0) {
                    cal_alarm.add(Calendar.HOUR, -1);
                } else if (i == 1) {
                    cal_alarm.add(Calendar.HOUR, 4);
                } else {
                    cal_alarm.add(Calendar.HOUR, 11);
                }
            } else if (count == 4) {
                if (i == 0) {
                    cal_alarm.add(Calendar.HOUR, 0);
                } else if (i == 1) {
                    cal_alarm.add(Calendar.HOUR, 4);
                } else if (i == 2) {
                    cal_alarm.add(Calendar.HOUR, 8);
                } else {
                    cal_alarm.add(Calendar.HOUR, 12);
                }
            }

            // outputFormat is built but time is assembled by hand below.
            SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a");

            SimpleDateFormat outputFormat_h = new SimpleDateFormat("h");
            SimpleDateFormat outputFormat_m = new SimpleDateFormat("mm");
            SimpleDateFormat outputFormat_a = new SimpleDateFormat("a");

            // The "h" and "mm" formats are parsed back to ints, so selHour is 1 to 12 and selMin
            // loses its leading zero. For 21:00 this gives selHour 9 and selMin 0.
            selHour = Integer.parseInt(outputFormat_h.format(cal_alarm.getTime()));
            selMin = Integer.parseInt(outputFormat_m.format(cal_alarm.getTime()));
            String time;
            // The marker is compared with "AM". The time text reads hour, minute and am/pm, so
            // 21:00 becomes "9:0 pm".
            if (outputFormat_a.format(cal_alarm.getTime()).equals("AM")) {
                time = selHour + ":" + selMin + " am";
            } else {
                time = selHour + ":" + selMin + " pm";
            }

            LogM.e("HHMM:" + selHour + ":" + selMin + ":" + time);

            // Only the month gets a leading zero. The day, hour and minute are written as plain
            // ints, and the hour is the 12-hour value. Month 3, day 5 and 9:00 give "-03-5 9:0:00"
            // after the year.
            if ((cal_alarm.get(Calendar.MONTH) + 1) <= 9) {
                dateTime = cal_alarm.get(Calendar.YEAR) + "-0" + (cal_alarm.get(Calendar.MONTH) + 1) + "-" + cal_alarm.get(Calendar.DATE) + " " + selHour + ":" + selMin + ":00";
            } else {
                dateTime = cal_alarm.get(Calendar.YEAR) + "-" + (cal_alarm.get(Calendar.MONTH) + 1) + "-" + cal_alarm.get(Calendar.DATE) + " " + selHour + ":" + selMin + ":00";
            }

            LogM.e("Time:--" + time);

            // Slot i shows its time in textView(i+1). The dose count fields are left unchanged.
            if (i == 0) {
                textView1.setText(time);
            } else if (i == 1) {
                textView2.setText(time);

            } else if (i == 2) {
                textView3.setText(time);
            } else if (i == 3) {
                textView4.setText(time);
            }

            InsertModel insertModel = new InsertModel();
            insertModel.setName(textViewName.getText().toString());
            insertModel.setDateTime(dateTime);
            insertModel.setTime(time);
            insertModel.setSelHour(selHour);
            insertModel.setSelMin(selMin);
            insertModel.setUnit(spinnerUnit1.getSelectedItem().toString());
            // Each default slot starts with a count of 1. The save path stores the count fields,
            // not this value.
            insertModel.setNoOfMeds(1);
            insertModels.add(i, insertModel);
        }
    }

    /**
     * Reads the open dialog's picker and returns its time as text such as "2:05 pm". It also
     * replaces the InsertModel for the 1-based slot with that time, today's date, the slot's unit
     * and pill as the count, then marks the slot edited. pill must parse as a double, or
     * Double.parseDouble throws.
     */
    public String getCurrentTime(int slot, String pill) {
        int hour;
        int min;
        // The picker reports 0 to 23 even in 12-hour view, so the branches below convert it. For
        // example, 14 becomes 2 pm, 0 becomes 12 am and 12 stays 12 pm.
        hour = timepicker.getCurrentHour();
        min = timepicker.getCurrentMinute();
        LogM.e("Time:" + selHour + ":" + selMin);
        String am_pm = "";
        if (hour > 12) {
            hour = hour - 12;
            am_pm = "pm";
        } else if (hour == 0) {
            hour = hour + 12;
            am_pm = "am";
        } else {
            if (hour == 12) {
                am_pm = "pm";
            } else {
                am_pm = "am";
            }
        }
        // The minute is zero-padded for display, so 5 becomes "05". The dateTime built below does
        // not pad it.
        String min_str = "";
        if (min < 10) {
            min_str = "0" + min;
        } else {
            min_str = String.valueOf(min);
        }
        String time = hour + ":" + min_str + " " + am_pm;

        // selHour is stored in 12-hour form because startAlert applies hour % 12 and takes am or
        // pm from time.
        selHour = hour;
        selMin = min;
        // The dateTime uses today's date and the picker's 24-hour hour, e.g. hour 14 and minute 5
        // give "14:5:00". setAlerm writes the 12-hour hour instead.
        Calendar cal_alarm = Calendar.getInstance();
        if ((cal_alarm.get(Calendar.MONTH) + 1) <= 9) {
            dateTime = cal_alarm.get(Calendar.YEAR) + "-0" + (cal_alarm.get(Calendar.MONTH) + 1) + "-" + cal_alarm.get(Calendar.DATE) +
                    " " + timepicker.getCurrentHour() + ":" + timepicker.getCurrentMinute() + ":00";
        } else {
            dateTime = cal_alarm.get(Calendar.YEAR) + "-" + (cal_alarm.get(Calendar.MONTH) + 1) + "-" + cal_alarm.get(Calendar.DATE) +
                    " " + timepicker.getCurrentHour() + ":" + timepicker.getCurrentMinute() + ":00";
        }

        // slot is 1-based, and index slot - 1 is replaced in place so the other slots keep their
        // positions. The matching edit flag marks the slot for rescheduling on save.
        if (slot == 1) {

            // Slots 2 to 4 repeat this pattern with their own index, unit spinner and edit flag.
            if (insertModels.size() > 0) {
                insertModels.remove(0);
            }

            InsertModel insertModel = new InsertModel();
            insertModel.setName(textViewName.getText().toString());
            insertModel.setDateTime(dateTime);
            insertModel.setTime(time);
            insertModel.setSelHour(selHour);
            insertModel.setSelMin(selMin);
            insertModel.setUnit(spinnerUnit1.getSelectedItem().toString());
            insertModel.setNoOfMeds(Double.parseDouble(pill));
            insertModels.add(0, insertModel);
            isFirstEdit = true;
        } else if (slot == 2) {

            if (insertModels.size() > 1) {
                insertModels.remove(1);
            }

            InsertModel insertModel = new InsertModel();
            insertModel.setName(textViewName.getText().toString());
            insertModel.setDateTime(dateTime);
            insertModel.setTime(time);
            insertModel.setSelHour(selHour);
            insertModel.setSelMin(selMin);
            insertModel.setUnit(spinnerUnit2.getSelectedItem().toString());
            insertModel.setNoOfMeds(Double.parseDouble(pill));
            insertModels.add(1, insertModel);
            isSecondEdit = true;
        } else if (slot == 3) {
            if (insertModels.size() > 2) {
                insertModels.remove(2);
            }

            InsertModel insertModel = new InsertModel();
            insertModel.setName(textViewName.getText().toString());
            insertModel.setDateTime(dateTime);
            insertModel.setTime(time);
            insertModel.setSelHour(selHour);
            insertModel.setSelMin(selMin);
            insertModel.setUnit(spinnerUnit3.getSelectedItem().toString());
            insertModel.setNoOfMeds(Double.parseDouble(pill));
            insertModels.add(2, insertModel);
            isThirdEdit = true;
        } else if (slot == 4) {
            if (insertModels.size() > 3) {
                insertModels.remove(3);
            }

            InsertModel insertModel = new InsertModel();
            insertModel.setName(textViewName.getText().toString());
            insertModel.setDateTime(dateTime);
            insertModel.setTime(time);
            insertModel.setSelHour(selHour);
            insertModel.setSelMin(selMin);
            insertModel.setUnit(spinnerUnit4.getSelectedItem().toString());
            insertModel.setNoOfMeds(Double.parseDouble(pill));
            insertModels.add(3, insertModel);
            isForthEdit = true;
        }
        return time;
    }

    /**
     * textTime shows the chosen time and textTake the dose count. slot is the 1-based slot
     * passed on to getCurrentTime.
     */
    public void timePickerDialog(TextView textTime, TextView textTake, int slot) {
        // A dialog is built on each open. Its picker replaces the timepicker field, which
        // getCurrentTime reads when Set is pressed.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_timepicker);
        timepicker = dialog.findViewById(R.id.timePicker);
        // 12-hour display only changes how the picker looks. getCurrentHour still reports 0 to 23.
        timepicker.setIs24HourView(Boolean.FALSE);
        TextView textViewSet = dialog.findViewById(R.id.textViewSet);
        TextView textViewMinus = dialog.findViewById(R.id.textViewMinus);
        TextView textViewPlus = dialog.findViewById(R.id.textViewPlus);
        final EditText editTextTake = dialog.findViewById(R.id.editTextTake);
        textViewMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never goes below 1 through the minus button. Typing in editTextTake
                // can still give any value, and Set only rejects empty text.
                if (take != 1) {
                    take = take - 1;
                    editTextTake.setText(String.valueOf(take));
                }
            }
        });

        textViewPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus button has no upper bound. The value written to editTextTake is what
                // Set later copies.
                take = take + 1;
                editTextTake.setText(String.valueOf(take));
            }
        });
        TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textViewSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty count leaves the dialog open with a toast, and the slot is not touched.
                if (TextUtils.isEmpty(editTextTake.getText().toString())) {
                    Toast.makeText(activity, "Please add Does!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The count is written to the slot's field before getCurrentTime runs, because
                // getCurrentTime reads that text as the slot's count.
                textTake.setText(editTextTake.getText().toString());
                // getCurrentTime updates insertModels and the edit flag, and its returned text
                // becomes the row's displayed time.
                textTime.setText(getCurrentTime(slot, textTake.getText().toString()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
