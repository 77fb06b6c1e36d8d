/*
 * Shows two images, given as URLs in the launching intent, one in a large view and one in a small
 * view; tapping the small view swaps them. imageFlag carries the state between taps: displayImage
 * draws the arrangement for the value it is given and stores the opposite value for the next tap.
 * Caching is turned off, so every swap downloads both images again. The back icon closes the
 * screen with a reverse slide animation.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class DoctorImageLogoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageViewMain, imageViewSub;
    /**
     * 0 means the next display puts profileUrl large, and 1 means logoUrl large; for example,
     * start 0 gives profile large and stores 1, one tap gives logo large and stores 0, and a
     * second tap returns to profile large.
     */
    private int imageFlag = 0;
    private String profileUrl, logoUrl;

    // Shows one image large and the other small, then flips the flag so the next tap swaps them
    private void displayImage(int imageFlag) {
        // This tests the parameter, which shadows the field; the field writes below only affect
        // what the next tap shows.
        if (imageFlag == 0) {
            this.imageFlag = 1;
            // With both memory and network caching off, neither the in-memory bitmap nor the disk
            // cache is reused, so each swap fetches from the network.
            Picasso.with(activity)
                    .load(profileUrl)
                    .error(R.drawable.placeholder_image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageViewMain);

            Picasso.with(activity)
                    .load(logoUrl)
                    .error(R.drawable.placeholder_image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageViewSub);
        } else {
            this.imageFlag = 0;
            Picasso.with(activity)
                    .load(logoUrl)
                    .error(R.drawable.placeholder_image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageViewMain);

            Picasso.with(activity)
                    .load(profileUrl)
                    .error(R.drawable.placeholder_image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageViewSub);
        }
    }

    private void initView() {

        // If extras are missing, the exception is only logged and both URLs stay null.
        try {
            profileUrl = getIntent().getExtras().getString("profileUrl");
            logoUrl = getIntent().getExtras().getString("logoUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
        imageViewMain = findViewById(R.id.imageViewMain);
        imageViewSub = findViewById(R.id.imageViewSub);

        // Only the small view reacts to taps; tapping the large view does nothing.
        imageViewSub.setOnClickListener(this);

        displayImage(0);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewSub:
                // The stored flag was already flipped by the previous displayImage call, so
                // passing it shows the other arrangement.
                displayImage(imageFlag);
                break;

            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_doctor_image_logo);
        initView();
    }
}
