package com.app.eyepatient.activity.Tests;

import com.app.eyepatient.R;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.TestResultModel;

/**
 * Intro screen of the Landolt C test; holds the per-eye result beans and opens eye selection with test id "11".
 */
public class LandoltCTestIntroActivity extends BaseTestIntroActivity {

    public static TestResultModel.LCBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.LCBean.RightEyeBean rightEyeBean;

    public LandoltCTestIntroActivity() {
        super(R.layout.activity_tumblinge_test_intro, "Landolt C", "11", FirebaseAnalyticsConst.FA_LANDOLT_C_OPEN, "Landolt_C");
    }

    @Override
    protected void resetResultBeans() {
        leftEyeBean = new TestResultModel.LCBean.LeftEyeBean();
        rightEyeBean = new TestResultModel.LCBean.RightEyeBean();
    }
}
