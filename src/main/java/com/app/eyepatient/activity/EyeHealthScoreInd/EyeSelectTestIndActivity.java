package com.app.eyepatient.activity.EyeHealthScoreInd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.ColorVision.ColorVisionTestIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.ColorVision.ColorVisionTestIntroIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.LandoltC.LandoltCTestIntroIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.TumblingE.TumblingETestIntroIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.VisionTracking.VisionTrackingTestIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.VisionTracking.VisionTrackingTestIntroIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.VisualAcuity.VisualAcuityTestIntroIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.VisualDiscrimination.VisualDiscTestIntroIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.VisualDiscrimination.VisualDiscriminationTestIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.VisualField.VisualFieldTestIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.VisualField.VisualFieldTestIntroIndActivity;
import com.app.eyepatient.activity.Tests.AmslerTestActivity;
import com.app.eyepatient.activity.Tests.AmslerTestIntroActivity;
import com.app.eyepatient.activity.Tests.ContrastTestActivity;
import com.app.eyepatient.activity.Tests.ContrastTestIntroActivity;
import com.app.eyepatient.activity.Tests.LandoltCTestActivity;
import com.app.eyepatient.activity.Tests.TumblingETestActivity;
import com.app.eyepatient.activity.Tests.VisualAcuityTestActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

/**
 * Eye selection of the eye health score flow: runs one test for the right eye and then the left, shows each eye's
 * grade and stores the scores and the test-done flag that EyeTestListIndActivity and EyeHealthScoreResultIndActivity read.
 */
public class EyeSelectTestIndActivity extends BaseActivity implements View.OnClickListener {

    private String testId, from;
    private ImageView imageViewTestLogo, imageViewLeftSmiely, imageViewRightSmiely;
    private TextView textViewTestName, textViewLeftResult, textViewRightResult;
    private LinearLayout llResult, llRightEye, llLeftEye;
    // 0: right eye pending, 1: left eye pending, 2: both eyes done
    private int selectScreenFlag = 0;
    private Button buttonNext;
    String sessionId;
    /*request code*/
    final int visualAcuityRequestCode = 1001, visualFieldRequestCode = 1002, contrastRequestCode = 1003,
            visualDiscriminationRequestCode = 1004, colorVisionRequestCode = 1005, visionTrackingRequestCode = 1006,
            amslerRequestCode = 1007, tumblingERequestCode = 1010, landoltCRequestCode = 1012;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_eye_select);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        initView();
    }

    private void initView() {
        try {
            testId = getIntent().getExtras().getString("testId");
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        llResult = findViewById(R.id.llResult);
        llRightEye = findViewById(R.id.llRightEye);
        llLeftEye = findViewById(R.id.llLeftEye);

        imageViewTestLogo = findViewById(R.id.imageViewTestLogo);
        imageViewLeftSmiely = findViewById(R.id.imageViewLeftSmiely);
        imageViewRightSmiely = findViewById(R.id.imageViewRightSmiely);
        textViewTestName = findViewById(R.id.textViewTestName);
        textViewLeftResult = findViewById(R.id.textViewLeftResult);
        textViewRightResult = findViewById(R.id.textViewRightResult);

        findViewById(R.id.buttonContLeft).setOnClickListener(this);
        findViewById(R.id.buttonContRight).setOnClickListener(this);
        findViewById(R.id.buttonEnd).setOnClickListener(this);

        buttonNext = findViewById(R.id.buttonNext);
        buttonNext.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The results are stored already, so Next and End both go back to the test list.
            case R.id.buttonNext:
            case R.id.buttonEnd:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            // "pos" is "1" for the left eye and "0" for the right eye.
            case R.id.buttonContLeft:
                startTest("1");
                break;
            case R.id.buttonContRight:
                startTest("0");
                break;
        }
    }

    private void startTest(String pos) {
        Intent intent;
        int reqCode;
        if (testId.equals("1")) {
            intent = new Intent(EyeSelectTestIndActivity.this, VisualAcuityTestActivity.class);
            reqCode = visualAcuityRequestCode;
        } else if (testId.equals("2")) {
            intent = new Intent(EyeSelectTestIndActivity.this, VisualFieldTestIndActivity.class);
            reqCode = visualFieldRequestCode;
        } else if (testId.equals("3")) {
            intent = new Intent(EyeSelectTestIndActivity.this, ContrastTestActivity.class);
            reqCode = contrastRequestCode;
        } else if (testId.equals("4")) {
            intent = new Intent(EyeSelectTestIndActivity.this, VisualDiscriminationTestIndActivity.class);
            reqCode = visualDiscriminationRequestCode;
        } else if (testId.equals("5")) {
            intent = new Intent(EyeSelectTestIndActivity.this, ColorVisionTestIndActivity.class);
            reqCode = colorVisionRequestCode;
        } else if (testId.equals("6")) {
            intent = new Intent(EyeSelectTestIndActivity.this, VisionTrackingTestIndActivity.class);
            reqCode = visionTrackingRequestCode;
        } else if (testId.equals("7")) {
            intent = new Intent(EyeSelectTestIndActivity.this, AmslerTestActivity.class);
            reqCode = amslerRequestCode;
        } else if (testId.equals("10")) {
            intent = new Intent(EyeSelectTestIndActivity.this, TumblingETestActivity.class);
            reqCode = tumblingERequestCode;
        } else if (testId.equals("11")) {
            intent = new Intent(EyeSelectTestIndActivity.this, LandoltCTestActivity.class);
            reqCode = landoltCRequestCode;
        } else {
            return;
        }
        intent.putExtra("pos", pos);
        intent.putExtra("from", from);
        startActivityForResult(intent, reqCode);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The test screens write into the static beans of the intro screens; the last result of each eye marks it done.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogM.e("testId:", "Resume--" + testId);

        if (testId.equals("1")) {
            selectScreenFlag = getScreenFlag(VisualAcuityTestIntroIndActivity.rightEyeBeanX.getResult_5(),
                    VisualAcuityTestIntroIndActivity.leftEyeBeanX.getResult_5());
        } else if (testId.equals("2")) {
            selectScreenFlag = getScreenFlag(VisualFieldTestIntroIndActivity.rightEyeBeanX.getResult_4(),
                    VisualFieldTestIntroIndActivity.leftEyeBeanX.getResult_4());
        } else if (testId.equals("3")) {
            selectScreenFlag = getScreenFlag(ContrastTestIntroActivity.rightEyeBeanXX.getResult_5(),
                    ContrastTestIntroActivity.leftEyeBeanXX.getResult_5());
        } else if (testId.equals("4")) {
            selectScreenFlag = getScreenFlag(VisualDiscTestIntroIndActivity.rightEyeBeanXXX.getResult_4(),
                    VisualDiscTestIntroIndActivity.leftEyeBeanXXX.getResult_4());
        } else if (testId.equals("5")) {
            selectScreenFlag = getScreenFlag(ColorVisionTestIntroIndActivity.rightEyeBeanXXXX.getResult_4(),
                    ColorVisionTestIntroIndActivity.leftEyeBeanXXXX.getResult_4());
        } else if (testId.equals("6")) {
            selectScreenFlag = getScreenFlag(VisionTrackingTestIntroIndActivity.rightEyeBeanXXXXX.getResult_5(),
                    VisionTrackingTestIntroIndActivity.leftEyeBeanXXXXX.getResult_5());
        } else if (testId.equals("7")) {
            selectScreenFlag = getScreenFlag(AmslerTestIntroActivity.rightEyeBeanXXXXXX.getResult_1(),
                    AmslerTestIntroActivity.leftEyeBeanXXXXXX.getResult_1());
        } else if (testId.equals("10")) {
            selectScreenFlag = getScreenFlag(TumblingETestIntroIndActivity.rightEyeBeanX.getResult_5(),
                    TumblingETestIntroIndActivity.leftEyeBeanX.getResult_5());
        } else if (testId.equals("11")) {
            selectScreenFlag = getScreenFlag(LandoltCTestIntroIndActivity.rightEyeBeanX.getResult_5(),
                    LandoltCTestIntroIndActivity.leftEyeBeanX.getResult_5());
        }

        switch (selectScreenFlag) {
            case 0:
                llLeftEye.setVisibility(View.GONE);
                llRightEye.setVisibility(View.VISIBLE);
                llResult.setVisibility(View.GONE);
                break;
            case 1:
                llLeftEye.setVisibility(View.VISIBLE);
                llRightEye.setVisibility(View.GONE);
                llResult.setVisibility(View.GONE);
                break;
            default:
                llLeftEye.setVisibility(View.GONE);
                llRightEye.setVisibility(View.GONE);
                llResult.setVisibility(View.VISIBLE);
                buttonNext.setText("Done");
                showResult();
                break;
        }
    }

    private int getScreenFlag(String rightLastResult, String leftLastResult) {
        if (rightLastResult == null) {
            return 0;
        }
        return leftLastResult == null ? 1 : 2;
    }

    /**
     * Grades both eyes of the current test and stores the scores the way EyeHealthScoreResultIndActivity reads them.
     */
    private void showResult() {
        if (testId.equals("1")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.visual_temp);
            textViewTestName.setText("Visual Acuity Test");
            int leftEyeScore = countPassed(VisualAcuityTestIntroIndActivity.leftEyeBeanX.getResult_1(),
                    VisualAcuityTestIntroIndActivity.leftEyeBeanX.getResult_2(),
                    VisualAcuityTestIntroIndActivity.leftEyeBeanX.getResult_3(),
                    VisualAcuityTestIntroIndActivity.leftEyeBeanX.getResult_4(),
                    VisualAcuityTestIntroIndActivity.leftEyeBeanX.getResult_5()) * 2;
            int rightEyeScore = countPassed(VisualAcuityTestIntroIndActivity.rightEyeBeanX.getResult_1(),
                    VisualAcuityTestIntroIndActivity.rightEyeBeanX.getResult_2(),
                    VisualAcuityTestIntroIndActivity.rightEyeBeanX.getResult_3(),
                    VisualAcuityTestIntroIndActivity.rightEyeBeanX.getResult_4(),
                    VisualAcuityTestIntroIndActivity.rightEyeBeanX.getResult_5()) * 2;
            setGrades(leftEyeScore, rightEyeScore);
            Pref.setValue(activity, PrefKey.VisualAcuityTestResultLeft, String.valueOf(leftEyeScore));
            Pref.setValue(activity, PrefKey.VisualAcuityTestResultRight, String.valueOf(rightEyeScore));
            Pref.setValueboolean(activity, PrefKey.isVisualAcuityTestDone, true);
            logClose(FirebaseAnalyticsConst.FA_VISUAL_ACUITY_CLOSE, "Visual_Acuity_Close");
        } else if (testId.equals("2")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.vft);
            textViewTestName.setText("Visual Field Test");
            double leftEyeScore = countPassed(VisualFieldTestIntroIndActivity.leftEyeBeanX.getResult_1(),
                    VisualFieldTestIntroIndActivity.leftEyeBeanX.getResult_2(),
                    VisualFieldTestIntroIndActivity.leftEyeBeanX.getResult_3(),
                    VisualFieldTestIntroIndActivity.leftEyeBeanX.getResult_4()) * 2.5;
            double rightEyeScore = countPassed(VisualFieldTestIntroIndActivity.rightEyeBeanX.getResult_1(),
                    VisualFieldTestIntroIndActivity.rightEyeBeanX.getResult_2(),
                    VisualFieldTestIntroIndActivity.rightEyeBeanX.getResult_3(),
                    VisualFieldTestIntroIndActivity.rightEyeBeanX.getResult_4()) * 2.5;
            setGrades(leftEyeScore, rightEyeScore);
            Pref.setValue(activity, PrefKey.VisualFieldTestResultLeft, String.valueOf(leftEyeScore));
            Pref.setValue(activity, PrefKey.VisualFieldTestResultRight, String.valueOf(rightEyeScore));
            Pref.setValueboolean(activity, PrefKey.isVisualFieldTestDone, true);
            logClose(FirebaseAnalyticsConst.FA_VISUAL_FIELD_CLOSE, "Visual_Field_Close");
        } else if (testId.equals("3")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.contrast_temp);
            textViewTestName.setText("Contrast Test");
            double leftEyeScore = countPassed(ContrastTestIntroActivity.leftEyeBeanXX.getResult_1(),
                    ContrastTestIntroActivity.leftEyeBeanXX.getResult_2(),
                    ContrastTestIntroActivity.leftEyeBeanXX.getResult_3(),
                    ContrastTestIntroActivity.leftEyeBeanXX.getResult_4(),
                    ContrastTestIntroActivity.leftEyeBeanXX.getResult_5()) * 2;
            double rightEyeScore = countPassed(ContrastTestIntroActivity.rightEyeBeanXX.getResult_1(),
                    ContrastTestIntroActivity.rightEyeBeanXX.getResult_2(),
                    ContrastTestIntroActivity.rightEyeBeanXX.getResult_3(),
                    ContrastTestIntroActivity.rightEyeBeanXX.getResult_4(),
                    ContrastTestIntroActivity.rightEyeBeanXX.getResult_5()) * 2;
            setGrades(leftEyeScore, rightEyeScore);
            Pref.setValue(activity, PrefKey.ContrastTestResultLeft, String.valueOf(leftEyeScore));
            Pref.setValue(activity, PrefKey.ContrastTestResultRight, String.valueOf(rightEyeScore));
            Pref.setValueboolean(activity, PrefKey.isContrastTestDone, true);
            logClose(FirebaseAnalyticsConst.FA_CONTRAST_CLOSE, "Contrast_Close");
        } else if (testId.equals("4")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.vdt);
            textViewTestName.setText("Visual Discrimination Test");
            double leftEyeScore = countPassed(VisualDiscTestIntroIndActivity.leftEyeBeanXXX.getResult_1(),
                    VisualDiscTestIntroIndActivity.leftEyeBeanXXX.getResult_2(),
                    VisualDiscTestIntroIndActivity.leftEyeBeanXXX.getResult_3(),
                    VisualDiscTestIntroIndActivity.leftEyeBeanXXX.getResult_4()) * 2.5;
            double rightEyeScore = countPassed(VisualDiscTestIntroIndActivity.rightEyeBeanXXX.getResult_1(),
                    VisualDiscTestIntroIndActivity.rightEyeBeanXXX.getResult_2(),
                    VisualDiscTestIntroIndActivity.rightEyeBeanXXX.getResult_3(),
                    VisualDiscTestIntroIndActivity.rightEyeBeanXXX.getResult_4()) * 2.5;
            setGrades(leftEyeScore, rightEyeScore);
            Pref.setValue(activity, PrefKey.VisualDiscriminationTestResultLeft, String.valueOf(leftEyeScore));
            Pref.setValue(activity, PrefKey.VisualDiscriminationTestResultRight, String.valueOf(rightEyeScore));
            Pref.setValueboolean(activity, PrefKey.isVisualDiscriminationTestDone, true);
            logClose(FirebaseAnalyticsConst.FA_VISUAL_DISCRIMINATION_CLOSE, "Visual_Discrimination_Close");
        } else if (testId.equals("5")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.color_vison_temp);
            textViewTestName.setText("Color Vision");
            double leftEyeScore = countPassed(ColorVisionTestIntroIndActivity.leftEyeBeanXXXX.getResult_1(),
                    ColorVisionTestIntroIndActivity.leftEyeBeanXXXX.getResult_2(),
                    ColorVisionTestIntroIndActivity.leftEyeBeanXXXX.getResult_3(),
                    ColorVisionTestIntroIndActivity.leftEyeBeanXXXX.getResult_4()) * 2.5;
            double rightEyeScore = countPassed(ColorVisionTestIntroIndActivity.rightEyeBeanXXXX.getResult_1(),
                    ColorVisionTestIntroIndActivity.rightEyeBeanXXXX.getResult_2(),
                    ColorVisionTestIntroIndActivity.rightEyeBeanXXXX.getResult_3(),
                    ColorVisionTestIntroIndActivity.rightEyeBeanXXXX.getResult_4()) * 2.5;
            setGrades(leftEyeScore, rightEyeScore);
            Pref.setValue(activity, PrefKey.ColorVisionTestResultLeft, String.valueOf(leftEyeScore));
            Pref.setValue(activity, PrefKey.ColorVisionTestResultRight, String.valueOf(rightEyeScore));
            Pref.setValueboolean(activity, PrefKey.isColorVisionTestDone, true);
            logClose(FirebaseAnalyticsConst.FA_COLOR_VISION_CLOSE, "Color_Vision_Close");
        } else if (testId.equals("6")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.visual_tracking_temp);
            textViewTestName.setText("Vision Tracking Test");
            double leftEyeScore = countPassed(VisionTrackingTestIntroIndActivity.leftEyeBeanXXXXX.getResult_1(),
                    VisionTrackingTestIntroIndActivity.leftEyeBeanXXXXX.getResult_2(),
                    VisionTrackingTestIntroIndActivity.leftEyeBeanXXXXX.getResult_3(),
                    VisionTrackingTestIntroIndActivity.leftEyeBeanXXXXX.getResult_4(),
                    VisionTrackingTestIntroIndActivity.leftEyeBeanXXXXX.getResult_5()) * 2;
            double rightEyeScore = countPassed(VisionTrackingTestIntroIndActivity.rightEyeBeanXXXXX.getResult_1(),
                    VisionTrackingTestIntroIndActivity.rightEyeBeanXXXXX.getResult_2(),
                    VisionTrackingTestIntroIndActivity.rightEyeBeanXXXXX.getResult_3(),
                    VisionTrackingTestIntroIndActivity.rightEyeBeanXXXXX.getResult_4(),
                    VisionTrackingTestIntroIndActivity.rightEyeBeanXXXXX.getResult_5()) * 2;
            setGrades(leftEyeScore, rightEyeScore);
            Pref.setValue(activity, PrefKey.VisionTrackingTestResultLeft, String.valueOf(leftEyeScore));
            Pref.setValue(activity, PrefKey.VisionTrackingTestResultRight, String.valueOf(rightEyeScore));
            Pref.setValueboolean(activity, PrefKey.isVisionTrackingTestDone, true);
            logClose(FirebaseAnalyticsConst.FA_VISION_TRACKING_CLOSE, "Vision_Tracking_Close");
        } else if (testId.equals("7")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.ast);
            textViewTestName.setText("Amsler Grid");
            // Amsler is pass or fail; a pass counts 10 points in the score, as in EyeHealthScoreResultActivity.
            double leftEyeScore = 0;
            double rightEyeScore = 0;
            if (AmslerTestIntroActivity.leftEyeBeanXXXXXX.getResult_1().equals("1")) {
                leftEyeScore = 10;
                imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
                textViewLeftResult.setText("Good");
            } else {
                imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
                textViewLeftResult.setText("Poor");
            }
            if (AmslerTestIntroActivity.rightEyeBeanXXXXXX.getResult_1().equals("1")) {
                rightEyeScore = 10;
                imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
                textViewRightResult.setText("Good");
            } else {
                imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
                textViewRightResult.setText("Poor");
            }
            Pref.setValue(activity, PrefKey.AmslerTestResultLeft, String.valueOf(leftEyeScore));
            Pref.setValue(activity, PrefKey.AmslerTestResultRight, String.valueOf(rightEyeScore));
            Pref.setValueboolean(activity, PrefKey.isAmslerTestDone, true);
            logClose(FirebaseAnalyticsConst.FA_AMSLER_CLOSE, "Amsler_Close");
        } else if (testId.equals("10")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.visual_temp);
            textViewTestName.setText("Tumbling E Test");
            int leftEyeScore = countPassed(TumblingETestIntroIndActivity.leftEyeBeanX.getResult_1(),
                    TumblingETestIntroIndActivity.leftEyeBeanX.getResult_2(),
                    TumblingETestIntroIndActivity.leftEyeBeanX.getResult_3(),
                    TumblingETestIntroIndActivity.leftEyeBeanX.getResult_4(),
                    TumblingETestIntroIndActivity.leftEyeBeanX.getResult_5()) * 2;
            int rightEyeScore = countPassed(TumblingETestIntroIndActivity.rightEyeBeanX.getResult_1(),
                    TumblingETestIntroIndActivity.rightEyeBeanX.getResult_2(),
                    TumblingETestIntroIndActivity.rightEyeBeanX.getResult_3(),
                    TumblingETestIntroIndActivity.rightEyeBeanX.getResult_4(),
                    TumblingETestIntroIndActivity.rightEyeBeanX.getResult_5()) * 2;
            setGrades(leftEyeScore, rightEyeScore);
            Pref.setValue(activity, PrefKey.TumblingETestResultLeft, String.valueOf(leftEyeScore));
            Pref.setValue(activity, PrefKey.TumblingETestResultRight, String.valueOf(rightEyeScore));
            Pref.setValueboolean(activity, PrefKey.isTumblingETestDone, true);
            logClose(FirebaseAnalyticsConst.FA_TUMBLING_E_CLOSE, "Tumbling_E_Close");
        } else if (testId.equals("11")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.visual_temp);
            textViewTestName.setText("Landolt C Test");
            int leftEyeScore = countPassed(LandoltCTestIntroIndActivity.leftEyeBeanX.getResult_1(),
                    LandoltCTestIntroIndActivity.leftEyeBeanX.getResult_2(),
                    LandoltCTestIntroIndActivity.leftEyeBeanX.getResult_3(),
                    LandoltCTestIntroIndActivity.leftEyeBeanX.getResult_4(),
                    LandoltCTestIntroIndActivity.leftEyeBeanX.getResult_5()) * 2;
            int rightEyeScore = countPassed(LandoltCTestIntroIndActivity.rightEyeBeanX.getResult_1(),
                    LandoltCTestIntroIndActivity.rightEyeBeanX.getResult_2(),
                    LandoltCTestIntroIndActivity.rightEyeBeanX.getResult_3(),
                    LandoltCTestIntroIndActivity.rightEyeBeanX.getResult_4(),
                    LandoltCTestIntroIndActivity.rightEyeBeanX.getResult_5()) * 2;
            setGrades(leftEyeScore, rightEyeScore);
            Pref.setValue(activity, PrefKey.LandoltCTestResultLeft, String.valueOf(leftEyeScore));
            Pref.setValue(activity, PrefKey.LandoltCTestResultRight, String.valueOf(rightEyeScore));
            Pref.setValueboolean(activity, PrefKey.isLandoltCTestDone, true);
            logClose(FirebaseAnalyticsConst.FA_LANDOLT_C_CLOSE, "Landolt_C_Close");
        }
    }

    private int countPassed(String... results) {
        int passed = 0;
        for (String result : results) {
            if ("1".equals(result)) {
                passed++;
            }
        }
        return passed;
    }

    // Scores run from 0 to 10: above 9 Excellent, above 6 Good, above 4 Average, else Poor.
    private void setGrades(double leftEyeScore, double rightEyeScore) {
        LogM.e("EyeResult:", "--" + leftEyeScore + "," + rightEyeScore);
        setGrade(imageViewLeftSmiely, textViewLeftResult, leftEyeScore);
        setGrade(imageViewRightSmiely, textViewRightResult, rightEyeScore);
    }

    private void setGrade(ImageView imageViewSmiely, TextView textViewResult, double eyeScore) {
        if (eyeScore > 9) {
            imageViewSmiely.setBackgroundResource(R.mipmap.good);
            textViewResult.setText("Excellent");
        } else if (eyeScore > 6) {
            imageViewSmiely.setBackgroundResource(R.mipmap.good);
            textViewResult.setText("Good");
        } else if (eyeScore > 4) {
            imageViewSmiely.setBackgroundResource(R.mipmap.ok);
            textViewResult.setText("Average");
        } else {
            imageViewSmiely.setBackgroundResource(R.mipmap.low);
            textViewResult.setText("Poor");
        }
    }

    private void logClose(String event, String title) {
        try {
            MyApplication.logAnalytics(event, title, "View", Pref.getValue(activity, PrefKey.SessionID, "0"),
                    Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
