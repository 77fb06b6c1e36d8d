/*
 * Lets the user pick a point on a map and returns it to the caller as LAT, LANG and address extras
 * with RESULT_OK. Once coarse location permission is granted, the device position places a marker
 * and centers the camera. From then on, each time the camera comes to rest, its target becomes the
 * picked point and a background Geocoder lookup fills the address text. StartLat and StartLng are
 * shared by the incoming extras, the location callback, the camera-idle listener and the three
 * exits (Done, up arrow, back).
 */
package com.app.eyepatient.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.app.eyepatient.R;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.io.IOException;
import java.util.List;

public class MapsActivity extends BaseActivity implements OnMapReadyCallback  , OnLocationUpdatedListener {

    private static final String TAG = "MapsActivity";
    private GoogleMap mMap;
    private GoogleMap.OnCameraIdleListener onCameraIdleListener;
    /**
     * Used only on the first camera move of each location update; the second move keeps whatever
     * zoom is current.
     */
    private static final int DEFAULT_ZOOM = 15;
    /**
     * Set on every location update and used for the marker and camera position.
     */
    private Location mLastKnownLocation;
    private LatLng mDefaultLocation;
    /**
     * Start at 0.0, are replaced by the incoming extras, then by the device location, then by each
     * camera rest point; the values held at exit are the ones returned.
     */
    private double StartLat=0.0;
    private double StartLng=0.0;
    /**
     * A new provider is created on every startLocation call.
     */
    private LocationGooglePlayServicesProvider provider_home;
    private Button buttonDone;
    TextView addressText;


    /**
     * Called from onCreate on the main thread, so runOnUiThread runs the body at once and the
     * listener field is set before getMapAsync can deliver onMapReady.
     */
    private void configureCameraIdle() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {

                        // The camera target is the map point at the center of the view.
                        final LatLng latLng = mMap.getCameraPosition().target;
                        StartLat = latLng.latitude;
                        StartLng = latLng.longitude;
                        final Geocoder geocoder = new Geocoder(MapsActivity.this);

                        // Geocoder.getFromLocation blocks on I/O, so the lookup runs on a new
                        // thread; the text update is posted back with runOnUiThread because views
                        // may only be changed on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A maximum of 1 result is requested, and only its first
                                    // address line and country are used.
                                    List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                                    if (addressList != null && addressList.size() > 0) {
                                        final String locality = addressList.get(0).getAddressLine(0);
                                        final String country = addressList.get(0).getCountryName();
                                        // The text changes only when both parts are non-empty;
                                        // otherwise the previous address stays on screen.
                                        if (!TextUtils.isEmpty(locality) && !TextUtils.isEmpty(country))
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    addressText.setText(locality + "  " + country);
                                                }
                                            });

                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                };
            }
        });
    }
    /**
     * If coarse location is not granted, it is requested through permissionActivity and location
     * starts only when all permissions are granted; otherwise location starts directly. This runs
     * from onCreate, onResume, onMapReady and the geolocate menu item.
     */
    private void getDeviceLocation() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                Permission[] permission = {Permission.COARSE_LOCATION};
                permissionActivity.requestPermissions(permission, new MultiplePermissionCallback() {
                    @Override
                    public void onPermissionDenied(List<Permission> permissions, List<Permission> permanentDeniedPermissions) {
                        // A denial only dismisses the progress dialog shown in onResume; no retry
                        // follows.
                        progressUtils.dismissProgressDialog();

                        if (permissions.size() > 0) {
                        } else if (permanentDeniedPermissions.size() > 0) {
                        }
                    }

                    @Override
                    public void onPermissionGranted(boolean allGranted, List<Permission> permissions) {
                        if (allGranted) {
                            startLocation();
                        }
                    }
                });

            } else {
                startLocation();
            }
        } else if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            Permission[] permission = {Permission.COARSE_LOCATION};
            permissionActivity.requestPermissions(permission, new MultiplePermissionCallback() {
                @Override
                public void onPermissionDenied(List<Permission> permissions, List<Permission> permanentDeniedPermissions) {
                    // Same handling as the denial callback in the Q branch above.
                    progressUtils.dismissProgressDialog();

                    if (permissions.size() > 0) {
                    } else if (permanentDeniedPermissions.size() > 0) {
                    }
                }

                @Override
                public void onPermissionGranted(boolean allGranted, List<Permission> permissions) {
                    if (allGranted) {
                        startLocation();
                    }
                }
            });

        } else {
            startLocation();
        }
    }


    /**
     * Starts a request on the Play Services provider with this activity as listener, whose
     * onLocationUpdated does nothing. It then starts a second, continuous request whose own
     * listener does the work.
     */
    private void startLocation() {
        provider_home = new LocationGooglePlayServicesProvider();

        // Makes the provider check the device location settings when it starts.
        provider_home.setCheckLocationSettings(true);

        SmartLocation smartLocation = new SmartLocation.Builder(activity).logging(true).build();

        smartLocation.location(provider_home).start(this);
        startLocationListener();
    }

    private void startLocationListener() {

        // Settings for the continuous request: a 500 ms interval, a 0 distance threshold, and
        // medium accuracy.
        long mLocTrackingInterval = 500;
        float trackingDistance = 0;
        LocationAccuracy trackingAccuracy = LocationAccuracy.MEDIUM;
        LocationParams.Builder builder = new LocationParams.Builder()
                .setAccuracy(trackingAccuracy)
                .setDistance(trackingDistance)
                .setInterval(mLocTrackingInterval);

        SmartLocation.LocationControl smartLocation = SmartLocation.with(activity).location();

        smartLocation.continuous().config(builder.build()).start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                Log.v("Location:", "--" + location.getLatitude() + "," + location.getLongitude());


                StartLat = location.getLatitude();
                StartLng = location.getLongitude();


                mDefaultLocation = new LatLng(location.getLatitude(), location.getLongitude());
                mLastKnownLocation = location;
                Log.d(TAG, "Latitude: " + mLastKnownLocation.getLatitude());
                Log.d(TAG, "Longitude: " + mLastKnownLocation.getLongitude());

                // Until the map is ready, only the coordinates are stored. This return skips the
                // stop() below, so updates keep arriving until one finds mMap set.
                if (mMap == null) {
                    return;
                }
                // Clearing the map first leaves at most one Current Location marker.
                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude())).title("Current Location"));


                // The first move centers at zoom 15; the second recenters on the same point
                // without changing zoom.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()), DEFAULT_ZOOM));

                mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude())));

                mMap.getUiSettings().setZoomControlsEnabled(true);


                // Moving the camera ends in an idle event, so the listener overwrites StartLat and
                // StartLng with the camera target and geocodes it.
                mMap.setOnCameraIdleListener(onCameraIdleListener);

                progressUtils.dismissProgressDialog();
                // Only the first fix is needed
                SmartLocation.with(activity).location().stop();

            }
        });
    }

    /**
     * The result is set before super.onBackPressed finishes the activity, because a result set
     * after finishing does not reach the caller.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("LAT", StartLat);
        returnIntent.putExtra("LANG", StartLng);
        returnIntent.putExtra("address", addressText.getText().toString());
        setResult(Activity.RESULT_OK,returnIntent);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        try{
            // If there are no extras, getExtras() returns null, and the exception is caught with
            // the coordinates left at 0.0. A missing key makes getDouble return 0.0.
            StartLat= getIntent().getExtras().getDouble("LAT");
            StartLng= getIntent().getExtras().getDouble("LANG");
        }catch (Exception e){
            e.printStackTrace();
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        configureCameraIdle();
        // onMapReady is delivered later, asynchronously.
        mapFragment.getMapAsync(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Location");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        addressText = findViewById(R.id.dragg_result);
        buttonDone = findViewById(R.id.buttonDone);

        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Done returns the same three extras as the back and up paths.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("LAT", StartLat);
                returnIntent.putExtra("LANG", StartLng);
                returnIntent.putExtra("address", addressText.getText().toString());
                setResult(Activity.RESULT_OK,returnIntent);

                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            }
        });

        // onResume and onMapReady call this again, so the permission check can run several times
        // during startup.
        getDeviceLocation();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu that holds the action_geolocate item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Receives updates from startLocation's provider request; the continuous request in
     * startLocationListener handles positions instead.
     */
    @Override
    public void onLocationUpdated(Location location) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Attaches the listener that configureCameraIdle built earlier in onCreate.
        mMap.setOnCameraIdleListener(onCameraIdleListener);


        getDeviceLocation();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item != null && item.getItemId() == android.R.id.home) {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("LAT", StartLat);
            returnIntent.putExtra("LANG", StartLng);
            returnIntent.putExtra("address", addressText.getText().toString());
            setResult(Activity.RESULT_OK,returnIntent);

            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }

        // Reruns the permission check and the location request, which moves the camera back to the
        // device position.
        if (item != null && item.getItemId() == R.id.action_geolocate) {
            getDeviceLocation();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shown on every resume; it is dismissed by the first update that finds the map ready, or
        // by a permission denial.
        progressUtils.showProgressDialog("Getting Current Location...");
        getDeviceLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the location updates while the screen is paused.
        SmartLocation.with(activity).location().stop();
    }
}
