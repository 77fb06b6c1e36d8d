// Stand-in for SmartLocation's activity-recognition callback: there is no activity sensor here,
// so nothing ever calls it.
package io.nlopez.smartlocation;

import com.google.android.gms.location.DetectedActivity;

public interface OnActivityUpdatedListener {
    void onActivityUpdated(DetectedActivity detectedActivity);
}
