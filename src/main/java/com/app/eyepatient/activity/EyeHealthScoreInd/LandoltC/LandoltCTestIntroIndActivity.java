package com.app.eyepatient.activity.EyeHealthScoreInd.LandoltC;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.EyeHealthScoreInd.EyeSelectTestIndActivity;
import com.app.eyepatient.activity.Tests.LandoltCTestIntroActivity;
import com.app.eyepatient.responseModel.TestResultModel;

/**
 * Landolt C intro of the eye health score flow: the same screen as LandoltCTestIntroActivity, but Start opens
 * EyeSelectTestIndActivity, which stores the result for the score.
 * Its result beans are the parent's beans, so the Ind test screens and the shared ones fill the same results.
 */
public class LandoltCTestIntroIndActivity extends LandoltCTestIntroActivity {
    public static TestResultModel.LCBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.LCBean.RightEyeBean rightEyeBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftEyeBean = LandoltCTestIntroActivity.leftEyeBean;
        rightEyeBean = LandoltCTestIntroActivity.rightEyeBean;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonStart:
                EyeSelectTestIndActivity.open(this, "11");
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
