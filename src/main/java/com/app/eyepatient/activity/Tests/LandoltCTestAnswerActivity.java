/*
 * Takes one answer in a five-trial orientation test for one eye and hands the updated progress
 * back to the caller. The activity receives the per-eye answer counters, the eye to test and the
 * expected rotation angle, then shows four choice rows and a nothing button. A tapped row is
 * compared with the angle, and "1" or "0" is written into the next result slot on the static
 * leftEyeBean or rightEyeBean objects shared with LandoltCTestIntroActivity. A wrong answer or
 * the nothing button zeroes that eye's remaining slots. Every exit returns both counters as "i"
 * and "j" with result code 1011 and finishes.
 */
package com.app.eyepatient.activity.Tests;

import static com.app.eyepatient.activity.Tests.LandoltCTestIntroActivity.leftEyeBean;
import static com.app.eyepatient.activity.Tests.LandoltCTestIntroActivity.rightEyeBean;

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
 * Acts as its own click listener, so a single onClick handles the four choice rows and the nothing
 * button by switching on the view id; the answers themselves are stored only on the statically
 * imported bean objects, not in this activity.
 */
public class LandoltCTestAnswerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in initView; clicks are registered on the rows ll1 to ll4, not on these text views.
     */
    TextView firstTextView, secondTextView, thirdTextView, fourthTextView;
    /**
     * Gives up on the current eye: onClick fills all of that eye's unanswered slots with "0" and
     * marks the eye finished.
     */
    Button nothingButton;

    /**
     * Number of left-eye slots already answered, read from extra "i"; it doubles as the index of
     * the next slot to write, 0 selecting setResult_1 up to 4 selecting setResult_5, and 5 means
     * the left eye is finished.
     */
    int leftAnswerCount = 0;
    /**
     * Right-eye counterpart of leftAnswerCount, read from extra "j", with the same 0 to 4 slot
     * mapping and 5 meaning finished.
     */
    int rightAnswerCount = 0;
    /**
     * Eye selector from extra "pos"; only the exact string "0" routes answers to the right eye,
     * and every other value routes them to the left eye.
     */
    String position;
    /**
     * Expected answer in degrees; only 0, 90, 180 and 270 match a choice row (ll1, ll2, ll3 and
     * ll4 in that order), so any other value makes every row a wrong answer.
     */
    int rotateAngle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landoltc_test_answer);
        // setStatusBarColor exists only from API 21, hence the version check; on older devices the
        // default status bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Without this flag the window does not draw the status bar background itself, and the
            // colour set on the next line would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // Must run after setContentView, because every findViewById in initView searches the
        // layout inflated there.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Wires the clicks and loads the test state; the extras read here are the whole input of this
     * activity, and onClick relies on all of them being set.
     */
    private void initView() {
        // All four choice rows and the nothing button share this activity as listener, so onClick
        // tells them apart only by view id.
        LinearLayout l1 = findViewById(R.id.ll1);
        l1.setOnClickListener(this);
        LinearLayout l2 = findViewById(R.id.ll2);
        l2.setOnClickListener(this);
        LinearLayout l3 = findViewById(R.id.ll3);
        l3.setOnClickListener(this);
        LinearLayout l4 = findViewById(R.id.ll4);
        l4.setOnClickListener(this);

        firstTextView = findViewById(R.id.textView1);
        secondTextView = findViewById(R.id.textView2);
        thirdTextView = findViewById(R.id.textView3);
        fourthTextView = findViewById(R.id.textView4);
        nothingButton = findViewById(R.id.buttonNothing);
        nothingButton.setOnClickListener(this);

        // getExtras() returns null when the launching intent carries no extras, so the caller must
        // always supply them; a missing int key yields 0, which would start that eye again at slot
        // 1.
        leftAnswerCount = getIntent().getExtras().getInt("i");
        rightAnswerCount = getIntent().getExtras().getInt("j");
        // getString gives null for a missing key, and onClick calls position.equals on this value,
        // so "pos" is required.
        position = getIntent().getExtras().getString("pos");
        // Read as an int, so an absent key yields 0, which makes the first row the correct choice.
        rotateAngle = getIntent().getExtras().getInt("rotateAngle");
    }


    /**
     * Back is treated as abandoning the test: both counters are returned as 5 so both eyes count
     * as finished, while no result slot is written here and unanswered slots keep whatever values
     * they already had.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        // 5 is the finished value for each counter, the same value the nothing button and the
        // wrong-answer helpers assign.
        i.putExtra("i", 5);
        i.putExtra("j", 5);
        // Uses the same result code 1011 as every other exit from this activity.
        setResult(1011, i);
        finish();
        // Called right after finish so the given slide animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Lint flags switching on R.id values because in library modules they are not compile-time
     * constants; the annotation silences that warning for this method.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each handled case writes result slots of exactly one eye, chosen by position and indexed
        // by that eye's counter, then breaks to the shared return code after the switch.
        switch (view.getId()) {
            // Zeroes the slots from the current counter up to slot 5 and marks the eye finished,
            // leaving the other eye untouched. Example: right eye with rightAnswerCount 3 sets
            // result_4 and result_5 to "0" and rightAnswerCount to 5, so the caller gets j = 5.
            case R.id.buttonNothing:
                if (position.equals("0")) {
                    // Only counters 0 to 4 have a branch; a counter already at 5 or more writes
                    // nothing and stays unchanged.
                    if (rightAnswerCount == 0) {
                        rightEyeBean.setResult_1("0");
                        rightEyeBean.setResult_2("0");
                        rightEyeBean.setResult_3("0");
                        rightEyeBean.setResult_4("0");
                        rightEyeBean.setResult_5("0");
                        // Setting 5 marks the right eye as done; this value reaches the caller as
                        // extra "j".
                        rightAnswerCount = 5;

                    } else if (rightAnswerCount == 1) {
                        rightEyeBean.setResult_2("0");
                        rightEyeBean.setResult_3("0");
                        rightEyeBean.setResult_4("0");
                        rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;

                    } else if (rightAnswerCount == 2) {
                        rightEyeBean.setResult_3("0");
                        rightEyeBean.setResult_4("0");
                        rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;


                    } else if (rightAnswerCount == 3) {
                        rightEyeBean.setResult_4("0");
                        rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;

                    } else if (rightAnswerCount == 4) {
                        rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;

                    }
                } else {
                    // Left-eye mirror of the block above, driven by leftAnswerCount and writing
                    // leftEyeBean.
                    if (leftAnswerCount == 0) {
                        leftEyeBean.setResult_1("0");
                        leftEyeBean.setResult_2("0");
                        leftEyeBean.setResult_3("0");
                        leftEyeBean.setResult_4("0");
                        leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;

                    } else if (leftAnswerCount == 1) {
                        leftEyeBean.setResult_2("0");
                        leftEyeBean.setResult_3("0");
                        leftEyeBean.setResult_4("0");
                        leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;

                    } else if (leftAnswerCount == 2) {
                        leftEyeBean.setResult_3("0");
                        leftEyeBean.setResult_4("0");
                        leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;

                    } else if (leftAnswerCount == 3) {
                        leftEyeBean.setResult_4("0");
                        leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;

                    } else if (leftAnswerCount == 4) {
                        leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;

                    }
                }
                break;
            // First row is the correct choice only when rotateAngle is 0; rows ll2, ll3 and ll4
            // repeat the same structure with 90, 180 and 270.
            case R.id.ll1:
                // The counter picks which setter is called: with rightAnswerCount 2 the answer
                // goes into result_3.
                if (position.equals("0")) {
                    if (rightAnswerCount == 0) {
                        if (rotateAngle == 0) {
                            rightEyeBean.setResult_1("1");
                        } else {
                            // On a wrong answer the slot is set to "0" and the helper is called
                            // with the counter before it is increased, so the helper zeroes this
                            // slot and all later ones of the same eye and calls finish.
                            rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 1) {
                        if (rotateAngle == 0) {
                            rightEyeBean.setResult_2("1");
                        } else {
                            rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightAnswerCount);

                        }
                    } else if (rightAnswerCount == 2) {
                        if (rotateAngle == 0) {
                            rightEyeBean.setResult_3("1");
                        } else {
                            rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightAnswerCount);

                        }
                    } else if (rightAnswerCount == 3) {
                        if (rotateAngle == 0) {
                            rightEyeBean.setResult_4("1");
                        } else {
                            rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightAnswerCount);

                        }
                    } else if (rightAnswerCount == 4) {
                        if (rotateAngle == 0) {
                            rightEyeBean.setResult_5("1");
                        } else {
                            rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }
                    // A correct answer moves the counter to the next slot, for example 2 becomes
                    // 3; when the counter was 4 it becomes 5 and the right eye is complete.
                    rightAnswerCount++;
                } else {
                    // Left-eye path, with the same slot mapping as the right-eye path but writing
                    // leftEyeBean and advancing leftAnswerCount.
                    if (leftAnswerCount == 0) {
                        if (rotateAngle == 0) {
                            leftEyeBean.setResult_1("1");
                        } else {
                            leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftAnswerCount);

                        }
                    } else if (leftAnswerCount == 1) {
                        if (rotateAngle == 0) {
                            leftEyeBean.setResult_2("1");
                        } else {
                            leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftAnswerCount);

                        }
                    } else if (leftAnswerCount == 2) {
                        if (rotateAngle == 0) {
                            leftEyeBean.setResult_3("1");
                        } else {
                            leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftAnswerCount);

                        }
                    } else if (leftAnswerCount == 3) {
                        if (rotateAngle == 0) {

                            leftEyeBean.setResult_4("1");
                        } else {
                            leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftAnswerCount);

                        }
                    } else if (leftAnswerCount == 4) {
                        if (rotateAngle == 0) {
                            leftEyeBean.setResult_5("1");
                        } else {
                            leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftAnswerCount);

                        }
                    }
                    // Advances the left counter after its slot is written; a counter arriving at 5
                    // or more writes no slot but is still increased.
                    leftAnswerCount++;
                }
                break;
            // Second row matches only rotateAngle 90. Example: left eye, leftAnswerCount 0,
            // rotateAngle 90 writes result_1 = "1" and returns i = 1.
            case R.id.ll2:
                if (position.equals("0")) {
                    if (rightAnswerCount == 0) {

                        if (rotateAngle == 90) {
                            rightEyeBean.setResult_1("1");
                        } else {
                            rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightAnswerCount);

                        }
                    } else if (rightAnswerCount == 1) {
                        if (rotateAngle == 90) {
                            rightEyeBean.setResult_2("1");

                        } else {
                            rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightAnswerCount);

                        }
                    } else if (rightAnswerCount == 2) {
                        if (rotateAngle == 90) {
                            rightEyeBean.setResult_3("1");

                        } else {
                            rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightAnswerCount);

                        }
                    } else if (rightAnswerCount == 3) {
                        if (rotateAngle == 90) {
                            rightEyeBean.setResult_4("1");

                        } else {
                            rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 4) {
                        if (rotateAngle == 90) {
                            rightEyeBean.setResult_5("1");
                        } else {
                            rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }
                    rightAnswerCount++;
                } else {
                    if (leftAnswerCount == 0) {
                        if (rotateAngle == 90) {
                            leftEyeBean.setResult_1("1");

                        } else {
                            leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftAnswerCount);

                        }
                    } else if (leftAnswerCount == 1) {
                        if (rotateAngle == 90) {
                            leftEyeBean.setResult_2("1");

                        } else {
                            leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 2) {
                        if (rotateAngle == 90) {
                            leftEyeBean.setResult_3("1");

                        } else {
                            leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftAnswerCount);

                        }
                    } else if (leftAnswerCount == 3) {
                        if (rotateAngle == 90) {
                            leftEyeBean.setResult_4("1");

                        } else {
                            leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftAnswerCount);

                        }
                    } else if (leftAnswerCount == 4) {
                        if (rotateAngle == 90) {
                            leftEyeBean.setResult_5("1");

                        } else {
                            leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }
                    leftAnswerCount++;

                }

                break;

            // Third row matches only rotateAngle 180; tapping it when the angle is 270 writes "0"
            // for the current slot and zeroes the rest of that eye.
            case R.id.ll3:
                if (position.equals("0")) {
                    if (rightAnswerCount == 0) {

                        if (rotateAngle == 180) {
                            rightEyeBean.setResult_1("1");
                        } else {
                            rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 1) {
                        if (rotateAngle == 180) {
                            rightEyeBean.setResult_2("1");
                        } else {
                            rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 2) {
                        if (rotateAngle == 180) {
                            rightEyeBean.setResult_3("1");
                        } else {
                            rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 3) {
                        if (rotateAngle == 180) {
                            rightEyeBean.setResult_4("1");
                        } else {
                            rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 4) {
                        if (rotateAngle == 180) {
                            rightEyeBean.setResult_5("1");
                        } else {
                            rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }
                    rightAnswerCount++;
                } else {
                    if (leftAnswerCount == 0) {
                        if (rotateAngle == 180) {
                            leftEyeBean.setResult_1("1");
                        } else {
                            leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 1) {
                        if (rotateAngle == 180) {
                            leftEyeBean.setResult_2("1");
                        } else {
                            leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 2) {
                        if (rotateAngle == 180) {
                            leftEyeBean.setResult_3("1");
                        } else {
                            leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 3) {
                        if (rotateAngle == 180) {
                            leftEyeBean.setResult_4("1");
                        } else {
                            leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 4) {
                        if (rotateAngle == 180) {
                            leftEyeBean.setResult_5("1");
                        } else {
                            leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }

                    leftAnswerCount++;
                }
                break;
            // Fourth row matches only rotateAngle 270, with the same slot selection and
            // wrong-answer handling as the other rows.
            case R.id.ll4:
                if (position.equals("0")) {
                    if (rightAnswerCount == 0) {

                        if (rotateAngle == 270) {
                            rightEyeBean.setResult_1("1");
                        } else {
                            rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 1) {
                        if (rotateAngle == 270) {

                            rightEyeBean.setResult_2("1");
                        } else {
                            rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 2) {
                        if (rotateAngle == 270) {
                            rightEyeBean.setResult_3("1");
                        } else {
                            rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 3) {
                        if (rotateAngle == 270) {
                            rightEyeBean.setResult_4("1");
                        } else {
                            rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    } else if (rightAnswerCount == 4) {
                        if (rotateAngle == 270) {
                            rightEyeBean.setResult_5("1");
                        } else {
                            rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }
                    rightAnswerCount++;
                } else {
                    if (leftAnswerCount == 0) {
                        if (rotateAngle == 270) {
                            leftEyeBean.setResult_1("1");
                        } else {
                            leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 1) {
                        if (rotateAngle == 270) {
                            leftEyeBean.setResult_2("1");
                        } else {
                            leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 2) {
                        if (rotateAngle == 270) {
                            leftEyeBean.setResult_3("1");
                        } else {
                            leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 3) {
                        if (rotateAngle == 270) {
                            leftEyeBean.setResult_4("1");
                        } else {
                            leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    } else if (leftAnswerCount == 4) {
                        if (rotateAngle == 270) {
                            leftEyeBean.setResult_5("1");
                        } else {
                            leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }
                    leftAnswerCount++;
                }
                break;
            // Clicks from any other view leave without setting a result or finishing, so the
            // screen stays open.
            default:
                return;
        }
        // Hands both counters back, including the one for the eye not being tested, so the caller
        // always receives the full progress of both eyes in one result.
        Intent i = new Intent();
        i.putExtra("i", leftAnswerCount);
        i.putExtra("j", rightAnswerCount);
        setResult(1011, i);
        // Closes this screen so the caller regains control; the result set just before is what it
        // receives.
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

    }

    // Marks the remaining left-eye results as wrong and returns to the test
    private void buttonNothingClickLeft(int leftAnswerCount) {
        // The parameter shadows the field: it selects the first slot to zero, while the
        // assignments go through this.leftAnswerCount so the field changes. Example: parameter 2
        // writes result_3, result_4 and result_5, so when called from onClick the slot just set to
        // "0" is written again.
        if (leftAnswerCount == 0) {
            leftEyeBean.setResult_1("0");
            leftEyeBean.setResult_2("0");
            leftEyeBean.setResult_3("0");
            leftEyeBean.setResult_4("0");
            leftEyeBean.setResult_5("0");
            this.leftAnswerCount = 5;

        } else if (leftAnswerCount == 1) {
            leftEyeBean.setResult_2("0");
            leftEyeBean.setResult_3("0");
            leftEyeBean.setResult_4("0");
            leftEyeBean.setResult_5("0");
            this.leftAnswerCount = 5;

        } else if (leftAnswerCount == 2) {
            leftEyeBean.setResult_3("0");
            leftEyeBean.setResult_4("0");
            leftEyeBean.setResult_5("0");
            this.leftAnswerCount = 5;

        } else if (leftAnswerCount == 3) {
            leftEyeBean.setResult_4("0");
            leftEyeBean.setResult_5("0");
            this.leftAnswerCount = 5;

        } else if (leftAnswerCount == 4) {
            leftEyeBean.setResult_5("0");
            this.leftAnswerCount = 5;

        }
        // Returns the updated counters with the same code 1011 used elsewhere; the right counter
        // is passed through unchanged.
        Intent intent = new Intent();
        intent.putExtra("i", this.leftAnswerCount);
        intent.putExtra("j", this.rightAnswerCount);
        setResult(1011, intent);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    // Marks the remaining right-eye results as wrong and returns to the test
    private void buttonNothingClickRight(int rightAnswerCount) {
        // Same shadowing as the left helper: the parameter selects the slots and
        // this.rightAnswerCount is what is set to 5. Example: parameter 4 writes only result_5.
        if (rightAnswerCount == 0) {
            rightEyeBean.setResult_1("0");
            rightEyeBean.setResult_2("0");
            rightEyeBean.setResult_3("0");
            rightEyeBean.setResult_4("0");
            rightEyeBean.setResult_5("0");
            this.rightAnswerCount = 5;

        } else if (rightAnswerCount == 1) {
            rightEyeBean.setResult_2("0");
            rightEyeBean.setResult_3("0");
            rightEyeBean.setResult_4("0");
            rightEyeBean.setResult_5("0");
            this.rightAnswerCount = 5;

        } else if (rightAnswerCount == 2) {
            rightEyeBean.setResult_3("0");
            rightEyeBean.setResult_4("0");
            rightEyeBean.setResult_5("0");
            this.rightAnswerCount = 5;


        } else if (rightAnswerCount == 3) {
            rightEyeBean.setResult_4("0");
            rightEyeBean.setResult_5("0");
            this.rightAnswerCount = 5;

        } else if (rightAnswerCount == 4) {
            rightEyeBean.setResult_5("0");
            this.rightAnswerCount = 5;

        }
        // The left counter is passed through unchanged; only the right one can have moved to 5
        // here.
        Intent intent = new Intent();
        intent.putExtra("i", this.leftAnswerCount);
        intent.putExtra("j", this.rightAnswerCount);
        setResult(1011, intent);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

}
