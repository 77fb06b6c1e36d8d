package com.app.eyepatient.activity.Tests;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.utils.LogM;

import java.util.Random;

/**
 * One eye's letter test: shows a random symbol at five shrinking sizes, two seconds each, and asks for it on the
 * answer screen; i and j count the left ("pos" "1") and right ("pos" "0") eye's steps.
 */
public abstract class BaseLetterTestActivity extends BaseActivity implements View.OnClickListener {

    TextView textView;
    private final Handler mHandler = new Handler();

    String source;
    int i = 0;
    int j = 0;

    String testPosition;

    /**
     * Shows a new random symbol in textView.
     */
    abstract void showSymbol(Random r);

    /**
     * The answer screen for the symbol on show; "i", "j" and "pos" are added here.
     */
    abstract Intent answerIntent();

    /**
     * Called once the current eye has done all five steps.
     */
    abstract void onEyeDone();

    private void initView() {
        LinearLayout llMain = findViewById(R.id.llMain);
        llMain.setOnClickListener(this);
        textView = findViewById(R.id.textView);
        testPosition = getIntent().getExtras().getString("pos");
        source = getIntent().getExtras().getString("from");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1011 && data != null) {
            i = data.getIntExtra("i", 0);
            j = data.getIntExtra("j", 0);
            LogM.e("iValue:", "--OnAct:" + i);
            LogM.e("jValue:", "--OnAct:" + j);

            if ((testPosition.equals("0") && j >= 5) || (testPosition.equals("1") && i >= 5)) {
                onEyeDone();
            }
        }
    }

    /**
     * Hands i and j back to eye selection under resultCode and closes the test.
     */
    void finishWithSteps(int resultCode) {
        Intent steps = new Intent();
        steps.putExtra("i", i);
        steps.putExtra("j", j);
        setResult(resultCode, steps);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mHandler.removeCallbacksAndMessages(null);
        if ("1".equals(source)) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMain:
                mHandler.removeCallbacksAndMessages(null);
                showAnswer();
                break;
        }
    }

    private void showAnswer() {
        Intent showanswer = answerIntent();
        showanswer.putExtra("i", i);
        showanswer.putExtra("j", j);
        showanswer.putExtra("pos", testPosition);
        startActivityForResult(showanswer, 1011);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landoltc_acuity_test);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSymbol(new Random());

        int step = testPosition.equals("0") ? j : i;
        if (step == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_30));
        } else if (step == 1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_25));
        } else if (step == 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_20));
        } else if (step == 3) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_15));
        } else if (step == 4) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_10));
        }

        // The symbol stays on screen for two seconds, then the answer screen opens for this step.
        if (step < 5) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showAnswer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }
}
