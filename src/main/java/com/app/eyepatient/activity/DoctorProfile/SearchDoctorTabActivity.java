/*
 * Shows a paged list of doctors under three tabs: All, Recent and Near me. All and Recent call
 * getAndSearchDoctor with a filter code and an all-filter flag. Near me first asks for coarse
 * location permission, takes a single location fix and then calls searchDoctorV2 with its
 * coordinates. Each first-page call resets currentPage, refills the shared doctorList and installs
 * a fresh adapter whose load-more callback fetches later pages while TOTAL_PAGES is above
 * currentPage. During a load-more request a null entry stands in the list as a placeholder row and
 * is removed when the request succeeds or fails.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.adapter.DoctorListAdapterTemp;
import com.app.eyepatient.adapter.DoctorSearchListAdapterTemp;
import com.app.eyepatient.adapter.OnLoadMoreListener;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.KeyboardUtils;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both search modes share doctorList, currentPage and TOTAL_PAGES, so switching tabs resets paging
 * through whichever first-page call runs next; the adapter installed by that call decides which
 * load-more method is used.
 */
public class SearchDoctorTabActivity extends BaseActivity implements View.OnClickListener, OnLocationUpdatedListener, OnActivityUpdatedListener {
    private Button buttonAll, buttonNearMe, buttonRecent;
    RecyclerView recyclerView;
    /**
     * Passed as the search key on every getAndSearchDoctor request; nothing in this class
     * reassigns the field, because the parameters of the same name shadow it.
     */
    String searchKey = "0";
    /**
     * The first load in initView sends filterCode "10" with allFilter true, while the All button
     * sets "0"/true and the Recent button sets "10"/false.
     */
    String filterCode = "10";
    boolean allFilter = true;
    private String LAT = "0.0";
    private String LANG = "0.0";
    /**
     * Filled from the one-shot location fix in startLocationListener and turned into strings for
     * the nearby search; both stay 0.0 until a fix arrives.
     */
    private double StartLat = 0.0, StartLng = 0.0;
    /**
     * Kept as a field so onActivityResult can pass any location-settings result back to this
     * provider after startLocation has created it.
     */
    private LocationGooglePlayServicesProvider provider_home;
    private boolean isClear = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Read from the launching intent's "from" extra; any non-zero value makes back navigation open
     * HomeActivity before this screen finishes.
     */
    private int from = 0;
    /**
     * Page numbers start at PAGE_START (1); TOTAL_PAGES comes from getPagesCount of the first item
     * in the latest non-empty page. For example, with TOTAL_PAGES 3, load-more fetches pages 2 and
     * 3, and then 3 > 3 fails, so no further request is sent.
     */
    int currentPage = 1;
    int TOTAL_PAGES;
    private int PAGE_START = 1;
    DoctorListAdapterTemp doctorListAdapter;
    DoctorSearchListAdapterTemp searchListAdapter;
    String sessionId;
    /**
     * One list object is handed to whichever adapter is current, so clear, addAll and the null
     * placeholder changes made here are what the adapter displays.
     */
    List<DoctorListResponse> doctorList = new ArrayList<>();


    /****
     * Get Current Latitude and Longitude of user.
     */
    private void getDeviceLocation() {

        // Both SDK branches run the same steps: start location at once if coarse permission is
        // held, otherwise request it and start only when it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Permission[] permissions = {Permission.COARSE_LOCATION};
                permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                    @Override
                    public void onPermissionGranted(boolean allGranted, @NonNull List<Permission> grantedPermissions) {
                        // allGranted must be true; a partial grant does not start location.
                        if (allGranted) {
                            startLocation();
                        }
                    }

                    @Override
                    public void onPermissionDenied(@NonNull List<Permission> deniedPermissions, @NonNull List<Permission> foreverDeniedPermissions) {
                        // On denial no location request starts, so the list that the Near me
                        // button hid stays hidden.
                        if (deniedPermissions.size() > 0) {
                            return;
                        }
                        int length = foreverDeniedPermissions.size();
                    }

                });
                return;
            } else {
                startLocation();
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Permission[] permissions = {Permission.COARSE_LOCATION};

                permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                    @Override
                    public void onPermissionGranted(boolean allGranted, @NonNull List<Permission> grantedPermissions) {
                        if (allGranted) {
                            startLocation();
                        }
                    }

                    @Override
                    public void onPermissionDenied(@NonNull List<Permission> deniedPermissions, @NonNull List<Permission> foreverDeniedPermissions) {
                        if (deniedPermissions.size() > 0) {
                            return;
                        }
                        int length = foreverDeniedPermissions.size();
                    }

                });
                return;
            } else {
                startLocation();
            }
        }
    }

    private void initView() {

        // Falls back to "0" when no session id is stored, and that value is sent with every
        // request.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        try {
            // getExtras() throws when the intent has no extras; the catch leaves from at 0, which
            // is also what getInt returns for a missing key.
            from = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);

        ImageView imageInvite = findViewById(R.id.imageInvite);
        imageInvite.setOnClickListener(this);

        buttonAll = findViewById(R.id.buttonAll);
        buttonAll.setOnClickListener(this);

        buttonNearMe = findViewById(R.id.buttonNearMe);
        buttonNearMe.setOnClickListener(this);

        buttonRecent = findViewById(R.id.buttonRecent);
        buttonRecent.setOnClickListener(this);

        ImageView imageSearch = findViewById(R.id.imageSearch);
        imageSearch.setOnClickListener(this);

        recyclerView = findViewById(R.id.rvList);
        // Turned off here and again before each adapter is set, so the RecyclerView does not pass
        // its scrolling to an enclosing scroll parent.
        recyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The first page loads only when a network is present; otherwise the list stays empty
        // until a tab is pressed.
        if (InternetUtils.isNetworkConnected(activity))
            callListAPI("", searchKey, filterCode, allFilter);
    }

    /**
     * Returns true when any location mode is on (KitKat and later) or when the allowed-providers
     * string is non-empty (older releases); a missing setting counts as off.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // LOCATION_MODE is compared only with LOCATION_MODE_OFF, so every other mode
                // counts as enabled.
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    private void startLocation() {
        // A new provider is made on each call; setCheckLocationSettings(true) asks the Play
        // Services provider to check the device's location settings before it delivers updates.
        provider_home = new LocationGooglePlayServicesProvider();
        provider_home.setCheckLocationSettings(true);
        SmartLocation smartLocation = new SmartLocation.Builder(activity).logging(true).build();
        // Updates from this request reach this activity's onLocationUpdated, which only logs them;
        // the search itself is driven by the one-shot request started next.
        smartLocation.location(provider_home).start(this);
        startLocationListener();
    }

    private void startLocationListener() {
        // The dialog stays up until the single fix arrives and is dismissed inside its callback.
        progressUtils.showProgressDialog("Getting Current Location...");

        LocationAccuracy accuracy = LocationAccuracy.MEDIUM;
        new LocationParams.Builder().setAccuracy(accuracy).setDistance(0).setInterval(500);
        // oneFix delivers a single location; the anonymous listener runs the nearby search with
        // it.
        SmartLocation.with(activity).location().oneFix().start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                Log.v("Location:::", "--" + location.getLatitude() + "," + location.getLongitude());
                // Stored before the search call so the coordinates sent match the fix just
                // received.
                StartLat = location.getLatitude();
                StartLng = location.getLongitude();

                progressUtils.dismissProgressDialog();
                boolean isNetWorkConnected = InternetUtils.checkAndShowAlert(activity);
                if (isNetWorkConnected) {
                    // Nearby search sends empty first name, last name, town and area code, so
                    // results depend only on the coordinates.
                    callListAPI("", "", "", "", String.valueOf(StartLat), String.valueOf(StartLng));
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                // Location updates stop once the fix has been used, whether or not the network
                // check passed.
                SmartLocation.with(activity).location().stop();

            }
        });
    }

    /**
     * Loads page one of the nearby (coordinate) search and installs a DoctorSearchListAdapterTemp
     * whose load-more goes to callListAPIMore.
     */
    public void callListAPI(String firstName, String lastName, String cityTown, String areaCode, String lat, String lng) {
        // Resetting the page here means a new nearby search always restarts from page 1, whatever
        // page the previous list had reached.
        currentPage = PAGE_START;
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().searchDoctorV2(sessionId, firstName, lastName, cityTown, areaCode, lat, lng, "0", "0", currentPage).enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DoctorListResponse>> call, @NonNull Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    // An empty first page hides the list and shows a toast instead of installing
                    // an adapter.
                    if (response.body().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        try {
                            KeyboardUtils.hideKeyboard(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Earlier results, from either mode, are dropped before this page is
                        // added.
                        doctorList.clear();
                        List<DoctorListResponse> doctorListArrayList = response.body();
                        // Read only inside the non-empty branch, so get(0) always finds an item.
                        TOTAL_PAGES = doctorListArrayList.get(0).getPagesCount();
                        doctorList.addAll(response.body());

                        // A new adapter is built for each first-page load, and its loading flags
                        // are reset so load-more can fire for page 2.
                        searchListAdapter = new DoctorSearchListAdapterTemp(activity, activity, recyclerView, doctorList);
                        searchListAdapter.isLastpage = false;
                        searchListAdapter.loading = false;
                        searchListAdapter.setLoaded();
                        searchListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (TOTAL_PAGES != 0) {
                                    if ((TOTAL_PAGES > 1) && (TOTAL_PAGES > currentPage)) {
                                        // Later pages use SmartLocation's last known location
                                        // rather than StartLat and StartLng, with the same empty
                                        // name, town and area fields.
                                        callListAPIMore("", "", "", "", String.valueOf(SmartLocation.with(activity).location().getLastLocation().getLatitude()), String.valueOf(SmartLocation.with(activity).location().getLastLocation().getLongitude()));
                                    }
                                }
                            }

                            @Override
                            public void noDataAvailable() {

                            }

                        });
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setAdapter(searchListAdapter);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        Toast.makeText(activity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }
                }
                // The dialog is dismissed for any HTTP status; an unsuccessful status leaves the
                // list and adapter unchanged.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(@NonNull Call<List<DoctorListResponse>> call, @NonNull Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

        });


    }

    /**
     * Loads page one of the All or Recent listing and installs a DoctorListAdapterTemp whose
     * load-more goes to callListAPILoadMore.
     */
    public void callListAPI(String name, String searchKey, String filterCode, boolean allFilter) {
        currentPage = PAGE_START;
        progressUtils.showProgressDialog("Please wait...");
        // The parameters searchKey, filterCode and allFilter shadow the fields, so this request
        // uses the values passed in.
        ApiClient.getClient().getAndSearchDoctor(sessionId, name, filterCode, searchKey, allFilter, currentPage).enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DoctorListResponse>> call, @NonNull Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {

                    recyclerView.setVisibility(View.VISIBLE);
                    doctorList.clear();
                    List<DoctorListResponse> doctorListArrayList = response.body();
                    // An empty page sets TOTAL_PAGES to 0, which blocks load-more, and the visible
                    // list is simply empty with no toast.
                    TOTAL_PAGES = doctorListArrayList.isEmpty() ? 0 : doctorListArrayList.get(0).getPagesCount();
                    doctorList.addAll(response.body());

                    doctorListAdapter = new DoctorListAdapterTemp(activity, activity, recyclerView, doctorList);
                    doctorListAdapter.isLastpage = false;
                    doctorListAdapter.loading = false;
                    doctorListAdapter.setLoaded();
                    doctorListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

                        @Override
                        public void onLoadMore() {
                            if (TOTAL_PAGES != 0) {
                                if ((TOTAL_PAGES > 1) && (TOTAL_PAGES > currentPage)) {
                                    // Uses the arguments captured from this call, so every later
                                    // page keeps the filter of page 1 even if the fields change
                                    // before the user scrolls.
                                    callListAPILoadMore("", searchKey, filterCode, allFilter);
                                }
                            }
                        }

                        @Override
                        public void noDataAvailable() {

                        }

                    });
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(doctorListAdapter);
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(@NonNull Call<List<DoctorListResponse>> call, @NonNull Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

        });

    }

    public void callListAPILoadMore(String name, String searchKey, String filterCode, boolean allFilter) {
        // The page is advanced before the request; a failure steps it back.
        currentPage += 1;
        // The null entry is the placeholder row, inserted at the end and announced to the adapter
        // by its index.
        doctorList.add(null);
        doctorListAdapter.notifyItemInserted(doctorList.size() - 1);
        ApiClient.getClient().getAndSearchDoctor(sessionId, name, filterCode, searchKey, allFilter, currentPage).enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DoctorListResponse>> call, @NonNull Response<List<DoctorListResponse>> response) {

                if (response.isSuccessful()) {
                    List<DoctorListResponse> doctorListArrayList = response.body();
                    // Each later non-empty page refreshes TOTAL_PAGES, so the stop condition in
                    // onLoadMore follows the server's latest count.
                    if (!doctorListArrayList.isEmpty()) {
                        TOTAL_PAGES = doctorListArrayList.get(0).getPagesCount();
                    }

                    // List.remove(Object) drops the first null, which is the placeholder added
                    // above, before the new page is appended.
                    doctorList.remove(null);
                    doctorList.addAll(response.body());
                    doctorListAdapter.notifyDataSetChanged();
                    doctorListAdapter.setLoaded();
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(@NonNull Call<List<DoctorListResponse>> call, @NonNull Throwable t) {
                progressUtils.dismissProgressDialog();
                // Stepping back lets the next scroll retry the same page; for example, page 2
                // failing restores currentPage to 1, so the next load-more asks for page 2 again.
                currentPage -= 1;
                doctorList.remove(null);
                doctorListAdapter.notifyDataSetChanged();
                doctorListAdapter.setLoaded();
                LogM.e("errrrrrr" + t.toString());
            }

        });

    }

    public void callListAPIMore(String firstName, String lastName, String cityTown, String areaCode, String lat, String lng) {
        // Same paging steps as callListAPILoadMore, applied to the nearby-search adapter, which
        // must already exist from callListAPI.
        currentPage += 1;
        doctorList.add(null);
        searchListAdapter.notifyItemInserted(doctorList.size() - 1);

        // Coordinates arrive as strings and the two "0" arguments match the first-page nearby
        // call.
        ApiClient.getClient().searchDoctorV2(sessionId, firstName, lastName, cityTown, areaCode, lat, lng, "0", "0", currentPage).enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DoctorListResponse>> call, @NonNull Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    // An empty later page removes the placeholder and shows the no-result toast.
                    if (response.body().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        try {
                            KeyboardUtils.hideKeyboard(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        List<DoctorListResponse> doctorListArrayList = response.body();
                        TOTAL_PAGES = doctorListArrayList.get(0).getPagesCount();

                        doctorList.remove(null);
                        doctorList.addAll(response.body());
                        searchListAdapter.notifyDataSetChanged();
                        searchListAdapter.setLoaded();
                    } else {
                        doctorList.remove(null);
                        searchListAdapter.notifyDataSetChanged();
                        searchListAdapter.setLoaded();
                        Toast.makeText(activity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<DoctorListResponse>> call, @NonNull Throwable t) {
                // Rolls the page back and removes the placeholder so a later scroll can request
                // the same page again.
                currentPage -= 1;
                doctorList.remove(null);
                searchListAdapter.notifyDataSetChanged();
                searchListAdapter.setLoaded();
                LogM.e("errrrrrr" + t.toString());
            }

        });

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                // A non-zero launch source opens HomeActivity before this screen finishes;
                // onBackPressed follows the same rule.
                if (from != 0) {
                    Intent i = new Intent(activity, HomeActivity.class);
                    startActivity(i);
                }
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageInvite:
                // Opens the system share sheet with the invite_message string as plain text.
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.invite_message));
                share.setType("text/plain");
                startActivity(share);
                break;
            case R.id.buttonAll:
                // The All tab asks for filter "0" with allFilter true; the list is hidden until
                // the new first page arrives.
                filterCode = "0";
                allFilter = true;
                recyclerView.setVisibility(View.GONE);
                buttonRecent.setBackgroundResource(R.drawable.button_bg_search);
                buttonRecent.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonAll.setBackgroundResource(R.drawable.button_bg);
                buttonAll.setTextColor(getResources().getColor(R.color.white));
                buttonNearMe.setBackgroundResource(R.drawable.button_bg_search);
                buttonNearMe.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("", searchKey, filterCode, allFilter);
                }
                break;
            case R.id.buttonRecent:
                // The Recent tab asks for filter "10" with allFilter false and restyles the three
                // buttons to mark Recent as selected.
                filterCode = "10";
                allFilter = false;
                recyclerView.setVisibility(View.GONE);
                buttonRecent.setBackgroundResource(R.drawable.button_bg);
                buttonRecent.setTextColor(getResources().getColor(R.color.white));
                buttonAll.setBackgroundResource(R.drawable.button_bg_search);
                buttonAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonNearMe.setBackgroundResource(R.drawable.button_bg_search);
                buttonNearMe.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("", searchKey, filterCode, allFilter);
                }
                break;
            case R.id.buttonNearMe:
                // Near me leaves filterCode and allFilter as they were and runs the permission and
                // location flow; the list stays hidden until the nearby search returns results.
                recyclerView.setVisibility(View.GONE);
                buttonRecent.setBackgroundResource(R.drawable.button_bg_search);
                buttonRecent.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonAll.setBackgroundResource(R.drawable.button_bg_search);
                buttonAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonNearMe.setBackgroundResource(R.drawable.button_bg);
                buttonNearMe.setTextColor(getResources().getColor(R.color.white));
                isClear = false;
                getDeviceLocation();
                break;
            case R.id.imageSearch:
                // The search icon opens SearchDoctorActivity on top of this screen without
                // finishing it.
                Intent i = new Intent(activity, SearchDoctorActivity.class);
                startActivity(i);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_search_doctor_tab);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any location request still running when the screen is destroyed.
        SmartLocation.with(activity).location().stop();
    }

    @Override
    public void onActivityUpdated(DetectedActivity detectedActivity) {

    }

    @Override
    public void onLocationUpdated(Location location) {
        // Receives updates from the continuous request made in startLocation; they are only logged
        // and never change the list.
        Log.v("Location:-->", "--" + location.getLatitude() + "," + location.getLongitude());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // provider_home is null until Near me has started location, so results that arrive before
        // then are not forwarded.
        if (provider_home != null) {
            provider_home.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same navigation as the back image: a non-zero launch source opens HomeActivity before
        // this screen finishes with the reverse slide animation.
        if (from != 0) {
            Intent i = new Intent(activity, HomeActivity.class);
            startActivity(i);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

}
