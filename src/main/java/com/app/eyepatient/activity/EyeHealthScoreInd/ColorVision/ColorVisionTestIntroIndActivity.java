package com.app.eyepatient.activity.EyeHealthScoreInd.ColorVision;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.EyeHealthScoreInd.EyeSelectTestIndActivity;
import com.app.eyepatient.activity.Tests.ColorVisionTestIntroActivity;
import com.app.eyepatient.responseModel.TestResultModel;

/**
 * Color vision intro of the eye health score flow: the same screen as ColorVisionTestIntroActivity, but Start opens
 * EyeSelectTestIndActivity, which stores the result for the score.
 * Its result beans are the parent's beans, so the Ind test screens and the shared ones fill the same results.
 */
public class ColorVisionTestIntroIndActivity extends ColorVisionTestIntroActivity {
    public static TestResultModel.CVTBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.CVTBean.RightEyeBean rightEyeBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftEyeBean = ColorVisionTestIntroActivity.leftEyeBean;
        rightEyeBean = ColorVisionTestIntroActivity.rightEyeBean;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonStart:
                EyeSelectTestIndActivity.open(this, "5");
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
