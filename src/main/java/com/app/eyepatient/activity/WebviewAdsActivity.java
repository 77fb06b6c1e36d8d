package com.app.eyepatient.activity;

import android.content.Intent;

import com.app.eyepatient.R;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

/**
 * Web view for ad links; the splash ad finishes AdsActivity, so leaving with nothing below goes on as AdsActivity would.
 */
public class WebviewAdsActivity extends WebviewActivity {

    @Override
    protected void leave() {
        if (isTaskRoot()) {
            Intent intent;
            if (Pref.getValueboolean(getApplicationContext(), PrefKey.ISLOGIN, false)) {
                intent = new Intent(activity, HomeActivity.class);
            } else {
                intent = new Intent(activity, LoginActivity.class);
            }
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }
}
