/*
 * Runs the answer step of the Amsler grid test for one eye. The user marks distortion or no
 * distortion and dark spot or no dark spot, and Done writes both answers into the static eye beans
 * held by AmslerTestIntroActivity. The intent must carry "pos" ("0" selects the right eye,
 * anything else the left) and "from", which initView reads before any click can arrive. onClick
 * tracks the two answers and enables Done once both are given. In the score flow ("from" is "1"),
 * answering the left eye jumps to the score result screen with a cleared task; otherwise Done
 * returns result code 1007 to the caller.
 */
package com.app.eyepatient.activity.Tests;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.EyeHealthScoreResultActivity;

public class AmslerTestActivityTemp extends BaseActivity implements View.OnClickListener {

    Button doneButton, distortionButton, noDistortionButton, darkSpotButton, noDarkSpotButton;
    String eyePosition;
    int counter = 0;
    /**
     * 1 means the user reported a dark spot and 2 means none; it stays 0 until a dark-spot button
     * is tapped.
     */
    int darkSpotChoice = 0;
    /**
     * 1 means distortion was reported and 2 means none; it stays 0 until a distortion button is
     * tapped.
     */
    int distortionChoice = 0;
    /**
     * Either distortion button sets this; Done is enabled only when this and darkSpotAnswered are
     * both true.
     */
    boolean distortionAnswered = false;
    boolean darkSpotAnswered = false;
    String source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amsler_test);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }
        initView();
    }

    private void initView() {
        // eyePosition and source must end up non-null, because onClick and onBackPressed call
        // equals on them.
        eyePosition = getIntent().getExtras().getString("pos");
        source = getIntent().getExtras().getString("from");

        distortionButton = findViewById(R.id.buttonDistortion);
        distortionButton.setOnClickListener(this);

        noDistortionButton = findViewById(R.id.buttonNoDistortion);
        noDistortionButton.setOnClickListener(this);

        darkSpotButton = findViewById(R.id.buttonDarkSpot);
        darkSpotButton.setOnClickListener(this);

        noDarkSpotButton = findViewById(R.id.buttonNoDarkSpot);
        noDarkSpotButton.setOnClickListener(this);

        doneButton = findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In the score flow, back reopens the score screen as the only entry in the task; the
        // finish below closes this screen in either case.
        if (source.equals("1")) {
            Intent intent = new Intent(activity, EyeHealthScoreResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tapped button gets the highlighted background and its opposite is reset, so only
            // one of each pair looks chosen; tapping the other button just changes the choice.
            case R.id.buttonDistortion:
                distortionButton.setBackgroundResource(R.drawable.button_bg_end);
                noDistortionButton.setBackgroundResource(R.drawable.button_bg);
                distortionAnswered = true;
                distortionChoice = 1;
                // Done unlocks only once the other question is also answered, so the order of
                // answering does not matter.
                if (darkSpotAnswered) {
                    doneButton.setAlpha(1f);
                    doneButton.setEnabled(true);
                }

                break;
            case R.id.buttonNoDistortion:
                distortionButton.setBackgroundResource(R.drawable.button_bg);
                noDistortionButton.setBackgroundResource(R.drawable.button_bg_next);
                distortionAnswered = true;
                distortionChoice = 2;
                if (darkSpotAnswered) {
                    doneButton.setAlpha(1f);
                    doneButton.setEnabled(true);
                }
                break;
            case R.id.buttonDarkSpot:
                darkSpotButton.setBackgroundResource(R.drawable.button_bg_end);
                noDarkSpotButton.setBackgroundResource(R.drawable.button_bg);
                darkSpotAnswered = true;
                darkSpotChoice = 1;
                if (distortionAnswered) {
                    doneButton.setAlpha(1f);
                    doneButton.setEnabled(true);
                }
                break;
            case R.id.buttonNoDarkSpot:
                darkSpotButton.setBackgroundResource(R.drawable.button_bg);
                noDarkSpotButton.setBackgroundResource(R.drawable.button_bg_next);
                darkSpotAnswered = true;
                darkSpotChoice = 2;
                if (distortionAnswered) {
                    doneButton.setAlpha(1f);
                    doneButton.setEnabled(true);
                }
                break;
            case R.id.buttonDone:
                // A reported problem (choice 1) stores "0" and anything else stores "1". For
                // example, distortion=1 and darkSpot=2 on the right eye give result_1 "0" and
                // result_2 "1". A choice still at 0 also falls into the else branch and stores
                // "1".
                if (eyePosition.equals("0")) {
                    if (distortionChoice == 1) {
                        AmslerTestIntroActivity.rightEyeBean.setResult_1("0");
                    } else {
                        AmslerTestIntroActivity.rightEyeBean.setResult_1("1");
                    }

                    if (darkSpotChoice == 1) {
                        AmslerTestIntroActivity.rightEyeBean.setResult_2("0");
                    } else {
                        AmslerTestIntroActivity.rightEyeBean.setResult_2("1");
                    }
                } else {
                    if (distortionChoice == 1) {
                        AmslerTestIntroActivity.leftEyeBean.setResult_1("0");
                    } else {
                        AmslerTestIntroActivity.leftEyeBean.setResult_1("1");
                    }

                    if (darkSpotChoice == 1) {
                        AmslerTestIntroActivity.leftEyeBean.setResult_2("0");
                    } else {
                        AmslerTestIntroActivity.leftEyeBean.setResult_2("1");
                    }
                }

                // The left eye ("1") ends the score flow, so only then does Done leave for the
                // score screen; otherwise 1007 goes back to the caller so it can continue.
                if (source.equals("1") && eyePosition.equals("1")) {
                    Intent intent = new Intent(activity, EyeHealthScoreResultActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                } else {
                    setResult(1007, new Intent());
                }
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }

    }
}
