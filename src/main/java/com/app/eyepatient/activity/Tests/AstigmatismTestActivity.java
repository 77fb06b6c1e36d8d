/*
 * Shows one astigmatism test image for a single eye and records whether the user sees the lines as
 * the same or blurred. The intent's "pos" picks the eye ("0" for right, anything else for left),
 * and "from" decides whether back goes to the home screen. Either answer writes result_1 into the
 * static bean held by AstigmatismTestIntroActivity, returns result code 1009 and closes the
 * screen.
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

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Random;

public class AstigmatismTestActivity extends BaseActivity implements View.OnClickListener {

    ImageView testImage;
    ArrayList<Integer> imageResources = new ArrayList<>();
    int currentIndex = 0;
    String eyePosition, source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astigmatism_test);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }
        initView();
    }

    private void initView() {
        // Both extras are needed later: onClick and onBackPressed call equals on them, so neither
        // may be null.
        eyePosition = getIntent().getExtras().getString("pos");
        source = getIntent().getExtras().getString("from");
        testImage = findViewById(R.id.imageView1);
        Button sameButton = findViewById(R.id.buttonSame);
        sameButton.setOnClickListener(this);
        Button blurredButton = findViewById(R.id.buttonBlurred);
        blurredButton.setOnClickListener(this);

        // The list holds six entries, all the same drawable; setData picks one of them by index.
        imageResources.add(R.drawable.astigmatism1);
        imageResources.add(R.drawable.astigmatism1);
        imageResources.add(R.drawable.astigmatism1);
        imageResources.add(R.drawable.astigmatism1);
        imageResources.add(R.drawable.astigmatism1);
        imageResources.add(R.drawable.astigmatism1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // When source is "1", back clears the task and opens HomeActivity; the finish below runs
        // in both cases.
        if (source.equals("1")) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An image is picked each time the screen resumes, so a return from the background may
        // show another list entry.
        setData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setData() {
        Random random = new Random();
        // nextInt(5) yields an index from 0 to 4 inclusive.
        int i = random.nextInt(5);
        testImage.setBackgroundResource(imageResources.get(i));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // "Same" stores "1" and "Blurred" stores "0" for the eye named by pos. Both paths
            // return 1009 with an empty intent and close the screen.
            case R.id.buttonSame:
                if (eyePosition.equals("0")) {
                    AstigmatismTestIntroActivity.rightEyeBean.setResult_1("1");
                } else {
                    AstigmatismTestIntroActivity.leftEyeBean.setResult_1("1");
                }
                setResult(1009, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.buttonBlurred:
                if (eyePosition.equals("0")) {
                    AstigmatismTestIntroActivity.rightEyeBean.setResult_1("0");
                } else {
                    AstigmatismTestIntroActivity.leftEyeBean.setResult_1("0");
                }
                setResult(1009, intent);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }
}
