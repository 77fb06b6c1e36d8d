/*
 * Shows a fixed detail layout whose only wired control is a back image; it and the system back key
 * both close the screen with the reverse slide animation.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.eyepatient.R;

public class StoreDetailActivity extends BaseActivity {

    private int from = 0;

    /**
     * The back image finishes directly rather than going through onBackPressed.
     */
    private void initView() {
        ImageView imvBack = (ImageView) findViewById(R.id.imageBack);
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        initView();
    }
}
