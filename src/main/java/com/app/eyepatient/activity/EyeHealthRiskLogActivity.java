/*
 * Lists the user's past eye health risk results. onCreate inflates the layout and calls initView,
 * which reads the session ID and, when the device is online, runs callGetDataAPI. The fetch
 * happens once per creation, not on resume, and a successful reply installs a new layout manager
 * and adapter over the returned list. Both Back and the toolbar home button just finish this
 * screen with the reverse slide animation.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.EyeHealthRiskLogListAdapter;
import com.app.eyepatient.responseModel.EyeHealthRiskLog;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EyeHealthRiskLogActivity extends BaseActivity {

    private Toolbar toolbar;
    RecyclerView recyclerView;
    private EyeHealthRiskLogListAdapter eyeHealthRiskLogListAdapter;

    private void initView() {
        // Defaults to "0" when no session ID is stored; the fetch below uses it.
        sessionID = Pref.getValue(this.activity, PrefKey.SessionID, "0");
        recyclerView = findViewById(R.id.rvList);
        if (InternetUtils.isNetworkConnected(activity)) {
            callGetDataAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    public void callGetDataAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<EyeHealthRiskLog>> call = ApiClient.getClient().getUserEyeRiskLog(sessionID);
        call.enqueue(new Callback<List<EyeHealthRiskLog>>() {
            @Override
            public void onResponse(Call<List<EyeHealthRiskLog>> call, Response<List<EyeHealthRiskLog>> response) {
                // Only a successful HTTP status builds the adapter; any other status leaves the
                // list empty. The progress dialog is dismissed either way.
                if (response.isSuccessful()) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // The adapter is recreated from response.body() on each fetch rather than
                    // updated in place.
                    eyeHealthRiskLogListAdapter = new EyeHealthRiskLogListAdapter(activity, activity, response.body());
                    recyclerView.setAdapter(eyeHealthRiskLogListAdapter);
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<EyeHealthRiskLog>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * finish() and the reverse slide run after the default back handling, so the exit uses the
     * same animation as the toolbar button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_health_risk_log);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Eye Health Risk Log");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    /**
     * Finishing returns to whatever launched this screen. The intro screen starts it without
     * clearing flags, so control goes back there.
     */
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
