// Stand-in for the SmartLocation library: its Play-services provider never delivers here (it needs
// the Play services app). This one reads Android's LocationManager: the last known location of the
// enabled providers, and location updates while started, so a test can set the device's position.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads Android's LocationManager in place of the fused Play-services provider, ignoring the
 * provider argument and the accuracy setting: start registers one listener with every enabled
 * provider except the passive one, using the interval and distance as minimum time and distance,
 * and first posts the newest last known location to the main thread. Listeners are kept per
 * context in a shared static map, so stop on any control for that context removes all of them, and
 * a listener that was stopped or has had its single location drops any later ones. getLastLocation
 * picks the newest location by time across the enabled providers.
 */
public class SmartLocation {

    private static final String TAG = "SmartLocation";
    // The updates running for each context, so that any later stop() for it removes them.
    private static final Map<Context, List<LocationListener>> RUNNING = new HashMap<>();

    private final Context context;
    private final boolean logging;

    private SmartLocation(Context context, boolean logging) {
        this.context = context;
        this.logging = logging;
    }

    public static SmartLocation with(Context context) {
        return new Builder(context).build();
    }

    public LocationControl location() {
        return new LocationControl(this);
    }

    // The Play-services provider cannot deliver here; Android's providers are read instead.
    public LocationControl location(LocationGooglePlayServicesProvider provider) {
        return new LocationControl(this);
    }

    public static class Builder {

        private final Context context;
        private boolean logging;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder logging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public SmartLocation build() {
            return new SmartLocation(context, logging);
        }
    }

    public static class LocationControl {

        private final SmartLocation smartLocation;
        private LocationParams params = new LocationParams.Builder().build();
        private boolean oneFix;

        LocationControl(SmartLocation smartLocation) {
            this.smartLocation = smartLocation;
        }

        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        public LocationControl continuous() {
            oneFix = false;
            return this;
        }

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        /**
         * Delivers the last known location at once (if there is one), then each update of the
         * enabled providers until stop(); a one-fix request ends after its first location.
         */
        public void start(final OnLocationUpdatedListener listener) {
            final LocationManager manager = locationManager();
            final boolean single = oneFix;
            final LocationListener updates = new LocationListener() {
                private boolean done;

                @Override
                public void onLocationChanged(Location location) {
                    if (done || !isRunning(this)) {
                        return;
                    }
                    if (single) {
                        done = true;
                        remove(manager, this);
                    }
                    if (smartLocation.logging) {
                        Log.d(TAG, "Location: " + location.getLatitude() + "," + location.getLongitude());
                    }
                    listener.onLocationUpdated(location);
                }
            };
            synchronized (RUNNING) {
                List<LocationListener> running = RUNNING.get(smartLocation.context);
                if (running == null) {
                    running = new ArrayList<>();
                    RUNNING.put(smartLocation.context, running);
                }
                running.add(updates);
            }
            // The passive provider repeats the other providers' fixes, so it is not asked.
            for (String provider : manager.getProviders(true)) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    manager.requestLocationUpdates(provider, params.getInterval(), params.getDistance(), updates, Looper.getMainLooper());
                }
            }
            final Location last = getLastLocation();
            if (last != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        updates.onLocationChanged(last);
                    }
                });
            }
        }

        public void stop() {
            LocationManager manager = locationManager();
            List<LocationListener> running;
            synchronized (RUNNING) {
                running = RUNNING.remove(smartLocation.context);
            }
            if (running != null) {
                for (LocationListener updates : running) {
                    manager.removeUpdates(updates);
                }
            }
        }

        // The most recent last known location among the enabled providers, or null.
        public Location getLastLocation() {
            LocationManager manager = locationManager();
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        }

        private LocationManager locationManager() {
            return (LocationManager) smartLocation.context.getSystemService(Context.LOCATION_SERVICE);
        }

        private boolean isRunning(LocationListener updates) {
            synchronized (RUNNING) {
                List<LocationListener> running = RUNNING.get(smartLocation.context);
                return running != null && running.contains(updates);
            }
        }

        private void remove(LocationManager manager, LocationListener updates) {
            manager.removeUpdates(updates);
            synchronized (RUNNING) {
                List<LocationListener> running = RUNNING.get(smartLocation.context);
                if (running != null) {
                    running.remove(updates);
                }
            }
        }
    }
}
