// Stand-in for SmartLocation's Play-services provider: the real one never delivers here (it needs
// the Play services app), so SmartLocation reads Android's LocationManager instead. No settings
// dialog is shown, so no result ever comes back to it.
package io.nlopez.smartlocation.location.providers;

import android.content.Intent;

public class LocationGooglePlayServicesProvider {

    public void setCheckLocationSettings(boolean checkLocationSettings) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
