/*
 * Records one answer of a Landolt C test for one eye and returns to the screen that opened it. The
 * caller passes both eyes' slot counts, which eye is being tested and the ring's rotation angle. A
 * tap on one of four choice rows, or on the none button, writes "1" or "0" into the next of five
 * result slots on the static left or right bean held by LandoltCTestIntroIndActivity. A wrong
 * answer or "none" writes "0" into that slot and every later slot and marks the eye finished.
 * Every exit path returns both counts under result code 1011 and slides back.
 */
package com.app.eyepatient.activity.EyeHealthScoreInd.LandoltC;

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

/**
 * Registers itself as the click listener for the four rows and the none button, so all answer
 * handling goes through onClick.
 */
public class LandoltCTestAnswerIndActivity extends BaseActivity implements View.OnClickListener {
    TextView firstTextView, secondTextView, thirdTextView, fourthTextView;
    /**
     * The none button, meaning the user cannot see the ring. It is handled like a wrong answer for
     * every slot still open.
     */
    Button noneButton;
    /**
     * Index of the next result slot for each eye: 0 to 4 select result_1 to result_5, and 5 means
     * the eye has no open slots. Both are read from the caller and sent back, so the untested
     * eye's count passes through unchanged.
     */
    int leftAnswerCount=0,rightAnswerCount =0;
    /**
     * "0" selects the right eye and any other value selects the left eye, matching the inline
     * comments in onClick.
     */
    String eyePosition;
    /**
     * Compared for exact equality with 0, 90, 180 and 270, the angles that make rows ll1, ll2, ll3
     * and ll4 correct. Any other value makes every row a wrong answer.
     */
    int rotateAngle;
    /**
     * The layout must be set before initView, because initView looks up views by id in it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landoltc_test_answer);
        // Status bar colouring exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // added or setStatusBarColor has no visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        initView();
    }

    /**
     * Wires the clicks, then reads the four extras. getExtras() must return a bundle, or the first
     * read throws and the activity cannot start.
     */
    private void initView() {
        // The rows, not the text views inside them, receive the clicks, so a tap anywhere on a row
        // counts as choosing it.
        findViewById(R.id.ll1).setOnClickListener(this);
        findViewById(R.id.ll2).setOnClickListener(this);
        findViewById(R.id.ll3).setOnClickListener(this);
        findViewById(R.id.ll4).setOnClickListener(this);

        firstTextView = findViewById(R.id.textView1);
        secondTextView = findViewById(R.id.textView2);
        thirdTextView=findViewById(R.id.textView3);
        fourthTextView=findViewById(R.id.textView4);

        // Unlike the rows, the none button is kept in a field, although the listener is its only
        // use in this code.
        noneButton = (Button)findViewById(R.id.buttonNothing);
        noneButton.setOnClickListener(this);


        // Bundle.getInt returns 0 for a missing key, so a caller that omits "i" or "j" starts that
        // eye at its first slot.
        leftAnswerCount = getIntent().getExtras().getInt("i");
        rightAnswerCount = getIntent().getExtras().getInt("j");
        // getString returns null for a missing key. onClick calls equals on this value, so "pos"
        // must always be supplied.
        eyePosition = getIntent().getExtras().getString("pos");
        // Missing rotateAngle also defaults to 0, which makes row ll1 the correct answer.
        rotateAngle = getIntent().getExtras().getInt("rotateAngle");
    }

    /**
     * Back reports 5 for both eyes, whatever the current counts are, and leaves both beans
     * untouched. The caller sees every slot as used even if no result was written.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("i", 5);
        intent.putExtra("j", 5);
        // Uses the same result code 1011 as the answer paths, so the caller reads back-navigation
        // through the same handler and extras.
        setResult(1011, intent);
        finish();
        // Called after finish so the slide-back animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }



    /**
     * Closes the left eye early from slot index onward. It writes "0" to result_(index+1) through
     * result_5, sets leftAnswerCount to 5, returns both counts and finishes. For example, index 2
     * zeroes result_3, result_4 and result_5, and the caller receives i=5. An index outside 0 to 4
     * changes no slot and leaves the count unchanged, but the activity still finishes.
     */
    private void buttonNothingClickLeft(int index){
        // Each branch starts at the slot named by index and falls through all later slots. This is
        // why the lists shrink by one per branch.
        if (index == 0) {
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_1("0");
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_2("0");
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("0");
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("0");
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
            leftAnswerCount = 5;

        }else if(index ==1){
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_2("0");
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("0");
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("0");
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
            leftAnswerCount = 5;
        }else if(index ==2){
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("0");
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("0");
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
            leftAnswerCount = 5;
        }else if(index ==3){
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("0");
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
            leftAnswerCount = 5;
        }else if(index ==4){
            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
            leftAnswerCount = 5;
        }
        // The right count is passed back unchanged, so this eye's early finish does not disturb
        // the other eye's progress.
        Intent intent = new Intent();
        intent.putExtra("i", leftAnswerCount);
        intent.putExtra("j", rightAnswerCount);
        setResult(1011, intent);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Mirror of buttonNothingClickLeft for rightEyeBean and rightAnswerCount. Index 4 zeroes only
     * result_5, and the caller then receives j=5.
     */
    private void buttonNothingClickRight(int index){
        if (index == 0) {
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_1("0");
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_2("0");
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("0");
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("0");
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
            rightAnswerCount = 5;

        }else if(index ==1){
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_2("0");
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("0");
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("0");
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
            rightAnswerCount = 5;
        }else if(index ==2){
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("0");
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("0");
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
            rightAnswerCount = 5;
        }else if(index ==3){
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("0");
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
            rightAnswerCount = 5;
        }else if(index ==4){
            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
            rightAnswerCount = 5;
        }
        // Only rightAnswerCount changes on this path. leftAnswerCount is returned as it arrived.
        Intent intent = new Intent();
        intent.putExtra("i", leftAnswerCount);
        intent.putExtra("j", rightAnswerCount);
        setResult(1011, intent);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Switching on R.id values raises the NonConstantResourceId lint warning, which is suppressed
     * here. Each case selects which row's angle is the correct one.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent intent;
        // Every case ends by returning the counts and finishing, so this screen handles exactly
        // one answer per launch.
        switch (view.getId()){
            // "None" applies the same cascade as the helpers, using the current count as the first
            // slot to clear.
            case R.id.buttonNothing:
                if(eyePosition.equals("0")){
                    //true for right eye
                    if(rightAnswerCount == 0){
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_1("0");
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_2("0");
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("0");
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("0");
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;

                    }else if(rightAnswerCount ==1){
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_2("0");
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("0");
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("0");
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;
                    }else if(rightAnswerCount ==2){
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("0");
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("0");
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;
                    }else if(rightAnswerCount ==3){
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("0");
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;
                    }else if(rightAnswerCount ==4){
                        LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
                        rightAnswerCount = 5;
                    }
                    // The right eye is finished at 5, and the left count passes through so the
                    // caller keeps both.
                    intent = new Intent();
                    intent.putExtra("i", leftAnswerCount);
                    intent.putExtra("j", rightAnswerCount);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                }else{
                    //false for left eye
                    if(leftAnswerCount == 0){
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_1("0");
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_2("0");
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("0");
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("0");
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;

                    }else if(leftAnswerCount ==1){
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_2("0");
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("0");
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("0");
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;
                    }else if(leftAnswerCount ==2){
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("0");
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("0");
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;
                    }else if(leftAnswerCount ==3){
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("0");
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;
                    }else if(leftAnswerCount ==4){
                        LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
                        leftAnswerCount = 5;
                    }
                // Returns on the left-eye path with the updated left count and the unchanged right
                // count.
                intent = new Intent();
                intent.putExtra("i", leftAnswerCount);
                intent.putExtra("j", rightAnswerCount);
                setResult(1011, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                break;
            // Row ll1 is the correct choice only when rotateAngle is 0.
            case R.id.ll1:
                if(eyePosition.equals("0")){
                    //true for right eye
                    if(rightAnswerCount == 0){
                        // A match stores "1" in the current slot.
                        if(rotateAngle==0){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_1("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }

                    }else if(rightAnswerCount ==1){
                        if(rotateAngle==0){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_2("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }else if(rightAnswerCount ==2){
                        if(rotateAngle==0){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }else if(rightAnswerCount ==3){
                        if(rotateAngle==0){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }else if(rightAnswerCount ==4){
                        if(rotateAngle==0){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }
                    // Advances to the next slot for the caller. For example, count 2 with
                    // rotateAngle 0 stores "1" in result_3, and the caller receives j=3.
                    rightAnswerCount ++;
                    // Sends back the advanced right count with the left count untouched, then
                    // closes this screen.
                    intent = new Intent();
                    intent.putExtra("i", leftAnswerCount);
                    intent.putExtra("j", rightAnswerCount);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                }else{
                    //false for left eye
                    if(leftAnswerCount == 0){
                        if(rotateAngle==0){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_1("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==1){
                        if(rotateAngle==0){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_2("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==2){
                        if(rotateAngle==0){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==3){
                        if(rotateAngle==0){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==4){
                        if(rotateAngle==0){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }
                    // Moves the left eye to its next slot. For example, count 4 and a correct tap
                    // stores "1" in result_5, and the caller receives i=5, which means the eye is
                    // complete.
                    leftAnswerCount ++;
                    intent = new Intent();
                    intent.putExtra("i", leftAnswerCount);
                    intent.putExtra("j", rightAnswerCount);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                break;
            // Row ll2 is correct only when rotateAngle is exactly 90. For example, right eye,
            // count 0 and angle 90 store "1" in result_1 and return j=1.
            case R.id.ll2:
                if(eyePosition.equals("0")){
                    //true for right eye
                    if(rightAnswerCount == 0){
                        // The equality test is exact, so an angle such as 450 or -270 never
                        // matches this row.
                        if(rotateAngle==90){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_1("1");
                        }else {
                            // With angle 180, tapping this row stores "0" in result_1, and the
                            // helper clears result_2 through result_5.
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }

                    }else if(rightAnswerCount ==1){
                        if(rotateAngle==90){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_2("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }else if(rightAnswerCount ==2){
                        if(rotateAngle==90){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }else if(rightAnswerCount ==3){
                        if(rotateAngle==90){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }else if(rightAnswerCount ==4){
                        if(rotateAngle==90){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }
                    // Same advance as the other rows. Only the angle compared above differs
                    // between the four cases.
                    rightAnswerCount ++;
                    intent = new Intent();
                    intent.putExtra("i", leftAnswerCount);
                    intent.putExtra("j", rightAnswerCount);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                }else{
                    //false for left eye
                    if(leftAnswerCount == 0){
                        // Left eye with ll2: a match on 90 stores "1" in the slot selected by
                        // leftAnswerCount.
                        if(rotateAngle==90){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_1("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==1){
                        if(rotateAngle==90){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_2("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==2){
                        if(rotateAngle==90){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==3){
                        if(rotateAngle==90){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==4){
                        if(rotateAngle==90){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }
                    // For example, left count 1 and a correct tap store "1" in result_2, and the
                    // caller receives i=2 with j unchanged.
                    leftAnswerCount ++;
                    intent = new Intent();
                    intent.putExtra("i", leftAnswerCount);
                    intent.putExtra("j", rightAnswerCount);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                break;
            // Row ll3 is correct only when rotateAngle is 180.
            case R.id.ll3:
                if(eyePosition.equals("0")){
                    //true for right eye
                    if(rightAnswerCount == 0){
                        // The comparison is against the angle passed in at launch, so the answer
                        // cannot change while this screen is open.
                        if(rotateAngle==180){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_1("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }

                    }else if(rightAnswerCount ==1){
                        if(rotateAngle==180){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_2("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }else if(rightAnswerCount ==2){
                        if(rotateAngle==180){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }else if(rightAnswerCount ==3){
                        if(rotateAngle==180){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }else if(rightAnswerCount ==4){
                        if(rotateAngle==180){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }

                    // Advances the right count after this row's answer is recorded in the selected
                    // slot.
                    rightAnswerCount ++;
                    intent = new Intent();
                    intent.putExtra("i", leftAnswerCount);
                    intent.putExtra("j", rightAnswerCount);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                }else{
                    //false for left eye
                    if(leftAnswerCount == 0){
                        // Left eye with ll3: slot 1 is filled when leftAnswerCount is 0. A
                        // mismatch also clears slots 2 to 5 through the helper.
                        if(rotateAngle==180){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_1("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }

                    }else if(leftAnswerCount ==1){
                        if(rotateAngle==180){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_2("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==2){
                        if(rotateAngle==180){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==3){
                        if(rotateAngle==180){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==4){
                        if(rotateAngle==180){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }
                    // Advances the left count so the next launch of this screen writes the
                    // following slot.
                    leftAnswerCount ++;
                    intent = new Intent();
                    intent.putExtra("i", leftAnswerCount);
                    intent.putExtra("j", rightAnswerCount);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                break;
            // Row ll4 is correct only when rotateAngle is 270, the last of the four accepted
            // angles.
            case R.id.ll4:
                if(eyePosition.equals("0")){
                    //true for right eye
                    if(rightAnswerCount == 0){
                        // For example, right count 3 and angle 270 store "1" in result_4. Angle 0
                        // instead stores "0" there and clears result_5.
                        if(rotateAngle==270){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_1("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_1("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }

                    }else if(rightAnswerCount ==1){
                        if(rotateAngle==270){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_2("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_2("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }else if(rightAnswerCount ==2){
                        if(rotateAngle==270){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_3("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }else if(rightAnswerCount ==3){
                        if(rotateAngle==270){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_4("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }else if(rightAnswerCount ==4){
                        if(rotateAngle==270){
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("1");
                        }else {
                            LandoltCTestIntroIndActivity.rightEyeBean.setResult_5("0");
                            buttonNothingClickRight(rightAnswerCount);
                        }
                    }
                    // Advances the right count. The caller receives the new value together with
                    // the untouched left count.
                    rightAnswerCount ++;
                    intent = new Intent();
                    intent.putExtra("i", leftAnswerCount);
                    intent.putExtra("j", rightAnswerCount);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                }else{
                    //false for left eye
                    if(leftAnswerCount == 0){
                        // Left eye with ll4, using the same slot choice by leftAnswerCount as the
                        // other rows.
                        if(rotateAngle==270){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_1("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_1("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }

                    }else if(leftAnswerCount ==1){
                        if(rotateAngle==270){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_2("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_2("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==2){
                        if(rotateAngle==270){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_3("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==3){
                        if(rotateAngle==270){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_4("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }else if(leftAnswerCount ==4){
                        if(rotateAngle==270){
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("1");
                        }else {
                            LandoltCTestIntroIndActivity.leftEyeBean.setResult_5("0");
                            buttonNothingClickLeft(leftAnswerCount);
                        }
                    }
                    // Final left-eye advance for row ll4. Like every other path, it returns under
                    // code 1011 and slides back.
                    leftAnswerCount ++;
                    intent = new Intent();
                    intent.putExtra("i", leftAnswerCount);
                    intent.putExtra("j", rightAnswerCount);
                    setResult(1011, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                break;
        }
    }

    /**
     * Only delegates to the superclass. The counts and the angle are read once, in onCreate, and
     * are not reloaded when the activity becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();

    }
}
