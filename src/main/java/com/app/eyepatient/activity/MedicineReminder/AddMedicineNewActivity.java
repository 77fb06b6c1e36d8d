/*
 * Builds a medicine reminder from a form and stores it on the device. On start the form opens the
 * drug list screen, and that screen's result fills in the name, shape, color, unit, duration and
 * dose frequency. setFeqPerDay and setAlerm then lay out the dose rows and fill doseModels with
 * default times, and the time picker dialog replaces single slots of that list through
 * getCurrentTime. On save, onClick checks the fields and, depending on isAddedAPI, may first
 * report the drug to the server through AddNewMedicine. saveData then writes one DataModel with a
 * DataMedModel row per dose into Realm, while startAlert registers a repeating AlarmManager
 * broadcast for each dose. Most state lives in fields shared by these methods, such as doseModels,
 * dailyTakeFlag, SelType, forUnit and the night and monthly flags, so the order of these calls
 * decides what gets saved.
 */
package com.app.eyepatient.activity.MedicineReminder;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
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
 * Each tappable view registered in initView sends its clicks to onClick, which chooses the action
 * by view id.
 */
public class AddMedicineNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Opened in onCreate after Realm.init and closed in onDestroy. AddNewMedicine checks isClosed
     * before saving because its network callback can arrive after the activity is gone.
     */
    Realm realm;
    private Toolbar toolbar;
    private TextView textViewName;
    private LinearLayout llShapeColorMain;
    private LinearLayout llSelMedicine;
    private ImageView imageViewSelMedicine;

    //Select Does
    private final ArrayList<String> unitArray = new ArrayList<>();
    /**
     * The four numbered unit spinners copy each other's selection, so every dose row shows the
     * same unit. spinnerUnit11 shares their adapter but is not part of that copying.
     */
    private Spinner spinnerUnit11, spinnerUnit1, spinnerUnit2, spinnerUnit3, spinnerUnit4;
    private LinearLayout llDaily;
    private LinearLayout llPeriodic;
    private TextView textViewDaily;
    private TextView textViewPeriodic;
    private LinearLayout llDoes;
    private LinearLayout llDailyMain;
    private LinearLayout llPeriodicMain;
    private LinearLayout llDailyOne;
    private LinearLayout llDailyTwo;
    private LinearLayout llDailyThree;
    private LinearLayout llDailyFour;
    private TextView textViewDailyOne;
    private TextView textViewDailyTwo;
    private TextView textViewDailyThree;
    private TextView textViewDailyFour;

    //Period Main
    private LinearLayout llPeriodMain;
    /**
     * Take fields for dose rows one to four. setAlerm, saveData and the save checks read them with
     * Integer.parseInt, so they must hold integer text when those run.
     */
    private EditText textViewTake1, textViewTake2, textViewTake3, textViewTake4;
    private Spinner spinnerDelay;
    /**
     * Time labels for dose rows one to four. They show setAlerm's default times until a time is
     * picked in the dialog, and checkBeforeDateTime reads one of them.
     */
    private TextView textView1, textView2, textView3, textView4;

    /**
     * Time label of the periodic layout. Its dialog writes into slot 0 of doseModels, the same
     * slot as the first daily dose.
     */
    private TextView textView11;
    /**
     * Take field of the periodic layout. saveData stores it as the period gap, and the save check
     * requires a positive integer here when everyDay is false.
     */
    private EditText textViewTake11;

    /**
     * Dose total for saveData. A blank field counts as 1.
     */
    private EditText textViewTake111;
    /**
     * How many days, weeks or months the course lasts, depending on forUnit. The save check
     * requires a positive integer, and saveData adds it to the start date to get the end date.
     */
    private EditText editTextForDays;
    private TextView textViewForDays;
    private LinearLayout llFor;
    private LinearLayout llForDay;
    private LinearLayout llForWeek;
    private LinearLayout llForMonth;
    private LinearLayout llForOngoing;
    private TextView textViewForDay;
    private TextView textViewForWeek;
    private TextView textViewForMonth;
    private TextView textViewForOngoing;
    private LinearLayout llReminder;
    private LinearLayout llStartDate;
    private TextView textViewStartDate;

    //For Time
    private Spinner spinnerForTime;
    /**
     * Labels for spinnerForTime. Each label's index becomes forUnit: 0 is days, 1 weeks, 2 months
     * and 3 ongoing.
     */
    private final ArrayList<String> forTimeArray = new ArrayList<>();

    private SwitchCompat switchReminder;

    private LinearLayout ll1, ll2, ll3, ll4;
    private LinearLayout llDose1, llDose2, llDose3, llDose4;
    private ImageView imageViewHideShow;
    private Button buttonSave;

    /**
     * One InsertModel per dose, where index i belongs to row i + 1. setAlerm rebuilds the whole
     * list, getCurrentTime replaces one slot, and saveData turns each entry into a stored row and
     * an alarm.
     */
    ArrayList<InsertModel> doseModels = new ArrayList<>();
    /**
     * True for the daily layout and false for the periodic one. It decides which take fields the
     * save check reads and is stored on the medicine.
     */
    boolean everyDay = true;
    /**
     * Today's year, month (zero-based) and day. They are refreshed each time the date picker opens
     * and used as its starting date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * Tracks whether the dose section is collapsed. The arrow in onClick flips it together with
     * the visibility of llDoes.
     */
    private boolean isDoseHide = true;
    private TimePicker timepicker;
    /**
     * Counter behind the dialog's plus and minus buttons. It is shared by every dialog, so a new
     * dialog counts on from the last value, and minus never takes it below 1.
     */
    private int take = 1;
    /**
     * Number of dose rows shown, from 1 to 4. The save check reads the first dailyTakeFlag take
     * fields, and checkBeforeDateTime checks the time label of row dailyTakeFlag.
     */
    private int dailyTakeFlag = 1;
    /**
     * Frequency label written to the medicine in saveData. setFeqPerDay sets it together with
     * dailyTakeFlag.
     */
    private String PerDay = "Once daily";
    /**
     * Duration unit code: 0 is days, 1 weeks, 2 months and 3 ongoing. Both spinnerForTime and the
     * llFor buttons set it, and saveData uses it to compute the end date.
     */
    private int forUnit = 0;
    /**
     * Drawable resource id of the chosen shape, 0 until one is chosen. The save check rejects 0
     * only when selColor is also empty.
     */
    private int selShape = 0;
    private int selShapePos;
    /**
     * Color string given to Color.parseColor, stored with a leading "#", for example "#FFFFFF"
     * when the list screen returns no color.
     */
    private String selColor = "";
    private int selColorPos;
    private String typeSelName;
    /**
     * Copy of the "from" extra from the list screen. With 0 the save writes only to Realm, and
     * with any other value AddNewMedicine calls the server first.
     */
    private int isAddedAPI = 0;
    /**
     * Medicine type number. The list result maps drop 1, ointment 2, pill 3, injection 5, syrup 6,
     * powder 7 and inhaler 8. Type 2 hides the dose-amount rows.
     */
    private int SelType;
    /**
     * Set for the "qhs" regimen. setAlerm then places the single default dose 13 hours after
     * 08:00, at 21:00.
     */
    private boolean isNightMed = false;
    /**
     * Set for the "monthly" regimen. startAlert then pushes a past trigger forward by a month's
     * days and repeats it monthly instead of daily.
     */
    private boolean isMonthMed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Realm.init must run before getDefaultInstance. initView comes last because it binds
        // every view and also launches the list screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medicine_new);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Medicine");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Realm.init(this);
        realm = Realm.getDefaultInstance();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an open instance is closed, so a null or already closed realm is left alone.
        if (realm != null && !realm.isClosed())
            realm.close();
    }

    /**
     * Sends the drug name with the stored session id, which is "0" when none is stored, and writes
     * to Realm only after a successful response. Retrofit's enqueue delivers these callbacks on
     * the Android main thread, so the Toasts and the view reads in saveData run on the UI thread.
     */
    private void AddNewMedicine(String medName) {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().updateUserDrugReminder(Pref.getValue(activity, PrefKey.SessionID,"0"), medName).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Log.e("response:", "--" + response.body());
                progressUtils.dismissProgressDialog();
                // Any 2xx status is enough to save. The response body is only logged, not checked.
                if (response.isSuccessful()) {
                    // If onDestroy already closed realm, for example because the user left during
                    // the request, the local save is skipped.
                    if (!realm.isClosed())
                        saveData();
                } else {
                    Toast.makeText(activity, "Could not save medicine. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // On a network failure nothing is saved and the form stays open, so the user can
                // press save again.
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, "Could not save medicine. Please check your connection and try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Calls finish after the default back handling so the reverse slide animation is applied.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Parses both strings with "MMM dd, yyyy hh:mm a" in the default locale and returns true only
     * when d1 is strictly earlier. Equal instants, a later d1, or either string failing to parse
     * all return false. For example, the same day at 09:00 AM against 09:30 AM gives true, and
     * swapping them gives false.
     */
    public static boolean CheckDates(String d1, String d2) {
        Log.e("Date", ":" + d1 + "," + d2);
        SimpleDateFormat dfDate = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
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
     * Compares now with the start date plus the time label of row number dailyTakeFlag only. With
     * 3 doses only textView3 is tested. A flag outside 1–4 returns true.
     */
    private boolean checkBeforeDateTime() {
        if (dailyTakeFlag == 1) {
            if (!isCheck(textView1.getText().toString()))
                return false;
        }
        if (dailyTakeFlag == 2) {
            if (!isCheck(textView2.getText().toString()))
                return false;
        }
        if (dailyTakeFlag == 3) {
            if (!isCheck(textView3.getText().toString()))
                return false;
        }
        if (dailyTakeFlag == 4) {
            if (!isCheck(textView4.getText().toString()))
                return false;
        }
        return true;
    }

    private void initView() {
        // Binds views and click targets, fills the unit and duration lists, wires the spinners,
        // sets default time and date labels, and finally opens the drug list screen.
        LinearLayout llDrugName = findViewById(R.id.llDrugName);
        llDrugName.setOnClickListener(this);
        textViewName = findViewById(R.id.textViewName);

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
        llDoes = findViewById(R.id.llDoes);

        llDailyMain = findViewById(R.id.llDailyMain);
        llPeriodicMain = findViewById(R.id.llPeriodicMain);

        imageViewHideShow = findViewById(R.id.imageViewHideShow);
        imageViewHideShow.setOnClickListener(this);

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

        // The list is cleared first so it holds exactly these six labels. Their order matters,
        // because the spinners use the index and onActivityResult matches DrugUnit text against
        // these labels.
        unitArray.clear();
        unitArray.add("unit");
        unitArray.add("ml");
        unitArray.add("drop(s)");
        unitArray.add("tea spoon");
        unitArray.add("table spoon");
        unitArray.add("puff");

        // Each label's index is the forUnit code used by saveData's end-date switch.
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

        //For Time
        spinnerForTime = findViewById(R.id.spinnerForTime);
        ArrayAdapter arrayForTimeAdp = new ArrayAdapter(activity, R.layout.spinner_text, forTimeArray);
        arrayForTimeAdp.setDropDownViewResource(R.layout.spinner_item);
        spinnerForTime.setAdapter(arrayForTimeAdp);
        // Keeps forUnit in step with the spinner. The llFor buttons set forUnit directly without
        // moving this spinner.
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

        // One adapter serves all five unit spinners, so a given index means the same unit in each
        // of them.
        ArrayAdapter arrayAdp = new ArrayAdapter(activity, R.layout.spinner_text, unitArray);
        arrayAdp.setDropDownViewResource(R.layout.spinner_item);
        spinnerUnit11.setAdapter(arrayAdp);

        spinnerUnit1.setAdapter(arrayAdp);
        spinnerUnit2.setAdapter(arrayAdp);
        spinnerUnit3.setAdapter(arrayAdp);
        spinnerUnit4.setAdapter(arrayAdp);


        // Each of the four listeners sets all four spinners to the picked index, so they always
        // show the same unit. saveData takes the medicine's unit from spinnerUnit1 alone.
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

        spinnerDelay = findViewById(R.id.spinnerDelay);
        // Frequency choices come from the time_array resource. spinnerSelectListner maps indexes
        // 0–3 to one to four doses a day.
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(this, R.array.time_array, R.layout.spinner_text);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerDelay.setAdapter(arrayAdapter);

        // The listener goes on after the adapter, so selecting index 0 applies once-daily through
        // setFeqPerDay(1) and builds the first default dose.
        spinnerSelectListner();

        textViewTake1 = findViewById(R.id.textViewTake1);
        textViewTake2 = findViewById(R.id.textViewTake2);
        textViewTake3 = findViewById(R.id.textViewTake3);
        textViewTake4 = findViewById(R.id.textViewTake4);
        textViewTake11 = findViewById(R.id.textViewTake11);
        textView11 = findViewById(R.id.textView11);
        textView11.setOnClickListener(this);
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

        // The default time text uses the device's local zone and the "hh:mm a" pattern. This
        // gives a 12-hour hour followed by a marker, such as "03:07 PM".
        Date currentTime = Calendar.getInstance().getTime();
        DateFormat df = new SimpleDateFormat("hh:mm a");
        df.setTimeZone(TimeZone.getDefault());
        String time = df.format(currentTime);
        // The periodic time label and the four row labels start at the current local time until
        // setAlerm or the dialog replaces them.
        textView11.setText(time);

        textView1.setText(time);
        textView2.setText(time);
        textView3.setText(time);
        textView4.setText(time);

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        String pickedDate;
        pickedDate = mDay + "-" + (mMonth + 1) + "-" + mYear;
        Log.e("Date", ":" + pickedDate);
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = inputFormat.parse(pickedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");
        String outputDateStr = outputFormat.format(date);
        textViewStartDate.setText(outputDateStr);

        // The list screen opens at once with from 0 and request code 500. onActivityResult fills
        // the form from its result.
        Intent i = new Intent(activity, AddMedicineListActivity.class);
        i.putExtra("from", 0);
        startActivityForResult(i, 500);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Joins the start-date label and the given time into "MMM dd, yyyy hh:mm a" text. It returns
     * true when that moment is after now, comparing to the minute because now is formatted without
     * seconds. For example, a start date of today with now at 10:15 AM and endTime "09:00 AM"
     * gives false.
     */
    private boolean isCheck(String endTime) {
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat dfDate = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
        String time = dfDate.format(currentTime);
        String newTime = textViewStartDate.getText().toString() + " " + endTime;
        boolean isSave = false;
        Log.e("Date", ":" + time + "-" + newTime);

        isSave = CheckDates(time, newTime);
        Log.e("isSave", ":" + isSave);
        return isSave;
    }

    /**
     * Runs one synchronous Realm transaction on realm, and bgRealm is that same instance. It reads
     * the form views directly, creates the medicine and its dose rows, schedules an alarm per
     * dose, and then finishes the activity.
     */
    private void saveData() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Parses the dateTime strings that setAlerm and getCurrentTime build, such as
                // "yyyy-03-7 21:0:00".
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                try {
                    // The new id is the largest stored id plus 1. An empty table makes max return
                    // null, so the first medicine gets id 1, and a table whose largest id is 4
                    // gives 5.
                    Number currentIdNum = bgRealm.where(DataModel.class).max("id");
                    int medId;
                    if (currentIdNum == null) {
                        medId = 1;
                    } else {
                        medId = currentIdNum.intValue() + 1;
                    }

                    DataModel medicine = bgRealm.createObject(DataModel.class);
                    medicine.setId(medId);
                    medicine.setTitle(textViewName.getText().toString());
                    medicine.setShape(selShape);
                    medicine.setColor(selColor);
                    medicine.setPerDay(PerDay);
                    medicine.setType(SelType);
                    medicine.setTypeName(typeSelName);
                    medicine.setSelColorPos(selColorPos);
                    medicine.setSelShapePos(selShapePos);
                    // The medicine's unit comes from spinnerUnit1 only. Each dose row instead gets
                    // the unit saved in its own dose model.
                    medicine.setUnit(spinnerUnit1.getSelectedItem().toString());
                    Log.e("isEveryDay", "--" + everyDay);
                    medicine.setEveryDay(everyDay);

                    // The period gap and the number of periods are stored only when their fields
                    // are not blank. When they are set, they must be integer text.
                    if (!TextUtils.isEmpty(textViewTake11.getText().toString()))
                        medicine.setPeriodGap(Integer.parseInt(textViewTake11.getText().toString()));

                    if (!TextUtils.isEmpty(editTextForDays.getText().toString()))
                        medicine.setNoOfPeriod(Integer.parseInt(editTextForDays.getText().toString()));

                    medicine.setPeriodunit(forUnit);
                    medicine.setReminder(switchReminder.isChecked());
                    medicine.setStartDate(textViewStartDate.getText().toString());

                    // Collects the managed dose rows. They are attached to the medicine after the
                    // loop ends.
                    RealmList<DataMedModel> items = new RealmList<>();

                    for (int i = 0; i < doseModels.size(); i++) {
                        Date date = null;

                        // Each dose's stored dateTime text gives its instant. With medId 5 and a
                        // dose instant of T milliseconds, alarmTime is T + 5.
                        date = format.parse(doseModels.get(i).getDateTime());

                        // The medicine id is added, so two medicines with a dose at the same time
                        // get apart dose ids and alarms.
                        long alarmTime = date.getTime() + medId;
                        Log.e("date sel:", "--" + date.getTime());

                        // A blank total field counts as a total of 1.
                        int total = TextUtils.isEmpty(textViewTake111.getText().toString()) ? 1 : Integer.parseInt(textViewTake111.getText().toString());

                        // The end date is the start date plus the course length. For example, 2
                        // with weeks adds 14 days, 3 with months adds 90 days, and ongoing always
                        // adds 10000 days whatever editTextForDays says.
                        SimpleDateFormat inputFormatter = new SimpleDateFormat("MMM dd, yyyy");
                        Calendar c = Calendar.getInstance();
                        try {
                            String dt = textViewStartDate.getText().toString();  // Start date
                            c.setTime(inputFormatter.parse(dt));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The days, weeks and months branches parse editTextForDays, which the
                        // save check has already required to be a positive integer.
                        if (forUnit == 0) {
                            c.add(Calendar.DATE, Integer.parseInt(editTextForDays.getText().toString()));  // number of days to add
                        } else if (forUnit == 1) {
                            c.add(Calendar.DATE, Integer.parseInt(editTextForDays.getText().toString()) * 7);  // number of days to add
                        } else if (forUnit == 2) {
                            c.add(Calendar.DATE, Integer.parseInt(editTextForDays.getText().toString()) * 30);  // number of days to add
                        } else if (forUnit == 3) {
                            c.add(Calendar.DATE, 10000);  // number of days to add
                        }

                        // The end date uses the same "MMM dd, yyyy" form as the start date, so
                        // both can be compared as text of one format.
                        String endDate = inputFormatter.format(c.getTime());
                        Log.e("StartDate", ":" + textViewStartDate.getText().toString());
                        Log.e("EndDate", ":" + endDate);

                        // get day of month
                        int day = 0;
                        try {
                            Date date1 = inputFormatter.parse(textViewStartDate.getText().toString()); // Parsing time strings from which is your date format
                            System.out.println(date1); // Displays parsed date form date1
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date1); // Assign your parsed date to calender
                            day = calendar.get(Calendar.DAY_OF_MONTH); // Retrieves the day of month
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The alarm is registered before the row is created, and both use the same
                        // alarmTime.
                        startAlert(alarmTime, day, doseModels.get(i).getTime(), doseModels.get(i).getSelHour(), doseModels.get(i).getSelMin(), total);


                        DataMedModel itemModel = bgRealm.createObject(DataMedModel.class);
                        // The row id is alarmTime narrowed to int, the same value startAlert uses
                        // as the PendingIntent request code, so a row can be matched to its alarm.
                        itemModel.setId((int)alarmTime);
                        itemModel.setTime(doseModels.get(i).getTime());
                        itemModel.setTitle(doseModels.get(i).getName());
                        // The pill count is read from the take field of the matching row. Indexes
                        // beyond 3 get no count.
                        if (i == 0)
                            itemModel.setNumberOfPill(Integer.parseInt(textViewTake1.getText().toString()));
                        else if (i == 1)
                            itemModel.setNumberOfPill(Integer.parseInt(textViewTake2.getText().toString()));
                        else if (i == 2)
                            itemModel.setNumberOfPill(Integer.parseInt(textViewTake3.getText().toString()));
                        else if (i == 3)
                            itemModel.setNumberOfPill(Integer.parseInt(textViewTake4.getText().toString()));

                        itemModel.setMedId(medId);
                        itemModel.setDateTime(doseModels.get(i).getDateTime());
                        itemModel.setUnit(doseModels.get(i).getUnit());
                        itemModel.setStartDate(textViewStartDate.getText().toString());
                        itemModel.setEndDate(endDate);
                        items.add(itemModel);
                    }
                    // Attaches the collected dose rows to the medicine inside the same
                    // transaction.
                    medicine.setDataModel(items);
                    // finish only asks the activity to close. The transaction still commits when
                    // execute returns.
                    finish();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds doseModels from scratch for size doses and resets the row labels. Times start from
     * 08:00 today: one dose stays at 08:00 (21:00 for a night dose), two give 09:00 and 21:00,
     * three give 07:00, 12:00 and 19:00, and four give 08:00, 12:00, 16:00 and 20:00.
     */
    private void setAlerm(int size) {
        Log.e("Size", ":" + size);
        doseModels.clear();
        for (int i = 0; i < size; i++) {

            // Only hour and minute are set, so seconds keep their current value, but the dateTime
            // text always ends in ":00".
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);

            if (size == 1) {
                // isNightMed is consumed here for a single dose, so a later frequency change falls
                // back to 08:00. isMonthMed stays for the save, which repeats the dose monthly.
                if (!isNightMed) {

                    calendar.add(Calendar.MINUTE, 0);
                } else {
                    isNightMed = false;
                    calendar.add(Calendar.HOUR, 13);     // 13 hours
                }
            } else if (size == 2) {
                if (i == 0) {
                    calendar.add(Calendar.HOUR, 1);     // 1 hours
                } else {
                    calendar.add(Calendar.HOUR, 13);     // 13 hours
                }

            } else if (size == 3) {
                if (i == 0) {
                    calendar.add(Calendar.HOUR, -1);
                } else if (i == 1) {
                    calendar.add(Calendar.HOUR, 4);     // 4 hours
                } else {
                    calendar.add(Calendar.HOUR, 11);     // 11 hours
                }

            } else if (size == 4) {
                if (i == 0) {
                    calendar.add(Calendar.HOUR, 0);
                } else if (i == 1) {
                    calendar.add(Calendar.HOUR, 4);
                } else if (i == 2) {
                    calendar.add(Calendar.HOUR, 8);
                } else {
                    calendar.add(Calendar.HOUR, 12);
                }

            } else if (size == 5) {
                if (i == 4) {
                    calendar.add(Calendar.HOUR, 13);
                }
            } else if (size == 6) {
                if (i == 5) {
                    calendar.add(Calendar.HOUR, 12);
                }
            }

            // The "h" pattern gives a 1–12 hour, and parsing the minute to int drops its leading
            // zero. So 21:00 yields selHour 9, selMinute 0 and time "9:0 pm". The marker uses the
            // default locale, and any marker other than "AM" becomes pm.
            SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
            SimpleDateFormat hourFormat = new SimpleDateFormat("h");
            SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
            SimpleDateFormat amPmFormat = new SimpleDateFormat("a");
            selHour = Integer.parseInt(hourFormat.format(calendar.getTime()));
            selMinute = Integer.parseInt(minuteFormat.format(calendar.getTime()));
            String time;
            if (amPmFormat.format(calendar.getTime()).equals("AM")) {
                time = selHour + ":" + selMinute + " am";
            } else {
                time = selHour + ":" + selMinute + " pm";
            }

            LogM.e("HHMM:" + selHour + ":" + selMinute + ":" + time);
            // The month is zero-padded below 10, but the day and the minute are not. The hour
            // comes from HOUR_OF_DAY, so 21:00 on day 7 of month 3 becomes "yyyy-03-7 21:0:00"
            // with the real year.
            if (calendar.get(Calendar.MONTH) + 1 <= 9) {
                dateTime = calendar.get(Calendar.YEAR) + "-0" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + selMinute + ":00";
            } else {
                dateTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + selMinute + ":00";
            }

            LogM.e("Time:--" + time);

            // The row labels are overwritten with the defaults, so changing the frequency discards
            // times picked earlier.
            if (i == 0)
                textView1.setText(time);
            else if (i == 1)
                textView2.setText(time);
            else if (i == 2)
                textView3.setText(time);
            else if (i == 3)
                textView4.setText(time);

            InsertModel model = new InsertModel();
            model.setName(textViewName.getText().toString());
            model.setDateTime(dateTime);
            model.setTime(time);
            model.setSelHour(selHour);
            model.setSelMin(selMinute);

            // Take fields are parsed as int, so a blank or non-integer field throws
            // NumberFormatException here.
            if (i == 0) {
                model.setNoOfMeds(Integer.parseInt(textViewTake1.getText().toString()));
                model.setUnit(spinnerUnit1.getSelectedItem().toString());
            } else if (i == 1) {
                model.setNoOfMeds(Integer.parseInt(textViewTake2.getText().toString()));
                model.setUnit(spinnerUnit2.getSelectedItem().toString());
            } else if (i == 2) {
                model.setNoOfMeds(Integer.parseInt(textViewTake3.getText().toString()));
                model.setUnit(spinnerUnit3.getSelectedItem().toString());
            } else if (i == 3) {
                model.setNoOfMeds(Integer.parseInt(textViewTake4.getText().toString()));
                model.setUnit(spinnerUnit4.getSelectedItem().toString());
            }

            // After clear, inserting at index i always appends, so list order follows i.
            doseModels.add(i, model);
        }
    }

    /**
     * Scratch value that setAlerm and getCurrentTime write just before each model copies it. It
     * holds no lasting state.
     */
    String dateTime;

    /**
     * Applies a frequency choice. Values 1–4 are one to four doses a day. Value 5 is the bedtime
     * regimen and value 6 the monthly one; both show a single row and set dailyTakeFlag to 1, and
     * setAlerm builds their one dose.
     */
    private void setFeqPerDay(int freq) {
        if (freq == 1) {
            PerDay = "Once daily";
            dailyTakeFlag = 1;
            // The chosen frequency button gets the white background and primary-color text, and
            // the others get the border background and white text.
            llDailyOne.setBackgroundResource(R.drawable.button_bg_white_med_rx);
            llDailyTwo.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDailyThree.setBackgroundResource(R.drawable.button_bg_border_med_rx);
            llDailyFour.setBackgroundResource(R.drawable.button_bg_border_med_rx);

            textViewDailyOne.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewDailyTwo.setTextColor(getResources().getColor(R.color.white));
            textViewDailyThree.setTextColor(getResources().getColor(R.color.white));
            textViewDailyFour.setTextColor(getResources().getColor(R.color.white));

            // Rows ll1 to ll4 show one time row per dose.
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);

            // Type 2, which the list result gives for an ointment, hides the dose-amount rows.
            if (SelType == 2) {
                llDose1.setVisibility(View.GONE);
            } else {
                llDose1.setVisibility(View.VISIBLE);
            }

            // setAlerm runs after dailyTakeFlag is set, so doseModels and the labels match the
            // rows just shown.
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
        } else if (freq == 5) {
            // The bedtime regimen uses the once-daily layout. Its 21:00 default comes from
            // isNightMed inside setAlerm.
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

            if (SelType != 2) {
                llDose1.setVisibility(View.VISIBLE);
            } else {
                llDose1.setVisibility(View.GONE);
            }

            setAlerm(1);
        } else if (freq == 6) {
            // The monthly regimen also shows a single row. The monthly repeat itself comes from
            // isMonthMed in startAlert, not from this label.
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

            if (SelType != 2) {
                llDose1.setVisibility(View.VISIBLE);
            } else {
                llDose1.setVisibility(View.GONE);
            }
            setAlerm(1);
        }
    }

    /**
     * Spinner indexes 0–3 map to frequencies 1–4, and any other index does nothing. Frequencies 5
     * and 6 are reached only from onActivityResult.
     */
    private void spinnerSelectListner() {
        spinnerDelay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    setFeqPerDay(1);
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
     * Reads the open dialog's picker and turns its 24-hour value into 12-hour text. Hour 0 becomes
     * 12 am, 1–11 stay am, 12 is pm, and 13–23 lose 12 and become pm. For example, 15:07 gives
     * "3:07 pm" with selHour 3 and selMinute 7.
     */
    public String getCurrentTime(int frequency, String take) {
        int hour, minute;
        hour = timepicker.getCurrentHour();
        minute = timepicker.getCurrentMinute();

        LogM.e("Time:" + selHour + ":" + selMinute);

        String time, format;

        format = "am";
        if (hour > 12) {
            hour -= 12;
            format = "pm";
        } else if (hour == 0) {
            hour += 12;
            format = "am";
        } else if (hour == 12) {
            format = "pm";
        }

        String minuteStr;
        // Unlike setAlerm, the minute in the returned text is padded to two digits.
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
           minuteStr = String.valueOf(minute);
        }


        time = hour + ":" + minuteStr + " " + format;
        selHour = hour;
        selMinute = minute;


        LogM.e("Time:" + selHour + ":" + selMinute);

        // The stored dateTime always uses today's date with the picker's 24-hour time, so a
        // morning and an evening dose keep apart ids. The am/pm text is kept separately in the model.
        Calendar calendar = Calendar.getInstance();

        if (calendar.get(Calendar.MONTH) + 1 <= 9) {
            dateTime = calendar.get(Calendar.YEAR) + "-0" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE) + " " + timepicker.getCurrentHour() + ":" + selMinute + ":00";
        } else {
            dateTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE) + " " + timepicker.getCurrentHour() + ":" + selMinute + ":00";
        }

        LogM.e("Time:--" + time);
        InsertModel model;
        // Frequencies 1 and 5 replace slot 0, and 2 to 4 replace slots 1 to 3. The code removes an
        // entry and then inserts at the same index. Inserting at index k needs at least k entries
        // already, which setAlerm provides for every row it shows.
        if (frequency == 1 || frequency == 5) {
            if (doseModels.size() > 0) {
                doseModels.remove(0);
            }

            model = new InsertModel();
            model.setName(textViewName.getText().toString());
            model.setDateTime(dateTime);
            model.setTime(time);
            model.setSelHour(selHour);
            model.setSelMin(selMinute);
            model.setUnit(spinnerUnit1.getSelectedItem().toString());
            // The take text is parsed as a double, so the dialog's take field must hold numeric
            // text. The unit comes from the spinner of the same row.
            model.setNoOfMeds(Double.parseDouble(take));
            doseModels.add(0, model);
        } else if (frequency == 2) {
            if (doseModels.size() > 1) {
                doseModels.remove(1);
            }

            model = new InsertModel();
            model.setName(textViewName.getText().toString());
            model.setDateTime(dateTime);
            model.setTime(time);
            model.setSelHour(selHour);
            model.setSelMin(selMinute);
            model.setUnit(spinnerUnit2.getSelectedItem().toString());
            model.setNoOfMeds(Double.parseDouble(take));
            doseModels.add(1, model);
        } else if (frequency == 3) {
            if (doseModels.size() > 2) {
                doseModels.remove(2);
            }

            model = new InsertModel();
            model.setName(textViewName.getText().toString());
            model.setDateTime(dateTime);
            model.setTime(time);
            model.setSelHour(selHour);
            model.setSelMin(selMinute);
            model.setUnit(spinnerUnit3.getSelectedItem().toString());
            model.setNoOfMeds(Double.parseDouble(take));
            doseModels.add(2, model);
        } else if (frequency == 4) {
            if (doseModels.size() > 3) {
                doseModels.remove(3);
            }

            model = new InsertModel();
            model.setName(textViewName.getText().toString());
            model.setDateTime(dateTime);
            model.setTime(time);
            model.setSelHour(selHour);
            model.setSelMin(selMinute);
            model.setUnit(spinnerUnit4.getSelectedItem().toString());
            model.setNoOfMeds(Double.parseDouble(take));
            doseModels.add(3, model);
        }

        return time;
    }

    /**
     * The last 12-hour hour and minute computed by setAlerm or getCurrentTime. Each new dose model
     * copies them right away.
     */
    int selHour;
    int selMinute;

    /**
     * Opens a time and amount dialog for one row. Set copies the amount into that row's take field
     * and then writes the time returned by getCurrentTime into the label. Cancel changes nothing.
     * The timepicker field points at this dialog's picker until another dialog opens.
     */
    public void timePickerDialog(TextView textTime, TextView textTake, int frequency) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_timepicker);
        timepicker = dialog.findViewById(R.id.timePicker);

        // Only the display is 12-hour. getCurrentHour still returns 0–23, which getCurrentTime
        // relies on.
        timepicker.setIs24HourView(Boolean.FALSE);

        TextView textViewSet = dialog.findViewById(R.id.textViewSet);
        TextView textViewMinus = dialog.findViewById(R.id.textViewMinus);
        TextView textViewPlus = dialog.findViewById(R.id.textViewPlus);
        EditText editTextTake = dialog.findViewById(R.id.editTextTake);

        editTextTake.setText(editTextTake.getText().toString());
        textViewMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus stops at 1, so the counter never reaches zero or below.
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

        TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        textViewSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is copied first, because getCurrentTime parses the text of textTake.
                textTake.setText(editTextTake.getText().toString());
                textTime.setText(getCurrentTime(frequency, textTake.getText().toString()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item falls through to the default handling. Only the home arrow closes the screen
        // here.
        if (item != null) {
            if (item.getItemId() == android.R.id.home) {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 500 is the drug list screen and 600 the shape and color screen. Any result other
        // than RESULT_OK leaves the form unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 500) {
                int from = data.getIntExtra("from", 0);
                if (from == 0) {
                    finish();
                }

                // DrugId defaults to 0 when missing, and with 0 the form is not filled from this
                // result.
                int drugId = data.getIntExtra("DrugId", 0);
                String drugName = data.getStringExtra("DrugName");
                String drugColor = data.getStringExtra("DrugColor");
                String drugShape = data.getStringExtra("DrugShape");

                String drugForm = data.getStringExtra("DrugForm");
                int drugFreqPerDay = data.getIntExtra("DrugFreqPerDay", 0);
                String drugUnit = data.getStringExtra("DrugUnit");
                String drugRegimen = data.getStringExtra("DrugRegimen");
                int duration = data.getIntExtra("Duration", 0);
                String strDuration = data.getStringExtra("DurationUnit");

                Log.e("DrugFreqPerDay", ":" + drugFreqPerDay);
                isAddedAPI = data.getIntExtra("from", 0);
                int freq = drugFreqPerDay;

                if (drugId != 0) {
                    textViewName.setText(drugName);
                    llShapeColorMain.setVisibility(View.VISIBLE);
                    // Shape is mapped only when DrugForm is not empty, and drugShape must then be
                    // present. Unknown shapes and an empty form both fall back to the pill
                    // drawable with type 3.
                    if (!TextUtils.isEmpty(drugForm)) {
                        if (drugShape.equals("drop")) {
                            selShape = R.drawable.ic_drop_rx;
                            SelType = 1;
                            typeSelName = "Drop";
                        } else if (drugShape.equals("injection")) {
                            selShape = R.drawable.ic_injection_rx;
                            SelType = 5;
                            typeSelName = "Injection";
                        } else if (drugShape.equals("ointment")) {
                            selShape = R.drawable.ic_ointment_rx;
                            SelType = 2;
                            typeSelName = "Ointment";
                        } else if (drugShape.equals("pill")) {
                            selShape = R.drawable.ic_round_rx;
                            SelType = 3;
                            typeSelName = "Pill";
                        } else if (drugShape.equals("syrup")) {
                            selShape = R.drawable.ic_syrup_rx;
                            SelType = 6;
                            typeSelName = "Syrup";
                        } else if (drugShape.equals("powder")) {
                            selShape = R.drawable.ic_powder_rx;
                            SelType = 7;
                            typeSelName = "Powder";
                        } else if (drugShape.equals("inhaler")) {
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

                    // The color arrives as hex digits without "#". The prefix is added so
                    // Color.parseColor accepts it, and white is used when no color is given.
                    if (!TextUtils.isEmpty(drugColor))
                        selColor = "#" + drugColor;
                    else
                        selColor = "#FFFFFF";

                    // Regimen codes qday, bid, tid, qid, qhs and monthly map to frequencies 1–6.
                    // An unknown code keeps freq at DrugFreqPerDay, which setFeqPerDay ignores
                    // unless it lies in 1–6. An empty regimen skips setFeqPerDay entirely.
                    if (!TextUtils.isEmpty(drugRegimen)) {
                        if (drugRegimen.equals("qday")) {
                            llDailyMain.setVisibility(View.VISIBLE);
                            isNightMed = false;
                            isMonthMed = false;
                            spinnerDelay.setSelection(0);
                            freq = 1;
                        } else if (drugRegimen.equals("bid")) {
                            llDailyMain.setVisibility(View.VISIBLE);
                            isNightMed = false;
                            isMonthMed = false;
                            spinnerDelay.setSelection(1);
                            freq = 2;
                        } else if (drugRegimen.equals("tid")) {
                            llDailyMain.setVisibility(View.VISIBLE);
                            isNightMed = false;
                            isMonthMed = false;
                            spinnerDelay.setSelection(2);
                            freq = 3;
                        } else if (drugRegimen.equals("qid")) {
                            llDailyMain.setVisibility(View.VISIBLE);
                            isNightMed = false;
                            isMonthMed = false;
                            spinnerDelay.setSelection(3);
                            freq = 4;
                        } else if (drugRegimen.equals("qhs")) {
                            llDailyMain.setVisibility(View.VISIBLE);
                            isNightMed = true;
                            isMonthMed = false;
                            freq = 5;
                        } else if (drugRegimen.equals("monthly")) {
                            llDailyMain.setVisibility(View.GONE);
                            // The monthly regimen hides the daily buttons, fills in 12 and selects
                            // months.
                            editTextForDays.setText("12");
                            isNightMed = false;
                            isMonthMed = true;
                            spinnerForTime.setSelection(2);
                            freq = 6;
                        }

                        setFeqPerDay(freq);
                    }

                    // DurationUnit must be present whenever DrugId is not 0, because equals is
                    // called on it directly. Codes d, w, m and o select spinner indexes 0–3, and
                    // the spinner's listener then updates forUnit.
                    if (strDuration.equals("d")) {
                        spinnerForTime.setSelection(0);
                    } else if (strDuration.equals("w")) {
                        spinnerForTime.setSelection(1);
                    } else if (strDuration.equals("m")) {
                        spinnerForTime.setSelection(2);
                    } else if (strDuration.equals("o")) {
                        spinnerForTime.setSelection(3);
                    }

                    // The returned duration goes into the field, replacing the 12 set for the
                    // monthly regimen.
                    editTextForDays.setText(String.valueOf(duration));

                    if (!TextUtils.isEmpty(drugUnit)) {

                        // The unit is matched by exact label text. If nothing matches, the
                        // spinners keep their current unit.
                        for (int i = 0; i < unitArray.size(); i++) {
                            if (drugUnit.equals(unitArray.get(i))) {
                                spinnerUnit1.setSelection(i);
                                spinnerUnit2.setSelection(i);
                                spinnerUnit3.setSelection(i);
                                spinnerUnit4.setSelection(i);
                            }
                        }
                    }

                    llSelMedicine.setBackgroundColor(Color.parseColor(selColor));
                    imageViewSelMedicine.setBackgroundResource(selShape);

                    llPeriodMain.setVisibility(View.VISIBLE);
                    llFor.setVisibility(View.VISIBLE);
                    // The start-date row is hidden, so the start date stays at the default that
                    // initView wrote.
                    llStartDate.setVisibility(View.GONE);
                    llReminder.setVisibility(View.VISIBLE);
                    buttonSave.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 600) {
                // The shape screen returns the drawable, the color string, the type and the list
                // positions. The color must be a string Color.parseColor accepts.
                selShape = data.getIntExtra("Shape", R.drawable.ic_round_rx);
                selColor = data.getStringExtra("Color");
                SelType = data.getIntExtra("SelType", 1);
                selColorPos = data.getIntExtra("selColorPos", 0);
                selShapePos = data.getIntExtra("selShapePos", 0);
                typeSelName = data.getStringExtra("typeSelName");

                if (SelType == 2) {
                    llDose1.setVisibility(View.GONE);
                } else {
                    llDose1.setVisibility(View.VISIBLE);
                }

                // Rows 2 to 4 copy the visibility of row 1, so a type-2 medicine hides every
                // dose-amount row.
                llDose2.setVisibility(llDose1.getVisibility());
                llDose3.setVisibility(llDose1.getVisibility());
                llDose4.setVisibility(llDose1.getVisibility());

                llSelMedicine.setBackgroundColor(Color.parseColor(selColor));
                imageViewSelMedicine.setBackgroundResource(selShape);
            }
        }
    }

    /**
     * Resource ids are not constant in library modules, which the lint warning about this switch
     * concerns.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imageViewHideShow:
                // Each tap flips the dose section between shown and hidden and swaps the arrow
                // icon to match.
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
            case R.id.llDaily:
                // Switching layouts changes everyDay, which decides the save checks and the stored
                // flag. doseModels is left as it was.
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
            // Each time label opens the dialog with its own take field and its slot number for
            // getCurrentTime.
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
            case R.id.textView11:
                // The periodic time label writes into its own fields and slot 0, the same slot
                // used by a single daily dose.
                timePickerDialog(textView11, textViewTake11, 5);
                break;
            case R.id.llDrugName:

                // from 1 tells the list screen the user opened it by choice, unlike the automatic
                // open in initView.
                intent = new Intent(activity, AddMedicineListActivity.class);
                intent.putExtra("from", 1);
                startActivityForResult(intent, 500);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.llPillShape:
                // The current SelType is passed so the shape screen can start from the current
                // type.
                intent = new Intent(activity, AddMedicineShapeActivity.class);
                intent.putExtra("selecteItemShape", 0);
                intent.putExtra("selecteItemColor", 0);
                intent.putExtra("typeSel", SelType);
                startActivityForResult(intent, 600);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.llForDay:
                // These buttons set forUnit and the unit label directly without moving
                // spinnerForTime.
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

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String pickedDate;
                                // Same conversion as in initView: a one-based month, parsed with
                                // "dd-MM-yyyy" and shown as "MMM dd, yyyy".
                                pickedDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                Log.e("Date", ":" + pickedDate);
                                SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
                                Date date = null;
                                try {
                                    date = inputFormat.parse(pickedDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");
                                String outputDateStr = outputFormat.format(date);
                                textViewStartDate.setText(outputDateStr);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.buttonSave:
                // The checks run in order and stop at the first failure: name, shape and color,
                // the take fields, the duration, and the start date.
                if (TextUtils.isEmpty(textViewName.getText().toString())) {
                    Toast.makeText(activity, "Please select Medicine Name!", Toast.LENGTH_SHORT).show();
                } else if (selShape == 0 && TextUtils.isEmpty(selColor))
                    Toast.makeText(activity, "Please select Medicine Shape and Color!", Toast.LENGTH_SHORT).show();
                else {
                    // Every take field up to the current dailyTakeFlag is checked. These fields
                    // must be blank or integer text, because Integer.parseInt throws on anything
                    // else.
                    if (everyDay && dailyTakeFlag >= 1 && (TextUtils.isEmpty(textViewTake1.getText().toString()) || Integer.parseInt(textViewTake1.getText().toString()) <= 0)) {
                        Toast.makeText(activity, "Please add Does 1!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (everyDay && dailyTakeFlag >= 2 && (TextUtils.isEmpty(textViewTake2.getText().toString()) || Integer.parseInt(textViewTake2.getText().toString()) <= 0)) {
                        Toast.makeText(activity, "Please add Does 2!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (everyDay && dailyTakeFlag >= 3 && (TextUtils.isEmpty(textViewTake3.getText().toString()) || Integer.parseInt(textViewTake3.getText().toString()) <= 0)) {
                        Toast.makeText(activity, "Please add Does 3!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (everyDay && dailyTakeFlag == 4 && (TextUtils.isEmpty(textViewTake4.getText().toString()) || Integer.parseInt(textViewTake4.getText().toString()) <= 0)) {
                        Toast.makeText(activity, "Please add Does 4!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // In the periodic layout only textViewTake11 is checked.
                    if (!everyDay && (TextUtils.isEmpty(textViewTake11.getText().toString()) || Integer.parseInt(textViewTake11.getText().toString()) <= 0)) {
                        Toast.makeText(activity, "Please add Does!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The duration must be a positive integer even for ongoing, although saveData
                    // ignores it in that case.
                    if (TextUtils.isEmpty(editTextForDays.getText().toString()) || Integer.parseInt(editTextForDays.getText().toString()) <= 0) {
                        Toast.makeText(activity, "Please add No of Day(s)/Week(s)/Month(s)/On Going.", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (textViewStartDate.getText().toString().equals("Start Date")) {
                        Toast.makeText(activity, "Please select Start Date!", Toast.LENGTH_SHORT).show();
                    } else {
                        // isAddedAPI 0 saves straight to Realm. Any other value calls the server
                        // first and saves only on success.
                        if (isAddedAPI == 0)
                            saveData();
                        else
                            AddNewMedicine(textViewName.getText().toString());
                    }
                }
                break;
        }
    }

    /**
     * Registers the repeating reminder for one dose. The fourth argument is written into
     * HOUR (as 0-11) and the fifth into MINUTE. The caller passes the 12-hour hour and the minute
     * here, and the "am"/"pm" suffix of time then fixes the half of the day.
     */
    public void startAlert(long alarmTime, int selDay, String time, int hour, int minute, int total) {
        // The PendingIntent request code is alarmTime (the dose time in milliseconds plus the
        // medicine id), narrowed to int. saveData stores the same narrowed value as the dose id, so
        // the stored row and the alarm share one number. Two doses whose values narrow to the same
        // int share one PendingIntent, and FLAG_UPDATE_CURRENT lets the later one replace the
        // earlier one.
        int id = (int) alarmTime;

        // The trigger starts from now and moves to the start date's day in the current month at
        // the passed time. For example, selDay 7, hour 9, minute 0 and "pm" give day 7 of this
        // month at 21:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        calendar.set(Calendar.DAY_OF_MONTH, selDay);
        calendar.set(Calendar.HOUR, hour % 12);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        LogM.e("AMPM:" + time.substring(Math.max(time.length() - 2, 0)));
        LogM.e("Time Date Alarm:" + hour + "," + minute);

        // AM_PM must be set after HOUR. Calendar then moves the 12-hour value into the
        // chosen half of the day. For example, hour 9 with a "pm" suffix rings at 21:00, and hour
        // 12 with "am" rings at 0:00. A time shorter than two characters leaves HOUR as it
        // was passed.
        if (!TextUtils.isEmpty(time) && time.length() > 1) {
            if (time.substring(Math.max(time.length() - 2, 0)).equals("am")) {
                calendar.set(Calendar.AM_PM, Calendar.AM);   // 0 for AM, 1 for PM
            } else {
                calendar.set(Calendar.AM_PM, Calendar.PM);   // 0 for AM, 1 for PM
            }
        }

        Log.e("Alarm ring", "--");
        // The broadcast goes to MyBroadcastReceiver and carries the same id as the stored dose
        // row.
        Intent myIntent = new Intent(AddMedicineNewActivity.this, MyBroadcastReceiver.class);
        myIntent.putExtra("id", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // c is now with seconds and milliseconds cleared. A trigger earlier than this counts as
        // already past.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // get number of days in the month
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        // A trigger that is already past is pushed forward by one day for a daily dose, or by the
        // number of days in the current month when isMonthMed is set. For example, a daily 07:00
        // dose saved at 10:00 first rings the next morning.
        if (calendar.before(c)) {
            // if trigger date/time already passed, add one day, or the days in this month for a monthly dose
            calendar.add(Calendar.DATE, isMonthMed ? days : 1);

        }

        // The repeat interval is one day, or for a monthly dose the number of days in the
        // trigger's month times a day. For example, 30 × 86,400,000 gives 2,592,000,000 ms.
        // setInexactRepeating lets the system shift each delivery somewhat.
        long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                isMonthMed ? (MILLIS_PER_DAY * calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) : MILLIS_PER_DAY, pendingIntent);
    }
}
