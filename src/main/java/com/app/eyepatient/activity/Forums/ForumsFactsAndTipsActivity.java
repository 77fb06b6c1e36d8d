/*
 * Presents a menu of three tiles (forums, eye facts and tips) and opens the matching screen for
 * each. initView registers this activity as the click listener for all three, and onClick picks
 * the target by view id, passing module and article type ids as string extras. Leaving by back or
 * by the toolbar up arrow closes the screen with the reverse slide animation.
 */
package com.app.eyepatient.activity.Forums;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.GetAndSearchArticleActivity;
import com.app.eyepatient.utils.InternetUtils;

import es.dmoral.toasty.Toasty;

public class ForumsFactsAndTipsActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forums_facts_tips);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forums, Facts & Tips");
        initView();
    }

    private void initView() {
        LinearLayout llForums = findViewById(R.id.llForums);
        llForums.setOnClickListener(this);
        LinearLayout llFacts = findViewById(R.id.llFacts);
        llFacts.setOnClickListener(this);
        LinearLayout llTips = findViewById(R.id.llTips);
        llTips.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The default onBackPressed already finishes the activity; the explicit finish and
        // transition give the same exit animation as the up arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.llForums:
                // Only the forums tile checks connectivity before navigating; when offline it
                // shows an error toast and stays on this screen.
                if (InternetUtils.isNetworkConnected(activity)) {
                    Intent intent = new Intent(activity, ForumsActivity.class);
                    intent.putExtra("moduleID", "150");
                    // The from extra is "0", the value that ForumsDetailActivity treats as needing
                    // no HomeActivity restart on exit.
                    intent.putExtra("from", "0");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toasty.error(activity, "Internet not available", Toast.LENGTH_SHORT, false).show();

                }
                break;
            case R.id.llFacts:
                // Facts and Tips open the same article screen with the same moduleID "80" and
                // differ only in articleTypeId ("11" or "6") and title.
                Intent intent = new Intent(activity, GetAndSearchArticleActivity.class);
                intent.putExtra("moduleID", "80");
                intent.putExtra("articleTypeId", "11");
                intent.putExtra("title", "Eye Facts");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.llTips:
                Intent intent2 = new Intent(activity, GetAndSearchArticleActivity.class);
                intent2.putExtra("moduleID", "80");
                intent2.putExtra("articleTypeId", "6");
                intent2.putExtra("title", "Tips");
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home: {
                    // The up arrow finishes directly, skipping onBackPressed, and returns true so
                    // the event is consumed here.
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
                }
                default:
                    break;
            }
            return super.onOptionsItemSelected(item);

        }
        return super.onOptionsItemSelected(item);

    }
}
