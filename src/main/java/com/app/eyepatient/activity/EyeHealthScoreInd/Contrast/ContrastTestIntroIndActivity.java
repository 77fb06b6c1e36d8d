package com.app.eyepatient.activity.EyeHealthScoreInd.Contrast;

import android.annotation.SuppressLint;
import android.view.View;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.EyeHealthScoreInd.EyeSelectTestIndActivity;
import com.app.eyepatient.activity.Tests.ContrastTestIntroActivity;

/**
 * Contrast intro of the eye health score flow: the same screen as ContrastTestIntroActivity, but Start opens
 * EyeSelectTestIndActivity, which stores the result for the score.
 */
public class ContrastTestIntroIndActivity extends ContrastTestIntroActivity {

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonStart:
                EyeSelectTestIndActivity.open(this, "3");
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
