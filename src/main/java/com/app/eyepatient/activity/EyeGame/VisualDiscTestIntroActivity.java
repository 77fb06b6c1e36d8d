package com.app.eyepatient.activity.EyeGame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.eyepatient.R;

/**
 * Intro of the visual discrimination game: the test's intro, whose Start opens the games' eye selection with test id "4".
 */
public class VisualDiscTestIntroActivity extends com.app.eyepatient.activity.Tests.VisualDiscTestIntroActivity {

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonStart) {
            startEyeSelect(this, "4");
        } else {
            super.onClick(view);
        }
    }

    /** Opens EyeSelectTestActivity of this package for the test, passing on "from", and closes the intro. */
    static void startEyeSelect(Activity intro, String testId) {
        Intent intent = new Intent(intro, EyeSelectTestActivity.class);
        intent.putExtra("testId", testId);
        intent.putExtra("from", intro.getIntent().getStringExtra("from"));
        intro.startActivity(intent);
        intro.finish();
        intro.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
