/*
 * Records one answer of a five-trial tumbling-E test for one eye, then returns to the screen that
 * started it. That screen passes both eyes' trial counts ("i" for left, "j" for right), which eye
 * is under test ("pos") and the angle the E was drawn at. Tapping one of four rows compares that
 * row's angle with the drawn one and writes "1" or "0" into the next result slot of the static
 * bean for that eye, held on TumblingETestIntroIndActivity. A wrong answer or the nothing button
 * writes "0" into every open slot and sets that eye's count to 5. Every exit returns result code
 * 1011 with both counts and finishes with a slide-back animation.
 */
package com.app.eyepatient.activity.EyeHealthScoreInd.TumblingE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;

/**
 * Registers itself as the click listener for all five controls, so one onClick handles every
 * answer by switching on the view id. Each tap ends the screen, so one visit records at most one
 * trial or closes out the eye.
 */
public class TumblingETestAnswerIndActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the "pos" extra unchanged; onClick compares it with "0" to choose the right-eye bean
     * and counter, and any other value selects the left-eye pair.
     */
    String position;
    /**
     * The counts run from 0 to 5 and give the trial already answered for each eye, so the next
     * answer fills result slot count + 1: count 2 means the next tap writes result 3. rotateAngle
     * is in degrees and is compared with exactly 0, 90, 180 and 270, one value per answer row.
     */
    int leftAnswerCount = 0, rightAnswerCount = 0, rotateAngle;
    TextView label1, label2, label3, label4;
    /**
     * The control that gives up the remaining trials for the current eye; its handler scores every
     * open slot "0" without comparing any angle.
     */
    Button nothingButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tumblinge_test_answer);
        // setStatusBarColor exists only from API 21, so older devices skip this block and keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The window must draw the system bar background itself, or the colour set below has
            // no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // Must run after setContentView, because it looks up views in that layout, and before any
        // click, because onClick relies on the extras it loads into the fields.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Wires the rows and the button to this listener, then copies the launch extras into fields.
     * Rows ll1 to ll4 stand for 0, 90, 180 and 270 degrees, as the cases in onClick show. The four
     * TextViews are only looked up here.
     */
    private void initView() {
        LinearLayout ll1 = (LinearLayout)findViewById(R.id.ll1);
        ll1.setOnClickListener(this);
        LinearLayout ll2 = (LinearLayout)findViewById(R.id.ll2);
        ll2.setOnClickListener(this);
        LinearLayout ll3 = (LinearLayout)findViewById(R.id.ll3);
        ll3.setOnClickListener(this);
        LinearLayout ll4 = (LinearLayout)findViewById(R.id.ll4);
        ll4.setOnClickListener(this);

        label1 = (TextView) findViewById(R.id.textView1);
        label2 = (TextView) findViewById(R.id.textView2);
        label3 = (TextView) findViewById(R.id.textView3);
        label4 = (TextView) findViewById(R.id.textView4);

        nothingButton = findViewById(R.id.buttonNothing);
        nothingButton.setOnClickListener(this);

        // Bundle.getInt returns 0 for an absent key, so a launcher that omits "i" or "j" starts
        // that eye at its first trial. getExtras must not be null here, or these calls throw
        // before the screen can be used.
        leftAnswerCount = getIntent().getExtras().getInt("i");
        rightAnswerCount = getIntent().getExtras().getInt("j");
        // "0" means the right eye is being tested
        position = getIntent().getExtras().getString("pos");
        // An absent rotateAngle also reads as 0, which the first row then scores as correct.
        rotateAngle = getIntent().getExtras().getInt("rotateAngle");
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            // Closes out the current eye. Every slot from count + 1 up to result 5 is set to "0"
            // and the count becomes 5. With rightAnswerCount 3, only results 4 and 5 are written.
            // A count outside 0 to 4 matches no branch: it writes nothing and is returned as
            // received.
            case R.id.buttonNothing:
                // Any position other than "0", including a different spelling of zero, falls
                // through to the left-eye chain below.
                if (position.equals("0")){
                    // Earlier slots already hold answers from past visits, so each branch starts
                    // at the current count and leaves those slots untouched.
                    if (rightAnswerCount == 0) {
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_1("0");
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_2("0");
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_3("0");
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_4("0");
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;
                    } else if (rightAnswerCount == 1) {
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_2("0");
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_3("0");
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_4("0");
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;
                    } else if (rightAnswerCount == 2) {
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_3("0");
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_4("0");
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;
                    } else if (rightAnswerCount == 3) {
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_4("0");
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;
                    } else if (rightAnswerCount == 4) {
                        TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;
                    }

                }else {
                    // Mirror of the right-eye chain, applied to leftEyeBean and leftAnswerCount.
                    if (leftAnswerCount == 0) {
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_1("0");
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_2("0");
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_3("0");
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_4("0");
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;
                    }else if (leftAnswerCount == 1) {
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_2("0");
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_3("0");
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_4("0");
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;
                    } else if (leftAnswerCount == 2) {
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_3("0");
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_4("0");
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;
                    } else if (leftAnswerCount == 3) {
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_4("0");
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;
                    } else if (leftAnswerCount == 4) {
                        TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;
                    }

                }
                // A fresh Intent carries both counts back. The eye not under test is returned
                // exactly as received, so the launcher's view of it never changes on this path.
                i = new Intent();
                i.putExtra("i", leftAnswerCount);
                i.putExtra("j", rightAnswerCount);
                // 1011 is the result code on every way out of this screen, including back and the
                // helper methods.
                setResult(1011, i);
                finish();
                // Called right after finish, so the closing transition uses the slide-back pair
                // instead of the default animation.
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

            // The first row is correct only when the E was drawn at 0 degrees. The count picks the
            // slot: count 0 fills result 1, and so on up to count 4 filling result 5.
            case R.id.ll1:
                if (position.equals("0")){
                    if (rightAnswerCount == 0) {

                        // For example, rotateAngle 0 at count 0 writes "1" to result 1 and returns
                        // 1 for this eye, so the next E fills result 2.
                        if (rotateAngle == 0) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_1("1");
                        }else {
                            // A wrong answer scores this slot "0" and hands over to
                            // buttonNothingClickRight with the count before the increment below.
                            // The helper zeroes this and every later slot, sets the field to 5,
                            // and itself sets a result and calls finish.
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }

                    } else if (rightAnswerCount == 1) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_2("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 2) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_3("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 3) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_4("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 4) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }
                    // Advances past the slot just scored. After a correct answer at count 4 this
                    // becomes 5, which marks the eye's five trials as done. A count already at 5
                    // or more writes no slot but is still raised here.
                    rightAnswerCount++;
                    i = new Intent();
                }else {

                    // Left-eye copy of the same scoring, on leftEyeBean and leftAnswerCount.
                    if (leftAnswerCount == 0) {

                        if (rotateAngle == 0) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_1("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_1("0");
                            // Passes the count before the increment, so the helper starts zeroing
                            // at the slot just written.
                            buttonNothingClickLeft(leftAnswerCount);
                        }

                    } else if (leftAnswerCount == 1) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_2("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 2) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_3("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 3) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_4("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 4) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }
                    // Same advance for the left eye: a correct answer at count 1 gives 2, so the
                    // next E fills result 3.
                    leftAnswerCount++;
                    i = new Intent();

                }

                // setResult has to come before finish, or the launcher would not receive these
                // counts.
                i.putExtra("i", leftAnswerCount);
                i.putExtra("j", rightAnswerCount);
                setResult(1011, i);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

            // Same scheme as the first row, but only 90 degrees scores "1".
            case R.id.ll2:
                if (position.equals("0")){
                    if (rightAnswerCount == 0) {
                        // For example, rotateAngle 90 at count 1 writes "1" to result 2 and the
                        // count becomes 2. Any other angle at that count writes "0" there and
                        // zeroes results 3 to 5 through the helper.
                        if (rotateAngle == 90) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_1("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }

                    } else if (rightAnswerCount == 1) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_2("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 2) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_3("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 3) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_4("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 4) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }
                    rightAnswerCount++;
                    i = new Intent();
                }else {

                    // Left-eye copy of the 90-degree scoring.
                    if (leftAnswerCount == 0) {

                        if (rotateAngle == 90) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_1("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }

                    } else if (leftAnswerCount == 1) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_2("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 2) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_3("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 3) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_4("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 4) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }
                    leftAnswerCount++;
                    i = new Intent();

                }
                i.putExtra("i", leftAnswerCount);
                i.putExtra("j", rightAnswerCount);
                setResult(1011, i);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

            // Same scheme, with 180 degrees as the only matching angle.
            case R.id.ll3:
                if (position.equals("0")){
                    if (rightAnswerCount == 0) {
                        // If the E was drawn at 90 and this row is tapped at count 0, result 1
                        // gets "0" and the helper then sets results 1 to 5 to "0" and the count to
                        // 5.
                        if (rotateAngle == 180) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_1("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }

                    } else if (rightAnswerCount == 1) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_2("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 2) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_3("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 3) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_4("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 4) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }
                    rightAnswerCount++;
                    i = new Intent();
                }else {

                    // Left-eye copy of the 180-degree scoring.
                    if (leftAnswerCount == 0) {

                        if (rotateAngle == 180) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_1("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }

                    } else if (leftAnswerCount == 1) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_2("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 2) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_3("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 3) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_4("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 4) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }
                    leftAnswerCount++;
                    i = new Intent();

                }
                i.putExtra("i", leftAnswerCount);
                i.putExtra("j", rightAnswerCount);
                setResult(1011, i);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

            // Same scheme, with 270 degrees as the only matching angle. Every angle value appears
            // in exactly one of the four row cases, so each drawn E has a single correct row.
            case R.id.ll4:
                if (position.equals("0")){
                    if (rightAnswerCount == 0) {
                        // An angle that is none of 0, 90, 180 or 270 matches no row, so every tap
                        // on it scores "0" and closes out the eye.
                        if (rotateAngle == 270) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_1("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }

                    } else if (rightAnswerCount == 1) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_2("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 2) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_3("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 3) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_4("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 4) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("1");
                        }else {
                            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }
                    rightAnswerCount++;
                    i = new Intent();
                }else {

                    // Left-eye copy of the 270-degree scoring.
                    if (leftAnswerCount == 0) {

                        if (rotateAngle == 270) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_1("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }

                    } else if (leftAnswerCount == 1) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_2("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 2) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_3("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 3) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_4("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 4) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("1");
                        }else {
                            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }
                    leftAnswerCount++;
                    i = new Intent();

                }
                // Both counts are returned whichever eye was tested, in the same form as the other
                // row cases.
                i.putExtra("i", leftAnswerCount);
                i.putExtra("j", rightAnswerCount);
                setResult(1011, i);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent i;
        i = new Intent();
        i.putExtra("i", 5);
        i.putExtra("j", 5);
        setResult(1011, i);
        finish();

        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Ends the right eye after a wrong answer. The parameter shadows the field of the same name:
     * the parameter picks the first slot to zero, and this.rightAnswerCount is the field set to 5.
     * For example, a parameter of 1 zeroes results 2 to 5. The method then sets code 1011 and
     * finishes on its own, carrying the field values.
     */
    private void buttonNothingClickRight(int rightAnswerCount){
        Intent i;
        // Unlike the nothing button, the caller has already written "0" to the current slot, so
        // the branch for count 0 rewrites result 1 as well. The stored value stays the same.
        if (rightAnswerCount == 0) {
            TumblingETestIntroIndActivity.rightEyeBean.setResult_1("0");
            TumblingETestIntroIndActivity.rightEyeBean.setResult_2("0");
            TumblingETestIntroIndActivity.rightEyeBean.setResult_3("0");
            TumblingETestIntroIndActivity.rightEyeBean.setResult_4("0");
            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
            // Writing the field rather than the parameter is what makes the 5 visible to the
            // Intent below and to the caller.
            this.rightAnswerCount = 5;
        } else if (rightAnswerCount == 1) {
            TumblingETestIntroIndActivity.rightEyeBean.setResult_2("0");
            TumblingETestIntroIndActivity.rightEyeBean.setResult_3("0");
            TumblingETestIntroIndActivity.rightEyeBean.setResult_4("0");
            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
            this.rightAnswerCount = 5;
        } else if (rightAnswerCount == 2) {
            TumblingETestIntroIndActivity.rightEyeBean.setResult_3("0");
            TumblingETestIntroIndActivity.rightEyeBean.setResult_4("0");
            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
            this.rightAnswerCount = 5;
        } else if (rightAnswerCount == 3) {
            TumblingETestIntroIndActivity.rightEyeBean.setResult_4("0");
            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
            this.rightAnswerCount = 5;
        } else if (rightAnswerCount == 4) {
            TumblingETestIntroIndActivity.rightEyeBean.setResult_5("0");
            this.rightAnswerCount = 5;
        }

        // The left count is the field as loaded from the extras and is unchanged here. The right
        // count is the field just set to 5, or left alone if the parameter was outside 0 to 4.
        i = new Intent();
        i.putExtra("i", leftAnswerCount);
        i.putExtra("j", this.rightAnswerCount);
        setResult(1011, i);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Left-eye twin of buttonNothingClickRight. The parameter chooses where zeroing starts, and
     * this.leftAnswerCount receives 5. It sets code 1011 and finishes itself, carrying both
     * counts.
     */
    private void buttonNothingClickLeft(int leftAnswerCount){
        Intent i;

        // At count 0 all five left slots become "0", including result 1, which the caller has just
        // written as "0".
        if (leftAnswerCount == 0) {
            TumblingETestIntroIndActivity.leftEyeBean.setResult_1("0");
            TumblingETestIntroIndActivity.leftEyeBean.setResult_2("0");
            TumblingETestIntroIndActivity.leftEyeBean.setResult_3("0");
            TumblingETestIntroIndActivity.leftEyeBean.setResult_4("0");
            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
            // Assigning the field, not the shadowing parameter, is what makes the Intent below
            // report 5 for the left eye.
            this.leftAnswerCount = 5;
        }else if (leftAnswerCount == 1) {
            TumblingETestIntroIndActivity.leftEyeBean.setResult_2("0");
            TumblingETestIntroIndActivity.leftEyeBean.setResult_3("0");
            TumblingETestIntroIndActivity.leftEyeBean.setResult_4("0");
            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
            this.leftAnswerCount = 5;
        } else if (leftAnswerCount == 2) {
            TumblingETestIntroIndActivity.leftEyeBean.setResult_3("0");
            TumblingETestIntroIndActivity.leftEyeBean.setResult_4("0");
            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
            this.leftAnswerCount = 5;
        } else if (leftAnswerCount == 3) {
            TumblingETestIntroIndActivity.leftEyeBean.setResult_4("0");
            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
            this.leftAnswerCount = 5;
        } else if (leftAnswerCount == 4) {
            TumblingETestIntroIndActivity.leftEyeBean.setResult_5("0");
            this.leftAnswerCount = 5;
        }

        // Sends the updated left count and the right count unchanged, then closes with the same
        // slide-back animation as every other exit.
        i = new Intent();
        i.putExtra("i", this.leftAnswerCount);
        i.putExtra("j", rightAnswerCount);
        setResult(1011, i);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }
}
