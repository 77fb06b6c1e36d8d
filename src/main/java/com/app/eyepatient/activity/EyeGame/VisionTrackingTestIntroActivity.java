package com.app.eyepatient.activity.EyeGame;

import android.view.View;

import com.app.eyepatient.R;

/**
 * Intro of the vision tracking game: the test's intro, whose Start opens the games' eye selection with test id "6".
 */
public class VisionTrackingTestIntroActivity extends com.app.eyepatient.activity.Tests.VisionTrackingTestIntroActivity {

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonStart) {
            VisualDiscTestIntroActivity.startEyeSelect(this, "6");
        } else {
            super.onClick(view);
        }
    }
}
