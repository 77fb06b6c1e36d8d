/*
 * Computes and shows the eye health score after the tests of a session are done. onCreate clears
 * all nine test-done flags in preferences. initView then wires the views and calls getResult,
 * which sums the per-test results stored in preferences into a combined total plus a left and a
 * right total. When a network is available, the per-eye scores are posted, and the server's reply
 * sets the message text, the progress ring and its colour; offline, only the combined total is
 * shown as text. Every exit path returns to HomeActivity on a fresh task.
 */
package com.app.eyepatient.activity.EyeHealthScoreInd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.circleProgressIndicator.CircularProgressIndicator;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.EyehealthScoreResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.text.DecimalFormat;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the click listener for the end button, which initView registers.
 */
public class EyeHealthScoreResultIndActivity extends BaseActivity implements View.OnClickListener {
    private TextView textViewResult;
    private Toolbar toolbar;
    /**
     * Running sums built by getResult. They start at zero with each new instance and are only ever
     * added to, so getResult must run once per instance or the totals would be counted twice.
     */
    private double EyeResultTotal;
    private double EyeResultTotalR;
    private double EyeResultTotalL;
    private CircularProgressIndicator circularProgress;
    private String from;
    String sessionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_health_score_result);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Eye Health Score");

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Clears every test-done flag before the stored results are read. The result values stay
        // in preferences, so getResult still sees them, while the test list will show every test
        // as not done next time.
        Pref.setValueboolean(activity, PrefKey.isVisualAcuityTestDone, false);
        Pref.setValueboolean(activity, PrefKey.isVisualFieldTestDone, false);
        Pref.setValueboolean(activity, PrefKey.isContrastTestDone, false);
        Pref.setValueboolean(activity, PrefKey.isVisualDiscriminationTestDone, false);
        Pref.setValueboolean(activity, PrefKey.isColorVisionTestDone, false);
        Pref.setValueboolean(activity, PrefKey.isVisionTrackingTestDone, false);
        Pref.setValueboolean(activity, PrefKey.isAmslerTestDone, false);
        Pref.setValueboolean(activity, PrefKey.isTumblingETestDone, false);
        Pref.setValueboolean(activity, PrefKey.isLandoltCTestDone, false);

        initView();

    }

    private void initView() {
        try {
            // getExtras() returns null when the launching Intent has no extras, and the catch
            // absorbs that, leaving from null; EyeTestListIndActivity starts this screen with no
            // extras.
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to the string "0" when no session is stored; callSendScoreAPI sends this
        // value as appSessionId.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        Button buttonEnd = findViewById(R.id.buttonEnd);
        buttonEnd.setOnClickListener(this);

        textViewResult = findViewById(R.id.textViewResult);
        circularProgress = findViewById(R.id.circular_progress);
        // The ring is driven by the server score in onResponse, so a score of 100 fills it.
        circularProgress.setMaxProgress(100.0);
        circularProgress.setProgressStrokeCap(0);
        getResult();

    }

    private void getResult() {

        // Acuity results are parsed with Integer.parseInt, so a stored decimal text would throw
        // NumberFormatException here with nothing to catch it; the other tests are parsed as
        // doubles. Missing keys default to 0.
        int resultVisualAcuityLeft = Integer.parseInt(Pref.getValue(activity, PrefKey.VisualAcuityTestResultLeft, "0"));
        int resultVisualAcuityRight = Integer.parseInt(Pref.getValue(activity, PrefKey.VisualAcuityTestResultRight, "0"));

        // Each test adds both eyes to the combined total and each eye to its own side; acuity and
        // visual field count in full.
        EyeResultTotal += resultVisualAcuityLeft + resultVisualAcuityRight;
        EyeResultTotalR += resultVisualAcuityRight;
        EyeResultTotalL += resultVisualAcuityLeft;

        double resultVisionFieldLeft = Double.parseDouble(Pref.getValue(activity, PrefKey.VisualFieldTestResultLeft, "0.0"));
        double resultVisionFieldRight = Double.parseDouble(Pref.getValue(activity, PrefKey.VisualFieldTestResultRight, "0.0"));

        EyeResultTotal += resultVisionFieldLeft + resultVisionFieldRight;
        EyeResultTotalR += resultVisionFieldRight;
        EyeResultTotalL += resultVisionFieldLeft;

        double resultContrastLeft = Double.parseDouble(Pref.getValue(activity, PrefKey.ContrastTestResultLeft, "0.0"));
        double resultContrastRight = Double.parseDouble(Pref.getValue(activity, PrefKey.ContrastTestResultRight, "0.0"));

        // Contrast counts at half weight on every total: left 8 and right 6 add 7 to the combined
        // total, 4 to the left and 3 to the right.
        EyeResultTotal += (resultContrastLeft + resultContrastRight) / 2;
        EyeResultTotalR += resultContrastRight / 2;
        EyeResultTotalL += resultContrastLeft / 2;

        double resultVisualDiscriminationLeft = Double.parseDouble(Pref.getValue(activity, PrefKey.VisualDiscriminationTestResultLeft, "0.0"));
        double resultVisualDiscriminationRight = Double.parseDouble(Pref.getValue(activity, PrefKey.VisualDiscriminationTestResultRight, "0.0"));

        EyeResultTotal += (resultVisualDiscriminationLeft + resultVisualDiscriminationRight) / 2;
        // Visual discrimination and colour vision divide by 2 for the combined total but by 2.5
        // per eye: with left 10 and right 5, the combined total gains 7.5, the left 4 and the
        // right 2.
        EyeResultTotalR += resultVisualDiscriminationRight / 2.5;
        EyeResultTotalL += resultVisualDiscriminationLeft / 2.5;

        double resultColorVisionLeft = Double.parseDouble(Pref.getValue(activity, PrefKey.ColorVisionTestResultLeft, "0.0"));
        double resultColorVisionRight = Double.parseDouble(Pref.getValue(activity, PrefKey.ColorVisionTestResultRight, "0.0"));

        EyeResultTotal += (resultColorVisionLeft + resultColorVisionRight) / 2;
        EyeResultTotalR += resultColorVisionRight / 2.5;
        EyeResultTotalL += resultColorVisionLeft / 2.5;

        double resultAmslerLeft = Double.parseDouble(Pref.getValue(activity, PrefKey.AmslerTestResultLeft, "0.0"));
        double resultAmslerRight = Double.parseDouble(Pref.getValue(activity, PrefKey.AmslerTestResultRight, "0.0"));
        // Amsler results count in full, like acuity and visual field.
        EyeResultTotal += resultAmslerLeft + resultAmslerRight;
        EyeResultTotalR += resultAmslerRight;
        EyeResultTotalL += resultAmslerLeft;

        // The profile factor is added to the combined total here, before the log lines. It is
        // added to each eye only after them, so the logged per-eye values leave it out.
        EyeResultTotal += Pref.getValueInt(activity, PrefKey.ScoreProfileFactor, 0);

        LogM.e("result:","--"+EyeResultTotal);
        LogM.e("resultRight:","--"+EyeResultTotalR);
        LogM.e("resultLeft:","--"+EyeResultTotalL);

        EyeResultTotalR += Pref.getValueInt(activity, PrefKey.ScoreProfileFactor, 0);
        EyeResultTotalL += Pref.getValueInt(activity, PrefKey.ScoreProfileFactor, 0);


        // Per-eye totals become a percentage of 50, which doubles them: a right total of 30 gives
        // a ScoreR of 60, and a total above 50 gives more than 100.
        double maxScore = 50;
        double ScoreR = (EyeResultTotalR * 100) / maxScore;
        double ScoreL = (EyeResultTotalL * 100) / maxScore;


        LogM.e("ScoreR:","--"+ScoreR);
        LogM.e("ScoreL:","--"+ScoreL);

        // Analytics failures are caught so they cannot stop the score from being sent or shown.
        try {

            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_HEALTH_SCORE_CLOSE, "FA_HEALTH_SCORE_CLOSE",
                    "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Online, only the per-eye scores go to the server and the combined total is shown only if
        // the request fails. Offline, only the combined total is shown and the progress ring stays
        // unset.
        if (InternetUtils.isNetworkConnected(activity)) {

            // The cast to int truncates before formatting, so 61.8 is sent as "61". Left comes
            // first to match the parameter order of callSendScoreAPI.
            callSendScoreAPI(String.valueOf(new DecimalFormat("##.##").format((int) ScoreL)), String.valueOf(new DecimalFormat("##.##").format((int) ScoreR)));

        } else {

            // The int cast drops the fraction, so a total of 42.9 shows as 42.
            textViewResult.setText("Your health score : " + (int) EyeResultTotal);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Posts the two per-eye scores with the session id. The progress dialog shown first is
     * dismissed at the start of both onResponse and onFailure, so it never stays up after the call
     * ends.
     */
    public void callSendScoreAPI(String left, String right) {
        progressUtils.showProgressDialog("Please wait...");

        HashMap<String, String> params = new HashMap<>();
        params.put("appSessionId", sessionId);
        // EyeHealthScore carries the right eye and EyeHealthScore2 the left, so swapping the keys
        // swaps the eyes on the server.
        params.put("EyeHealthScore", right);
        params.put("EyeHealthScore2", left);

        Call<EyehealthScoreResponse> call = ApiClient.getClient().updateUserEyeHealthScore(params);
        // Retrofit runs the call off the main thread and delivers the callbacks on the Android
        // main thread, which lets them touch views directly.
        call.enqueue(new Callback<EyehealthScoreResponse>() {
            @Override
            public void onResponse(Call<EyehealthScoreResponse> call, Response<EyehealthScoreResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                // A response that is not successful leaves the text and the ring unchanged.
                if (response.isSuccessful()) {

                    // The text shown comes from the reply's getErrorMessage, not from a string
                    // built locally.
                    textViewResult.setText(response.body().getErrorMessage());

                    // The ring shows the server's score, not the ScoreL or ScoreR computed in
                    // getResult.
                    double progressNumberTo = response.body().getEyeHealthScore();
                    Log.e("Score", ":" + progressNumberTo);

                    circularProgress.setCurrentProgress(progressNumberTo);

                    // Colour moves from red to green as the score rises: 0 gives rgb(255, 0, 0),
                    // 50 gives val 85 and val2 127, so rgb(128, 85, 0), and 100 gives rgb(0, 170,
                    // 0). The mapping assumes a score within 0 to 100.
                    int val = (int) (progressNumberTo * 1.7);
                    int val2 = (int) (progressNumberTo * 2.55);

                    int r = 255 - val2;
                    int gr = val;
                    int b = 0;

                    circularProgress.setTextColor(Color.rgb(r, gr, b));
                    circularProgress.setProgressColor(Color.rgb(r, gr, b));
                }

            }

            @Override
            public void onFailure(Call<EyehealthScoreResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                // As offline, only the combined total is shown.
                textViewResult.setText("Your health score : " + (int) EyeResultTotal);
            }
        });
    }

    /**
     * super.onBackPressed finishes this screen. HomeActivity then starts with CLEAR_TASK and
     * NEW_TASK, which also removes the test list from the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // buttonEnd is the only view that initView registers with this listener; it leaves the
        // same way as back and the up arrow.
        switch (view.getId()) {
            case R.id.buttonEnd:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    /**
     * The toolbar's up arrow takes the same route home as the end button; other items go to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

}
