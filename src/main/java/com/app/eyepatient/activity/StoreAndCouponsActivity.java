/*
 * Shows a screen with a store row and a coupon row; tapping either logs an analytics event
 * carrying the saved session ID and user name, then opens the next screen with a forward slide.
 * The store row leads to CommingSoonActivity, while the coupon row opens CouponsListActivity with
 * fixed string extras for module, article type and title. The system back key and the toolbar up
 * arrow both close the screen with the reverse slide. onCreate installs the toolbar as the action
 * bar before initView wires the rows.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

public class StoreAndCouponsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    /**
     * Both rows share this activity as their listener, so onClick tells them apart by view ID.
     */
    private void initView() {
        LinearLayout llStore = (LinearLayout) findViewById(R.id.llStore);
        llStore.setOnClickListener(this);
        LinearLayout llCoupon = (LinearLayout) findViewById(R.id.llCoupon);
        llCoupon.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Stays null only on the default branch, which returns before startActivity is reached.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.llStore:
                try {
                    // Pref reads fall back to "0", so with nothing saved the name is logged as "0
                    // 0"; any exception from logging is caught so navigation still happens.
                    MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_STORE_COUPON, "Store", "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent = new Intent(activity, CommingSoonActivity.class);
                break;
            case R.id.llCoupon:
                try {
                    MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_STORE_COUPON, "Coupon", "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent = new Intent(activity, CouponsListActivity.class);
                // Extras are put as strings, so a reader must fetch them with getString under
                // these exact keys.
                intent.putExtra("moduleID", "80");
                intent.putExtra("articleTypeId", "20");
                intent.putExtra("title", "Coupons");
                break;
            default:
                return;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_coupons);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Stores");

        initView();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
