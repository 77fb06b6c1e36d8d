/*
 * Runs one round of a Landolt C acuity test. Each time the screen resumes it shows a "C" turned by
 * a random quarter turn at one of five shrinking sizes. After two seconds, or at once on a tap, it
 * hands the character, the angle and both counters to LandoltCTestAnswerActivity. That screen
 * returns updated i and j through onActivityResult, which Android delivers before onResume, so the
 * next round takes its size from the new counter. When the active counter reaches 5, the activity
 * either passes both counters back with result 1012 or moves on to the tumbling E intro.
 */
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
import com.app.eyepatient.activity.EyeHealthScoreInd.TumblingE.TumblingETestIntroIndActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.utils.LogM;

import java.util.ArrayList;
import java.util.Random;

public class LandoltCTestActivity extends BaseActivity implements View.OnClickListener {

    TextView textView;
    /**
     * Character on screen; the alphabet in onResume holds one letter, so this is always 'C'.
     */
    char ch;
    /**
     * Degrees the C is rotated, one of 0, 90, 180 or 270, sent to the answer screen with the
     * character.
     */
    int rotateAngle;
    ArrayList<Integer> rotateAngles;
    /**
     * Handler on the main thread that carries the two-second auto-advance posted in onResume; the
     * tap and back handlers cancel it.
     */
    private final Handler mHandler = new Handler();

    String source;
    /**
     * Round counters read back from the answer screen. j picks the size and ends the test when pos
     * is "0", and i does so otherwise. Both start at 0, which gives the largest size.
     */
    int i = 0;
    int j = 0;

    /**
     * Value of the "pos" extra; "0" steps through sizes with j and "1" with i.
     */
    String testPosition;

    private void initView() {
        LinearLayout llMain = findViewById(R.id.llMain);
        llMain.setOnClickListener(this);
        textView = findViewById(R.id.textView);
        // getExtras is read unchecked, so the launching intent must carry extras. "from" decides
        // where a finished test goes and what back does.
        testPosition = getIntent().getExtras().getString("pos");
        source = getIntent().getExtras().getString("from");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1011 is the request code used by both launches of the answer screen.
        if (requestCode == 1011) {
            i = data.getIntExtra("i", 0);
            j = data.getIntExtra("j", 0);
            LogM.e("iValue:","--OnAct:"+ i);
            LogM.e("jValue:","--OnAct:"+ j);

            if (testPosition.equals("0")) {

                // j >= 5 means the run is over (5 after size 4, 6 after a wrong answer), so both
                // counters go back to the caller with code 1012. Any other value leaves the
                // activity open, and onResume starts the next round.
                if (j >= 5) {
                    Intent counters = new Intent();
                    counters.putExtra("i", i);
                    counters.putExtra("j", j);
                    setResult(1012, counters);
                    finish();
                    return;
                }
            } else if (testPosition.equals("1")) {

                // Same end check on i. Source "0" returns the counters to the caller. Any other
                // source opens the tumbling E intro and forwards "from".
                if (i >= 5) {
                    if(source.equals("0")){
                        Intent counters = new Intent();
                        counters.putExtra("i", i);
                        counters.putExtra("j", j);
                        setResult(1012, counters);
                        finish();
                    }else{
                        Intent intent = new Intent(this, TumblingETestIntroIndActivity.class);
                        intent.putExtra("from",source);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops any pending auto-advance, so the timer cannot open the answer screen after this
        // activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Source "1" restarts HomeActivity as a new task and clears the back stack, so back leaves
        // the test flow entirely.
        if(source.equals("1")){
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.llMain:
                // The timer is cancelled first so a tap and the timer cannot both launch the
                // answer screen.
                mHandler.removeCallbacksAndMessages(null);
                Intent showanswer = new Intent(this, LandoltCTestAnswerActivity.class);
                showanswer.putExtra("i", i);
                showanswer.putExtra("j", j);
                showanswer.putExtra("chr", String.valueOf(ch));
                showanswer.putExtra("pos", testPosition);
                showanswer.putExtra("rotateAngle", rotateAngle);
                startActivityForResult(showanswer, 1011);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landoltc_acuity_test);

        // setStatusBarColor exists only from API 21, hence the version guard.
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
        // A fresh angle is drawn on every resume, so each round after an answer shows a new
        // orientation.
        Random r = new Random();
        String alphabet = "C";
        ch = alphabet.charAt(r.nextInt(alphabet.length()));

        LogM.e("ch:","--"+ch);
        rotateAngles = new ArrayList<>();
        rotateAngles.add(0);
        rotateAngles.add(90);
        rotateAngles.add(180);
        rotateAngles.add(270);
        rotateAngle = rotateAngles.get(r.nextInt(rotateAngles.size()));
        textView.setText(String.valueOf(ch));
        textView.setRotation(rotateAngle);

        // Example: pos "0" with j = 2 selects textsize_20. A counter of 5 or more matches no
        // branch and keeps the previous size.
        if (testPosition.equals("0")) {
            if (j == 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_30));
            } else if (j == 1) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_25));
            } else if (j == 2) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_20));
            } else if (j == 3) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_15));
            } else if (j == 4) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_10));
            }
        } else {
            if (i == 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_30));
            } else if (i == 1) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_25));
            } else if (i == 2) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_20));
            } else if (i == 3) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_15));
            } else if (i == 4) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_10));
            }
        }

        // Every resume posts a new runnable. It launches the answer screen only while the active
        // counter is below 5, so nothing opens after the last round.
        mHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogM.e("iValue:","--Hand:"+ i);
                            // The two position checks are independent, so a pos other than "0" or
                            // "1" launches nothing.
                            if (testPosition.equals("0")) {
                                if (j < 5) {
                                    Intent showanswer = new Intent(LandoltCTestActivity.this, LandoltCTestAnswerActivity.class);
                                    showanswer.putExtra("i", i);
                                    showanswer.putExtra("j", j);
                                    showanswer.putExtra("chr", String.valueOf(ch));
                                    showanswer.putExtra("pos", testPosition);
                                    showanswer.putExtra("rotateAngle", rotateAngle);
                                    startActivityForResult(showanswer, 1011);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            }
                            if (testPosition.equals("1")) {
                                if (i < 5) {
                                    Intent showanswer1 = new Intent(LandoltCTestActivity.this, LandoltCTestAnswerActivity.class);
                                    showanswer1.putExtra("i", i);
                                    showanswer1.putExtra("j", j);
                                    showanswer1.putExtra("chr", String.valueOf(ch));
                                    showanswer1.putExtra("pos", testPosition);
                                    showanswer1.putExtra("rotateAngle", rotateAngle);
                                    startActivityForResult(showanswer1, 1011);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from building or starting the intent is only printed,
                            // which leaves the current C on screen.
                            e.printStackTrace();

                        }
                    }
                }, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
