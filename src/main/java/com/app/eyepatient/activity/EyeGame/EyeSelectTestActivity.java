/*
 * Lets the user run a two-step eye test, right eye first and then left, and then shows a rating
 * for each eye. The test comes from the "testId" extra: "4" runs VisualDiscTestActivity and "6"
 * runs VisionTrackingTestActivity. Progress is not passed back through activity results. onResume
 * reads the static right and left result beans on VisualDiscTestIntroActivity or
 * VisionTrackingTestIntroActivity and picks which panel to show. Every return from a child test
 * therefore updates the screen. The Next button moves on to the Color Vision or Amsler intro and
 * carries the "from" extra along.
 */
package com.app.eyepatient.activity.EyeGame;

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

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.Tests.AmslerTestIntroActivity;
import com.app.eyepatient.activity.Tests.ColorVisionTestIntroActivity;
import com.app.eyepatient.activity.Tests.VisionTrackingTestActivity;
import com.app.eyepatient.activity.Tests.VisionTrackingTestIntroActivity;
import com.app.eyepatient.activity.Tests.VisualDiscTestIntroActivity;
import com.app.eyepatient.activity.Tests.VisualDiscriminationTestActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

public class EyeSelectTestActivity extends BaseActivity implements View.OnClickListener {

    private TextView textViewTestName, textViewLeftResult, textViewRightResult;
    /**
     * Both are read once from the launching intent in initView, and every later branch depends on
     * them. "from" is only forwarded to the next activity.
     */
    private String testId, from;
    private Button buttonNext;
    private LinearLayout llResult, llLeftEye, llRightEye;
    private ImageView imageViewLeftSmiely, imageViewRightSmiely, imageViewTestLogo;
    String sessionId;
    /**
     * These request codes are passed to startActivityForResult, but onActivityResult does not
     * branch on them because results come back through the static beans.
     */
    final int requestCodeVisualDisc = 1004, requestCodeVisionTracking = 1006;
    // 0: right eye pending, 1: left eye pending, 2: both eyes done
    private int selectScreenFlag = 0;

    /**
     * Must run after setContentView, since every findViewById here looks inside the inflated
     * activity_test_eye_select layout.
     */
    private void initView() {
        try {
            // Any exception from a missing extras bundle is caught and printed, which leaves
            // testId and from as null.
            testId = getIntent().getExtras().getString("testId");
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The session ID is read from preferences, with "0" as the default when none is stored.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        llResult = (LinearLayout) findViewById(R.id.llResult);
        llRightEye = (LinearLayout) findViewById(R.id.llRightEye);
        llLeftEye = (LinearLayout) findViewById(R.id.llLeftEye);
        imageViewTestLogo = (ImageView) findViewById(R.id.imageViewTestLogo);
        imageViewLeftSmiely = (ImageView) findViewById(R.id.imageViewLeftSmiely);
        imageViewRightSmiely = (ImageView) findViewById(R.id.imageViewRightSmiely);
        textViewTestName = (TextView) findViewById(R.id.textViewTestName);
        textViewLeftResult = (TextView) findViewById(R.id.textViewLeftResult);
        textViewRightResult = (TextView) findViewById(R.id.textViewRightResult);

        (findViewById(R.id.buttonContLeft)).setOnClickListener(this);
        (findViewById(R.id.buttonContRight)).setOnClickListener(this);
        (findViewById(R.id.buttonEnd)).setOnClickListener(this);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonNext.setOnClickListener(this);

    }

    /**
     * Only defers to the superclass. The outcome of a child test is picked up later in onResume
     * from the shared static beans.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls finish after the default back handling and then plays the reverse slide, so leaving
     * matches the other exit paths (buttonEnd and the home item).
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent i;
        // Dispatches on view ID across the four buttons registered in initView. Any other ID falls
        // through without doing anything.
        switch (view.getId()) {
            case R.id.buttonEnd:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.buttonContLeft:
                // For a testId other than "4" or "6", the method returns before
                // overridePendingTransition, so no transition is played when nothing was started.
                if (testId.equals("4")) {
                    i = new Intent(this, VisualDiscriminationTestActivity.class);
                    // The "pos" extra tells the child test which eye it is running: "1" comes from
                    // the left-eye button and "0" from the right-eye button below.
                    i.putExtra("pos", "1");
                    i.putExtra("from", from);
                    startActivityForResult(i, requestCodeVisualDisc);
                } else if (testId.equals("6")) {
                    i = new Intent(this, VisionTrackingTestActivity.class);
                    i.putExtra("pos", "1");
                    i.putExtra("from", from);
                    startActivityForResult(i, requestCodeVisionTracking);
                } else {
                    return;
                }
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.buttonContRight:
                if (testId.equals("4")) {
                    i = new Intent(this, VisualDiscriminationTestActivity.class);
                    i.putExtra("pos", "0");
                    i.putExtra("from", from);
                    startActivityForResult(i, requestCodeVisualDisc);
                } else if (testId.equals("6")) {
                    i = new Intent(this, VisionTrackingTestActivity.class);
                    i.putExtra("pos", "0");
                    i.putExtra("from", from);
                    startActivityForResult(i, requestCodeVisionTracking);
                } else {
                    return;
                }
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // Reached once both eyes are done. It picks the next intro screen from testId and
            // forwards "from" unchanged.
            case R.id.buttonNext:
                if (testId.equals("4")) {
                    i = new Intent(this, ColorVisionTestIntroActivity.class);
                } else if (testId.equals("6")) {
                    i = new Intent(this, AmslerTestIntroActivity.class);
                } else {
                    return;
                }
                i.putExtra("from", from);
                startActivity(i);
                // Finishing here takes this screen off the back stack, so pressing back on the
                // next intro does not come back to the results.
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    /**
     * Sets the layout, then the status bar colour, then binds the views. The views must exist
     * before onResume reads them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_eye_select);
        // The status bar colour can only be set this way from API 21 on, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar home item is handled here; every other item goes to the superclass.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on first display and again after each child test returns. It rebuilds the whole screen
     * from the static beans rather than from any saved state in this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogM.e("testId:", "Resume--" + testId);
        // Progress is inferred from the last result field. For test "4" that is getResult_4, and
        // for test "6" it is getResult_5. Non-null on the right bean but null on the left means
        // only the right eye is done (flag 1). Non-null on both means both are done (flag 2).
        if (testId.equals("4")) {
            if (VisualDiscTestIntroActivity.rightEyeBean.getResult_4() != null) {
                if (VisualDiscTestIntroActivity.leftEyeBean.getResult_4() == null) {
                    selectScreenFlag = 1;
                } else {
                    selectScreenFlag = 2;
                }
            } else {
                selectScreenFlag = 0;
            }
        } else if (testId.equals("6")) {

            if (VisionTrackingTestIntroActivity.rightEyeBean.getResult_5() != null) {
                if (VisionTrackingTestIntroActivity.leftEyeBean.getResult_5() == null) {
                    selectScreenFlag = 1;
                } else {
                    selectScreenFlag = 2;
                }
            } else {
                selectScreenFlag = 0;
            }

        }
        // Exactly one of the three panels is visible for each flag value: the right-eye prompt,
        // the left-eye prompt, or the result card.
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
            // This branch handles flag 2. If testId is neither "4" nor "6", the result panel is
            // shown but nothing is filled in.
            default:
                llLeftEye.setVisibility(View.GONE);
                llRightEye.setVisibility(View.GONE);
                llResult.setVisibility(View.VISIBLE);
                if (testId.equals("4")) {
                    imageViewTestLogo.setBackgroundResource(R.mipmap.vdt);
                    textViewTestName.setText("Visual Discrimination Test");

                    // Only the count of results equal to "1" matters. The lists hold nothing but
                    // "1" strings and are used only for their size.
                    ArrayList<String> right = new ArrayList<String>();
                    ArrayList<String> left = new ArrayList<String>();

                    if (VisualDiscTestIntroActivity.leftEyeBean.getResult_1().equals("1")) {
                        left.add(VisualDiscTestIntroActivity.leftEyeBean.getResult_1());
                    }
                    if (VisualDiscTestIntroActivity.leftEyeBean.getResult_2().equals("1")) {
                        left.add(VisualDiscTestIntroActivity.leftEyeBean.getResult_2());
                    }
                    if (VisualDiscTestIntroActivity.leftEyeBean.getResult_3().equals("1")) {
                        left.add(VisualDiscTestIntroActivity.leftEyeBean.getResult_3());
                    }
                    if (VisualDiscTestIntroActivity.leftEyeBean.getResult_4().equals("1")) {
                        left.add(VisualDiscTestIntroActivity.leftEyeBean.getResult_4());
                    }


                    if (VisualDiscTestIntroActivity.rightEyeBean.getResult_1().equals("1")) {
                        right.add(VisualDiscTestIntroActivity.rightEyeBean.getResult_1());
                    }
                    if (VisualDiscTestIntroActivity.rightEyeBean.getResult_2().equals("1")) {
                        right.add(VisualDiscTestIntroActivity.rightEyeBean.getResult_2());
                    }
                    if (VisualDiscTestIntroActivity.rightEyeBean.getResult_3().equals("1")) {
                        right.add(VisualDiscTestIntroActivity.rightEyeBean.getResult_3());
                    }
                    if (VisualDiscTestIntroActivity.rightEyeBean.getResult_4().equals("1")) {
                        right.add(VisualDiscTestIntroActivity.rightEyeBean.getResult_4());
                    }

                    LogM.e("EyeResult:", "--" + right.size() + "," + left.size());

                    // Four items at 2.5 points each give a score from 0 to 10. For example, 4 hits
                    // give 10.0 (Excellent), 3 give 7.5 (Good), 2 give 5.0 (Average) and 1 gives
                    // 2.5 (Poor).
                    double leftResult = 2.5 * left.size();
                    double rightResult = 2.5 * right.size();

                    LogM.e("EyeResult:", "--" + leftResult + "," + rightResult);

                    // The bands are tested in order: above 9 is Excellent, then between 6 and 9 is
                    // Good, then between 4 and 6 is Average. Every other value falls into the else
                    // branch and shows Poor with the low icon.
                    if (leftResult > 9) {
                        imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
                        textViewLeftResult.setText("Excellent");
                    } else if (leftResult < 9 && leftResult > 6) {
                        imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
                        textViewLeftResult.setText("Good");
                    } else if (leftResult < 6 && leftResult > 4) {
                        imageViewLeftSmiely.setBackgroundResource(R.mipmap.ok);
                        textViewLeftResult.setText("Average");
                    } else {
                        imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
                        textViewLeftResult.setText("Poor");
                    }

                    if (rightResult > 9) {
                        imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
                        textViewRightResult.setText("Excellent");
                    } else if (rightResult < 9 && rightResult > 6) {
                        imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
                        textViewRightResult.setText("Good");
                    } else if (rightResult < 6 && rightResult > 4) {
                        imageViewRightSmiely.setBackgroundResource(R.mipmap.ok);
                        textViewRightResult.setText("Average");
                    } else {
                        imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
                        textViewRightResult.setText("Poor");
                    }

                    // mFirebaseAnalytics is inherited. The same bundle is logged under two event
                    // names, and the session ID is set as a user property. This runs on every
                    // resume that reaches the result panel, so coming back to this screen logs
                    // again.
                    try {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalyticsConst.FA_VISUAL_DISCRIMINATION_CLOSE, "VISUAL_DISCRIMINATION_CLOSE");
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "VISUAL_DISCRIMINATION_CLOSE");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Param.VALUE, params);
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        mFirebaseAnalytics.setUserProperty(FirebaseAnalyticsConst.FA_VISUAL_DISCRIMINATION_CLOSE, Pref.getValue(this, PrefKey.SessionID, ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The Flurry event has its own try block, so an exception in the Firebase
                    // calls above does not stop it, and the reverse is also true.
                    try {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put(FirebaseAnalyticsConst.FA_VISUAL_DISCRIMINATION_CLOSE, "VISUAL_DISCRIMINATION_CLOSE");
                        FirebaseAnalyticsConst.onFlurryEvent(FirebaseAnalyticsConst.FA_VISUAL_DISCRIMINATION_CLOSE, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (testId.equals("6")) {
                    imageViewTestLogo.setBackgroundResource(R.mipmap.visual_tracking_temp);
                    textViewTestName.setText("Vision Tracking Test");

                    // Same counting as the visual discrimination branch, but over five results
                    // instead of four.
                    ArrayList<String> right = new ArrayList<String>();
                    ArrayList<String> left = new ArrayList<String>();

                    if (VisionTrackingTestIntroActivity.leftEyeBean.getResult_1().equals("1")) {
                        left.add(VisionTrackingTestIntroActivity.leftEyeBean.getResult_1());
                    }
                    if (VisionTrackingTestIntroActivity.leftEyeBean.getResult_2().equals("1")) {
                        left.add(VisionTrackingTestIntroActivity.leftEyeBean.getResult_2());
                    }
                    if (VisionTrackingTestIntroActivity.leftEyeBean.getResult_3().equals("1")) {
                        left.add(VisionTrackingTestIntroActivity.leftEyeBean.getResult_3());
                    }
                    if (VisionTrackingTestIntroActivity.leftEyeBean.getResult_4().equals("1")) {
                        left.add(VisionTrackingTestIntroActivity.leftEyeBean.getResult_4());
                    }
                    if (VisionTrackingTestIntroActivity.leftEyeBean.getResult_5().equals("1")) {
                        left.add(VisionTrackingTestIntroActivity.leftEyeBean.getResult_5());
                    }


                    if (VisionTrackingTestIntroActivity.rightEyeBean.getResult_1().equals("1")) {
                        right.add(VisionTrackingTestIntroActivity.rightEyeBean.getResult_1());
                    }
                    if (VisionTrackingTestIntroActivity.rightEyeBean.getResult_2().equals("1")) {
                        right.add(VisionTrackingTestIntroActivity.rightEyeBean.getResult_2());
                    }
                    if (VisionTrackingTestIntroActivity.rightEyeBean.getResult_3().equals("1")) {
                        right.add(VisionTrackingTestIntroActivity.rightEyeBean.getResult_3());
                    }
                    if (VisionTrackingTestIntroActivity.rightEyeBean.getResult_4().equals("1")) {
                        right.add(VisionTrackingTestIntroActivity.rightEyeBean.getResult_4());
                    }
                    if (VisionTrackingTestIntroActivity.rightEyeBean.getResult_5().equals("1")) {
                        right.add(VisionTrackingTestIntroActivity.rightEyeBean.getResult_5());
                    }

                    LogM.e("EyeResult:", "--" + right.size() + "," + left.size());

                    // Five items at 2 points each also give a score from 0 to 10. For example, 5
                    // hits give 10 (Excellent), 4 give 8 (Good) and 1 gives 2 (Poor).
                    double leftResult = 2 * left.size();
                    double rightResult = 2 * right.size();

                    LogM.e("EyeResult:", "--" + leftResult + "," + rightResult);

                    // Uses the same thresholds and icons as the visual discrimination branch,
                    // except that a score of exactly 6 counts as Average.
                    // Changing one band means changing it in all four places.
                    if (leftResult > 9) {
                        imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
                        textViewLeftResult.setText("Excellent");
                    } else if (leftResult < 9 && leftResult > 6) {
                        imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
                        textViewLeftResult.setText("Good");
                    } else if (leftResult <= 6 && leftResult > 4) {
                        imageViewLeftSmiely.setBackgroundResource(R.mipmap.ok);
                        textViewLeftResult.setText("Average");
                    } else {
                        imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
                        textViewLeftResult.setText("Poor");
                    }

                    if (rightResult > 9) {
                        imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
                        textViewRightResult.setText("Excellent");
                    } else if (rightResult < 9 && rightResult > 6) {
                        imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
                        textViewRightResult.setText("Good");
                    } else if (rightResult <= 6 && rightResult > 4) {
                        imageViewRightSmiely.setBackgroundResource(R.mipmap.ok);
                        textViewRightResult.setText("Average");
                    } else {
                        imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
                        textViewRightResult.setText("Poor");
                    }

                    // Mirrors the visual discrimination analytics, using the vision-tracking
                    // constant and label instead.
                    try {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalyticsConst.FA_VISION_TRACKING_CLOSE, "VISION_TRACKING_CLOSE");
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "VISION_TRACKING_CLOSE");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Param.VALUE, params);
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        mFirebaseAnalytics.setUserProperty(FirebaseAnalyticsConst.FA_VISION_TRACKING_CLOSE, Pref.getValue(this, PrefKey.SessionID, ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put(FirebaseAnalyticsConst.FA_VISION_TRACKING_CLOSE, "VISION_TRACKING_CLOSE");
                        FirebaseAnalyticsConst.onFlurryEvent(FirebaseAnalyticsConst.FA_VISION_TRACKING_CLOSE, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }


    }

    /**
     * Only logs testId. All screen state is built in onResume, which runs after this.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogM.e("testId:", "Start--" + testId);
    }
}
