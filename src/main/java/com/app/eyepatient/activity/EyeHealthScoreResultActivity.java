/*
 * Works out an eye health score from the stored outcomes of six vision tests and shows it, or
 * sends it to a server. onCreate sets up the toolbar and then calls initView, which binds the
 * views and runs getResult once. getResult reads the static per-eye result beans held by the test
 * intro activities and keeps three running sums in fields: one combined and one for each eye. When
 * the device is online the per-eye scores are posted through callSendScoreAPI, and the server's
 * reply text is shown. When it is offline, or the request fails, the combined sum is shown
 * instead. The end button, the toolbar home button and back all clear the task and open
 * HomeActivity.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.Tests.AmslerTestIntroActivity;
import com.app.eyepatient.activity.Tests.ColorVisionTestIntroActivity;
import com.app.eyepatient.activity.Tests.ContrastTestIntroActivity;
import com.app.eyepatient.activity.Tests.VisualAcuityTestIntroActivity;
import com.app.eyepatient.activity.Tests.VisualDiscTestIntroActivity;
import com.app.eyepatient.activity.Tests.VisualFieldTestIntroActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.EyehealthScoreResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EyeHealthScoreResultActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private TextView textViewResult;

    /**
     * Session id read from preferences in initView; it falls back to "0" when none is stored, and
     * callSendScoreAPI sends it as appSessionId.
     */
    String sessionId;

    /**
     * Running sums filled only by getResult. They start at 0 as field defaults and are never
     * reset, so getResult must run once per instance or the points are counted twice.
     */
    private double EyeResultTotal;
    private double EyeResultTotalR;
    private double EyeResultTotalL;
    private String from;

    /**
     * Adds up points per test and per eye. For each test it counts the result_N fields equal to
     * "1" and multiplies the count by a per-test weight. The static beans and each of their
     * results must be non-null, because equals is called on every getResult_N(). Any value other
     * than "1", such as "0", adds nothing.
     */
    private void getResult() {
        ArrayList leftEyeResultList = new ArrayList();
        ArrayList rightEyeResultList = new ArrayList();
        if (VisualAcuityTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
            leftEyeResultList.add(VisualAcuityTestIntroActivity.leftEyeBean.getResult_1());
        if (VisualAcuityTestIntroActivity.leftEyeBean.getResult_2().equals("1"))
            leftEyeResultList.add(VisualAcuityTestIntroActivity.leftEyeBean.getResult_2());
        if (VisualAcuityTestIntroActivity.leftEyeBean.getResult_3().equals("1"))
            leftEyeResultList.add(VisualAcuityTestIntroActivity.leftEyeBean.getResult_3());
        if (VisualAcuityTestIntroActivity.leftEyeBean.getResult_4().equals("1"))
            leftEyeResultList.add(VisualAcuityTestIntroActivity.leftEyeBean.getResult_4());
        if (VisualAcuityTestIntroActivity.leftEyeBean.getResult_5().equals("1"))
            leftEyeResultList.add(VisualAcuityTestIntroActivity.leftEyeBean.getResult_5());

        if (VisualAcuityTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
            rightEyeResultList.add(VisualAcuityTestIntroActivity.rightEyeBean.getResult_1());
        if (VisualAcuityTestIntroActivity.rightEyeBean.getResult_2().equals("1"))
            rightEyeResultList.add(VisualAcuityTestIntroActivity.rightEyeBean.getResult_2());
        if (VisualAcuityTestIntroActivity.rightEyeBean.getResult_3().equals("1"))
            rightEyeResultList.add(VisualAcuityTestIntroActivity.rightEyeBean.getResult_3());
        if (VisualAcuityTestIntroActivity.rightEyeBean.getResult_4().equals("1"))
            rightEyeResultList.add(VisualAcuityTestIntroActivity.rightEyeBean.getResult_4());
        if (VisualAcuityTestIntroActivity.rightEyeBean.getResult_5().equals("1"))
            rightEyeResultList.add(VisualAcuityTestIntroActivity.rightEyeBean.getResult_5());

        // Visual acuity gives 2 points per passed item, so up to 10 per eye. Example: 3 of 5
        // passed on the left gives 6.
        double leftEyeResult = leftEyeResultList.size() * 2;
        double rightEyeResult = rightEyeResultList.size() * 2;
        EyeResultTotal = EyeResultTotal + leftEyeResult + rightEyeResult;
        EyeResultTotalR = EyeResultTotalR + rightEyeResult;
        EyeResultTotalL = EyeResultTotalL + leftEyeResult;


        ArrayList leftEyeVisualFieldResultList = new ArrayList();
        ArrayList rightEyeVisualFieldResultList = new ArrayList();
        if (VisualFieldTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
            leftEyeVisualFieldResultList.add(VisualFieldTestIntroActivity.leftEyeBean.getResult_1());
        if (VisualFieldTestIntroActivity.leftEyeBean.getResult_2().equals("1"))
            leftEyeVisualFieldResultList.add(VisualFieldTestIntroActivity.leftEyeBean.getResult_2());
        if (VisualFieldTestIntroActivity.leftEyeBean.getResult_3().equals("1"))
            leftEyeVisualFieldResultList.add(VisualFieldTestIntroActivity.leftEyeBean.getResult_3());
        if (VisualFieldTestIntroActivity.leftEyeBean.getResult_4().equals("1"))
            leftEyeVisualFieldResultList.add(VisualFieldTestIntroActivity.leftEyeBean.getResult_4());

        if (VisualFieldTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
            rightEyeVisualFieldResultList.add(VisualFieldTestIntroActivity.rightEyeBean.getResult_1());
        if (VisualFieldTestIntroActivity.rightEyeBean.getResult_2().equals("1"))
            rightEyeVisualFieldResultList.add(VisualFieldTestIntroActivity.rightEyeBean.getResult_2());
        if (VisualFieldTestIntroActivity.rightEyeBean.getResult_3().equals("1"))
            rightEyeVisualFieldResultList.add(VisualFieldTestIntroActivity.rightEyeBean.getResult_3());
        if (VisualFieldTestIntroActivity.rightEyeBean.getResult_4().equals("1"))
            rightEyeVisualFieldResultList.add(VisualFieldTestIntroActivity.rightEyeBean.getResult_4());


        LogM.e("EyeResult:", "--" + rightEyeResultList.size() + "," + leftEyeResultList.size());
        // Visual field gives 2.5 per passed item over 4 items, so up to 10 per eye, and the whole
        // value goes into every sum.
        double leftEyeVisualFieldResult = leftEyeVisualFieldResultList.size() * 2.5;
        double rightEyeVisualFieldResult = rightEyeVisualFieldResultList.size() * 2.5;
        EyeResultTotal = EyeResultTotal + leftEyeVisualFieldResult + rightEyeVisualFieldResult;
        EyeResultTotalR = EyeResultTotalR + rightEyeVisualFieldResult;
        EyeResultTotalL = EyeResultTotalL + leftEyeVisualFieldResult;

        ArrayList leftEyeContrastsensitivityResultList = new ArrayList();
        ArrayList rightEyeContrastsensitivityResultList = new ArrayList();
        if (ContrastTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
            leftEyeContrastsensitivityResultList.add(ContrastTestIntroActivity.leftEyeBean.getResult_1());
        if (ContrastTestIntroActivity.leftEyeBean.getResult_2().equals("1"))
            leftEyeContrastsensitivityResultList.add(ContrastTestIntroActivity.leftEyeBean.getResult_2());
        if (ContrastTestIntroActivity.leftEyeBean.getResult_3().equals("1"))
            leftEyeContrastsensitivityResultList.add(ContrastTestIntroActivity.leftEyeBean.getResult_3());
        if (ContrastTestIntroActivity.leftEyeBean.getResult_4().equals("1"))
            leftEyeContrastsensitivityResultList.add(ContrastTestIntroActivity.leftEyeBean.getResult_4());
        if (ContrastTestIntroActivity.leftEyeBean.getResult_5().equals("1"))
            leftEyeContrastsensitivityResultList.add(ContrastTestIntroActivity.leftEyeBean.getResult_5());

        if (ContrastTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
            rightEyeContrastsensitivityResultList.add(ContrastTestIntroActivity.rightEyeBean.getResult_1());
        if (ContrastTestIntroActivity.rightEyeBean.getResult_2().equals("1"))
            rightEyeContrastsensitivityResultList.add(ContrastTestIntroActivity.rightEyeBean.getResult_2());
        if (ContrastTestIntroActivity.rightEyeBean.getResult_3().equals("1"))
            rightEyeContrastsensitivityResultList.add(ContrastTestIntroActivity.rightEyeBean.getResult_3());
        if (ContrastTestIntroActivity.rightEyeBean.getResult_4().equals("1"))
            rightEyeContrastsensitivityResultList.add(ContrastTestIntroActivity.rightEyeBean.getResult_4());
        if (ContrastTestIntroActivity.rightEyeBean.getResult_5().equals("1"))
            rightEyeContrastsensitivityResultList.add(ContrastTestIntroActivity.rightEyeBean.getResult_5());


        LogM.e("EyeResult:", "--" + rightEyeResultList.size() + "," + leftEyeResultList.size());
        double leftEyeContrastsensitivityResult = leftEyeContrastsensitivityResultList.size() * 2;
        double rightEyeContrastsensitivityResult = rightEyeContrastsensitivityResultList.size() * 2;
        // Contrast is halved before it is added. Five passes on one eye give 10, which adds 5 to
        // that eye's sum and 5 to the combined sum.
        EyeResultTotal = EyeResultTotal + ((leftEyeContrastsensitivityResult + rightEyeContrastsensitivityResult) / 2);
        EyeResultTotalR = EyeResultTotalR + (rightEyeContrastsensitivityResult / 2);
        EyeResultTotalL = EyeResultTotalL + (leftEyeContrastsensitivityResult / 2);


        ArrayList leftEyeVisualDiscResultList = new ArrayList();
        ArrayList rightEyeVisualDiscResultList = new ArrayList();
        if (VisualDiscTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
            leftEyeVisualDiscResultList.add(VisualDiscTestIntroActivity.leftEyeBean.getResult_1());
        if (VisualDiscTestIntroActivity.leftEyeBean.getResult_2().equals("1"))
            leftEyeVisualDiscResultList.add(VisualDiscTestIntroActivity.leftEyeBean.getResult_2());
        if (VisualDiscTestIntroActivity.leftEyeBean.getResult_3().equals("1"))
            leftEyeVisualDiscResultList.add(VisualDiscTestIntroActivity.leftEyeBean.getResult_3());
        if (VisualDiscTestIntroActivity.leftEyeBean.getResult_4().equals("1"))
            leftEyeVisualDiscResultList.add(VisualDiscTestIntroActivity.leftEyeBean.getResult_4());

        if (VisualDiscTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
            rightEyeVisualDiscResultList.add(VisualDiscTestIntroActivity.rightEyeBean.getResult_1());
        if (VisualDiscTestIntroActivity.rightEyeBean.getResult_2().equals("1"))
            rightEyeVisualDiscResultList.add(VisualDiscTestIntroActivity.rightEyeBean.getResult_2());
        if (VisualDiscTestIntroActivity.rightEyeBean.getResult_3().equals("1"))
            rightEyeVisualDiscResultList.add(VisualDiscTestIntroActivity.rightEyeBean.getResult_3());
        if (VisualDiscTestIntroActivity.rightEyeBean.getResult_4().equals("1"))
            rightEyeVisualDiscResultList.add(VisualDiscTestIntroActivity.rightEyeBean.getResult_4());


        LogM.e("EyeResult:", "--" + rightEyeResultList.size() + "," + leftEyeResultList.size());
        double leftEyeVisualDiscResult = leftEyeVisualDiscResultList.size() * 2.5;
        double rightEyeVisualDiscResult = rightEyeVisualDiscResultList.size() * 2.5;
        // The combined sum gets half the disc value, but each eye's sum gets the value divided by
        // 2.5, which is just the pass count. Example: 4 passes give 10, adding 5 to the combined
        // sum and 4 to that eye's sum.
        EyeResultTotal = EyeResultTotal + ((leftEyeVisualDiscResult + rightEyeVisualDiscResult) / 2);
        EyeResultTotalR = EyeResultTotalR + (rightEyeVisualDiscResult / 2.5);
        EyeResultTotalL = EyeResultTotalL + (leftEyeVisualDiscResult / 2.5);


        ArrayList leftEyeVisualColorTestResultList = new ArrayList();
        ArrayList rightEyeVisualColorTestResultList = new ArrayList();
        if (ColorVisionTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
            leftEyeVisualColorTestResultList.add(ColorVisionTestIntroActivity.leftEyeBean.getResult_1());
        if (ColorVisionTestIntroActivity.leftEyeBean.getResult_2().equals("1"))
            leftEyeVisualColorTestResultList.add(ColorVisionTestIntroActivity.leftEyeBean.getResult_2());
        if (ColorVisionTestIntroActivity.leftEyeBean.getResult_3().equals("1"))
            leftEyeVisualColorTestResultList.add(ColorVisionTestIntroActivity.leftEyeBean.getResult_3());
        if (ColorVisionTestIntroActivity.leftEyeBean.getResult_4().equals("1"))
            leftEyeVisualColorTestResultList.add(ColorVisionTestIntroActivity.leftEyeBean.getResult_4());

        if (ColorVisionTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
            rightEyeVisualColorTestResultList.add(ColorVisionTestIntroActivity.rightEyeBean.getResult_1());
        if (ColorVisionTestIntroActivity.rightEyeBean.getResult_2().equals("1"))
            rightEyeVisualColorTestResultList.add(ColorVisionTestIntroActivity.rightEyeBean.getResult_2());
        if (ColorVisionTestIntroActivity.rightEyeBean.getResult_3().equals("1"))
            rightEyeVisualColorTestResultList.add(ColorVisionTestIntroActivity.rightEyeBean.getResult_3());
        if (ColorVisionTestIntroActivity.rightEyeBean.getResult_4().equals("1"))
            rightEyeVisualColorTestResultList.add(ColorVisionTestIntroActivity.rightEyeBean.getResult_4());


        LogM.e("EyeResult:", "--" + rightEyeResultList.size() + "," + leftEyeResultList.size());
        double leftEyeVisualColorTestResult = leftEyeVisualColorTestResultList.size() * 2.5;
        double rightEyeVisualColorTestResult = rightEyeVisualColorTestResultList.size() * 2.5;
        // Colour vision follows the disc pattern. Half of the 2.5-weighted value goes to the
        // combined sum, and the raw pass count goes to each eye's sum.
        EyeResultTotal = EyeResultTotal + ((leftEyeVisualColorTestResult + rightEyeVisualColorTestResult) / 2);
        EyeResultTotalR = EyeResultTotalR + (rightEyeVisualColorTestResult / 2.5);
        EyeResultTotalL = EyeResultTotalL + (leftEyeVisualColorTestResult / 2.5);
        //amsler test
        int leftAmsler, rightAmsler;
        // Amsler reads only result_1 for each eye: "1" gives 10 points and anything else gives 0.
        if (AmslerTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
            leftAmsler = 10;
        else
            leftAmsler = 0;
        if (AmslerTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
            rightAmsler = 10;
        else
            rightAmsler = 0;
        double totalAmsler = leftAmsler + rightAmsler;
        EyeResultTotal += totalAmsler;
        EyeResultTotalR += rightAmsler;
        EyeResultTotalL += leftAmsler;
        // The stored profile factor, 0 if none is stored, is added once to the combined sum and
        // once to each eye's sum. The three logs just below show the eye sums before the factor is
        // added.
        EyeResultTotal = EyeResultTotal + Pref.getValueInt(activity, PrefKey.ScoreProfileFactor, 0);
        LogM.e("result:", "--" + EyeResultTotal);
        LogM.e("resultRight:", "--" + EyeResultTotalR);
        LogM.e("resultLeft:", "--" + EyeResultTotalL);
        EyeResultTotalR = EyeResultTotalR + Pref.getValueInt(activity, PrefKey.ScoreProfileFactor, 0);
        EyeResultTotalL = EyeResultTotalL + Pref.getValueInt(activity, PrefKey.ScoreProfileFactor, 0);
        // Multiplying by 100 and dividing by 50 doubles the sum. The highest possible eye sum
        // before the profile factor is 10+10+5+4+4+10 = 43, which gives a score of 86.
        double scoreR = EyeResultTotalR * 100 / 50;
        double scoreL = EyeResultTotalL * 100 / 50;
        LogM.e("ScoreR:", "--" + scoreR);
        LogM.e("ScoreL:", "--" + scoreL);


        // Any exception from the analytics call is caught and printed, so the score is still sent
        // or shown even if logging fails.
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_HEALTH_SCORE_CLOSE, "FA_HEALTH_SCORE_CLOSE", "View",
                    Pref.getValue(activity, PrefKey.SessionID, "0"),
                    Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (InternetUtils.isNetworkConnected(activity)) {
            // The (int) cast cuts off the fraction before formatting, so the "##.##" pattern only
            // ever sees a whole number. For example, 85.5 becomes "85".
            DecimalFormat decim = new DecimalFormat("##.##");
            // Left comes first here to match callSendScoreAPI(scoreL, scoreR).
            callSendScoreAPI(String.valueOf(decim.format((int) scoreL)), String.valueOf(decim.format((int) scoreR)));

        } else
            textViewResult.setText("Your health score : " + (int)EyeResultTotal);

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up views by id.
        // setSupportActionBar must also run first, or getSupportActionBar would have no bar to
        // return.
        setContentView(R.layout.activity_eye_health_score_result);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Eye Health Score");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    /**
     * Binds the views and then computes the result. textViewResult has to be assigned before
     * getResult, because the offline branch writes to it directly.
     */
    private void initView() {

        try {
            // If the intent has no extras, getExtras() returns null. The NullPointerException is
            // caught, and from stays null.
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        Button buttonEnd = findViewById(R.id.buttonEnd);
        buttonEnd.setOnClickListener(this);
        textViewResult = findViewById(R.id.textViewResult);

        getResult();
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    /*::::::::::::::::::::API CAll::::::::::::::::::*/
    public void callSendScoreAPI(String scoreL, String scoreR) {
        progressUtils.showProgressDialog("Please wait...");
        final HashMap<String, String> map = new HashMap<>();
        map.put("appSessionId", sessionId);
        map.put("EyeHealthScore", scoreR);
        map.put("EyeHealthScore2", scoreL);
        Call<EyehealthScoreResponse> call = ApiClient.getClient().updateUserEyeHealthScore(map);
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch the dialog and the TextView directly.
        call.enqueue(new Callback<EyehealthScoreResponse>() {
            @Override
            public void onResponse(Call<EyehealthScoreResponse> call, Response<EyehealthScoreResponse> response) {
                // The dialog is dismissed in both onResponse and onFailure, so it never stays on
                // screen after the call ends.
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                // The text is updated only for a 2xx reply, and it shows the body's message field
                // rather than a number. Any other status leaves the TextView as it was.
                if (response.isSuccessful())
                    textViewResult.setText(response.body().getErrorMessage());

            }

            @Override
            public void onFailure(Call<EyehealthScoreResponse> call, Throwable t) {
                // On a network or parsing failure the combined sum is shown, as when offline.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                textViewResult.setText("Your health score : " + (int)EyeResultTotal);
            }
        });

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The switch on view ids needs the NonConstantResourceId suppression above, because
        // resource ids are not compile-time constants in library modules.
        switch (view.getId()) {


            case R.id.buttonEnd:
                Intent intent = new Intent(this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // HomeActivity becomes the only screen and back cannot return to the tests.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                // This runs after finish() so the custom slide animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home arrow is handled here. Every other item, and a null item, falls
        // through to the superclass.
        if (item != null) {
            if (item.getItemId() == android.R.id.home) {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // The superclass call runs first and may already finish this activity. Starting
        // HomeActivity with a cleared task then makes it the only screen, the same as the end
        // button.
        super.onBackPressed();
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }
}
