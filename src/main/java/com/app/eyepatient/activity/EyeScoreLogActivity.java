/*
 * Lists the user's past eye health score entries in a RecyclerView, fetched from the server for
 * the stored session id. onCreate sets the layout and calls initView, which wires the back arrow
 * and starts the request only when connected. The response decides whether the list or the no-data
 * panel is visible. Offline, neither view is changed and a toast explains why.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.ScoreLogListAdapter;
import com.app.eyepatient.responseModel.ScoreLogresponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EyeScoreLogActivity extends BaseActivity {
    RecyclerView recyclerView;
    ScoreLogListAdapter adapter;
    String sessionId;
    LinearLayout noDataLayout;

    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        recyclerView = findViewById(R.id.rvList);
        noDataLayout = findViewById(R.id.llNoData);
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            }
        });
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the score log for sessionId. The spinner shown here is removed on every outcome.
     */
    public void callListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<ScoreLogresponse>> call = ApiClient.getClient().
                getEyeHealthScoreLog(sessionId);
        call.enqueue(new Callback<List<ScoreLogresponse>>() {
            @Override
            public void onResponse(Call<List<ScoreLogresponse>> call, final Response<List<ScoreLogresponse>> response) {

                // Non-successful responses change nothing on screen; only the spinner is removed
                // below.
                if (response.isSuccessful()) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // The adapter is built even for an empty list, but it is attached only when
                    // there are rows.
                    adapter = new ScoreLogListAdapter(activity, activity, response.body());
                    // One or more entries show the list and hide llNoData. Zero entries do the
                    // reverse.
                    if (response.body().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setAdapter(adapter);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
                progressUtils.dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<List<ScoreLogresponse>> call, Throwable t) {

                progressUtils.dismissProgressDialog();
                // Failures are only logged, so the screen shows neither the list nor the no-data
                // panel.
                LogM.e("errrrrrr" + t.toString());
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
        setContentView(R.layout.activity_eye_score_log);
        initView();
    }
}
