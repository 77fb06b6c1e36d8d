/*
 * A client binds, gets the service from LocalBinder.getService and calls requestLocationUpdates;
 * the service then registers one GPS listener on the main looper and turns every fix into a local
 * broadcast with the Location attached. The requestingUpdates flag makes registering and removing
 * happen at most once each, so repeated requests add no extra listeners. onUnbind and onDestroy
 * both remove the listener, and the service never starts itself as a started service.
 */
package com.app.eyepatient.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Bound service that reports the device location from Android's LocationManager as local
 * broadcasts (ACTION_BROADCAST with the Location in EXTRA_LOCATION). Updates stop when the last
 * client unbinds.
 */
public class LocationUpdatesService extends Service {
    /**
     * Only a prefix for the action and extra names; receivers must filter on ACTION_BROADCAST and
     * read EXTRA_LOCATION rather than build these strings themselves.
     */
    private static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationupdatesforegroundservice";
    public static final String ACTION_BROADCAST = PACKAGE_NAME + ".broadcast";
    public static final String EXTRA_LOCATION = PACKAGE_NAME + ".location";
    /**
     * Minimum time between GPS updates, 10 000 ms; the distance argument of 0 below sets no
     * minimum movement.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    private final IBinder mBinder = new LocalBinder();
    private LocationManager mLocationManager;
    /**
     * True exactly while mLocationListener is registered with mLocationManager.
     */
    private boolean requestingUpdates;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onNewLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        removeLocationUpdates();
        // Returning false means no onRebind when a client binds again, and the updates were
        // removed above, so that client must call requestLocationUpdates again.
        return false;
    }

    @Override
    public void onDestroy() {
        // After onUnbind the flag is already false, so this second removal does nothing.
        removeLocationUpdates();
        super.onDestroy();
    }

    /**
     * Sends the last known GPS location at once, if there is one, then every GPS update. The
     * caller must hold the fine location permission.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        // The last known fix is sent first, so listeners get a location without waiting for the
        // first new GPS fix; it may be old.
        Location lastLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastLocation != null) {
            onNewLocation(lastLocation);
        }
        if (!requestingUpdates) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_IN_MILLISECONDS, 0,
                    mLocationListener, Looper.getMainLooper());
            requestingUpdates = true;
        }
    }

    private void removeLocationUpdates() {
        if (requestingUpdates) {
            mLocationManager.removeUpdates(mLocationListener);
            requestingUpdates = false;
        }
    }

    private void onNewLocation(Location location) {
        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra(EXTRA_LOCATION, location);
        // LocalBroadcastManager delivers only to receivers registered inside this app process.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
