/*
 * Runs a four-question color-plate quiz for one eye and records each answer as "1" or "0" on a
 * result object held in static fields of ColorVisionTestIntroIndActivity. onCreate inflates the
 * layout and calls initView, which reads the "pos" and "from" extras, wires the answer views and
 * the no-number button to onClick, fills two parallel lists of plate drawables and their numbers,
 * and shows the first plate through setData. Each tap in onClick scores the current question into
 * the result slot picked by questionIndex, advances the index and calls setData again until four
 * answers exist. At that point the screen either opens AmslerTestIntroActivity, passing "from"
 * along, or returns result code 1005 to its caller and finishes.
 */
package com.app.eyepatient.activity.EyeHealthScoreInd.ColorVision;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.Tests.AmslerTestIntroActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * The activity is its own click listener, so all five tappable views (four answers plus the
 * no-number button) route through the single onClick switch below.
 */
public class ColorVisionTestIndActivity  extends BaseActivity implements View.OnClickListener{

     /**
      * Shows the current plate; setData sets it as the view background, not as the image source.
      */
     ImageView plateImage;
     /**
      * Number printed on the plate now on screen; setData sets it, and onClick compares it as text
      * against the tapped option.
      */
     int correctAnswer;
     /**
      * Hold the four choices in the same order as optionNumbers, so answerView1 always shows
      * optionNumbers.get(0) and so on.
      */
     TextView answerView1,answerView2,answerView3,answerView4;
     /**
      * Count of questions answered so far, from 0 to 4, and the selector for which result slot the
      * next tap writes: 0 writes result_1, 3 writes result_4, and 4 means the test is over.
      */
     int questionIndex=0;
     /**
      * Parallel to plateNumbers: the drawable at index i must show the number at index i, because
      * setData reads both lists with the same random index.
      */
     ArrayList<Integer> plateImageIds=new ArrayList<>();
     ArrayList<Integer> plateNumbers=new ArrayList<>();
     /**
      * The four choices for the current plate; setData reuses and clears it on every call, and
      * after filling it always holds exactly four distinct numbers.
      */
     ArrayList<Integer> optionNumbers=new ArrayList<>();
     /**
      * eyePosition "0" sends scores to the right-eye object and any other value to the left-eye
      * object; fromSource "1" changes both the back navigation and the exit path at the end of the
      * test.
      */
     String eyePosition,fromSource;

    private void initView() {
        // Both extras must be present: getExtras() has to be non-null here, and the later equals
        // calls on these strings throw a NullPointerException on the first tap or back press if a
        // key was missing.
        eyePosition= getIntent().getExtras().getString("pos");
        fromSource= getIntent().getExtras().getString("from");
        plateImage=findViewById(R.id.imageView1);
        // The no-number button has no field of its own; onClick tells it apart by its id.
        findViewById(R.id.buttonNothing).setOnClickListener(this);
        answerView1=findViewById(R.id.textView1); answerView1.setOnClickListener(this);
        answerView2=findViewById(R.id.textView2); answerView2.setOnClickListener(this);
        answerView3=findViewById(R.id.textView3); answerView3.setOnClickListener(this);
        answerView4=findViewById(R.id.textView4); answerView4.setOnClickListener(this);
        // The drawables are added in a fixed order that the plateNumbers entries below must match
        // one for one.
        plateImageIds.add(R.mipmap.fifteen);plateImageIds.add(R.mipmap.fifty_six);plateImageIds.add(R.mipmap.five);
        plateImageIds.add(R.mipmap.fourty_five);plateImageIds.add(R.mipmap.seven);plateImageIds.add(R.mipmap.seventy_four);
        plateImageIds.add(R.mipmap.six);plateImageIds.add(R.mipmap.sixty_two);plateImageIds.add(R.mipmap.ten);
        plateImageIds.add(R.mipmap.twenty_five);plateImageIds.add(R.mipmap.twenty_nine);plateImageIds.add(R.mipmap.three);

        // The same twelve plates in the same order as the drawables. All twelve values are
        // distinct, which the redraw loop in setData depends on to find three wrong answers that
        // differ from each other.
        plateNumbers.add(15);plateNumbers.add(56);plateNumbers.add(5);plateNumbers.add(45);plateNumbers.add(7);plateNumbers.add(74);
        plateNumbers.add(6);plateNumbers.add(62);plateNumbers.add(10);plateNumbers.add(25);plateNumbers.add(29);plateNumbers.add(3);
        // Called only after the views are bound and both lists are filled, because setData reads
        // all of them.
        setData();
    }

    // Shows a random plate and four distinct answer choices, the correct one at a random position
    private void setData(){
        // A new Random on each call; plate choice and option order are independent draws.
        Random rn = new Random();

        // nextInt(plateNumbers.size()) returns an index over every loaded plate. The same index
        // selects both the drawable and its number, so the shown image and correctAnswer stay paired.
        int randomNum = rn.nextInt(plateNumbers.size());
        plateImage.setBackgroundResource(plateImageIds.get(randomNum));
        correctAnswer =plateNumbers.get(randomNum);
        // Clearing drops the previous plate's options, so the list refills to exactly four
        // entries.
        optionNumbers.clear();

        // The correct number is placed at index 0 first and moved to a random slot by the swap
        // further down.
        optionNumbers.add(correctAnswer);
        // Each pass adds one wrong number. Because correctAnswer is already in the list, a draw
        // equal to it is rejected like any other duplicate, so the correct number appears only
        // once.
        for (int i=0;i<3;i++){
            int r=rn.nextInt(plateNumbers.size());
            // A duplicate draw is retried until an unused number comes up. The loop ends because
            // the twelve indices hold twelve distinct values and at most three are taken, leaving at
            // least nine to hit.
            if (optionNumbers.contains(plateNumbers.get(r))){
                r=rn.nextInt(plateNumbers.size());
                while (optionNumbers.contains(plateNumbers.get(r))){
                    r=rn.nextInt(plateNumbers.size());
                }
            }

            optionNumbers.add(plateNumbers.get(r));

        }
        // A random digit from "0123" is parsed to an int and used as the slot that swaps with
        // index 0. For example, '2' swaps indices 0 and 2, so the correct answer appears on
        // answerView3 and the third option drawn moves to answerView1. '0' swaps the slot with
        // itself and leaves the correct answer on answerView1.
        String symbols="0123";
        char s=symbols.charAt(rn.nextInt(symbols.length()));
        Collections.swap(optionNumbers,0,Integer.parseInt(String.valueOf(s)));
        // The text is written with String.valueOf, the same formatting onClick uses for
        // correctAnswer, so a right tap compares equal. For example, 45 becomes "45" in both
        // places.
        answerView1.setText(String.valueOf(optionNumbers.get(0)));
        answerView2.setText(String.valueOf(optionNumbers.get(1)));
        answerView3.setText(String.valueOf(optionNumbers.get(2)));
        answerView4.setText(String.valueOf(optionNumbers.get(3)));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before initView, since the findViewById calls there only find
        // views from the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_vision_test);
        // setStatusBarColor exists only from API 21, and the window needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for the color to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        initView();

    }

    @Override
    public void onBackPressed() {
        // When fromSource is "1", HomeActivity is started with NEW_TASK and CLEAR_TASK, which
        // replaces the whole back stack instead of returning to the previous screen. Answers
        // already written stay on the static result objects either way.
        super.onBackPressed();
        if (fromSource.equals("1")) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        // The reverse slide pair is used for backward navigation. The forward exit at the end of
        // onClick uses slide_in and slide_out instead.
        overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        // Stays null on every path that returns. Only the paths that break out of the switch
        // assign an AmslerTestIntroActivity intent, and only those reach the tail that uses it.
        Intent intent = null;
        switch (v.getId()){
            // "Nothing" scores the current question and every remaining one as "0" and jumps
            // questionIndex to 4 to end the test. For example, pressed at questionIndex 2, it sets
            // result_3 and result_4 to "0" and keeps the earlier answers in result_1 and result_2.
            case R.id.buttonNothing:
                // Any eyePosition other than "0" takes the left-eye branch below.
                if (eyePosition.equals("0")) {// Total right eye score
                    switch (questionIndex) {
                        case 0:
                            ColorVisionTestIntroIndActivity.rightEyeBean.setResult_1("0");
                            ColorVisionTestIntroIndActivity.rightEyeBean.setResult_2("0");
                            ColorVisionTestIntroIndActivity.rightEyeBean.setResult_3("0");
                            ColorVisionTestIntroIndActivity.rightEyeBean.setResult_4("0");
                        questionIndex=4;
                            break;
                        case 1:
                            ColorVisionTestIntroIndActivity.rightEyeBean.setResult_2("0");
                            ColorVisionTestIntroIndActivity.rightEyeBean.setResult_3("0");
                            ColorVisionTestIntroIndActivity.rightEyeBean.setResult_4("0");
                        questionIndex=4;
                            break;

                        case 2:
                            ColorVisionTestIntroIndActivity.rightEyeBean.setResult_3("0");
                            ColorVisionTestIntroIndActivity.rightEyeBean.setResult_4("0");
                        questionIndex=4;

                            break;
                        case 3:
                            ColorVisionTestIntroIndActivity.rightEyeBean.setResult_4("0");
                        questionIndex=4;
                            break;
                    }
                }else{

                    switch (questionIndex) {
                        case 0:
                            ColorVisionTestIntroIndActivity.leftEyeBean.setResult_1("0");
                            ColorVisionTestIntroIndActivity.leftEyeBean.setResult_2("0");
                            ColorVisionTestIntroIndActivity.leftEyeBean.setResult_3("0");
                            ColorVisionTestIntroIndActivity.leftEyeBean.setResult_4("0");
                        questionIndex=4;
                            break;
                        case 1:
                            ColorVisionTestIntroIndActivity.leftEyeBean.setResult_2("0");
                            ColorVisionTestIntroIndActivity.leftEyeBean.setResult_3("0");
                            ColorVisionTestIntroIndActivity.leftEyeBean.setResult_4("0");
                        questionIndex=4;

                            break;
                        case 2:
                            ColorVisionTestIntroIndActivity.leftEyeBean.setResult_3("0");
                            ColorVisionTestIntroIndActivity.leftEyeBean.setResult_4("0");
                        questionIndex=4;

                            break;
                        case 3:
                            ColorVisionTestIntroIndActivity.leftEyeBean.setResult_4("0");
                        questionIndex=4;

                            break;
                    }
                }
                // Each of the cases above leaves questionIndex at 4, so no new plate is drawn here
                // and control always moves to the end-of-test check.
                if (questionIndex<4)
                    setData();
                if (questionIndex==4){
                    // The test continues to the Amsler intro only when both fromSource and
                    // eyePosition are "1". Every other combination returns result code 1005 with
                    // an empty intent and closes this screen.
                    if (fromSource.equals("1")&&eyePosition.equals("1")){
                        intent = new Intent(this, AmslerTestIntroActivity.class);
                        break;
                    }else{
                        intent = new Intent();
                        setResult(1005,intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
                        // Returning here also keeps control from falling through into the
                        // textView1 case below.
                        return;
                    }
                }else {
                    return;
                }


            // An answer tap scores the question whose number is questionIndex + 1 on the chosen
            // eye's object. The three cases that follow repeat this logic for answerView2 to
            // answerView4.
            case R.id.textView1:
                if (eyePosition.equals("0")) {// Total right eye score
                    switch (questionIndex) {
                        case 0:
                            // The tapped view's text is compared with correctAnswer as a string.
                            // For example, if correctAnswer is 56 and answerView1 shows "56",
                            // result_1 becomes "1"; any other text makes it "0".
                            if (String.valueOf(correctAnswer).equals(answerView1.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_1("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_1("0");

                            break;
                        case 1:
                            if (String.valueOf(correctAnswer).equals(answerView1.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_2("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_2("0");

                            break;

                        case 2:
                            if (String.valueOf(correctAnswer).equals(answerView1.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_3("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_3("0");

                            break;
                        case 3:
                            if (String.valueOf(correctAnswer).equals(answerView1.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_4("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_4("0");
                            break;
                    }
                }else{

                    switch (questionIndex) {
                        case 0:
                            if (String.valueOf(correctAnswer).equals(answerView1.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_1("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_1("0");

                            break;
                        case 1:
                            if (String.valueOf(correctAnswer).equals(answerView1.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_2("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_2("0");

                            break;

                        case 2:
                            if (String.valueOf(correctAnswer).equals(answerView1.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_3("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_3("0");

                            break;
                        case 3:
                            if (String.valueOf(correctAnswer).equals(answerView1.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_4("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_4("0");

                            break;
                    }

                }
                // The index advances only after scoring, so the next tap writes the next slot.
                // After the third answer it is 3 and a fourth plate is shown; after the fourth
                // answer it becomes 4.
                questionIndex++;
                // At 4 no plate is drawn, which avoids replacing the last plate's options just
                // before the screen closes.
                if (questionIndex<4)
                    setData();
                // This is the same exit as the no-number button: continue to the Amsler intro, or
                // return 1005 and finish.
                if (questionIndex==4){
                    if (fromSource.equals("1")&&eyePosition.equals("1")){
                        intent = new Intent(this, AmslerTestIntroActivity.class);
                        break;
                    }else{
                        intent = new Intent();
                        setResult(1005,intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
                        return;
                    }
                }else {
                    // Questions remain, so the screen stays open. The return also skips the
                    // start-activity tail and keeps control out of the textView2 case.
                    return;
                }

            // Same scoring and exit as answerView1, reading the text of answerView2.
            case R.id.textView2:
                if (eyePosition.equals("0")) {// Total right eye score
                    switch (questionIndex) {
                        case 0:
                            if (String.valueOf(correctAnswer).equals(answerView2.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_1("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_1("0");

                            break;
                        case 1:
                            if (String.valueOf(correctAnswer).equals(answerView2.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_2("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_2("0");

                            break;

                        case 2:
                            if (String.valueOf(correctAnswer).equals(answerView2.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_3("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_3("0");

                            break;
                        case 3:
                            if (String.valueOf(correctAnswer).equals(answerView2.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_4("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_4("0");

                            break;
                    }
                }else{

                    switch (questionIndex) {
                        case 0:
                            if (String.valueOf(correctAnswer).equals(answerView2.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_1("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_1("0");

                            break;
                        case 1:
                            if (String.valueOf(correctAnswer).equals(answerView2.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_2("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_2("0");

                            break;

                        case 2:
                            if (String.valueOf(correctAnswer).equals(answerView2.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_3("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_3("0");

                            break;
                        case 3:
                            if (String.valueOf(correctAnswer).equals(answerView2.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_4("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_4("0");

                            break;
                    }
                }
                questionIndex++;
                if (questionIndex<4)
                    setData();
                if (questionIndex==4){
                    if (fromSource.equals("1")&&eyePosition.equals("1")){
                        intent = new Intent(this, AmslerTestIntroActivity.class);
                        break;
                    }else{
                        intent = new Intent();
                        setResult(1005,intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
                        return;
                    }
                }else {
                    return;
                }


            // Same scoring and exit as answerView1, reading the text of answerView3.
            case R.id.textView3:
                if (eyePosition.equals("0")) {// Total right eye score
                    switch (questionIndex) {
                        case 0:
                            if (String.valueOf(correctAnswer).equals(answerView3.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_1("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_1("0");
                            break;
                        case 1:
                            if (String.valueOf(correctAnswer).equals(answerView3.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_2("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_2("0");
                            break;

                        case 2:
                            if (String.valueOf(correctAnswer).equals(answerView3.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_3("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_3("0");
                            break;
                        case 3:
                            if (String.valueOf(correctAnswer).equals(answerView3.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_4("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_4("0");
                            break;
                    }
                }else{

                    switch (questionIndex) {
                        case 0:
                            if (String.valueOf(correctAnswer).equals(answerView3.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_1("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_1("0");
                            break;
                        case 1:
                            if (String.valueOf(correctAnswer).equals(answerView3.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_2("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_2("0");
                            break;

                        case 2:
                            if (String.valueOf(correctAnswer).equals(answerView3.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_3("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_3("0");
                            break;
                        case 3:
                            if (String.valueOf(correctAnswer).equals(answerView3.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_4("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_4("0");
                            break;
                    }
                }
                questionIndex++;
                if (questionIndex<4)
                    setData();
                if (questionIndex==4){
                    if (fromSource.equals("1")&&eyePosition.equals("1")){
                        intent = new Intent(this, AmslerTestIntroActivity.class);
                        break;
                    }else{
                        intent = new Intent();
                        setResult(1005,intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
                        return;
                    }
                }else {
                    return;
                }

            // Same scoring and exit as answerView1, reading the text of answerView4.
            case R.id.textView4:
                if (eyePosition.equals("0")) {// Total right eye score
                    switch (questionIndex) {
                        case 0:
                            if (String.valueOf(correctAnswer).equals(answerView4.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_1("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_1("0");
                            break;
                        case 1:
                            if (String.valueOf(correctAnswer).equals(answerView4.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_2("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_2("0");
                            break;
                        case 2:
                            if (String.valueOf(correctAnswer).equals(answerView4.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_3("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_3("0");
                            break;
                        case 3:
                            if (String.valueOf(correctAnswer).equals(answerView4.getText().toString()))
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_4("1");
                            else
                                ColorVisionTestIntroIndActivity.rightEyeBean.setResult_4("0");
                            break;
                    }
                }
                else{

                    switch (questionIndex) {
                        case 0:
                            if (String.valueOf(correctAnswer).equals(answerView4.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_1("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_1("0");
                            break;
                        case 1:
                            if (String.valueOf(correctAnswer).equals(answerView4.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_2("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_2("0");
                            break;
                        case 2:
                            if (String.valueOf(correctAnswer).equals(answerView4.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_3("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_3("0");
                            break;
                        case 3:
                            if (String.valueOf(correctAnswer).equals(answerView4.getText().toString()))
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_4("1");
                            else
                                ColorVisionTestIntroIndActivity.leftEyeBean.setResult_4("0");
                            break;
                    }
                }
                questionIndex++;
                if (questionIndex<4)
                    setData();
                if (questionIndex==4){
                    if (fromSource.equals("1")&&eyePosition.equals("1")){
                        intent = new Intent(this, AmslerTestIntroActivity.class);
                        break;
                    }else{
                        intent = new Intent();
                        setResult(1005,intent);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
                        return;
                    }
                }else {
                    return;
                }

            // Clicks from any other view are ignored.
            default:
                return;
        }
        // Reached only through the break paths, so the intent is non-null and targets
        // AmslerTestIntroActivity. The "from" value is forwarded unchanged.
        intent.putExtra("from",fromSource);
        startActivity(intent);
        // Finishing means this quiz is not left on the back stack beneath the next screen. The
        // forward slide pair matches moving ahead in the flow.
        finish();
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }
}
