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

import java.util.ArrayList;
import java.util.Random;

/**
 * Tumbling E test: shows an "E" turned by a random quarter turn at five shrinking sizes and asks for its direction on TumblingETestAnswerActivity.
 */
public class TumblingETestActivity extends BaseActivity implements View.OnClickListener {

    TextView textView;
    int rotateAngle;
    ArrayList<Integer> arrnum;
    private final Handler mHandler = new Handler();

    String source;
    int i = 0;
    int j = 0;

    String testPosition;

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
                Intent tumblingSmall = new Intent();
                tumblingSmall.putExtra("i", i);
                tumblingSmall.putExtra("j", j);
                setResult(1010, tumblingSmall);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mHandler.removeCallbacksAndMessages(null);
        if (source.equals("1")) {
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
        Intent showanswer = new Intent(this, TumblingETestAnswerActivity.class);
        showanswer.putExtra("i", i);
        showanswer.putExtra("j", j);
        showanswer.putExtra("pos", testPosition);
        showanswer.putExtra("rotateAngle", rotateAngle);
        startActivityForResult(showanswer, 1011);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landoltc_acuity_test);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Random r = new Random();
        arrnum = new ArrayList<>();
        arrnum.add(0);
        arrnum.add(90);
        arrnum.add(180);
        arrnum.add(270);
        rotateAngle = arrnum.get(r.nextInt(arrnum.size()));
        textView.setText("E");
        textView.setRotation(rotateAngle);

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

        // The E stays on screen for two seconds, then the answer screen opens for this step.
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
}
