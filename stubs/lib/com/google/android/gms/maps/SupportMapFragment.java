// Stand-in for Play services maps' fragment: the real map needs the Play services app, and a map is
// a renderer. A plain view listing the markers' titles, with zoom controls when enabled.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;

/**
 * Draws no map: its view lists the titles of the titled markers, one per line, and redraws on each
 * marker, camera or zoom-control change, with + and - buttons changing zoom by one. getMapAsync
 * posts the callback at once, without waiting for a view.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap(new Runnable() {
        @Override
        public void run() {
            render();
        }
    });
    private TextView markerText;
    private LinearLayout zoomControls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        markerText = new TextView(inflater.getContext());
        layout.addView(markerText);

        zoomControls = new LinearLayout(inflater.getContext());
        zoomControls.addView(zoomButton("+", 1));
        zoomControls.addView(zoomButton("-", -1));
        layout.addView(zoomControls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        render();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        markerText = null;
        zoomControls = null;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    private Button zoomButton(String text, final float amount) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(amount);
            }
        });
        return button;
    }

    private void render() {
        if (markerText == null) {
            return;
        }
        StringBuilder titles = new StringBuilder();
        for (Marker marker : map.markers) {
            if (marker.getTitle() != null) {
                titles.append(titles.length() > 0 ? "\n" : "").append(marker.getTitle());
            }
        }
        markerText.setText(titles);
        zoomControls.setVisibility(map.getUiSettings().zoomControlsEnabled ? View.VISIBLE : View.GONE);
    }
}
