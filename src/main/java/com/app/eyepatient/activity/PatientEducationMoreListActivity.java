/*
 * Shows the patient education articles that are not in the top list, on the same layout as
 * PatientEducationListActivity. onCreate sets the toolbar title, replaces this class's static
 * testResultModel and calls initView. initView reads the session id, shows the list and hides the
 * "more" button, then requests articles if online. The response is filtered so that only entries
 * whose isInTopPatientEducation is false reach the adapter. Back, the toolbar arrow and the back
 * view all finish with the reverse slide animation.
 */
package com.app.eyepatient.activity;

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
import com.app.eyepatient.adapter.PatientEducationListAdapter;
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

public class PatientEducationMoreListActivity extends BaseActivity implements View.OnClickListener {

    String sessionId;
    private Toolbar toolbar;
    RecyclerView recyclerView;

    private Button buttonMore;
    private PatientEducationListAdapter patientEducationListAdapter;
    /**
     * Static and separate from the field of the same name in PatientEducationListActivity. Each
     * creation of this activity replaces it.
     */
    public static TestResultModel testResultModel;

    /**
     * Filled only with the filtered articles, never with the whole response.
     */
    ArrayList<SortListPatientEducationResponse> articles = new ArrayList<>();

    private void initView() {

        // Falls back to "0" when no session id has been stored.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The layout is shared with the top-list screen. The list is made visible and the button
        // that leads to this screen is hidden, because it has no purpose here.
        recyclerView.setVisibility(View.VISIBLE);

        buttonMore = findViewById(R.id.buttonMore);
        buttonMore.setVisibility(View.GONE);

        // Offline, only a toast is shown and no load is attempted again.
        if (InternetUtils.isNetworkConnected(activity))
            callPatientEducationArticleListAPI();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                    Toast.LENGTH_SHORT).show();
    }

    public void callPatientEducationArticleListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        // Same endpoint and arguments as the top-list screen. The difference is only in the
        // filtering below.
        ApiClient.getClient().getPatientEducationArticleList4App(sessionId, "80").enqueue(new Callback<List<SortListPatientEducationResponse>>() {
            @Override
            public void onResponse(Call<List<SortListPatientEducationResponse>> call, Response<List<SortListPatientEducationResponse>> response) {

                if (response.isSuccessful()) {
                    // Cleared first so a repeated load replaces rather than appends.
                    articles.clear();
                    // Keeps only articles not flagged as top items. For example, a response of 5
                    // articles where 2 are flagged yields 3 rows. If every article is flagged, the
                    // list is empty.
                    for (int i = 0; i < response.body().size(); i++) {
                        if (!response.body().get(i).isInTopPatientEducation())
                            articles.add(response.body().get(i));
                    }

                    // A new adapter is built on each successful load and given the filtered list,
                    // not the response body.
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    patientEducationListAdapter = new PatientEducationListAdapter(activity, activity, mFirebaseAnalytics, articles);
                    recyclerView.setAdapter(patientEducationListAdapter);
                }
                // Runs for both successful and unsuccessful responses. A non-2xx response leaves
                // the list as it was.
                progressUtils.dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<List<SortListPatientEducationResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                // Failures are only logged. The user sees the dialog close with no message.
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The extra finish and the transition
        // give the same reverse slide as the other exits.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only click handled. No listener for it is registered in initView.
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
        getSupportActionBar().setTitle("More Patient Ed");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        testResultModel = new TestResultModel();
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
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
