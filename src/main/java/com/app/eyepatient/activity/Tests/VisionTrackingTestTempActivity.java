/*
 * Runs a four-trial direction-following test for one eye: each trial moves an image in two
 * straight legs, and the user taps the button that matches the direction of the last leg. setData
 * picks a random path, stores its answer in expectedDirection and dims the button row. The end
 * listener of the second leg hides the image and brings the row back to full opacity. onClick
 * scores each tap against expectedDirection into result_1..result_4 of a static bean on
 * VisionTrackingTestIntroActivity, chosen by the "pos" extra, then either starts the next trial or
 * leaves after the fourth. The "from" and "pos" extras decide whether the flow goes on to
 * AmslerTestIntroActivity or returns a result to the caller.
 */
package com.app.eyepatient.activity.Tests;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.Random;

/**
 * The activity is its own click listener for all four direction buttons, so onClick tells the
 * buttons apart by view id and the same shared trial state serves every button.
 */
public class VisionTrackingTestTempActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every path moves this one image. Each path's final leg sets it GONE, and the next path's
     * first-leg start callback makes it VISIBLE again.
     */
    ImageView animatedImage;
    /**
     * Holds the four direction buttons. Its alpha is 0.5 while a path is playing and 1.0 once the
     * path has finished, which is the cue that an answer is expected.
     */
    LinearLayout buttonLayout;

    /**
     * Legs for the vertical-first paths. up_down_left, up_down_right, down_up_left and
     * down_up_right each build fresh objects into these two fields on every call.
     */
    TranslateAnimation upDownPrimaryMove;
    TranslateAnimation upDownSecondaryMove;

    /**
     * Only right_left_up uses these two fields, so that path never touches the shared primaryMove
     * and secondaryMove.
     */
    TranslateAnimation rightLeftUpPrimaryMove;
    TranslateAnimation rightLeftUpSecondaryMove;

    /**
     * Second leg of right_left_down only; that path's first leg goes into the shared primaryMove.
     */
    TranslateAnimation rightLeftDownSecondaryMove;

    // Correct answer for the current trial: 1 = left, 2 = up, 3 = right, 4 = down
    int expectedDirection;
    /**
     * Zero-based count of answered trials. Values 0 to 3 pick result_1 to result_4, and reaching 4
     * ends the test. Nothing in this class resets it, so one activity instance runs exactly one
     * four-trial test.
     */
    int trialIndex = 0;

    /**
     * position comes from the "pos" extra: "0" sends scores to rightEyeBean and any other
     * value to leftEyeBean. source comes from the "from" extra. sessionId is read from
     * preferences, with "0" when absent.
     */
    String position, sessionId, source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visual_tracking_test_temp);

        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // for the window to paint the status bar in that colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        // initView also starts the first trial by calling setData, so the first path begins as
        // soon as the screen is created.
        initView();
    }

    private void initView() {
        // Both extras are required. getExtras() and both strings are used without null checks, and
        // onBackPressed and onClick call equals on source and position.
        position = getIntent().getExtras().getString("pos");
        source = getIntent().getExtras().getString("from");
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        Button left = findViewById(R.id.buttonLeft);
        left.setOnClickListener(this);

        Button right = findViewById(R.id.buttonRight);
        right.setOnClickListener(this);

        Button up = findViewById(R.id.buttonUp);
        up.setOnClickListener(this);

        Button down = findViewById(R.id.buttonDown);
        down.setOnClickListener(this);

        animatedImage = findViewById(R.id.img_animation);
        buttonLayout = findViewById(R.id.llButton);
        // Dims the row before the first trial. setData repeats these same two calls, so every
        // later trial also starts in the waiting state.
        buttonLayout.setAlpha(0.5f);
        buttonLayout.setEnabled(false);
        setData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shared legs for left_right_down and left_right_up, and the first leg of right_left_down.
     * Each of those calls replaces whatever the previous path stored here.
     */
    TranslateAnimation primaryMove;
    TranslateAnimation secondaryMove;

    /**
     * TranslateAnimation takes fromX, toX, fromY, toY in pixels, relative to the view's layout
     * position. Here the first leg holds x at -90 and moves y from -90 to 90, 180 px down. The
     * second leg holds y at 90 and moves x from -90 to -145, a 55 px step left, so the expected
     * answer is 1 (left).
     */
    private void up_down_left() {
        upDownPrimaryMove = new TranslateAnimation(
                -90.f, -90.f, -90.f, 90.f);
        // setFillAfter keeps the image at the leg's end point, so the second leg starts where the
        // first stopped, with no jump back to the layout position. Each leg lasts 1800 ms, so a
        // full path takes 3.6 s before the buttons brighten.
        upDownPrimaryMove.setFillAfter(true);
        upDownPrimaryMove.setDuration(1800);

        upDownSecondaryMove = new TranslateAnimation(
                -90.f, -145.f, 90.f, 90.f);
        upDownSecondaryMove.setFillAfter(true);
        upDownSecondaryMove.setDuration(1800);

        // startAnimation only schedules the animation for the next frame. That is why the listener
        // set just after it still receives onAnimationStart.
        animatedImage.startAnimation(upDownPrimaryMove);

        upDownPrimaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Undoes the GONE set at the end of the previous path, so the image reappears for
                // each new trial.
                animatedImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the legs: the second leg starts only when the first ends, so the two play
                // back to back as one path.
                animatedImage.startAnimation(upDownSecondaryMove);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        upDownSecondaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // start game
                animatedImage.setVisibility(View.GONE);
                // Full opacity here marks the moment the path is complete and an answer should be
                // given.
                buttonLayout.setAlpha(1.0f);
                buttonLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * First leg moves x from 45 to -120 (165 px left) at y 0. Second leg holds x at -120 and moves
     * y from 0 to 45. The final motion is downward, so the answer is 4.
     */
    private void left_right_down() {
        primaryMove = new TranslateAnimation(
                45.f, -120.f, 0.f, 0.f);
        // Same fill-after and 1800 ms timing as every other leg, so all paths take equally long.
        primaryMove.setFillAfter(true);
        primaryMove.setDuration(1800);

        secondaryMove = new TranslateAnimation(
                -120.f, -120.f, 0.f, 45.f);
        secondaryMove.setFillAfter(true);
        secondaryMove.setDuration(1800);

        animatedImage.startAnimation(primaryMove);

        primaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animatedImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the secondaryMove field when the first leg ends, so it plays whichever
                // second leg that field holds at that moment.
                animatedImage.startAnimation(secondaryMove);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        secondaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // start game

                animatedImage.setVisibility(View.GONE);
                // The row is restored to full opacity only after the second leg, never after the
                // first.
                buttonLayout.setAlpha(1.0f);
                buttonLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * First leg moves x from 90 to -120 (210 px left) at y 0. Second leg holds x at -120 and moves
     * y from 0 to -45. Negative y is upward in view coordinates, so the answer is 2.
     */
    private void left_right_up() {
        primaryMove = new TranslateAnimation(
                90.f, -120.f, 0.f, 0.f);
        primaryMove.setFillAfter(true);
        primaryMove.setDuration(1800);

        secondaryMove = new TranslateAnimation(
                -120.f, -120.f, 0.f, -45.f);
        secondaryMove.setFillAfter(true);
        secondaryMove.setDuration(1800);

        animatedImage.startAnimation(primaryMove);

        primaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animatedImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animatedImage.startAnimation(secondaryMove);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        secondaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // start the game
                animatedImage.setVisibility(View.GONE);
                buttonLayout.setAlpha(1.0f);
                buttonLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * First leg moves y from 180 to 0 (180 px up) at x 0. Second leg moves x from 0 to -45 at y 0,
     * ending with a leftward step, so the answer is 1.
     */
    private void down_up_left() {
        upDownPrimaryMove = new TranslateAnimation(
                0.f, 0.f, 180.f, 0.f);
        upDownPrimaryMove.setFillAfter(true);
        upDownPrimaryMove.setDuration(1800);

        upDownSecondaryMove = new TranslateAnimation(
                0.f, -45.f, 0.f, 0.f);
        upDownSecondaryMove.setFillAfter(true);
        upDownSecondaryMove.setDuration(1800);

        animatedImage.startAnimation(upDownPrimaryMove);

        upDownPrimaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animatedImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animatedImage.startAnimation(upDownSecondaryMove);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        upDownSecondaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // start game
                animatedImage.setVisibility(View.GONE);
                buttonLayout.setAlpha(1.0f);
                buttonLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * First leg moves y from -100 to 90 (190 px down) at x -90. Second leg moves x from -90 to 0
     * (90 px right) at y 90, so the answer is 3.
     */
    private void up_down_right() {
        upDownPrimaryMove = new TranslateAnimation(
                -90.f, -90.f, -100.f, 90.f);
        upDownPrimaryMove.setFillAfter(true);
        upDownPrimaryMove.setDuration(1800);

        upDownSecondaryMove = new TranslateAnimation(
                -90.f, 0.f, 90.f, 90.f);
        upDownSecondaryMove.setFillAfter(true);
        upDownSecondaryMove.setDuration(1800);

        animatedImage.startAnimation(upDownPrimaryMove);

        upDownPrimaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animatedImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                animatedImage.startAnimation(upDownSecondaryMove);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        upDownSecondaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // start game
                animatedImage.setVisibility(View.GONE);
                buttonLayout.setAlpha(1.0f);
                buttonLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * First leg moves y from 180 to 0 (180 px up) at x 0. Second leg moves x from 0 to 45, a
     * rightward step, so the answer is 3.
     */
    private void down_up_right() {
        upDownPrimaryMove = new TranslateAnimation(
                0.f, 0.f, 180.f, 0.f);
        upDownPrimaryMove.setFillAfter(true);
        upDownPrimaryMove.setDuration(1800);

        upDownSecondaryMove = new TranslateAnimation(
                0.f, 45.f, 0.f, 0.f);
        upDownSecondaryMove.setFillAfter(true);
        upDownSecondaryMove.setDuration(1800);

        animatedImage.startAnimation(upDownPrimaryMove);

        upDownPrimaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animatedImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animatedImage.startAnimation(upDownSecondaryMove);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        upDownSecondaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // start game
                animatedImage.setVisibility(View.GONE);
                buttonLayout.setAlpha(1.0f);
                buttonLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * First leg moves x from -90 to 90 (180 px right) at y 0, using the shared primaryMove. Second
     * leg holds x at 90 and moves y from 0 to 45 (down), so the answer is 4.
     */
    private void right_left_down() {
        primaryMove = new TranslateAnimation(
                -90.f, 90.f, 0.f, 0.f);
        primaryMove.setFillAfter(true);
        primaryMove.setDuration(1800);

        rightLeftDownSecondaryMove = new TranslateAnimation(
                90.f, 90.f, 0.f, 45.f);
        rightLeftDownSecondaryMove.setFillAfter(true);
        rightLeftDownSecondaryMove.setDuration(1800);

        animatedImage.startAnimation(primaryMove);

        primaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animatedImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animatedImage.startAnimation(rightLeftDownSecondaryMove);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        rightLeftDownSecondaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // start game
                animatedImage.setVisibility(View.GONE);
                buttonLayout.setAlpha(1.0f);
                buttonLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Same horizontal first leg as right_left_down, from -90 to 90, but kept in its own fields.
     * The second leg moves y from 0 to -45 (up), so the answer is 2.
     */
    private void right_left_up() {
        rightLeftUpPrimaryMove = new TranslateAnimation(
                -90.f, 90.f, 0.f, 0.f);

        rightLeftUpPrimaryMove.setFillAfter(true);
        rightLeftUpPrimaryMove.setDuration(1800);

        rightLeftUpSecondaryMove = new TranslateAnimation(
                90.f, 90.f, 0.f, -45.f);
        rightLeftUpSecondaryMove.setFillAfter(true);
        rightLeftUpSecondaryMove.setDuration(1800);

        animatedImage.startAnimation(rightLeftUpPrimaryMove);

        rightLeftUpPrimaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animatedImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animatedImage.startAnimation(rightLeftUpSecondaryMove);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        rightLeftUpSecondaryMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // start game
                animatedImage.setVisibility(View.GONE);
                buttonLayout.setAlpha(1.0f);
                buttonLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Starts one trial. It picks a path at random, starts its animation, and records
     * expectedDirection as the direction of that path's final leg (1 left, 2 up, 3 right, 4 down).
     * For example, a draw of 4 plays up_down_right, which ends moving right, so expectedDirection
     * becomes 3.
     */
    private void setData() {

        // Called from onClick after each answer as well as from initView, so this dims the row
        // again before the new path plays.
        buttonLayout.setAlpha(0.5f);
        buttonLayout.setEnabled(false);

        Random rand = new Random();
        int questionIndex = rand.nextInt(8);

        // The path's name gives its two legs in order, and only the last word decides the answer,
        // e.g. case 1, left_right_up, expects 2 (up).
        switch (questionIndex) {
            case 0:
                left_right_down();
                expectedDirection = 4;
                break;
            case 1:
                left_right_up();
                expectedDirection = 2;
                break;
            case 2:
                right_left_up();
                expectedDirection = 2;
                break;
            case 3:
                right_left_down();
                expectedDirection = 4;
                break;
            case 4:
                up_down_right();
                expectedDirection = 3;
                break;
            case 5:
                up_down_left();
                expectedDirection = 1;
                break;
            case 6:
                down_up_right();
                expectedDirection = 3;
                break;
            case 7:
                down_up_left();
                expectedDirection = 1;
                break;
            // Any value outside the listed cases starts no animation and leaves expectedDirection
            // at its previous value.
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (source.equals("1")) {
            Intent intent = new Intent(activity, HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
            // pressing back from HomeActivity cannot return into the test flow.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * All four button branches follow the same steps and differ only in the code they compare
     * against: left 1, up 2, right 3, down 4. A match stores "1" and anything else stores "0". For
     * example, on the third trial (trialIndex 2) with position "1" and expectedDirection 4,
     * tapping Up calls leftEyeBean.setResult_3("0"), trialIndex becomes 3, and a new path
     * starts.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // The row is disabled while a path plays; taps in that time are ignored.
        if (!buttonLayout.isEnabled()) {
            return;
        }
        switch (v.getId()) {
            case R.id.buttonLeft:

                // The eye is chosen by exact string match: "0" writes the right-eye bean, and
                // every other value, including "1", writes the left-eye bean.
                if (position.equals("0")) {

                    // The result slot is trialIndex + 1. A tap arriving when trialIndex is already
                    // past 3 matches no branch and writes nothing.
                    if (trialIndex == 0) {
                        if (expectedDirection == 1) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (trialIndex == 1) {
                        if (expectedDirection == 1) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_2("0");
                        }
                    } else if (trialIndex == 2) {
                        if (expectedDirection == 1) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_3("0");
                        }
                    } else if (trialIndex == 3) {
                        if (expectedDirection == 1) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }

                } else {
                    if (trialIndex == 0) {
                        if (expectedDirection == 1) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    } else if (trialIndex == 1) {
                        if (expectedDirection == 1) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_2("0");
                        }
                    } else if (trialIndex == 2) {
                        if (expectedDirection == 1) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_3("0");
                        }
                    } else if (trialIndex == 3) {
                        if (expectedDirection == 1) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }

                // Increments before deciding what comes next. Values 1 to 3 start another trial
                // and 4 ends the test; the two checks exclude each other, so only one of them acts
                // per tap.
                trialIndex++;
                if (trialIndex < 4) {
                    setData();
                }

                if (trialIndex == 4) {

                    // Only source "1" together with position "1" continues straight to
                    // AmslerTestIntroActivity, forwarding source as "from". Any other pair, e.g.
                    // source "1" with position "0", returns to the caller through finshActivity.
                    if (source.equals("1") && position.equals("1")) {
                        intent = new Intent(this, AmslerTestIntroActivity.class);
                        intent.putExtra("from", source);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        finshActivity();
                    }

                }
                break;
            // Same scoring as the left branch, with 3 (right) as the matching code.
            case R.id.buttonRight:
                if (position.equals("0")) {

                    if (trialIndex == 0) {
                        if (expectedDirection == 3) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (trialIndex == 1) {
                        if (expectedDirection == 3) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_2("0");
                        }
                    } else if (trialIndex == 2) {
                        if (expectedDirection == 3) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_3("0");
                        }
                    } else if (trialIndex == 3) {
                        if (expectedDirection == 3) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }

                } else {
                    if (trialIndex == 0) {
                        if (expectedDirection == 3) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    } else if (trialIndex == 1) {
                        if (expectedDirection == 3) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_2("0");
                        }
                    } else if (trialIndex == 2) {
                        if (expectedDirection == 3) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_3("0");
                        }
                    } else if (trialIndex == 3) {
                        if (expectedDirection == 3) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }

                trialIndex++;
                if (trialIndex < 4) {
                    setData();
                }
                // Same end-of-test routing as the left branch.
                if (trialIndex == 4) {
                    if (source.equals("1") && position.equals("1")) {
                        intent = new Intent(this, AmslerTestIntroActivity.class);
                        intent.putExtra("from", source);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        finshActivity();
                    }
                }
                break;
            // Same scoring as the left branch, with 2 (up) as the matching code.
            case R.id.buttonUp:
                if (position.equals("0")) {

                    if (trialIndex == 0) {
                        if (expectedDirection == 2) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (trialIndex == 1) {
                        if (expectedDirection == 2) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_2("0");
                        }
                    } else if (trialIndex == 2) {
                        if (expectedDirection == 2) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_3("0");
                        }
                    } else if (trialIndex == 3) {
                        if (expectedDirection == 2) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }

                } else {
                    if (trialIndex == 0) {
                        if (expectedDirection == 2) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    } else if (trialIndex == 1) {
                        if (expectedDirection == 2) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_2("0");
                        }
                    } else if (trialIndex == 2) {
                        if (expectedDirection == 2) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_3("0");
                        }
                    } else if (trialIndex == 3) {
                        if (expectedDirection == 2) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }

                trialIndex++;
                if (trialIndex < 4) {
                    setData();
                }
                if (trialIndex == 4) {
                    if (source.equals("1") && position.equals("1")) {
                        intent = new Intent(this, AmslerTestIntroActivity.class);
                        intent.putExtra("from", source);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        finshActivity();
                    }
                }
                break;
            // Same scoring as the left branch, with 4 (down) as the matching code.
            case R.id.buttonDown:
                if (position.equals("0")) {

                    if (trialIndex == 0) {
                        if (expectedDirection == 4) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_1("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (trialIndex == 1) {
                        if (expectedDirection == 4) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_2("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_2("0");
                        }
                    } else if (trialIndex == 2) {
                        if (expectedDirection == 4) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_3("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_3("0");
                        }
                    } else if (trialIndex == 3) {
                        if (expectedDirection == 4) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_4("1");
                        } else {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }

                } else {
                    if (trialIndex == 0) {
                        if (expectedDirection == 4) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_1("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    } else if (trialIndex == 1) {
                        if (expectedDirection == 4) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_2("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_2("0");
                        }
                    } else if (trialIndex == 2) {
                        if (expectedDirection == 4) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_3("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_3("0");
                        }
                    } else if (trialIndex == 3) {
                        if (expectedDirection == 4) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_4("1");
                        } else {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }

                trialIndex++;
                if (trialIndex < 4) {
                    setData();
                }
                if (trialIndex == 4) {
                    if (source.equals("1") && position.equals("1")) {
                        intent = new Intent(this, AmslerTestIntroActivity.class);
                        intent.putExtra("from", source);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        finshActivity();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends this screen when the flow does not continue to the Amsler test. It hands back result
     * code 1006 with an empty Intent, which a caller that started this activity for a result
     * receives, then applies the back-slide transition.
     */
    private void finshActivity() {
        Intent data = new Intent();
        // Callers must check for 1006 itself; it is neither RESULT_OK nor RESULT_CANCELED.
        setResult(1006, data);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

}
