/*
 * Runs a timed visual field check for one eye: every two seconds it hides a pool of 36 dot images,
 * then either shows one random dot or leaves the screen blank. It records whether the user's
 * response matched the display in result slots 1 to 4 of a static bean on
 * VisualFieldTestIntroIndActivity: rightEyeBean when the "pos" extra is "0", leftEyeBean when it
 * is "1". The timer Runnable, displayImage, the seen-button listener and onClick all share
 * seenCount and currentAnswer, which say which trial is current and whether its dot was shown.
 * displayImage first writes the result that applies if the user does nothing, then rebinds the
 * seen button so a press overwrites it. After the fifth presentation the activity either opens the
 * contrast test intro (from "1", left eye) or finishes with result code 1002.
 */
package com.app.eyepatient.activity.EyeHealthScoreInd.VisualField;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.Tests.ContrastTestIntroActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own click listener: initView registers it on the llMain container, and
 * onClick acts only on the buttonSeen and buttonNotSeen ids, so a click on the container itself
 * falls through the switch and does nothing.
 */
public class VisualFieldTestIndActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout answerLayout;
    Button seenButton;
    TextView resultText;

    /**
     * Each dotN is bound to R.id.imageN in initView. Only the ones added to dotViews are ever
     * hidden or picked for a trial; the rest are only looked up.
     */
    ImageView dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8, dot9,
    dot10, dot11, dot12, dot13, dot14, dot15, dot16,
    dot17, dot18, dot19, dot20, dot21, dot22, dot23, dot24,
    dot25, dot26, dot27, dot28, dot29, dot30, dot31, dot32,
    dot33, dot34, dot35, dot36, dot37, dot38, dot39, dot40,
    dot41, dot42, dot43, dot44, dot45, dot46, dot47, dot48,
    dot49, dot50, dot51, dot52, dot53, dot54, dot55, dot56,
    dot57, dot58, dot59, dot60, dot61, dot62, dot63, dot64;

    String eyeSide,fromSource;
    /**
     * Candidate pool for every trial, filled once in initView. Its insertion order is the index
     * order that random.nextInt draws from, and each trial hides all of them first, so at most one
     * dot from the pool is visible at a time.
     */
    ArrayList<ImageView> dotViews = new ArrayList<>();
    /**
     * Holds exactly 0 and 1, so random.nextInt(2) picks either with even odds. 0 means the chosen
     * dot is shown, and 1 means the trial stays blank.
     */
    ArrayList<Integer> answerValues = new ArrayList<>();


    /**
     * Number of trials begun. displayImage increments it before writing, so its value picks result
     * slot 1 to 4, and a value of 5 marks the end of the test.
     */
    int seenCount = 0;
    /**
     * 0 if the current trial showed its dot, 1 if it showed nothing. displayImage sets it, and the
     * seen listener and onClick read it later to decide what a response means.
     */
    int currentAnswer;

    /**
     * Built with the no-argument constructor while the activity is being created, so it posts to
     * the main looper and the Runnable can change views directly.
     */
    Handler handler = new Handler();
    /**
     * Serves both as the delay before the first trial and as the gap between trials.
     */
    int dotIntervalMillis = 2000;


    /**
     * Binds the views, reads the extras, fills both pools and starts the trial timer. It must run
     * after setContentView, because every lookup goes through findViewById.
     */
    private void initView() {
        LinearLayout containerLayout = findViewById(com.app.eyepatient.R.id.llMain);
        containerLayout.setOnClickListener(this);
        resultText = findViewById(com.app.eyepatient.R.id.textView);

        // "pos" selects the bean: "0" writes rightEyeBean, "1" writes leftEyeBean, and any other
        // value records nothing. A "from" of "1" chains to the contrast test and makes Back go to
        // HomeActivity.
        eyeSide = getIntent().getExtras().getString("pos");
        fromSource = getIntent().getExtras().getString("from");

        dot1 = findViewById(com.app.eyepatient.R.id.image1);
        dot2 = findViewById(com.app.eyepatient.R.id.image2);
        dot3 = findViewById(com.app.eyepatient.R.id.image3);
        dot4 = findViewById(com.app.eyepatient.R.id.image4);
        dot5 = findViewById(com.app.eyepatient.R.id.image5);
        dot6 = findViewById(com.app.eyepatient.R.id.image6);
        dot7 = findViewById(com.app.eyepatient.R.id.image7);
        dot8 = findViewById(com.app.eyepatient.R.id.image8);
        dot9 = findViewById(com.app.eyepatient.R.id.image9);
        dot10 = findViewById(com.app.eyepatient.R.id.image10);
        dot11 = findViewById(com.app.eyepatient.R.id.image11);
        dot12 = findViewById(com.app.eyepatient.R.id.image12);
        dot13 = findViewById(com.app.eyepatient.R.id.image13);
        dot14 = findViewById(com.app.eyepatient.R.id.image14);
        dot15 = findViewById(com.app.eyepatient.R.id.image15);
        dot16 = findViewById(com.app.eyepatient.R.id.image16);

        dot17 = findViewById(com.app.eyepatient.R.id.image17);
        dot18 = findViewById(com.app.eyepatient.R.id.image18);
        dot19 = findViewById(com.app.eyepatient.R.id.image19);
        dot20 = findViewById(com.app.eyepatient.R.id.image20);
        dot21 = findViewById(com.app.eyepatient.R.id.image21);
        dot22 = findViewById(com.app.eyepatient.R.id.image22);
        dot23 = findViewById(com.app.eyepatient.R.id.image23);
        dot24 = findViewById(com.app.eyepatient.R.id.image24);
        dot25 = findViewById(com.app.eyepatient.R.id.image25);
        dot26 = findViewById(com.app.eyepatient.R.id.image26);
        dot27 = findViewById(com.app.eyepatient.R.id.image27);
        dot28 = findViewById(com.app.eyepatient.R.id.image28);
        dot29 = findViewById(com.app.eyepatient.R.id.image29);
        dot30 = findViewById(com.app.eyepatient.R.id.image30);
        dot31 = findViewById(com.app.eyepatient.R.id.image31);
        dot32 = findViewById(com.app.eyepatient.R.id.image32);

        dot33 = findViewById(com.app.eyepatient.R.id.image33);
        dot34 = findViewById(com.app.eyepatient.R.id.image34);
        dot35 = findViewById(com.app.eyepatient.R.id.image35);
        dot36 = findViewById(com.app.eyepatient.R.id.image36);
        dot37 = findViewById(com.app.eyepatient.R.id.image37);
        dot38 = findViewById(com.app.eyepatient.R.id.image38);
        dot39 = findViewById(com.app.eyepatient.R.id.image39);
        dot40 = findViewById(com.app.eyepatient.R.id.image40);
        dot41 = findViewById(com.app.eyepatient.R.id.image41);
        dot42 = findViewById(com.app.eyepatient.R.id.image42);
        dot43 = findViewById(com.app.eyepatient.R.id.image43);
        dot44 = findViewById(com.app.eyepatient.R.id.image44);
        dot45 = findViewById(com.app.eyepatient.R.id.image45);
        dot46 = findViewById(com.app.eyepatient.R.id.image46);
        dot47 = findViewById(com.app.eyepatient.R.id.image47);
        dot48 = findViewById(com.app.eyepatient.R.id.image48);

        dot49 = findViewById(com.app.eyepatient.R.id.image49);
        dot50 = findViewById(com.app.eyepatient.R.id.image50);
        dot51 = findViewById(com.app.eyepatient.R.id.image51);
        dot52 = findViewById(com.app.eyepatient.R.id.image52);
        dot53 = findViewById(com.app.eyepatient.R.id.image53);
        dot54 = findViewById(com.app.eyepatient.R.id.image54);
        dot55 = findViewById(com.app.eyepatient.R.id.image55);
        dot56 = findViewById(com.app.eyepatient.R.id.image56);
        dot57 = findViewById(com.app.eyepatient.R.id.image57);
        dot58 = findViewById(com.app.eyepatient.R.id.image58);
        dot59 = findViewById(com.app.eyepatient.R.id.image59);
        dot60 = findViewById(com.app.eyepatient.R.id.image60);

        dot61 = findViewById(com.app.eyepatient.R.id.image61);
        dot62 = findViewById(com.app.eyepatient.R.id.image62);
        dot63 = findViewById(com.app.eyepatient.R.id.image63);
        dot64 = findViewById(com.app.eyepatient.R.id.image64);


        // The two possible outcomes of a trial, drawn again on every displayImage call.
        answerValues.add(0);
        answerValues.add(1);

        // This local variable shadows the resultText field, so the field keeps pointing at
        // R.id.textView and only textView1's text is set here.
        TextView resultText = findViewById(com.app.eyepatient.R.id.textView1);
        resultText.setText("\u2022");

        seenButton = findViewById(com.app.eyepatient.R.id.buttonSeen);


        // Of the 64 dots, 28 never enter the pool, for example 4, 8 and 12 to 17. A dot added or
        // removed here changes the set of places a trial can use.
        dotViews.add(dot1);
        dotViews.add(dot2);
        dotViews.add(dot3);

        dotViews.add(dot5);
        dotViews.add(dot6);
        dotViews.add(dot7);

        dotViews.add(dot9);
        dotViews.add(dot10);
        dotViews.add(dot11);

        dotViews.add(dot18);
        dotViews.add(dot19);
        dotViews.add(dot20);
        dotViews.add(dot22);
        dotViews.add(dot23);
        dotViews.add(dot24);

        dotViews.add(dot26);
        dotViews.add(dot27);
        dotViews.add(dot28);

        dotViews.add(dot37);
        dotViews.add(dot38);
        dotViews.add(dot39);
        dotViews.add(dot41);
        dotViews.add(dot42);
        dotViews.add(dot43);
        dotViews.add(dot45);
        dotViews.add(dot46);
        dotViews.add(dot47);

        dotViews.add(dot54);
        dotViews.add(dot55);
        dotViews.add(dot56);
        dotViews.add(dot58);
        dotViews.add(dot59);
        dotViews.add(dot60);
        dotViews.add(dot62);
        dotViews.add(dot63);
        dotViews.add(dot64);


        // The first run comes 2000 ms after initView, and each run posts itself again, so trials
        // start roughly every 2 s while the activity is alive.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the whole pool first removes the previous trial's dot, even when the
                // new trial turns out blank.
                for (int i = 0; i < dotViews.size(); i++) {
                    dotViews.get(i).setVisibility(View.INVISIBLE);
                }
                Random random = new Random();
                // A dot is drawn on every tick, including the one that ends the test, where it
                // goes unused.
                ImageView dotView = dotViews.get(random.nextInt(dotViews.size()));
                // Trace: ticks at 2, 4, 6, 8 and 10 s run trials 1 to 5 as seenCount goes from 0
                // to 5. Trial 5 is shown but stored in no slot. At 12 s seenCount is 5 and the
                // else branch finishes, unless displayImage already moved to the contrast test at
                // 10 s.
                if(seenCount<5)
                displayImage(dotView);
                else {
                    // Removes every pending post on this handler, so the Runnable's scheduled next
                    // run is dropped before the activity finishes.
                    handler.removeCallbacksAndMessages(null);
                    Intent intent = new Intent();
                    // The caller receives result code 1002 with an empty Intent. The scores do not
                    // travel in it; they are already stored in the static beans.
                    setResult(1002, intent);
                    finish();
                    overridePendingTransition(com.app.eyepatient.R.anim.slide_out_back, com.app.eyepatient.R.anim.slide_in_back);

                }

                // Posting again at the end of run is what keeps the cycle going. The line comes
                // after the if/else, so it runs on both paths.
                handler.postDelayed(this, dotIntervalMillis);
            }
        }, dotIntervalMillis);
    }

    /**
     * Starts one trial on the given dot. It draws whether the dot is shown, advances seenCount,
     * stores the no-response outcome for that slot, handles the fifth-trial exit and rebinds the
     * seen button to this trial. It is called from the timer and from both onClick cases.
     */
    private void displayImage(ImageView dotView) {

        Random random = new Random();
        // With answerValues holding {0, 1}, this is a coin flip between showing the dot and
        // showing nothing.
        currentAnswer = answerValues.get(random.nextInt(answerValues.size()));
        if (currentAnswer == 0)
            dotView.setVisibility(View.VISIBLE);
        else
            dotView.setVisibility(View.INVISIBLE);

        // Incremented before the writes below, so the first call stores into slot 1 and the fifth
        // call matches no slot.
        seenCount++;


        // This stores the outcome that applies if the user never presses: a shown dot stores "0"
        // and a blank trial stores "1". The seen listener below overwrites the same slot if the
        // user presses.
        if (eyeSide.equals("0")) {

            if(seenCount == 1){
                if (currentAnswer == 0) {
                    VisualFieldTestIntroIndActivity.rightEyeBean.setResult_1("0");
                } else {
                    VisualFieldTestIntroIndActivity.rightEyeBean.setResult_1("1");
                }
            }else if(seenCount == 2){

                if (currentAnswer == 0) {
                    VisualFieldTestIntroIndActivity.rightEyeBean.setResult_2("0");
                } else {
                    VisualFieldTestIntroIndActivity.rightEyeBean.setResult_2("1");
                }
            }else if(seenCount == 3){

                if (currentAnswer == 0) {
                    VisualFieldTestIntroIndActivity.rightEyeBean.setResult_3("0");
                } else {
                    VisualFieldTestIntroIndActivity.rightEyeBean.setResult_3("1");
                }
            }else if(seenCount == 4){

                if (currentAnswer == 0) {
                    VisualFieldTestIntroIndActivity.rightEyeBean.setResult_4("0");
                } else {
                    VisualFieldTestIntroIndActivity.rightEyeBean.setResult_4("1");
                }
            }
        }

        // Same default mapping into leftEyeBean. The two eye checks are separate ifs, so a "pos"
        // that is neither "0" nor "1" records nothing.
        if (eyeSide.equals("1")) {

            if(seenCount == 1){
                if (currentAnswer == 0) {
                    VisualFieldTestIntroIndActivity.leftEyeBean.setResult_1("0");
                } else {
                    VisualFieldTestIntroIndActivity.leftEyeBean.setResult_1("1");
                }
            }else if(seenCount == 2){

                if (currentAnswer == 0) {
                    VisualFieldTestIntroIndActivity.leftEyeBean.setResult_2("0");
                } else {
                    VisualFieldTestIntroIndActivity.leftEyeBean.setResult_2("1");
                }
            }else if(seenCount == 3){

                if (currentAnswer == 0) {
                    VisualFieldTestIntroIndActivity.leftEyeBean.setResult_3("0");
                } else {
                    VisualFieldTestIntroIndActivity.leftEyeBean.setResult_3("1");
                }
            }else if(seenCount == 4){

                if (currentAnswer == 0) {
                    VisualFieldTestIntroIndActivity.leftEyeBean.setResult_4("0");
                } else {
                    VisualFieldTestIntroIndActivity.leftEyeBean.setResult_4("1");
                }
            }
        }

        // Only the from "1", left-eye combination leaves here, on the fifth trial. Every other
        // combination lets the fifth trial run and is finished by the timer's else branch on the
        // next tick.
        if(seenCount == 5){
            if(fromSource.equals("1")){
                if(eyeSide.equals("1")){

                    // Cancelling first keeps the pending timer post from running again after this
                    // activity has handed off to the contrast test.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }

                    // Forwards the same "from" value so the next screen receives the flow flag
                    // unchanged.
                    Intent intent = new Intent(VisualFieldTestIndActivity.this, ContrastTestIntroActivity.class);
                    intent.putExtra("from",fromSource);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(com.app.eyepatient.R.anim.slide_in, com.app.eyepatient.R.anim.slide_out);

                }
            }
        }


        // Setting a new listener replaces the previous trial's listener, so a press always applies
        // to the current seenCount and currentAnswer. A press reverses the default: shown gives
        // "1" and blank gives "0". Combined with the default, a slot holds "1" exactly when the
        // response matched the display. Repeated presses rewrite the same value, and a press
        // during trial 5 matches no slot and stores nothing.
        seenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Right eye: pressing seen on a shown dot stores "1", and on a blank trial stores
                // "0".
                if (eyeSide.equals("0")) {

                    if(seenCount == 1){
                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_1("1");
                        } else {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_1("0");
                        }
                    }else if(seenCount == 2){

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_2("1");
                        } else {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_2("0");
                        }
                    }else if(seenCount == 3){

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_3("1");
                        } else {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_3("0");
                        }
                    }else if(seenCount == 4){

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_4("1");
                        } else {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_4("0");
                        }
                    }
                }

                // Left eye, with the same reversed mapping into leftEyeBean.
                if (eyeSide.equals("1")) {

                    if(seenCount == 1){
                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_1("1");
                        } else {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_1("0");
                        }
                    }else if(seenCount == 2){

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_2("1");
                        } else {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_2("0");
                        }
                    }else if(seenCount == 3){

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_3("1");
                        } else {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_3("0");
                        }
                    }else if(seenCount == 4){

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_4("1");
                        } else {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }

            }
        });
    }


    /**
     * super.onBackPressed already finishes the activity. When "from" is "1", HomeActivity is
     * started as the root of a fresh task, so Back does not return through the earlier test
     * screens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(fromSource.equals("1")){
            Intent intent = new Intent(activity, HomeActivity.class);
            // Used together, CLEAR_TASK and NEW_TASK clear the existing task and start
            // HomeActivity in it alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(com.app.eyepatient.R.anim.slide_out_back, com.app.eyepatient.R.anim.slide_in_back);
    }

    /**
     * Handles the two answer button ids. Each case hides the pool, advances seenCount and starts
     * the next trial through displayImage, then stores the response for the slot seenCount now
     * points at. A slot gets "1" when the answer matched the display.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {


            // The answer row is disabled and dimmed before the next trial is prepared.
            case com.app.eyepatient.R.id.buttonSeen:
                answerLayout.setEnabled(false);
                answerLayout.setAlpha(0.5f);
                for (int i = 0; i < dotViews.size(); i++) {
                    dotViews.get(i).setVisibility(View.INVISIBLE);
                }

                Random random1 = new Random();
                ImageView dotView1 = dotViews.get(random1.nextInt(dotViews.size()));
                // displayImage also increments seenCount. From 0, a click leaves it at 2, and the
                // block below then writes slot 2 for the dot that displayImage just chose.
                seenCount++;
                // This threshold is 4, while the timer's is 5, so the button path stops one count
                // earlier and finishes with the same 1002 result.
                if (seenCount < 4) {
                    displayImage(dotView1);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    Intent intent = new Intent();
                    setResult(1002, intent);
                    finish();
                    overridePendingTransition(com.app.eyepatient.R.anim.slide_out_back, com.app.eyepatient.R.anim.slide_in_back);

                }


                // Same reversed mapping as the seen listener: a shown dot stores "1" and a blank
                // trial stores "0".
                if (eyeSide.equals("0")) {

                    if (seenCount == 1) {
                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_1("1");
                        } else {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (seenCount == 2) {

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_2("1");
                        } else {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_2("0");
                        }
                    } else if (seenCount == 3) {

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_3("1");
                        } else {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_3("0");
                        }
                    } else if (seenCount == 4) {

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_4("1");
                        } else {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_4("0");
                        }
                    }
                }

                if (eyeSide.equals("1")) {

                    if (seenCount == 1) {
                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_1("1");
                        } else {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_1("0");
                        }
                    } else if (seenCount == 2) {

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_2("1");
                        } else {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_2("0");
                        }
                    } else if (seenCount == 3) {

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_3("1");
                        } else {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_3("0");
                        }
                    } else if (seenCount == 4) {

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_4("1");
                        } else {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }

                // When seenCount reaches 4 on this path, the else branch above has already called
                // setResult and finish. This block then also starts ContrastTestIntroActivity for
                // from "1" on the left eye.
                if (seenCount == 4) {
                    if (fromSource.equals("1")) {
                        if (eyeSide.equals("1")) {
                            Intent intentNextPatidenttest = new Intent(VisualFieldTestIndActivity.this, ContrastTestIntroActivity.class);
                            intentNextPatidenttest.putExtra("from", fromSource);
                            startActivity(intentNextPatidenttest);
                            finish();
                            overridePendingTransition(com.app.eyepatient.R.anim.slide_in, com.app.eyepatient.R.anim.slide_out);

                        }
                    }
                }
                break;

            // Mirrors the buttonSeen case step for step, except that the stored values follow the
            // not-seen mapping.
            case com.app.eyepatient.R.id.buttonNotSeen:
                answerLayout.setEnabled(false);
                answerLayout.setAlpha(0.5f);
                for (int i = 0; i < dotViews.size(); i++) {
                    dotViews.get(i).setVisibility(View.INVISIBLE);
                }

                Random random = new Random();
                ImageView dotView = dotViews.get(random.nextInt(dotViews.size()));
                seenCount++;
                if (seenCount < 4) {
                    displayImage(dotView);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    Intent intent = new Intent();
                    setResult(1002, intent);
                    finish();
                    overridePendingTransition(com.app.eyepatient.R.anim.slide_out_back, com.app.eyepatient.R.anim.slide_in_back);

                }

                // Not seen on a shown dot stores "0", and on a blank trial stores "1". This is the
                // same mapping displayImage uses for no response.
                if (eyeSide.equals("0")) {

                    if (seenCount == 1) {
                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_1("0");
                        } else {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_1("1");
                        }
                    } else if (seenCount == 2) {

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_2("0");
                        } else {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_2("1");
                        }
                    } else if (seenCount == 3) {

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_3("0");
                        } else {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_3("1");
                        }
                    } else if (seenCount == 4) {

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_4("0");
                        } else {
                            VisualFieldTestIntroIndActivity.rightEyeBean.setResult_4("1");
                        }
                    }
                }

                if (eyeSide.equals("1")) {

                    if (seenCount == 1) {
                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_1("0");
                        } else {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_1("1");
                        }
                    } else if (seenCount == 2) {

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_2("0");
                        } else {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_2("1");
                        }
                    } else if (seenCount == 3) {

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_3("0");
                        } else {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_3("1");
                        }
                    } else if (seenCount == 4) {

                        if (currentAnswer == 0) {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_4("0");
                        } else {
                            VisualFieldTestIntroIndActivity.leftEyeBean.setResult_4("1");
                        }
                    }
                }

                if (seenCount == 4) {
                    if (fromSource.equals("1")) {
                        if (eyeSide.equals("1")) {
                            Intent intentNextPatidenttest = new Intent(VisualFieldTestIndActivity.this, ContrastTestIntroActivity.class);
                            intentNextPatidenttest.putExtra("from", fromSource);
                            startActivity(intentNextPatidenttest);
                            finish();
                            overridePendingTransition(com.app.eyepatient.R.anim.slide_in, com.app.eyepatient.R.anim.slide_out);

                        }
                    }
                }
                break;
        }
    }

    /**
     * Inflates the test layout, tints the status bar and then calls initView, which also starts
     * the trial timer.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.app.eyepatient.R.layout.activity_visual_field_test);


        // setStatusBarColor exists from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // the window to paint that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(com.app.eyepatient.R.color.white));
        }
        // Called last because it looks up views in the layout set above. The first trial appears
        // about 2 s after this call.
        initView();


    }

    /**
     * Only delegates to the superclass. The trial timer is not stopped or restarted here.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only delegates to the superclass. The timer is started once in initView, not in onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();

    }
}
