package com.app.eyepatient.activity.Tests;

import com.app.eyepatient.R;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.TestResultModel;

/**
 * Intro screen of the visual field test; holds the per-eye result beans and opens eye selection with test id "2".
 */
public class VisualFieldTestIntroActivity extends BaseTestIntroActivity {

    public static TestResultModel.VFTBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.VFTBean.RightEyeBean rightEyeBean;

    public VisualFieldTestIntroActivity() {
        super(R.layout.activity_visual_acuity_test_intro, "Visual Field", "2", FirebaseAnalyticsConst.FA_VISUAL_FIELD_OPEN, "Visual_Field");
    }

    @Override
    protected void resetResultBeans() {
        leftEyeBean = new TestResultModel.VFTBean.LeftEyeBean();
        rightEyeBean = new TestResultModel.VFTBean.RightEyeBean();
    }
}
