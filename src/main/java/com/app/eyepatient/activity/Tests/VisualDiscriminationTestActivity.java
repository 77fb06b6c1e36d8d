/*
 * Runs a four-trial same-or-different picture test for one eye, and writes each trial's score into
 * a static result bean held by VisualDiscTestIntroActivity. initView reads the launch extras and
 * shows the first pair. Each tap on the Same or Different button is scored against the pair on
 * screen, advances trialIndex and draws a new pair. After the fourth answer, the screen either
 * opens the color vision intro or returns result 1004 to its caller. The three parallel lists,
 * currentIndex and trialIndex are shared state between initView, onClick and the posted runnables,
 * so initView must run before any click.
 */
package com.app.eyepatient.activity.Tests;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Random;

public class VisualDiscriminationTestActivity extends BaseActivity implements View.OnClickListener {
    ImageView firstImageView;
    ImageView secondImageView;
    /**
     * The three lists are parallel: entry i of firstImageIds, secondImageIds and answerFlags
     * together describe one pair, so any change must keep their lengths and order aligned. For
     * example, index 1 puts easy_b_a in both views and its flag is 1.
     */
    ArrayList<Integer> firstImageIds = new ArrayList<>();
    ArrayList<Integer> secondImageIds = new ArrayList<>();
    ArrayList<Integer> answerFlags = new ArrayList<>();
    /**
     * Index of the pair now on screen; it is set by initView and after each answer, and it is read
     * by the next click to score that answer.
     */
    int currentIndex;
    Random random;
    /**
     * Counts answered trials from 0 to 4; values 0 to 3 pick which result slot (1 to 4) is
     * written, and reaching 4 ends the test.
     */
    int trialIndex = 0;
    /**
     * Taken from the "from" extra. The value "1" makes back navigation return to HomeActivity, and
     * after the left-eye run it chains on to the color vision intro.
     */
    String source;
    /**
     * Taken from the "pos" extra. The value "0" routes scores to rightEyeBean and any other
     * value to leftEyeBean; "1" together with source "1" triggers the chained flow.
     */
    String eyeSide;

    /**
     * Expects the launching intent to carry extras, since getString is called straight on
     * getExtras(). It must run after setContentView so that findViewById can find the buttons and
     * image views.
     */
    private void initView() {
        eyeSide = getIntent().getExtras().getString("pos");
        source = getIntent().getExtras().getString("from");
        findViewById(R.id.buttonSame).setOnClickListener(this);
        findViewById(R.id.buttonDifferent).setOnClickListener(this);
        firstImageView = (ImageView) findViewById(R.id.imageView1);
        secondImageView = (ImageView) findViewById(R.id.imageView2);
        firstImageIds.add(R.mipmap.easy_a_a);
        firstImageIds.add(R.mipmap.easy_b_a);
        firstImageIds.add(R.mipmap.easy_c_a);
        firstImageIds.add(R.mipmap.easy_d_a);
        firstImageIds.add(R.mipmap.medium_a_a);
        firstImageIds.add(R.mipmap.medium_b_a);
        firstImageIds.add(R.mipmap.medium_c_a);
        firstImageIds.add(R.mipmap.hard_a);
        secondImageIds.add(R.mipmap.easy_a_b);
        secondImageIds.add(R.mipmap.easy_b_a);
        secondImageIds.add(R.mipmap.easy_c_b);
        secondImageIds.add(R.mipmap.easy_d_a);
        secondImageIds.add(R.mipmap.medium_a_b);
        secondImageIds.add(R.mipmap.medium_b_a);
        secondImageIds.add(R.mipmap.medium_c_b);
        secondImageIds.add(R.mipmap.hard_b);
        // 1 when both images of a pair are the same, 0 when they differ
        answerFlags.add(0);
        answerFlags.add(1);
        answerFlags.add(0);
        answerFlags.add(1);
        answerFlags.add(0);
        answerFlags.add(1);
        answerFlags.add(0);
        answerFlags.add(0);
        random = new Random();
        // nextInt(7) yields 0 to 6, so pairs are drawn only from the first seven of the eight list
        // entries.
        currentIndex = random.nextInt(7);
        firstImageView.setBackgroundResource(firstImageIds.get(currentIndex));
        secondImageView.setBackgroundResource(secondImageIds.get(currentIndex));
    }

    @Override
    public void onBackPressed() {
        // When source is "1", HomeActivity is started with NEW_TASK and CLEAR_TASK, which removes
        // every activity in the task; otherwise the screen just finishes with the back slide
        // animation.
        super.onBackPressed();
        if (source.equals("1")) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        Intent intent;
        // Both cases follow the same shape: score the current pair into the slot chosen by
        // trialIndex, advance to the next pair, then leave once four answers are in.
        switch (v.getId()) {
            case R.id.buttonSame:
                // An eyeSide of "0" writes into the right-eye bean; every other value falls
                // through to the left-eye bean in the else branch.
                if (eyeSide.equals("0")) {
                    if (trialIndex == 0) {
                        // A stored "1" means a correct answer. Pressing Same is correct only when
                        // the pair's flag is 1; for example, with currentIndex 1 (flag 1) on the
                        // second trial, setResult_2 receives "1".
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_1("0");
                        } else {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_1("1");
                        }
                    } else if (trialIndex == 1) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_2("0");
                        } else {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_2("1");
                        }
                    } else if (trialIndex == 2) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_3("0");
                        } else {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_3("1");
                        }
                    } else if (trialIndex == 3) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_4("0");
                        } else {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_4("1");
                        }
                    }
                } else {
                    // Same scoring as the right-eye branch, but written to leftEyeBean.
                    if (trialIndex == 0) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_1("0");
                        } else {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_1("1");
                        }
                    } else if (trialIndex == 1) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_2("0");
                        } else {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_2("1");
                        }
                    } else if (trialIndex == 2) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_3("0");
                        } else {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_3("1");
                        }
                    } else if (trialIndex == 3) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_4("0");
                        } else {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_4("1");
                        }
                    }
                }
                // onClick already runs on the UI thread, so runOnUiThread executes the runnable
                // immediately. trialIndex is therefore already incremented when the check below
                // runs. Trace: the fourth tap writes setResult_4 while trialIndex is 3, the
                // runnable raises it to 4, and the ==4 branch then ends the screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        trialIndex += 1;
                        // After the fourth answer no new pair is drawn, so the last pair stays
                        // visible while the screen finishes.
                        if (trialIndex < 4) {
                            // Each draw is independent, so the same pair can appear in more than
                            // one trial.
                            random = new Random();
                            currentIndex = random.nextInt(7);
                            firstImageView.setBackgroundResource(firstImageIds.get(currentIndex));
                            secondImageView.setBackgroundResource(secondImageIds.get(currentIndex));
                        }
                    }
                });
                if (trialIndex == 4) {
                    if (source.equals("1")) {
                        // Only a left-eye run ("1") in the chained flow moves on to
                        // ColorVisionTestIntroActivity, passing source along. A right-eye run, or
                        // any other source, returns to the caller instead.
                        if (eyeSide.equals("1")) {
                            intent = new Intent(VisualDiscriminationTestActivity.this, ColorVisionTestIntroActivity.class);
                            intent.putExtra("from", source);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {
                            intent = new Intent();
                            // Result code 1004 with an empty intent tells the caller that this
                            // test finished; the scores themselves travel through the static
                            // beans, not the intent.
                            setResult(1004, intent);
                            finish();
                            overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
                        }
                    } else {
                        intent = new Intent();
                        setResult(1004, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
                    }
                }
                break;
            // Mirrors the Same case with the scores inverted: a pair flagged 0 (different) scores
            // "1", and a pair flagged 1 scores "0".
            case R.id.buttonDifferent:
                if (eyeSide.equals("0")) {
                    if (trialIndex == 0) {
                        // Example: on the first right-eye trial with currentIndex 0 (flag 0),
                        // pressing Different stores "1" through setResult_1.
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (trialIndex == 1) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_2("0");
                        }
                    } else if (trialIndex == 2) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_3("0");
                        }
                    } else if (trialIndex == 3) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            VisualDiscTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }
                } else {
                    // Left-eye counterpart of the inverted scoring above.
                    if (trialIndex == 0) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    } else if (trialIndex == 1) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_2("0");
                        }
                    } else if (trialIndex == 2) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_3("0");
                        }
                    } else if (trialIndex == 3) {
                        if (answerFlags.get(currentIndex) == 0) {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            VisualDiscTestIntroActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }
                // Runs immediately for the same reason as in the Same case, so the check below
                // sees the incremented trialIndex.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        trialIndex += 1;
                        if (trialIndex < 4) {
                            random = new Random();
                            currentIndex = random.nextInt(7);
                            firstImageView.setBackgroundResource(firstImageIds.get(currentIndex));
                            secondImageView.setBackgroundResource(secondImageIds.get(currentIndex));
                        }
                    }
                });
                // Same exit routing as in the Same case: chain to the color vision intro for a
                // left-eye run from source "1", otherwise return 1004.
                if (trialIndex == 4) {
                    if (source.equals("1")) {
                        if (eyeSide.equals("1")) {
                            intent = new Intent(VisualDiscriminationTestActivity.this, ColorVisionTestIntroActivity.class);
                            intent.putExtra("from", source);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {
                            intent = new Intent();
                            setResult(1004, intent);
                            finish();
                            overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
                        }
                    } else {
                        intent = new Intent();
                        setResult(1004, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_discrimination_test);
//      status bar color changing from api level 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // initView needs the inflated layout for its findViewById calls, which is why it comes
        // after setContentView.
        initView();
    }

    @Override
    protected void onResume() {
        // Adds no behaviour, so resuming keeps the current pair and trialIndex held in fields.
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
