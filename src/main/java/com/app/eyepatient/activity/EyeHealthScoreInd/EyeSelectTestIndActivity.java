/*
 * Runs one test of the eye health score flow for both eyes and turns the answers into per-eye
 * scores. open() starts it from an intro with a test id, and the Continue buttons call startTest,
 * which launches the matching test screen for the chosen eye with startActivityForResult. On every
 * resume the screen reads that test's static right and left result beans, which the test screens
 * fill. It shows the right-eye panel, then the left-eye panel, and then the result panel once both
 * eyes' last results are set. In the result state, showResult counts the passed answers per eye,
 * scales them to 0 to 10, shows a grade and writes the scores and the done flag to Pref before
 * logging an analytics event.
 */
package com.app.eyepatient.activity.EyeHealthScoreInd;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.app.eyepatient.responseModel.TestResultModel;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

/**
 * Eye selection of the eye health score flow: runs one test for the right eye and then the left, shows each eye's
 * grade and stores the scores and the test-done flag that EyeTestListIndActivity and EyeHealthScoreResultIndActivity read.
 */
public class EyeSelectTestIndActivity extends BaseActivity implements View.OnClickListener {

    /**
     * testId picks the branch in startTest, onResume and showResult, which handle "1" to "7", "10"
     * and "11". from is passed on unchanged to each test screen.
     */
    private String testId, from;
    private ImageView imageViewTestLogo, imageViewLeftSmiely, imageViewRightSmiely;
    private TextView textViewTestName, textViewLeftResult, textViewRightResult;
    /**
     * Only one of these three panels is visible at a time, chosen in onResume from
     * selectScreenFlag.
     */
    private LinearLayout llResult, llRightEye, llLeftEye;
    // 0: right eye pending, 1: left eye pending, 2: both eyes done
    private int selectScreenFlag = 0;
    /**
     * Kept as a field because onResume relabels it "Done" once both eyes have results.
     */
    private Button buttonNext;
    String sessionId;
    /*request code*/
    final int visualAcuityRequestCode = 1001, visualFieldRequestCode = 1002, contrastRequestCode = 1003,
            visualDiscriminationRequestCode = 1004, colorVisionRequestCode = 1005, visionTrackingRequestCode = 1006,
            amslerRequestCode = 1007, tumblingERequestCode = 1010, landoltCRequestCode = 1012;

    /**
     * Opens this screen for one test from an intro screen of the score flow, passing on its "from" extra, and closes the intro.
     */
    public static void open(Activity intro, String testId) {
        // The same two extras the intro received are rebuilt here: testId from the caller, and
        // from copied from the intro's own intent.
        Intent intent = new Intent(intro, EyeSelectTestIndActivity.class);
        intent.putExtra("testId", testId);
        intent.putExtra("from", intro.getIntent().getStringExtra("from"));
        intro.startActivity(intent);
        // The intro is finished right after the start, so Back from this screen skips the intro
        // and returns to the screen below it.
        intro.finish();
        // Called after startActivity and finish so the slide animation replaces the default one
        // for this switch.
        intro.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_eye_select);

        // setStatusBarColor exists only from API 21, and it takes effect only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // initView must run here, before the first onResume, because onResume branches on testId.
        initView();
    }

    private void initView() {
        // If the intent has no extras, getExtras() returns null and the exception is caught.
        // testId and from then stay null. A missing key gives null without an exception.
        try {
            testId = getIntent().getExtras().getString("testId");
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to "0" when no session id has been stored.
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

        // Both Continue buttons and End share this listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.buttonContLeft).setOnClickListener(this);
        findViewById(R.id.buttonContRight).setOnClickListener(this);
        findViewById(R.id.buttonEnd).setOnClickListener(this);

        // buttonNext also uses this listener. It is kept in a field so that onResume can change
        // its label.
        buttonNext = findViewById(R.id.buttonNext);
        buttonNext.setOnClickListener(this);
    }

    /**
     * Leaves with the reverse slide animation, the same exit as Next, End and the toolbar home
     * button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Lint flags switches on R.id values because they may not be compile-time constants. The
     * annotation silences that warning for this switch.
     */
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

    /**
     * Maps testId to a test screen and its request code. Ids "1", "3", "7", "10" and "11" open the
     * shared Tests screens, and "2", "4", "5" and "6" open the Ind screens. An unknown id returns
     * without starting anything. For example, testId "3" with pos "0" starts ContrastTestActivity
     * for the right eye with request code 1003.
     */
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
        // pos tells the test screen which eye's bean to fill. This screen later reads that bean
        // back in onResume.
        intent.putExtra("pos", pos);
        intent.putExtra("from", from);
        startActivityForResult(intent, reqCode);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar home arrow closes the screen the same way Back does.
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
        // onResume runs on the first open and again each time a test screen returns, so the
        // visible panel always follows the current bean state. When testId matches no branch,
        // selectScreenFlag keeps its previous value, which starts at 0.
        super.onResume();
        LogM.e("testId:", "Resume--" + testId);

        // Each test is judged done by its last step's result: getResult_5 for five-step tests,
        // getResult_4 for four-step ones and getResult_1 for Amsler, which has one step.
        if (testId.equals("1")) {
            selectScreenFlag = getScreenFlag(VisualAcuityTestIntroIndActivity.rightEyeBean.getResult_5(),
                    VisualAcuityTestIntroIndActivity.leftEyeBean.getResult_5());
        } else if (testId.equals("2")) {
            selectScreenFlag = getScreenFlag(VisualFieldTestIntroIndActivity.rightEyeBean.getResult_4(),
                    VisualFieldTestIntroIndActivity.leftEyeBean.getResult_4());
        } else if (testId.equals("3")) {
            // Contrast and Amsler read the Tests intro beans directly, since their Ind intros
            // declare no beans of their own.
            selectScreenFlag = getScreenFlag(ContrastTestIntroActivity.rightEyeBean.getResult_5(),
                    ContrastTestIntroActivity.leftEyeBean.getResult_5());
        } else if (testId.equals("4")) {
            selectScreenFlag = getScreenFlag(VisualDiscTestIntroIndActivity.rightEyeBean.getResult_4(),
                    VisualDiscTestIntroIndActivity.leftEyeBean.getResult_4());
        } else if (testId.equals("5")) {
            // ColorVisionTestIntroIndActivity sets these fields in its onCreate from
            // ColorVisionTestIntroActivity's beans, so both names point to the same objects once
            // that intro has been created.
            selectScreenFlag = getScreenFlag(ColorVisionTestIntroIndActivity.rightEyeBean.getResult_4(),
                    ColorVisionTestIntroIndActivity.leftEyeBean.getResult_4());
        } else if (testId.equals("6")) {
            selectScreenFlag = getScreenFlag(VisionTrackingTestIntroIndActivity.rightEyeBean.getResult_5(),
                    VisionTrackingTestIntroIndActivity.leftEyeBean.getResult_5());
        } else if (testId.equals("7")) {
            selectScreenFlag = getScreenFlag(AmslerTestIntroActivity.rightEyeBean.getResult_1(),
                    AmslerTestIntroActivity.leftEyeBean.getResult_1());
        } else if (testId.equals("10")) {
            selectScreenFlag = getScreenFlag(TumblingETestIntroIndActivity.rightEyeBean.getResult_5(),
                    TumblingETestIntroIndActivity.leftEyeBean.getResult_5());
        } else if (testId.equals("11")) {
            selectScreenFlag = getScreenFlag(LandoltCTestIntroIndActivity.rightEyeBean.getResult_5(),
                    LandoltCTestIntroIndActivity.leftEyeBean.getResult_5());
        }

        // 0 asks for the right eye, 1 for the left, and any other value shows the result.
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
                // showResult runs on every resume while in this state, so the scores are rewritten
                // and the close event is logged again each time the screen returns to the front.
                showResult();
                break;
        }
    }

    /**
     * A null result means that step has not been answered yet, and any non-null value, pass or
     * fail, counts as answered. The right eye is checked first, so the result is 0 while the right
     * is unanswered, whatever the left holds. For example, right "0" with left null gives 1, and
     * right "0" with left "1" gives 2.
     */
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
        // Five-step tests multiply the passes by 2 and four-step tests by 2.5, so a full pass
        // gives 10 either way. For example, 3 of 4 passes gives 7.5, which is Good, while 3 of 5
        // gives 6, which is only Average.
        if (testId.equals("1")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.visual_temp);
            textViewTestName.setText("Visual Acuity Test");
            TestResultModel.VATBean.LeftEyeBean left = VisualAcuityTestIntroIndActivity.leftEyeBean;
            TestResultModel.VATBean.RightEyeBean right = VisualAcuityTestIntroIndActivity.rightEyeBean;
            // These scores are int, so 4 passes is stored as "8".
            int leftEyeScore = countPassed(left.getResult_1(), left.getResult_2(), left.getResult_3(), left.getResult_4(), left.getResult_5()) * 2;
            int rightEyeScore = countPassed(right.getResult_1(), right.getResult_2(), right.getResult_3(), right.getResult_4(), right.getResult_5()) * 2;
            setGrades(leftEyeScore, rightEyeScore);
            storeScores(leftEyeScore, rightEyeScore, PrefKey.VisualAcuityTestResultLeft, PrefKey.VisualAcuityTestResultRight,
                    PrefKey.isVisualAcuityTestDone, FirebaseAnalyticsConst.FA_VISUAL_ACUITY_CLOSE, "Visual_Acuity_Close");
        } else if (testId.equals("2")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.vft);
            textViewTestName.setText("Visual Field Test");
            TestResultModel.VFTBean.LeftEyeBean left = VisualFieldTestIntroIndActivity.leftEyeBean;
            TestResultModel.VFTBean.RightEyeBean right = VisualFieldTestIntroIndActivity.rightEyeBean;
            // With 2.5 per pass, odd counts give halves: 1 pass is 2.5 and 3 passes is 7.5.
            double leftEyeScore = countPassed(left.getResult_1(), left.getResult_2(), left.getResult_3(), left.getResult_4()) * 2.5;
            double rightEyeScore = countPassed(right.getResult_1(), right.getResult_2(), right.getResult_3(), right.getResult_4()) * 2.5;
            setGrades(leftEyeScore, rightEyeScore);
            storeScores(leftEyeScore, rightEyeScore, PrefKey.VisualFieldTestResultLeft, PrefKey.VisualFieldTestResultRight,
                    PrefKey.isVisualFieldTestDone, FirebaseAnalyticsConst.FA_VISUAL_FIELD_CLOSE, "Visual_Field_Close");
        } else if (testId.equals("3")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.contrast_temp);
            textViewTestName.setText("Contrast Test");
            TestResultModel.CTBean.LeftEyeBean left = ContrastTestIntroActivity.leftEyeBean;
            TestResultModel.CTBean.RightEyeBean right = ContrastTestIntroActivity.rightEyeBean;
            // The score is a double even though doubling always gives a whole number, so 4 passes
            // is stored as "8.0" rather than "8".
            double leftEyeScore = countPassed(left.getResult_1(), left.getResult_2(), left.getResult_3(), left.getResult_4(), left.getResult_5()) * 2;
            double rightEyeScore = countPassed(right.getResult_1(), right.getResult_2(), right.getResult_3(), right.getResult_4(), right.getResult_5()) * 2;
            setGrades(leftEyeScore, rightEyeScore);
            storeScores(leftEyeScore, rightEyeScore, PrefKey.ContrastTestResultLeft, PrefKey.ContrastTestResultRight,
                    PrefKey.isContrastTestDone, FirebaseAnalyticsConst.FA_CONTRAST_CLOSE, "Contrast_Close");
        } else if (testId.equals("4")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.vdt);
            textViewTestName.setText("Visual Discrimination Test");
            TestResultModel.VDTBean.LeftEyeBean left = VisualDiscTestIntroIndActivity.leftEyeBean;
            TestResultModel.VDTBean.RightEyeBean right = VisualDiscTestIntroIndActivity.rightEyeBean;
            double leftEyeScore = countPassed(left.getResult_1(), left.getResult_2(), left.getResult_3(), left.getResult_4()) * 2.5;
            double rightEyeScore = countPassed(right.getResult_1(), right.getResult_2(), right.getResult_3(), right.getResult_4()) * 2.5;
            setGrades(leftEyeScore, rightEyeScore);
            storeScores(leftEyeScore, rightEyeScore, PrefKey.VisualDiscriminationTestResultLeft, PrefKey.VisualDiscriminationTestResultRight,
                    PrefKey.isVisualDiscriminationTestDone, FirebaseAnalyticsConst.FA_VISUAL_DISCRIMINATION_CLOSE, "Visual_Discrimination_Close");
        } else if (testId.equals("5")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.color_vison_temp);
            textViewTestName.setText("Color Vision");
            TestResultModel.CVTBean.LeftEyeBean left = ColorVisionTestIntroIndActivity.leftEyeBean;
            TestResultModel.CVTBean.RightEyeBean right = ColorVisionTestIntroIndActivity.rightEyeBean;
            double leftEyeScore = countPassed(left.getResult_1(), left.getResult_2(), left.getResult_3(), left.getResult_4()) * 2.5;
            double rightEyeScore = countPassed(right.getResult_1(), right.getResult_2(), right.getResult_3(), right.getResult_4()) * 2.5;
            setGrades(leftEyeScore, rightEyeScore);
            storeScores(leftEyeScore, rightEyeScore, PrefKey.ColorVisionTestResultLeft, PrefKey.ColorVisionTestResultRight,
                    PrefKey.isColorVisionTestDone, FirebaseAnalyticsConst.FA_COLOR_VISION_CLOSE, "Color_Vision_Close");
        } else if (testId.equals("6")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.visual_tracking_temp);
            textViewTestName.setText("Vision Tracking Test");
            TestResultModel.VTTBean.LeftEyeBean left = VisionTrackingTestIntroIndActivity.leftEyeBean;
            TestResultModel.VTTBean.RightEyeBean right = VisionTrackingTestIntroIndActivity.rightEyeBean;
            double leftEyeScore = countPassed(left.getResult_1(), left.getResult_2(), left.getResult_3(), left.getResult_4(), left.getResult_5()) * 2;
            double rightEyeScore = countPassed(right.getResult_1(), right.getResult_2(), right.getResult_3(), right.getResult_4(), right.getResult_5()) * 2;
            setGrades(leftEyeScore, rightEyeScore);
            storeScores(leftEyeScore, rightEyeScore, PrefKey.VisionTrackingTestResultLeft, PrefKey.VisionTrackingTestResultRight,
                    PrefKey.isVisionTrackingTestDone, FirebaseAnalyticsConst.FA_VISION_TRACKING_CLOSE, "Vision_Tracking_Close");
        } else if (testId.equals("7")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.ast);
            textViewTestName.setText("Amsler Grid");
            // Amsler is pass or fail; a pass counts 10 points in the score, as in EyeHealthScoreResultActivity.
            double leftEyeScore = setPassGrade(imageViewLeftSmiely, textViewLeftResult, AmslerTestIntroActivity.leftEyeBean.getResult_1());
            double rightEyeScore = setPassGrade(imageViewRightSmiely, textViewRightResult, AmslerTestIntroActivity.rightEyeBean.getResult_1());
            storeScores(leftEyeScore, rightEyeScore, PrefKey.AmslerTestResultLeft, PrefKey.AmslerTestResultRight,
                    PrefKey.isAmslerTestDone, FirebaseAnalyticsConst.FA_AMSLER_CLOSE, "Amsler_Close");
        } else if (testId.equals("10")) {
            // Tumbling E and Landolt C reuse the visual acuity logo, and their int scores are
            // stored without a decimal part.
            imageViewTestLogo.setBackgroundResource(R.mipmap.visual_temp);
            textViewTestName.setText("Tumbling E Test");
            TestResultModel.TEBean.LeftEyeBean left = TumblingETestIntroIndActivity.leftEyeBean;
            TestResultModel.TEBean.RightEyeBean right = TumblingETestIntroIndActivity.rightEyeBean;
            int leftEyeScore = countPassed(left.getResult_1(), left.getResult_2(), left.getResult_3(), left.getResult_4(), left.getResult_5()) * 2;
            int rightEyeScore = countPassed(right.getResult_1(), right.getResult_2(), right.getResult_3(), right.getResult_4(), right.getResult_5()) * 2;
            setGrades(leftEyeScore, rightEyeScore);
            storeScores(leftEyeScore, rightEyeScore, PrefKey.TumblingETestResultLeft, PrefKey.TumblingETestResultRight,
                    PrefKey.isTumblingETestDone, FirebaseAnalyticsConst.FA_TUMBLING_E_CLOSE, "Tumbling_E_Close");
        } else if (testId.equals("11")) {
            imageViewTestLogo.setBackgroundResource(R.mipmap.visual_temp);
            textViewTestName.setText("Landolt C Test");
            TestResultModel.LCBean.LeftEyeBean left = LandoltCTestIntroIndActivity.leftEyeBean;
            TestResultModel.LCBean.RightEyeBean right = LandoltCTestIntroIndActivity.rightEyeBean;
            int leftEyeScore = countPassed(left.getResult_1(), left.getResult_2(), left.getResult_3(), left.getResult_4(), left.getResult_5()) * 2;
            int rightEyeScore = countPassed(right.getResult_1(), right.getResult_2(), right.getResult_3(), right.getResult_4(), right.getResult_5()) * 2;
            setGrades(leftEyeScore, rightEyeScore);
            storeScores(leftEyeScore, rightEyeScore, PrefKey.LandoltCTestResultLeft, PrefKey.LandoltCTestResultRight,
                    PrefKey.isLandoltCTestDone, FirebaseAnalyticsConst.FA_LANDOLT_C_CLOSE, "Landolt_C_Close");
        }
    }

    // Whole-number scores (int) are stored as "8", the others (double) as "8.0", as the result screen reads them.
    private void storeScores(Number leftEyeScore, Number rightEyeScore, String leftKey, String rightKey, String doneKey,
                             String closeEvent, String closeTitle) {
        // The int or double is boxed into Integer or Double, and String.valueOf calls toString on
        // it. That is where the difference between "8" and "8.0" comes from.
        Pref.setValue(activity, leftKey, String.valueOf(leftEyeScore));
        Pref.setValue(activity, rightKey, String.valueOf(rightEyeScore));
        // The scores and the done flag are written before the analytics call, so a failure there
        // cannot lose them.
        Pref.setValueboolean(activity, doneKey, true);
        // Any exception from logging is caught and printed, so the result panel still shows. The
        // user name is first and last name joined by a space, and each part defaults to "0".
        try {
            MyApplication.logAnalytics(closeEvent, closeTitle, "View", Pref.getValue(activity, PrefKey.SessionID, "0"),
                    Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an exact "1" counts as a pass; "0", null or any other string does not. Calling equals
     * on the literal keeps null entries from throwing. For example, ("1", null, "1", "0", "1")
     * gives 3.
     */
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

    /**
     * The comparisons are strict, so each boundary falls to the lower grade: 10 is Excellent, 9
     * and 7.5 are Good, 6 and 5 are Average, and 4 and 0 are Poor. Excellent and Good share the
     * same image.
     */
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

    // Pass or fail grade: "1" is a pass and scores 10.
    private double setPassGrade(ImageView imageViewSmiely, TextView textViewResult, String result) {
        // equals is called on result itself. Its non-null state is ensured only because showResult
        // runs when getScreenFlag has found both Amsler results set.
        if (result.equals("1")) {
            imageViewSmiely.setBackgroundResource(R.mipmap.good);
            textViewResult.setText("Good");
            return 10;
        }
        // Any value other than "1", such as "0", is treated as a fail and scores 0.
        imageViewSmiely.setBackgroundResource(R.mipmap.low);
        textViewResult.setText("Poor");
        return 0;
    }
}
