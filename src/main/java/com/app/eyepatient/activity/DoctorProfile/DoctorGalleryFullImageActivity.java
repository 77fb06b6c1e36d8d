/*
 * Shows one image full-screen, loaded with Picasso from the URL passed in the launching intent
 * under "imageUrl", and closes with a reverse slide animation when the back icon is tapped.
 * onCreate sets the layout before initView so that the view lookups find their targets.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.squareup.picasso.Picasso;

public class DoctorGalleryFullImageActivity extends BaseActivity implements View.OnClickListener {

    private String imageUrl = "";

    private void initView() {

        // If the intent carries no extras, this throws and the exception is only logged, so
        // imageUrl keeps its earlier value and the image load still runs.
        try {
            imageUrl = getIntent().getExtras().getString("imageUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
        ImageView imageView = findViewById(R.id.imageView);

        // The default person drawable fills the view while loading and also stays there if the
        // load fails.
        Picasso.with(activity)
                .load(imageUrl)
                .placeholder(R.drawable.ic_default_person)
                .error(R.drawable.ic_default_person)
                .into(imageView);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                // This is called right after finish so the closing uses the back-slide animations
                // instead of the default transition.
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or its findViewById calls return null.
        setContentView(R.layout.activity_gallery_full_image);
        initView();
    }
}
