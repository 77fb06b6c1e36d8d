/*
 * Presents a doctor search form for the appointment flow. Name, town and area-code entries are
 * checked and passed as extras to a results screen that is started for a result, and the doctor
 * picked there is handed back to this screen's caller. A separate invite-code box appears only
 * while no primary doctor id is stored in preferences. It posts the code with the session id and,
 * on success, saves the returned doctor id and opens that doctor's details. A location path goes
 * from a permission check to a Play Services provider plus a one-shot fix, then opens another list
 * screen with the fix's coordinates; the provider field is shared with onActivityResult so it can
 * receive the location-settings result.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorDetailTemp;
import com.app.eyepatient.activity.DoctorProfile.SearchDoctorListActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.app.eyepatient.responseModel.InviteDoctorResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.android.gms.location.DetectedActivity;

import io.nlopez.smartlocation.OnActivityUpdatedListener;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchDoctorAppointmentActivity extends BaseActivity implements View.OnClickListener, OnLocationUpdatedListener, OnActivityUpdatedListener {
    String extraStatus = "0";
    String extraValue = "0";
    boolean isPending = false;
    private EditText edtTextFirstname, edtTextLastname, edtTextTown, edtTextAreaCode;
    private NestedScrollView nestedScrollSearch;
    /**
     * Coordinates sent with a text search; both the clear button and each search reset them to
     * "0.0".
     */
    private String LAT = "0.0";
    private String LANG = "0.0";
    /**
     * Hold the latest one-shot fix, written in startLocationListener and sent on as text.
     */
    private double StartLat = 0.0D;
    private double StartLng = 0.0D;
    private boolean isClear = false;
    /**
     * Null until startLocation runs, which is why onActivityResult checks it before forwarding.
     */
    private LocationGooglePlayServicesProvider provider_home;
    /**
     * Read from the "from" extra in initView; stays 0 when that lookup throws.
     */
    private int from = 0;
    private int PAGE_START = 1;
    private int currentPage = 1;
    private int TOTAL_PAGES;
    List<DoctorListResponse> doctorList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    private EditText edtTextInviteCode;
    private LinearLayout llInviteCode;
    /**
     * Read once in initView with default "0" and sent as appSessionId by callInviteCodeAPI.
     */
    String sessionId;

    /**
     * Starts location only once coarse permission is held. If it is missing, the permission is
     * requested through permissionActivity and the method returns, and startLocation runs later
     * from the callback only when every requested permission was granted. Both SDK branches
     * perform the same check and request.
     */
    private void getDeviceLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                Permission[] permissions = new Permission[]{Permission.COARSE_LOCATION};

                permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                    @Override
                    public void onPermissionDenied(List<Permission> deniedList, List<Permission> blockedList) {
                        // On denial nothing is started, so the user stays on the manual search
                        // form.
                        if (deniedList.size() <= 0) {
                            blockedList.size();
                        }
                    }

                    @Override
                    public void onPermissionGranted(boolean isAllGranted, List<Permission> grantedList) {
                        if (isAllGranted) {
                            startLocation();
                        }

                    }
                });
                // Returning here keeps startLocation from running before the user answers; the
                // grant callback starts it instead.
                return;
            }
        } else if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            Permission[] permissions = new Permission[]{Permission.COARSE_LOCATION};
            permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                @Override
                public void onPermissionDenied(List<Permission> deniedList, List<Permission> blockedList) {
                    if (deniedList.size() <= 0) {
                        blockedList.size();
                    }
                }

                @Override
                public void onPermissionGranted(boolean isAllGranted, List<Permission> grantedList) {
                    if (isAllGranted) {
                        startLocation();
                    }

                }
            });
            return;
        }
        // Reached only when coarse permission is already held.
        startLocation();
    }


    /**
     * Must run after setContentView, because every findViewById below looks up views of that
     * layout.
     */
    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        try {
            // getExtras() returns null when the intent carries no extras, which throws here; the
            // catch then leaves from at 0.
            from = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Wrapped so an analytics failure cannot stop the view setup below. The name joins the
            // first and last name preferences, each defaulting to "0".
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_SearchDoctor, "Search Doctor", "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonSearch)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonClear)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonSubmit)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonInviteDoctor)).setOnClickListener(this);
        llInviteCode = findViewById(R.id.llInviteCode);
        nestedScrollSearch = (NestedScrollView) findViewById(R.id.nestedScrollSearch);
        edtTextFirstname = (EditText) findViewById(R.id.edtTextFirstname);
        edtTextLastname = (EditText) findViewById(R.id.edtTextLastname);
        edtTextTown = (EditText) findViewById(R.id.edtTextTown);
        edtTextAreaCode = (EditText) findViewById(R.id.edtTextAreaCode);
        edtTextInviteCode = (EditText) findViewById(R.id.edtTextInviteCode);
        // The invite box shows only while DOCTORID still equals its default "0". A successful
        // invite code stores a real id, so the box is hidden the next time this screen opens.
        if (Pref.getValue(activity, PrefKey.DOCTORID, "0").equals("0")) {
            llInviteCode.setVisibility(View.VISIBLE);
        } else {
            llInviteCode.setVisibility(View.GONE);
        }
        ((ImageView) findViewById(R.id.imageViewInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoPopup();
            }
        });
    }

    /**
     * From KitKat on, reads the location_mode setting: 0 means off and any other mode counts as
     * on, so mode 3 returns true. A missing setting counts as off. Older versions instead treat a
     * null or empty allowed-providers string as off.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
                if (locationMode == 0)
                    return false;
                return true;
            } catch (android.provider.Settings.SettingNotFoundException settingNotFoundException) {
                settingNotFoundException.printStackTrace();
                return false;
            }
        }
        String allowedProviders = Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed");
        if (TextUtils.isEmpty(allowedProviders))
            return false;
        return true;
    }

    /**
     * setCheckLocationSettings(true) lets the provider ask the user to change location settings,
     * and that answer comes back through onActivityResult. Continuous updates from this provider
     * go to this activity's onLocationUpdated, and a separate one-shot fix is then requested.
     */
    private void startLocation() {
        this.provider_home = new LocationGooglePlayServicesProvider();
        this.provider_home.setCheckLocationSettings(true);
        SmartLocation smartLocation = (new SmartLocation.Builder(this.activity)).logging(true).build();
        smartLocation.location(this.provider_home).start(this);
        startLocationListener();
    }

    private void startLocationListener() {
        // Shown before the fix is requested and dismissed inside the fix callback.
        this.progressUtils.showProgressDialog("Getting Current Location...");
        LocationAccuracy locationAccuracy = LocationAccuracy.MEDIUM;
        LocationParams.Builder builder = new LocationParams.Builder();
        builder.setAccuracy(locationAccuracy);
        builder.setDistance(0.0F);
        builder.setInterval(500L);
        SmartLocation smartLocation = SmartLocation.with(this.activity);
        // oneFix asks for a single location. The callback reads the form fields when the fix
        // arrives, not when it was requested.
        smartLocation.location().oneFix().start(new OnLocationUpdatedListener() {
            public void onLocationUpdated(Location location) {
                Log.v("Location:::", "--" + location.getLatitude() + "," + location.getLongitude());
                StartLat = location.getLatitude();
                StartLng = location.getLongitude();
                progressUtils.dismissProgressDialog();
                if (InternetUtils.isNetworkConnected(activity)) {
                    // Opens SearchDoctorListActivity with plain startActivity, so no result
                    // returns to the 650 branch of onActivityResult. Coordinates go as
                    // String.valueOf of the doubles, so 12.5 becomes "12.5".
                    Intent intent = new Intent(activity, SearchDoctorListActivity.class);
                    intent.putExtra("firstname", edtTextFirstname.getText().toString().trim());
                    intent.putExtra("lastname", edtTextLastname.getText().toString().trim());
                    intent.putExtra("cityTown", edtTextTown.getText().toString().trim());
                    intent.putExtra("areaCode", edtTextAreaCode.getText().toString().trim());
                    intent.putExtra("Lat", String.valueOf(StartLat));
                    intent.putExtra("Lang", String.valueOf(StartLng));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                // Stops SmartLocation location updates once the fix has been handled.
                SmartLocation.with(activity).location().stop();
            }
        });
    }

    /**
     * Relies on sessionId from initView. The request body is a map with keys appSessionId and
     * InviteCode, and the call runs asynchronously through Retrofit's enqueue.
     */
    public void callInviteCodeAPI(String inviteCode) {
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> map = new HashMap<>();
        map.put("appSessionId", sessionId);
        map.put("InviteCode", inviteCode);
        Call<InviteDoctorResponse> call = ApiClient.getClient().linkInviteCode(map);
        call.enqueue(new Callback<InviteDoctorResponse>() {
            @Override
            public void onResponse(@NonNull Call<InviteDoctorResponse> call, @NonNull Response<InviteDoctorResponse> response) {

                // Dismissed first so every path through onResponse clears the dialog, including
                // the early return on a missing body.
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                // error responses carry no body
                if (response.body() == null) {
                    return;
                }
                // The server message is shown whatever the outcome; only error code 0 counts as
                // success.
                Toast.makeText(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                if (response.body().getErrorCode() == 0) {
                    // Storing the returned id is what hides the invite box in initView afterwards.
                    Pref.setValue(activity, PrefKey.DOCTORID, String.valueOf(response.body().getMyPrimaryDoctorID()));
                    Intent loIntent = new Intent(activity, DoctorDetailTemp.class);
                    loIntent.putExtra("doctorId", String.valueOf(response.body().getMyPrimaryDoctorID()));
                    loIntent.putExtra("from", 0);
                    startActivity(loIntent);
                    activity.overridePendingTransition(R.anim.slide_in,
                            R.anim.slide_out);
                }
            }

            @Override
            public void onFailure(@NonNull Call<InviteDoctorResponse> call, @NonNull Throwable t) {
                // A network failure only logs and clears the dialog, and the user gets no message.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Not cancelable, so back presses and outside touches leave it open; only the OK button
     * dismisses it.
     */
    public void infoPopup() {
        final Dialog dialogInformation = new Dialog(this.activity);
        dialogInformation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInformation.setContentView(R.layout.dialog_info_invite);
        dialogInformation.setCancelable(false);
        Button imageOk = (Button) dialogInformation.findViewById(R.id.imageOk);
        imageOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogInformation.dismiss();
            }
        });
        dialogInformation.show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded whatever the request code, so the provider's settings prompt gets its answer.
        if (this.provider_home != null)
            this.provider_home.onActivityResult(requestCode, resultCode, data);

        // 650 matches the request code used by the search button. The picked doctor is relayed to
        // this screen's caller, and a missing DoctorId becomes 0.
        if (resultCode == RESULT_OK && requestCode == 650) {
            String doctorName = data.getStringExtra("DoctorName");
            int doctorId = data.getIntExtra("DoctorId", 0);
            // A fresh intent carries only the doctor name and id to the caller.
            data = new Intent();
            data.putExtra("DoctorName", doctorName);
            data.putExtra("DoctorId", doctorId);
            setResult(RESULT_OK, data);
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }
    }

    /**
     * Required by OnActivityUpdatedListener; detected activities are ignored.
     */
    public void onActivityUpdated(DetectedActivity detectedActivity) {
    }

    /**
     * Runs the default back handling, then finishes with the backward slide animations.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Dispatches on the clicked view's id. The lint suppression covers switching on resource ids,
     * which lint flags because they may not be constant.
     */
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            // Clears all four fields and the search coordinates.
            case R.id.buttonClear:
                edtTextFirstname.setText("");
                edtTextLastname.setText("");
                edtTextTown.setText("");
                edtTextAreaCode.setText("");
                LAT = "0.0";
                LANG = "0.0";
                isClear = true;
                break;

            case R.id.buttonInviteDoctor:
                // A plain-text ACTION_SEND lets the user pick any app that shares text.
                Intent loIntent = new Intent();
                loIntent.setAction(Intent.ACTION_SEND);
                loIntent.putExtra(Intent.EXTRA_TEXT,
                        activity.getResources().getString(R.string.invite_message));
                loIntent.setType("text/plain");
                startActivity(loIntent);
                break;

            case R.id.buttonSearch:
                isClear = false;
                // At least one of the four fields must be non-blank after trimming; a town of only
                // spaces counts as empty.
                if (this.edtTextFirstname.getText().toString().trim().length() == 0 && this.edtTextLastname.getText().toString().trim().length() == 0 && this.edtTextTown.getText().toString().trim().length() == 0 && this.edtTextAreaCode.getText().toString().trim().length() == 0) {
                    Toast.makeText(this.activity, "Please enter search criteria first and then try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (InternetUtils.isNetworkConnected(this.activity)) {
                    // Text searches always send "0.0" for both coordinates.
                    this.LAT = "0.0";
                    this.LANG = "0.0";
                    Intent intent = new Intent(this.activity, SearchDoctorListAppointmentActivity.class);
                    intent.putExtra("firstname", this.edtTextFirstname.getText().toString().trim());
                    intent.putExtra("lastname", this.edtTextLastname.getText().toString().trim());
                    intent.putExtra("cityTown", this.edtTextTown.getText().toString().trim());
                    intent.putExtra("areaCode", this.edtTextAreaCode.getText().toString().trim());
                    intent.putExtra("Lat", LAT);
                    intent.putExtra("Lang", LANG);
                    // Request code 650 routes the doctor picked on the results screen back through
                    // onActivityResult.
                    SearchDoctorAppointmentActivity.this.startActivityForResult(intent, 650);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.buttonSubmit:
                // isEmpty checks the raw text, so the code is sent exactly as typed, spaces
                // included.
                if (TextUtils.isEmpty(edtTextInviteCode.getText().toString())) {
                    Toast.makeText(activity, "Please enetr InviteCode", Toast.LENGTH_SHORT).show();
                } else if (InternetUtils.isNetworkConnected(activity)) {
                    callInviteCodeAPI(edtTextInviteCode.getText().toString());
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The layout must be set before initView looks up its views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doctor_appointment);
        initView();
    }

    /**
     * Continuous updates from startLocation's provider are only logged; navigation happens in the
     * one-shot callback instead.
     */
    public void onLocationUpdated(Location location) {
        Log.v("Location:-->", "--" + location.getLatitude() + "," + location.getLongitude());
    }
}
