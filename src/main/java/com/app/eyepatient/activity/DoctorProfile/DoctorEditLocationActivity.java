/*
 * Lets a doctor edit one existing practice location. It reads the location id from the launching
 * intent, fetches that record and fills the form, then posts the edited fields back. Country and
 * map coordinates are not typed in; they come from other screens started for result (request codes
 * 2 and 222), and onActivityResult copies their replies into countryId, countryName, LAT and LANG.
 * Those fields, plus the IsDefault and doShow strings that the switch listeners keep in step, are
 * the shared state callPostLocationAPI puts into the update request. The screen closes only after
 * the update returns a successful HTTP status.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class DoctorEditLocationActivity extends BaseActivity implements View.OnClickListener {


    Button buttonDone;
    TextView textViewCountry, textViewLocationLatLng;
    LinearLayout llLocation;
    ImageView imageBack;
    EditText edtTextClinicName, edtTextWorkNumber, edtTextWorkEmail, edtTextAddress1,
            edtTextAddress2, edtTextCityName, edtTextPostalCode, edtTextStateName;

    /**
     * countryId starts as "0", which the Done validation treats as "no country chosen". It is
     * replaced by the fetched record's id or by the picker's reply.
     */
    String sessionId, countryId = "0", countryName = "";
    private String locationId;
    /**
     * Both stay 0.0 until the fetch or the map screen supplies values. They are posted as they
     * are, so 0.0 is sent if neither does.
     */
    private double LAT = 0.0, LANG = 0.0;
    private Switch switchIsDefault, switchdoShow;
    /**
     * Held as the strings "true"/"false" rather than booleans because they go straight into the
     * string-valued request map.
     */
    private String IsDefault = "false";
    private String doShow = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        initView();
    }

    private void initView() {
        try {
            // getExtras() is null when the intent carries no extras. The catch only prints the
            // exception, so locationId stays null and the fetch and update are still made with it.
            locationId = getIntent().getExtras().getString("locationId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to "0" when no session id has been stored.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        TextView textViewTitleToolbar = findViewById(R.id.textViewTitleToolbar);
        textViewTitleToolbar.setText("Update Location");

        imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);
        llLocation = findViewById(R.id.llLocation);
        llLocation.setOnClickListener(this);
        textViewCountry = findViewById(R.id.textViewCountry);
        textViewCountry.setOnClickListener(this);
        textViewLocationLatLng = findViewById(R.id.textViewLocationLatLng);
        buttonDone = findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);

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

        // Rewrites IsDefault on every toggle. It also fires when the fetch response calls
        // setChecked and changes the state, and then it writes the same value the response branch
        // already stored.
        switchIsDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    IsDefault = "true";
                } else {
                    IsDefault = "false";
                }
            }
        });

        switchdoShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    doShow = "true";
                } else {
                    doShow = "false";
                }
            }
        });


        // The record is fetched only when online. Offline, a toast is shown and the fields stay
        // empty, so Done rejects them until the user types the required values.
        if (InternetUtils.isNetworkConnected(activity)) {
            callLocationAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a progress dialog and fetches the location asynchronously by sessionId and locationId.
     * On a successful HTTP status it copies every body field into the views and into the state
     * fields the update reads. Both callbacks dismiss the dialog, so it never outlives the call.
     */
    public void callLocationAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<DoctorLocationDetailResponse> call = ApiClient.getClient().getRecordDoctorLocation(sessionId, locationId);
        call.enqueue(new Callback<DoctorLocationDetailResponse>() {
            @Override
            public void onResponse(Call<DoctorLocationDetailResponse> call, Response<DoctorLocationDetailResponse> response) {
                if (response.isSuccessful()) {
                    edtTextClinicName.setText(response.body().getClinicName());
                    edtTextWorkNumber.setText(response.body().getWorkNumber());
                    edtTextWorkEmail.setText(response.body().getWorkEmail());
                    edtTextAddress1.setText(response.body().getAddress1());
                    edtTextAddress2.setText(response.body().getAddress2());
                    edtTextCityName.setText(response.body().getCityTown());
                    edtTextPostalCode.setText(response.body().getAreaCode());
                    edtTextStateName.setText(response.body().getStateName());
                    textViewCountry.setText(response.body().getCountryName());
                    // The numeric id is turned into a string so it matches the string id the
                    // country picker returns and the "0" check in onClick.
                    countryId = String.valueOf(response.body().getCountryID());
                    countryName = response.body().getCountryName();
                    LAT = response.body().getLAT();
                    LANG = response.body().getLONG();

                    if (response.body().isIsDefault()) {
                        IsDefault = "true";
                    } else {
                        IsDefault = "false";
                    }

                    if (response.body().isDoShow()) {
                        doShow = "true";
                    } else {
                        doShow = "false";
                    }
                    // Shows the raw pair joined by a comma, e.g. LAT 12.5 and LONG 77.25 display
                    // as "12.5,77.25".
                    textViewLocationLatLng.setText(response.body().getLAT() + "," + response.body().getLONG());

                    // The switches are set after the string flags, so the widgets and the values
                    // that will be posted agree with the response.
                    switchdoShow.setChecked(response.body().isDoShow());
                    switchIsDefault.setChecked(response.body().isIsDefault());


                }
                // Reached for any completed response. On an unsuccessful status nothing is filled
                // and the form keeps its defaults.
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
     * Builds one form map from every editable field plus session, location id, country,
     * coordinates and both flags, and sends it as an update. Only a successful status closes the
     * screen. A failure or an unsuccessful status leaves the user on the form with their edits
     * still in place.
     */
    public void callPostLocationAPI() {

        progressUtils.showProgressDialog("Please wait...");

        HashMap<String, String> map = new HashMap<>();
        map.put("appSessionId", sessionId);
        map.put("LocationID", locationId);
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
        // Java's double text form is sent, e.g. 12.5 becomes "12.5" and an unset value becomes
        // "0.0". The request key is "LONG", while the map screen's reply extra is "LANG".
        map.put("LAT", String.valueOf(LAT));
        map.put("LONG", String.valueOf(LANG));
        map.put("isDefault", IsDefault);
        map.put("doShow", doShow);

        Call<PostCommentResponse> call = ApiClient.getClient().updateDoctorLocation(map);
        call.enqueue(new Callback<PostCommentResponse>() {
            @Override
            public void onResponse(Call<PostCommentResponse> call, Response<PostCommentResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:" + true);
                if (response.isSuccessful()) {
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
            }

            @Override
            public void onFailure(Call<PostCommentResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * One handler serves every view registered in initView, choosing the action by view id.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.llLocation:
                intent = new Intent(activity, MapsActivity.class);
                // Request code 222 is what onActivityResult uses to recognise the map screen's
                // reply.
                startActivityForResult(intent, 222);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.buttonDone:
                if (TextUtils.isEmpty(edtTextClinicName.getText().toString())) {
                    Toast.makeText(activity, "Please provide ClinicName.", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edtTextWorkNumber.getText().toString())) {
                    Toast.makeText(activity, "Please provide WorkNumber.", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edtTextAddress1.getText().toString())) {
                    Toast.makeText(activity, "Please provide Address.", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edtTextCityName.getText().toString())) {
                    Toast.makeText(activity, "Please provide City.", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edtTextPostalCode.getText().toString())) {
                    Toast.makeText(activity, "Please provide PostalCode.", Toast.LENGTH_SHORT).show();
                } else if (countryId.equals("0")) {
                    Toast.makeText(activity, "Please Select Country.", Toast.LENGTH_SHORT).show();
                } else {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callPostLocationAPI();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.textViewCountry:
                intent = new Intent(activity, SelectCountryActivity.class);
                // Request code 2 marks the picker's reply. The current id goes along under the
                // extra key "countryID".
                intent.putExtra("countryID", countryId);
                startActivityForResult(intent, 2);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }

    }

    /**
     * Only RESULT_OK replies are applied. A cancelled picker or map leaves the previous country or
     * coordinates untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                // Id and name are replaced together, so the posted CountryID and CountryName stay
                // paired. The reply keys are "CountryID" and "countryName", not the "countryID"
                // key sent to the picker.
                countryId = data.getStringExtra("CountryID");
                countryName = data.getStringExtra("countryName");
                textViewCountry.setText(countryName);
            } else if (requestCode == 222) {
                // getDoubleExtra returns 0.0 for a missing key, so a reply without coordinates
                // resets the location to 0.0,0.0.
                LAT = data.getDoubleExtra("LAT", 0.0);
                LANG = data.getDoubleExtra("LANG", 0.0);

                textViewLocationLatLng.setText(LAT + "," + LANG);
            }
        }
    }

}
