// Stand-in for SmartLocation's location callback: the library's Play-services provider never
// delivers here (it needs the Play services app); see SmartLocation.
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
