package com.app.eyepatient.activity.EyeHealthScoreInd.TumblingE;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.EyeHealthScoreInd.EyeSelectTestIndActivity;
import com.app.eyepatient.activity.Tests.TumblingETestIntroActivity;
import com.app.eyepatient.responseModel.TestResultModel;

/**
 * Tumbling E intro of the eye health score flow: the same screen as TumblingETestIntroActivity, but Start opens
 * EyeSelectTestIndActivity, which stores the result for the score.
 * Its result beans are the parent's beans, so the Ind test screens and the shared ones fill the same results.
 */
public class TumblingETestIntroIndActivity extends TumblingETestIntroActivity {
    public static TestResultModel.TEBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.TEBean.RightEyeBean rightEyeBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftEyeBean = TumblingETestIntroActivity.leftEyeBean;
        rightEyeBean = TumblingETestIntroActivity.rightEyeBean;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonStart:
                EyeSelectTestIndActivity.open(this, "10");
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
