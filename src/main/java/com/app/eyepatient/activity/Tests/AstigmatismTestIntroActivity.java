package com.app.eyepatient.activity.Tests;

import com.app.eyepatient.R;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.TestResultModel;

/**
 * Intro screen of the astigmatism test; holds the per-eye result beans and opens eye selection with test id "9".
 */
public class AstigmatismTestIntroActivity extends BaseTestIntroActivity {

    public static TestResultModel.ASTBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.ASTBean.RightEyeBean rightEyeBean;

    public AstigmatismTestIntroActivity() {
        super(R.layout.activity_duochrome_test_intro, "Astigmatism", "9", FirebaseAnalyticsConst.FA_ASTIGMATISM_OPEN, "Astigmatism");
    }

    @Override
    protected void resetResultBeans() {
        leftEyeBean = new TestResultModel.ASTBean.LeftEyeBean();
        rightEyeBean = new TestResultModel.ASTBean.RightEyeBean();
    }
}
