/*
 * Screen for creating, editing or removing one IOP record for the signed-in session. On creation
 * it reads LogId from the intent extras and the session id from preferences, then fetches that
 * record to fill the date, the right and left values and the keep-record checkbox. Submit
 * validates the form and sends it through callAddIOPAPI. Remove sends the same save call with
 * keepRecord forced to false. Both network calls show a progress dialog and dismiss it on any
 * response or failure, and only a successful save closes the screen with the back slide animation.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.CommonResponse;
import com.app.eyepatient.responseModel.IOPLogDetailResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.MyDatePickerDialog;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, so the date text, Remove and Submit are all routed
 * through onClick by view id.
 */
public class AddNewIOPLogsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    TextView dateTextView;
    EditText rightIopInput, leftIopInput;
    CheckBox keepRecordCheckBox;
    Button removeButton, submitButton;
    /**
     * Holds the last date chosen in the picker, in the same day-MMM-year text written to
     * dateTextView. The save call reads the text view, not this field.
     */
    public String dateTime = "";
    /**
     * Id of the record being shown. The value "0" is treated as a new record, which hides Remove
     * and blanks both value fields after loading.
     */
    public String LogId = "";
    /**
     * Falls back to "0" when no session id is stored, and is sent with every request.
     */
    String sessionId;
    /**
     * Starts true and mirrors the checkbox through its listener. Remove overwrites it with false
     * just before saving.
     */
    boolean keepRecord = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ioplogs);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("IOP Record");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Any exception while reading the extras is only printed and leaves LogId at its initial
        // empty string.
        try {
            LogId = getIntent().getExtras().getString("LogId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        dateTextView = findViewById(R.id.textViewDate);
        dateTextView.setOnClickListener(this);
        rightIopInput = findViewById(R.id.edtTextRightIOP);
        leftIopInput = findViewById(R.id.edtTextLeftIOP);
        keepRecordCheckBox = findViewById(R.id.checkBox);
        // Because setChecked also fires this listener, the value loaded by callGetIOPAPI reaches
        // keepRecord as well as the checkbox.
        keepRecordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                keepRecord = isChecked;
            }
        });
        removeButton = findViewById(R.id.buttonRemove);
        removeButton.setOnClickListener(this);
        submitButton = findViewById(R.id.buttonSubmit);
        submitButton.setOnClickListener(this);
        if (LogId.equals("0")) {
            removeButton.setVisibility(View.GONE);
        } else {
            removeButton.setVisibility(View.VISIBLE);
        }

        // The record is fetched even for LogId "0", so a new record still takes its starting date
        // and keep flag from the server.
        if (InternetUtils.isNetworkConnected(activity)) {
            callGetIOPAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The same endpoint serves both Submit and Remove. It sends the visible date text, both inputs
     * as raw strings, and keepRecord. A response that is not successful only dismisses the dialog
     * and leaves the screen open for another try.
     */
    public void callAddIOPAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<CommonResponse> call = ApiClient.getClient()
                .saveUserIOPLogRecord(sessionId, LogId, dateTextView.getText().toString(), rightIopInput.getText().toString(), leftIopInput.getText().toString(), keepRecord);
        call.enqueue(new Callback<CommonResponse>() {
            @Override public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                progressUtils.dismissProgressDialog();
            }

            @Override public void onFailure(Call<CommonResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());

            }
        });
    }

    public void callGetIOPAPI() {
        progressUtils.showProgressDialog("Please wait...");
        // Runs once from onCreate, and its callback writes into the views found there, so those
        // views must already be assigned.
        Call<IOPLogDetailResponse> call = ApiClient.getClient().getUserIOPLogRecord(sessionId, LogId);
        call.enqueue(new Callback<IOPLogDetailResponse>() {
            @Override public void onResponse(Call<IOPLogDetailResponse> call, Response<IOPLogDetailResponse> response) {
                if (response.isSuccessful()) {
                    // The server time is parsed with this pattern and shown with the day, a short
                    // month name and the year, so hours, minutes and seconds are dropped from the
                    // display.
                    String inputFormat = "yyyy-MM-dd'T'HH:mm:ss";
                    SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat);
                    Date date = null;
                    try {
                        date = inputFormatter.parse(response.body().getIOPDateTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String outputPattern = "dd-MMM-yyyy";
                    SimpleDateFormat outputFormatter = new SimpleDateFormat(outputPattern);
                    dateTextView.setText(outputFormatter.format(date));
                    // A new record keeps the server's date and keep flag but starts with empty
                    // value fields for the user to fill in.
                    if (LogId.equals("0")) {
                        leftIopInput.setText("");
                        rightIopInput.setText("");
                    } else {
                        // The empty-string prefix turns the returned values into text whatever
                        // their type.
                        leftIopInput.setText("" + response.body().getLeftEyeIOP());
                        rightIopInput.setText("" + response.body().getRightEyeIOP());
                    }
                    keepRecordCheckBox.setChecked(response.body().isDoKeepRecord());
                }
                progressUtils.dismissProgressDialog();
            }

            @Override public void onFailure(Call<IOPLogDetailResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * After the default back handling, finish and the override give the same reverse slide used by
     * the home button and a successful save.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId") @Override
    public void onClick(View v) {
        Toast toast;
        switch (v.getId()) {
            case R.id.textViewDate:
                new MyDatePickerDialog(this.activity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // DatePicker months are zero-based, so index 0 becomes 1 and maps
                                // to "Jan". Day 5 with month index 2 yields "5-Mar-" followed by
                                // the year, and the day is not zero-padded.
                                month += 1;
                                String MONTH = month == 1
                                        ? "Jan"
                                        : month == 2
                                                ? "Feb"
                                                : month == 3
                                                        ? "Mar"
                                                        : month == 4
                                                                ? "Apr"
                                                                : month == 5
                                                                        ? "May"
                                                                        : month == 6 ? "Jun" : month == 7 ? "Jul" : month == 8 ? "Aug" : month == 9 ? "Sep" : month == 10 ? "Oct" : month == 11 ? "Nov" : month == 12 ? "Dec" : "";
                                dateTime = day + "-" + MONTH + "-" + year;
                                dateTextView.setText(dateTime);
                            }
                        }).show();
                break;
            case R.id.buttonRemove:
                // Remove skips the form checks and saves whatever is on screen, with keepRecord
                // false and the checkbox left untouched.
                keepRecord = false;
                if (InternetUtils.isNetworkConnected(activity)) {
                    callAddIOPAPI();
                } else {
                    toast = Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            case R.id.buttonSubmit:
                // At most one message is shown per click. The checks run in the order date, right
                // value, left value, and the first failure wins.
                toast = null;
                // The literal "Select Date" is taken as the unpicked state, and any other text
                // counts as a chosen date.
                if (dateTextView.getText().toString().equals("Select Date")) {
                    toast = Toasty.error(activity, "Please select date!");
                } else if (TextUtils.isEmpty(rightIopInput.getText().toString())) {
                    toast = Toasty.error(activity, "Please enter Right IOP!");
                } else if (TextUtils.isEmpty(leftIopInput.getText().toString())) {
                    toast = Toasty.error(activity, "Please enter Left IOP!");
                } else {
                    keepRecord = keepRecordCheckBox.isChecked();
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callAddIOPAPI();
                    } else {
                        // When offline the save is not attempted, and this offline message is
                        // shown through the shared show call below.
                        toast = Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT);
                    }
                }
                if (toast != null) toast.show();
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            // Only the toolbar's up arrow is handled here. Other items fall through to the default
            // handling.
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
