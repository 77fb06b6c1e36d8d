/*
 * Runs the Visual Discrimination trials for one eye. Four times it shows a randomly chosen image
 * pair and asks whether the two images are the same or different, scoring each answer "1" when
 * correct and "0" when wrong. Scores go into the static eye beans created by
 * VisualDiscTestIntroIndActivity: the right eye when the "pos" extra is "0", otherwise the left
 * eye, in result slots 1 to 4 by trial number. After the fourth answer it either opens the
 * colour-vision intro (when "from" and "pos" are both "1") or returns result code 1004 and
 * finishes. The two buttons share this flow and differ only in which stored answer counts as
 * correct.
 */
package com.app.eyepatient.activity.EyeHealthScoreInd.VisualDiscrimination;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.Tests.ColorVisionTestIntroActivity;

import java.util.ArrayList;
import java.util.Random;

public class VisualDiscriminationTestIndActivity extends BaseActivity implements View.OnClickListener
{
  ImageView leftImage, rightImage;
  String fromScreen, position;
  Random random;
  /**
   * trialCount is the number of answered trials, from 0 up to 4; currentIndex picks the pair shown
   * now from the three parallel lists below.
   */
  int trialCount = 0, currentIndex;
  /**
   * Parallel lists: index i of leftImageIds, rightImageIds and answers together describe one image
   * pair, so all three must keep the same length and order.
   */
  ArrayList<Integer> leftImageIds = new ArrayList<>();
  ArrayList<Integer> rightImageIds = new ArrayList<>();
  // 1 when both images of a pair are the same, 0 when they differ
  ArrayList<Integer> answers = new ArrayList<>();
  
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_visual_discrimination_test);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(R.color.white));
    }
    initView();
  }
  
  private void initView()
  {
    // Both extras must be present, because later code calls equals directly on position and
    // fromScreen.
    position = getIntent().getExtras().getString("pos");
    fromScreen = getIntent().getExtras().getString("from");
    ((Button) findViewById(R.id.buttonSame)).setOnClickListener(this);
    ((Button) findViewById(R.id.buttonDifferent)).setOnClickListener(this);
    leftImage = (ImageView) findViewById(R.id.imageView1);
    rightImage = (ImageView) findViewById(R.id.imageView2);
    
    // Only indexes 1, 3 and 5 use the same resource on both sides, and they match the 1 entries in
    // answers; every other pair shows two different images.
    leftImageIds.add(R.mipmap.easy_a_a);
    leftImageIds.add(R.mipmap.easy_b_a);
    leftImageIds.add(R.mipmap.easy_c_a);
    leftImageIds.add(R.mipmap.easy_d_a);
    leftImageIds.add(R.mipmap.medium_a_a);
    leftImageIds.add(R.mipmap.medium_b_a);
    leftImageIds.add(R.mipmap.medium_c_a);
    leftImageIds.add(R.mipmap.hard_a);
    
    rightImageIds.add(R.mipmap.easy_a_b);
    rightImageIds.add(R.mipmap.easy_b_a);
    rightImageIds.add(R.mipmap.easy_c_b);
    rightImageIds.add(R.mipmap.easy_d_a);
    rightImageIds.add(R.mipmap.medium_a_b);
    rightImageIds.add(R.mipmap.medium_b_a);
    rightImageIds.add(R.mipmap.medium_c_b);
    rightImageIds.add(R.mipmap.hard_b);
    
    answers.add(0);
    answers.add(1);
    answers.add(0);
    answers.add(1);
    answers.add(0);
    answers.add(1);
    answers.add(0);
    answers.add(0);
    
    random = new Random();
    // nextInt(7) returns 0 to 6. Each draw is independent of the others, so the same pair can
    // appear in more than one trial.
    currentIndex = random.nextInt(7);
    // The images are set as view backgrounds, so they scale to the ImageView bounds.
    leftImage.setBackgroundResource(leftImageIds.get(currentIndex));
    rightImage.setBackgroundResource(rightImageIds.get(currentIndex));
    
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    
  }
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    // Unlike the intro screen, a null fromScreen would throw here. A "1" clears the task and opens
    // home, and super has already finished this screen.
    if (fromScreen.equals("1"))
    {
      Intent i = new Intent(activity, HomeActivity.class);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(i);
    }
    finish();
    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
  }
  
  @Override
  public void onClick(View v)
  {
    Intent intent;
    switch (v.getId())
    {
      // "Different" is correct when the pair's answer is 0. For example, with currentIndex 2
      // (answer 0) at trialCount 1 it writes "1" to result_2, while with currentIndex 1 (answer 1)
      // it writes "0".
      case R.id.buttonDifferent:
        // pos "0" routes scores to the right eye bean; any other value routes them to the left eye
        // bean.
        if (position.equals("0"))
        {
          if (trialCount == 0)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_1("1");
            }
            else
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_1("0");
            }
            
          }
          else if (trialCount == 1)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_2("1");
            }
            else
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_2("0");
            }
          }
          else if (trialCount == 2)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_3("1");
            }
            else
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_3("0");
            }
          }
          else if (trialCount == 3)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_4("1");
            }
            else
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_4("0");
            }
          }
        }
        else
        {
          if (trialCount == 0)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_1("1");
            }
            else
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_1("0");
            }
            
          }
          else if (trialCount == 1)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_2("1");
            }
            else
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_2("0");
            }
          }
          else if (trialCount == 2)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_3("1");
            }
            else
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_3("0");
            }
          }
          else if (trialCount == 3)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_4("1");
            }
            else
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_4("0");
            }
          }
        }
        // Incremented after scoring, so the trial just answered fills slot trialCount + 1 and the
        // next pair shown belongs to the next slot.
        trialCount++;
        
        // A new pair is drawn only while trials remain; after the fourth answer the last pair
        // stays on screen while the activity closes.
        if (trialCount < 4)
        {
          random = new Random();
          currentIndex = random.nextInt(7);
          leftImage.setBackgroundResource(leftImageIds.get(currentIndex));
          rightImage.setBackgroundResource(rightImageIds.get(currentIndex));
        }
        // After trial four, from and pos both "1" chain straight on to the colour-vision intro and
        // forward from; any other combination sets result code 1004 with an empty intent and
        // returns to the previous screen.
        if (trialCount == 4)
        {
          if (fromScreen.equals("1") && position.equals("1"))
          {
            intent = new Intent(VisualDiscriminationTestIndActivity.this, ColorVisionTestIntroActivity.class);
            intent.putExtra("from", fromScreen);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
          }
          else
          {
            intent = new Intent();
            setResult(1004, intent);
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
          }
        }
        break;
      // "Same" is correct when the pair's answer is 1. For example, with currentIndex 3 (answer 1)
      // at trialCount 0 it writes "1" to result_1, while with currentIndex 0 (answer 0) it writes
      // "0".
      case R.id.buttonSame:
        if (position.equals("0"))
        {
          if (trialCount == 0)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_1("0");
            }
            else
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_1("1");
            }
          }
          else if (trialCount == 1)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_2("0");
            }
            else
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_2("1");
            }
          }
          else if (trialCount == 2)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_3("0");
            }
            else
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_3("1");
            }
          }
          else if (trialCount == 3)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_4("0");
            }
            else
            {
              VisualDiscTestIntroIndActivity.rightEyeBean.setResult_4("1");
            }
          }
        }
        else
        {
          if (trialCount == 0)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_1("0");
            }
            else
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_1("1");
            }
          }
          else if (trialCount == 1)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_2("0");
            }
            else
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_2("1");
            }
          }
          else if (trialCount == 2)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_3("0");
            }
            else
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_3("1");
            }
          }
          else if (trialCount == 3)
          {
            if (answers.get(currentIndex) == 0)
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_4("0");
            }
            else
            {
              VisualDiscTestIntroIndActivity.leftEyeBean.setResult_4("1");
            }
          }
        }
        // Same step order as the Different branch: score first, then count, then either draw a new
        // pair or finish.
        trialCount++;
        
        if (trialCount < 4)
        {
          random = new Random();
          currentIndex = random.nextInt(7);
          leftImage.setBackgroundResource(leftImageIds.get(currentIndex));
          rightImage.setBackgroundResource(rightImageIds.get(currentIndex));
        }
        else if (trialCount == 4)
        {
          if (fromScreen.equals("1") && position.equals("1"))
          {
            intent = new Intent(VisualDiscriminationTestIndActivity.this, ColorVisionTestIntroActivity.class);
            intent.putExtra("from", fromScreen);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
          }
          else
          {
            intent = new Intent();
            setResult(1004, intent);
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
          }
          
        }
        break;
    }
    
  }
}
