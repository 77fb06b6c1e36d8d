/*
 * Fetches a server-built HTML chart of the user's eye health scores for the stored session and
 * renders it in a WebView. onCreate sets the layout, then initView finds the views and starts the
 * request only if the network is up. Offline, a toast is shown and the page stays empty.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.ScoreLogGraphResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EyeScoreChartActivity extends BaseActivity {
    WebView webView;
    String sessionId;

    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        webView = (WebView) findViewById(R.id.webView);
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            }
        });
        if (InternetUtils.isNetworkConnected(activity)) {
            callGraphAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the chart HTML for sessionId. The spinner shown here is dismissed on every outcome,
     * success, error status or failure.
     */
    public void callGraphAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<ScoreLogGraphResponse> call = ApiClient.getClient().
                getEyeHealthScoreChartHTML(sessionId);
        call.enqueue(new Callback<ScoreLogGraphResponse>() {
            @Override
            public void onResponse(Call<ScoreLogGraphResponse> call, final Response<ScoreLogGraphResponse> response) {

                // An error status leaves the WebView blank and shows no message.
                if (response.isSuccessful()) {
                    // JavaScript is enabled because the returned page is rendered as it arrives.
                    // It is loaded with a null base URL, so relative links in it have no base to
                    // resolve against.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadDataWithBaseURL(null, response.body().getChartHTML(), "text/html", "utf-8", null);
                }
                progressUtils.dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<ScoreLogGraphResponse> call, Throwable t) {

                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Closes the screen with the reverse slide animation.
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
        setContentView(R.layout.activity_eye_score_chart);
        initView();
    }
}
