/*
 * Shows a searchable list of quizzes fetched from the server. initView sets up the list, the
 * search box and its clear icon, then loads the full list with an empty search key. Each
 * qualifying change in the search box calls callListAPI again, and every successful reply replaces
 * the RecyclerView adapter with a new QuizListAdapter. The toolbar arrow and the back key close
 * the screen with the reverse slide animation.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.QuizListAdapter;
import com.app.eyepatient.responseModel.QuizResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizListActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    RecyclerView recyclerView;
    String sessionId, moduleId;
    QuizListAdapter quizAdapter;
    private Call<List<QuizResponse>> listCall;
    /**
     * The search box. Its text drives both the clear icon's visibility and the search requests.
     */
    private EditText edt_search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Quiz");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        initView();
    }

    /**
     * Must run after setContentView, because it looks up views from the activity_news_list layout
     * and then starts the first load.
     */
    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        try {
            moduleId = getIntent().getExtras().getString("moduleID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        edt_search = (EditText) findViewById(R.id.edt_search);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        recyclerView.addItemDecoration(itemDecorator);


        // The clear icon empties the box. That change reaches afterTextChanged with length 0,
        // which reloads the unfiltered list.
        ImageView clear_edt = (ImageView) findViewById(R.id.clear_edt);
        clear_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt_search.setText("");
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The clear icon shows only while the box has text.
                if (charSequence.length() > 0) {
                    clear_edt.setVisibility(View.VISIBLE);
                } else {
                    clear_edt.setVisibility(View.GONE);
                }
            }

            // Search once more than three characters are typed; reload the full list when the field is cleared
            @Override
            public void afterTextChanged(Editable editable) {
                // Lengths 1 to 3 send no request, so the list keeps its last result until a fourth
                // character is typed or the box is emptied.
                if (editable.toString().length() > 3) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI(editable.toString());
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                } else if (editable.toString().length() == 0) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI("");
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The first load uses an empty search key, the same request the text watcher sends when
        // the box is cleared.
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI("");
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs one search with the given key. An empty string loads the full list. Each successful
     * reply replaces the adapter with one built from the response body.
     */
    public void callListAPI(String searchkey) {
        progressUtils.showProgressDialog("Please wait...");
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = ApiClient.getClient().getAndSearchQuiz(sessionId, searchkey, "0", "0");
        listCall.enqueue(new Callback<List<QuizResponse>>() {
            @Override
            public void onResponse(Call<List<QuizResponse>> call, Response<List<QuizResponse>> response) {
                if (response.isSuccessful() && call == listCall) {
                    // The layout manager is set again on each successful reply, just before the
                    // new adapter is attached.
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    quizAdapter = new QuizListAdapter(activity, activity, response.body());
                    recyclerView.setAdapter(quizAdapter);
                }
                // The dialog is closed whatever the HTTP status. Only transport failures go to
                // onFailure.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<QuizResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textViewBack) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                // The toolbar arrow finishes the activity with the back-slide animation pair, and
                // returning true stops the default up handling.
                case android.R.id.home:
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back navigation uses the same animation pair as the toolbar arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }


}
