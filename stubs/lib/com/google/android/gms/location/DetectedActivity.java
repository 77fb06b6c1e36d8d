// Stand-in for Play services' detected activity: activity recognition needs the Play services app
// and a sensor, neither of which is here, so no activity is ever detected or created.
package com.google.android.gms.location;

public class DetectedActivity {

    private DetectedActivity() {
    }
}
