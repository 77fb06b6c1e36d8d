/*
 * Lets a patient browse and search a server-side doctor list that is requested with the device's
 * current coordinates, and pages in more results on scroll. onStart binds LocationUpdatesService.
 * Once it connects, getDeviceLocation checks the location permission and startLocation checks GPS
 * before asking the service for updates. The service's local broadcasts reach MyReceiver, which is
 * registered only between onResume and onPause. MyReceiver stores StartLat/StartLng and loads the
 * first page through callListAPI; the adapter's load-more callback then calls callListAPIMore.
 * Both request methods share currentPage, TOTAL_PAGES and doctorListResponses, and every search or
 * reload resends the stored coordinates.
 */
package com.app.eyepatient.activity.SelectDoctor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.adapter.DoctorSearchSelectListAdapter;
import com.app.eyepatient.adapter.OnLoadMoreListener;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.app.eyepatient.services.LocationUpdatesService;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.KeyboardUtils;
import com.app.eyepatient.utils.LogM;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectDoctorStartActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llSearch, llClear;
    private EditText editTextSearch, edtTextFirstname, edtTextLastname, edtTextTown, edtTextInviteCode;

    private DoctorSearchSelectListAdapter doctorAdapter;
    /**
     * Fixed session value sent as the first argument of every list request in this activity.
     */
    private final String SessionId = "1234567890";
    /**
     * The same list instance is handed to each new adapter, so changes made here become visible
     * once the matching notify call runs. While a next page is being fetched, it holds one null
     * entry at its end as a placeholder row.
     */
    private final List<DoctorListResponse> doctorListResponses = new ArrayList<>();

    private RecyclerView rvList;
    private LinearLayoutManager linearLayoutManager;
    private final int PAGE_START = 1;
    /**
     * One-based page counter. callListAPI resets it to 1, and callListAPIMore advances it before
     * each request and steps it back when that request fails.
     */
    private int currentPage = PAGE_START;

    /**
     * Read from getPagesCount of the first item in every non-empty response; it stays 0 until the
     * first such response arrives, so no load-more request can start before then.
     */
    private int TOTAL_PAGES;
    /**
     * Both coordinates stay 0.0 until a location broadcast arrives, so any earlier request sends
     * "0.0" for latitude and longitude.
     */
    private double StartLat = 0.0;
    private double StartLng = 0.0;

    // The BroadcastReceiver used to listen for broadcasts from the service.
    private MyReceiver myReceiver;
    // Set once the list has been loaded for a received location.
    private boolean locationListLoaded = false;

    private LocationUpdatesService mService = null;
    // Tracks the bound state of the service.
    private boolean mBound = false;
    // Monitors the state of the connection to the service.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only holds because binding to LocationUpdatesService in this process hands
            // back its LocalBinder.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;

            // Check that the user hasn't revoked permissions by going to Settings.
            getDeviceLocation();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the connection is lost unexpectedly, not on unbindService.
            // Clearing mBound here keeps onStop from unbinding a connection that is already gone.
            mService = null;
            mBound = false;
        }
    };

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout. All
     * click targets report to this activity's onClick.
     */
    private void initView() {
        LinearLayout llSearchButton = findViewById(R.id.llSearchButton);
        llSearchButton.setOnClickListener(this);

        llClear = findViewById(R.id.llClear);
        llClear.setOnClickListener(this);

        Button buttonSearch = findViewById(R.id.buttonSearch);
        buttonSearch.setOnClickListener(this);

        Button buttonClear = findViewById(R.id.buttonClear);
        buttonClear.setOnClickListener(this);


        TextView textViewSkip = findViewById(R.id.textViewSkip);
        textViewSkip.setOnClickListener(this);

        llSearch = findViewById(R.id.llSearch);

        editTextSearch = findViewById(R.id.editTextSearch);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whenever the search box becomes empty, whether through typing or through
                // llClear's setText(""), the unfiltered list is reloaded at the stored coordinates
                // and the clear icon is hidden.
                if (s.length() == 0) {
                    llClear.setVisibility(View.GONE);
                    // The reload only happens when InternetUtils.checkAndShowAlert returns true.
                    if (InternetUtils.checkAndShowAlert(activity)) {
                        callListAPI("", "", "", String.valueOf(StartLat), String.valueOf(StartLng), "");
                    }
                } else {
                    llClear.setVisibility(View.VISIBLE);
                }
            }
        });

        edtTextFirstname = findViewById(R.id.edtTextFirstname);
        edtTextLastname = findViewById(R.id.edtTextLastname);
        edtTextTown = findViewById(R.id.edtTextTown);
        edtTextInviteCode = findViewById(R.id.edtTextInviteCode);


        rvList = findViewById(R.id.rvList);
        // Nested scrolling is turned off so the list scrolls along with its parent instead of on
        // its own; callListAPI sets this again before attaching a new adapter.
        rvList.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(activity);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Starts a fresh query at page 1. A non-empty success replaces the list contents and builds a
     * new adapter whose load-more listener captures these same arguments, so later pages keep the
     * same filters and coordinates. An empty success hides the list and shows a toast. A
     * non-success response only dismisses the progress dialog.
     */
    public void callListAPI(String firstName, String lastName, String town, String lat, String lng, String search) {
        progressUtils.showProgressDialog("Please wait...");
        // Resetting the counter before the request means load-more paging restarts from page 1 for
        // this query.
        currentPage = PAGE_START;
        // The request asks for the first page, together with the stored coordinates as strings.
        Call<List<DoctorListResponse>> doctorListCall = ApiClient.getClient().searchDoctorListOnFirstLaunch(SessionId, firstName, lastName, town, lat, lng, currentPage, search);
        doctorListCall.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        rvList.setVisibility(View.VISIBLE);

                        try {
                            KeyboardUtils.hideKeyboard(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Old items are cleared only once new ones arrive, so an empty or failed
                        // search leaves the previous contents in the list.
                        doctorListResponses.clear();

                        // For example, a page count of 3 lets load-more fetch pages 2 and 3.
                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                        doctorListResponses.addAll(response.body());

                        // A new adapter is created for each search, and its paging flags are reset
                        // so it does not keep a loading or last-page state from an earlier query.
                        doctorAdapter = new DoctorSearchSelectListAdapter(activity, activity, rvList, doctorListResponses);
                        doctorAdapter.isLastpage = false;
                        doctorAdapter.loading = false;
                        doctorAdapter.setLoaded();
                        doctorAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Example: with TOTAL_PAGES 3 and currentPage 1, page 2 is
                                // requested; once currentPage reaches 3, scrolling requests
                                // nothing. Because currentPage is at least 1, the last comparison
                                // alone decides the outcome.
                                if (TOTAL_PAGES != 0 && TOTAL_PAGES > 1 && TOTAL_PAGES > currentPage) {
                                    callListAPIMore(firstName, lastName, town, lat, lng, search);
                                }
                            }

                            @Override
                            public void noDataAvailable() {

                            }
                        });


                        rvList.setNestedScrollingEnabled(false);
                        rvList.setAdapter(doctorAdapter);
                    } else {
                        rvList.setVisibility(View.GONE);
                        Toast.makeText(activity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }
                }

                // Reached for successful, empty and non-success responses alike; only onFailure
                // dismisses the dialog separately.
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
     * Appends the next page to the current results. Because currentPage is advanced before the
     * request is sent, a failure has to undo that step.
     */
    public void callListAPIMore(String firstName, String lastName, String town, String lat, String lng, String search) {
        currentPage = currentPage + 1;

        // The null entry is the placeholder row shown while the page loads; only the last position
        // is announced as inserted.
        doctorListResponses.add(null);
        doctorAdapter.notifyItemInserted(doctorListResponses.size() - 1);


        Call<List<DoctorListResponse>> doctorListCall = ApiClient.getClient().searchDoctorListOnFirstLaunch(SessionId, firstName, lastName, town, lat, lng, currentPage, search);
        doctorListCall.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        rvList.setVisibility(View.VISIBLE);

                        try {
                            KeyboardUtils.hideKeyboard(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                        // remove(null) drops the first null, which is the single placeholder added
                        // above. Removing it before addAll keeps it from ending up between old and
                        // new items.
                        doctorListResponses.remove(null);
                        doctorListResponses.addAll(response.body());
                        doctorAdapter.notifyDataSetChanged();
                        // Every outcome path removes the placeholder and calls setLoaded, so the
                        // adapter is never left waiting on this request.
                        doctorAdapter.setLoaded();
                    } else {
                        doctorListResponses.remove(null);
                        doctorAdapter.notifyDataSetChanged();
                        doctorAdapter.setLoaded();
                        Toast.makeText(activity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Stepping back lets the next scroll retry the same page. For example, if page
                    // 3 fails, currentPage returns to 2 and page 3 is requested again.
                    currentPage = currentPage - 1;
                    doctorListResponses.remove(null);
                    doctorAdapter.notifyDataSetChanged();
                    doctorAdapter.setLoaded();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<DoctorListResponse>> call, @NonNull Throwable t) {
                currentPage = currentPage - 1;
                doctorListResponses.remove(null);
                doctorAdapter.notifyDataSetChanged();
                doctorAdapter.setLoaded();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here and reused by every onResume/onPause registration pair.
        myReceiver = new MyReceiver();

        setContentView(R.layout.activity_select_doctor_start);

        initView();
    }

    private void getDeviceLocation() {

        // If permission is already granted, no prompt is shown and location starts right away.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            // Request the permissions
            Permission[] permissions = new Permission[]{Permission.FINE_LOCATION};
            permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                @Override
                public void onPermissionDenied(List<Permission> denied, List<Permission> deniedForever) {
                    // Fired when a permission is denied

                    if (denied.size() > 0 || deniedForever.size() > 0) {
                        displayNeverAskAgainDialog();
                    }
                }

                @Override
                public void onPermissionGranted(boolean permissionGranted, List<Permission> permissions) {
                    //Fire if all permission granted
                    if (permissionGranted) {
                        startLocation();
                    }
                }
            });
        }
    }

    /**
     * The dialog can only be closed with its buttons. "Permit Manually" opens this app's details
     * page in system settings.
     */
    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("We need to get Location for performing necessary task. Please permit the permission through "
                + "Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI naming this app, so the settings screen opens on its own details
                // page.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    private void startLocation() {
        progressUtils.showProgressDialog("Getting current location...");

        final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        try {
            // If this call throws, gpsEnabled stays false and GPS is handled as switched off.
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            //do nothing
        }
        // If GPS is off, the user is sent to the location settings screen. The progress dialog
        // shown above stays up until a location broadcast or the cancel button dismisses it.
        if (!gpsEnabled) {

            // notify user
            new androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setMessage(R.string.gps_network_not_enabled)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            // Request code 101 is matched in onActivityResult. On return, the
                            // permission and GPS checks run again, so this dialog reappears if GPS
                            // is still off.
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 101);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            progressUtils.dismissProgressDialog();
                        }
                    })
                    .show();
        } else {
            // Uses the service instance set in onServiceConnected. Fixes from the service arrive
            // later through MyReceiver, which dismisses the progress dialog.
            mService.requestLocationUpdates();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 marks a return from the location settings screen opened in startLocation.
        if (requestCode == 101) {
            getDeviceLocation();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Views are dispatched by id. The lint warning about resource ids that are not final in a
        // switch is suppressed on this method.
        switch (v.getId()) {
            // Finishing this activity after launching LoginActivity keeps Back from returning
            // here.
            case R.id.textViewSkip: {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
            break;

            // Empties every filter field, hides the search panel and reloads the unfiltered list
            // when a connection is available.
            case R.id.buttonClear: {
                edtTextFirstname.setText("");
                edtTextLastname.setText("");
                edtTextTown.setText("");
                edtTextInviteCode.setText("");
                llSearch.setVisibility(View.GONE);
                if (InternetUtils.checkAndShowAlert(activity)) {
                    callListAPI("", "", "", String.valueOf(StartLat), String.valueOf(StartLng), "");
                }
            }
            break;

            case R.id.llSearch: {
                llSearch.setVisibility(View.GONE);
            }
            break;

            // The free-text box must be non-empty after trimming; the name and town fields are
            // sent along with it, also trimmed.
            case R.id.llSearchButton: {
                if (editTextSearch.getText().toString().trim().length() == 0) {
                    Toast.makeText(activity, "Please enter search criteria first and then try again.", Toast.LENGTH_SHORT).show();
                } else {
                    llSearch.setVisibility(View.GONE);
                    callListAPI(edtTextFirstname.getText().toString().trim(),
                            edtTextLastname.getText().toString().trim(),
                            edtTextTown.getText().toString().trim(),
                            String.valueOf(StartLat),
                            String.valueOf(StartLng),
                            editTextSearch.getText().toString().trim());
                }
            }
            break;

            // Clearing the text also fires afterTextChanged above, which can start its own reload.
            case R.id.llClear: {
                llClear.setVisibility(View.GONE);
                editTextSearch.setText("");
                if (InternetUtils.checkAndShowAlert(activity)) {
                    callListAPI("", "", "", String.valueOf(StartLat), String.valueOf(StartLng), "");
                }
            }
            break;

        }
    }

    @Override
    public void onPause() {
        // Broadcasts sent while paused are missed. A fix delivered then only loads the list
        // through a later broadcast.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(myReceiver);
        super.onPause();
    }

    // region LifeCycles

    @Override
    protected void onResume() {
        super.onResume();
        // This action string has to match the one LocationUpdatesService broadcasts, or MyReceiver
        // never runs.
        LocalBroadcastManager.getInstance(activity).registerReceiver(myReceiver,
                new IntentFilter("com.google.android.gms.location.sample.locationupdatesforegroundservice.broadcast"));
    }

    @Override
    protected void onStart() {
        // Binding on every start means onServiceConnected, and with it the permission and GPS
        // checks, runs again each time the activity returns to the foreground. BIND_AUTO_CREATE
        // creates the service if it is not running.
        super.onStart();

        // Bind to the location service.
        activity.bindService(new Intent(activity, LocationUpdatesService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        // The guard keeps unbindService from being called for a connection that is not bound,
        // which Android rejects with IllegalArgumentException.
        if (mBound) {
            // Unbind from the location service.
            unbindService(mServiceConnection);
            mBound = false;
        }

        super.onStop();
    }

    // endregion

    // region Inner Classes

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This extra key has to match the one the service puts on its broadcast.
            Location location = intent.getParcelableExtra("com.google.android.gms.location.sample.locationupdatesforegroundservice.location");
            if (location != null) {
                // A received fix ends the "Getting current location..." progress shown by
                // startLocation.
                progressUtils.dismissProgressDialog();

                StartLat = location.getLatitude();
                StartLng = location.getLongitude();

                // When offline, the early return also skips the list load below, so
                // locationListLoaded stays false and the next broadcast tries again.
                if (!InternetUtils.isNetworkConnected(activity)) {
                    Toast.makeText(activity, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                    return;
                }

                StartLat = location.getLatitude();
                StartLng = location.getLongitude();

                Log.e("Location:", ":" + StartLat + "," + StartLng);
            }

            // This is reached on every broadcast until a list has been loaded for a location. A
            // broadcast without a location uses the previously stored coordinates.
            if (!locationListLoaded) {
                // The flag is set only for a real fix. For example, a broadcast without a location
                // loads with the stored values (0.0, 0.0 at first) and leaves the flag false; the
                // next broadcast with a fix loads again and then stops further automatic loads.
                locationListLoaded = location != null;
                callListAPI("", "", "", String.valueOf(StartLat), String.valueOf(StartLng), "");
            }

        }
    }

    // endregion
}
