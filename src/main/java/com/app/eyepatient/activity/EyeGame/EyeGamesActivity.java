/*
 * Acts as a menu screen that logs one analytics view event when created and opens one of three
 * game screens. The event carries the session id and the user's first and last name read from
 * Pref, each defaulting to "0". Any exception from logging is printed and swallowed, so the screen
 * still builds its views. Each of the three tiles routes to onClick, which starts the colour
 * arrangement screen or one of two intro screens; only the intro screens receive a "from" extra.
 * The up arrow closes the screen with the back slide animation.
 */
package com.app.eyepatient.activity.EyeGame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

public class EyeGamesActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_games);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Eye Games");

        try {
            // The name argument joins first and last name with a space; when neither is stored it
            // becomes "0 0".
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_EYE_GAMES,
                    "Eye_Games", "View",
                    Pref.getValue(activity, PrefKey.SessionID, "0"),
                    (Pref.getValue(activity, PrefKey.FirstName, "0")
                            + " " + Pref.getValue(activity, PrefKey.LastName, "0")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not logging threw, because the catch only prints the trace.
        initView();
    }

    private void initView() {
        LinearLayout llColorArrange = findViewById(R.id.llColorArrange);
        llColorArrange.setOnClickListener(this);

        LinearLayout llVisualDisc = findViewById(R.id.llVisualDisc);
        llVisualDisc.setOnClickListener(this);

        LinearLayout llVisionTracking = findViewById(R.id.llVisionTracking);
        llVisionTracking.setOnClickListener(this);
    }

    /**
     * Lint flags switching on R.id values because they may not be compile-time constants; the
     * annotation silences that warning.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.llColorArrange:
                // Started without any extra, unlike the two intro screens below.
                startActivity(new Intent(EyeGamesActivity.this, ColorArrangementActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.llVisualDisc:
                intent = new Intent(activity, VisualDiscTestIntroActivity.class);
                // Passed as the string "0", not an int, so the receiving screen must read it as a
                // string.
                intent.putExtra("from", "0");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.llVisionTracking:
                intent = new Intent(activity, VisionTrackingTestIntroActivity.class);
                intent.putExtra("from", "0");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ((item != null) && (item.getItemId() == android.R.id.home)) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
