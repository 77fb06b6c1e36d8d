/*
 * Runs one answer step of a tumbling-E eye test: the screen offers four orientation choices and a
 * "nothing" button, and records whether the tap matched the shown rotation. The launching intent
 * supplies which eye is being tested ("pos"), each eye's current step ("i" for left, "j" for
 * right) and the expected angle ("rotateAngle"). A tap writes "1" or "0" into one of five result
 * slots on the static left or right eye bean held by TumblingETestIntroActivity, then advances
 * that eye's step. A wrong answer or the "nothing" button writes "0" into the current and all
 * later slots and moves the step to 5. The activity always ends by returning both step counters to
 * the caller under result code 1011.
 */
package com.app.eyepatient.activity.Tests;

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
 * Single-use answer screen: each launch handles exactly one tap, or a back press, and then
 * finishes, so all state lives only for that one answer.
 */
public class TumblingETestAnswerActivity extends BaseActivity implements View.OnClickListener {


    TextView label1, label2, label3, label4;
    /**
     * The "nothing" choice, for when no orientation was seen; pressing it ends the current eye's
     * run instead of scoring a single slot.
     */
    Button nothingButton;


    /**
     * Eye selector read from the "pos" extra: the exact string "0" routes results to the right eye
     * bean, and every other value, including null-safe mismatches such as "1", routes them to the
     * left eye bean.
     */
    String position;
    /**
     * Left eye's next result slot, 0 to 4, with 5 marking that eye finished; the initial 0 is
     * replaced by the "i" extra in initView.
     */
    int leftIndex = 0;
    /**
     * Right eye's next result slot, 0 to 4, with 5 marking that eye finished; replaced by the "j"
     * extra in initView.
     */
    int rightIndex = 0;
    /**
     * Expected orientation; an option counts as correct only if this equals its angle exactly (ll1
     * is 0, ll2 is 90, ll3 is 180, ll4 is 270), so any other value makes every option score "0".
     */
    int rotateAngle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view must be set before initView runs, because every findViewById call there
        // depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tumblinge_test_answer);
        // Status bar colouring is only attempted on API 21 and above; the
        // draws-system-bar-backgrounds flag must be set for setStatusBarColor to have a visible
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }
        // Binds the click targets and loads the intent extras that onClick depends on.
        initView();
    }


    /**
     * Wires all four option rows and the "nothing" button to this activity's onClick, then copies
     * the step counters, eye selector and expected angle out of the intent extras.
     */
    private void initView() {
        LinearLayout ll, ll2, ll3, ll4;
        // The four option rows are the clickable targets, not the text labels inside them; onClick
        // tells them apart by view id.
        ll = findViewById(R.id.ll1);
        ll.setOnClickListener(this);

        ll2 = findViewById(R.id.ll2);
        ll2.setOnClickListener(this);

        ll3 = findViewById(R.id.ll3);
        ll3.setOnClickListener(this);

        ll4 = findViewById(R.id.ll4);
        ll4.setOnClickListener(this);

        label1 = findViewById(R.id.textView1);
        label2 = findViewById(R.id.textView2);
        label3 = findViewById(R.id.textView3);
        label4 = findViewById(R.id.textView4);

        nothingButton = findViewById(R.id.buttonNothing);
        nothingButton.setOnClickListener(this);

        // getExtras() must return a bundle or these lines throw; a missing int key yields 0, while
        // a missing "pos" leaves position null and the first option tap would then throw at
        // position.equals.
        leftIndex = getIntent().getExtras().getInt("i");
        rightIndex = getIntent().getExtras().getInt("j");
        position = getIntent().getExtras().getString("pos");
        rotateAngle = getIntent().getExtras().getInt("rotateAngle");

    }

    /**
     * Leaving with back writes no result slot and reports 5 for both eyes, so the caller sees both
     * runs as finished.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("i", 5);
        intent.putExtra("j", 5);
        // Uses the same result code as a normal answer, so the caller handles both exits through
        // the same path and reads "i" and "j" in both cases.
        setResult(1011, intent);
        finish();
        // The slide animation pair is applied right after finish so the screen slides back out the
        // same way on every exit.
        overridePendingTransition(R.anim.slide_out_back,
                R.anim.slide_in_back);
    }

    /**
     * Resource ids are not compile-time constants in every build setup, so lint flags switching
     * over them; the suppression keeps the switch.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // The clicked view's id decides which orientation was chosen, or whether "nothing" was
        // pressed.
        int id = v.getId();
        Intent intent;
        switch (id) {

            // First option: correct only when the expected angle is 0.
            case R.id.ll1:
                // "0" means the right eye is being tested; the right counter picks the slot.
                if (position.equals("0")) {
                    // The counter value picks the slot, so index k writes setResult_(k+1); for
                    // example rightIndex 2 writes setResult_3.
                    if (rightIndex == 0) {
                        if (rotateAngle == 0) {
                            // Match: slot gets "1" and the run continues with the next slot.
                            TumblingETestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            // Mismatch: slot gets "0", then the helper zeroes the remaining slots,
                            // sets rightIndex to 5, sets the result and finishes before control
                            // returns here.
                            TumblingETestIntroActivity.rightEyeBean.setResult_1("0");
                            // Example: with rightIndex 2 and a wrong tap, setResult_3, setResult_4
                            // and setResult_5 all end up "0" and rightIndex becomes 5.
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 1) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 2) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 3) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 4) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_5("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    }
                    // Runs for every branch above, including mismatches and a counter outside 0 to
                    // 4, which writes no slot; on a match at index 1, slot 2 gets "1" and j
                    // becomes 2.
                    rightIndex++;
                    // Assigned in every branch because the shared exit after the switch reads it.
                    intent = new Intent();
                } else {
                    if (leftIndex == 0) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_1("0");
                            // Same early end as the right eye: current and later left slots become
                            // "0" and leftIndex becomes 5.
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 1) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 2) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 3) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 4) {
                        if (rotateAngle == 0) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_5("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    }
                    // Advances the left eye's step whether this answer matched or not.
                    leftIndex++;
                    intent = new Intent();
                }
                break;

            // Second option: correct only when the expected angle is 90; otherwise identical to
            // the first option.
            case R.id.ll2:
                if (position.equals("0")) {
                    if (rightIndex == 0) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 1) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 2) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 3) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 4) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_5("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    }
                    // Advances the right eye's step; for example, after a match at index 4 this
                    // returns j as 5, which ends the run.
                    rightIndex++;
                    intent = new Intent();
                } else {
                    if (leftIndex == 0) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 1) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 2) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 3) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 4) {
                        if (rotateAngle == 90) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_5("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    }
                    // Advances the left eye's step for the second option.
                    leftIndex++;
                    intent = new Intent();
                }
                break;


            // Third option: correct only when the expected angle is 180.
            case R.id.ll3:
                if (position.equals("0")) {
                    if (rightIndex == 0) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 1) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 2) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 3) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 4) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_5("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    }
                    // Advances the right eye's step for the third option.
                    rightIndex++;
                    intent = new Intent();
                } else {
                    if (leftIndex == 0) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 1) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 2) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 3) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 4) {
                        if (rotateAngle == 180) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_5("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    }
                    // Advances the left eye's step for the third option.
                    leftIndex++;
                    intent = new Intent();
                }
                break;
            // Fourth option: correct only when the expected angle is 270.
            case R.id.ll4:
                if (position.equals("0")) {
                    if (rightIndex == 0) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 1) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 2) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 3) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    } else if (rightIndex == 4) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroActivity.rightEyeBean.setResult_5("1");
                        } else {
                            TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightIndex);
                        }
                    }
                    // Advances the right eye's step for the fourth option.
                    rightIndex++;
                    intent = new Intent();
                } else {
                    if (leftIndex == 0) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 1) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 2) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 3) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    } else if (leftIndex == 4) {
                        if (rotateAngle == 270) {
                            TumblingETestIntroActivity.leftEyeBean.setResult_5("1");
                        } else {
                            TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftIndex);
                        }
                    }
                    // Advances the left eye's step for the fourth option.
                    leftIndex++;
                    intent = new Intent();
                }
                break;
            // "Nothing" ends the current eye's run: the current and all later slots become "0" and
            // the counter jumps to 5 with no increment. This repeats the helpers' logic, but the
            // result is set only once, at the shared exit below.
            case R.id.buttonNothing:

                if (position.equals("0")) {
                    // Cascade: starting at index k zeroes setResult_(k+1) through setResult_5; a
                    // counter already at 5 or beyond changes nothing.
                    if (rightIndex == 0) {
                        TumblingETestIntroActivity.rightEyeBean.setResult_1("0");
                        TumblingETestIntroActivity.rightEyeBean.setResult_2("0");
                        TumblingETestIntroActivity.rightEyeBean.setResult_3("0");
                        TumblingETestIntroActivity.rightEyeBean.setResult_4("0");
                        TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
                        // 5 is the finished marker the caller receives as "j".
                        rightIndex = 5;
                    } else if (rightIndex == 1) {
                        TumblingETestIntroActivity.rightEyeBean.setResult_2("0");
                        TumblingETestIntroActivity.rightEyeBean.setResult_3("0");
                        TumblingETestIntroActivity.rightEyeBean.setResult_4("0");
                        TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
                        rightIndex = 5;
                    } else if (rightIndex == 2) {
                        TumblingETestIntroActivity.rightEyeBean.setResult_3("0");
                        TumblingETestIntroActivity.rightEyeBean.setResult_4("0");
                        TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
                        rightIndex = 5;
                    } else if (rightIndex == 3) {
                        TumblingETestIntroActivity.rightEyeBean.setResult_4("0");
                        TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
                        rightIndex = 5;
                    } else if (rightIndex == 4) {
                        TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
                        rightIndex = 5;
                    }
                    // Created after the counter update so the exit below reports the final value.
                    intent = new Intent();
                } else {
                    // Example: with leftIndex 3, setResult_4 and setResult_5 become "0" and "i"
                    // returns as 5.
                    if (leftIndex == 0) {
                        TumblingETestIntroActivity.leftEyeBean.setResult_1("0");
                        TumblingETestIntroActivity.leftEyeBean.setResult_2("0");
                        TumblingETestIntroActivity.leftEyeBean.setResult_3("0");
                        TumblingETestIntroActivity.leftEyeBean.setResult_4("0");
                        TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
                        leftIndex = 5;
                    } else if (leftIndex == 1) {
                        TumblingETestIntroActivity.leftEyeBean.setResult_2("0");
                        TumblingETestIntroActivity.leftEyeBean.setResult_3("0");
                        TumblingETestIntroActivity.leftEyeBean.setResult_4("0");
                        TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
                        leftIndex = 5;
                    } else if (leftIndex == 2) {
                        TumblingETestIntroActivity.leftEyeBean.setResult_3("0");
                        TumblingETestIntroActivity.leftEyeBean.setResult_4("0");
                        TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
                        leftIndex = 5;
                    } else if (leftIndex == 3) {
                        TumblingETestIntroActivity.leftEyeBean.setResult_4("0");
                        TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
                        leftIndex = 5;
                    } else if (leftIndex == 4) {
                        TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
                        leftIndex = 5;
                    }
                    intent = new Intent();
                }


                break;
            // Any other view id returns with no result set and leaves the activity open; this
            // branch also keeps intent unassigned paths out of the shared exit.
            default:
                return;
        }
        // Both counters go back on every exit, so the caller keeps the untouched eye's progress as
        // well; only one of them changed in this tap.
        intent.putExtra("i", leftIndex);
        intent.putExtra("j", rightIndex);
        // Set before finish so the caller receives 1011 together with these extras.
        setResult(1011, intent);
        finish();
        overridePendingTransition(R.anim.slide_out_back,
                R.anim.slide_in_back);
    }


    /**
     * Adds nothing beyond the base class's start handling.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Ends the left eye's run after a wrong answer: zeroes the slot at currentIndex and every
     * later slot, marks leftIndex as 5, then returns both counters with code 1011 and finishes.
     * Callers pass the current leftIndex, so the wrong slot itself is rewritten as "0" along with
     * the rest.
     */
    private void buttonNothingClickLeft(int currentIndex) {

        // Each branch starts one slot later: for example, currentIndex 1 clears setResult_2
        // through setResult_5; a value outside 0 to 4 clears nothing and leaves leftIndex
        // unchanged.
        if (currentIndex == 0) {
            TumblingETestIntroActivity.leftEyeBean.setResult_1("0");
            TumblingETestIntroActivity.leftEyeBean.setResult_2("0");
            TumblingETestIntroActivity.leftEyeBean.setResult_3("0");
            TumblingETestIntroActivity.leftEyeBean.setResult_4("0");
            TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
            // 5 marks the left eye finished for the caller.
            leftIndex = 5;
        } else if (currentIndex == 1) {
            TumblingETestIntroActivity.leftEyeBean.setResult_2("0");
            TumblingETestIntroActivity.leftEyeBean.setResult_3("0");
            TumblingETestIntroActivity.leftEyeBean.setResult_4("0");
            TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
            leftIndex = 5;
        } else if (currentIndex == 2) {
            TumblingETestIntroActivity.leftEyeBean.setResult_3("0");
            TumblingETestIntroActivity.leftEyeBean.setResult_4("0");
            TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
            leftIndex = 5;
        } else if (currentIndex == 3) {
            TumblingETestIntroActivity.leftEyeBean.setResult_4("0");
            TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
            leftIndex = 5;
        } else if (currentIndex == 4) {
            TumblingETestIntroActivity.leftEyeBean.setResult_5("0");
            leftIndex = 5;
        }
        // The result carries the right counter unchanged, because only the left run ended.
        Intent intent = new Intent();
        intent.putExtra("i", leftIndex);
        intent.putExtra("j", rightIndex);
        setResult(1011, intent);
        // Finishes here, so the option handler that called this method does not need to close the
        // screen itself.
        finish();
        overridePendingTransition(R.anim.slide_out_back,
                R.anim.slide_in_back);

    }

    /**
     * Right-eye counterpart of buttonNothingClickLeft: zeroes the slot at currentIndex and all
     * later right slots, sets rightIndex to 5, then returns both counters with code 1011 and
     * finishes.
     */
    private void buttonNothingClickRight(int currentIndex) {

        // With currentIndex 0 all five right slots become "0", which is the whole run scored as
        // missed.
        if (currentIndex == 0) {
            TumblingETestIntroActivity.rightEyeBean.setResult_1("0");
            TumblingETestIntroActivity.rightEyeBean.setResult_2("0");
            TumblingETestIntroActivity.rightEyeBean.setResult_3("0");
            TumblingETestIntroActivity.rightEyeBean.setResult_4("0");
            TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
            // 5 marks the right eye finished for the caller.
            rightIndex = 5;
        } else if (currentIndex == 1) {
            TumblingETestIntroActivity.rightEyeBean.setResult_2("0");
            TumblingETestIntroActivity.rightEyeBean.setResult_3("0");
            TumblingETestIntroActivity.rightEyeBean.setResult_4("0");
            TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
            rightIndex = 5;
        } else if (currentIndex == 2) {
            TumblingETestIntroActivity.rightEyeBean.setResult_3("0");
            TumblingETestIntroActivity.rightEyeBean.setResult_4("0");
            TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
            rightIndex = 5;
        } else if (currentIndex == 3) {
            TumblingETestIntroActivity.rightEyeBean.setResult_4("0");
            TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
            rightIndex = 5;
        } else if (currentIndex == 4) {
            TumblingETestIntroActivity.rightEyeBean.setResult_5("0");
            rightIndex = 5;
        }
        // The left counter is passed through unchanged, because only the right run ended.
        Intent intent = new Intent();
        intent.putExtra("i", leftIndex);
        intent.putExtra("j", rightIndex);
        setResult(1011, intent);
        // The activity finishes right after the result is set, using the same exit animation as
        // the other exits.
        finish();
        overridePendingTransition(R.anim.slide_out_back,
                R.anim.slide_in_back);

    }

}
