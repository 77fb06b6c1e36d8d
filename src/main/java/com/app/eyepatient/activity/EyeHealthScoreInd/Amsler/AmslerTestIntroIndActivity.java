package com.app.eyepatient.activity.EyeHealthScoreInd.Amsler;

import android.annotation.SuppressLint;
import android.view.View;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.EyeHealthScoreInd.EyeSelectTestIndActivity;
import com.app.eyepatient.activity.Tests.AmslerTestIntroActivity;

/**
 * Amsler grid intro of the eye health score flow: the same screen as AmslerTestIntroActivity, but Start opens
 * EyeSelectTestIndActivity, which stores the result for the score.
 */
public class AmslerTestIntroIndActivity extends AmslerTestIntroActivity {

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonStart:
                EyeSelectTestIndActivity.open(this, "7");
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
