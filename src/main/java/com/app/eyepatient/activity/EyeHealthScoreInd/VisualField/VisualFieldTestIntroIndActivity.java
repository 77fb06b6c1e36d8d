package com.app.eyepatient.activity.EyeHealthScoreInd.VisualField;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.EyeHealthScoreInd.EyeSelectTestIndActivity;
import com.app.eyepatient.activity.Tests.VisualFieldTestIntroActivity;
import com.app.eyepatient.responseModel.TestResultModel;

/**
 * Visual field intro of the eye health score flow: the same screen as VisualFieldTestIntroActivity, but Start opens
 * EyeSelectTestIndActivity, which stores the result for the score.
 * Its result beans are the parent's beans, so the Ind test screens and the shared ones fill the same results.
 */
public class VisualFieldTestIntroIndActivity extends VisualFieldTestIntroActivity {
    public static TestResultModel.VFTBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.VFTBean.RightEyeBean rightEyeBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftEyeBean = VisualFieldTestIntroActivity.leftEyeBean;
        rightEyeBean = VisualFieldTestIntroActivity.rightEyeBean;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonStart:
                EyeSelectTestIndActivity.open(this, "2");
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
