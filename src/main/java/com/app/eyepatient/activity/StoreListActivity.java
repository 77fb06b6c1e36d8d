/*
 * Lists stores with a single wired row; tapping it opens StoreDetailActivity with a forward slide,
 * and the toolbar up arrow closes this screen with the reverse slide. onCreate installs the
 * toolbar as the action bar before setting its title and up icon, then wires the row.
 */
package com.app.eyepatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.R;

public class StoreListActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private void initView() {
        LinearLayout llStore = (LinearLayout) findViewById(R.id.llStore);
        llStore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only llStore is registered with this listener, so any other ID falls through with no
        // action.
        switch (v.getId()) {
            case R.id.llStore:
                startActivity(new Intent(this, StoreDetailActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Stores List");

        initView();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the ID the toolbar's up arrow reports; other items go to the
        // superclass.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
