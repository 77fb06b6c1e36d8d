/*
 * Runs a timed visual-field trial screen in which a dot appears, or is held back, at a random one
 * of 36 grid positions and the patient reports whether it was seen. A repeating 5.5-second handler
 * task starts each trial and calls displayImage. displayImage draws whether the dot is shown,
 * writes a default result for that step into the shared static bean chosen by "pos", and then
 * enables the answer buttons after 3 seconds. A "seen" click overwrites that step's result. After
 * the fifth trial the screen either finishes with result code 1002 or, when "from" and "pos" are
 * both "1", moves on to ContrastTestIntroActivity.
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

public class VisualFieldTestTempActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All 64 views are looked up in initView, but only the subset copied into imageViews is ever
     * shown or hidden by the trials.
     */
    ImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;
    ImageView image10, image11, image12, image13, image14, image15, image16, image17;
    ImageView image18, image19, image20, image21, image22, image23, image24, image25;
    ImageView image26, image27, image28, image29, image30, image31, image32, image33;
    ImageView image34, image35, image36, image37, image38, image39, image40, image41;
    ImageView image42, image48, image43, image44, image45, image46, image47, image49;
    ImageView image50, image51, image52, image53, image54, image55, image56, image57;
    ImageView image58, image59, image60, image61, image62, image63, image64;

    Button seenButton;
    Button notSeenButton;
    /**
     * Read from the intent extra "pos". "0" writes results to rightEyeBean and "1" writes them to
     * leftEyeBean; any other value records nothing.
     */
    String pos;
    /**
     * Read from the intent extra "from". "1" chains this screen into the contrast test and makes
     * Back return to HomeActivity.
     */
    String from;
    /**
     * Counts trials started. It is shared by the timer task, displayImage and both click paths,
     * and its value selects which setResult_N slot (1 to 4) is written.
     */
    int stepCount = 0;
    /**
     * Outcome of the latest draw in displayImage: 0 means the dot was made visible and 1 means it
     * stayed hidden. Click handlers read it at click time, so they always judge the answer against
     * the most recent trial.
     */
    int choice;
    ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * Holds exactly 0 and 1, so a uniform index into it shows the dot on about half the trials.
     */
    ArrayList<Integer> choices = new ArrayList<>();
    /**
     * Created during activity construction on the main thread, so it posts to the main looper.
     * Calling removeCallbacksAndMessages(null) on it cancels the pending timer tick.
     */
    Handler handler = new Handler();
    // Update every 5.5 seconds
    int intervalMillis = 5500;
    LinearLayout buttonLayout;
    TextView titleText;

    /**
     * Must run after setContentView, because every findViewById here resolves against
     * activity_visual_field_test.
     */
    private void initView() {
        LinearLayout linearLayout = findViewById(R.id.llMain);
        linearLayout.setOnClickListener(this);
        titleText = findViewById(R.id.textView);
        // Both extras must be present: getExtras() is dereferenced directly, and pos and from are
        // later used with equals without a null check.
        pos = getIntent().getExtras().getString("pos");
        from = getIntent().getExtras().getString("from");
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);
        image6 = findViewById(R.id.image6);
        image7 = findViewById(R.id.image7);
        image8 = findViewById(R.id.image8);
        image9 = findViewById(R.id.image9);
        image10 = findViewById(R.id.image10);
        image11 = findViewById(R.id.image11);
        image12 = findViewById(R.id.image12);
        image13 = findViewById(R.id.image13);
        image14 = findViewById(R.id.image14);
        image15 = findViewById(R.id.image15);
        image16 = findViewById(R.id.image16);
        image17 = findViewById(R.id.image17);
        image18 = findViewById(R.id.image18);
        image19 = findViewById(R.id.image19);
        image20 = findViewById(R.id.image20);
        image21 = findViewById(R.id.image21);
        image22 = findViewById(R.id.image22);
        image23 = findViewById(R.id.image23);
        image24 = findViewById(R.id.image24);
        image25 = findViewById(R.id.image25);
        image26 = findViewById(R.id.image26);
        image27 = findViewById(R.id.image27);
        image28 = findViewById(R.id.image28);
        image29 = findViewById(R.id.image29);
        image30 = findViewById(R.id.image30);
        image31 = findViewById(R.id.image31);
        image32 = findViewById(R.id.image32);
        image33 = findViewById(R.id.image33);
        image34 = findViewById(R.id.image34);
        image35 = findViewById(R.id.image35);
        image36 = findViewById(R.id.image36);
        image37 = findViewById(R.id.image37);
        image38 = findViewById(R.id.image38);
        image39 = findViewById(R.id.image39);
        image40 = findViewById(R.id.image40);
        image41 = findViewById(R.id.image41);
        image42 = findViewById(R.id.image42);
        image43 = findViewById(R.id.image43);
        image44 = findViewById(R.id.image44);
        image45 = findViewById(R.id.image45);
        image46 = findViewById(R.id.image46);
        image47 = findViewById(R.id.image47);
        image48 = findViewById(R.id.image48);
        image49 = findViewById(R.id.image49);
        image50 = findViewById(R.id.image50);
        image51 = findViewById(R.id.image51);
        image52 = findViewById(R.id.image52);
        image53 = findViewById(R.id.image53);
        image54 = findViewById(R.id.image54);
        image55 = findViewById(R.id.image55);
        image56 = findViewById(R.id.image56);
        image57 = findViewById(R.id.image57);
        image58 = findViewById(R.id.image58);
        image59 = findViewById(R.id.image59);
        image60 = findViewById(R.id.image60);
        image61 = findViewById(R.id.image61);
        image62 = findViewById(R.id.image62);
        image63 = findViewById(R.id.image63);
        image64 = findViewById(R.id.image64);

        choices.add(0);
        choices.add(1);

        // Fills the fixed text view from a Unicode escape; the code never changes it afterwards.
        TextView text1 = findViewById(R.id.textView1);
        text1.setText("\u2022");

        seenButton = findViewById(R.id.buttonSeen);
        notSeenButton = findViewById(R.id.buttonNotSeen);
        buttonLayout = findViewById(R.id.llButton);
        // The answer row starts disabled and dimmed, and it stays that way until the first trial's
        // 3-second callback enables it.
        buttonLayout.setEnabled(false);

        // Only 36 of the 64 views are candidates: the runs 1–3, 5–7, 9–11, 18–20, 22–24, 26–28,
        // 37–39, 41–43, 45–47, 54–56, 58–60 and 62–64. Every fourth index in each run is skipped,
        // and so are the blocks 12–17, 29–36 and 48–53.
        imageViews.add(image1);
        imageViews.add(image2);
        imageViews.add(image3);
        imageViews.add(image5);
        imageViews.add(image6);
        imageViews.add(image7);
        imageViews.add(image9);
        imageViews.add(image10);
        imageViews.add(image11);
        imageViews.add(image18);
        imageViews.add(image19);
        imageViews.add(image20);
        imageViews.add(image22);
        imageViews.add(image23);
        imageViews.add(image24);
        imageViews.add(image26);
        imageViews.add(image27);
        imageViews.add(image28);
        imageViews.add(image37);
        imageViews.add(image38);
        imageViews.add(image39);
        imageViews.add(image41);
        imageViews.add(image42);
        imageViews.add(image43);
        imageViews.add(image45);
        imageViews.add(image46);
        imageViews.add(image47);
        imageViews.add(image54);
        imageViews.add(image55);
        imageViews.add(image56);
        imageViews.add(image58);
        imageViews.add(image59);
        imageViews.add(image60);
        imageViews.add(image62);
        imageViews.add(image63);
        imageViews.add(image64);

        buttonLayout.setEnabled(false);
        buttonLayout.setAlpha(0.5f);

        // Define the image update task
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Each tick first hides every candidate, so a dot left over from the previous
                // trial can never stay on screen.
                for (int i = 0; i < imageViews.size(); i++ ){
                    imageViews.get(i).setVisibility(View.INVISIBLE);
                }

                Random random = new Random();
                // Uniform index from 0 to 35, so any candidate position, including the previous
                // one, may be picked again.
                int randomIndex2 = random.nextInt(imageViews.size());

                ImageView selectedImageView = imageViews.get(randomIndex2);

                // First tick at 5.5 s with stepCount 0. Ticks at 5.5, 11, 16.5, 22 and 27.5 s run
                // trials 1 to 5, and the sixth tick at 33 s sees stepCount 5 and takes the
                // finishing branch.
                if (stepCount < 5) {

                    buttonLayout.setEnabled(false);
                    // Locks the answer row again in case the previous trial's buttons were never
                    // used.
                    buttonLayout.setAlpha(0.5f);

                    displayImage(selectedImageView);
                }else{

                    // Cancels pending ticks, then returns result code 1002 with an empty intent to
                    // the caller before closing with the backward slide animation.
                    handler.removeCallbacksAndMessages(null);
                    Intent returnIntent = new Intent();
                    setResult(1002, returnIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                // Update the image every interval
                handler.postDelayed(this, intervalMillis);
            }
        }, intervalMillis);

    }

    /**
     * Starts one trial on the given view: it draws show or hide, schedules the answer window,
     * advances stepCount, records a default answer, and rebinds the seen button. Callers hide all
     * candidates first, so only this view can be visible.
     */
    private void displayImage(ImageView image) {

        Random random = new Random();
        // Draws 0 or 1 with equal chance; 0 shows the dot and 1 keeps the chosen view hidden.
        int randomIndex1 = random.nextInt(choices.size());
        choice = choices.get(randomIndex1);
        if (choice == 0) {
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.INVISIBLE);
        }

        // The dot stays up for 3 seconds before the buttons unlock. With the 5.5-second timer,
        // that leaves about 2.5 seconds to answer before the next trial replaces choice and
        // stepCount.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hide the dot and enable the answer buttons after three seconds

                image.setVisibility(View.INVISIBLE);
                buttonLayout.setEnabled(true);
                buttonLayout.setAlpha(1.0f);
            }
        }, 3000);

        // Incremented before results are recorded, so the first trial writes slot 1. A fifth trial
        // reaches stepCount 5, which matches no slot and records nothing.
        stepCount++;

        // Pre-records the outcome of giving no answer, treated as not seen. A shown dot (choice 0)
        // stores "0" and an absent dot stores "1". "1" therefore means the answer agrees with what
        // was displayed.
        if(pos.equals("0")) {

            if (stepCount == 1) {

                if (choice == 0) {
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_1("0");
                } else {
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_1("1");
                }
            } else if (stepCount == 2) {

                if (choice == 0) {
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_2("0");
                } else {
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_2("1");
                }

            } else if (stepCount == 3) {

                if (choice == 0) {
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_3("0");
                } else {
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_3("1");
                }

            } else if (stepCount == 4) {

                if (choice == 0) {
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_4("0");
                } else {
                    VisualFieldTestIntroActivity.rightEyeBean.setResult_4("1");
                }
            }
        }

        // Same default mapping as the right-eye branch, written to leftEyeBean instead.
        if(pos.equals("1")) {

            if (stepCount == 1) {

                if (choice == 0) {
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_1("0");
                } else {
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_1("1");
                }

            } else if (stepCount == 2) {

                if (choice == 0) {
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_2("0");
                } else {
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_2("1");
                }

            } else if (stepCount == 3) {

                if (choice == 0) {
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_3("0");
                } else {
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_3("1");
                }

            } else if (stepCount == 4) {

                if (choice == 0) {
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_4("0");
                } else {
                    VisualFieldTestIntroActivity.leftEyeBean.setResult_4("1");
                }

            }
        }

        // In the chained left-eye flow, the fifth display immediately cancels the timer and opens
        // the contrast intro, passing "from" along, instead of waiting for the 1002 finish.
        if(stepCount == 5 && from.equals("1") && pos.equals("1")) {

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            Intent intent = new Intent(VisualFieldTestTempActivity.this, ContrastTestIntroActivity.class);
            intent.putExtra("from", from);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        // Replaces any listener from an earlier trial. The new one reads stepCount and choice when
        // clicked, so it scores the trial currently on screen.
        seenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A seen click overwrites the default. Dot shown (choice 0) gives "1" because the
                // patient saw it correctly, and dot absent gives "0". For example, choice 1 with a
                // seen click on step 2 turns the default "1" into "0".
                if(pos.equals("0")) {

                    if (stepCount == 1) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_1("1");
                        }else{
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (stepCount == 2) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_2("1");
                        }else{
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_2("0");
                        }

                    } else if (stepCount == 3) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_3("1");
                        }else{
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_3("0");
                        }

                    } else if (stepCount == 4) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_4("1");
                        }else{
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }
                }

                if(pos.equals("1")) {

                    if (stepCount == 1) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_1("1");
                        }else{
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_1("0");
                        }

                    } else if (stepCount == 2) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_2("1");
                        }else{
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_2("0");
                        }

                    } else if (stepCount == 3) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_3("1");
                        }else{
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_3("0");
                        }

                    } else if (stepCount == 4) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_4("1");
                        }else{
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_4("0");
                        }

                    }
                }
                // Locks the row after one answer so a trial is scored at most once; the next
                // trial's 3-second callback unlocks it again.
                buttonLayout.setEnabled(false);
                buttonLayout.setAlpha(0.5f);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sets the layout before initView so its view lookups succeed. initView also starts the trial
     * timer.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_field_test);

        // On API 21 and above, the window draws the system bar background and colors the status
        // bar white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }
        initView();
    }

    /**
     * Calls the default back handling first, then in the chained flow opens HomeActivity as a
     * fresh task, which removes the other activities in this task.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        if(from.equals("1")){
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Handles clicks for every view whose listener is this activity; initView registers only
     * llMain this way.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The background layout is registered with this listener, but its taps deliberately do
            // nothing.
            case R.id.llMain:
                break;

            // Scores a not-seen answer and starts the next trial right away instead of waiting for
            // the timer.
            case R.id.buttonNotSeen:

                buttonLayout.setEnabled(false);
                buttonLayout.setAlpha(0.5f);

                // Clears every candidate before picking a new position, as the timer task does.
                for (int i = 0; i < imageViews.size(); i++ ){
                    imageViews.get(i).setVisibility(View.INVISIBLE);
                }

                Random random = new Random();
                int randomIndex2 = random.nextInt(imageViews.size());

                ImageView selectedImageView = imageViews.get(randomIndex2);

                // displayImage also increments stepCount, so when it is called this click advances
                // the count by two. For example, from 1 the count goes to 2 here and 3 inside
                // displayImage, and slot 3 is written.
                stepCount++;

                // The limit here is 4, not the timer's 5. Reaching 4 on this path cancels the
                // timer and finishes with code 1002.
                if (stepCount < 4) {
                    displayImage(selectedImageView);
                }else{
                    handler.removeCallbacksAndMessages(null);
                    Intent returnIntent = new Intent();
                    setResult(1002, returnIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }

                // A not-seen answer uses the same mapping as the default written by displayImage:
                // dot shown stores "0" and dot absent stores "1".
                if(pos.equals("0")) {

                    if (stepCount == 1) {

                        if (choice == 0) {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_1("0");
                        } else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_1("1");
                        }
                    } else if (stepCount == 2) {

                        if (choice == 0) {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_2("0");
                        } else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_2("1");
                        }

                    } else if (stepCount == 3) {

                        if (choice == 0) {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_3("0");
                        } else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_3("1");
                        }

                    } else if (stepCount == 4) {

                        if (choice == 0) {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_4("0");
                        } else {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_4("1");
                        }
                    }
                }

                if(pos.equals("1")) {

                    if (stepCount == 1) {

                        if (choice == 0) {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_1("0");
                        } else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_1("1");
                        }

                    } else if (stepCount == 2) {

                        if (choice == 0) {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_2("0");
                        } else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_2("1");
                        }

                    } else if (stepCount == 3) {

                        if (choice == 0) {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_3("0");
                        } else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_3("1");
                        }

                    } else if (stepCount == 4) {

                        if (choice == 0) {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_4("0");
                        } else {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_4("1");
                        }

                    }
                }

                // In the chained left-eye flow, reaching step 4 on this path also opens the
                // contrast intro, passing "from" along.
                if(stepCount == 4 && from.equals("1") && pos.equals("1")) {
                    Intent intent = new Intent(VisualFieldTestTempActivity.this, ContrastTestIntroActivity.class);
                    intent.putExtra("from", from);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

                break;

            // Scores a seen answer and starts the next trial; its structure matches the not-seen
            // case.
            case R.id.buttonSeen:

                buttonLayout.setEnabled(false);
                buttonLayout.setAlpha(0.5f);

                for (int i = 0; i < imageViews.size(); i++ ){
                    imageViews.get(i).setVisibility(View.INVISIBLE);
                }

                Random random1 = new Random();
                int randomIndex = random1.nextInt(imageViews.size());

                ImageView selectedImageView1 = imageViews.get(randomIndex);

                // As in the not-seen case, this increment combined with the one inside
                // displayImage advances the count by two when displayImage runs.
                stepCount++;

                if(stepCount < 4){
                    displayImage(selectedImageView1);
                }else{
                    handler.removeCallbacksAndMessages(null);
                    Intent returnIntent = new Intent();
                    setResult(1002, returnIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }

                // Seen mapping, the same as the listener bound in displayImage: dot shown stores
                // "1" and dot absent stores "0".
                if(pos.equals("0")) {

                    if (stepCount == 1) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_1("1");
                        }else{
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_1("0");
                        }
                    } else if (stepCount == 2) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_2("1");
                        }else{
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_2("0");
                        }

                    } else if (stepCount == 3) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_3("1");
                        }else{
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_3("0");
                        }

                    } else if (stepCount == 4) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_4("1");
                        }else{
                            VisualFieldTestIntroActivity.rightEyeBean.setResult_4("0");
                        }
                    }
                }

                if(pos.equals("1")) {

                    if (stepCount == 1) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_1("1");
                        }else{
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_1("0");
                        }

                    } else if (stepCount == 2) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_2("1");
                        }else{
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_2("0");
                        }

                    } else if (stepCount == 3) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_3("1");
                        }else{
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_3("0");
                        }

                    } else if (stepCount == 4) {

                        if(choice == 0 ) {
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_4("1");
                        }else{
                            VisualFieldTestIntroActivity.leftEyeBean.setResult_4("0");
                        }

                    }
                }

                // Same step-4 handoff to the contrast intro as the not-seen path, applied when
                // both "from" and "pos" are "1".
                if(stepCount == 4 && from.equals("1") && pos.equals("1")) {
                    Intent intent = new Intent(VisualFieldTestTempActivity.this, ContrastTestIntroActivity.class);
                    intent.putExtra("from", from);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

                break;
            default:
                break;
        }
    }

}
