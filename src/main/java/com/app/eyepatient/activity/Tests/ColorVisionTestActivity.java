/*
 * Runs a four-plate colour vision quiz for one eye and records each answer as "1" or "0" on a
 * result object held statically by ColorVisionTestIntroActivity. initView reads the "pos" (eye)
 * and "from" (route) extras, wires the answer views and fills two parallel lists of plate images
 * and plate numbers. setData then shows a random plate with four numeric choices. Each click in
 * onClick scores the current plate into result slot questionIndex + 1, advances the index, and
 * either draws the next plate or, after the fourth, leaves the screen. Leaving either opens
 * AmslerTestIntroActivity or sets result code 1005 and finishes.
 */
package com.app.eyepatient.activity.Tests;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Quiz state lives in fields that persist across clicks. Every click path therefore updates
 * questionIndex and calls setData in the same order, so the stored slot and the shown plate stay
 * in step.
 */
public class ColorVisionTestActivity extends BaseActivity implements View.OnClickListener {
    ImageView plateImage;
    /**
     * plateResources and plateAnswers are parallel lists. Entry i of one is an image and entry i
     * of the other is the number drawn on it, so both must always be extended in the same order.
     */
    ArrayList<Integer> plateResources = new ArrayList<>();
    ArrayList<Integer> plateAnswers = new ArrayList<>();
    /**
     * Number on the plate now shown. onClick compares it as text against the tapped option.
     */
    int correctNumber;
    /**
     * Count of plates already scored, from 0 to 4. It also picks which setResult_N slot the next
     * answer fills, and reaching 4 ends the test.
     */
    int questionIndex = 0;
    TextView optionView1, optionView2, optionView3, optionView4;
    /**
     * The four option values for the current plate. setData clears and refills this list, and
     * element 0 starts as the right answer before the shuffle swap.
     */
    ArrayList<Integer> choices = new ArrayList<>();
    /**
     * An eyeSide of "0" writes to the right-eye bean and any other value to the left-eye bean. A
     * source of "1" makes back go home and sends eye "1" on to the Amsler intro.
     */
    String eyeSide,source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_vision_test);

        // setStatusBarColor exists only from API 21. The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag
        // lets the window paint the bar so the white colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }

        // Must come after setContentView, because initView looks up views in that layout.
        initView();
    }

    private void initView() {
        // The starting intent must carry both "pos" and "from". Both strings are later used
        // directly with equals.
        eyeSide = getIntent().getExtras().getString("pos");
        source = getIntent().getExtras().getString("from");
        plateImage = findViewById(R.id.imageView1);

        // The Nothing button and the four option views share this activity as listener, and
        // onClick tells them apart by view id.
        Button btnSeenNothing = findViewById(R.id.buttonNothing);
        btnSeenNothing.setOnClickListener(this);

        optionView1 = findViewById(R.id.textView1);
        optionView1.setOnClickListener(this);

        optionView2 = findViewById(R.id.textView2);
        optionView2.setOnClickListener(this);

        optionView3 = findViewById(R.id.textView3);
        optionView3.setOnClickListener(this);

        optionView4 = findViewById(R.id.textView4);
        optionView4.setOnClickListener(this);

        // Image order here must match the answer order below entry for entry. A plate added to
        // only one list would be scored against the wrong number.
        plateResources.add(R.mipmap.fifteen);
        plateResources.add(R.mipmap.fifty_six);
        plateResources.add(R.mipmap.five);
        plateResources.add(R.mipmap.fourty_five);
        plateResources.add(R.mipmap.seven);
        plateResources.add(R.mipmap.seventy_four);
        plateResources.add(R.mipmap.six);
        plateResources.add(R.mipmap.sixty_two);
        plateResources.add(R.mipmap.ten);
        plateResources.add(R.mipmap.twenty_five);
        plateResources.add(R.mipmap.twenty_nine);
        plateResources.add(R.mipmap.three);

        // All answers are distinct, and setData relies on that when it redraws until it finds an
        // unused distractor.
        plateAnswers.add(15);
        plateAnswers.add(56);
        plateAnswers.add(5);
        plateAnswers.add(45);
        plateAnswers.add(7);
        plateAnswers.add(74);
        plateAnswers.add(6);
        plateAnswers.add(62);
        plateAnswers.add(10);
        plateAnswers.add(25);
        plateAnswers.add(29);
        plateAnswers.add(3);

        // The first plate appears at once. questionIndex is still 0, so its answer goes to result
        // slot 1.
        setData();
    }

    /**
     * Picks a plate, keeps its number in correctNumber, and fills the four option views with that
     * number plus three different numbers from plateAnswers in random order.
     */
    private void setData() {
        Random random = new Random();
        // nextInt(plateResources.size()) gives an index over every loaded plate. The same index
        // selects both the image and its number, which keeps them matched.
        int randomPlatePosition = random.nextInt(plateResources.size());
        plateImage.setBackgroundResource(plateResources.get(randomPlatePosition));
        correctNumber = plateAnswers.get(randomPlatePosition);

        // choices is a field reused for every plate. Without clearing, the list would keep growing
        // and get(0..3) would keep showing the first plate's values.
        choices.clear();
        choices.add(correctNumber);

        // Three distractors are drawn from the same index range. Each one is rejected while its
        // value is already in choices, so the four shown numbers always differ. For example, with
        // 15 as the answer, a draw of index 0 (15 again) is retried.
        for (int i = 0; i < 3; i++) {
            int randomNumberPosition = random.nextInt(plateAnswers.size());

            // The first redraw inside the if and the while loop together simply retry until an
            // unused value appears. One always exists, because every distinct answer is reachable
            // and at most three are taken.
            if (choices.contains(plateAnswers.get(randomNumberPosition))) {
                randomNumberPosition = random.nextInt(plateAnswers.size());
                while (choices.contains(plateAnswers.get(randomNumberPosition)))
                    randomNumberPosition = random.nextInt(plateAnswers.size());
            }
            choices.add(plateAnswers.get(randomNumberPosition));
        }

        // A random digit from "0123" becomes a position from 0 to 3, and the right answer at
        // position 0 is swapped into it. For example, [15, 56, 5, 45] with digit '2' becomes [5,
        // 56, 15, 45], while digit '0' leaves the order unchanged.
        char character = "0123".charAt(random.nextInt(4));
        Collections.swap(choices, 0, Integer.parseInt(String.valueOf(character)));

        // Options are set as text, so scoring in onClick compares strings rather than ints.
        optionView1.setText(String.valueOf(choices.get(0)));
        optionView2.setText(String.valueOf(choices.get(1)));
        optionView3.setText(String.valueOf(choices.get(2)));
        optionView4.setText(String.valueOf(choices.get(3)));
    }

    /**
     * This override and onStart below only call through to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Back always closes this screen. For route "1" it first starts HomeActivity with CLEAR_TASK
     * and NEW_TASK, so the existing task is replaced by home.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(source.equals("1"))
        {
            Intent intent=new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        // Reverse slide animation, the same one used when the test ends by returning code 1005.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Every branch follows the same order. It scores the current plate for the chosen eye, moves
     * questionIndex on, then draws a new plate or leaves after the fourth. Clicks from views not
     * listed in the switch are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // "Seen nothing" sets every slot from the current plate through slot 4 to "0" and
            // jumps questionIndex to 4, so the test ends on this click. For example, at
            // questionIndex 2 only slots 3 and 4 are written, and slots 1 and 2 keep their earlier
            // scores.
            case R.id.buttonNothing:
                // eyeSide "0" selects rightEyeBean. The else branch covers every other value
                // with leftEyeBean.
                if (eyeSide.equals("0")) {

                    if (questionIndex == 0) {
                        ColorVisionTestIntroActivity.rightEyeBean.setResult_1("0");
                        ColorVisionTestIntroActivity.rightEyeBean.setResult_2("0");
                        ColorVisionTestIntroActivity.rightEyeBean.setResult_3("0");
                        ColorVisionTestIntroActivity.rightEyeBean.setResult_4("0");
                        questionIndex = 4;
                    } else if (questionIndex == 1) {
                        ColorVisionTestIntroActivity.rightEyeBean.setResult_2("0");
                        ColorVisionTestIntroActivity.rightEyeBean.setResult_3("0");
                        ColorVisionTestIntroActivity.rightEyeBean.setResult_4("0");
                        questionIndex = 4;
                    } else if (questionIndex == 2) {
                        ColorVisionTestIntroActivity.rightEyeBean.setResult_3("0");
                        ColorVisionTestIntroActivity.rightEyeBean.setResult_4("0");
                        questionIndex = 4;
                    } else if (questionIndex == 3) {
                        ColorVisionTestIntroActivity.rightEyeBean.setResult_4("0");
                        questionIndex = 4;
                    }
                } else {

                    // Same slot filling as above, applied to the left-eye bean.
                    if (questionIndex == 0) {
                        ColorVisionTestIntroActivity.leftEyeBean.setResult_1("0");
                        ColorVisionTestIntroActivity.leftEyeBean.setResult_2("0");
                        ColorVisionTestIntroActivity.leftEyeBean.setResult_3("0");
                        ColorVisionTestIntroActivity.leftEyeBean.setResult_4("0");
                        questionIndex = 4;
                    } else if (questionIndex == 1) {
                        ColorVisionTestIntroActivity.leftEyeBean.setResult_2("0");
                        ColorVisionTestIntroActivity.leftEyeBean.setResult_3("0");
                        ColorVisionTestIntroActivity.leftEyeBean.setResult_4("0");
                        questionIndex = 4;
                    } else if (questionIndex == 2) {
                        ColorVisionTestIntroActivity.leftEyeBean.setResult_3("0");
                        ColorVisionTestIntroActivity.leftEyeBean.setResult_4("0");
                        questionIndex = 4;
                    } else if (questionIndex == 3) {
                        ColorVisionTestIntroActivity.leftEyeBean.setResult_4("0");
                        questionIndex = 4;
                    }
                }

                // For any starting index from 0 to 3, the jump above leaves questionIndex at 4, so
                // this redraw does not run from the Nothing button.
                if (questionIndex < 4) {
                    setData();
                }
                // Route "1" with eye "1" continues to the Amsler intro. Every other combination
                // sets result 1005 with an empty Intent, finishes and returns early, skipping the
                // forward start below.
                if (questionIndex == 4) {
                    Intent intent;
                    if(source.equals("1") && eyeSide.equals("1"))
                    {
                        intent = new Intent(ColorVisionTestActivity.this, AmslerTestIntroActivity.class);
                    }
                    else{
                        intent=new Intent();
                        setResult(1005, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                        return;
                    }

                    // Only the chained route reaches this point, and it hands the same "from"
                    // value on unchanged.
                    intent.putExtra("from", source);
                    startActivity(intent);
                    // Finishing after startActivity keeps this test off the back stack once the
                    // next screen opens.
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;

            // Option 1 tapped: its text is compared with correctNumber, and the slot for the
            // current questionIndex gets "1" on a match and "0" otherwise. For example, plate 45
            // with option 1 showing "45" at questionIndex 1 sets result 2 to "1".
            case R.id.textView1:
                // Branch on eye first, then on questionIndex, so exactly one setter runs per tap.
                if (eyeSide.equals("0")) {
                    if (questionIndex == 0) {
                        if (String.valueOf(correctNumber).equals(optionView1.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (questionIndex == 1) {
                        if (String.valueOf(correctNumber).equals(optionView1.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_2("0");
                        }
                    } else if (questionIndex == 2) {
                        if (String.valueOf(correctNumber).equals(optionView1.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_3("0");
                        }
                    } else if (questionIndex == 3) {
                        if (String.valueOf(correctNumber).equals(optionView1.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }
                } else {
                    // Left-eye counterpart; the slot numbering is the same as for the right eye.
                    if (questionIndex == 0) {
                        if (String.valueOf(correctNumber).equals(optionView1.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    } else if (questionIndex == 1) {
                        if (String.valueOf(correctNumber).equals(optionView1.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_2("0");
                        }
                    } else if (questionIndex == 2) {
                        if (String.valueOf(correctNumber).equals(optionView1.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_3("0");
                        }
                    } else if (questionIndex == 3) {
                        if (String.valueOf(correctNumber).equals(optionView1.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }

                // The index advances only after scoring, because the slot chosen above depends on
                // its old value.
                questionIndex = questionIndex + 1;

                // Values 1 to 3 get a fresh plate. The check on 4 below then ends the test after
                // the fourth answer instead of drawing again.
                if (questionIndex < 4) {
                    setData();
                }
                // Same exit rule as for the Nothing button: chained route with eye "1" moves
                // forward, anything else returns code 1005.
                if (questionIndex == 4) {
                    Intent intent;
                    if(source.equals("1") && eyeSide.equals("1"))
                    {
                        intent = new Intent(ColorVisionTestActivity.this, AmslerTestIntroActivity.class);
                    }
                    else{
                        intent=new Intent();
                        setResult(1005, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                        return;
                    }

                    intent.putExtra("from", source);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;

            // Option 2 is scored the same way but reads optionView2, so the value judged is the
            // one the user actually tapped.
            case R.id.textView2:
                if (eyeSide.equals("0")) {
                    if (questionIndex == 0) {
                        if (String.valueOf(correctNumber).equals(optionView2.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (questionIndex == 1) {
                        if (String.valueOf(correctNumber).equals(optionView2.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_2("0");
                        }
                    } else if (questionIndex == 2) {
                        if (String.valueOf(correctNumber).equals(optionView2.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_3("0");
                        }
                    } else if (questionIndex == 3) {
                        if (String.valueOf(correctNumber).equals(optionView2.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }
                } else {
                    // Left-eye scoring for option 2.
                    if (questionIndex == 0) {
                        if (String.valueOf(correctNumber).equals(optionView2.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    } else if (questionIndex == 1) {
                        if (String.valueOf(correctNumber).equals(optionView2.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_2("0");
                        }
                    } else if (questionIndex == 2) {
                        if (String.valueOf(correctNumber).equals(optionView2.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_3("0");
                        }
                    } else if (questionIndex == 3) {
                        if (String.valueOf(correctNumber).equals(optionView2.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }

                // Move to the next plate only after this one is stored.
                questionIndex = questionIndex + 1;

                if (questionIndex < 4) {
                    setData();
                }
                // After the fourth plate this leaves the screen. The return in the else branch
                // stops the code below from also starting an activity.
                if (questionIndex == 4) {
                    Intent intent;
                    if(source.equals("1") && eyeSide.equals("1"))
                    {
                        intent = new Intent(ColorVisionTestActivity.this, AmslerTestIntroActivity.class);
                    }
                    else{
                        intent=new Intent();
                        setResult(1005, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                        return;
                    }

                    intent.putExtra("from", source);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;

            // Option 3 follows the same scoring, compared against optionView3's text.
            case R.id.textView3:
                if (eyeSide.equals("0")) {
                    if (questionIndex == 0) {
                        if (String.valueOf(correctNumber).equals(optionView3.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (questionIndex == 1) {
                        if (String.valueOf(correctNumber).equals(optionView3.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_2("0");
                        }
                    } else if (questionIndex == 2) {
                        if (String.valueOf(correctNumber).equals(optionView3.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_3("0");
                        }
                    } else if (questionIndex == 3) {
                        if (String.valueOf(correctNumber).equals(optionView3.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }
                } else {
                    // Left-eye scoring for option 3, slots 1 to 4 as before.
                    if (questionIndex == 0) {
                        if (String.valueOf(correctNumber).equals(optionView3.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    } else if (questionIndex == 1) {
                        if (String.valueOf(correctNumber).equals(optionView3.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_2("0");
                        }
                    } else if (questionIndex == 2) {
                        if (String.valueOf(correctNumber).equals(optionView3.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_3("0");
                        }
                    } else if (questionIndex == 3) {
                        if (String.valueOf(correctNumber).equals(optionView3.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }

                // Advance after storing, as in the other option cases.
                questionIndex = questionIndex + 1;

                if (questionIndex < 4) {
                    setData();
                }
                // The exit runs only when exactly four plates have been scored.
                if (questionIndex == 4) {
                    Intent intent;
                    if(source.equals("1") && eyeSide.equals("1"))
                    {
                        intent = new Intent(ColorVisionTestActivity.this, AmslerTestIntroActivity.class);
                    }
                    else{
                        intent=new Intent();
                        setResult(1005, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                        return;
                    }

                    intent.putExtra("from", source);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;

            // Option 4 is the last answer view. Its scoring and exit match the other three
            // options, with optionView4 as the compared text.
            case R.id.textView4:
                if (eyeSide.equals("0")) {
                    if (questionIndex == 0) {
                        if (String.valueOf(correctNumber).equals(optionView4.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (questionIndex == 1) {
                        if (String.valueOf(correctNumber).equals(optionView4.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_2("0");
                        }
                    } else if (questionIndex == 2) {
                        if (String.valueOf(correctNumber).equals(optionView4.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_3("0");
                        }
                    } else if (questionIndex == 3) {
                        if (String.valueOf(correctNumber).equals(optionView4.getText().toString())) {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            ColorVisionTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }
                } else {
                    // Left-eye scoring for option 4.
                    if (questionIndex == 0) {
                        if (String.valueOf(correctNumber).equals(optionView4.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    } else if (questionIndex == 1) {
                        if (String.valueOf(correctNumber).equals(optionView4.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_2("0");
                        }
                    } else if (questionIndex == 2) {
                        if (String.valueOf(correctNumber).equals(optionView4.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_3("0");
                        }
                    } else if (questionIndex == 3) {
                        if (String.valueOf(correctNumber).equals(optionView4.getText().toString())) {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            ColorVisionTestIntroActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }

                // The advance keeps questionIndex aligned with the number of answers already
                // written.
                questionIndex = questionIndex + 1;

                if (questionIndex < 4) {
                    setData();
                }
                // Fourth answer stored: the Amsler intro opens for the chained route with eye "1",
                // otherwise code 1005 is returned.
                if (questionIndex == 4) {
                    Intent intent;
                    if(source.equals("1") && eyeSide.equals("1"))
                    {
                        intent = new Intent(ColorVisionTestActivity.this, AmslerTestIntroActivity.class);
                    }
                    else{
                        intent=new Intent();
                        setResult(1005, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                        return;
                    }

                    intent.putExtra("from", source);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;
        }
    }
}
