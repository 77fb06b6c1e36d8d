/*
 * Shows a menu screen with three rows that open the news, studies or surveys list screens. Each
 * row checks network connectivity first and shows an error toast instead of navigating when
 * offline. The studies and surveys rows pass a module id, an article type id and a title as intent
 * extras for the opened screen to read, and the news row passes none. Back and the toolbar home
 * button both close the screen with the reverse slide animation.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.R;
import com.app.eyepatient.utils.InternetUtils;

import es.dmoral.toasty.Toasty;

public class StudiesAndSurveysActivity extends BaseActivity implements View.OnClickListener{

    private Toolbar toolbar;

    /**
     * Must run after setContentView in onCreate, because findViewById looks the rows up in the
     * inflated layout; all three rows route their taps to this activity's onClick.
     */
    private void initView() {
        LinearLayout llStudies=findViewById(R.id.llStudies);
        llStudies.setOnClickListener(this);

        LinearLayout llSurveys=findViewById(R.id.llSurveys);
        llSurveys.setOnClickListener(this);

        LinearLayout llNews=findViewById(R.id.llNews);
        llNews.setOnClickListener(this);
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        Intent  intent;
        // Each case checks connectivity at tap time, so a screen opened while online still refuses
        // to navigate once the connection drops.
        switch (view.getId()){
            case R.id.llNews:
                if (InternetUtils.isNetworkConnected(activity)) {
                    intent = new Intent(activity, NewsListActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toasty.error(activity, "Internet not available", Toast.LENGTH_SHORT, false).show();
                }
                break;

            case R.id.llStudies:
                if (InternetUtils.isNetworkConnected(activity)) {
                    intent = new Intent(activity, StudiesActivity.class);
                    // Studies and surveys both send module id "80"; only the article type id ("21"
                    // here, "22" for surveys) and the title differ between them.
                    intent.putExtra("moduleID","80");
                    intent.putExtra("articleTypeId","21");
                    intent.putExtra("title","Studies");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toasty.error(activity, "Internet not available", Toast.LENGTH_SHORT, false).show();
                }
                break;

            case R.id.llSurveys:
                if (InternetUtils.isNetworkConnected(activity)) {
                    intent = new Intent(activity, SurveysListActivity.class);
                    intent.putExtra("moduleID","80");
                    intent.putExtra("articleTypeId","22");
                    intent.putExtra("title","Surveys List");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toasty.error(activity, "Internet not available", Toast.LENGTH_SHORT, false).show();
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_studies_surveys);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Studies, Surveys & News");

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
