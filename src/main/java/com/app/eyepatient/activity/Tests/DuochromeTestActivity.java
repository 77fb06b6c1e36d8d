/*
 * Runs one round of the duochrome test for one eye. It shows four random capital letters and
 * records whether the user chose red, green or both. The "pos" extra picks the eye: "0" means
 * right and any other value means left. The answer is written into the static beans on
 * DuochromeTestIntroActivity, so that screen must have created them already. After an answer the
 * screen returns result code 1008 and closes. Back may instead reopen EyeHealthScoreResultActivity
 * as a new task when "from" is "1".
 */
package com.app.eyepatient.activity.Tests;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.EyeHealthScoreResultActivity;
import com.app.eyepatient.utils.LogM;

import java.util.Random;

public class DuochromeTestActivity extends BaseActivity implements View.OnClickListener {
    TextView letterView1;
    TextView letterView2;
    TextView letterView3;
    TextView letterView4;
    String position;
    String fromSource;
    int counter = 0;

    private void initView() {
        // getExtras() is not guarded here, so the launching intent must carry extras. fromSource
        // is dereferenced in onBackPressed, so "from" must be present as well.
        this.position = getIntent().getExtras().getString("pos");
        this.fromSource = getIntent().getExtras().getString("from");
        this.letterView1 = (TextView) findViewById(R.id.textView1);
        this.letterView2 = (TextView) findViewById(R.id.textView2);
        this.letterView3 = (TextView) findViewById(R.id.textView3);
        this.letterView4 = (TextView) findViewById(R.id.textView4);
        ((Button) findViewById(R.id.buttonRed)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonGreen)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonBoth)).setOnClickListener(this);
        // Each letter is drawn independently and evenly from the 26 capitals, so repeats such as
        // "QQAQ" can happen. Only the first letter is logged.
        Random r = new Random();
        char ch = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(r.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()));
        char ch1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(r.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()));
        char ch2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(r.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()));
        char ch3 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(r.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()));
        LogM.e("ch:", "--" + ch);
        this.letterView1.setText(String.valueOf(ch));
        this.letterView2.setText(String.valueOf(ch1));
        this.letterView3.setText(String.valueOf(ch2));
        this.letterView4.setText(String.valueOf(ch3));
    }

    public void onBackPressed() {
        super.onBackPressed();
        // When the "from" value is "1", the score result screen is started as a new task that
        // replaces the back stack.
        if (this.fromSource.equals("1")) {
            Intent i = new Intent(this.activity, EyeHealthScoreResultActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            // The answer codes are red "1", green "2" and both "3". For example, pos "1" with
            // Green stores "2" as result_1 of leftEyeBean.
            case R.id.buttonBoth:
                if (this.position.equals("0")) {
                    DuochromeTestIntroActivity.rightEyeBean.setResult_1("3");
                } else {
                    DuochromeTestIntroActivity.leftEyeBean.setResult_1("3");
                }
                i = new Intent();

                break;

            case R.id.buttonGreen:
                if (this.position.equals("0")) {
                    DuochromeTestIntroActivity.rightEyeBean.setResult_1("2");
                } else {
                    DuochromeTestIntroActivity.leftEyeBean.setResult_1("2");
                }
                i = new Intent();
                break;

            case R.id.buttonRed:
                if (this.position.equals("0")) {
                    DuochromeTestIntroActivity.rightEyeBean.setResult_1("1");
                } else {
                    DuochromeTestIntroActivity.leftEyeBean.setResult_1("1");
                }
                i = new Intent();
                break;

            // A click from any other view leaves the stored result and the screen unchanged.
            default:
                return;
        }
        // The intent has no extras, so the caller gets the answer only through the shared static
        // beans.
        setResult(1008, i);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duechrome_test);
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        initView();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
    }
}
