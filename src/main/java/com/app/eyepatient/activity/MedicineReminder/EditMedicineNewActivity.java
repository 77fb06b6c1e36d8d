/*
 * Edits one stored medicine reminder. onCreate opens the default Realm, and initView reads the
 * DataModel whose id came in the "Id" extra, fills the form and copies up to four of its dose
 * slots into insertModels. The frequency controls go through setFeqPerDay, which shows one to four
 * time rows and asks setAlerm to rebuild default slots; the time dialog and getCurrentTime replace
 * one slot at a time and mark it edited. On update, onClick validates the form and rewrites the
 * record and its slot list in one Realm transaction. In the same step it cancels the alarms of
 * stored slots that are dropped or picked anew, and calls startAlert for each edited slot. Delete
 * cancels the alarm of each stored slot by its id and removes the record, while the isStoredDoses
 * flag keeps spinnerDelay's first selection report from overwriting the loaded slots.
 */
package com.app.eyepatient.activity.MedicineReminder;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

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
import java.util.TimeZone;

/**
 * Implements View.OnClickListener so each tappable view registered in initView is routed through
 * the single onClick switch on view id.
 */
public class EditMedicineNewActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView textView1, textView2, textView3, textView4;
    private TextView textViewForDays, textViewName;
    /**
     * ll1–ll4 are the four time rows and llDose1–llDose4 their dose-count parts; a SelType of 2
     * hides the dose parts while the time rows stay.
     */
    private LinearLayout ll1, llDose1, ll2, llDose2, ll3, llDose3, ll4, llDose4;
    private TextView textViewForDay, textViewForWeek, textViewForMonth, textViewForOngoing, textViewStartDate;
    /**
     * Today's date parts, refreshed before the start-date picker opens, so the picker starts at
     * today rather than at the date shown in the label.
     */
    private int mYear, mMonth, mDay;
    private LinearLayout llForWeek, llForDay, llForOngoing, llForMonth;
    Realm realm;
    private LinearLayout llDaily, llPeriodic;
    private LinearLayout llPeriodicMain, llDailyMain, llShapeColorMain;
    private LinearLayout llDailyOne, llDailyTwo, llDailyThree, llDailyFour, llSelMedicine, llDoes, llPeriodMain;
    private TextView textViewDailyOne, textViewDailyTwo, textViewDailyThree, textViewDailyFour, textViewDaily, textViewPeriodic;
    /**
     * textViewTake1–textViewTake4 hold the dose count of each daily row, textViewTake11 the
     * periodic dose count and textViewTake111 the period gap written to the record.
     */
    private EditText textViewTake1, textViewTake2, textViewTake3, textViewTake4, editTextForDays, textViewTake11, textViewTake111;
    private Spinner spinnerForTime, spinnerDelay, spinnerUnit1, spinnerUnit2, spinnerUnit3, spinnerUnit4, spinnerUnit11;
    /**
     * Dose unit names filled in initView; a position in this list is the selection index shared by
     * all unit spinners, and the selected text is what gets saved as the unit.
     */
    private final ArrayList<String> unitArray = new ArrayList<>();
    /**
     * Duration unit labels; their positions 0–3 are the forUnit codes for days, weeks, months and
     * ongoing.
     */
    private final ArrayList<String> forTimeArray = new ArrayList<>();
    private ImageView imageViewHideShow, imageViewSelMedicine;
    /**
     * True in Daily mode, false in Periodic mode; it decides which take fields the update
     * validates and is stored on the record as is.
     */
    boolean isEveryDay = true;
    private LinearLayout llFor;
    private LinearLayout llStartDate, llReminder;
    private Button buttonUpdate, buttonDelete;
    private SwitchCompat switchReminder;
    /**
     * Count shown in the time dialog's plus/minus field; it is shared by every dialog opened on
     * this screen, so a new dialog continues from the last value.
     */
    private int take = 1;
    /**
     * Number of daily dose slots currently shown, 1–4; the update checks take fields 1 through
     * this count, and checkBeforeDateTime reads it to pick a row.
     */
    private int dailyTakeFlag = 1;
    /**
     * Frequency label written to the record; initView turns a stored "Once monthly" back into
     * isMonthMed.
     */
    private String PerDay = "Once daily";
    /**
     * Duration unit code 0–3; written by spinnerForTime and by the four duration buttons,
     * whichever was used last, and used by the update to compute the end date.
     */
    private int forUnit = 0;
    /**
     * selColor is a color string handed to Color.parseColor, such as "#FFFFFF"; typeSelName is
     * saved as the record's type name.
     */
    private String typeSelName, selColor;
    /**
     * selShape is a drawable resource id; 0 means no shape picked, which together with an empty
     * selColor blocks the update.
     */
    private int Id, selShape = 0;
    /**
     * SelType 2 hides all dose-count rows; the two positions are sent back to the shape screen to
     * preselect its lists.
     */
    private int SelType, selColorPos, selShapePos;
    private int mHour, mMinute;
    /**
     * Scratch hour (1–12) and minute written by getCurrentTime and setAlerm just before they are
     * copied into an InsertModel.
     */
    private int selHour, selMin;
    /**
     * isFirstEdit to isForthEdit mark slots 0–3 whose time was picked or rebuilt in this session;
     * only marked slots get a new alarm on update, and startAlert clears the flag once scheduled.
     */
    private boolean isFirstEdit = false;
    private boolean isSecondEdit = false;
    private boolean isThirdEdit = false;
    private boolean isForthEdit = false;
    /**
     * Scratch date-time text built by getCurrentTime and setAlerm; the update parses it back to
     * get each slot's millisecond id.
     */
    private String dateTime;
    /**
     * Picker of the dialog opened last; getCurrentTime reads it, so it can only run after
     * timePickerDialog has set this field.
     */
    private TimePicker timepicker;
    /**
     * Set by the "qhs" regimen from the medicine list; setAlerm reads it once for a single-slot
     * rebuild and clears it.
     */
    private boolean isNightMed = false;
    /**
     * Starts true, so the dose section starts hidden and the first arrow tap shows it.
     */
    private boolean isDoseHide = true;
    /**
     * True for a monthly medicine; it makes spinner position 0 mean code 6 and makes startAlert
     * step and repeat by month length instead of by one day.
     */
    private boolean isMonthMed = false;
    /**
     * While true, setAlerm returns before touching insertModels; the first setAlerm call clears
     * it.
     */
    private boolean isStoredDoses = true;

    /**
     * Dose slots in display order, index 0–3 backing textView1–textView4. initView fills it from
     * the record, setAlerm rebuilds it, getCurrentTime replaces one entry, and the update writes
     * one DataMedModel per entry, so its size is the saved slot count.
     */
    private final ArrayList<InsertModel> insertModels = new ArrayList<>();

    /**
     * Returns true only when d1 is strictly earlier than d2, both parsed with "MMM dd, yyyy hh:mm
     * aa" in the default locale; equal or later moments give false, and a ParseException is
     * printed and also gives false. For example 09:00 AM against 10:30 AM on the same day gives
     * true, while 10:30 AM against 10:30 AM gives false.
     */
    public static boolean CheckDates(String d1, String d2) {
        Log.e("Date", ":" + d1 + "," + d2);
        SimpleDateFormat dfDate = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
        boolean b = false;
        try {
            if (dfDate.parse(d1).before(dfDate.parse(d2))) {
                b = true;
            } else {
                if (dfDate.parse(d1).equals(dfDate.parse(d2))) {

                }
            }
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return b;
    }

    /**
     * Checks only the time row matching dailyTakeFlag, the last visible one: with three doses a
     * day, textView3 on the start date must still lie ahead of now. A flag outside 1–4, or a row
     * whose time is ahead, returns true.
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
            if (!isCheck(textView4.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Binds the views, registers this activity as click handler, fills the unit and duration
     * spinners, sets placeholder times and today's start date, then loads the record and
     * overwrites those defaults with its values. onCreate must open realm first, because the last
     * step queries it.
     */
    private void initView() {
        try {
            // The record id comes from the launching intent; if the extras are absent the
            // exception is printed and Id stays 0.
            Id = getIntent().getExtras().getInt("Id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        textViewName = findViewById(R.id.textViewName);
        textViewName.setOnClickListener(this);
        RelativeLayout llPillShape = (RelativeLayout) findViewById(R.id.llPillShape);
        llPillShape.setOnClickListener(this);
        llShapeColorMain = (LinearLayout) findViewById(R.id.llShapeColorMain);
        llSelMedicine = (LinearLayout) findViewById(R.id.llSelMedicine);
        imageViewSelMedicine = (ImageView) findViewById(R.id.imageViewSelMedicine);

        llPeriodMain = (LinearLayout) findViewById(R.id.llPeriodMain);
        llDaily = (LinearLayout) findViewById(R.id.llDaily);
        llDaily.setOnClickListener(this);
        llPeriodic = (LinearLayout) findViewById(R.id.llPeriodic);
        llPeriodic.setOnClickListener(this);
        textViewDaily = (TextView) findViewById(R.id.textViewDaily);
        textViewPeriodic = (TextView) findViewById(R.id.textViewPeriodic);
        llDoes = (LinearLayout) findViewById(R.id.llDoes);
        llDailyMain = (LinearLayout) findViewById(R.id.llDailyMain);
        llPeriodicMain = (LinearLayout) findViewById(R.id.llPeriodicMain);
        imageViewHideShow = (ImageView) findViewById(R.id.imageViewHideShow);
        imageViewHideShow.setOnClickListener(this);
        llDailyOne = (LinearLayout) findViewById(R.id.llDailyOne);
        llDailyOne.setOnClickListener(this);
        llDailyTwo = (LinearLayout) findViewById(R.id.llDailyTwo);
        llDailyTwo.setOnClickListener(this);
        llDailyThree = (LinearLayout) findViewById(R.id.llDailyThree);
        llDailyThree.setOnClickListener(this);
        llDailyFour = (LinearLayout) findViewById(R.id.llDailyFour);
        llDailyFour.setOnClickListener(this);
        textViewDailyOne = (TextView) findViewById(R.id.textViewDailyOne);
        textViewDailyTwo = (TextView) findViewById(R.id.textViewDailyTwo);
        textViewDailyThree = (TextView) findViewById(R.id.textViewDailyThree);
        textViewDailyFour = (TextView) findViewById(R.id.textViewDailyFour);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setOnClickListener(this);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setOnClickListener(this);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView3.setOnClickListener(this);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView4.setOnClickListener(this);
        // Cleared before filling so the list holds exactly these six entries; their indexes 0–5
        // are the positions used by every unit spinner.
        unitArray.clear();
        unitArray.add("unit");
        unitArray.add("ml");
        unitArray.add("drop(s)");
        unitArray.add("tea spoon");
        unitArray.add("table spoon");
        unitArray.add("puff");
        forTimeArray.clear();
        forTimeArray.add("Day(s)");
        forTimeArray.add("Week(s)");
        forTimeArray.add("Month(s)");
        forTimeArray.add("On Going");
        spinnerForTime = (Spinner) findViewById(R.id.spinnerForTime);
        // The adapter wraps forTimeArray directly, so a spinner position equals the forUnit code
        // it stands for.
        ArrayAdapter forTime = new ArrayAdapter(activity, R.layout.spinner_text, forTimeArray);
        forTime.setDropDownViewResource(R.layout.spinner_item);
        spinnerForTime.setAdapter(forTime);
        spinnerForTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps forUnit in step with the spinner; the duration buttons write the same
                // field without moving this spinner.
                forUnit = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerUnit11 = (Spinner) findViewById(R.id.spinnerUnit11);
        spinnerUnit1 = (Spinner) findViewById(R.id.spinnerUnit1);
        spinnerUnit2 = (Spinner) findViewById(R.id.spinnerUnit2);
        spinnerUnit3 = (Spinner) findViewById(R.id.spinnerUnit3);
        spinnerUnit4 = (Spinner) findViewById(R.id.spinnerUnit4);
        // One adapter backs all five unit spinners, so a given position means the same unit in
        // each of them.
        ArrayAdapter unit = new ArrayAdapter(activity, R.layout.spinner_text, unitArray);
        unit.setDropDownViewResource(R.layout.spinner_item);
        spinnerUnit11.setAdapter(unit);
        spinnerUnit1.setAdapter(unit);
        spinnerUnit2.setAdapter(unit);
        spinnerUnit3.setAdapter(unit);
        spinnerUnit4.setAdapter(unit);
        spinnerUnit1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each of the four listeners pushes its position to all four dose spinners, so the
                // doses share one unit; setAlerm and the update read spinnerUnit1 as that unit.
                spinnerUnit1.setSelection(i);
                spinnerUnit2.setSelection(i);
                spinnerUnit3.setSelection(i);
                spinnerUnit4.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerUnit2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerUnit1.setSelection(i);
                spinnerUnit2.setSelection(i);
                spinnerUnit3.setSelection(i);
                spinnerUnit4.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerUnit3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerUnit1.setSelection(i);
                spinnerUnit2.setSelection(i);
                spinnerUnit3.setSelection(i);
                spinnerUnit4.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerUnit4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerUnit1.setSelection(i);
                spinnerUnit2.setSelection(i);
                spinnerUnit3.setSelection(i);
                spinnerUnit4.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerDelay = (Spinner) findViewById(R.id.spinnerDelay);
        // Frequency choices come from the time_array resource; the listener attached next acts on
        // positions 0–3 only.
        ArrayAdapter delay = ArrayAdapter.createFromResource(this, R.array.time_array, R.layout.spinner_text);
        delay.setDropDownViewResource(R.layout.spinner_item);
        spinnerDelay.setAdapter(delay);
        // The listener is attached before the record is loaded, so the position selected in the
        // slot loop below is reported to it once the spinner is laid out.
        spinnerSelectListner();
        textViewTake1 = (EditText) findViewById(R.id.textViewTake1);
        textViewTake2 = (EditText) findViewById(R.id.textViewTake2);
        textViewTake3 = (EditText) findViewById(R.id.textViewTake3);
        textViewTake4 = (EditText) findViewById(R.id.textViewTake4);
        textViewTake11 = (EditText) findViewById(R.id.textViewTake11);
        textViewTake111 = (EditText) findViewById(R.id.textViewTake111);
        llFor = (LinearLayout) findViewById(R.id.llFor);
        llForDay = (LinearLayout) findViewById(R.id.llForDay);
        llForDay.setOnClickListener(this);
        llForWeek = (LinearLayout) findViewById(R.id.llForWeek);
        llForWeek.setOnClickListener(this);
        llForMonth = (LinearLayout) findViewById(R.id.llForMonth);
        llForMonth.setOnClickListener(this);
        llForOngoing = (LinearLayout) findViewById(R.id.llForOngoing);
        llForOngoing.setOnClickListener(this);
        textViewForDays = (TextView) findViewById(R.id.textViewForDays);
        textViewForDay = (TextView) findViewById(R.id.textViewForDay);
        textViewForWeek = (TextView) findViewById(R.id.textViewForWeek);
        textViewForMonth = (TextView) findViewById(R.id.textViewForMonth);
        textViewForOngoing = (TextView) findViewById(R.id.textViewForOngoing);
        llReminder = (LinearLayout) findViewById(R.id.llReminder);
        llStartDate = (LinearLayout) findViewById(R.id.llStartFrom);
        llStartDate.setOnClickListener(this);
        textViewStartDate = (TextView) findViewById(R.id.textViewStartDate);

        switchReminder = (SwitchCompat) findViewById(R.id.switchReminder);

        buttonUpdate = (Button) findViewById(R.id.buttonUpdate);
        buttonUpdate.setOnClickListener(this);

        buttonDelete = (Button) findViewById(R.id.buttonDelete);
        buttonDelete.setOnClickListener(this);

        editTextForDays = (EditText) findViewById(R.id.editTextForDays);

        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);

        llDose1 = (LinearLayout) findViewById(R.id.llDose1);
        llDose2 = (LinearLayout) findViewById(R.id.llDose2);
        llDose3 = (LinearLayout) findViewById(R.id.llDose3);
        llDose4 = (LinearLayout) findViewById(R.id.llDose4);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setOnClickListener(this);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setOnClickListener(this);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView3.setOnClickListener(this);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView4.setOnClickListener(this);
        // The placeholder time is worked out in the device zone. The pattern uses the 12-hour
        // "hh" with an am/pm marker, so 14:05 shows as "02:05 PM".
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        sdf.setTimeZone(TimeZone.getDefault());
        String currentTime = sdf.format(date);
        // These placeholders remain only on rows the record does not fill; the slot loop below
        // overwrites textView1 onward with stored times.
        textView1.setText(currentTime);
        textView2.setText(currentTime);
        textView3.setText(currentTime);
        textView4.setText(currentTime);

        // Builds today as "d-M-yyyy", parses it as "dd-MM-yyyy", which also reads one-digit day
        // and month, and reformats it as "MMM dd, yyyy". The label starts at today; saving stores
        // whatever the label then shows.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        String today = mDay + "-" + (mMonth + 1) + "-" + mYear;
        Log.e("Date", ":" + today);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date dateSelDate = null;
        try {
            dateSelDate = df.parse(today);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // "MMM dd, yyyy" is the label format that isCheck, startAlert and the update all parse
        // back, so the label must keep this pattern.
        SimpleDateFormat df1 = new SimpleDateFormat("MMM dd, yyyy");
        String finalSelectDate = df1.format(dateSelDate);
        textViewStartDate.setText(finalSelectDate);

        // Reads the record inside a Realm transaction; the callback runs on this thread, so it
        // sets the views directly, and no record field is changed here.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // findFirst gives the record whose id field equals Id; the lines below dereference
                // it.
                DataModel medicine = realm.where(DataModel.class).equalTo("id", Id).findFirst();
                Log.e("data1:", "--" + medicine.getTitle());
                Log.e("data2:", "--" + medicine.getTime());
                Log.e("data3:", "--" + medicine.getDataModel().size());
                Log.e("data4:", "--" + medicine.isEveryDay());
                textViewName.setText(medicine.getTitle());
                selColor = medicine.getColor();
                selShape = medicine.getShape();
                selColorPos = medicine.getSelColorPos();
                selShapePos = medicine.getSelShapePos();
                typeSelName = medicine.getTypeName();
                SelType = medicine.getType();
                // Type 2 hides all four dose-count rows and any other type shows them;
                // setFeqPerDay and the shape-screen result apply the same rule.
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

                // selColor must be a string Color.parseColor accepts, such as "#FFFFFF", or it
                // throws IllegalArgumentException; selShape is used as a drawable resource id.
                llSelMedicine.setBackgroundColor(Color.parseColor(selColor));
                imageViewSelMedicine.setBackgroundResource(selShape);
                // The Daily/Periodic toggle and the isEveryDay field are restored from the record,
                // and the monthly repeat from its frequency.
                isEveryDay = medicine.isEveryDay();
                isMonthMed = "Once monthly".equals(medicine.getPerDay());
                if (medicine.isEveryDay()) {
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
                // The period count is written here and again after the slot loop; both take the
                // same stored value.
                editTextForDays.setText("" + medicine.getNoOfPeriod());

                // A stored unit selects the list entry it ends with, so a unit of "ml" selects
                // position 1. No entry ends with another entry, so at most one matches; with no
                // match the spinners stay at position 0, "unit".
                for (int j = 0; j < unitArray.size(); j++) {
                    if (medicine.getUnit().endsWith(unitArray.get(j))) {
                        spinnerUnit1.setSelection(j);
                        spinnerUnit2.setSelection(j);
                        spinnerUnit3.setSelection(j);
                        spinnerUnit4.setSelection(j);
                    }
                }

                // Restores the duration unit code and highlights its button; a stored code outside
                // 0–3 leaves forUnit and the buttons as they were.
                if (medicine.getPeriodunit() == 0) {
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
                } else if (medicine.getPeriodunit() == 1) {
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
                } else if (medicine.getPeriodunit() == 2) {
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
                } else if (medicine.getPeriodunit() == 3) {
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
                // Moves the duration spinner to forUnit so its later selection report writes back
                // the same code.
                spinnerForTime.setSelection(forUnit);
                // Each stored slot jj shows rows 1 through jj+1 and selects spinnerDelay position
                // jj, so after the loop both match the last slot. Three stored slots leave rows
                // 1–3 visible and position 2, which spinnerSelectListner turns into code 3. Stored
                // slots past index 3 are neither shown nor copied.
                for (int jj = 0; jj < medicine.getDataModel().size(); jj++) {
                    if (jj == 0) {
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        // spinnerDelay reports this selection at its first layout, through
                        // setFeqPerDay and setAlerm. setAlerm keeps the stored times copied below
                        // on that first call.
                        spinnerDelay.setSelection(0);
                        llDailyOne.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                        llDailyTwo.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyThree.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyFour.setBackgroundResource(R.drawable.button_bg_border_med_rx);

                        textViewDailyOne.setTextColor(getResources().getColor(R.color.colorPrimary));
                        textViewDailyTwo.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyThree.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyFour.setTextColor(getResources().getColor(R.color.white));
                        // The (int) cast shows the stored pill count as a whole number in the take
                        // field.
                        textView1.setText(medicine.getDataModel().get(0).getTime());
                        textViewTake1.setText("" + (int) medicine.getDataModel().get(0).getNumberOfPill());

                        // Replaces slot 0 if the list already holds one, otherwise inserts it.
                        // selHour and selMin are not copied; only slots later picked or rebuilt
                        // get them, and only those reach startAlert.
                        if (insertModels.size() > 0) {
                            insertModels.remove(0);
                        }
                        InsertModel insertModel = new InsertModel();
                        insertModel.setName(textViewName.getText().toString());
                        insertModel.setTime(medicine.getDataModel().get(0).getTime());
                        insertModel.setNoOfMeds(medicine.getDataModel().get(0).getNumberOfPill());
                        insertModel.setDateTime(medicine.getDataModel().get(0).getDateTime());
                        insertModel.setUnit(medicine.getDataModel().get(0).getUnit());
                        insertModels.add(0, insertModel);
                    } else if (jj == 1) {
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        // Position 1 means two doses a day once spinnerSelectListner handles the
                        // report.
                        spinnerDelay.setSelection(1);
                        llDailyTwo.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                        llDailyOne.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyThree.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyFour.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        textViewDailyTwo.setTextColor(getResources().getColor(R.color.colorPrimary));
                        textViewDailyOne.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyThree.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyFour.setTextColor(getResources().getColor(R.color.white));
                        textView2.setText(medicine.getDataModel().get(1).getTime());
                        textViewTake2.setText("" + (int) medicine.getDataModel().get(1).getNumberOfPill());
                        if (insertModels.size() > 1) {
                            insertModels.remove(1);
                        }
                        InsertModel insertModel = new InsertModel();
                        insertModel.setName(textViewName.getText().toString());
                        insertModel.setTime(medicine.getDataModel().get(1).getTime());
                        insertModel.setNoOfMeds(medicine.getDataModel().get(1).getNumberOfPill());
                        insertModel.setDateTime(medicine.getDataModel().get(1).getDateTime());
                        insertModel.setUnit(medicine.getDataModel().get(1).getUnit());

                        insertModels.add(1, insertModel);
                    } else if (jj == 2) {
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.GONE);
                        spinnerDelay.setSelection(2);
                        // dailyTakeFlag is set here only for three and four slots; for one or two
                        // slots it comes from setFeqPerDay when the spinner reports.
                        dailyTakeFlag = 3;
                        llDailyThree.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                        llDailyTwo.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyOne.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyFour.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        textViewDailyThree.setTextColor(getResources().getColor(R.color.colorPrimary));
                        textViewDailyTwo.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyOne.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyFour.setTextColor(getResources().getColor(R.color.white));
                        textView3.setText(medicine.getDataModel().get(2).getTime());
                        textViewTake3.setText("" + (int) medicine.getDataModel().get(2).getNumberOfPill());
                        if (insertModels.size() > 2) {
                            insertModels.remove(2);
                        }
                        InsertModel insertModel = new InsertModel();
                        insertModel.setName(textViewName.getText().toString());
                        insertModel.setTime(medicine.getDataModel().get(2).getTime());
                        insertModel.setNoOfMeds(medicine.getDataModel().get(2).getNumberOfPill());
                        insertModel.setDateTime(medicine.getDataModel().get(2).getDateTime());
                        insertModel.setUnit(medicine.getDataModel().get(2).getUnit());

                        insertModels.add(2, insertModel);
                    } else if (jj == 3) {
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        spinnerDelay.setSelection(3);
                        dailyTakeFlag = 4;
                        llDailyFour.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                        llDailyTwo.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyThree.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        llDailyOne.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                        textViewDailyFour.setTextColor(getResources().getColor(R.color.colorPrimary));
                        textViewDailyTwo.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyThree.setTextColor(getResources().getColor(R.color.white));
                        textViewDailyOne.setTextColor(getResources().getColor(R.color.white));
                        textView4.setText(medicine.getDataModel().get(3).getTime());
                        textViewTake4.setText("" + (int) medicine.getDataModel().get(3).getNumberOfPill());
                        if (insertModels.size() > 3) {
                            insertModels.remove(3);
                        }
                        InsertModel insertModel = new InsertModel();
                        insertModel.setName(textViewName.getText().toString());
                        insertModel.setTime(medicine.getDataModel().get(3).getTime());
                        insertModel.setNoOfMeds(medicine.getDataModel().get(3).getNumberOfPill());
                        insertModel.setDateTime(medicine.getDataModel().get(3).getDateTime());
                        insertModel.setUnit(medicine.getDataModel().get(3).getUnit());
                        insertModels.add(3, insertModel);
                    }
                }
                // The reminder switch and the period count are restored last, after the slots.
                switchReminder.setChecked(medicine.isReminder());
                editTextForDays.setText("" + medicine.getNoOfPeriod());
            }
        });
    }

    /**
     * The time text is appended to the start-date label to form "MMM dd, yyyy <time>", and this
     * method returns true when now is earlier than that moment. Time text that does not fit
     * "hh:mm aa" makes CheckDates return false.
     */
    private boolean isCheck(String time) {
        Date currentTime = Calendar.getInstance().getTime();
        // Formatting now in this minute-level pattern drops its seconds, so a slot set to the
        // current minute compares equal and counts as not ahead.
        SimpleDateFormat dfDate = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
        String currentDate = dfDate.format(currentTime);
        String selTime = textViewStartDate.getText().toString() + " " + time;
        Log.e("Date", ":" + currentDate + "-" + selTime);
        boolean isSave = CheckDates(currentDate, selTime);
        Log.e("isSave", ":" + isSave);
        return isSave;
    }

    /**
     * Rebuilds insertModels with size default slots, all based on 08:00 today. Offsets: size 1
     * gives 08:00, or 21:00 once after a night regimen. size 2 gives 09:00 and 21:00. size 3 gives
     * 07:00, 12:00 and 19:00. size 4 gives 08:00, 12:00, 16:00 and 20:00. size 5 gives four 08:00
     * slots and then 21:00. size 6 gives five 08:00 slots and then 20:00.
     */
    private void setAlerm(int size) {
        // The first call, from the spinner's first layout, keeps the stored slots. Later, clearing
        // first throws away any times picked by hand, so changing the frequency always resets
        // every slot to its default.
        if (isStoredDoses) {
            isStoredDoses = false;
            return;
        }
        // From here the list holds exactly size fresh slots, added in order, one per loop pass.
        insertModels.clear();
        for (int i = 0; i < size; i++) {
            String time = "";
            // Each slot starts from today's date at 08:00 in the device zone; only the offsets
            // below differ, and none of them crosses midnight, since the largest is 08:00 plus 13
            // hours.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 8);
            c.set(Calendar.MINUTE, 0);

            if (size == 1) {
                // isNightMed is a one-shot flag, cleared here, so only the next size == 1 rebuild
                // picks up the night offset. isMonthMed stays for the save's monthly repeat.
                if (isNightMed) {
                    isNightMed = false;
                    c.add(Calendar.HOUR, 13);
                } else if (isMonthMed) {
                    c.add(Calendar.MINUTE, 0);
                } else {
                    c.add(Calendar.MINUTE, 0);
                }
            } else if (size == 2) {
                if (i == 0) {

                    // Two doses: 08:00 plus 1 hour gives 09:00 for the first, and plus 13 hours
                    // gives 21:00 for the second.
                    c.add(Calendar.HOUR, 1);
                } else {

                    c.add(Calendar.HOUR, 13);
                }
            } else if (size == 3) {
                if (i == 0) {
                    // Three doses: minus 1, plus 4 and plus 11 hours from 08:00 give 07:00, 12:00
                    // and 19:00.
                    c.add(Calendar.HOUR, -1);
                } else if (i == 1) {
                    c.add(Calendar.HOUR, 4);
                } else {
                    c.add(Calendar.HOUR, 11);
                }
            } else if (size == 4) {
                if (i == 0) {
                    c.add(Calendar.HOUR, 0);
                } else if (i == 1) {
                    c.add(Calendar.HOUR, 4);
                } else if (i == 2) {
                    c.add(Calendar.HOUR, 8);
                } else {
                    c.add(Calendar.HOUR, 12);
                }
            } else if (size == 5) {
                if (i == 4) {
                    c.add(Calendar.HOUR, 13);
                }
            } else if (size == 6) {
                if (i == 5) {
                    c.add(Calendar.HOUR, 12);
                }
            }
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
            SimpleDateFormat sdfHour = new SimpleDateFormat("h");
            SimpleDateFormat sdfMin = new SimpleDateFormat("mm");
            SimpleDateFormat sdfAmPm = new SimpleDateFormat("a");
            // The "h" pattern gives the 12-hour hour, so 21:00 stores selHour 9. Parsing "mm" to
            // an int drops the leading zero, so 09:00 yields selMin 0 and the time text "9:0 am".
            selHour = Integer.parseInt(sdfHour.format(c.getTime()));
            selMin = Integer.parseInt(sdfMin.format(c.getTime()));
            String amPm = sdfAmPm.format(c.getTime());
            // The marker comes from the default locale, and any marker text other than "AM" is
            // written as pm.
            if (amPm.equals("AM")) {
                time = selHour + ":" + selMin + " am";
            } else {
                time = selHour + ":" + selMin + " pm";
            }
            LogM.e("HHMM:" + selHour + ":" + selMin + ":" + time);
            // Months up to 9 get a leading zero but the day, hour and minute do not, so month 3,
            // day 5 at 09:00 give "-03-5 9:0:00" after the year. The hour is the 12-hour value
            // with no marker.
            if (c.get(Calendar.MONTH) + 1 <= 9) {
                dateTime = c.get(Calendar.YEAR) + "-" + "0" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE) + " " + selHour + ":" + selMin + ":00";
            } else {
                dateTime = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE) + " " + selHour + ":" + selMin + ":00";
            }

            LogM.e("Time:--" + time);
            // Only four time fields exist, so for size 5 and size 6 the slots past index 3 are added
            // to insertModels but never shown.
            if (i == 0) {
                textView1.setText(time);
            } else if (i == 1) {
                textView2.setText(time);
            } else if (i == 2) {
                textView3.setText(time);

            } else if (i == 3) {
                textView4.setText(time);

            }

            // Each rebuilt slot gets one dose and the unit shown on spinnerUnit1, whatever the
            // take fields hold.
            InsertModel insertModel = new InsertModel();
            insertModel.setName(textViewName.getText().toString());
            insertModel.setDateTime(dateTime);
            insertModel.setTime(time);
            insertModel.setSelHour(selHour);
            insertModel.setSelMin(selMin);
            insertModel.setUnit(spinnerUnit1.getSelectedItem().toString());
            insertModel.setNoOfMeds(1);
            insertModels.add(i, insertModel);
            // A rebuilt slot is marked as edited, so the save step schedules its alarm.
            if (i == 0) {
                isFirstEdit = true;
            } else if (i == 1) {
                isSecondEdit = true;
            } else if (i == 2) {
                isThirdEdit = true;
            } else if (i == 3) {
                isForthEdit = true;
            }
        }
    }

    /**
     * Applies frequency code freq: 1–4 mean that many doses a day, 5 is the night regimen and 6
     * the monthly regimen. Codes 5 and 6 show a single row like code 1 and ask setAlerm for one
     * slot. dailyTakeFlag and PerDay must agree with the visible rows, because the save checks
     * and checkBeforeDateTime read them.
     */
    private void setFeqPerDay(int freq) {
        // Codes 1–4 each set PerDay and dailyTakeFlag, highlight the matching button, show that
        // many time rows (dose rows too unless SelType is 2) and rebuild that many default slots.
        // Code 3, for instance, shows rows 1–3 with slots at 07:00, 12:00 and 19:00. Codes outside
        // 1–6 change nothing.
        if (freq == 1) {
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
            if (SelType == 2) {
                llDose1.setVisibility(View.GONE);
            } else {
                llDose1.setVisibility(View.VISIBLE);
            }
            setAlerm(1);
        } else if (freq == 2) {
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
        } else if (freq == 3) {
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
            if (SelType == 2) {
                llDose1.setVisibility(View.GONE);
                llDose2.setVisibility(View.GONE);
                llDose3.setVisibility(View.GONE);
            } else {
                llDose1.setVisibility(View.VISIBLE);
                llDose2.setVisibility(View.VISIBLE);
                llDose3.setVisibility(View.VISIBLE);
            }
            setAlerm(3);
        } else if (freq == 4) {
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
            setAlerm(4);
        } else if (freq == 5) {
            // Night regimen: the same single row as code 1, while the 21:00 time comes from
            // isNightMed, which the medicine list result sets before this call.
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
            if (SelType == 2) {
                llDose1.setVisibility(View.GONE);
            } else {
                llDose1.setVisibility(View.VISIBLE);
            }
            setAlerm(1);
        } else if (freq == 6) {
            // Monthly regimen: a single row like code 1 but labelled "Once monthly", which
            // initView reads back into isMonthMed on the next edit.
            PerDay = "Once monthly";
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
            if (SelType == 2) {
                llDose1.setVisibility(View.GONE);
            } else {
                llDose1.setVisibility(View.VISIBLE);
            }
            setAlerm(1);
        }
    }

    /**
     * spinnerDelay positions 0–3 map to frequency codes 1–4, except that position 0 is code 6 for
     * a monthly medicine. Code 5 can only come from the medicine list result.
     */
    private void spinnerSelectListner() {
        spinnerDelay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 reads isMonthMed when the report arrives, so the flag must already be
                // set by then; positions past 3 are ignored.
                if (i == 0) {
                    setFeqPerDay(isMonthMed ? 6 : 1);
                } else if (i == 1) {
                    setFeqPerDay(2);
                } else if (i == 2) {
                    setFeqPerDay(3);
                } else if (i == 3) {
                    setFeqPerDay(4);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Schedules the broadcast for one dose slot. The day of month comes from the start date and
     * the hour and minute from the slot. The request code is the slot's datetime in milliseconds
     * plus the medicine id, cut down to an int. That same value is stored as the DataMedModel id,
     * which is how the delete path finds the alarm again. The take argument is not used.
     */
    public void startAlert(int i, int day, long id, String time, int selHour, int selMin, int take) {
        // The truncated id is both the PendingIntent request code and the receiver's "id" extra.
        // An id past the int range keeps only its low 32 bits, which is the same value the update
        // stores as the slot id.
        int alarmId = (int) id;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The year and month come from the start date label and the day of month from day.
        try {
            Calendar start = Calendar.getInstance();
            start.setTime(new SimpleDateFormat("MMM dd, yyyy").parse(textViewStartDate.getText().toString()));
            calendar.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), day);
        } catch (ParseException e) {
            // If the label does not parse, only the day of month is changed and the current year
            // and month stay.
            calendar.set(Calendar.DATE, day);
        }
        // selHour is 1–12 while Calendar.HOUR is 0–11, hence the modulo: "12:30 pm" sets HOUR 0
        // with PM, which is half past noon.
        calendar.set(Calendar.HOUR, selHour % 12);
        calendar.set(Calendar.MINUTE, selMin);
        calendar.set(Calendar.SECOND, 0);
        if (!TextUtils.isEmpty(time)) {
            if (time.length() > 1) {
                // The marker is the last two characters of the time text; exactly "am" sets AM and
                // anything else PM. Text shorter than two characters keeps the marker of the
                // current time.
                String amPm = time.substring(Math.max(time.length() - 2, 0));
                if(amPm.equals("am")){
                    calendar.set(Calendar.AM_PM, Calendar.AM);
                }
                else {
                    calendar.set(Calendar.AM_PM, Calendar.PM);
                }
            }
        }

        Log.e("Alarm ring", "--");
        // The intent targets MyBroadcastReceiver and carries the alarm id as "id".
        Intent intent = new Intent(this, MyBroadcastReceiver.class);
        intent.putExtra("id", alarmId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), alarmId, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // AlarmManager replaces an alarm registered with an equal PendingIntent, so the repeating
        // registration below supersedes this one-shot alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        // now is cut to the minute, so a slot at the current minute is not moved. A daily slot at
        // 8:00 am seen at 10:15 am moves one day, to 8:00 am tomorrow.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        // A moment already in the past is pushed forward one day at a time for daily regimens, or
        // by the length of the current month for monthly ones, until it is ahead of now.
        int daysInMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        while (calendar.before(now)) {
            calendar.add(Calendar.DATE, isMonthMed ? daysInMonth : 1);
        }
        if (isMonthMed) {
            // The monthly interval is the day count of the trigger's month times one day, for
            // example 31 × INTERVAL_DAY for a 31-day month; the interval is fixed at registration
            // and not recomputed for later months.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), calendar.getActualMaximum(Calendar.DATE) * AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
        // The index i is 0-based here, unlike getCurrentTime's 1-based i; clearing the flag
        // records that slot i now has its alarm.
        if (i == 0) {
            isFirstEdit = false;
        } else if (i == 1) {
            isSecondEdit = false;
        } else if (i == 2) {
            isThirdEdit = false;
        } else if (i == 3) {
            isForthEdit = false;
        }
    }

    /**
     * Opens the time dialog for one row: textView receives the formatted time, textViewTake the
     * dose count, and i (1–4) names the slot index i-1 that getCurrentTime replaces. Cancel closes
     * the dialog without touching any state.
     */
    public void timePickerDialog(TextView textView, TextView textViewTake, int i) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_timepicker);

        timepicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        // 12-hour display only; getCurrentTime still reads the 0–23 hour from the picker.
        timepicker.setIs24HourView(false);

        TextView textViewSet = (TextView) dialog.findViewById(R.id.textViewSet);
        TextView textViewMinus = (TextView) dialog.findViewById(R.id.textViewMinus);
        TextView textViewPlus = (TextView) dialog.findViewById(R.id.textViewPlus);
        final EditText editTextTake = (EditText) dialog.findViewById(R.id.editTextTake);

        textViewMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button stops at 1, while the plus button has no upper limit.
                if (take != 1) {
                    take = take - 1;
                    editTextTake.setText(String.valueOf(take));
                }
            }
        });
        textViewPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                take = take + 1;
                editTextTake.setText(String.valueOf(take));
            }
        });

        TextView textViewCancel = (TextView) dialog.findViewById(R.id.textViewCancel);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        textViewSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is copied to the row's take field first because getCurrentTime reads
                // it from there; that text must parse as a number, or Double.parseDouble throws.
                textViewTake.setText(editTextTake.getText().toString());
                String time = getCurrentTime(i, textViewTake.getText().toString());
                textView.setText(time);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Turns the picker's hour and minute into "h:mm am/pm" text, stores them as the 12-hour
     * selHour and selMin, and replaces slot i-1 of insertModels with a new entry marked as edited.
     * It must run while timepicker refers to the open dialog's picker.
     */
    public String getCurrentTime(int i, String take) {
        int hour = timepicker.getCurrentHour();
        int min = timepicker.getCurrentMinute();

        LogM.e("Time:" + selHour + ":" + selMin);
        String amPm;
        // 13–23 lose 12 and become pm, 0 becomes 12 am, 12 stays 12 pm, and 1–11 are am. So 13:05
        // gives "1:05 pm" and 0:30 gives "12:30 am".
        if (hour > 12) {
            amPm = "pm";
            hour = hour - 12;
        } else if (hour == 00) {
            amPm = "am";
            hour = hour + 12;
        } else if (hour == 12) {
            amPm = "pm";
        } else {
            amPm = "am";
        }
        String minute = "";
        // Minutes below 10 get a leading zero here, so 5 becomes "05", unlike the unpadded minute
        // in setAlerm's text.
        if (min < 10) {
            minute = "0" + min;
        } else {
            minute = String.valueOf(min);
        }
        String time = hour + ":" + minute + " " + amPm;
        selHour = hour;
        selMin = min;
        // dateTime uses today's date with the raw 0–23 picker hour and minute, unpadded, unlike
        // setAlerm's 12-hour value; 13:05 in month 3 gives "-03-<day> 13:5:00" after the year.
        Calendar c = Calendar.getInstance();
        if (c.get(Calendar.MONTH) + 1 <= 9) {
            dateTime = c.get(Calendar.YEAR) + "-" + "0" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE) + " " + timepicker.getCurrentHour() + ":" + timepicker.getCurrentMinute() + ":00";
        } else {
            dateTime = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE) + " " + timepicker.getCurrentHour() + ":" + timepicker.getCurrentMinute() + ":00";
        }
        // i is 1-based, so i == 1 replaces index 0. The entry at that index is removed only if
        // present and the new one goes in at the same index, so later slots keep their places.
        if (i == 1) {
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
            insertModel.setNoOfMeds(Double.parseDouble(take));
            insertModels.add(0, insertModel);
            isFirstEdit = true;
        } else if (i == 2) {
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
            insertModel.setNoOfMeds(Double.parseDouble(take));
            insertModels.add(1, insertModel);
            isSecondEdit = true;
        } else if (i == 3) {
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
            insertModel.setNoOfMeds(Double.parseDouble(take));
            insertModels.add(2, insertModel);
            isThirdEdit = true;
        } else if (i == 4) {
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
            insertModel.setNoOfMeds(Double.parseDouble(take));
            insertModels.add(3, insertModel);
            isForthEdit = true;
        }
        return time;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; request code 500 answers the medicine list and 600 the shape
        // and color screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 500) {
                int DrugId = data.getIntExtra("DrugId", 0);
                String DrugName = data.getStringExtra("DrugName");
                String DrugColor = data.getStringExtra("DrugColor");
                String DrugShape = data.getStringExtra("DrugShape");
                String DrugForm = data.getStringExtra("DrugForm");
                int DrugFreqPerDay = data.getIntExtra("DrugFreqPerDay", 0);
                String DrugUnit = data.getStringExtra("DrugUnit");
                String DrugRegimen = data.getStringExtra("DrugRegimen");
                int Duration = data.getIntExtra("Duration", 0);
                String DurationUnit = data.getStringExtra("DurationUnit");
                // A DrugId of 0, which is also the default when the extra is missing, leaves the
                // form unchanged.
                if (DrugId != 0) {
                    textViewName.setText(DrugName);
                    llShapeColorMain.setVisibility(View.VISIBLE);
                    // The shape follows DrugShape only when DrugForm is non-empty: "drop",
                    // "injection" and "ointment" pick their icons and any other value the round
                    // one.
                    if (!TextUtils.isEmpty(DrugForm)) {
                        if (DrugShape.equals("drop")) {
                            selShape = R.drawable.ic_drop_rx;
                        } else if (DrugShape.equals("injection")) {
                            selShape = R.drawable.ic_injection_rx;
                        } else if (DrugShape.equals("ointment")) {
                            selShape = R.drawable.ic_ointment_rx;
                        } else {
                            selShape = R.drawable.ic_round_rx;
                        }
                    } else {
                        selShape = R.drawable.ic_round_rx;
                    }
                    // The color arrives without the hash, so "#" is prefixed; an empty value falls
                    // back to white.
                    if (!TextUtils.isEmpty(DrugColor)) {
                        selColor = "#" + DrugColor;
                    } else {
                        selColor = "#FFFFFF";
                    }

                    // Each known regimen sets the night and monthly flags before setFeqPerDay
                    // runs, because setAlerm and the spinner listener read them. The "qhs" branch
                    // moves no spinner, so spinnerDelay keeps its old position.
                    if (!TextUtils.isEmpty(DrugRegimen)) {
                        if (DrugRegimen.equals("qday")) {
                            llDailyMain.setVisibility(View.VISIBLE);
                            isNightMed = false;
                            isMonthMed = false;
                            spinnerDelay.setSelection(0);
                            DrugFreqPerDay = 1;
                        } else if (DrugRegimen.equals("bid")) {
                            llDailyMain.setVisibility(View.VISIBLE);
                            isNightMed = false;
                            isMonthMed = false;
                            spinnerDelay.setSelection(1);
                            DrugFreqPerDay = 2;
                        } else if (DrugRegimen.equals("tid")) {
                            llDailyMain.setVisibility(View.VISIBLE);
                            isNightMed = false;
                            isMonthMed = false;
                            spinnerDelay.setSelection(2);
                            DrugFreqPerDay = 3;
                        } else if (DrugRegimen.equals("qid")) {
                            llDailyMain.setVisibility(View.VISIBLE);
                            isNightMed = false;
                            isMonthMed = false;
                            spinnerDelay.setSelection(3);
                            DrugFreqPerDay = 4;
                        } else if (DrugRegimen.equals("qhs")) {
                            llDailyMain.setVisibility(View.VISIBLE);
                            isNightMed = true;
                            isMonthMed = false;
                            DrugFreqPerDay = 5;
                        } else if (DrugRegimen.equals("monthly")) {
                            llDailyMain.setVisibility(View.GONE);
                            editTextForDays.setText("12");
                            isNightMed = false;
                            isMonthMed = true;
                            spinnerForTime.setSelection(2);
                            DrugFreqPerDay = 6;
                        }
                        // For an unknown regimen DrugFreqPerDay keeps the intent's value; a value
                        // outside 1–6 makes setFeqPerDay change nothing.
                        setFeqPerDay(DrugFreqPerDay);
                    }

                    // Duration codes "d", "w", "m" and "o" map to spinner positions 0–3, whose
                    // listener sets forUnit; the highlight of the duration buttons is not changed
                    // here.
                    if (DurationUnit.equals("d")) {
                        spinnerForTime.setSelection(0);
                    } else if (DurationUnit.equals("w")) {
                        spinnerForTime.setSelection(1);
                    } else if (DurationUnit.equals("m")) {
                        spinnerForTime.setSelection(2);
                    } else if (DurationUnit.equals("o")) {
                        spinnerForTime.setSelection(3);
                    }

                    // Written after the monthly branch, so Duration replaces the proposed 12.
                    editTextForDays.setText(String.valueOf(Duration));
                    // Here the unit must equal a list entry exactly, unlike the suffix match in
                    // initView.
                    if (!TextUtils.isEmpty(DrugUnit)) {
                        for (int j = 0; j < unitArray.size(); j++) {
                            if (DrugUnit.equals(unitArray.get(j))) {
                                spinnerUnit1.setSelection(j);
                                spinnerUnit2.setSelection(j);
                                spinnerUnit3.setSelection(j);
                                spinnerUnit4.setSelection(j);
                            }
                        }
                    }
                    llSelMedicine.setBackgroundColor(Color.parseColor(selColor));
                    imageViewSelMedicine.setBackgroundResource(selShape);
                }

            } else if (requestCode == 600) {
                // The shape screen returns the shape, the color and their list positions, which go
                // back to it on the next visit; the defaults are the round icon and type 1.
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
                // The period section is shown once a shape has come back.
                llPeriodMain.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish follows super so the activity closes, and the override plays the backward slide.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    AlertDialog.Builder dialogBuilder;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Every view registered in initView arrives here, one case per view id.
        switch (view.getId()) {
            // Toggles the dose section and flips the arrow icon to match.
            case R.id.imageViewHideShow:
                if (isDoseHide) {
                    isDoseHide = false;
                    llDoes.setVisibility(View.VISIBLE);
                    imageViewHideShow.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_up_24);
                } else {
                    isDoseHide = true;
                    llDoes.setVisibility(View.GONE);
                    imageViewHideShow.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                }
                break;
            // The checks run in a fixed order, and the first failure shows a toast and stops:
            // name, shape and color, take counts, period count, start date.
            case R.id.buttonUpdate:
                if (TextUtils.isEmpty(textViewName.getText().toString())) {
                    Toast.makeText(activity, "Please select Medicine Name!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A missing shape blocks the update only together with an empty color; a loaded
                // record fills both in initView.
                if (selShape == 0 && TextUtils.isEmpty(selColor)) {
                    Toast.makeText(activity, "Please select Medicine Shape and Color!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In daily mode, the take field of every slot up to the current slot count is
                // checked. Text that is not an integer makes Integer.parseInt throw instead of
                // showing the message.
                if (isEveryDay) {
                    if (dailyTakeFlag >= 1) {
                        if (TextUtils.isEmpty(textViewTake1.getText().toString()) || (Integer.parseInt(textViewTake1.getText().toString()) <= 0)) {
                            Toast.makeText(activity, "Please add Does 1!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                if (isEveryDay) {
                    if (dailyTakeFlag >= 2) {
                        if (TextUtils.isEmpty(textViewTake2.getText().toString()) || (Integer.parseInt(textViewTake2.getText().toString()) <= 0)) {
                            Toast.makeText(activity, "Please add Does 2!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                if (isEveryDay) {
                    if (dailyTakeFlag >= 3) {
                        if (TextUtils.isEmpty(textViewTake3.getText().toString()) || (Integer.parseInt(textViewTake3.getText().toString()) <= 0)) {
                            Toast.makeText(activity, "Please add Does 3!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                if (isEveryDay) {
                    if (dailyTakeFlag >= 4) {
                        if (TextUtils.isEmpty(textViewTake4.getText().toString()) || (Integer.parseInt(textViewTake4.getText().toString()) <= 0)) {
                            Toast.makeText(activity, "Please add Does 4!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // Periodic mode checks its single take field instead of the daily ones;
                // non-numeric text here or in the period count below makes Integer.parseInt throw.
                if (!isEveryDay) {
                    if (TextUtils.isEmpty(textViewTake11.getText().toString()) || (Integer.parseInt(textViewTake11.getText().toString()) <= 0)) {
                        Toast.makeText(activity, "Please add Does!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The count must be a positive integer, so 0 or an empty field stops with a toast.
                if (TextUtils.isEmpty(editTextForDays.getText().toString()) || (Integer.parseInt(editTextForDays.getText().toString()) <= 0)) {
                    Toast.makeText(activity, "Please add No of Day(s)/Week(s)/Month(s)/On Going.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the literal label "Start Date" counts as unset; any other text goes on to
                // the save.
                if (textViewStartDate.getText().toString().equals("Start Date")) {
                    Toast.makeText(activity, "Please select Start Date!", Toast.LENGTH_SHORT).show();
                } else {
                    // Matches the layout of the dateTime text that setAlerm and getCurrentTime
                    // build; each slot's milliseconds come from this parse.
                    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");

                    try {
                        // nextId1 is one more than the largest DataModel id, or 1 when the table
                        // is empty. The new slot records take the edited record's Id as medId.
                        final Number maxId1 = realm.where(DataModel.class).max("id");
                        final int nextId1;
                        if (maxId1 == null) {
                            nextId1 = 1;
                        } else {
                            nextId1 = maxId1.intValue() + 1;
                        }

                        // All record and slot writes happen between beginTransaction and
                        // commitTransaction, and finish runs only after the commit.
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
                        // The unit saved on the record is spinnerUnit1's, which the unit listeners
                        // keep equal to the other three.
                        medicine.setUnit(spinnerUnit1.getSelectedItem().toString());
                        Log.e("isEveryDay", "--" + isEveryDay);
                        medicine.setEveryDay(isEveryDay);
                        // The period gap is written only when its field has text; otherwise the
                        // record keeps its previous gap.
                        if (!TextUtils.isEmpty(textViewTake111.getText().toString())) {
                            medicine.setPeriodGap(Integer.parseInt(textViewTake111.getText().toString()));
                        }

                        if (!TextUtils.isEmpty(editTextForDays.getText().toString())) {
                            medicine.setNoOfPeriod(Integer.parseInt(editTextForDays.getText().toString()));
                        }
                        // forUnit is set by whichever duration control was used last, the spinner
                        // or a button.
                        medicine.setPeriodunit(forUnit);
                        medicine.setReminder(switchReminder.isChecked());
                        medicine.setStartDate(textViewStartDate.getText().toString());
                        // Stored slots past the new slot count drop their alarms.
                        for (int r = insertModels.size(); r < medicine.getDataModel().size(); r++) {
                            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), medicine.getDataModel().get(r).getId(), new Intent(activity, MyBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
                        }
                        // With four stored slots and two in insertModels, the loop above cancels
                        // stored indexes 2 and 3. A new list is built here and handed to the
                        // record after the loop.
                        RealmList<DataMedModel> dataModels = new RealmList<>();
                        for (int s = 0; s < insertModels.size(); s++) {
                            // A dateTime that does not fit the pattern throws ParseException,
                            // caught at the end of this block, and the save then does not finish.
                            Date date = inputDateFormat.parse(insertModels.get(s).getDateTime());
                            // The medicine id is added, as on the add screen, so two medicines
                            // with a dose at the same time get apart dose ids and alarms.
                            long yourMilliseconds = date.getTime() + Id;

                            Log.e("date sel:", "--" + date.getTime());
                            int periodGap = 1;
                            // The period gap defaults to 1. It is passed to
                            // startAlert, which does not use it.
                            if (TextUtils.isEmpty(textViewTake111.getText().toString())) {
                                periodGap = 1;
                            } else {
                                periodGap = Integer.parseInt(textViewTake111.getText().toString());
                            }

                            SimpleDateFormat inputDateFormat2 = new SimpleDateFormat("MMM dd, yyyy");

                            Calendar cal = Calendar.getInstance();
                            try {
                                cal.setTime(inputDateFormat2.parse(textViewStartDate.getText().toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // End date is the start plus the period: days as given, weeks × 7,
                            // months × 30 days, ongoing a fixed 10000 days. For example 2 weeks
                            // gives 14 days and 3 months 90 days after the start.
                            if (forUnit == 0) {
                                cal.add(Calendar.DATE, Integer.parseInt(editTextForDays.getText().toString()));
                            } else if (forUnit == 1) {
                                cal.add(Calendar.DATE, Integer.parseInt(editTextForDays.getText().toString()) * 7);
                            } else if (forUnit == 2) {
                                cal.add(Calendar.DATE, Integer.parseInt(editTextForDays.getText().toString()) * 30);
                            } else if (forUnit == 3) {
                                cal.add(Calendar.DATE, 10000);
                            }
                            // Formatted in the label pattern; every slot of one save gets this
                            // same end date.
                            String endDate = inputDateFormat2.format(cal.getTime());


                            Log.e("StartDate", ":" + textViewStartDate.getText().toString());
                            Log.e("EndDate", ":" + endDate);

                            // Only the day of month of the start date is passed on. startAlert
                            // reads the year and month from the start date label.
                            int day = 0;
                            Date d = null;
                            try {
                                d = inputDateFormat2.parse(textViewStartDate.getText().toString());
                                System.out.println(d);
                                Calendar c = Calendar.getInstance();
                                c.setTime(d);
                                day = c.get(Calendar.DATE);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Alarms are scheduled only for slots whose time was picked or rebuilt
                            // in this session. Untouched slots are saved without a new alarm being
                            // registered.
                            // A slot picked anew first drops the alarm of the dose it replaces.
                            if (s < medicine.getDataModel().size() && (s == 0 && isFirstEdit || s == 1 && isSecondEdit || s == 2 && isThirdEdit || s == 3 && isForthEdit)) {
                                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), medicine.getDataModel().get(s).getId(), new Intent(activity, MyBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
                            }
                            // Slot s matches the flag of the same index, and startAlert gets the
                            // 0-based index so it clears that flag; after picking only the second
                            // time, s == 1 alone is scheduled.
                            if (s == 0 && isFirstEdit) {
                                startAlert(0, day, yourMilliseconds, insertModels.get(0).time, insertModels.get(0).getSelHour(), insertModels.get(0).getSelMin(), periodGap);
                            } else if (s == 1 && isSecondEdit) {
                                startAlert(1, day, yourMilliseconds, insertModels.get(1).time, insertModels.get(1).getSelHour(), insertModels.get(1).getSelMin(), periodGap);
                            } else if (s == 2 && isThirdEdit) {
                                startAlert(2, day, yourMilliseconds, insertModels.get(2).time, insertModels.get(2).getSelHour(), insertModels.get(2).getSelMin(), periodGap);
                            } else if (s == 3 && isForthEdit) {
                                startAlert(3, day, yourMilliseconds, insertModels.get(3).time, insertModels.get(3).getSelHour(), insertModels.get(3).getSelMin(), periodGap);
                            }
                            // The slot id is its datetime in milliseconds plus the medicine id,
                            // cut down to an int. The delete path uses that value as the
                            // PendingIntent request code, so the two must stay the same.
                            DataMedModel dataModel = realm.createObject(DataMedModel.class);
                            dataModel.setId((int) yourMilliseconds);
                            dataModel.setTime(insertModels.get(s).getTime());
                            // The title comes from the slot, which holds the name field's text
                            // from when the slot was made.
                            dataModel.setTitle(insertModels.get(s).getName());
                            // The pill count comes from the take field for slot s, not from
                            // insertModels.
                            if (s == 0) {
                                dataModel.setNumberOfPill(Integer.parseInt(textViewTake1.getText().toString()));
                            } else if (s == 1) {
                                dataModel.setNumberOfPill(Integer.parseInt(textViewTake2.getText().toString()));
                            } else if (s == 2) {
                                dataModel.setNumberOfPill(Integer.parseInt(textViewTake3.getText().toString()));
                            } else if (s == 3) {
                                dataModel.setNumberOfPill(Integer.parseInt(textViewTake4.getText().toString()));
                            }
                            // Each slot points back to the edited record through medId and carries
                            // the start label and the shared end date.
                            dataModel.setMedId(Id);
                            dataModel.setDateTime(insertModels.get(s).getDateTime());
                            dataModel.setStartDate(textViewStartDate.getText().toString());
                            dataModel.setUnit(insertModels.get(s).getUnit());
                            dataModel.setEndDate(endDate);
                            dataModels.add(dataModel);
                        }

                        // Replaces the record's slot list with the new one, so its size becomes
                        // the size of insertModels.
                        medicine.setDataModel(dataModels);
                        realm.commitTransaction();
                        finish();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.buttonDelete:
                // Deletion asks first, and the dialog cannot be dismissed by the back key or an
                // outside tap.
                dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage("Do you want to delete ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Each stored slot id is the request code its alarm was
                                        // registered with, so an intent to the same receiver finds
                                        // it; PendingIntent matching compares the request code and
                                        // the intent's target, not its extras.
                                        DataModel result = realm.where(DataModel.class).equalTo("id", Id).findFirst();
                                        if (result != null) {
                                            for (int j = 0; j < result.getDataModel().size(); j++) {
                                                AlarmManager mgrAlarm = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                                Intent intent = new Intent(activity, MyBroadcastReceiver.class);
                                                PendingIntent pendToTest = PendingIntent.getBroadcast(activity, result.getDataModel().get(j).getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                                mgrAlarm.cancel(pendToTest);
                                            }
                                            result.deleteFromRealm();
                                        }
                                        // A second query removes any rows still carrying this id;
                                        // it also runs when no record was found above.
                                        RealmResults<DataModel> rows = realm.where(DataModel.class).equalTo("id", Id).findAll();
                                        rows.deleteAllFromRealm();
                                    }
                                });
                                // finish runs after the delete transaction has returned.
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = dialogBuilder.create();
                alert.setTitle("Delete");
                alert.show();
                break;
            case R.id.textViewName:
                // Opens the medicine list with "from" set to 1; the pick comes back under request
                // code 500.
                Intent intentInfo = new Intent(activity, AddMedicineListActivity.class);
                intentInfo.putExtra("from", 1);
                startActivityForResult(intentInfo, 500);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.llPillShape:
                // Sends the current shape and color positions and type so the shape screen can
                // preselect them; its reply uses request code 600.
                Intent intentInfo2 = new Intent(activity, AddMedicineShapeActivity.class);
                intentInfo2.putExtra("selecteItemShape", selShapePos);
                intentInfo2.putExtra("selecteItemColor", selColorPos);
                intentInfo2.putExtra("typeSel", SelType);
                startActivityForResult(intentInfo2, 600);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // The four duration buttons set only forUnit and the highlight; spinnerForTime is not
            // moved, so it may show a different unit from the one saved.
            case R.id.llForDay:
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
            // The Daily and Periodic buttons change only the mode and what is visible; the slots
            // in insertModels are kept either way and are still saved.
            case R.id.llDaily:
                isEveryDay = true;
                llDaily.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                llPeriodic.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                textViewDaily.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewPeriodic.setTextColor(getResources().getColor(R.color.white));
                llDailyMain.setVisibility(View.VISIBLE);
                llPeriodicMain.setVisibility(View.GONE);
                break;
            case R.id.llPeriodic:
                isEveryDay = false;
                llPeriodic.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                llDaily.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                textViewPeriodic.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewDaily.setTextColor(getResources().getColor(R.color.white));
                llDailyMain.setVisibility(View.GONE);
                llPeriodicMain.setVisibility(View.VISIBLE);
                break;
            // The four frequency buttons call setFeqPerDay with 1–4 directly, without reading
            // isMonthMed and without moving spinnerDelay.
            case R.id.llDailyOne:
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
            // Each time row opens the dialog with its own take field and its 1-based slot number.
            case R.id.textView1:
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
            case R.id.llStartFrom:
                // The picker opens on today's date, not on the date in the label.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker's month is 0-based, hence + 1: day 5 of month index 2 becomes
                        // "5-3-<year>", which is parsed and reformatted into the label pattern.
                        String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        Log.e("Date", ":" + date);
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                        Date dateSelDate = null;
                        try {
                            dateSelDate = df.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat df1 = new SimpleDateFormat("MMM dd, yyyy");
                        String finalSelectDate = df1.format(dateSelDate);
                        textViewStartDate.setText(finalSelectDate);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_medicine_new);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit Medicine");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Realm.init must come before getDefaultInstance, and both before initView, which queries
        // realm.
        Realm.init(this);
        realm = Realm.getDefaultInstance();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate unless it is already closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes with the same backward slide as the back key; other
        // items go to the superclass.
        if (item != null) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
