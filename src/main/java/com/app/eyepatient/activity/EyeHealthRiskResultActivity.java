/*
 * Shows the outcome of a finished risk questionnaire: a result text and a risk level taken from
 * the "Result" and "EyeRiskScore" intent extras. initView draws the level on the same gauge scale
 * as the intro screen. Both the End button and the toolbar home button start HomeActivity in a new
 * task that clears the back stack, and both set the ISHomeRefresh preference to true.
 */
package com.app.eyepatient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.R;
import com.app.eyepatient.circleProgressIndicator.CircularProgressIndicator;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

public class EyeHealthRiskResultActivity extends BaseActivity{

    private Toolbar toolbar;
    private CircularProgressIndicator circularProgress;
    /**
     * Both start as "". If the intent carries no extras, the exception in initView is caught and
     * they keep that value.
     */
    private String Result="";
    private String EyeRiskScore="";

    private void initView() {
        try {
            Result = getIntent().getExtras().getString("Result");
            EyeRiskScore = getIntent().getExtras().getString("EyeRiskScore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView textViewStatus = findViewById(R.id.textViewStatus);
        TextView textViewResult = findViewById(R.id.textViewResult);
        textViewResult.setText(Result);
        Button buttonEnd = findViewById(R.id.buttonEnd);
        // Leaves the questionnaire flow entirely instead of returning to the screens below it,
        // since the new task clears the back stack.
        buttonEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                // Sets ISHomeRefresh to true, as the toolbar home path also does.
                Pref.setValueboolean(activity, PrefKey.ISHomeRefresh, true);
            }
        });

        // Max 100 with the same settings as the intro screen, so a given level looks the same on
        // both screens.
        circularProgress = findViewById(R.id.circular_progress);
        circularProgress.setMaxProgress(100);
        circularProgress.setProgressStrokeCap(0);

        circularProgress.setTextColor(getResources().getColor(R.color.transperent));

        textViewStatus.setText(EyeRiskScore);
        // For example, "High" sets the gauge to 99 of 100 and colors the gauge and the status text
        // alike, while "Not Taken" sets it to 0. Any other string leaves the gauge unchanged.
        if (EyeRiskScore.equals("Low")){
            circularProgress.setCurrentProgress(33);
            circularProgress.setProgressColor(Color.rgb(1,170,0));
            textViewStatus.setTextColor(Color.rgb(1,170,0));
        }else if(EyeRiskScore.equals("Medium")){
            circularProgress.setCurrentProgress(66);
            circularProgress.setProgressColor(Color.rgb(128,85,0));
            textViewStatus.setTextColor(Color.rgb(128,85,0));
        }else if(EyeRiskScore.equals("High")){
            circularProgress.setCurrentProgress(99);
            circularProgress.setProgressColor(Color.rgb(255,0,0));
            textViewStatus.setTextColor(Color.rgb(255,0,0));
        }else if(EyeRiskScore.equals("Not Taken")){
            circularProgress.setCurrentProgress(0);
            circularProgress.setProgressColor(Color.rgb(171,56,0));
            textViewStatus.setTextColor(Color.rgb(171,56,0));
        }
    }

    /**
     * initView must follow setContentView because it looks up views and reads the intent extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_health_risk_result);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Eye Health Risk Result");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    /**
     * Sets ISHomeRefresh and restarts HomeActivity in a cleared task, the same as the End button,
     * then consumes the event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            Pref.setValueboolean(activity, PrefKey.ISHomeRefresh, true);
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

            return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
