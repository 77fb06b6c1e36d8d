package com.app.eyepatient.activity.Tests;

import com.app.eyepatient.R;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.TestResultModel;

/**
 * Intro screen of the Landolt C test; holds the per-eye result beans and opens eye selection with test id "11".
 */
public class LandoltCTestIntroActivity extends BaseTestIntroActivity {

    public static TestResultModel.LCBean.LeftEyeBeanX leftEyeBeanX;
    public static TestResultModel.LCBean.RightEyeBeanX rightEyeBeanX;

    public LandoltCTestIntroActivity() {
        super(R.layout.activity_tumblinge_test_intro, "Landolt C", "11", FirebaseAnalyticsConst.FA_LANDOLT_C_OPEN, "Landolt_C");
    }

    @Override
    protected void resetResultBeans() {
        leftEyeBeanX = new TestResultModel.LCBean.LeftEyeBeanX();
        rightEyeBeanX = new TestResultModel.LCBean.RightEyeBeanX();
    }
}
