/*
 * Lets the user pick a doctor for an appointment reminder from a paged server list, then returns
 * the chosen name and id to the calling screen as the result. Two list modes share one
 * `doctorList`, the `currentPage`/`TOTAL_PAGES` counters and the progress dialog. The general mode
 * uses `getAndSearchDoctor` with `DoctorListAdapterAppointment`. The near-me mode first gets a
 * location fix, then uses `searchDoctorV2` with latitude and longitude and
 * `DoctorSelectListAdapterAppointment`. Each first-page call resets the list and installs a fresh
 * adapter whose load-more listener fetches later pages. Picking a doctor in the search screen
 * (request 700) passes that choice back through this activity and closes it.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.adapter.OnLoadMoreListener;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.KeyboardUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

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

public class SelectDoctorActivity extends BaseActivity implements View.OnClickListener, OnLocationUpdatedListener {
    NestedScrollView nestedScrollSearch;
    RecyclerView resultList;
    String sessionId;
    /**
     * Built in the constructor and never replaced, only cleared and refilled, so the same list
     * instance is what each new adapter is given.
     */
    List<DoctorListResponse> doctorList;
    DoctorSelectListAdapterAppointment selectAdapter;
    DoctorListAdapterAppointment listAdapter;

    /**
     * Pages are 1-based; every mode switch puts `currentPage` back to this value before requesting
     * the first page.
     */
    private final int PAGE_START = 1;
    int currentPage = PAGE_START;
    /**
     * Total page count reported by the server in the first item of the latest response; load-more
     * compares it with `currentPage`.
     */
    int TOTAL_PAGES;

    private Button buttonAll, buttonRecent, buttonNearMe;
    boolean showAll = false;

    /**
     * `searchFilter` is sent as the speciality argument of the general list call, and `sortOption`
     * as its sort argument.
     */
    String searchFilter = "0", sortOption = "0";

    private LinearLayoutManager linearLayoutManager;

    /**
     * Filled by the one-shot fix in `startLocationListener` and sent as the coordinates of the
     * near-me search.
     */
    private double StartLat = 0.0, StartLng = 0.0;
    /**
     * Kept so `onActivityResult` can forward the location-settings result to it, because the
     * provider is created with settings checking on.
     */
    private LocationGooglePlayServicesProvider provider_home;
    private boolean isClear = false;

    private String doctorName = "";
    private int DoctorId = 0;

    public SelectDoctorActivity() {
        doctorList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_doctor);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any location updates still running, so no fix is delivered after the activity is
        // gone.
        SmartLocation.with(activity).location().stop();
    }

    /**
     * Asks for coarse location if it is not yet granted, then starts location through
     * `startLocation` once the grant arrives. If the permission is already held it starts location
     * at once. A denial leaves the screen with whatever list it already shows.
     */
    private void getDeviceLocation() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                Permission[] permissionRequest
                        = {Permission.COARSE_LOCATION};
                permissionActivity.requestPermissions
                        (permissionRequest, new MultiplePermissionCallback() {
                            @Override
                            public void onPermissionGranted(boolean allPermissionClear, List<Permission> ListPermissionClear) {
                                // Location starts only when every requested permission was
                                // granted; a partial grant does nothing.
                                if (allPermissionClear) {
                                    startLocation();
                                }
                            }

                            @Override
                            public void onPermissionDenied(List<Permission> ListPermissionNeedExplanation, List<Permission> ListPermissionPermanentlyDenied) {
                                if (ListPermissionNeedExplanation.size() > 0) {
                                    // permission need explanation
                                } else if (ListPermissionPermanentlyDenied.size() > 0) {
                                    // permissions permanently denied need to sent to setting
                                }
                            }
                        });
            } else {
                startLocation();
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Permission[] permissionRequest
                        = {Permission.COARSE_LOCATION};
                permissionActivity.requestPermissions
                        (permissionRequest, new MultiplePermissionCallback() {
                            @Override
                            public void onPermissionGranted(boolean allPermissionClear, List<Permission> ListPermissionClear) {
                                if (allPermissionClear) {
                                    startLocation();
                                }
                            }

                            @Override
                            public void onPermissionDenied(List<Permission> ListPermissionNeedExplanation, List<Permission> ListPermissionPermanentlyDenied) {
                                if (ListPermissionNeedExplanation.size() > 0) {
                                    // permission need explanation
                                } else if (ListPermissionPermanentlyDenied.size() > 0) {
                                    // permissions permanently denied need to sent to setting
                                }
                            }
                        });
            } else {
                startLocation();
            }
        }
    }

    private void initView() {

        try {

            // `getExtras()` can return null when the caller sent no extras; the catch then leaves
            // `doctorName` as the empty string it was initialised to.
            doctorName = getIntent().getExtras().getString("DoctorName");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to "0" when no session is stored; every list request sends this value.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        searchView();
    }

    /**
     * Reports whether device location is switched on. From KitKat on it reads `LOCATION_MODE`, and
     * a missing setting counts as off. Older versions count location as on when the
     * allowed-providers string is non-empty.
     */
    public static boolean isLocationEnabled(Context context) {

        int locationMode = 0;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    private void searchView() {

        buttonAll = (Button) findViewById(R.id.buttonAll);
        buttonAll.setOnClickListener(SelectDoctorActivity.this);
        buttonNearMe = (Button) findViewById(R.id.buttonNearMe);
        buttonNearMe.setOnClickListener(SelectDoctorActivity.this);
        buttonRecent = (Button) findViewById(R.id.buttonRecent);
        buttonRecent.setOnClickListener(SelectDoctorActivity.this);

        findViewById(R.id.imageBack).setOnClickListener(this);
        findViewById(R.id.imageSearch).setOnClickListener(this);

        nestedScrollSearch = findViewById(R.id.nestedScrollSearch);
        resultList = findViewById(R.id.rvList);

        // The layout manager is kept in a field, but load-more paging is driven by the adapters,
        // which receive the scroll view and the list.
        linearLayoutManager = new LinearLayoutManager(activity);
        resultList.setLayoutManager(linearLayoutManager);
        resultList.setItemAnimator(new DefaultItemAnimator());

        try {

            Log.e("gps_enabled:", "--" + isLocationEnabled(activity));
            // Chooses the first list. With location on and a cached last fix, it runs the near-me
            // search with those coordinates. With location on and no cached fix, it gets a fresh
            // fix first. With location off, it loads the general list with the default filter and
            // sort.
            if (isLocationEnabled(activity)) {

                // `getLastLocation()` may return null, for example right after boot, when no fix
                // has been cached yet.
                Location lastLocation = SmartLocation.with(activity).location().getLastLocation();
                if (lastLocation == null) {
                    getDeviceLocation();
                } else if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("", "", "", "", "" + lastLocation.getLatitude(), "" + lastLocation.getLongitude());
                }
            } else {

                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("", searchFilter, sortOption, showAll);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the Play Services provider with this activity as listener and location-settings
     * checking on. Then `startLocationListener` requests the single fix that actually triggers the
     * search, because this activity's own `onLocationUpdated` does nothing.
     */
    private void startLocation() {

        provider_home = new LocationGooglePlayServicesProvider();
        provider_home.setCheckLocationSettings(true);
        SmartLocation smartLocation = new SmartLocation.Builder(activity).logging(true).build();

        smartLocation.location(provider_home).start(SelectDoctorActivity.this);

        startLocationListener();
    }

    private void startLocationListener() {

        // The dialog stays up until the fix arrives in `onLocationUpdated` below; if no fix ever
        // comes it is not dismissed here.
        progressUtils.showProgressDialog("Getting Current Location...");
        LocationAccuracy accuarcy = LocationAccuracy.MEDIUM;
        LocationParams.Builder builder = new LocationParams.Builder()
                .setAccuracy(accuarcy)
                .setDistance(0)
                .setInterval(500);

        SmartLocation.LocationControl locationControl = SmartLocation.with(activity).location();

        // `oneFix()` asks for a single update. The listener also calls `stop()` after it runs, so
        // the search is triggered once per request.
        locationControl.oneFix().start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                Log.v("Location:::", "--" + location.getLatitude() + "," + location.getLongitude());

                StartLat = location.getLatitude();
                StartLng = location.getLongitude();

                progressUtils.dismissProgressDialog();

                // `checkAndShowAlert` handles the no-network case before the toast; when offline,
                // the coordinates are still stored in `StartLat`/`StartLng`.
                if (InternetUtils.checkAndShowAlert(activity)) {
                    callListAPI("", "", "", "", String.valueOf(StartLat), String.valueOf(StartLng));
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }

                SmartLocation.with(activity).location().stop();
            }
        });
    }

    /**
     * First page of the near-me search. On a non-empty body it replaces the list, reads
     * `TOTAL_PAGES` from the first item and installs a new select adapter. An empty body only
     * hides the list and shows a toast, leaving `doctorList` and `TOTAL_PAGES` as they were. An
     * unsuccessful response only closes the dialog.
     */
    public void callListAPI(String searchText, String speciality, String state, String city, String LAT, String LNG) {
        progressUtils.showProgressDialog("Please wait...");

        // Both values are always sent as the string "0"; only the page number changes between
        // near-me requests.
        int customerId = 0;
        int dateSort = 0;

        Call<List<DoctorListResponse>> call = ApiClient.getClient().searchDoctorV2(sessionId, searchText, speciality, state, city, LAT, LNG, "" + customerId, "" + dateSort, currentPage);
        call.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {

                if (response.isSuccessful()) {

                    if (response.body().size() > 0) {

                        resultList.setVisibility(View.VISIBLE);

                        try {
                            KeyboardUtils.hideKeyboard(activity);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        doctorList.clear();
                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                        doctorList.addAll(response.body());
                        // A new adapter per first page drops any loading and last-page state left
                        // by the previous one; the flags and `setLoaded()` below start it ready to
                        // page.
                        selectAdapter = new DoctorSelectListAdapterAppointment(activity, activity, nestedScrollSearch, resultList, doctorList);
                        selectAdapter.isLastpage = false;
                        selectAdapter.loading = false;
                        selectAdapter.setLoaded();
                        selectAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Only the last check matters, since `currentPage` is at least 1.
                                // For example, with `TOTAL_PAGES` 3 and `currentPage` 1, scrolling
                                // loads page 2, then page 3. At `currentPage` 3 nothing more is
                                // requested.
                                if (TOTAL_PAGES != 0)
                                    if (TOTAL_PAGES > 1)
                                        if (TOTAL_PAGES > currentPage) {
                                            // Later pages use the library's cached last location,
                                            // not `StartLat`/`StartLng`, so they follow the most
                                            // recent fix.
                                            callListAPIMore("", "", "", "", String.valueOf(SmartLocation.with(activity).location().getLastLocation().getLatitude()), String.valueOf(SmartLocation.with(activity).location().getLastLocation().getLongitude()));
                                        }

                            }

                            @Override
                            public void noDataAvailable() {

                            }
                        });
                        // Turned off because the list sits inside `nestedScrollSearch`, which does
                        // the scrolling that the adapters watch for load-more.
                        resultList.setNestedScrollingEnabled(false);
                        resultList.setAdapter(selectAdapter);

                    } else {
                        resultList.setVisibility(View.GONE);
                        Toast.makeText(activity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.imageBack:
                // Returns only the name the screen was opened with, without a `DoctorId` extra,
                // unlike `onBackPressed`, which adds `DoctorId` 0.
                Intent intent = new Intent();
                intent.putExtra("DoctorName", doctorName);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageSearch:

                Intent intentSearch = new Intent(activity, SearchDoctorAppointmentActivity.class);
                // Request code 700 is the one `onActivityResult` checks to pass the searched
                // doctor back to this screen's caller.
                startActivityForResult(intentSearch, 700);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.buttonAll:

                // Each filter button resets to page 1, hides the list until the new response
                // arrives and highlights itself while un-highlighting the other two.
                sortOption ="0";
                currentPage = PAGE_START;
                showAll = true;
                resultList.setVisibility(View.GONE);
                buttonRecent.setBackgroundResource(R.drawable.button_bg_search);
                buttonRecent.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonAll.setBackgroundResource(R.drawable.button_bg);
                buttonAll.setTextColor(getResources().getColor(R.color.white));
                buttonNearMe.setBackgroundResource(R.drawable.button_bg_search);
                buttonNearMe.setTextColor(getResources().getColor(R.color.colorPrimary));

                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("", searchFilter, sortOption, showAll);
                }
                break;
            case R.id.buttonRecent:
                sortOption ="10";
                currentPage = PAGE_START;
                showAll = false;
                resultList.setVisibility(View.GONE);
                buttonRecent.setBackgroundResource(R.drawable.button_bg);
                buttonRecent.setTextColor(getResources().getColor(R.color.white));
                buttonAll.setBackgroundResource(R.drawable.button_bg_search);
                buttonAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonNearMe.setBackgroundResource(R.drawable.button_bg_search);
                buttonNearMe.setTextColor(getResources().getColor(R.color.colorPrimary));

                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("", searchFilter, sortOption, showAll);
                }
                break;
            case R.id.buttonNearMe:
                resultList.setVisibility(View.GONE);
                buttonRecent.setBackgroundResource(R.drawable.button_bg_search);
                buttonRecent.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonAll.setBackgroundResource(R.drawable.button_bg_search);
                buttonAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonNearMe.setBackgroundResource(R.drawable.button_bg);
                buttonNearMe.setTextColor(getResources().getColor(R.color.white));

                // Near-me does not set `sortOption` or `showAll`, so a later All or Recent tap
                // sets its own values again.
                isClear = false;
                currentPage = PAGE_START;

                // Near-me always goes through the permission check and a new fix rather than
                // reusing the cached last location as `searchView` does.
                getDeviceLocation();

                break;
        }
    }

    /**
     * First page of the general list. Unlike the location search, an empty body still replaces
     * the list, and TOTAL_PAGES is then set to 0.
     */
    public void callListAPI(String searchText, String speciality, String sort, boolean showAll) {
        progressUtils.showProgressDialog("Please wait...");

        Call<List<DoctorListResponse>> call = ApiClient.getClient().getAndSearchDoctor(sessionId, searchText, speciality, sort, showAll, currentPage);
        call.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {

                if (response.isSuccessful()) {
                    resultList.setVisibility(View.VISIBLE);

                    doctorList.clear();
                    TOTAL_PAGES = response.body().isEmpty() ? 0 : response.body().get(0).getPagesCount();
                    doctorList.addAll(response.body());
                    listAdapter = new DoctorListAdapterAppointment(activity, activity, nestedScrollSearch, resultList, doctorList);
                    listAdapter.isLastpage = false;
                    listAdapter.loading = false;
                    listAdapter.setLoaded();
                    listAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            if (TOTAL_PAGES != 0)
                                if (TOTAL_PAGES > 1)
                                    if (TOTAL_PAGES > currentPage) {
                                        callListAPILoadMore("", speciality, sort, showAll);
                                    }

                        }

                        @Override
                        public void noDataAvailable() {

                        }
                    });
                    resultList.setNestedScrollingEnabled(false);
                    resultList.setAdapter(listAdapter);
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Next page of the general list. It bumps `currentPage` and appends a null entry, which the
     * adapter shows as the loading row. The success path removes that entry, appends the page and
     * updates `TOTAL_PAGES`, so an empty page sets it to 0 and stops further loading.
     */
    public void callListAPILoadMore(String searchText, String speciality, String sort, boolean showAll) {
        ++currentPage;
        doctorList.add(null);
        listAdapter.notifyItemInserted(doctorList.size() - 1);

        Call<List<DoctorListResponse>> call = ApiClient.getClient().getAndSearchDoctor(sessionId, searchText, speciality,sort, showAll, currentPage);
        call.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {

                if (response.isSuccessful()) {
                    TOTAL_PAGES = response.body().isEmpty() ? 0 : response.body().get(0).getPagesCount();
                    // `remove(Object)` drops only the first null, which is the single loading
                    // entry added above.
                    doctorList.remove(null);
                    doctorList.addAll(response.body());
                    listAdapter.notifyDataSetChanged();
                    listAdapter.setLoaded();
                }
                progressUtils.dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Next page of the near-me search, using the same null-entry loading row as
     * `callListAPILoadMore`. Here an unsuccessful response or a network failure goes through
     * `rollBackLoadMore`, so the page number steps back and the same page is asked for on the next
     * scroll.
     */
    public void callListAPIMore(String searchText, String speciality, String state, String city, String LAT, String LNG) {
        ++currentPage;
        doctorList.add(null);
        selectAdapter.notifyItemInserted(doctorList.size() - 1);

        int customerId = 0;
        int dateSort = 0;

        Call<List<DoctorListResponse>> call = ApiClient.getClient().searchDoctorV2(sessionId, searchText, speciality, state, city, LAT, LNG, "" + customerId, "" + dateSort, currentPage);
        call.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {

                if (response.isSuccessful()) {

                    if (response.body().size() > 0) {
                        resultList.setVisibility(View.VISIBLE);

                        try {
                            KeyboardUtils.hideKeyboard(activity);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The page count is re-read from every page, so a server change in the
                        // total is picked up while paging.
                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                        doctorList.remove(null);
                        doctorList.addAll(response.body());
                        selectAdapter.notifyDataSetChanged();
                        selectAdapter.setLoaded();

                    } else {
                        // An empty next page takes out only the loading entry.
                        doctorList.remove(null);
                        selectAdapter.notifyDataSetChanged();
                        selectAdapter.setLoaded();
                        Toast.makeText(activity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    rollBackLoadMore();
                }
            }

            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                rollBackLoadMore();
            }
        });
    }

    /**
     * Reverses the start of `callListAPIMore`: decrements the page it bumped, removes the loading
     * entry and re-arms the adapter. For example, a failed request for page 3 leaves `currentPage`
     * at 2.
     */
    private void rollBackLoadMore() {
        --currentPage;
        doctorList.remove(null);
        selectAdapter.notifyDataSetChanged();
        selectAdapter.setLoaded();
    }

    @Override
    public void onBackPressed() {
        // Unlike the back arrow, this also sends `DoctorId` 0, so the caller can read an explicit
        // "no doctor chosen" id next to the original name.
        Intent intent = new Intent();
        intent.putExtra("DoctorName", doctorName);
        intent.putExtra("DoctorId", 0);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result on to the location provider, which needs it to finish its
        // location-settings prompt; this runs before the request-code check.
        if (provider_home != null) {
            provider_home.onActivityResult(requestCode, resultCode, data);
        }

        // Only a successful return from the search screen is passed on. The chosen name and id
        // become this activity's result and it closes, so the user goes straight back past this
        // list.
        if (resultCode == RESULT_OK && requestCode == 700) {

            String doctorName = data.getStringExtra("DoctorName");
            int DoctorId = data.getIntExtra("DoctorId", 0);

            Intent intent = new Intent();
            intent.putExtra("DoctorName", doctorName);
            intent.putExtra("DoctorId", DoctorId);
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }
    }

    /**
     * Listener for the provider started in `startLocation`. The search is driven by the one-shot
     * listener in `startLocationListener` instead, so this stays empty.
     */
    @Override
    public void onLocationUpdated(Location location) {

    }
}
