/*
 * Presents a menu screen whose six rows each open a different screen through one shared click
 * handler, and both the toolbar's up arrow and the back key close it. onCreate sets the layout and
 * toolbar before initView, because initView looks up the rows in that layout and registers this
 * activity as their listener. onClick then builds an Intent for the tapped row and starts it with
 * a forward slide, while leaving the screen plays the reverse slide.
 */
package com.app.eyepatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.EyeGame.EyeGamesActivity;

public class EyeGameAndToolsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    /**
     * Every row shares this activity as its listener, so a row added to the layout needs both a
     * registration here and a case in onClick, or taps on it do nothing.
     */
    private void initView(){
        LinearLayout llGames = findViewById(R.id.llGames);
        llGames.setOnClickListener(this);

        LinearLayout llSelfTest = findViewById(R.id.llSelfTest);
        llSelfTest.setOnClickListener(this);

        LinearLayout llEyeGames = findViewById(R.id.llEyeGames);
        llEyeGames.setOnClickListener(this);

        LinearLayout llTools = findViewById(R.id.llTools);
        llTools.setOnClickListener(this);

        LinearLayout llEyeRisk = findViewById(R.id.llEyeRisk);
        llEyeRisk.setOnClickListener(this);

        LinearLayout llVisionTest = findViewById(R.id.llVisionTest);
        llVisionTest.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        // Stays null for a view id with no case below, and the null check then skips starting
        // anything.
        Intent i = null;
        switch (v.getId()){
            case R.id.llGames :
                i = new Intent(EyeGameAndToolsActivity.this, EyeHealthScoreTestIntroActivity.class);
                i.putExtra("from","0");
                break;

            case R.id.llSelfTest :
                i = new Intent(EyeGameAndToolsActivity.this, EyeTestListActivity.class);
                // Unlike the other two "from" extras, this one is put as the int 0 rather than the
                // String "0", so it is stored as an int extra.
                i.putExtra("from",0);
                break;

            case R.id.llEyeGames :
                i = new Intent(EyeGameAndToolsActivity.this, EyeGamesActivity.class);
                break;

            case R.id.llTools :
                i = new Intent(EyeGameAndToolsActivity.this, ToolsActivity.class);
                break;

            case R.id.llEyeRisk :
                i = new Intent(EyeGameAndToolsActivity.this, EyeHealthRiskIntroActivity.class);
                i.putExtra("from","0");
                break;

            case R.id.llVisionTest :
                i = new Intent(activity, VTestingActivity.class);
        }

        if (i != null){
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_tools);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Eye Health");

        initView();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            // Handle the toolbar button commands
            int id = item.getItemId();
            if (id == android.R.id.home) {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
