/*
 * Splash screen that decides which screen to open at launch, either from a Branch deep link or
 * from stored login state. onCreate saves the messaging token when it arrives, reads optional
 * sign-in extras from the launching intent and turns on two reminder popup flags. onStart starts a
 * Branch session whose callback either routes by the link's ContentID or calls openActivity.
 * openActivity may first look up the user's country from the last known location, then after a
 * fixed delay picks the next screen from the extras, the select-doctor flag, the session id,
 * connectivity and the login flag. onNewIntent restarts the Branch session for a new intent, and
 * onDestroy removes every location listener that getCountry registered.
 */
package com.app.eyepatient.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.DoctorProfile.SearchDoctorTabActivity;
import com.app.eyepatient.activity.Forums.ForumsActivity;
import com.app.eyepatient.activity.Forums.ForumsDetailActivity;
import com.app.eyepatient.activity.MedicineReminder.MedReminderActivity;
import com.app.eyepatient.activity.SelectDoctor.SelectDoctorStartActivity;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.firebase.iid.FirebaseInstanceId;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashAtivity extends BaseActivity {
    double latitude;
    double longitude;
    /**
     * Static, so the last country found stays visible to other classes; written by getCountry.
     */
    public static String country = "";
    /**
     * Set only as a side effect of getCountryName, from the first geocoder result's admin area.
     */
    public static String state = "";
    /**
     * Delay in milliseconds before openActivity navigates.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    /**
     * Preferences file read in openActivity for a key of the same name.
     */
    private SharedPreferences prefs;
    /**
     * True only when the launching intent had extras and all five reads succeeded; it gates the
     * EHB route.
     */
    boolean extrasLoaded = false;
    String firstName = "", lastName = "", email = "", ehbId = "";
    boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            // The token arrives asynchronously; the listener is tied to this activity, so the Task
            // API drops it if the activity stops before the token comes back.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, instanceIdResult -> {
                deviceToken = instanceIdResult.getToken();
                Pref.setValue(activity, PrefKey.deviceToken, deviceToken);
            });
        } catch (Exception e){
            e.printStackTrace();
        }
        prefs = activity.getSharedPreferences("selectDoctorFlag", Context.MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        try {
            // requireNonNull throws when the intent has no extras, which the catch turns into
            // extrasLoaded = false; a missing key instead gives null without throwing, so ehbId
            // may be null while extrasLoaded is true.
            firstName = Objects.requireNonNull(getIntent().getExtras()).getString("firstname");
            lastName = Objects.requireNonNull(getIntent().getExtras()).getString("lastname");
            email = Objects.requireNonNull(getIntent().getExtras()).getString("email");
            ehbId = Objects.requireNonNull(getIntent().getExtras()).getString("EHBgID");
            isLogin = Objects.requireNonNull(getIntent().getExtras()).getBoolean("isLogin");
            Log.e("firstname:", ":" + firstName);
            Log.e("lastname:", ":" + lastName);
            Log.e("email:", ":" + email);
            Log.e("EHBgID:", ":" + ehbId);
            Log.e("isLogin:", ":" + isLogin);
            extrasLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            extrasLoaded = false;
        }
        // Both reminder popups are turned on again at every launch.
        Pref.setValueboolean(activity, PrefKey.ISREMINDERPOPUPGAME, true);
        Pref.setValueboolean(activity, PrefKey.ISREMINDERPOPUPRISK, true);
    }

    /**
     * Needs coarse location permission; for each enabled provider it registers a listener, kept so
     * onDestroy can remove it, and reads that provider's last known location. Each provider
     * overwrites country, so the last one in the list wins, while the preference is written only
     * when a location is found: with providers [gps, network], gps having a fix and network none,
     * country ends as "" but the stored name is the one gps gave.
     */
    private void getCountry() {
        progressUtils.showProgressDialog("Getting Current Location...");
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            List<String> providerList = locationManager.getProviders(true);
            for (String provider : providerList) {
                LocationListener listener = new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                            }

                            @Override
                            public void onStatusChanged(String provider,
                                                        int status, Bundle extras) {
                            }

                            @Override
                            public void onProviderEnabled(@NonNull String provider) {
                            }

                            @Override
                            public void onProviderDisabled(String provider) {
                            }
                        };
                // Updates every 1000 ms with no minimum distance; the listener's callbacks are
                // empty, so only the last known location read below is used.
                locationManager.requestLocationUpdates(provider, 1000,
                        0, listener);
                locationListeners.add(listener);
                Location lastLocation = locationManager.getLastKnownLocation(provider);
                if (lastLocation != null) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                    LogM.e("LatLang:::" + latitude + "," + longitude);
                    country = getCountryName(getApplicationContext(), latitude, longitude);
                    Pref.setValue(activity, PrefKey.UserCountryName, country);
                    Log.e("country:", "--" + country);
                } else {
                    country = "";
                    Log.e("Country Name :::", "");
                }
            }
            progressUtils.dismissProgressDialog();
            // getCountryName can pass on a null country name from the geocoder, hence the null
            // check in the log.
            Log.e("Country Name :::", country == null ? "null value" : country);
        }
    }

    /**
     * Reverse-geocodes to at most one address; an IOException or no result gives "", otherwise the
     * first address's country name, with its admin area stored in state.
     */
    public static String getCountryName(Context context, double latitude, double longitude) {
        Geocoder gcd = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = gcd.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
        }
        if (addresses != null && (!addresses.isEmpty())) {
            state = addresses.get(0).getAdminArea();
            return addresses.get(0).getCountryName();
        } else {
            return "";
        }
    }

    /**
     * Field used by getCountry and onDestroy; openActivity uses its own local LocationManager.
     */
    LocationManager locationManager = null;
    private final List<LocationListener> locationListeners = new ArrayList<>();
    /**
     * Read only in openActivity; stays false if the GPS provider query throws.
     */
    boolean gpsEnabled = false;

    /**
     * Reads whether GPS is on, looks up the country only when none is stored and both the
     * permission and GPS are available, then schedules navigation after SPLASH_DISPLAY_LENGTH.
     */
    private void openActivity(){
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Log.e("gps_enabled", ":" + gpsEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored country name skips the location lookup on later launches.
        if (TextUtils.isEmpty(Pref.getValue(activity, PrefKey.UserCountryName, ""))) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && gpsEnabled) {
                getCountry();
            }
        }
        // The country lookup above runs synchronously, so the delay counts from when it ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent aIntent;
                // Checked in priority order: EHB extras with an id, then no select-doctor flag and
                // no session leads to SelectDoctorStartActivity, then online with a session goes
                // to AdsActivity, then the login flag goes to HomeActivity, else LoginActivity.
                // For example, a stored session while offline with ISLOGIN true reaches
                // HomeActivity.
                if (extrasLoaded && !TextUtils.isEmpty(ehbId)) {
                    aIntent = new Intent(SplashAtivity.this, EHBAppGetDataActivity.class);
                    aIntent.putExtra("firstname", firstName);
                    aIntent.putExtra("lastname", lastName);
                    aIntent.putExtra("email", email);
                    aIntent.putExtra("EHBgID", ehbId);
                    aIntent.putExtra("isLogin", isLogin);
                } else if (!prefs.getBoolean("selectDoctorFlag", false) &&
                        TextUtils.isEmpty(Pref.getValue(activity, PrefKey.SessionID,""))) {
                    aIntent = new Intent(SplashAtivity.this, SelectDoctorStartActivity.class);
                } else if(InternetUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(Pref.getValue(activity, PrefKey.SessionID,""))) {
                    aIntent = new Intent(SplashAtivity.this, AdsActivity.class);
                } else if (Pref.getValueboolean(getApplicationContext(), PrefKey.ISLOGIN,false)) {
                    aIntent = new Intent(activity, HomeActivity.class);
                } else {
                    aIntent = new Intent(activity, LoginActivity.class);
                }
               // Finishing the splash keeps it out of the back stack for every route here.
               startActivity(aIntent);
               finish();
               overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new link data.
        setIntent(intent);
        // Re-runs the Branch session for the new intent with the same routing callback.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit();
    }

    /**
     * Routes on Branch's reply: no link click leads to the normal start flow; a clicked link is
     * dispatched by its ContentID for logged-in users and to LoginActivity otherwise.
     */
    private final Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            Log.e("Object", ":" + String.valueOf(referringParams));
            Log.e("error", ":" + error);
            try {
                // getBoolean throws when the key is absent; the JSONException is caught and
                // control falls through to the error check below.
                if (referringParams != null && !referringParams.getBoolean("+clicked_branch_link")) {
                    LogM.e("Data:" + "test");
                    openActivity();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (error == null) {
                try {
                    // Both keys are required: if either is missing, getString throws and the catch
                    // below falls back to openActivity.
                    String ContentID = referringParams.getString("ContentID");
                    String ArticleID = referringParams.getString("ArticleID");
                    Log.e("Deep Data", ":" + ContentID + ":" + ArticleID);
                    // Only ContentID "30" uses this value; it stays "" when the link has no
                    // ExternalUrl.
                    String ExternalUrl = "";
                    if (referringParams.has("ExternalUrl")) {
                        ExternalUrl = referringParams.getString("ExternalUrl");
                    }

                    // Without the login flag, every ContentID leads to LoginActivity.
                    if (Pref.getValueboolean(getApplicationContext(), PrefKey.ISLOGIN, false)) {
                        // ContentID "0" simply opens the home screen and closes the splash.
                        if (ContentID.equals("0")) {
                            Intent aIntent = new Intent(activity, HomeActivity.class);
                            startActivity(aIntent);
                            finish();
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("1")) {
                            Intent aIntent = new Intent(activity, EyeHealthScoreTestIntroActivity.class);
                            aIntent.putExtra("from", "2");
                            startActivity(aIntent);
                            finish();
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("2")) {
                            Intent aIntent = new Intent(activity, EyeHealthRiskIntroActivity.class);
                            aIntent.putExtra("from", "2");
                            startActivity(aIntent);
                            finish();
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("3")) {
                            // Home is opened with type "3", and finishAffinity closes every
                            // activity in this task, not just the splash.
                            Intent aIntent = new Intent(activity, HomeActivity.class);
                            aIntent.putExtra("type", "3");
                            activity.startActivity(aIntent);
                            activity.finishAffinity();
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("4")) {
                            // For ContentID "4" to "9" the splash is not finished, so it stays
                            // under the opened screen.
                            Intent aIntent = new Intent(activity, MedReminderActivity.class);
                            aIntent.putExtra("from", 1);
                            startActivity(aIntent);
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("5")) {
                            Intent aIntent = new Intent(activity, MyPrescriptionNewActivity.class);
                            aIntent.putExtra("from", 1);
                            aIntent.putExtra("type", "0");
                            startActivity(aIntent);
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("6")) {
                            Intent aIntent = new Intent(activity, MyPrescriptionNewActivity.class);
                            aIntent.putExtra("from", 1);
                            aIntent.putExtra("type", "1");
                            startActivity(aIntent);
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("7")) {
                            Intent aIntent = new Intent(activity, SearchDoctorTabActivity.class);
                            aIntent.putExtra("from", 1);
                            activity.startActivity(aIntent);
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("8")) {
                            Intent aIntent = new Intent(activity, ToolsActivity.class);
                            aIntent.putExtra("from", 1);
                            startActivity(aIntent);
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("9")) {
                            Intent aIntent = new Intent(activity, EyeTestListActivity.class);
                            aIntent.putExtra("from", 1);
                            startActivity(aIntent);
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }  else if (ContentID.equals("10")) {
                            // "10" opens an article and "20" a video, each with ArticleID parsed
                            // as an integer module id.
                            Intent aIntent = new Intent(activity, ArticleDetailActivity.class);
                            aIntent.putExtra("from", "1");
                            aIntent.putExtra("moduleID", Integer.parseInt(ArticleID));
                            startActivity(aIntent);
                            finish();
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("20")) {
                            Intent aIntent = new Intent(activity, VideoDetailActivity.class);
                            aIntent.putExtra("from", "1");
                            aIntent.putExtra("moduleID", Integer.parseInt(ArticleID));
                            startActivity(aIntent);
                            finish();
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("30")) {
                            // The URL passed is "" when the link carried no ExternalUrl.
                            Intent aIntent = new Intent(activity, WebviewActivity.class);
                            aIntent.putExtra("from", "3");
                            aIntent.putExtra("url", ExternalUrl);
                            startActivity(aIntent);
                            finish();
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("40")) {
                            Intent aIntent;
                            // An empty or "0" ArticleID opens the forum list with moduleID "150"
                            // as a String; any other value opens that forum post with an int
                            // moduleID.
                            if (!TextUtils.isEmpty(ArticleID) && !ArticleID.equals("0")) {
                                aIntent = new Intent(activity, ForumsDetailActivity.class);
                                aIntent.putExtra("moduleID", Integer.parseInt(ArticleID));
                            } else {
                                aIntent = new Intent(activity, ForumsActivity.class);
                                aIntent.putExtra("moduleID", "150");
                            }
                            aIntent.putExtra("from", "1");
                            startActivity(aIntent);
                            finish();
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (ContentID.equals("50")) {
                            // ContentID "50" and any unknown value both fall back to the normal
                            // start flow.
                            openActivity();
                        } else {
                            openActivity();
                        }
                    } else {
                        Intent aIntent = new Intent(activity, LoginActivity.class);
                        startActivity(aIntent);
                        finish();
                        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    openActivity();
                }
            } else {
                // Branch reported an error; fall back to the normal start flow
                Log.i("MyApp", error.getMessage());
                // A Branch error also falls back to the normal start flow.
                openActivity();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Branch init
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(this.getIntent() != null ? this.getIntent().getData() : null).init();
    }

    @Override
    protected void onDestroy() {
        // Only getCountry assigns this field, so without a lookup the list is empty and nothing is
        // removed.
        if (locationManager != null) {
            for (LocationListener listener : locationListeners) {
                locationManager.removeUpdates(listener);
            }
        }
        // Clearing the list drops the references to the removed listeners.
        locationListeners.clear();
        super.onDestroy();
    }
}
