/*
 * Runs one multiple-choice step of a five-step letter test for a single eye. It shows the expected
 * letter mixed among three random distinct letters and records "1" or "0" for the current step in
 * the shared static result objects rightEyeBean or leftEyeBean. The launching screen passes both
 * eyes' step counters (extras i and j), the eye ("pos") and the expected letter ("chr"), and
 * initView builds the four choices from them. onClick, onBackPressed and the two helper methods
 * hand the counters back with result code 1011 and finish. A wrong choice or the nothing button
 * zeroes every remaining step for that eye and sets its counter to 5.
 */
package com.app.eyepatient.activity.EyeHealthScoreInd.VisualAcuity;

import static com.app.eyepatient.activity.EyeHealthScoreInd.VisualAcuity.VisualAcuityTestIntroIndActivity.leftEyeBean;
import static com.app.eyepatient.activity.EyeHealthScoreInd.VisualAcuity.VisualAcuityTestIntroIndActivity.rightEyeBean;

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
 * Each launch handles exactly one answer: every click path ends with setResult and finish, so the
 * next step needs a fresh launch carrying the updated counters. The result objects are static
 * fields imported from VisualAcuityTestIntroIndActivity, so writes made here are visible there
 * without going through the returned intent.
 */
public class VisualAcuityTestAnswerIndActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from options in list order (option1View gets index 0 and so on), so which view holds
     * the correct letter depends on the swap done in initView.
     */
    TextView option1View, option2View, option3View, option4View;
    /**
     * Lets the user report that no letter could be read; it ends the current eye's sequence the
     * same way a wrong answer does.
     */
    Button nothingButton;
    /**
     * The four labels shown, always exactly four distinct strings after initView, with targetChar
     * at a random index from 0 to 3.
     */
    ArrayList<String> options = new ArrayList<String>();
    boolean isAnswered = false;
    /**
     * targetChar is the expected answer, compared by text with the clicked view's label. eyeSide
     * selects which counter and result object a click updates.
     */
    String targetChar, eyeSide;
    /**
     * Number of left-eye steps already answered: 0 to 4 selects result_1 to result_5 as the slot
     * the next answer fills, and 5 marks the sequence as ended.
     */
    int leftProgress = 0;
    /**
     * Same meaning as leftProgress for the right eye; both counters are always returned together
     * so the caller gets the untouched one back unchanged.
     */
    int rightProgress = 0;

    /**
     * Holds the four option views in display order, matching the indices of options.
     */
    ArrayList<TextView> optionViews = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define textView1 to textView4 and buttonNothing, because initView binds
        // them by id and attaches listeners without null checks.
        setContentView(R.layout.activity_visual_acuity_test_answer);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // the flag is added first; both calls need API 21 or later, which the version check
        // guards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        // All view binding and choice building happens here, once per launch, so the labels stay
        // fixed for the lifetime of this screen.
        initView();
    }

    /**
     * Ends the right-eye sequence after a miss: k is the current step, and the cascade zeroes slot
     * k+1 through slot 5. For example, k = 2 writes "0" to result_3, result_4 and result_5 and
     * sets rightProgress to 5. For k outside 0 to 4, nothing is written and rightProgress keeps
     * its value, but the result is still sent and the screen closes.
     */
    private void buttonNothingClickRight(int k){
        if (k == 0) {
            rightEyeBean.setResult_1("0");
            rightEyeBean.setResult_2("0");
            rightEyeBean.setResult_3("0");
            rightEyeBean.setResult_4("0");
            rightEyeBean.setResult_5("0");
            rightProgress = 5;
        } else if (k == 1) {
            rightEyeBean.setResult_2("0");
            rightEyeBean.setResult_3("0");
            rightEyeBean.setResult_4("0");
            rightEyeBean.setResult_5("0");
            rightProgress = 5;
        } else if (k == 2) {
            rightEyeBean.setResult_3("0");
            rightEyeBean.setResult_4("0");
            rightEyeBean.setResult_5("0");
            rightProgress = 5;
        } else if (k == 3) {
            rightEyeBean.setResult_4("0");
            rightEyeBean.setResult_5("0");
            rightProgress = 5;
        } else if (k == 4) {
            rightEyeBean.setResult_5("0");
            rightProgress = 5;
        }

        // Both counters are packed under the same keys every exit path uses ("i" for left, "j" for
        // right), so the caller can read them the same way whichever path ended the screen.
        Intent intent = new Intent();
        intent.putExtra("i", leftProgress);
        intent.putExtra("j", rightProgress);
        // Result code 1011 is the same value on every exit from this screen.
        setResult(1011, intent);
        // overridePendingTransition is called right after finish so the given animations replace
        // the default one for this closing transition.
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Left-eye mirror of buttonNothingClickRight: slot k+1 through slot 5 of leftEyeBean become
     * "0" and leftProgress becomes 5. For example, k = 4 only zeroes result_5; k = 0 zeroes all
     * five slots.
     */
    private void buttonNothingClickLeft(int k){
        if (k == 0) {
            leftEyeBean.setResult_1("0");
            leftEyeBean.setResult_2("0");
            leftEyeBean.setResult_3("0");
            leftEyeBean.setResult_4("0");
            leftEyeBean.setResult_5("0");
            leftProgress = 5;
        } else if (k == 1) {
            leftEyeBean.setResult_2("0");
            leftEyeBean.setResult_3("0");
            leftEyeBean.setResult_4("0");
            leftEyeBean.setResult_5("0");
            leftProgress = 5;
        } else if (k == 2) {
            leftEyeBean.setResult_3("0");
            leftEyeBean.setResult_4("0");
            leftEyeBean.setResult_5("0");
            leftProgress = 5;
        } else if (k == 3) {
            leftEyeBean.setResult_4("0");
            leftEyeBean.setResult_5("0");
            leftProgress = 5;
        } else if (k == 4) {
            leftEyeBean.setResult_5("0");
            leftProgress = 5;
        }

        // Returns rightProgress as it came in, since only the left eye's state changed.
        Intent intent = new Intent();
        intent.putExtra("i", leftProgress);
        intent.putExtra("j", rightProgress);
        setResult(1011, intent);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Binds the views, reads the launch extras, then builds and shuffles the four choices. The
     * extras must be read before the choices are built, because targetChar seeds the options list.
     */
    private void initView() {
        // Every option view and the nothing button share this activity as their listener; onClick
        // tells them apart by view id.
        option1View = findViewById(R.id.textView1);
        option1View.setOnClickListener(this);
        option2View = findViewById(R.id.textView2);
        option2View.setOnClickListener(this);
        option3View = findViewById(R.id.textView3);
        option3View.setOnClickListener(this);
        option4View = findViewById(R.id.textView4);
        option4View.setOnClickListener(this);
        nothingButton = findViewById(R.id.buttonNothing);
        nothingButton.setOnClickListener(this);

        // Added in the same order as options, so index n of optionViews shows options.get(n).
        optionViews.add(option1View);
        optionViews.add(option2View);
        optionViews.add(option3View);
        optionViews.add(option4View);


        // Requires the launching intent to carry extras i, j, pos and chr; they are read straight
        // from getExtras with no fallback.
        leftProgress = getIntent().getExtras().getInt("i");
        rightProgress = getIntent().getExtras().getInt("j");
        // onClick compares this with "0" for the right eye and treats every other value as the
        // left eye.
        eyeSide = getIntent().getExtras().getString("pos");
        targetChar = getIntent().getExtras().getString("chr");

        //eyeSide = 0 for right eye testing
        //eyeSide = 1 for left eye testing


        options.clear();
        // The target is put at index 0 first, so the duplicate checks below also keep every
        // distractor different from it.
        options.add(targetChar);
        Random random = new Random();
        // Adds exactly three distractors, one per iteration, each drawn uniformly from the 26
        // uppercase letters.
        for (int arrayIndex = 0; arrayIndex < 3; arrayIndex++) {
            char rand = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()));
            // If the first draw is already in the list, redraw until it isn't. This always ends,
            // because at most three of the 26 letters are taken. Either branch adds exactly one
            // letter, so the list ends with four distinct entries.
            if (options.contains(String.valueOf(rand))) {
                do {
                    rand = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()));
                } while (options.contains(String.valueOf(rand)));
                options.add(String.valueOf(rand));
            } else {
                options.add(String.valueOf(rand));
            }
        }
        // Logs the list before the shuffle, with the target still first.
        LogM.e("array:", "--" + options);

        // Picks an index from 0 to 3 by drawing one of the four digit characters and parsing it.
        char rand = "0123".charAt(random.nextInt("0123".length()));
        // Moves the target from index 0 to the chosen index. For example, target "E" with
        // distractors "K", "Q", "B" gives [E, K, Q, B]; an index of 2 gives [Q, K, E, B], so
        // option3View shows the correct letter. An index of 0 leaves the order unchanged.
        Collections.swap(options, 0, Integer.parseInt(String.valueOf(rand)));
        // The views receive their labels only after the swap, so the displayed position matches
        // the shuffled list.
        option1View.setText(options.get(0));
        option2View.setText(options.get(1));
        option3View.setText(options.get(2));
        option4View.setText(options.get(3));


        // Logs the final displayed order, after the swap.
        LogM.e("array:", "--" + options);

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Always 5 here, not leftProgress or rightProgress, so a back press ends both eyes'
        // sequences.
        intent.putExtra("i", 5);
        intent.putExtra("j", 5);
        setResult(1011, intent);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * The lint suppression covers switching on R.id values, which are not compile-time constants
     * in library modules. Each option case compares that view's label with targetChar and writes
     * "1" or "0" to the slot chosen by the eye's counter. A correct answer advances the counter by
     * one; a wrong answer zeroes the remaining slots through the helper.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        Intent intent;
        // The four option cases differ only in which TextView's label is compared; the nothing
        // case writes no "1" and does not increment.
        switch (view.getId()) {
            // First option view; the comparison uses the label set in initView, which may or may
            // not be the target, depending on the swap.
            case R.id.textView1:
                // Only the exact string "0" routes to the right eye; everything else falls to the
                // left-eye branch below.
                if (eyeSide.equals("0")) {
                    // Counter value n selects result_(n+1); with a counter already at 5 or above,
                    // no slot is written in this chain.
                    if (rightProgress == 0) {
                        // Exact, case-sensitive string match against the stored expected letter.
                        if (targetChar.equals(option1View.getText().toString())) {
                            rightEyeBean.setResult_1("1");
                        } else {
                            rightEyeBean.setResult_1("0");
                            // A miss ends the sequence: the helper zeroes this slot and every
                            // later one, sets rightProgress to 5, sends a result and calls finish.
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 1) {
                        if (targetChar.equals(option1View.getText().toString())) {
                            rightEyeBean.setResult_2("1");
                        } else {
                            rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 2) {
                        if (targetChar.equals(option1View.getText().toString())) {
                            rightEyeBean.setResult_3("1");
                        } else {
                            rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 3) {
                        if (targetChar.equals(option1View.getText().toString())) {
                            rightEyeBean.setResult_4("1");
                        } else {
                            rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 4) {
                        if (targetChar.equals(option1View.getText().toString())) {
                            rightEyeBean.setResult_5("1");
                        } else {
                            rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    }
                    // After a correct answer this points at the next slot, for example 2 becomes 3
                    // once result_3 is "1"; after four correct answers plus this one it reaches 5.
                    rightProgress++;
                    // A new intent carries only the two counters; the per-step results travel
                    // through the static result objects instead.
                    intent = new Intent();
                } else {
                    // Left-eye branch; it mirrors the right-eye chain above, using leftProgress
                    // and leftEyeBean.
                    if (leftProgress == 0) {
                        if (targetChar.equals(option1View.getText().toString())) {
                            leftEyeBean.setResult_1("1");
                        } else {
                            leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 1) {
                        if (targetChar.equals(option1View.getText().toString())) {
                            leftEyeBean.setResult_2("1");
                        } else {
                            leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 2) {
                        if (targetChar.equals(option1View.getText().toString())) {
                            leftEyeBean.setResult_3("1");
                        } else {
                            leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 3) {
                        if (targetChar.equals(option1View.getText().toString())) {
                            leftEyeBean.setResult_4("1");
                        } else {
                            leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 4) {
                        if (targetChar.equals(option1View.getText().toString())) {
                            leftEyeBean.setResult_5("1");
                        } else {
                            leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    }
                    // Advances the left counter in the same way as rightProgress above, for
                    // example 0 becomes 1 after result_1 is written.
                    leftProgress++;
                    intent = new Intent();
                }
                // Both counters are sent, so the untouched eye's counter returns exactly as it
                // arrived in the extras.
                intent.putExtra("i", leftProgress);
                intent.putExtra("j", rightProgress);
                // The result is set before finish so it is delivered to the launching activity.
                setResult(1011, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                break;

            // Same logic as the textView1 case, but compares option2View's label.
            case R.id.textView2:
                if (eyeSide.equals("0")) {
                    if (rightProgress == 0) {
                        if (targetChar.equals(option2View.getText().toString())) {
                            rightEyeBean.setResult_1("1");
                        } else {
                            rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 1) {
                        if (targetChar.equals(option2View.getText().toString())) {
                            rightEyeBean.setResult_2("1");
                        } else {
                            rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 2) {
                        if (targetChar.equals(option2View.getText().toString())) {
                            rightEyeBean.setResult_3("1");
                        } else {
                            rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 3) {
                        if (targetChar.equals(option2View.getText().toString())) {
                            rightEyeBean.setResult_4("1");
                        } else {
                            rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 4) {
                        if (targetChar.equals(option2View.getText().toString())) {
                            rightEyeBean.setResult_5("1");
                        } else {
                            rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    }
                    rightProgress++;
                    intent = new Intent();
                } else {
                    if (leftProgress == 0) {
                        if (targetChar.equals(option2View.getText().toString())) {
                            leftEyeBean.setResult_1("1");
                        } else {
                            leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 1) {
                        if (targetChar.equals(option2View.getText().toString())) {
                            leftEyeBean.setResult_2("1");
                        } else {
                            leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 2) {
                        if (targetChar.equals(option2View.getText().toString())) {
                            leftEyeBean.setResult_3("1");
                        } else {
                            leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 3) {
                        if (targetChar.equals(option2View.getText().toString())) {
                            leftEyeBean.setResult_4("1");
                        } else {
                            leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 4) {
                        if (targetChar.equals(option2View.getText().toString())) {
                            leftEyeBean.setResult_5("1");
                        } else {
                            leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    }
                    leftProgress++;
                    intent = new Intent();
                }
                intent.putExtra("i", leftProgress);
                intent.putExtra("j", rightProgress);
                setResult(1011, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                break;

            // Same logic as the textView1 case, but compares option3View's label.
            case R.id.textView3:
                if (eyeSide.equals("0")) {
                    if (rightProgress == 0) {
                        if (targetChar.equals(option3View.getText().toString())) {
                            rightEyeBean.setResult_1("1");
                        } else {
                            rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 1) {
                        if (targetChar.equals(option3View.getText().toString())) {
                            rightEyeBean.setResult_2("1");
                        } else {
                            rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 2) {
                        if (targetChar.equals(option3View.getText().toString())) {
                            rightEyeBean.setResult_3("1");
                        } else {
                            rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 3) {
                        if (targetChar.equals(option3View.getText().toString())) {
                            rightEyeBean.setResult_4("1");
                        } else {
                            rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 4) {
                        if (targetChar.equals(option3View.getText().toString())) {
                            rightEyeBean.setResult_5("1");
                        } else {
                            rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    }
                    rightProgress++;
                    intent = new Intent();
                } else {
                    if (leftProgress == 0) {
                        if (targetChar.equals(option3View.getText().toString())) {
                            leftEyeBean.setResult_1("1");
                        } else {
                            leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 1) {
                        if (targetChar.equals(option3View.getText().toString())) {
                            leftEyeBean.setResult_2("1");
                        } else {
                            leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 2) {
                        if (targetChar.equals(option3View.getText().toString())) {
                            leftEyeBean.setResult_3("1");
                        } else {
                            leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 3) {
                        if (targetChar.equals(option3View.getText().toString())) {
                            leftEyeBean.setResult_4("1");
                        } else {
                            leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 4) {
                        if (targetChar.equals(option3View.getText().toString())) {
                            leftEyeBean.setResult_5("1");
                        } else {
                            leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    }
                    leftProgress++;
                    intent = new Intent();
                }
                intent.putExtra("i", leftProgress);
                intent.putExtra("j", rightProgress);
                setResult(1011, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                break;

            // Same logic as the textView1 case, but compares option4View's label.
            case R.id.textView4:
                if (eyeSide.equals("0")) {
                    if (rightProgress == 0) {
                        if (targetChar.equals(option4View.getText().toString())) {
                            rightEyeBean.setResult_1("1");
                        } else {
                            rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 1) {
                        if (targetChar.equals(option4View.getText().toString())) {
                            rightEyeBean.setResult_2("1");
                        } else {
                            rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 2) {
                        if (targetChar.equals(option4View.getText().toString())) {
                            rightEyeBean.setResult_3("1");
                        } else {
                            rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 3) {
                        if (targetChar.equals(option4View.getText().toString())) {
                            rightEyeBean.setResult_4("1");
                        } else {
                            rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    } else if (rightProgress == 4) {
                        if (targetChar.equals(option4View.getText().toString())) {
                            rightEyeBean.setResult_5("1");
                        } else {
                            rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightProgress);
                        }
                    }
                    rightProgress++;
                    intent = new Intent();
                } else {
                    if (leftProgress == 0) {
                        if (targetChar.equals(option4View.getText().toString())) {
                            leftEyeBean.setResult_1("1");
                        } else {
                            leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 1) {
                        if (targetChar.equals(option4View.getText().toString())) {
                            leftEyeBean.setResult_2("1");
                        } else {
                            leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 2) {
                        if (targetChar.equals(option4View.getText().toString())) {
                            leftEyeBean.setResult_3("1");
                        } else {
                            leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 3) {
                        if (targetChar.equals(option4View.getText().toString())) {
                            leftEyeBean.setResult_4("1");
                        } else {
                            leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    } else if (leftProgress == 4) {
                        if (targetChar.equals(option4View.getText().toString())) {
                            leftEyeBean.setResult_5("1");
                        } else {
                            leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftProgress);
                        }
                    }
                    leftProgress++;
                    intent = new Intent();
                }
                intent.putExtra("i", leftProgress);
                intent.putExtra("j", rightProgress);
                setResult(1011, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

            // Inline copy of the helper cascade, without the result and finish calls, which follow
            // after the branch. No slot is set to "1", and the counter jumps to 5 instead of
            // advancing by one.
            case R.id.buttonNothing:
                if (eyeSide.equals("0")) {
                    if (rightProgress == 0) {
                        rightEyeBean.setResult_1("0");
                        rightEyeBean.setResult_2("0");
                        rightEyeBean.setResult_3("0");
                        rightEyeBean.setResult_4("0");
                        rightEyeBean.setResult_5("0");
                        // With rightProgress at 0 nothing was answered yet, so all five right-eye
                        // slots become "0". From 3, only result_4 and result_5 are zeroed, keeping
                        // the two earlier answers.
                        rightProgress = 5;
                    } else if (rightProgress == 1) {
                        rightEyeBean.setResult_2("0");
                        rightEyeBean.setResult_3("0");
                        rightEyeBean.setResult_4("0");
                        rightEyeBean.setResult_5("0");
                        rightProgress = 5;
                    } else if (rightProgress == 2) {
                        rightEyeBean.setResult_3("0");
                        rightEyeBean.setResult_4("0");
                        rightEyeBean.setResult_5("0");
                        rightProgress = 5;
                    } else if (rightProgress == 3) {
                        rightEyeBean.setResult_4("0");
                        rightEyeBean.setResult_5("0");
                        rightProgress = 5;
                    } else if (rightProgress == 4) {
                        rightEyeBean.setResult_5("0");
                        rightProgress = 5;
                    }
                    // If rightProgress was already 5 or more, none of the branches ran, so the
                    // counter is returned unchanged.
                    intent = new Intent();
                } else {
                    if (leftProgress == 0) {
                        leftEyeBean.setResult_1("0");
                        leftEyeBean.setResult_2("0");
                        leftEyeBean.setResult_3("0");
                        leftEyeBean.setResult_4("0");
                        leftEyeBean.setResult_5("0");
                        leftProgress = 5;
                    } else if (leftProgress == 1) {
                        leftEyeBean.setResult_2("0");
                        leftEyeBean.setResult_3("0");
                        leftEyeBean.setResult_4("0");
                        leftEyeBean.setResult_5("0");
                        leftProgress = 5;
                    } else if (leftProgress == 2) {
                        leftEyeBean.setResult_3("0");
                        leftEyeBean.setResult_4("0");
                        leftEyeBean.setResult_5("0");
                        leftProgress = 5;
                    } else if (leftProgress == 3) {
                        leftEyeBean.setResult_4("0");
                        leftEyeBean.setResult_5("0");
                        leftProgress = 5;
                    } else if (leftProgress == 4) {
                        leftEyeBean.setResult_5("0");
                        leftProgress = 5;
                    }
                    // As on the right side, a left counter outside 0 to 4 leaves leftEyeBean
                    // untouched and is returned as is.
                    intent = new Intent();
                }
                // Returns both counters under the same keys as the answer cases, so the caller
                // needs no separate handling for this button.
                intent.putExtra("i", leftProgress);
                intent.putExtra("j", rightProgress);
                setResult(1011, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                break;
        }
    }


    @Override
    protected void onStart() {
        // Only delegates to the superclass; all setup runs once from onCreate, so returning to
        // this screen rebuilds nothing.
        super.onStart();
    }
}
