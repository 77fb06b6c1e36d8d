/*
 * Lets the signed-in user edit one practice location. On start it fetches the stored record and
 * fills the form. On Done it validates the fields and posts them back, closing the screen once the
 * server answers successfully. Country and coordinates are not typed in: they come back from
 * SelectCountryActivity and MapsActivity through onActivityResult. Those results and the two
 * switch flags live in fields that the fetch, the pickers and the submit all read and overwrite.
 * Both network calls run only when InternetUtils reports a connection; otherwise a toast is shown
 * instead.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.MapsActivity;
import com.app.eyepatient.activity.SelectCountryActivity;
import com.app.eyepatient.responseModel.DoctorLocationDetailResponse;
import com.app.eyepatient.responseModel.PostCommentResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddLocationActivity extends BaseActivity implements View.OnClickListener {

    private TextView textViewCountry;
    private EditText edtTextClinicName;
    private EditText edtTextWorkNumber;
    private EditText edtTextWorkEmail;
    private EditText edtTextAddress1;
    private EditText edtTextAddress2;
    private EditText edtTextCityName;
    private EditText edtTextPostalCode;
    private EditText edtTextStateName;
    /**
     * Read from preferences in initView with "0" as the fallback and sent with both the fetch and
     * the update request.
     */
    String sessionId;
    /**
     * "0" means no country has been chosen yet. Done refuses to submit while it is still "0", and
     * the fetch response or the country picker replace it.
     */
    String countryId = "0";
    String countryName;
    private TextView textViewLocationLatLng;
    /**
     * Both coordinates stay 0.0 until the fetch or the map picker sets them. They are submitted
     * exactly as held, so "0.0" is posted for each if neither source supplies a point.
     */
    private double LAT = 0.0;
    private double LANG = 0.0;
    private Switch switchIsDefault;
    private Switch switchdoShow;
    /**
     * Kept as the strings "true"/"false" because they go straight into the string-valued request
     * map. The switch listeners and the fetch response both write them, so whichever runs last
     * decides what is submitted.
     */
    private String IsDefault="false";
    private String doShow="true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        initView();
    }

    private void initView() {

        // The session id must be read before callLocationAPI runs at the end of this method,
        // because the request carries it.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        findViewById(R.id.imageBack).setOnClickListener(this);
        findViewById(R.id.llLocation).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);
        textViewCountry = findViewById(R.id.textViewCountry);
        textViewCountry.setOnClickListener(this);
        textViewLocationLatLng = findViewById(R.id.textViewLocationLatLng);


        edtTextClinicName = findViewById(R.id.edtTextClinicName);
        edtTextWorkNumber = findViewById(R.id.edtTextWorkNumber);
        edtTextWorkEmail = findViewById(R.id.edtTextWorkEmail);
        edtTextAddress1 = findViewById(R.id.edtTextAddress1);
        edtTextAddress2 = findViewById(R.id.edtTextAddress2);
        edtTextCityName = findViewById(R.id.edtTextCityName);
        edtTextPostalCode = findViewById(R.id.edtTextPostalCode);
        edtTextStateName = findViewById(R.id.edtTextStateName);
        switchIsDefault = findViewById(R.id.switchIsDefault);
        switchdoShow = findViewById(R.id.switchdoShow);
        // Registered before the fetch starts. The later setChecked calls in the response then fire
        // these listeners only when the state actually changes, and they write the same value the
        // response already stored.
        switchIsDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    IsDefault="true";
                } else {
                    IsDefault="false";
                }
            }
        });
        switchdoShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    doShow="true";

                } else {
                    doShow="false";

                }
            }
        });
        // Started last, after every view has been looked up, because the response callback writes
        // straight into those views.
        if (InternetUtils.isNetworkConnected(activity)) {
            callLocationAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }

    }

    public void callLocationAPI() {
        progressUtils.showProgressDialog("Please wait...");
        // Asks for location id "0". The update request posts the same "0" as LocationID, so the
        // screen reads and writes that one record.
        ApiClient.getClient().getRecordDoctorLocation(sessionId, "0").enqueue(new Callback<DoctorLocationDetailResponse>() {
            @Override
            public void onResponse(Call<DoctorLocationDetailResponse> call, Response<DoctorLocationDetailResponse> response) {
                if (response.isSuccessful()) {
                    // Every form field is overwritten from the response body, so anything typed
                    // before the answer arrives is replaced.
                    edtTextClinicName.setText(response.body().getClinicName());
                    edtTextWorkNumber.setText(response.body().getWorkNumber());
                    edtTextWorkEmail.setText(response.body().getWorkEmail());
                    edtTextAddress1.setText(response.body().getAddress1());
                    edtTextAddress2.setText(response.body().getAddress2());
                    edtTextCityName.setText(response.body().getCityTown());
                    edtTextPostalCode.setText(response.body().getAreaCode());
                    edtTextStateName.setText(response.body().getStateName());
                    // An empty or missing country name shows a prompt instead of leaving the label
                    // blank.
                    if (!TextUtils.isEmpty(response.body().getCountryName()))
                        textViewCountry.setText(response.body().getCountryName());
                    else
                        textViewCountry.setText("Select your country");
                    // A country id of 0 from the server becomes "0" here, so Done will still
                    // demand that a country be picked.
                    countryId=String.valueOf(response.body().getCountryID());
                    countryName=response.body().getCountryName();
                    LAT=response.body().getLAT();
                    LANG=response.body().getLONG();
                    if(response.body().isIsDefault())
                        IsDefault="true";
                    else
                        IsDefault="false";
                    if(response.body().isDoShow())
                        doShow="true";
                    else
                        doShow="false";
                    // Shows the pair as "lat,long"; for example 12.5 and 77.25 display as
                    // "12.5,77.25".
                    textViewLocationLatLng.setText(response.body().getLAT()+","+response.body().getLONG());
                    switchdoShow.setChecked(response.body().isDoShow());
                    switchIsDefault.setChecked(response.body().isIsDefault());
                }
                // Dismissed for both successful and unsuccessful statuses. On a failed status the
                // form keeps the values it already had.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<DoctorLocationDetailResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Sends the whole form as one string map, built at tap time from the current fields. Done
     * calls this only after validation passes and a connection is present.
     */
    public void callPostLocationAPI() {
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> map = new HashMap<>();
        map.put("appSessionId", sessionId);
        map.put("LocationID", "0");
        map.put("ClinicName", edtTextClinicName.getText().toString());
        map.put("WorkNumber", edtTextWorkNumber.getText().toString());
        map.put("WorkEmail", edtTextWorkEmail.getText().toString());
        map.put("Address1", edtTextAddress1.getText().toString());
        map.put("Address2", edtTextAddress2.getText().toString());
        map.put("CityTown", edtTextCityName.getText().toString());
        map.put("AreaCode", edtTextPostalCode.getText().toString());
        map.put("StateName", edtTextStateName.getText().toString());
        map.put("CountryID", countryId);
        map.put("CountryName", countryName);
        // String.valueOf turns the doubles into decimal text, so an unset point is sent as "0.0".
        map.put("LAT", String.valueOf(LAT));
        map.put("LONG", String.valueOf(LANG));
        map.put("isDefault", IsDefault);
        map.put("doShow", doShow);
        ApiClient.getClient().updateDoctorLocation(map).enqueue(new Callback<PostCommentResponse>() {
            @Override
            public void onResponse(Call<PostCommentResponse> call, Response<PostCommentResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:" + true);
                // Only a successful status closes the screen. Otherwise the dialog is dismissed
                // and the user stays on the form with their input intact.
                if (response.isSuccessful()) {
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }

            }

            @Override
            public void onFailure(Call<PostCommentResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.textViewCountry:
                intent = new Intent(activity, SelectCountryActivity.class);
                intent.putExtra("countryID", countryId);
                // Request code 2 is matched in onActivityResult to read the chosen country. The
                // current id is passed under "countryID".
                startActivityForResult(intent, 2);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.llLocation:
                intent = new Intent(activity, MapsActivity.class);
                // Request code 222 is matched in onActivityResult to read the picked coordinates.
                startActivityForResult(intent, 222);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.buttonDone:
                // Checks run in order and stop at the first empty field with a toast. Work email,
                // second address line and state may stay empty. Country is checked last, against
                // the "0" sentinel.
                if (TextUtils.isEmpty(edtTextClinicName.getText().toString())) {
                    Toast.makeText(activity, "Please provide ClinicName.", Toast.LENGTH_SHORT).show();
                    return;
                }else if (TextUtils.isEmpty(edtTextWorkNumber.getText().toString())) {
                    Toast.makeText(activity, "Please provide WorkNumber.", Toast.LENGTH_SHORT).show();
                    return;
                }else if (TextUtils.isEmpty(edtTextAddress1.getText().toString())) {
                    Toast.makeText(activity, "Please provide Address.", Toast.LENGTH_SHORT).show();
                    return;
                }else if (TextUtils.isEmpty(edtTextCityName.getText().toString())) {
                    Toast.makeText(activity, "Please provide City.", Toast.LENGTH_SHORT).show();
                    return;
                }else if (TextUtils.isEmpty(edtTextPostalCode.getText().toString())) {
                    Toast.makeText(activity, "Please provide PostalCode.", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (countryId.equals("0")) {
                    Toast.makeText(activity, "Please Select Country.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (InternetUtils.isNetworkConnected(activity)) {
                    callPostLocationAPI();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so the previous country or coordinates stay in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // These extra keys, "CountryID" and "countryName", are what this screen reads from
                // the country picker's result.
                countryId = data.getStringExtra("CountryID");
                countryName = data.getStringExtra("countryName");
                textViewCountry.setText(countryName);
            } else if (requestCode == 222) {
                // A result missing either extra falls back to 0.0 for that coordinate.
                LAT = data.getDoubleExtra("LAT", 0.0);
                LANG = data.getDoubleExtra("LANG", 0.0);
                textViewLocationLatLng.setText(LAT+","+LANG);
            }
        }
    }
    @Override
    public void onBackPressed() {
        // After the default back handling, the explicit finish and transition apply the same
        // slide-back animation the back icon uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

}
