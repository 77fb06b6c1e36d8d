package com.app.eyepatient.activity.Tests;

import com.app.eyepatient.R;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.TestResultModel;

/**
 * Intro screen of the vision tracking test; holds the per-eye result beans and opens eye selection with test id "6".
 */
public class VisionTrackingTestIntroActivity extends BaseTestIntroActivity {

    public static TestResultModel.VTTBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.VTTBean.RightEyeBean rightEyeBean;

    public VisionTrackingTestIntroActivity() {
        super(R.layout.activity_vision_tracking_test_intro, "Vision Tracking", "6", FirebaseAnalyticsConst.FA_VISION_TRACKING_OPEN, "Vision_Tracking");
    }

    @Override
    protected void resetResultBeans() {
        leftEyeBean = new TestResultModel.VTTBean.LeftEyeBean();
        rightEyeBean = new TestResultModel.VTTBean.RightEyeBean();
    }
}
