/*
 * Shows a screen with one survey row. Tapping it opens a web form in the app's web view screen,
 * passing a "from" value of "2" and the form address as extras. Back and the toolbar home button
 * close the screen with the reverse slide animation.
 */
package com.app.eyepatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.R;

public class SurveysListsActivity extends BaseActivity implements View.OnClickListener{

    private Toolbar toolbar;

    /**
     * Must run after setContentView in onCreate, because findViewById looks the row up in the
     * inflated layout.
     */
    private void initView() {
        LinearLayout llSurvey1=findViewById(R.id.llSurvey1);
        llSurvey1.setOnClickListener(this);
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }
    @Override
    public void onClick(View view) {

        Intent  intent;
        // Unlike the studies and surveys menu, this screen makes no connectivity check before
        // opening the form.
        switch (view.getId()){
            case R.id.llSurvey1:

                intent = new Intent(activity, WebviewActivity.class);
                intent.putExtra("from","2");
                intent.putExtra("url","https://docs.google.com/forms/d/e/1FAIpQLSdna6D7sZEx0_KghXUf3EAijcaek5egBMqZZlr87mQRDcPF1Q/viewform?vc=0&c=0&w=1");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                break;

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_surveys_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A fixed title, because this screen reads no title extra.
        getSupportActionBar().setTitle("Eye Patient Survey");

        initView();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the up arrow enabled in onCreate; any other item falls through to the base
        // class.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
