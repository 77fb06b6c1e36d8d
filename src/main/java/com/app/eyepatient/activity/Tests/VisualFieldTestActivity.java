/*
 * Runs a timed visual-field check in which, every two seconds, a handler loop hides a fixed set of
 * 36 grid cells, picks one at random and passes it to displayImage, which either shows it or
 * leaves it hidden. Each trial writes a default value into slot 1–4 of rightEyeBean or
 * leftEyeBean on VisualFieldTestIntroActivity, chosen by the "pos" extra. A tap on the seen
 * button then overwrites that slot with the opposite value. The timer, displayImage and onClick
 * all share shownCount, stimulusChoice and the candidate list, so they advance one common trial
 * counter. The activity ends by returning result code 1002 or, when "from" and "pos" are both "1",
 * by moving on to ContrastTestIntroActivity.
 */
package com.app.eyepatient.activity.Tests;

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

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own click listener. initView registers it on the main layout, and onClick
 * reacts only to the two response-button ids, so a click on the layout itself passes through the
 * switch without effect.
 */
public class VisualFieldTestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All 64 grid cells are bound by matching image ids in initView. Only the 36 copied into
     * candidateImages ever have their visibility changed by this class.
     */
    ImageView gridImage9, gridImage61, gridImage10, gridImage62, gridImage11, gridImage63, gridImage12, gridImage64, gridImage13, gridImage14, gridImage15, gridImage16, gridImage17, gridImage18, gridImage19, gridImage20, gridImage21, gridImage22, gridImage23, gridImage24, gridImage25, gridImage26, gridImage27, gridImage28, gridImage29, gridImage30, gridImage31, gridImage32, gridImage33, gridImage34, gridImage35, gridImage36, gridImage37, gridImage38, gridImage39, gridImage40, gridImage41, gridImage42, gridImage48, gridImage43, gridImage44, gridImage45, gridImage46, gridImage47;
    ImageView gridImage49, gridImage50, gridImage51, gridImage52, gridImage53, gridImage54, gridImage55, gridImage56, gridImage57, gridImage58, gridImage59, gridImage60, gridImage1, gridImage2, gridImage3, gridImage4, gridImage5, gridImage6, gridImage7, gridImage8;
    LinearLayout responseBar;
    Button seenButton;
    /**
     * These are the cells a trial can use, filled once in initView. Every trial first hides all of
     * them, so at most one candidate is visible at a time.
     */
    ArrayList<ImageView> candidateImages = new ArrayList<>();
    /**
     * This holds 0 and 1. A random element gives an even chance between showing the chosen cell
     * (0) and leaving every cell hidden (1).
     */
    ArrayList<Integer> choiceValues = new ArrayList<>();
    /**
     * This is the outcome of the latest trial. The seen-button listener reads it at tap time to
     * decide which value to record.
     */
    int stimulusChoice;
    TextView statusText;
    /**
     * This comes from the "pos" extra: "0" routes results to rightEyeBean and "1" to
     * leftEyeBean. Any other value records nothing.
     */
    String eyePosition;
    /**
     * This comes from the "from" extra. The value "1" enables the hand-off to the contrast test
     * and the return to HomeActivity on back.
     */
    String sourceScreen;
    /**
     * The Handler is created together with the activity on the main thread, so its runnables run
     * on the UI thread. removeCallbacksAndMessages(null) drops every pending post at once.
     */
    Handler hideHandler = new Handler();
    /**
     * This is the trial counter, raised by displayImage and by both response cases in onClick.
     * Result slots are chosen by its value after the increment, so counts 1 to 4 map to result_1
     * to result_4.
     */
    int shownCount = 0;
    /**
     * This is the delay before the first trial and between later trials.
     */
    int intervalMillis = 2000;

    /**
     * This looks up views and starts the trial timer. It must run after setContentView, which
     * onCreate guarantees, or every findViewById returns null.
     */
    private void initView() {
        LinearLayout mainLayout = findViewById(R.id.llMain);
        mainLayout.setOnClickListener(this);
        statusText = findViewById(R.id.textView);
        // Both extras must be present. They are later compared with equals, so a missing value
        // would be null and fail at the first comparison.
        eyePosition = getIntent().getExtras().getString("pos");
        sourceScreen = getIntent().getExtras().getString("from");

        //gridImages
        gridImage1 = findViewById(R.id.image1);
        gridImage2 = findViewById(R.id.image2);
        gridImage3 = findViewById(R.id.image3);
        gridImage4 = findViewById(R.id.image4);
        gridImage5 = findViewById(R.id.image5);
        gridImage6 = findViewById(R.id.image6);
        gridImage7 = findViewById(R.id.image7);
        gridImage8 = findViewById(R.id.image8);
        gridImage9 = findViewById(R.id.image9);
        gridImage10 = findViewById(R.id.image10);
        gridImage11 = findViewById(R.id.image11);
        gridImage12 = findViewById(R.id.image12);
        gridImage13 = findViewById(R.id.image13);
        gridImage14 = findViewById(R.id.image14);
        gridImage15 = findViewById(R.id.image15);
        gridImage16 = findViewById(R.id.image16);
        gridImage17 = findViewById(R.id.image17);
        gridImage18 = findViewById(R.id.image18);
        gridImage19 = findViewById(R.id.image19);
        gridImage20 = findViewById(R.id.image20);
        gridImage21 = findViewById(R.id.image21);
        gridImage22 = findViewById(R.id.image22);
        gridImage23 = findViewById(R.id.image23);
        gridImage24 = findViewById(R.id.image24);
        gridImage25 = findViewById(R.id.image25);
        gridImage26 = findViewById(R.id.image26);
        gridImage27 = findViewById(R.id.image27);
        gridImage28 = findViewById(R.id.image28);
        gridImage29 = findViewById(R.id.image29);
        gridImage30 = findViewById(R.id.image30);
        gridImage31 = findViewById(R.id.image31);
        gridImage32 = findViewById(R.id.image32);
        gridImage33 = findViewById(R.id.image33);
        gridImage34 = findViewById(R.id.image34);
        gridImage35 = findViewById(R.id.image35);
        gridImage36 = findViewById(R.id.image36);
        gridImage37 = findViewById(R.id.image37);
        gridImage38 = findViewById(R.id.image38);
        gridImage39 = findViewById(R.id.image39);
        gridImage40 = findViewById(R.id.image40);
        gridImage41 = findViewById(R.id.image41);
        gridImage42 = findViewById(R.id.image42);
        gridImage43 = findViewById(R.id.image43);
        gridImage44 = findViewById(R.id.image44);
        gridImage45 = findViewById(R.id.image45);
        gridImage46 = findViewById(R.id.image46);
        gridImage47 = findViewById(R.id.image47);
        gridImage48 = findViewById(R.id.image48);
        gridImage49 = findViewById(R.id.image49);
        gridImage50 = findViewById(R.id.image50);
        gridImage51 = findViewById(R.id.image51);
        gridImage52 = findViewById(R.id.image52);
        gridImage53 = findViewById(R.id.image53);
        gridImage54 = findViewById(R.id.image54);
        gridImage55 = findViewById(R.id.image55);
        gridImage56 = findViewById(R.id.image56);
        gridImage57 = findViewById(R.id.image57);
        gridImage58 = findViewById(R.id.image58);
        gridImage59 = findViewById(R.id.image59);
        gridImage60 = findViewById(R.id.image60);
        gridImage61 = findViewById(R.id.image61);
        gridImage62 = findViewById(R.id.image62);
        gridImage63 = findViewById(R.id.image63);
        gridImage64 = findViewById(R.id.image64);
        // The order matters because displayImage treats 0 as show the cell and 1 as keep it
        // hidden.
        choiceValues.add(0);
        choiceValues.add(1);

        TextView textView = findViewById(R.id.textView1);
        // The empty-string concatenation turns the char into a String. Without it the char would
        // widen to int and select the setText overload that takes a resource id.
        textView.setText("" + (char) 8226);
        seenButton = findViewById(R.id.buttonSeen);
        // This adds 36 cells: 18 with ids from 1 to 28 and 18 with ids from 37 to 64. Ids left
        // out, such as 4, 8 or 29 to 36, are never shown as stimuli.
        candidateImages.add(gridImage1);
        candidateImages.add(gridImage2);
        candidateImages.add(gridImage3);
        candidateImages.add(gridImage5);
        candidateImages.add(gridImage6);
        candidateImages.add(gridImage7);
        candidateImages.add(gridImage9);
        candidateImages.add(gridImage10);
        candidateImages.add(gridImage11);
        candidateImages.add(gridImage18);
        candidateImages.add(gridImage19);
        candidateImages.add(gridImage20);
        candidateImages.add(gridImage22);
        candidateImages.add(gridImage23);
        candidateImages.add(gridImage24);
        candidateImages.add(gridImage26);
        candidateImages.add(gridImage27);
        candidateImages.add(gridImage28);
        candidateImages.add(gridImage37);
        candidateImages.add(gridImage38);
        candidateImages.add(gridImage39);
        candidateImages.add(gridImage41);
        candidateImages.add(gridImage42);
        candidateImages.add(gridImage43);
        candidateImages.add(gridImage45);
        candidateImages.add(gridImage46);
        candidateImages.add(gridImage47);
        candidateImages.add(gridImage54);
        candidateImages.add(gridImage55);
        candidateImages.add(gridImage56);
        candidateImages.add(gridImage58);
        candidateImages.add(gridImage59);
        candidateImages.add(gridImage60);
        candidateImages.add(gridImage62);
        candidateImages.add(gridImage63);
        candidateImages.add(gridImage64);

        // The first run fires after intervalMillis. Each run then posts itself again with the same
        // delay, which yields one trial per two seconds.
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int i;
                // Hiding every candidate first clears the cell shown by the previous trial before
                // a new one is chosen.
                for (i = 0; i < candidateImages.size(); i++) {
                    candidateImages.get(i).setVisibility(View.INVISIBLE);
                }
                Random random = new Random();
                // nextInt(size) returns 0 to 35 for the 36 entries, so every candidate can be
                // drawn. The list is never empty here because it was filled just above.
                ImageView selected = candidateImages.get(random.nextInt(candidateImages.size()));


                // While the counter is below 5, a new trial runs. Once it reaches 5 or more,
                // pending posts are cleared and the caller receives code 1002 with an empty
                // intent.
                if (shownCount < 5) {
                    displayImage(selected);
                } else {
                    hideHandler.removeCallbacksAndMessages(null);
                    Intent returnIntent = new Intent();
                    setResult(1002, returnIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                hideHandler.postDelayed(this, intervalMillis);
            }
        }, intervalMillis);

    }


    /**
     * This runs one trial on the given cell and stores the value used when no tap follows. For
     * example, with stimulusChoice 0, count 2 and pos "0", the cell becomes visible and
     * rightEyeBean result_2 is "0"; a later seen tap changes it to "1".
     */
    private void displayImage(ImageView imageView) {
        Random random = new Random();
        // This draws a random element from choiceValues, giving 0 or 1 with equal chance.
        stimulusChoice = choiceValues.get(random.nextInt(choiceValues.size()));

        // With 1 the chosen cell stays hidden. The loop in the caller has already hidden every
        // candidate, so nothing is visible on that trial.
        if (stimulusChoice == 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);

        }

        // The counter is raised before recording so the first trial writes slot 1. When the count
        // reaches 5, none of the branches below match, so no slot is written for that trial.
        shownCount++;

        // The default values are "0" for a visible cell and "1" for a hidden one, stored in the
        // slot that matches the current count.
        if (eyePosition.equals("0")) {
            if (shownCount ==1){
                if (stimulusChoice == 0){
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_1("0");
                }else {
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_1("1");
                }
            }else if(shownCount ==2){
                if (stimulusChoice == 0){
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_2("0");
                }else {
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_2("1");
                }
            }else if(shownCount ==3){
                if (stimulusChoice == 0){
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_3("0");
                }else {
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_3("1");
                }
            }else if(shownCount ==4){
                if (stimulusChoice == 0){
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_4("0");
                }else {
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_4("1");
                }
            }

        }
        // This is the same mapping as above, applied to the left-eye bean when pos is "1".
        if (eyePosition.equals("1")) {
            if (shownCount ==1){
                if (stimulusChoice == 0){
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_1("0");
                }else {
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_1("1");
                }
            }else if(shownCount ==2){
                if (stimulusChoice == 0){
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_2("0");
                }else {
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_2("1");
                }
            }else if(shownCount ==3){
                if (stimulusChoice == 0){
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_3("0");
                }else {
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_3("1");
                }
            }else if(shownCount ==4){
                if (stimulusChoice == 0){
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_4("0");
                }else {
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_4("1");
                }
            }
        }
        // This applies only to the fifth trial in the left-eye flow entered with from "1". The
        // timer is cancelled before finish so no queued run fires afterwards.
        // ContrastTestIntroActivity then opens with the same "from" value.
        if (shownCount == 5 && sourceScreen.equals("1") && eyePosition.equals("1")) {
            if (hideHandler != null) {
                hideHandler.removeCallbacksAndMessages(null);
            }
            Intent intent = new Intent(VisualFieldTestActivity.this, ContrastTestIntroActivity.class);
            intent.putExtra("from", sourceScreen);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        // A new listener replaces the previous one on every trial. It reads shownCount and
        // stimulusChoice when the tap happens, so a tap always applies to the current trial, and
        // repeated taps rewrite the same value.
        seenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This inverts the default: "1" for a visible cell and "0" for a hidden one. A
                // slot therefore ends as "1" when the response matched the stimulus, either
                // visible with a tap or hidden without one.
                if (eyePosition.equals("0")) {
                    if (shownCount ==1){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_1("1");
                        }else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    }else if(shownCount ==2){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_2("1");
                        }else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_2("0");
                        }
                    }else if(shownCount ==3){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_3("1");
                        }else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_3("0");
                        }
                    }else if(shownCount ==4){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_4("1");
                        }else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }
                }
                // This is the left-eye counterpart of the inverted mapping, used when pos is "1".
                if (eyePosition.equals("1")) {
                    if (shownCount ==1){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_1("1");
                        }else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    }else if(shownCount ==2){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_2("1");
                        }else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_2("0");
                        }
                    }else if(shownCount ==3){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_3("1");
                        }else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_3("0");
                        }
                    }else if(shownCount ==4){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_4("1");
                        }else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sourceScreen.equals("1")) {
            Intent intent = new Intent(activity, HomeActivity.class);
            // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, so
            // HomeActivity becomes the only one left.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        // Only the two response ids are handled. Any other view id, including the main layout's,
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.buttonNotSeen:
                Intent intent;
            /* disable touch */
                responseBar.setEnabled(false);
                // The response bar is dimmed to half opacity while input is switched off.
                responseBar.setAlpha(0.5f);

                int i;
                for (i = 0; i < candidateImages.size(); i++) {
                    candidateImages.get(i).setVisibility(View.INVISIBLE);
                }
                Random random = new Random();
                ImageView selected = candidateImages.get(random.nextInt(candidateImages.size()));
                // The counter is raised before the check. Below 4 a new random trial is shown
                // through displayImage; otherwise pending posts are cleared and the caller gets
                // result 1002.
                shownCount++;
                if (shownCount < 4) {
                    displayImage(selected);
                } else {
                    hideHandler.removeCallbacksAndMessages(null);
                    Intent returnIntent = new Intent();
                    setResult(1002, returnIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }

                // The not-seen response records the same values as the no-tap default: "0" for a
                // visible cell and "1" for a hidden one, in the slot for the current count.
                if (eyePosition.equals("0")) {
                    if (shownCount ==1){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_1("0");
                        }else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_1("1");
                        }
                    }else if(shownCount ==2){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_2("0");
                        }else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_2("1");
                        }
                    }else if(shownCount ==3){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_3("0");
                        }else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_3("1");
                        }
                    }else if(shownCount ==4){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_4("0");
                        }else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_4("1");
                        }
                    }
                }
                if (eyePosition.equals("1")) {
                    if (shownCount ==1){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_1("0");
                        }else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_1("1");
                        }
                    }else if(shownCount ==2){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_2("0");
                        }else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_2("1");
                        }
                    }else if(shownCount ==3){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_3("0");
                        }else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_3("1");
                        }
                    }else if(shownCount ==4){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_4("0");
                        }else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_4("1");
                        }
                    }
                }
                // The contrast test opens only when the count is exactly 4 in the left-eye flow
                // entered with from "1". In every other case the return ends the handler, so the
                // break below is reached only after navigating.
                if (shownCount == 4 && sourceScreen.equals("1") && eyePosition.equals("1")) {
                    intent = new Intent(VisualFieldTestActivity.this, ContrastTestIntroActivity.class);
                } else {
                    return;
                }
                intent.putExtra("from", sourceScreen);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // The seen response follows the same steps as not-seen but stores the inverted values,
            // like the seen-button listener in displayImage.
            case R.id.buttonSeen:
            /* disable touch */
                responseBar.setEnabled(false);
                responseBar.setAlpha(0.5f);

                int j;
                for (j = 0; j < candidateImages.size(); j++) {
                    candidateImages.get(j).setVisibility(View.INVISIBLE);
                }
                Random random1 = new Random();
                ImageView selected1 = candidateImages.get(random1.nextInt(candidateImages.size()));
                shownCount++;
                if (shownCount < 4) {
                    displayImage(selected1);
                } else {
                    hideHandler.removeCallbacksAndMessages(null);
                    Intent returnIntent = new Intent();
                    setResult(1002, returnIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                // A visible cell records "1" and a hidden one "0", so agreement between the tap
                // and the stimulus scores "1".
                if (eyePosition.equals("0")) {
                    if (shownCount ==1){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_1("1");
                        }else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    }else if(shownCount ==2){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_2("1");
                        }else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_2("0");
                        }
                    }else if(shownCount ==3){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_3("1");
                        }else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_3("0");
                        }
                    }else if(shownCount ==4){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_4("1");
                        }else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }
                }
                if (eyePosition.equals("1")) {
                    if (shownCount ==1){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_1("1");
                        }else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_1("0");
                        }
                    }else if(shownCount ==2){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_2("1");
                        }else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_2("0");
                        }
                    }else if(shownCount ==3){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_3("1");
                        }else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_3("0");
                        }
                    }else if(shownCount ==4){
                        if (stimulusChoice == 0){
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_4("1");
                        }else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_4("0");
                        }
                    }
                }
                // This uses the same hand-off rule as the not-seen case: count 4, from "1" and pos
                // "1". Anything else returns without navigating.
                if (shownCount == 4 && sourceScreen.equals("1") && eyePosition.equals("1")) {
                    intent = new Intent(VisualFieldTestActivity.this, ContrastTestIntroActivity.class);
                } else {
                    return;
                }

                intent.putExtra("from", sourceScreen);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_field_test);
        // The Lollipop check is needed because setStatusBarColor is only available from API 21.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for that colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        initView();

    }

    /**
     * This only calls the superclass. Nothing here pauses or restarts the trial timer, so its
     * posts keep running across pause and resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onStart() {
        super.onStart();

    }


}
