package com.app.eyepatient.activity.EyeHealthScoreInd.Amsler;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.EyeHealthScoreInd.EyeSelectTestIndActivity;
import com.app.eyepatient.activity.Tests.AmslerTestIntroActivity;

/**
 * Amsler grid intro of the eye health score flow: the same screen as AmslerTestIntroActivity, but Start opens
 * EyeSelectTestIndActivity, which stores the result for the score.
 */
public class AmslerTestIntroIndActivity extends AmslerTestIntroActivity {

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonStart:
                Intent intent = new Intent(this, EyeSelectTestIndActivity.class);
                intent.putExtra("testId", "7");
                intent.putExtra("from", getIntent().getStringExtra("from"));
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
