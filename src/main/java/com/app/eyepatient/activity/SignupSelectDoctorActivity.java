/*
 * Lets a newly signed-up doctor pick a role with a radio group and, for the first option only, a
 * subspecialty from a server list, then saves that choice and opens the home screen. initView
 * wires the views, reads the stored session id and keeps RoleID and the spinner's visibility in
 * step with the checked radio button. onStart loads the subspecialty list at most once per
 * instance, filling two parallel lists that the spinner's position indexes into. The Done button
 * posts the session id, RoleID and subspecialtyId, marks the doctor as logged in on success and
 * moves to HomeActivity.
 */
package com.app.eyepatient.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.CommonResponse;
import com.app.eyepatient.responseModel.SubspecialtyResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupSelectDoctorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hidden at start and shown only while the first radio option is checked.
     */
    Spinner subspecialtySpinner;
    /**
     * Display names in server order; index i here always matches index i in subspecialtyRecordIds,
     * because both are cleared and filled together in onResponse.
     */
    ArrayList<String> subspecialtyNames = new ArrayList<>();
    ArrayList<Integer> subspecialtyRecordIds = new ArrayList<>();
    /**
     * Server record id of the chosen subspecialty; it stays 0 until the spinner reports a
     * selection, and that 0 is what the update request then sends.
     */
    int subspecialtyId;
    String sessionId;
    /**
     * "20" matches the starting state with the spinner hidden; "10" is set only while the first
     * option is checked.
     */
    private String RoleID = "20";
    private RadioGroup radioGroup;
    private RadioButton radioButton;

    private void initView(){
        subspecialtySpinner = findViewById(R.id._spinner);
        subspecialtySpinner.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.textViewBack)).setOnClickListener(this);
        ((Button)findViewById(R.id.buttonDone)).setOnClickListener(this);
        radioGroup = findViewById(R.id.radioGroup);

        // Falls back to "0" when no session id has been stored; the same value is sent to both API
        // calls.
        sessionId = Pref.getValue(activity,PrefKey.SessionID,"0");

        // Each change of the checked button rewrites RoleID and toggles the spinner, so the last
        // checked option decides what Done sends.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = radioGroup.getCheckedRadioButtonId(); //obtains the id of the selected radio button.
                // The checked button is looked up by id so its label can be compared with the
                // first option's string.
                radioButton = findViewById(selectedId);
                // The first option shows the subspecialty picker
                if( radioButton.getText().equals(getResources().getString(R.string.option_1))){
                    RoleID = "10";
                    subspecialtySpinner.setVisibility(View.VISIBLE);
                } else{
                    RoleID = "20";
                    subspecialtySpinner.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_doctorselect);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // Must run after setContentView, since initView looks up views in that layout.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A list loaded earlier is kept when the screen returns to the foreground; after a failed
        // or empty load the list stays empty, so the next onStart tries again.
        if (!subspecialtyNames.isEmpty()) {
            return;
        }
        if (InternetUtils.isNetworkConnected(activity)) {
            callSubspecialtyAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows a progress dialog, fetches the subspecialty list for sessionId, rebuilds both parallel
     * lists and binds them to the spinner; the dialog is dismissed on every outcome.
     */
    public void callSubspecialtyAPI(){
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getOphthalmologistSubspecialtyList(sessionId).enqueue(new Callback<List<SubspecialtyResponse>>() {
            @Override
            public void onResponse(Call<List<SubspecialtyResponse>> call, Response<List<SubspecialtyResponse>> response) {
                if (response.isSuccessful()){
                    // Clearing both lists together keeps names and record ids aligned by index.
                    subspecialtyNames.clear();
                    subspecialtyRecordIds.clear();
                    for (int i = 0; i< response.body().size(); i++){
                        subspecialtyNames.add(response.body().get(i).getDisplayText());
                        subspecialtyRecordIds.add(response.body().get(i).getRecordID());
                    }
                    // The adapter reads subspecialtyNames directly as its data.
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(SignupSelectDoctorActivity.this, android.R.layout.simple_spinner_item, subspecialtyNames);
                    arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    subspecialtySpinner.setAdapter(arrayAdapter);
                    subspecialtySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.hintColor));
                            ((TextView) parent.getChildAt(0)).setTextSize(15);
                            // The spinner position indexes the id list, e.g. picking the third
                            // name (position 2) stores subspecialtyRecordIds.get(2).
                            subspecialtyId = subspecialtyRecordIds.get(position);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
                // Runs after unsuccessful responses too, so the dialog never stays up.
                progressUtils.dismissProgressDialog();
            }
            @Override
            public void onFailure(Call<List<SubspecialtyResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }
    /**
     * Sends all values as strings; the subspecialty id goes out even when RoleID is "20".
     */
    public void callUpdateAPI(){
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appSessionID", sessionId);
        hashMap.put("roleTypeID", RoleID);
        // String.valueOf turns an unset id into "0".
        hashMap.put("subspecialtyID", String.valueOf(subspecialtyId));
        ApiClient.getClient().updateDoctorProfile(hashMap).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                progressUtils.dismissProgressDialog();
                if (response.isSuccessful()){
                    // Marks the doctor as logged in before opening the home screen.
                    Pref.setValueboolean(activity, PrefKey.ISLOGIN_DOCTOR, true);
                    Intent aIntent = new Intent(SignupSelectDoctorActivity.this, HomeActivity.class);
                    startActivity(aIntent);
                    // Finishing removes this screen from the back stack, so Back from home will
                    // not return here.
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(activity, "Unable to update profile. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
                Toast.makeText(activity, "Unable to update profile. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the reverse slide used for backward navigation.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.buttonDone:
                // Checks connectivity before the update; offline, only a toast is shown and
                // nothing is sent.
                if (InternetUtils.isNetworkConnected(activity)) {
                    callUpdateAPI();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
