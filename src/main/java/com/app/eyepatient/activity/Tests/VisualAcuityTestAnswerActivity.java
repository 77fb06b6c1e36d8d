/*
 * Runs one round of a letter-recognition eye test. The screen receives both eyes' step counters,
 * which eye is under test and the letter just shown, then offers that letter among three random
 * distinct capitals, plus a button for not having seen anything. Tapping a letter writes "1" or
 * "0" into the current step's slot on the shared static leftEyeBean or rightEyeBean of
 * VisualAcuityTestIntroActivity. The nothing button, or a wrong letter, writes "0" into that slot
 * and every later one and moves that eye's step to 5. Each path then sets result code 1011 with
 * both steps as extras "i" and "j" and closes with a back-slide animation, leaving the next round
 * to the caller.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.utils.LogM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * <p>This is where the user can choose an option based on the chart</>
 */
public class VisualAcuityTestAnswerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The four tappable letter options, bound in initView. onClick compares the tapped view's text
     * with targetLetter, and the shuffle puts the target into only one of them, so only one view
     * counts as correct.
     */
    TextView optionView1, optionView2, optionView3, optionView4;
    /**
     * Lets the user report that no letter could be read. It zeroes the current result slot and all
     * remaining ones for the eye under test.
     */
    Button nothingButton;
    /**
     * Holds the target plus three random capitals, all distinct. Entry i is shown in
     * optionView(i+1). initView clears it before filling, so it always ends with exactly four
     * entries.
     */
    ArrayList<String> letterChoices = new ArrayList<>();
    boolean answered = false;
    /**
     * Per-eye progress read from extras "i" and "j". Values 0 to 4 select result_1 to result_5 on
     * the matching bean, and the nothing path sets 5 once an eye's remaining slots are zeroed.
     * Both counters go back on every exit, so the counter for the eye not under test survives the
     * round trip.
     */
    int leftStep, rightStep;
    /**
     * Extra "pos". The value "0" routes every action to the right-eye bean and rightStep; any
     * other non-null value routes it to the left eye.
     */
    String eyePosition;
    /**
     * Extra "chr", the letter the user is asked to identify. It goes into letterChoices first and
     * survives the shuffle, so exactly one option shows it.
     */
    String targetLetter;
    /**
     * Filled with the four option views in on-screen order by initView.
     */
    ArrayList<TextView> optionViews = new ArrayList<>();

    /**
     * Handles "not seen" for the left eye. Starting at slot step+1, it sets that slot and every
     * later one up to result_5 to "0"; for example, a step of 2 zeroes result_3, result_4 and
     * result_5. Any step from 0 to 4 leaves leftStep at 5, while a step outside that range changes
     * no slot and keeps leftStep as it was. It then sets the activity result and calls finish(),
     * which does not end the calling method, so a caller's code after this call still runs.
     */
    private void buttonNothingClickLeft(int step) {
        switch (step) {
            case 0:
                // Step 0 means nothing was read on the first line, so all five slots fail.
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_1("0");
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_2("0");
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_3("0");
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_4("0");
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("0");
                // 5 lies past the last slot index and marks the left eye's sequence as finished.
                leftStep = 5;
                break;
            case 1:
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_2("0");
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_3("0");
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_4("0");
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("0");
                leftStep = 5;
                break;
            case 2:
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_3("0");
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_4("0");
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("0");
                leftStep = 5;
                break;
            case 3:
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_4("0");
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("0");
                leftStep = 5;

                break;
            case 4:
                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("0");
                leftStep = 5;
                break;

        }

        // Both counters go back, so the right eye's counter returns with the same value it arrived
        // with.
        Intent intent = new Intent();
        intent.putExtra("i", leftStep);
        intent.putExtra("j", rightStep);
        // 1011 is the result code used by every exit of this screen except the back button, which
        // sets none.
        setResult(1011, intent);
        finish();
        // Called after finish() so that closing uses the back-slide animations instead of the
        // default transition.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Mirror of buttonNothingClickLeft for rightEyeBean and rightStep. It zeroes the slot for the
     * current step and all slots after it, sets rightStep to 5 for steps 0 to 4, and ends the
     * screen with result 1011.
     */
    private void buttonNothingClickRight(int step) {
        switch (step) {
            case 0:
                // Step 0 on the right eye: all five slots become "0".
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_1("0");
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_2("0");
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_3("0");
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_4("0");
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("0");
                rightStep = 5;
                break;
            case 1:
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_2("0");
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_3("0");
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_4("0");
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("0");
                rightStep = 5;
                break;
            case 2:
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_3("0");
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_4("0");
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("0");
                rightStep = 5;
                break;
            case 3:
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_4("0");
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("0");
                rightStep = 5;

                break;
            case 4:
                // Last slot only. After this the right eye's step is 5, as in every other case.
                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("0");
                rightStep = 5;
                break;

        }
        // leftStep passes through unchanged, so a right-eye failure never alters left-eye
        // progress.
        Intent intent = new Intent();
        intent.putExtra("i", leftStep);
        intent.putExtra("j", rightStep);
        setResult(1011, intent);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Binds the views, reads the round's extras and builds the shuffled choices. It needs
     * setContentView to have run first, because every findViewById here resolves against that
     * layout, and a null view would fail at setOnClickListener.
     */
    private void initView(){
        optionView1 = findViewById(R.id.textView1);
        optionView2 = findViewById(R.id.textView2);
        optionView3 = findViewById(R.id.textView3);
        optionView4 = findViewById(R.id.textView4);
        nothingButton = findViewById(R.id.buttonNothing);
        // One listener, this activity, serves all five controls; onClick tells them apart by view
        // id.
        optionView1.setOnClickListener(this);
        optionView2.setOnClickListener(this);
        optionView3.setOnClickListener(this);
        optionView4.setOnClickListener(this);
        nothingButton.setOnClickListener(this);
        optionViews.add(optionView1);
        optionViews.add(optionView2);
        optionViews.add(optionView3);
        optionViews.add(optionView4);

        // getExtras() must not return null, or these reads fail. A missing "i" or "j" reads as 0.
        // A missing "pos" leaves eyePosition null, and the first tap then fails at
        // eyePosition.equals.
        leftStep = getIntent().getExtras().getInt("i");
        rightStep = getIntent().getExtras().getInt("j");
        eyePosition = getIntent().getExtras().getString("pos");
        targetLetter = getIntent().getExtras().getString("chr");
        // The target always goes in at index 0, so the duplicate check below keeps it from
        // appearing twice; the swap further down moves it to a random place.
        letterChoices.clear();
        letterChoices.add(targetLetter);

        // Draws three more letters. A letter already in the list is redrawn until it is new, which
        // keeps all four choices distinct. At most 3 of the 26 capitals are ever taken, so each
        // redraw succeeds with a chance of at least 23 in 26.
        Random r = new Random();
        for (int i = 0; i < 3; i++) {
            // This is the first draw. If it collides, the do-while below repeats the draw while
            // the for loop waits, so i advances only when a new letter is added.
            char letter = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(r.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()));
            if (letterChoices.contains(String.valueOf(letter))) {
                do {
                    letter = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(r.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()));
                } while (letterChoices.contains(String.valueOf(letter)));
            }
            letterChoices.add(String.valueOf(letter));
        }
        // Logged before the shuffle, with the target still first; the second log shows the final
        // order.
        LogM.e("array:", "--" + letterChoices);

        // Picks a position from 0 to 3 for the target by drawing one digit character and parsing
        // it to an int.
        char posLetter = "0123".charAt(r.nextInt("0123".length()));
        // Swaps the target at index 0 with the drawn index. For example, [E, K, B, W] with target
        // E and digit '2' becomes [B, K, E, W], so E shows in optionView3. A digit of '0' swaps
        // index 0 with itself and leaves the target in optionView1.
        Collections.swap(letterChoices, 0, Integer.parseInt(String.valueOf(posLetter)));

        // Text is set from the shuffled list in index order. onClick relies on this when it finds
        // the correct view by comparing its text with targetLetter.
        optionView1.setText(letterChoices.get(0));
        optionView2.setText(letterChoices.get(1));
        optionView3.setText(letterChoices.get(2));
        optionView4.setText(letterChoices.get(3));
        LogM.e("array:", "--" + letterChoices);
    }

    /**
     * Inflates the answer layout before initView, because initView looks up its views in that
     * layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_acuity_test_answer);
        // setStatusBarColor exists only from API 21, so older versions keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the status bar colour below to
            // take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        initView();


    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Backing out sets no result and writes no bean slot, so the current step is neither passed
     * nor failed and the caller gets the default cancelled result. The finish() call lets the
     * back-slide transition follow it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Fails the current step and every later one for the eye under test, starting from the
            // step read from the intent.
            case R.id.buttonNothing:
                if (eyePosition.equals("0")) {
                    buttonNothingClickRight(rightStep);
                } else {
                    buttonNothingClickLeft(leftStep);
                }
                break;

            case R.id.textView1:
                //check for the user's  left or right eye based on the returned  eye_position
                //increment the step count based on the button that was cliked
                if (eyePosition.equals("0")) {
                    // rightStep selects the slot: step 0 writes result_1 and step 4 writes
                    // result_5. A step outside 0 to 4 matches no case, so no slot is written and
                    // only the increment after the switch happens.
                    switch (rightStep) {
                        case 0:
                            // Correct only when this view shows exactly the target string.
                            if (targetLetter.equals(optionView1.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_1("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_1("0");
                                // A wrong letter fails this slot and, through
                                // buttonNothingClickRight, every later slot. That call sets
                                // rightStep to 5, sets result 1011 and calls finish(), but control
                                // then returns here and carries on with the code after the switch.
                                buttonNothingClickRight(rightStep);
                            }
                            break;
                        case 1:
                            if (targetLetter.equals(optionView1.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_2("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_2("0");
                                buttonNothingClickRight(rightStep);
                            }
                            break;
                        case 2:
                            if (targetLetter.equals(optionView1.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_3("1");
                            } else {
                                // A miss at step 2: result_3 is set here, and the helper sets
                                // result_3 to result_5 again.
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_3("0");
                                buttonNothingClickRight(rightStep);
                            }
                            break;
                        case 3:
                            if (targetLetter.equals(optionView1.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_4("1");
                            } else {
                                // A miss at step 3: result_4 written here is written again by the
                                // helper together with result_5.
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_4("0");
                                buttonNothingClickRight(rightStep);
                            }

                            break;
                        case 4:
                            if (targetLetter.equals(optionView1.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("0");
                                buttonNothingClickRight(rightStep);
                            }
                            break;

                    }
                    // Runs on both outcomes. After a correct answer at step 2 it moves rightStep
                    // to 3 for the next round. After a wrong answer the helper has already set it
                    // to 5, so it becomes 6 before the result below is set.
                    rightStep++;

                    // Sends both counters back with result 1011 and closes. On the wrong-answer
                    // path this is a second setResult and finish() after the ones made in the
                    // helper.
                    Intent intent = new Intent();

                    intent.putExtra("i", leftStep);
                    intent.putExtra("j", rightStep);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                } else {
                    // Left-eye branch, taken for any eyePosition other than "0". It applies the
                    // right-eye logic to leftEyeBean and leftStep.
                    switch (leftStep) {
                        case 0:
                            if (targetLetter.equals(optionView1.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_1("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_1("0");
                                // Fails result_1 through result_5 through the helper, which sets
                                // leftStep to 5 and finishes; execution still falls through to the
                                // increment below.
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 1:
                            if (targetLetter.equals(optionView1.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_2("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_2("0");
                                // A step-1 miss keeps an earlier result_1 and zeroes result_2 to
                                // result_5.
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 2:
                            if (targetLetter.equals(optionView1.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_3("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_3("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 3:
                            if (targetLetter.equals(optionView1.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_4("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_4("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 4:
                            if (targetLetter.equals(optionView1.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;

                    }
                    // Advances to the next left-eye line, for example from 0 to 1 after a correct
                    // first answer. On a wrong answer the helper's 5 becomes 6 here.
                    leftStep++;

                    // The right counter goes back unchanged alongside the new left one.
                    Intent intent = new Intent();

                    intent.putExtra("i", leftStep);
                    intent.putExtra("j", rightStep);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                }
                break;

            // Same handling as the first option, but it compares against optionView2's text.
            case R.id.textView2:
                //check for the user's  left or right eye based on the returned  eye_position
                //increment the step count based on the button that was cliked
                if (eyePosition.equals("0")) {
                    switch (rightStep) {
                        case 0:
                            // Matches only when the shuffle placed the target in the second
                            // position, that is, when the drawn digit was '1'.
                            if (targetLetter.equals(optionView2.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_1("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_1("0");
                                // A miss on the right eye at step 0 leaves all five right slots at
                                // "0".
                                buttonNothingClickRight(rightStep);
                            }
                            break;
                        case 1:
                            if (targetLetter.equals(optionView2.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_2("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_2("0");
                                buttonNothingClickRight(rightStep);
                            }
                            break;
                        case 2:
                            if (targetLetter.equals(optionView2.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_3("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_3("0");
                                buttonNothingClickRight(rightStep);
                            }
                            break;
                        case 3:
                            if (targetLetter.equals(optionView2.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_4("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_4("0");
                                buttonNothingClickRight(rightStep);
                            }

                            break;
                        case 4:
                            if (targetLetter.equals(optionView2.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("0");
                                buttonNothingClickRight(rightStep);
                            }
                            break;

                    }
                    // Advances the right step after either outcome; a miss has already raised it
                    // to 5 in the helper.
                    rightStep++;

                    // Both counters return under the same keys that initView reads, so the next
                    // round can be started from them.
                    Intent intent = new Intent();

                    intent.putExtra("i", leftStep);
                    intent.putExtra("j", rightStep);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                } else {
                    // Left-eye slots for the second option, indexed by leftStep as in the first
                    // option.
                    switch (leftStep) {
                        case 0:
                            if (targetLetter.equals(optionView2.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_1("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_1("0");
                                // A first-line miss on the left eye zeroes every left slot through
                                // the helper.
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 1:
                            if (targetLetter.equals(optionView2.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_2("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_2("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 2:
                            if (targetLetter.equals(optionView2.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_3("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_3("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 3:
                            if (targetLetter.equals(optionView2.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_4("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_4("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 4:
                            if (targetLetter.equals(optionView2.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;

                    }
                    // Left step moves on by one, whether the answer was right or wrong.
                    leftStep++;

                    Intent intent = new Intent();

                    intent.putExtra("i", leftStep);
                    intent.putExtra("j", rightStep);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                break;

            // Third option, handled the same way with optionView3's text.
            case R.id.textView3:
                //check for the user's  left or right eye based on the returned  eye_position
                //increment the step count based on the button that was cliked
                if (eyePosition.equals("0")) {
                    switch (rightStep) {
                        case 0:
                            // True only when the drawn digit was '2', which put the target at
                            // index 2.
                            if (targetLetter.equals(optionView3.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_1("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_1("0");
                                // A wrong third option at step 0 fails the whole right-eye
                                // sequence.
                                buttonNothingClickRight(rightStep);
                            }
                            break;
                        case 1:
                            if (targetLetter.equals(optionView3.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_2("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_2("0");
                                buttonNothingClickRight(rightStep);
                            }
                            break;
                        case 2:
                            if (targetLetter.equals(optionView3.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_3("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_3("0");
                                buttonNothingClickRight(rightStep);
                            }
                            break;
                        case 3:
                            if (targetLetter.equals(optionView3.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_4("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_4("0");
                                buttonNothingClickRight(rightStep);
                            }

                            break;
                        case 4:
                            if (targetLetter.equals(optionView3.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("0");
                                buttonNothingClickRight(rightStep);
                            }
                            break;

                    }
                    // Same increment-after-switch as the other options; steps 5 and above are
                    // never written, only advanced.
                    rightStep++;

                    Intent intent = new Intent();

                    intent.putExtra("i", leftStep);
                    intent.putExtra("j", rightStep);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                } else {
                    // Left-eye scoring for the third option, keyed on leftStep.
                    switch (leftStep) {
                        case 0:
                            if (targetLetter.equals(optionView3.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_1("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_1("0");
                                // The helper sets leftStep to 5, so the increment below sees 5,
                                // not 0.
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 1:
                            if (targetLetter.equals(optionView3.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_2("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_2("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 2:
                            if (targetLetter.equals(optionView3.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_3("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_3("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 3:
                            if (targetLetter.equals(optionView3.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_4("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_4("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 4:
                            if (targetLetter.equals(optionView3.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;

                    }
                    // Moves the left counter on for the next round.
                    leftStep++;

                    Intent intent = new Intent();

                    intent.putExtra("i", leftStep);
                    intent.putExtra("j", rightStep);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                break;

            // Fourth option, handled the same way with optionView4's text.
            case R.id.textView4:
                //check for the user's  left or right eye based on the returned  eye_position
                //increment the step count based on the button that was cliked
                if (eyePosition.equals("0")) {
                    switch (rightStep) {
                        case 0:
                            // Correct only when the drawn digit was '3', which moved the target to
                            // the last position.
                            if (targetLetter.equals(optionView4.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_1("1");

                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_1("0");
                                // A wrong last option at step 0 zeroes all right slots and sets
                                // rightStep to 5.
                                buttonNothingClickRight(rightStep);
                            }
                            break;
                        case 1:
                            if (targetLetter.equals(optionView4.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_2("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_2("0");
                                buttonNothingClickRight(rightStep);
                            }
                            break;
                        case 2:
                            if (targetLetter.equals(optionView4.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_3("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_3("0");
                                buttonNothingClickRight(rightStep);
                            }
                            break;
                        case 3:
                            if (targetLetter.equals(optionView4.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_4("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_4("0");
                                buttonNothingClickRight(rightStep);
                            }

                            break;
                        case 4:
                            if (targetLetter.equals(optionView4.getText().toString())) {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("1");
                            } else {
                                VisualAcuityTestIntroActivity.rightEyeBean.setResult_5("0");
                                buttonNothingClickRight(rightStep);
                            }
                            break;

                    }
                    // Right step advances after scoring; the caller gets the new value in "j".
                    rightStep++;

                    Intent intent = new Intent();

                    intent.putExtra("i", leftStep);
                    intent.putExtra("j", rightStep);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                } else {
                    // Left-eye scoring for the fourth option, keyed on leftStep.
                    switch (leftStep) {
                        case 0:
                            if (targetLetter.equals(optionView4.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_1("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_1("0");
                                // A first-line left miss: every left slot becomes "0".
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 1:
                            if (targetLetter.equals(optionView4.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_2("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_2("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 2:
                            if (targetLetter.equals(optionView4.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_3("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_3("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 3:
                            if (targetLetter.equals(optionView4.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_4("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_4("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;
                        case 4:
                            if (targetLetter.equals(optionView4.getText().toString())) {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("1");
                            } else {
                                VisualAcuityTestIntroActivity.leftEyeBean.setResult_5("0");
                                buttonNothingClickLeft(leftStep);
                            }
                            break;

                    }
                    // Advances the left counter; a miss has already set it to 5 in the helper.
                    leftStep++;
                    Intent intent = new Intent();
                    intent.putExtra("i", leftStep);
                    intent.putExtra("j", rightStep);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                break;
            // Any other id is ignored; only the five views registered in initView use this
            // listener.
            default:
                break;
        }

    }
}
