/*
 * Shows a list of articles fetched from the server for one module and lets the user search,
 * refresh and re-sort it. initView reads the module, article type, filter and title from the
 * launching intent, wires the search box, clear button and swipe-to-refresh, and makes the first
 * unfiltered request. Every path ends in callListAPI, which sends the current search text with the
 * sortOrder, filterId and articleTypeId values. On a successful response it replaces the
 * RecyclerView's adapter with a new one built from the returned list. The choice made in the
 * bottom-sheet sort dialog is kept in sortOrder, so later searches and refreshes reuse it.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.GetAndSearchArticleListAdapter;
import com.app.eyepatient.adapter.SortListAdapter;
import com.app.eyepatient.adapter.SortPatientEducationListAdapter;
import com.app.eyepatient.responseModel.GetAndSearchArticleResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TreatmentSurgeryListActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Read from the "moduleID" extra and sent with every request and to each new adapter; null if
     * the extra is missing.
     */
    String moduleId;
    String placeholderValue = "0";
    GetAndSearchArticleListAdapter articleListAdapter;
    private SortPatientEducationListAdapter patientEducationListAdapter;
    private EditText edt_search;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Loaded once in initView from preferences, defaulting to "0", and sent as the first argument
     * of every list request.
     */
    String sessionId;
    /**
     * The "0" default survives only if the extras lookup throws first; bundle.getString on a
     * missing key returns null and replaces it.
     */
    String articleTypeId = "0";
    /**
     * Holds the last choice from the sort dialog ("0", "10", "20" or "30") and starts at "0".
     */
    String sortOrder = "0";
    String filterId = "0";

    private SortListAdapter adapterSortList;
    /**
     * Recreated on every openSortDialog call; its option listeners dismiss it through this field.
     */
    BottomSheetDialog sortDialog;
    private Call<List<GetAndSearchArticleResponse>> latestListCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        try {
            Bundle bundle = getIntent().getExtras();
            moduleId = bundle.getString("moduleID");
            articleTypeId = bundle.getString("articleTypeId");
            // If "title" is missing, equals throws on null and the catch skips the rest of this
            // block, so filterId keeps "0" even when a "filterID" extra was sent. A title of "All"
            // is replaced by a fixed heading; any other title is shown as given.
            if (getIntent().getExtras().getString("title").equals("All")) {
                getSupportActionBar().setTitle("Treatment & Surgery");
            } else {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
            }
            filterId = bundle.getString("filterID");
        } catch (Exception e) {
            e.printStackTrace();
        }


        recyclerView = findViewById(R.id.rvList);


        edt_search = findViewById(R.id.edt_search);
        // The keyboard's search action queries with the full current text, whatever its length,
        // and consumes the action; other actions return false so default handling runs.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Turning the swipe spinner on first makes callListAPI skip its progress
                    // dialog, so only one loading indicator shows.
                    swipeRefreshLayout.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI(edt_search.getText().toString(), sortOrder, filterId, articleTypeId);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }

        });
        ImageView clearButton = findViewById(R.id.clear_edt);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty string, which reloads the
                // unfiltered list.
                edt_search.setText("");
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "c" or "ca" sends nothing, "cat" sends a search for "cat", and
                // deleting everything sends an unfiltered request. The empty case leaves the
                // spinner off, so callListAPI shows the progress dialog instead.
                if (s.toString().length() == 0) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI("", sortOrder, filterId, articleTypeId);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                } else if (s.length() > 2) {
                    swipeRefreshLayout.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI(edt_search.getText().toString(), sortOrder, filterId, articleTypeId);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Assigned after the listeners above, which read it only once the user acts, but before
        // the first request below, because callListAPI calls isRefreshing on it.
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("", sortOrder, filterId, articleTypeId);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                // If the field held text, clearing it also fires the watcher's empty-text branch,
                // which requests the unfiltered list a second time.
                edt_search.setText("");
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);

        // Initial load with no search text, the intent's filter and type, and the default sort
        // "0".
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI("", sortOrder, filterId, articleTypeId);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh bottom sheet each time. Each of the four options dismisses it, stores its
     * sortOrder value and re-runs the current search text with that order.
     */
    private void openSortDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_sort, null);

        sortDialog = new BottomSheetDialog(activity);
        sortDialog.setContentView(view);
        TextView txt_answerplay_cancel = sortDialog.findViewById(R.id.txt_answerplay_cancel);
        TextView txt_report_1 = sortDialog.findViewById(R.id.txt_report_1);
        TextView txt_report_2 = sortDialog.findViewById(R.id.txt_report_2);
        TextView txt_report_3 = sortDialog.findViewById(R.id.txt_report_3);
        TextView txt_report_4 = sortDialog.findViewById(R.id.txt_report_4);

        View view4 = sortDialog.findViewById(R.id.view4);

        view4.setVisibility(View.GONE);

        txt_report_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
                sortOrder = "0";
                callListAPI(edt_search.getText().toString(), sortOrder, filterId, articleTypeId);
            }
        });
        txt_report_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
                sortOrder = "10";
                callListAPI(edt_search.getText().toString(), sortOrder, filterId, articleTypeId);
            }
        });
        txt_report_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
                sortOrder = "20";
                callListAPI(edt_search.getText().toString(), sortOrder, filterId, articleTypeId);
            }
        });
        txt_report_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
                sortOrder = "30";
                callListAPI(edt_search.getText().toString(), sortOrder, filterId, articleTypeId);

            }
        });
        txt_answerplay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
            }
        });
        sortDialog.show();
    }

    public void callListAPI(String serachText, String sortOrder, String filterId, String articleTypeId) {
        // When the swipe spinner is already on, it serves as the loading indicator and the dialog
        // is skipped; both callbacks clear whichever is showing.
        if (!swipeRefreshLayout.isRefreshing()) {
            progressUtils.showProgressDialog("Please wait...");
        }
        // Retrofit's enqueue runs the request off the main thread and delivers onResponse or
        // onFailure on it, so the view updates below can touch the UI directly.
        final Call<List<GetAndSearchArticleResponse>> listCall = ApiClient.getClient().getAndSearchArticle(sessionId, "20", moduleId, serachText, sortOrder, filterId, articleTypeId);
        latestListCall = listCall;
        listCall.enqueue(new Callback<List<GetAndSearchArticleResponse>>() {
            @Override
            public void onResponse(Call<List<GetAndSearchArticleResponse>> call, Response<List<GetAndSearchArticleResponse>> response) {
                if (listCall != latestListCall) {
                    return;
                }
                // A non-successful response leaves the previous list on screen; only the loading
                // indicators are cleared.
                if (response.isSuccessful()) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // The adapter gets the articleTypeId field rather than the parameter of the
                    // same name; every call made here passes the field, so the two match.
                    articleListAdapter = new GetAndSearchArticleListAdapter(activity, activity, moduleId, TreatmentSurgeryListActivity.this.articleTypeId, response.body());
                    recyclerView.setAdapter(articleListAdapter);
                }
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<GetAndSearchArticleResponse>> call, Throwable t) {
                if (listCall != latestListCall) {
                    return;
                }
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Network and parse errors only reach the log; the list stays as it was and no
                // message is shown.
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes this screen with the same backward slide used by Back and Up.
            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding action_filter, the item that onOptionsItemSelected maps to the
        // sort dialog.
        getMenuInflater().inflate(R.menu.menu_news_treatment, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes with the backward slide and the filter item opens the sort dialog; both
        // return true to mark the event handled.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        } else if (item != null && item.getItemId() == (R.id.action_filter)) {
            openSortDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
