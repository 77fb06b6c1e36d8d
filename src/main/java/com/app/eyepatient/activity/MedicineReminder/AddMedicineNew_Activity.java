/*
 * Collects one medicine's reminder settings, stores them in Realm and schedules a daily repeating
 * alarm for each dose. On creation the screen at once opens a medicine list. That result fills the
 * name, form, color, doses per day, duration and units. Each change of doses per day rebuilds the
 * shared insertModels list of default dose times, and the time dialog replaces single entries in
 * it. Save validates the form and checks the chosen slot time is after now; it then writes the
 * medicine and its dose rows at once, or, when the list result's "from" extra is non-zero, calls
 * the server first and writes only after a successful reply. The start date label, in MMM dd, yyyy
 * form, is shared state that several methods parse back, so its format must stay fixed.
 */
package com.app.eyepatient.activity.MedicineReminder;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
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

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.responseModel.CommonResponse;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for all bound rows itself through onClick. It uses the activity context and
 * progressUtils, which are not declared here and so come from BaseActivity. Results of the two
 * screens it launches come back through onActivityResult under request codes 500 and 600.
 */
public class AddMedicineNew_Activity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView imageViewSelMedicine;
    private LinearLayout llSelMedicine, llShapeColorMain;
    private LinearLayout llPeriodMain, llDaily, llPeriodic, llDailyMain, llPeriodicMain, llDailyOne, llDailyTwo, llDailyThree, llDailyFour;
    private TextView textViewDaily, textViewPeriodic, textViewDailyOne, textViewDailyTwo, textViewDailyThree, textViewDailyFour;
    private LinearLayout llFor, llForDay, llForWeek, llForMonth, llForOngoing;
    private TextView textViewForDays, textViewForDay, textViewForWeek, textViewForMonth, textViewForOngoing;
    private LinearLayout llReminder, llStartDate;
    private TextView textViewStartDate;
    private SwitchCompat switchReminder;

    private Spinner spinnerForTime;
    private TextView textView1, textView2, textView3, textView4, textView11;
    private EditText textViewTake1, textViewTake2, textViewTake3, textViewTake4, textViewTake11;
    private Spinner spinnerUnit1, spinnerUnit2, spinnerUnit3, spinnerUnit4, spinnerUnit11;
    private TextView textViewName;
    private Button buttonSave;
    private EditText editTextForDays, textViewTake111;

    private LinearLayout ll1, ll2, ll3, ll4;
    private LinearLayout llDose1, llDose2, llDose3, llDose4;

    private TimePicker timepicker;
    /**
     * Opened in onCreate and closed in onDestroy; saveData and the server callback both write
     * through this one instance.
     */
    Realm realm;

    /**
     * Dose entries in slot order: index 0 to 3 match time labels textView1 to textView4, and the
     * periodic label textView11 also writes index 0. setAlerm rebuilds the whole list,
     * getCurrentTime replaces one entry, and saveData turns every entry into a stored dose row
     * plus an alarm.
     */
    ArrayList<InsertModel> insertModels = new ArrayList<>();
    /**
     * 12-hour clock values of the last time that was built, written by setAlerm and getCurrentTime
     * just before they compose alarmDateTime from them.
     */
    int selectedHour, selectedMinute;
    /**
     * True while the daily layout is shown, false for periodic; it chooses which dose fields the
     * save checks read and is stored with the medicine.
     */
    boolean everyDay = true;
    /**
     * Dose count shown in the time dialog. It is shared by every dialog opened, so a new dialog
     * starts from the last count used, and the minus button never takes it below 1.
     */
    private int take = 1;
    /**
     * Doses per day, 1 to 4, set only by setFeqPerDay. It decides how many dose fields the save
     * checks read, which time label checkBeforeDateTime tests, and the list size rebuilt after a
     * medicine is picked.
     */
    private int dailyTakeFlag = 1;
    /**
     * mYear, mMonth and mDay hold today's date; they are refreshed before the date picker opens so
     * it always starts on today.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Frequency text stored with the medicine; setFeqPerDay keeps it in step with dailyTakeFlag.
     */
    private String PerDay = "Once daily";
    /**
     * Duration unit index: 0 days, 1 weeks, 2 months, 3 ongoing, the same order as forTimeArray.
     * saveData turns it into an end date.
     */
    private int forUnit = 0;
    /**
     * Drawable resource id of the chosen shape, 0 until a shape is known; the save check reads 0
     * together with an empty selColor as no shape chosen.
     */
    private int selShape = 0;
    /**
     * Color string such as "#RRGGBB"; it must stay in a form Color.parseColor accepts because both
     * result paths pass it straight to that call.
     */
    private String selColor = "";
    /**
     * SelType is the form code from the list or shape screen; the value 2 hides every dose-count
     * row. The two positions come only from the shape screen and are stored as given.
     */
    private int SelType, selColorPos, selShapePos;
    /**
     * Text built as year-month-day hour:minute:00, month padded to two digits by hand while day,
     * hour and minute are not, with no am/pm marker. It is copied into each InsertModel and parsed
     * back in saveData.
     */
    String alarmDateTime;
    private String typeSelName;
    /**
     * Copied from the "from" extra of the medicine list result. 0 sends Save straight to saveData;
     * any other value routes it through AddNewMedicine first.
     */
    private int isAddedAPI = 0;

    /**
     * Unit labels shared by all five unit spinners; a list result's DrugUnit preselects a unit
     * only when it equals one of these exactly.
     */
    private final ArrayList<String> unitArray = new ArrayList<String>();
    /**
     * Order matches the forUnit values 0 to 3, so a spinner position can be stored as forUnit
     * directly.
     */
    private final ArrayList<String> forTimeArray = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medicine_new);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Add Medicine");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        (getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Realm.init has to run before getDefaultInstance can return an instance.
        Realm.init(this);
        realm = Realm.getDefaultInstance();

        // Besides binding views, initView launches the medicine list screen, so the form is first
        // filled from that screen's result.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with getDefaultInstance in onCreate; after this, the server callback's isClosed
        // check keeps a late reply from writing.
        realm.close();
    }


    /**
     * Binds every view and its click handler, fills both spinner lists, seeds the time and start
     * date labels, and finally opens the medicine list with request code 500. The labels seeded
     * here are what the save checks read if the user never changes them.
     */
    private void initView() {
        ((LinearLayout) findViewById(R.id.llDrugName)).setOnClickListener(this);
        textViewName = findViewById(R.id.textViewName);
        ((RelativeLayout) findViewById(R.id.llPillShape)).setOnClickListener(this);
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

        // Clearing first keeps the list at exactly these six entries even if initView runs again.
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

        textView1 = findViewById(R.id.textView1);
        textView1.setOnClickListener(this);
        textView2 = findViewById(R.id.textView2);
        textView2.setOnClickListener(this);
        textView3 = findViewById(R.id.textView3);
        textView3.setOnClickListener(this);
        textView4 = findViewById(R.id.textView4);
        textView4.setOnClickListener(this);

        spinnerForTime = findViewById(R.id.spinnerForTime);
        ArrayAdapter<String> forTimeDataAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_text, forTimeArray);
        forTimeDataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerForTime.setAdapter(forTimeDataAdapter);
        // The spinner and the four duration buttons both write forUnit; whichever the user touched
        // last decides the end date in saveData.
        spinnerForTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                forUnit = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerUnit11 = findViewById(R.id.spinnerUnit11);
        spinnerUnit1 = findViewById(R.id.spinnerUnit1);
        spinnerUnit2 = findViewById(R.id.spinnerUnit2);
        spinnerUnit3 = findViewById(R.id.spinnerUnit3);
        spinnerUnit4 = findViewById(R.id.spinnerUnit4);

        // One adapter feeds all five unit spinners, so their positions mean the same unit
        // everywhere.
        ArrayAdapter<String> unitDataAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_text, unitArray);
        unitDataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerUnit11.setAdapter(unitDataAdapter);
        spinnerUnit1.setAdapter(unitDataAdapter);
        spinnerUnit2.setAdapter(unitDataAdapter);
        spinnerUnit3.setAdapter(unitDataAdapter);
        spinnerUnit4.setAdapter(unitDataAdapter);

        // Each dose spinner pushes its position to all four, keeping the dose units identical;
        // spinnerUnit11 is not tied to them.
        spinnerUnit1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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

        // Same syncing as spinnerUnit1's listener, so a change on any of the four dose spinners
        // reaches the other three.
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

        // Same syncing as the other dose unit spinners.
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

        // Same syncing as the other dose unit spinners.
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

        textViewTake1 = findViewById(R.id.textViewTake1);
        textViewTake2 = findViewById(R.id.textViewTake2);
        textViewTake3 = findViewById(R.id.textViewTake3);
        textViewTake4 = findViewById(R.id.textViewTake4);
        textViewTake11 = findViewById(R.id.textViewTake11);
        textView11 = findViewById(R.id.textView11);
        textView11.setOnClickListener(this);
        // saveData reads this field as a count and uses 1 when it is empty.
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
        // The start date row is bound through R.id.llStartFrom, the id its click case in onClick
        // matches.
        llStartDate = findViewById(R.id.llStartFrom);
        llStartDate.setOnClickListener(this);
        textViewStartDate = findViewById(R.id.textViewStartDate);
        switchReminder = findViewById(R.id.switchReminder);

        buttonSave = findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(this);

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

        // Every time label starts from the current time in the fixed GMT+5:30 zone, whatever the
        // device zone is; setAlerm later replaces labels 1 to 4 once a frequency is set.
        Date currentTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30")).getTime();
        DateFormat df = new SimpleDateFormat("HH:mm a");
        df.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        String currentTimeStr = df.format(currentTime);

        textView11.setText(currentTimeStr);
        textView1.setText(currentTimeStr);
        textView2.setText(currentTimeStr);
        textView3.setText(currentTimeStr);
        textView4.setText(currentTimeStr);

        // Today's date is built as d-M-yyyy, parsed with dd-MM-yyyy, and reformatted as MMM dd,
        // yyyy. Single digits parse fine, so day 5 of month index 2 gives "5-3-<year>" and then
        // "Mar 05, <year>". The date picker writes the same form, and isCheck, saveData and
        // startAlert all parse it back.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        String dateTime = mDay + "-" + (mMonth + 1) + "-" + mYear;
        Log.e("Date", ":" + dateTime);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date strDate = null;
        try {
            strDate = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdfs = new SimpleDateFormat("MMM dd, yyyy");
        String todayStr = sdfs.format(strDate);
        textViewStartDate.setText(todayStr);

        // The list screen opens before the user sees this form; its reply arrives in
        // onActivityResult under request code 500, the same code the drug name row uses.
        startActivityForResult(new Intent(activity, AddMedicineListActivity.class), 500);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    /**
     * The toolbar up arrow closes the form with the reverse slide animation; any other item goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Single handler for every bound view. Cases that open another screen only set intent and
     * intentId; the launch happens once after the switch, so any case that leaves intentId at 0
     * opens nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent = null;
        int intentId = 0;
        switch (v.getId()) {
            case R.id.llDrugName:
                intent = new Intent(activity, AddMedicineListActivity.class);
                intentId = 500;
                break;
            case R.id.llPillShape:
                intent = new Intent(activity, AddMedicineShapeActivity.class);
                // The shape screen always starts with position 0 for both shape and color, plus
                // the current form code; its reply returns as request 600.
                intent.putExtra("selecteItemShape", 0);
                intent.putExtra("selecteItemColor", 0);
                intent.putExtra("typeSel", SelType);
                intentId = 600;
                break;
            case R.id.llDaily:
                // Only swaps which block is visible and sets everyDay; insertModels is not
                // rebuilt, so the periodic time label textView11 still writes entry 0.
                everyDay = true;
                llDaily.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                llPeriodic.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                textViewDaily.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewPeriodic.setTextColor(getResources().getColor(R.color.white));
                llDailyMain.setVisibility(View.VISIBLE);
                llPeriodicMain.setVisibility(View.GONE);
                break;
            case R.id.llPeriodic:
                everyDay = false;
                llPeriodic.setBackgroundResource(R.drawable.button_bg_white_med_rx);
                llDaily.setBackgroundResource(R.drawable.button_bg_border_med_rx);
                textViewPeriodic.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewDaily.setTextColor(getResources().getColor(R.color.white));
                llDailyMain.setVisibility(View.GONE);
                llPeriodicMain.setVisibility(View.VISIBLE);
                break;
            // Buttons map to 1 to 4 doses a day; setFeqPerDay redraws the rows and rebuilds the
            // default times and labels.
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
            // The four duration buttons set forUnit to 0 to 3 and rename the unit label, but they
            // do not move spinnerForTime.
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
            case R.id.llStartFrom:
                // The picker opens on today. The chosen date is written in the same MMM dd, yyyy
                // form as initView uses: day 9 of month index 0 becomes "9-1-<year>", then "Jan
                // 09, <year>".
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String dateTime = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        Log.e("Date", ":" + dateTime);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        Date strDate = null;
                        try {
                            strDate = sdf.parse(dateTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat sdfs = new SimpleDateFormat("MMM dd, yyyy");
                        String todayStr = sdfs.format(strDate);
                        textViewStartDate.setText(todayStr);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            // Slots 1 to 4 pass their own dose field and number; getCurrentTime uses the number to
            // pick the insertModels index to replace.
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
            // The periodic label passes 5, which getCurrentTime stores at index 0, the same entry
            // slot 1 uses.
            case R.id.textView11:
                timePickerDialog(textView11, textViewTake11, 5);
                break;
            case R.id.buttonSave:
                // Checks run in order and only the first failure is shown. For daily schedules,
                // the dose field of every slot up to the current frequency is checked.
                if (TextUtils.isEmpty(textViewName.getText().toString())) {
                    // The name label is only filled from a medicine list result, so this fails
                    // until a medicine has been picked.
                    Toast.makeText(activity, "Please select Medicine Name!", Toast.LENGTH_SHORT).show();
                } else if (selShape == 0 && TextUtils.isEmpty(selColor)) {
                    // Passes once either a shape or a color is set; a picked medicine or a shape
                    // screen reply sets both.
                    Toast.makeText(activity, "Please select Medicine Shape and Color!", Toast.LENGTH_SHORT).show();
                } else if (everyDay && dailyTakeFlag >= 1 && (TextUtils.isEmpty(textViewTake1.getText().toString()) || Integer.parseInt(textViewTake1.getText().toString()) <= 0)) {
                    Toast.makeText(activity, "Please add Does 1!", Toast.LENGTH_SHORT).show();
                } else if (everyDay && dailyTakeFlag >= 2 && (TextUtils.isEmpty(textViewTake2.getText().toString()) || Integer.parseInt(textViewTake2.getText().toString()) <= 0)) {
                    Toast.makeText(activity, "Please add Does 2!", Toast.LENGTH_SHORT).show();
                } else if (everyDay && dailyTakeFlag >= 3 && (TextUtils.isEmpty(textViewTake3.getText().toString()) || Integer.parseInt(textViewTake3.getText().toString()) <= 0)) {
                    Toast.makeText(activity, "Please add Does 3!", Toast.LENGTH_SHORT).show();
                } else if (everyDay && dailyTakeFlag == 4 && (TextUtils.isEmpty(textViewTake4.getText().toString()) || Integer.parseInt(textViewTake4.getText().toString()) <= 0)) {
                    Toast.makeText(activity, "Please add Does 4!", Toast.LENGTH_SHORT).show();
                } else if (!everyDay && (TextUtils.isEmpty(textViewTake11.getText().toString()) || Integer.parseInt(textViewTake11.getText().toString()) <= 0)) {
                    Toast.makeText(activity, "Please add Does!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editTextForDays.getText().toString()) || Integer.parseInt(editTextForDays.getText().toString()) <= 0) {
                    Toast.makeText(activity, "Please add No of Day(s)/Week(s)/Month(s)/On Going.", Toast.LENGTH_SHORT).show();
                } else if (textViewStartDate.getText().toString().equals("Start Date")) {
                    Toast.makeText(activity, "Please select Start Date!", Toast.LENGTH_SHORT).show();
                } else {
                    // With every field valid, the time of the slot numbered by dailyTakeFlag on
                    // the start date must still lie after the current moment, or nothing is saved.
                    if (checkBeforeDateTime()) {
                        // When the flag is non-zero, saveData runs later inside AddNewMedicine's
                        // callback, and only the medicine name goes to the server.
                        if (isAddedAPI == 0) {
                            saveData();
                        } else {
                            AddNewMedicine(textViewName.getText().toString());
                        }
                    } else {
                        Toast.makeText(activity, "Please select Date and Time after Current Date and Time!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

        // Launching after the switch keeps one place for the slide animation; both request codes
        // are handled in onActivityResult.
        if (intentId != 0) {
            startActivityForResult(intent, intentId);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Writes one DataModel and one DataMedModel per insertModels entry in a single Realm
     * transaction, scheduling each dose's alarm as it goes, then closes the screen. A
     * ParseException from a dose's stored time is caught inside the transaction body, so execute
     * returns normally: the rows created so far are committed, alarms already set stay set, and
     * finish() is not reached.
     */
    private void saveData() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The pattern mirrors alarmDateTime: a 12-hour hour with no am/pm marker, so each
                // text parses into the morning half, e.g. "9:0:00" as 09:00.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                try {
                    // The next id is the largest stored id plus one, or 1 when no medicine is
                    // stored yet: stored ids 1, 2 and 5 give 6.
                    Number currentIdNum = realm.where(DataModel.class).max("id");
                    int nextId;
                    if (currentIdNum == null) {
                        nextId = 1;
                    } else {
                        nextId = currentIdNum.intValue() + 1;
                    }
                    DataModel medicine = realm.createObject(DataModel.class);
                    medicine.setId(nextId);
                    medicine.setTitle(textViewName.getText().toString());
                    medicine.setShape(selShape);
                    medicine.setColor(selColor);
                    medicine.setPerDay(PerDay);
                    medicine.setType(SelType);
                    medicine.setTypeName(typeSelName);
                    medicine.setSelColorPos(selColorPos);
                    medicine.setSelShapePos(selShapePos);
                    // The medicine's own unit is read from the first dose spinner; the four dose
                    // spinners are kept on the same position by their listeners.
                    medicine.setUnit(spinnerUnit1.getSelectedItem().toString());
                    Log.e("isEveryDay", "--" + everyDay);
                    medicine.setEveryDay(everyDay);
                    // Empty gap or duration text leaves that field at its default instead of being
                    // parsed.
                    if (!TextUtils.isEmpty(textViewTake11.getText().toString()))
                        medicine.setPeriodGap(Integer.parseInt(textViewTake11.getText().toString()));
                    if (!TextUtils.isEmpty(editTextForDays.getText().toString()))
                        medicine.setNoOfPeriod(Integer.parseInt(editTextForDays.getText().toString()));
                    medicine.setPeriodunit(forUnit);
                    medicine.setReminder(switchReminder.isChecked());
                    medicine.setStartDate(textViewStartDate.getText().toString());

                    RealmList<DataMedModel> dataModelList = new RealmList<>();
                    for (int i = 0; i < insertModels.size(); i++) {

                        Date date = formatter.parse(insertModels.get(i).getDateTime());
                        // The medicine id is added, so two medicines with a dose at the same
                        // time get apart dose ids and alarms.
                        long timeMili = date.getTime() + nextId;
                        // Because every parsed time is in the morning, "pm" labels get 12 hours
                        // added: "9:0 pm" stored as 9:0:00 parses to 09:00 and becomes 21:00.
                        if (insertModels.get(i).getTime().endsWith("pm")) {
                            timeMili += 12 * 60 * 60 * 1000L;
                        }
                        Log.e("date sel:", "--" + date.getTime());
                        // count falls back to 1 when textViewTake111 is empty and is passed to
                        // startAlert with the dose.
                        int count = TextUtils.isEmpty(textViewTake111.getText().toString()) ? 1 : Integer.parseInt(textViewTake111.getText().toString());
                        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                        // cal starts at now and is moved to the start date; if the label fails to
                        // parse it stays at now, so the end date is counted from today.
                        Calendar cal = Calendar.getInstance();
                        Date current;
                        try {
                            current = sdf.parse(textViewStartDate.getText().toString());
                            cal.setTime(current);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // End date is the start plus the length: days as typed, weeks times 7,
                        // months as 30 days each, and ongoing a fixed 10000 days. For example 3
                        // weeks ends 21 days after the start, and 2 months ends 60 days after it.
                        if (forUnit == 0) {
                            cal.add(Calendar.DATE, Integer.parseInt(editTextForDays.getText().toString()));
                        } else if (forUnit == 1) {
                            cal.add(Calendar.DATE, (Integer.parseInt(editTextForDays.getText().toString()) * 7));
                        } else if (forUnit == 2) {

                            cal.add(Calendar.DATE, (Integer.parseInt(editTextForDays.getText().toString()) * 30));
                        } else if (forUnit == 3) {
                            cal.add(Calendar.DATE, 10000);
                        }
                        String endDate = sdf.format(cal.getTime());
                        Log.e("StartDate", ":" + textViewStartDate.getText().toString());
                        Log.e("EndDate", ":" + endDate);

                        // day is the start date's day of month, 0 only if parsing fails;
                        // startAlert writes it back onto the same parsed start date.
                        int day = 0;
                        try {
                            Date date1 = sdf.parse(textViewStartDate.getText().toString());
                            System.out.println(date1);


                            Calendar cal1 = Calendar.getInstance();
                            cal1.setTime(date1);

                            day = cal1.get(Calendar.DAY_OF_MONTH);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Each alarm is set inside the loop before its dose row is created, so
                        // earlier doses keep their alarms even if a later dose throws.
                        startAlert(timeMili, day, insertModels.get(i).getTime(), insertModels.get(i).getSelHour(), insertModels.get(i).getSelMin(), count);

                        final DataMedModel dose = realm.createObject(DataMedModel.class);
                        dose.setId((int) timeMili);
                        dose.setTime(insertModels.get(i).getTime());
                        dose.setTitle(insertModels.get(i).getName());
                        // Dose counts come from the four dose fields by loop index, so entry i
                        // must correspond to slot i + 1 for the count to match its time.
                        if (i == 0) {
                            dose.setNumberOfPill(Integer.parseInt(textViewTake1.getText().toString()));
                        } else if (i == 1) {
                            dose.setNumberOfPill(Integer.parseInt(textViewTake2.getText().toString()));
                        } else if (i == 2) {
                            dose.setNumberOfPill(Integer.parseInt(textViewTake3.getText().toString()));
                        } else if (i == 3) {
                            dose.setNumberOfPill(Integer.parseInt(textViewTake4.getText().toString()));
                        }
                        // medId ties the dose row to the medicine created above through the same
                        // nextId.
                        dose.setMedId(nextId);
                        dose.setDateTime(insertModels.get(i).getDateTime());
                        dose.setUnit(insertModels.get(i).getUnit());
                        dose.setStartDate(textViewStartDate.getText().toString());
                        dose.setEndDate(endDate);
                        dataModelList.add(dose);
                    }
                    // finish() runs inside the transaction body; the rows are committed when
                    // execute returns.
                    medicine.setDataModel(dataModelList);
                    finish();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tests only the time label of the slot whose number equals dailyTakeFlag: with three doses a
     * day it reads textView3. That label, placed on the start date, must be later than the current
     * moment for isSave to stay true.
     */
    private boolean checkBeforeDateTime() {
        boolean isSave = true;
        if (dailyTakeFlag == 1) {
            if (!isCheck(textView1.getText().toString())) {
                isSave = false;
            }
        }
        if (dailyTakeFlag == 2) {
            if (!isCheck(textView2.getText().toString())) {
                isSave = false;
            }
        }
        if (dailyTakeFlag == 3) {
            if (!isCheck(textView3.getText().toString())) {
                isSave = false;
            }
        }
        if (dailyTakeFlag == 4) {
            if (!isCheck(textView4.getText().toString())) {
                isSave = false;
            }
        }
        return isSave;
    }

    /**
     * Joins the start label and a time label, e.g. "Jan 09, <year>" and "9:0 pm", and compares
     * that with the current moment formatted in the same pattern.
     */
    private boolean isCheck(String time) {
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm a");

        String currentTimeStr = sdf.format(currentTime);

        String setTimeStr = textViewStartDate.getText().toString() + " " + time;

        Log.e("Date", ":" + currentTimeStr + "-" + setTimeStr);
        boolean isSave = CheckDates(currentTimeStr, setTimeStr);
        Log.e("isSave", ":" + isSave);
        return isSave;
    }

    /**
     * Returns true only when d2 is strictly later than d1; equal times and text that does not
     * parse both give false. Both strings must use the MMM dd, yyyy hh:mm a pattern, e.g. 9:00 am
     * against 9:01 am on the same day gives true.
     */
    public static boolean CheckDates(String d1, String d2) {
        Log.e("Date", ":" + d1 + "," + d2);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
        boolean b = false;

        try {
            if (dateFormat.parse(d1).before(dateFormat.parse(d2))) {

                b = true;
            } else if (dateFormat.parse(d1).equals(dateFormat.parse(d2))) {

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Rebuilds insertModels with size default dose times on today's date, writing each time into
     * its label and reading dose counts and units from the matching row. The calendar starts at
     * 8:00 and is shifted per slot: size 1 gives 8:0 am; 2 gives 9:0 am and 9:0 pm; 3 gives 7:0
     * am, 12:0 pm and 7:0 pm; 4 gives 8:0 am, 12:0 pm, 4:0 pm and 8:0 pm.
     */
    private void setAlerm(int size) {
        insertModels.clear();
        for (int i = 0; i < size; i++) {

            Calendar cal = Calendar.getInstance();
            // Only hour and minute are reset; the current seconds are kept, but alarmDateTime
            // writes :00 anyway.
            cal.set(Calendar.HOUR_OF_DAY, 8);
            cal.set(Calendar.MINUTE, 00);

            if (size == 1) {
                cal.add(Calendar.MINUTE, 0);
            }
            if (size == 2) {
                if (i == 0) {
                    cal.add(Calendar.HOUR, +1);
                } else {
                    cal.add(Calendar.HOUR, +13);
                }
            }

            if (size == 3) {
                if (i == 0) {
                    cal.add(Calendar.HOUR, -1);
                } else if (i == 1) {
                    cal.add(Calendar.HOUR, +4);
                } else {
                    cal.add(Calendar.HOUR, +11);
                }
            }

            if (size == 4) {
                if (i == 0) {
                    cal.add(Calendar.HOUR, +0);
                } else if (i == 1) {
                    cal.add(Calendar.HOUR, +4);
                } else if (i == 2) {
                    cal.add(Calendar.HOUR, +8);
                } else {
                    cal.add(Calendar.HOUR, +12);
                }
            }


            SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
            SimpleDateFormat sdfHour = new SimpleDateFormat("h");
            SimpleDateFormat sdfMin = new SimpleDateFormat("mm");
            SimpleDateFormat sdfAMPM = new SimpleDateFormat("a");
            // Minutes are not padded here, so 8:00 becomes "8:0 am"; getCurrentTime pads them and
            // gives "8:00 am".
            selectedHour = Integer.parseInt(sdfHour.format(cal.getTime()));
            selectedMinute = Integer.parseInt(sdfMin.format(cal.getTime()));

            String time;
            if (sdfAMPM.format(cal.getTime()).equals("AM")) {
                time = selectedHour + ":" + selectedMinute + " am";
            } else {
                time = selectedHour + ":" + selectedMinute + " pm";
            }

            LogM.e("HHMM:" + selectedHour + ":" + selectedMinute + ":" + time);
            // Month index 2, day 5 at 9:00 pm gives "<year>-03-5 9:0:00"; the pm half is not in
            // this text, which is why saveData adds 12 hours for "pm" labels.
            if ((cal.get(Calendar.MONTH) + 1) <= 9) {
                alarmDateTime = cal.get(Calendar.YEAR) + "-0" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE) + " " + selectedHour + ":" + selectedMinute + ":00";
            } else {
                alarmDateTime = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE) + " " + selectedHour + ":" + selectedMinute + ":00";
            }

            LogM.e("Time:--" + time);


            // Labels 1 to 4 show the new defaults, replacing the current time seeded in initView.
            if (i == 0) {
                textView1.setText(time);
            } else if (i == 1) {
                textView2.setText(time);
            } else if (i == 2) {
                textView3.setText(time);
            } else if (i == 3) {
                textView4.setText(time);
            }

            // Each entry carries the current name label, so the frequency must be set after the
            // name for the rows to hold it.
            InsertModel insertModel = new InsertModel();
            insertModel.setName(textViewName.getText().toString());
            insertModel.setDateTime(alarmDateTime);
            insertModel.setTime(time);
            insertModel.setSelHour(selectedHour);
            insertModel.setSelMin(selectedMinute);
            if (i == 0) {
                insertModel.setNoOfMeds(Integer.parseInt(textViewTake1.getText().toString()));
                insertModel.setUnit(spinnerUnit1.getSelectedItem().toString());
            } else if (i == 1) {
                insertModel.setNoOfMeds(Integer.parseInt(textViewTake2.getText().toString()));
                insertModel.setUnit(spinnerUnit2.getSelectedItem().toString());
            } else if (i == 2) {
                insertModel.setNoOfMeds(Integer.parseInt(textViewTake3.getText().toString()));
                insertModel.setUnit(spinnerUnit3.getSelectedItem().toString());
            } else if (i == 3) {
                insertModel.setNoOfMeds(Integer.parseInt(textViewTake4.getText().toString()));
                insertModel.setUnit(spinnerUnit4.getSelectedItem().toString());
            }
            // The list was cleared above, so add at index i appends and entry i always matches
            // slot i + 1.
            insertModels.add(i, insertModel);
        }
    }

    /**
     * Marks the chosen button, shows that many time rows, hides the dose-count rows when SelType
     * is 2, then rebuilds the default times through setAlerm. For freq 2, rows 1 and 2 are shown,
     * PerDay becomes "Twice daily" and dailyTakeFlag 2.
     */
    private void setFeqPerDay(int freq) {
        int size = 0;
        if (freq == 1) {
            size = 1;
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

            // The visible time rows equal size, so every label the user can tap already has its
            // entry in insertModels when getCurrentTime replaces it.
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);

            // Form code 2 hides the dose-count row of each visible slot, the same rule
            // onActivityResult applies after the shape screen.
            if (SelType == 2) {
                llDose1.setVisibility(View.GONE);
            } else {
                llDose1.setVisibility(View.VISIBLE);
            }

        } else if (freq == 2) {
            size = 2;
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

        } else if (freq == 3) {
            size = 3;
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
        } else if (freq == 4) {
            size = 4;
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
        } else {
            // any other frequency leaves the current schedule untouched
            return;
        }
        // Runs last so the labels and dose fields it reads belong to the newly chosen frequency.
        setAlerm(size);
    }

    /**
     * Shows the time dialog. On "Set" it copies the dialog's dose count into textTake and the
     * formatted time into textTime, then updates the matching dose slot.
     */
    public void timePickerDialog(final TextView textTime, final TextView textTake, int i) {
        // A plain light dialog with no title bar, built anew on every call.
        final Dialog d = new Dialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_timepicker);
        // Stored in the field so getCurrentTime, called from Set, reads this dialog's hour and
        // minute.
        timepicker = d.findViewById(R.id.timePicker);
        timepicker.setIs24HourView(false);
        TextView textViewSet = d.findViewById(R.id.textViewSet);
        final TextView textViewMinus = d.findViewById(R.id.textViewMinus);
        final TextView textViewPlus = d.findViewById(R.id.textViewPlus);
        final EditText editTextTake = d.findViewById(R.id.editTextTake);
        // The count starts from the shared take value, not from textTake's current text.
        String takeStr = String.valueOf(take);
        editTextTake.setText(takeStr);
        textViewMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // take never drops below 1; the plus button has no upper limit.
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

        // Cancel leaves the labels and insertModels unchanged, though take keeps any plus or minus
        // changes.
        TextView textViewCancel = d.findViewById(R.id.textViewCancel);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        // Set copies the edit box, which the user may also type into, so textTake can end up
        // different from take.
        textViewSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textTake.setText(editTextTake.getText().toString());
                textTime.setText(getCurrentTime(i, textTake.getText().toString()));
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Converts the picker's 24-hour value to a 12-hour label with padded minutes and replaces one
     * insertModels entry with a model dated today. For example 0:05 gives "12:05 am", 12:30 gives
     * "12:30 pm", and 15:07 gives "3:07 pm".
     */
    public String getCurrentTime(int i, String doseCount) {
        int hour = timepicker.getCurrentHour();
        int minute = timepicker.getCurrentMinute();
        LogM.e("Time:" + selectedHour + ":" + selectedMinute);
        String amPm = "am";
        if (hour > 12) {
            hour -= 12;
            amPm = "pm";
        } else if (hour == 0) {
            hour += 12;
        } else if (hour == 12) {
            amPm = "pm";
        }
        // Minutes below 10 get a leading zero here, unlike setAlerm's labels.
        String minutes = (minute < 10) ? "0" + minute : String.valueOf(minute);
        String time = hour + ":" + minutes + " " + amPm;
        selectedHour = hour;
        selectedMinute = minute;
        LogM.e("Time:" + selectedHour + ":" + selectedMinute);

        // The date part is today, not the start date label; saveData reads the start label
        // separately for the end date and alarm day.
        Calendar cal = Calendar.getInstance();

        if ((cal.get(Calendar.MONTH) + 1) <= 9) {
            alarmDateTime = cal.get(Calendar.YEAR) + "-0" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE) + " " + selectedHour + ":" + selectedMinute + ":00";
        } else {
            alarmDateTime = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE) + " " + selectedHour + ":" + selectedMinute + ":00";
        }

        LogM.e("Time:--" + time);

        // Slot n lives at index n - 1, and slot 5 shares index 0 with slot 1. The old entry is
        // removed only if it exists, and add then needs the list to already hold n - 1 entries,
        // which the rows shown by setFeqPerDay provide.
        if (i == 1 || i == 5) {
            if (insertModels.size() > 0) {
                insertModels.remove(0);
            }

            InsertModel insertModel = new InsertModel();
            insertModel.setName(textViewName.getText().toString());
            insertModel.setDateTime(alarmDateTime);
            insertModel.setTime(time);
            insertModel.setSelHour(selectedHour);
            insertModel.setSelMin(selectedMinute);
            insertModel.setUnit(spinnerUnit1.getSelectedItem().toString());
            insertModel.setNoOfMeds(Double.parseDouble(doseCount));
            insertModels.add(0, insertModel);

        } else if (i == 2) {
            if (insertModels.size() > 1) {
                insertModels.remove(1);
            }

            InsertModel insertModel = new InsertModel();
            insertModel.setName(textViewName.getText().toString());
            insertModel.setDateTime(alarmDateTime);
            insertModel.setTime(time);
            insertModel.setSelHour(selectedHour);
            insertModel.setSelMin(selectedMinute);
            insertModel.setUnit(spinnerUnit2.getSelectedItem().toString());
            insertModel.setNoOfMeds(Double.parseDouble(doseCount));
            insertModels.add(1, insertModel);

        } else if (i == 3) {
            if (insertModels.size() > 2) {
                insertModels.remove(2);
            }

            InsertModel insertModel = new InsertModel();
            insertModel.setName(textViewName.getText().toString());
            insertModel.setDateTime(alarmDateTime);
            insertModel.setTime(time);
            insertModel.setSelHour(selectedHour);
            insertModel.setSelMin(selectedMinute);
            insertModel.setUnit(spinnerUnit3.getSelectedItem().toString());
            insertModel.setNoOfMeds(Double.parseDouble(doseCount));
            insertModels.add(2, insertModel);

        } else if (i == 4) {
            if (insertModels.size() > 3) {
                insertModels.remove(3);
            }

            InsertModel insertModel = new InsertModel();
            insertModel.setName(textViewName.getText().toString());
            insertModel.setDateTime(alarmDateTime);
            insertModel.setTime(time);
            insertModel.setSelHour(selectedHour);
            insertModel.setSelMin(selectedMinute);
            insertModel.setUnit(spinnerUnit4.getSelectedItem().toString());
            insertModel.setNoOfMeds(Double.parseDouble(doseCount));
            insertModels.add(3, insertModel);
        }
        return time;
    }

    /**
     * Only RESULT_OK replies are handled. Code 500 fills the form from the chosen medicine; code
     * 600 updates shape, color and form code from the shape screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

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
                Log.e("DrugFreqPerDay", ":" + DrugFreqPerDay);

                // Read before the DrugId check, so even a reply with DrugId 0 updates which save
                // route is taken.
                isAddedAPI = data.getIntExtra("from", 0);

                // When DrugId is 0 the form stays as it is, but the default doses for the current
                // frequency below are still rebuilt.
                if (DrugId != 0) {
                    textViewName.setText(DrugName);
                    llShapeColorMain.setVisibility(View.VISIBLE);

                    // The shape text picks drawable, form code and name; unknown text, or an empty
                    // DrugForm, falls back to the pill values with code 3.
                    if (!TextUtils.isEmpty(DrugForm)) {
                        if (DrugShape.equals("drop")) {
                            selShape = R.drawable.ic_drop_rx;
                            SelType = 1;
                            typeSelName = "Drop";
                        } else if (DrugShape.equals("injection")) {
                            selShape = R.drawable.ic_injection_rx;
                            SelType = 5;
                            typeSelName = "Injection";
                        } else if (DrugShape.equals("ointment")) {
                            selShape = R.drawable.ic_ointment_rx;
                            SelType = 2;
                            typeSelName = "Ointment";
                        } else if (DrugShape.equals("pill")) {
                            selShape = R.drawable.ic_round_rx;
                            SelType = 3;
                            typeSelName = "Pill";
                        } else if (DrugShape.equals("syrup")) {
                            selShape = R.drawable.ic_syrup_rx;
                            SelType = 6;
                            typeSelName = "Syrup";
                        } else if (DrugShape.equals("powder")) {
                            selShape = R.drawable.ic_powder_rx;
                            SelType = 7;
                            typeSelName = "Powder";
                        } else if (DrugShape.equals("inhaler")) {
                            selShape = R.drawable.ic_inhaler_rx;
                            SelType = 8;
                            typeSelName = "Inhaler";
                        } else {
                            selShape = R.drawable.ic_round_rx;
                            SelType = 3;
                            typeSelName = "Pill";
                        }
                    } else {
                        selShape = R.drawable.ic_round_rx;
                        SelType = 3;
                        typeSelName = "Pill";
                    }


                    // The color text arrives without a leading '#', so "FF0000" becomes "#FF0000";
                    // an empty value gives white.
                    if (!TextUtils.isEmpty(DrugColor)) {
                        selColor = "#" + DrugColor;
                    } else {
                        selColor = "#FFFFFF";
                    }

                    // Regimen codes override DrugFreqPerDay with a count from 1 to 4; an unlisted
                    // code keeps the extra's value, and setFeqPerDay ignores anything outside 1 to
                    // 4. With no regimen the frequency buttons are not touched here.
                    if (!TextUtils.isEmpty(DrugRegimen)) {

                        if (DrugRegimen.equals("qday")) {
                            DrugFreqPerDay = 1;
                        } else if (DrugRegimen.equals("bid")) {
                            DrugFreqPerDay = 2;
                        } else if (DrugRegimen.equals("tid")) {
                            DrugFreqPerDay = 3;
                        } else if (DrugRegimen.equals("qid")) {
                            DrugFreqPerDay = 4;
                        } else if (DrugRegimen.equals("qhs")) {
                            DrugFreqPerDay = 1;
                        } else if (DrugRegimen.equals("monthly")) {
                            DrugFreqPerDay = 1;
                        }

                        setFeqPerDay(DrugFreqPerDay);
                    }

                    // Duration letters pick the spinner position, whose listener then sets
                    // forUnit; any other letter leaves the spinner where it was.
                    if (DurationUnit.equals("d")) {
                        spinnerForTime.setSelection(0);
                    } else if (DurationUnit.equals("w")) {
                        spinnerForTime.setSelection(1);
                    } else if (DurationUnit.equals("m")) {
                        spinnerForTime.setSelection(2);
                    } else if (DurationUnit.equals("o")) {
                        spinnerForTime.setSelection(3);
                    }

                    // A missing Duration extra writes 0, which the save check then rejects.
                    editTextForDays.setText(String.valueOf(Duration));

                    // Exact text match only; a match moves all four dose spinners to that unit.
                    if (!(TextUtils.isEmpty(DrugUnit))) {
                        for (int i = 0; i < unitArray.size(); i++) {
                            if (DrugUnit.equals(unitArray.get(i))) {
                                spinnerUnit1.setSelection(i);
                                spinnerUnit2.setSelection(i);
                                spinnerUnit3.setSelection(i);
                                spinnerUnit4.setSelection(i);
                            }
                        }
                    }

                    // The picked color and shape are shown on the preview, and the remaining form
                    // sections are revealed.
                    llSelMedicine.setBackgroundColor(Color.parseColor(selColor));
                    imageViewSelMedicine.setBackgroundResource(selShape);
                    llPeriodMain.setVisibility(View.VISIBLE);
                    llFor.setVisibility(View.VISIBLE);
                    // The start date row is hidden after a pick, so the start label keeps the
                    // value already written, today's date from initView.
                    llStartDate.setVisibility(View.GONE);
                    llReminder.setVisibility(View.VISIBLE);
                    buttonSave.setVisibility(View.VISIBLE);
                }
                setAlerm(dailyTakeFlag);
            } else if (requestCode == 600) {
                // Defaults when extras are missing: round shape drawable, form code 1 and position
                // 0 for both shape and color.
                selShape = data.getIntExtra("Shape", R.drawable.ic_round_rx);
                selColor = data.getStringExtra("Color");
                SelType = data.getIntExtra("SelType", 1);
                selColorPos = data.getIntExtra("selColorPos", 0);
                selShapePos = data.getIntExtra("selShapePos", 0);
                typeSelName = data.getStringExtra("typeSelName");

                // Form code 2 hides all four dose-count rows whatever the frequency; other codes
                // show all four.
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

                // selColor must be a string Color.parseColor accepts, such as "#RRGGBB", or this
                // call throws.
                llSelMedicine.setBackgroundColor(Color.parseColor(selColor));
                imageViewSelMedicine.setBackgroundResource(selShape);
            }
        }
    }

    /**
     * Adds the reverse slide animation also used by the toolbar up arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Schedules one daily alarm for a dose. The date comes from the start date label.
     * Hours and minutes are 12-hour values, and the
     * AM/PM half is taken from the last two characters of the time label.
     */
    public void startAlert(long id, int date, String time, int hours, int minutes, int count) {

        // Truncates the id (epoch milliseconds plus medicine id) to an int. The same truncated
        // value is the PendingIntent request code and the DataMedModel id, so each dose's alarm
        // and its stored row share one key.
        int timeId = (int) id;

        // Starts at now; if the start label does not parse, the alarm keeps today's month and
        // year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        try {
            calendar.setTime(new SimpleDateFormat("MMM dd, yyyy").parse(textViewStartDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // date is the start label's own day of month as saveData passes it, so this normally
        // leaves the day unchanged.
        calendar.set(Calendar.DAY_OF_MONTH, date);
        // HOUR takes 0 to 11, so hours 12 becomes 0: "12:0 pm" lands on noon and "12:0 am" on
        // midnight.
        calendar.set(Calendar.HOUR, hours % 12);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        // Only the last two characters of the label are read, which match the "am" and "pm"
        // endings written by setAlerm and getCurrentTime.
        LogM.e("AMPM:" + (time.substring(Math.max(time.length() - 2, 0))));
        LogM.e("Time Date Alarm:" + hours + "," + minutes);
        // The half of day is applied together with HOUR, so it is what moves "9:0 pm" from 9:00 to
        // 21:00. Labels shorter than two characters keep the calendar's existing half of day.
        if (!TextUtils.isEmpty(time) && time.length() > 1) {
            if (time.substring(Math.max(time.length() - 2, 0)).equals("am")) {
                calendar.set(Calendar.AM_PM, Calendar.AM);
            } else {
                calendar.set(Calendar.AM_PM, Calendar.PM);
            }
        }

        Log.e("Alarm ring", "--");
        Intent alarmIntent = new Intent(this, MyBroadcastReceiver.class);
        alarmIntent.putExtra("id", timeId);

        // With the same request code and FLAG_UPDATE_CURRENT, a later call replaces the earlier
        // PendingIntent's extras instead of adding another, so equal ids share one alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), timeId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Repeats roughly once a day from the first trigger; the inexact form lets the system
        // shift delivery, and a first trigger already in the past fires soon after scheduling.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Sends the stored session id, or "0" when none is stored, together with the medicine name; a
     * progress dialog is shown and both callbacks dismiss it.
     */
    private void AddNewMedicine(String DrugName) {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().updateUserDrugReminder(Pref.getValue(activity, PrefKey.SessionID, "0"), DrugName).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, "Unable to save medicine. Please try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Log.e("response:", "--" + response.body());
                progressUtils.dismissProgressDialog();
                // The medicine is stored locally only after a successful server reply. A failure
                // closes the progress dialog and shows a message.
                if (response.isSuccessful()) {
                    // realm is closed in onDestroy, so a reply that arrives after the screen is
                    // gone skips the local write.
                    if (!realm.isClosed())
                        saveData();
                } else {
                    Toast.makeText(activity, "Unable to save medicine. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
