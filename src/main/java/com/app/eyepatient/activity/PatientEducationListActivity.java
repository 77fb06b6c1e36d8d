/*
 * Shows the patient education articles on the first list screen, with a button that opens the
 * longer list. onCreate sets up the toolbar, replaces the shared static testResultModel and calls
 * initView. initView reads the session id, adds row dividers and fetches articles if the device is
 * online. The response fills articles and a new adapter is attached on every successful load. All
 * exits (back key, toolbar home, back view) finish with the same reverse slide animation.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.PatientEducationTopListAdapter;
import com.app.eyepatient.responseModel.SortListPatientEducationResponse;
import com.app.eyepatient.responseModel.TestResultModel;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientEducationListActivity extends BaseActivity implements View.OnClickListener {

    String sessionId;
    private Toolbar toolbar;
    RecyclerView recyclerView;

    private Button buttonMore;
    private PatientEducationTopListAdapter patientEducationTopListAdapter;
    /**
     * Static, so it is shared with every other class that reads
     * PatientEducationListActivity.testResultModel. It is replaced by a fresh instance each time
     * this activity is created.
     */
    public static TestResultModel testResultModel;

    /**
     * Holds the last successful response and is passed to the adapter by reference.
     */
    ArrayList<SortListPatientEducationResponse> articles = new ArrayList<>();

    private void initView() {

        // "0" is used when no session id was stored. The request is still sent with it.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        recyclerView = (RecyclerView) findViewById(R.id.rvListTop);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_pe));
        recyclerView.addItemDecoration(dividerItemDecoration);


        buttonMore = findViewById(R.id.buttonMore);
        buttonMore.setOnClickListener(this);

        // Offline, only a toast is shown and the list stays empty. Nothing retries later unless
        // the activity is recreated.
        if (InternetUtils.isNetworkConnected(activity))
            callPatientEducationArticleListAPI();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                    Toast.LENGTH_SHORT).show();
    }

    public void callPatientEducationArticleListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        // Requests the article list for this session, passing "80" as the second argument.
        // PatientEducationMoreListActivity makes the same call.
        ApiClient.getClient().getPatientEducationArticleList4App(sessionId, "80").enqueue(new Callback<List<SortListPatientEducationResponse>>() {
            @Override
            public void onResponse(Call<List<SortListPatientEducationResponse>> call, Response<List<SortListPatientEducationResponse>> response) {

                if (response.isSuccessful()) {

                    // Clearing before adding replaces the old content rather than appending, so a
                    // repeated call cannot duplicate rows.
                    articles.clear();
                    articles.addAll(response.body());

                    // The layout manager and a new adapter are set on each successful load. The
                    // adapter also gets the activity twice and the analytics instance from
                    // BaseActivity.
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    patientEducationTopListAdapter = new PatientEducationTopListAdapter(activity, activity, mFirebaseAnalytics, articles);
                    recyclerView.setAdapter(patientEducationTopListAdapter);
                }
                // The dialog is closed whether or not the response was successful. A non-2xx
                // response leaves the list unchanged with no message.
                progressUtils.dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<List<SortListPatientEducationResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                // Failures are only logged. The user sees the dialog close with an empty list.
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The explicit finish keeps the same
        // path as the other exits, and overridePendingTransition swaps in the reverse slide.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonMore:
                // Opens the full list on top of this one. This screen stays in the back stack, so
                // back from the full list returns here.
                Intent intent = new Intent(activity, PatientEducationMoreListActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // Closes the screen like the back key, using the same reverse slide.
            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eyelist);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is fixed here. The more-list screen sets its own title on the same layout.
        getSupportActionBar().setTitle("Patient Education");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        testResultModel = new TestResultModel();
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the toolbar's home arrow is handled here. Every other item goes to the default
        // handling.
        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
