// Stand-in for Play services maps' UI settings: the real map needs the Play services app; see
// SupportMapFragment. Zoom controls show as two buttons on the map's view.
package com.google.android.gms.maps;

public class UiSettings {

    private final Runnable onChange;
    boolean zoomControlsEnabled;

    UiSettings(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        onChange.run();
    }
}
