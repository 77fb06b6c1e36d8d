// Stand-in for Play services maps' ready callback: the real map needs the Play services app; see
// SupportMapFragment.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
