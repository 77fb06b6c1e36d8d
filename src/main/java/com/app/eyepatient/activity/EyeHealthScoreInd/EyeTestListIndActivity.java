/*
 * Lists the seven self-tests of an eye health score session, marks each as done or not from flags
 * stored in preferences, and opens the score result only when all seven are done. initView builds
 * the list. onResume rebuilds it with fresh flags every time the screen returns to the front, so a
 * test just finished shows as done. The score button reads the flags from preferences again when
 * clicked, and if any test is not done it shows a reminder dialog instead of the result screen.
 */
package com.app.eyepatient.activity.EyeHealthScoreInd;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.adapter.EyeTestListIndAdapter;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.GetEyeTestListResponse;
import com.app.eyepatient.responseModel.TestResultModel;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.ArrayList;
import java.util.List;

public class EyeTestListIndActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public and static, so it can be reached without an instance; every onCreate replaces it with
     * a new TestResultModel, which drops what an earlier visit held.
     */
    public static TestResultModel testResultModel;
    private Toolbar toolbar;
    RecyclerView recyclerView;
    private Button buttonScore;
    String sessionId;
    EyeTestListIndAdapter adapter;


    /**
     * Parallel arrays: index i of each describes one list row, so all three must keep the same
     * length and order. The loops take their size from recordIds.length.
     */
    int[] recordIds = {10, 20, 30, 50, 70, 80, 90};
    String[] displayTexts = {"Visual Acuity", "Visual Field", "Contrast", "Color Vision", "Amsler Grid", "Tumbling E", "Landolt C"};
    /**
     * These starting values are overwritten from preferences before the list is built; each index
     * must match the preference read into it in initView and onResume.
     */
    boolean[] testDoneFlags = {false, false, false, false, false, false, false};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eyelist_ind);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Eye Health Score");

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {

            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_SELF_TEST, "Self_Tests", "View",
                    Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        testResultModel = new TestResultModel();
        initView();
    }

    private void initView() {

        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        recyclerView = findViewById(R.id.rvListTop);
        buttonScore = findViewById(R.id.buttonScore);
        buttonScore.setOnClickListener(this);

        // EyeHealthScoreResultIndActivity clears all these flags, so a new session starts with
        // every row not done.
        testDoneFlags[0] = Pref.getValueboolean(activity, PrefKey.isVisualAcuityTestDone, false);
        testDoneFlags[1] = Pref.getValueboolean(activity, PrefKey.isVisualFieldTestDone, false);
        testDoneFlags[2] = Pref.getValueboolean(activity, PrefKey.isContrastTestDone, false);
        testDoneFlags[3] = Pref.getValueboolean(activity, PrefKey.isColorVisionTestDone, false);
        testDoneFlags[4] = Pref.getValueboolean(activity, PrefKey.isAmslerTestDone, false);
        testDoneFlags[5] = Pref.getValueboolean(activity, PrefKey.isTumblingETestDone, false);
        testDoneFlags[6] = Pref.getValueboolean(activity, PrefKey.isLandoltCTestDone, false);

        List<GetEyeTestListResponse> getEyeTestListResponses = new ArrayList<>();

        // The divider is added only here, not in onResume, because each addItemDecoration call
        // adds one more decoration to the same RecyclerView.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Each row takes its id, label and done state from the same index; setIsActive receives
        // the done flag.
        for (int i = 0; i < recordIds.length; i++) {
            GetEyeTestListResponse response = new GetEyeTestListResponse();
            response.setRecordID(recordIds[i]);
            response.setDisplayText(displayTexts[i]);
            response.setIsActive(testDoneFlags[i]);
            getEyeTestListResponses.add(response);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new EyeTestListIndAdapter(activity, activity, getEyeTestListResponses);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and the slide-back animation then replaces the
        // default exit.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        // Reads the flags from preferences at click time rather than from testDoneFlags, so the
        // check uses the latest stored state.
        switch (view.getId()) {
            case R.id.buttonScore:

                boolean visualAcuityTestDone = Pref.getValueboolean(activity, PrefKey.isVisualAcuityTestDone, false);
                boolean visualFieldTestDone = Pref.getValueboolean(activity, PrefKey.isVisualFieldTestDone, false);
                boolean contrastTestDone = Pref.getValueboolean(activity, PrefKey.isContrastTestDone, false);
                boolean visualDiscriminationTestDone = Pref.getValueboolean(activity, PrefKey.isVisualDiscriminationTestDone, false);
                boolean colorVisionTestDone = Pref.getValueboolean(activity, PrefKey.isColorVisionTestDone, false);
                boolean visionTrackingTestDone = Pref.getValueboolean(activity, PrefKey.isVisionTrackingTestDone, false);
                boolean amslerTestDone = Pref.getValueboolean(activity, PrefKey.isAmslerTestDone, false);
                boolean tumblingETestDone = Pref.getValueboolean(activity, PrefKey.isTumblingETestDone, false);
                boolean landoltCTestDone = Pref.getValueboolean(activity, PrefKey.isLandoltCTestDone, false);

                // The result screen opens only when the seven tests listed on this screen are all
                // done; otherwise the reminder dialog appears.
                if (visualAcuityTestDone && visualFieldTestDone && contrastTestDone && colorVisionTestDone && amslerTestDone && tumblingETestDone && landoltCTestDone) {

                    // This screen is not finished here. The result screen leaves by clearing the
                    // task, which removes this one too.
                    Intent intent = new Intent(activity, EyeHealthScoreResultIndActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } else {
                    popupShow();
                }

                break;
            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first display the list that initView
        // built is built again here.
        super.onResume();

        testDoneFlags[0] = Pref.getValueboolean(activity, PrefKey.isVisualAcuityTestDone, false);
        testDoneFlags[1] = Pref.getValueboolean(activity, PrefKey.isVisualFieldTestDone, false);
        testDoneFlags[2] = Pref.getValueboolean(activity, PrefKey.isContrastTestDone, false);
        testDoneFlags[3] = Pref.getValueboolean(activity, PrefKey.isColorVisionTestDone, false);
        testDoneFlags[4] = Pref.getValueboolean(activity, PrefKey.isAmslerTestDone, false);
        testDoneFlags[5] = Pref.getValueboolean(activity, PrefKey.isTumblingETestDone, false);
        testDoneFlags[6] = Pref.getValueboolean(activity, PrefKey.isLandoltCTestDone, false);

        // The background only signals readiness; the button stays clickable either way, and
        // onClick decides what happens.
        if (testDoneFlags[0] && testDoneFlags[1] && testDoneFlags[2] && testDoneFlags[3] && testDoneFlags[4] && testDoneFlags[5] && testDoneFlags[6]) {
            buttonScore.setBackgroundResource(R.drawable.button_bg_more);
        } else {
            buttonScore.setBackgroundResource(R.drawable.button_bg_gray);
        }

        // Every resume replaces the adapter and layout manager instead of updating the existing
        // list. adapter is non-null here once initView has run.
        if (adapter != null) {
            List<GetEyeTestListResponse> getEyeTestListResponses = new ArrayList<>();

            for (int i = 0; i < recordIds.length; i++) {
                GetEyeTestListResponse response = new GetEyeTestListResponse();
                response.setRecordID(recordIds[i]);
                response.setDisplayText(displayTexts[i]);
                response.setIsActive(testDoneFlags[i]);
                getEyeTestListResponses.add(response);
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new EyeTestListIndAdapter(activity, activity, getEyeTestListResponses);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The up arrow only finishes this screen with the slide-back animation, returning to whatever
     * started it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a reminder dialog with no title whose tvSend view dismisses it; the dialog has no
     * other action, so the user stays on the list.
     */
    public void popupShow() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_eye_health_score);

        TextView textViewOk = dialog.findViewById(R.id.tvSend);
        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
