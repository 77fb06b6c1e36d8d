/*
 * Shows the clinic details for one doctor location and turns the phone, email and map rows into
 * actions. initView reads the location id from the launching intent and the session id from
 * preferences, then looks up every view and, only when the network is up, starts one asynchronous
 * Retrofit request. The response callback fills the text views, hides each optional row whose
 * value is empty and attaches the tap listeners. Those listeners keep the response object, so
 * every later tap reads the same body. The lookups in initView need setContentView to have run
 * first, because otherwise findViewById finds nothing.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.MapDisplayActivity;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.responseModel.DoctorLocationDetailResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorLocationRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Text views that hold nothing useful until the response callback fills them; they stay as the
     * layout defines them if the request fails or the device is offline.
     */
    TextView titleText, addressText, emailText, callText,cityText,stateText,countryText;
    /**
     * locationId is the single key for the request; sessionId falls back to "0" when no session is
     * stored in preferences.
     */
    String locationId,sessionId;
    /**
     * Visibility and tapping are split: phoneLayout, mailLayout, cityLayout, stateLayout and
     * countryLayout are shown or hidden, while callLayout, emailLayout and locationLayout receive
     * the click listeners.
     */
    LinearLayout emailLayout, callLayout, locationLayout, addressLayout,
            phoneLayout, mailLayout, cityLayout, stateLayout, countryLayout;

    /**
     * The layout is set before initView because initView looks up views by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_location_detail);
        initView();
    }

    private void initView() {

        // getExtras() returns null when the activity was started without extras; the exception is
        // caught and locationId stays null.
        try {
            locationId = getIntent().getExtras().getString("locationId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read from preferences and sent with every request made by this screen.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);

        ((TextView) findViewById(R.id.textViewTitleToolbar)).setText("Locations");

        titleText = findViewById(R.id.textTitle);
        addressText = findViewById(R.id.textViewAddress);
        emailText = findViewById(R.id.textViewEmail);
        callText = findViewById(R.id.textViewCall);
        cityText = findViewById(R.id.textViewCity);
        stateText = findViewById(R.id.textViewState);
        countryText = findViewById(R.id.textViewCountry);

        emailLayout = findViewById(R.id.llEmail);
        callLayout = findViewById(R.id.llCall);
        locationLayout = findViewById(R.id.llLocation);
        addressLayout = findViewById(R.id.llAddress);
        phoneLayout = findViewById(R.id.llPhone);
        mailLayout = findViewById(R.id.llMail);
        cityLayout = findViewById(R.id.llCity);
        stateLayout = findViewById(R.id.llState);
        countryLayout = findViewById(R.id.llCountry);

        // The request is made once, at creation. When offline, only a toast appears and nothing
        // retries later.
        if (InternetUtils.isNetworkConnected(activity)) {
            callLocationAPI();
        } else {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.offline_messagee),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void callLocationAPI() {
        // The progress dialog opens before the call is queued and is closed in both callbacks, so
        // every way out of the request closes it.
        progressUtils.showProgressDialog("Please wait...");
        // enqueue runs the request on a background thread and, on Android, Retrofit delivers
        // onResponse and onFailure on the main thread, so the views can be touched directly inside
        // them.
        ApiClient.getClient().getRecordDoctorLocation(sessionId,  locationId).enqueue(new Callback<DoctorLocationDetailResponse>() {
            @Override
            public void onResponse(Call<DoctorLocationDetailResponse> call, final Response<DoctorLocationDetailResponse> response) {
                // For a non-2xx status no view changes and the call falls through to dismiss the
                // dialog.
                if (response.isSuccessful()) {

                    // TextUtils.isEmpty is true for both null and "", so either case shows the
                    // placeholder title.
                    titleText.setText(!TextUtils.isEmpty(response.body().getClinicName()) ? response.body().getClinicName() : "Clinic name not available!");
                    // Both address lines are joined by a comma with no empty check, so "12 Main
                    // St" and "" show as "12 Main St,".
                    addressText.setText(response.body().getAddress1() + "," + response.body().getAddress2());
                    // City, state and country follow the same rule: show the row with the text
                    // when the value is non-empty, otherwise remove it from layout with GONE.
                    if (!TextUtils.isEmpty(response.body().getCityTown())) {
                        cityText.setText(response.body().getCityTown());
                        cityLayout.setVisibility(View.VISIBLE);
                    } else {
                        cityLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(response.body().getStateName())) {
                        stateText.setText(response.body().getStateName());
                        stateLayout.setVisibility(View.VISIBLE);
                    } else {
                        stateLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(response.body().getCountryName())) {
                        countryLayout.setVisibility(View.VISIBLE);
                        countryText.setText(response.body().getCountryName());
                    } else {
                        countryLayout.setVisibility(View.GONE);
                    }

                    // The dial listener is attached only when a work number exists; otherwise the
                    // phone row is hidden.
                    if (!TextUtils.isEmpty(response.body().getWorkNumber())) {
                        callText.setText(response.body().getWorkNumber());
                        phoneLayout.setVisibility(View.VISIBLE);
                        callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // ACTION_CALL dials at once and needs the CALL_PHONE runtime
                                // permission, so the permission is checked and requested before
                                // any call intent is started.
                                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Permission[] permissions = {Permission.CALL_PHONE};
                                    permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                                        @Override
                                        public void onPermissionGranted(boolean allGranted,
                                                                        List<Permission> grantedList) {
                                            // Only one permission is requested, so allGranted
                                            // means CALL_PHONE was granted.
                                            if (allGranted) {
                                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                // The number is put after the "tel:" scheme, so a
                                                // work number "5551234" becomes "tel:5551234".
                                                callIntent.setData(Uri.parse("tel:"+response.body().getWorkNumber()));
                                                activity.startActivity(callIntent);
                                            }
                                        }
                                        @Override
                                        public void onPermissionDenied(List<Permission> deniedList,
                                                                       List<Permission> foreverDeniedList) {
                                            // A denial, once or forever, leaves the screen as it
                                            // is, with no call and no message.
                                            if (deniedList.size() > 0) {

                                            }
                                            if (foreverDeniedList.size() > 0) {
                                            }
                                        }
                                    });
                                } else {
                                    // With the permission already held, the call starts straight
                                    // away without a request.
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + response.body().getWorkNumber()));
                                    activity.startActivity(callIntent);
                                }

                            }
                        });
                    } else {
                        phoneLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(response.body().getWorkEmail())) {
                        mailLayout.setVisibility(View.VISIBLE);
                        emailText.setText(response.body().getWorkEmail());

                        emailLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // EXTRA_EMAIL takes a String array of recipients. Subject and body
                                // start empty for the user to fill in.
                                Intent email = new Intent(Intent.ACTION_SEND);
                                email.putExtra(Intent.EXTRA_EMAIL, new String[]{response.body().getWorkEmail()});
                                email.putExtra(Intent.EXTRA_SUBJECT, "");
                                email.putExtra(Intent.EXTRA_TEXT, "");

                                // The message/rfc822 type limits the chooser to apps that handle
                                // email messages.
                                email.setType("message/rfc822");
                                activity.startActivity(Intent.createChooser(email, "Send Email"));
                            }
                        });
                    } else {
                        mailLayout.setVisibility(View.GONE);
                    }

                    // A zero in either coordinate counts as no position, so latitude 0 with
                    // longitude 10 hides the map row just as a missing location does.
                    if (response.body().getLAT() != 0 && response.body().getLONG() != 0) {
                        locationLayout.setVisibility(View.VISIBLE);
                        locationLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The map screen gets fixed labels and the two coordinates under
                                // the keys "lat" and "lng".
                                activity.startActivity(new Intent(activity, MapDisplayActivity.class)
                                        .putExtra("place", "Place")
                                        .putExtra("address", "Located here")
                                        .putExtra("lat", response.body().getLAT())
                                        .putExtra("lng", response.body().getLONG())
                                );
                            }
                        });
                    } else {
                        locationLayout.setVisibility(View.GONE);
                    }
                }
                // Runs whether or not the response was successful, so the dialog never stays open
                // after a reply.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<DoctorLocationDetailResponse> call, Throwable t) {

                // A network or parsing failure only closes the dialog and logs the error; the user
                // sees no message.
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr"+t.toString());
            }
        });
    }

    /**
     * Plays the back slide animation after the system back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * The toolbar back arrow closes the screen with the same back animation as the system back
     * button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }
}
