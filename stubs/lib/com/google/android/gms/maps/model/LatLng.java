// Stand-in for Play services maps' coordinates: the real map needs the Play services app; see
// SupportMapFragment.
package com.google.android.gms.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
