/*
 * Shows the user's profile analytics as HTML produced by the server. On start it requests the HTML
 * for the stored session id and renders that string in a WebView instead of loading a page by URL.
 * The request is skipped with a toast when there is no connection. The toolbar up arrow and the
 * system back button both close the screen with the slide-back animation.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.responseModel.DoctorAnalyticsResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorAnalyticsActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Read from preferences with "0" as the fallback and used as the only argument of the
     * analytics request.
     */
    String sessionId;
    private WebView webView;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_analytics);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar returns it
        // for the up arrow and title.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Analytics");
        initView();
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID,"0");

        webView=findViewById(R.id.webview);
        // Without a connection only a toast appears and the WebView stays empty; nothing retries
        // later.
        if (InternetUtils.isNetworkConnected(activity)) {
            callGetData();
        }else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }
    public void callGetData() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getDoctorProfileAnalyticsHTML(sessionId).enqueue(new Callback<DoctorAnalyticsResponse>() {
            @Override
            public void onResponse(Call<DoctorAnalyticsResponse> call, Response<DoctorAnalyticsResponse> response) {
                progressUtils.dismissProgressDialog();
                if (response.isSuccessful()) {
                    // The HTML text from the response body is handed to the WebView as text/html
                    // in UTF-8, so the page is rendered from the response rather than fetched.
                    webView.loadDataWithBaseURL("",response.body().getHTMLText(),"text/html", "UTF-8", "");
                }
            }

            @Override
            public void onFailure(Call<DoctorAnalyticsResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home. Returning true consumes
        // it, and any other item falls through to the default handling.
        if (item != null) {
            if (item.getItemId() == android.R.id.home) {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }
}
