/*
 * Loads a server list of articles and lets the user search, sort, filter by category and filter by
 * patient-education article type, with swipe-to-refresh. Every reload goes through callListAPI,
 * which takes the shared fields sortType, categoryId and articleTypeId; the search box, the three
 * bottom-sheet dialogs and the refresh gesture change these fields and then request again.
 * initView reads the intent extras, wires the listeners, then fires the first list request and
 * fetches the category list, plus the article types when moduleId is "80", for later use by the
 * dialogs. Only the response to the latest list request replaces the shown adapter.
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.SortListAdapter;
import com.app.eyepatient.adapter.SortPatientEducationListAdapter;
import com.app.eyepatient.adapter.WebviewArticleListAdapter;
import com.app.eyepatient.responseModel.GetAndSearchArticleResponse;
import com.app.eyepatient.responseModel.SortListPatientEducationResponse;
import com.app.eyepatient.responseModel.SortListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudiesActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView rvList;
    private EditText edt_search;

    WebviewArticleListAdapter articleListAdapter;
    /**
     * One field shared by all three dialogs; each open replaces it, so item listeners dismiss
     * whichever sheet was opened last.
     */
    BottomSheetDialog bottomSheetDialog;
    SwipeRefreshLayout swipeContainer;
    /**
     * Set to "0", "10", "20" or "30" by the sort dialog and kept for later searches and refreshes;
     * "0" matches its first option.
     */
    String sortType = "0";
    /**
     * Stays "0" until a category is picked in the filter dialog.
     */
    String categoryId = "0";
    /**
     * Starts from the intent extra and can be replaced from the article-type dialog.
     */
    String articleTypeId = "0";
    /**
     * sessionId comes from Pref with "0" as fallback; moduleId comes only from the intent extra
     * and is sent with every list request.
     */
    String sessionId, moduleId;
    RecyclerView sortRecyclerView;
    List<SortListResponse> sortList;
    private SortListAdapter adapterSortList;

    private SortPatientEducationListAdapter patientEducationListAdapter;
    List<SortListPatientEducationResponse> patientEducationList;
    private Toolbar toolbar;

    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        // If the extras are missing the exception is printed and articleTypeId keeps "0"; the
        // title set here replaces "Studies" from onCreate because initView runs afterwards.
        try {
            moduleId = getIntent().getExtras().getString("moduleID");
            articleTypeId = getIntent().getExtras().getString("articleTypeId");
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        rvList = (RecyclerView) findViewById(R.id.rvList);
        edt_search = (EditText) findViewById(R.id.edt_search);

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a request; returning true consumes it,
                // while other actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Turning the spinner on first makes callListAPI skip its progress dialog, so
                    // only one indicator shows.
                    swipeContainer.setRefreshing(true);

                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
                    } else {
                        swipeContainer.setRefreshing(false);
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }
                return false;
            }
        });

        final ImageView clearButton = (ImageView) findViewById(R.id.clear_edt);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text fires the watcher below, which reloads the unfiltered list.
                edt_search.setText("");
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text reloads without a search term; otherwise only three or more
                // characters search, e.g. "ey" sends nothing while "eye" sends a request, and
                // every later keystroke sends another.
                if (s.toString().length() == 0) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI("", sortType, categoryId, articleTypeId);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                } else if (s.length() > 2) {

                    swipeContainer.setRefreshing(true);

                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
                    } else {
                        swipeContainer.setRefreshing(false);
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // Assigned after the listeners above are registered; they only dereference it when user
        // input invokes them.
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeContainer.setRefreshing(true);
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("", sortType, categoryId, articleTypeId);
                } else {
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }

                // Clearing the box fires the watcher's empty branch, which sends a second
                // unfiltered request; latestListCall makes only the later response count.
                edt_search.setText("");

            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);

        // Offline, none of the three requests is sent, so the list, categories and article types
        // stay empty or null.
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI("", sortType, categoryId, articleTypeId);

            if (moduleId.equals("80"))
                callPatientEducationArticleListAPI();


            callSortListAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists the categories in a bottom sheet; picking one stores its ID and reloads with the
     * current search text and sort, without a connectivity check.
     */
    private void openFilterDialog(final List<SortListResponse> list) {

        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);

        sortRecyclerView = (RecyclerView) bottomSheetDialog.findViewById(R.id.rvListSort);
        // Uses rvList's context, so rvList must already be found, which initView does before any
        // menu item can open this.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(dividerItemDecoration);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapterSortList = new SortListAdapter(activity, activity, list);
        sortRecyclerView.setAdapter(adapterSortList);
        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LogM.e("Sel ID:" + list.get(position).getCategoryID());
                bottomSheetDialog.dismiss();
                // The ID becomes a string by concatenation, e.g. 5 becomes "5".
                categoryId = list.get(position).getCategoryID() + "";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });


        bottomSheetDialog.show();

    }


    /**
     * Maps four fixed options to sortType values; each dismisses, stores the value and reloads if
     * online, while cancel only dismisses.
     */
    private void openSortDialog() {
        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_sort, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);
        TextView txtCancel = (TextView) bottomSheetDialog.findViewById(R.id.txt_answerplay_cancel);
        TextView txtReport1 = (TextView) bottomSheetDialog.findViewById(R.id.txt_report_1);
        TextView txtReport2 = (TextView) bottomSheetDialog.findViewById(R.id.txt_report_2);
        TextView txtReport3 = (TextView) bottomSheetDialog.findViewById(R.id.txt_report_3);
        TextView txtReport4 = (TextView) bottomSheetDialog.findViewById(R.id.txt_report_4);

        txtReport1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();

                sortType = "0";
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }

            }
        });

        txtReport2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();

                sortType = "10";
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }

            }
        });

        txtReport3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();

                sortType = "20";
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }

            }
        });

        txtReport4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();

                sortType = "30";
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }

            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }


    /**
     * Same structure as openFilterDialog, but the chosen item's ID replaces articleTypeId instead
     * of categoryId.
     */
    private void openSortPatientDialog(final List<SortListPatientEducationResponse> list) {

        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);

        sortRecyclerView = (RecyclerView) bottomSheetDialog.findViewById(R.id.rvListSort);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(dividerItemDecoration);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        patientEducationListAdapter = new SortPatientEducationListAdapter(activity, activity, list);
        sortRecyclerView.setAdapter(patientEducationListAdapter);
        patientEducationListAdapter.setOnItemClickListener(new SortPatientEducationListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LogM.e("Sel ID:" + list.get(position).getArticleTypeID());
                bottomSheetDialog.dismiss();
                articleTypeId = list.get(position).getArticleTypeID() + "";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });


        bottomSheetDialog.show();

    }


    /**
     * Holds the most recently enqueued list call; callbacks compare against it by identity.
     */
    private Call<List<GetAndSearchArticleResponse>> latestListCall;

    /*API calling for list of articles*/
    public void callListAPI(String searchTxt, String sortType, String categoryId, String articleTypeId) {
        // The parameters shadow the fields of the same names, so callers pass the current fields
        // explicitly.
        if (!swipeContainer.isRefreshing())
            progressUtils.showProgressDialog("Please wait...");

        Call<List<GetAndSearchArticleResponse>> call = ApiClient.getClient().getAndSearchArticle(sessionId, "20", moduleId, searchTxt, sortType, categoryId, articleTypeId);
        latestListCall = call;
        call.enqueue(new Callback<List<GetAndSearchArticleResponse>>() {
            @Override
            public void onResponse(Call<List<GetAndSearchArticleResponse>> call, Response<List<GetAndSearchArticleResponse>> response) {
                // Drops stale results: typing "eyes" sends requests for "eye" and "eyes", and if
                // "eye" answers last its call no longer equals latestListCall. An unsuccessful
                // response also leaves the previous adapter in place.
                if (response.isSuccessful() && call == latestListCall) {
                    // A new layout manager and adapter replace the list wholesale on each accepted
                    // response.
                    rvList.setLayoutManager(new LinearLayoutManager(activity));
                    articleListAdapter = new WebviewArticleListAdapter(activity, activity, mFirebaseAnalytics, moduleId, response.body());
                    rvList.setAdapter(articleListAdapter);

                }
                // Dismissal and spinner reset run for every response, stale or not.
                progressUtils.dismissProgressDialog();
                if (swipeContainer.isRefreshing())
                    swipeContainer.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<GetAndSearchArticleResponse>> call, Throwable t) {
                // On failure only the indicators reset and the error is logged; the list keeps its
                // previous contents.
                progressUtils.dismissProgressDialog();
                if (swipeContainer.isRefreshing())
                    swipeContainer.setRefreshing(false);
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /*API calling for list of patient education article types*/
    public void callPatientEducationArticleListAPI() {
        // Fills patientEducationList for openSortPatientDialog; until it succeeds that list stays
        // null.
        progressUtils.showProgressDialog("Please wait...");

        Call<List<SortListPatientEducationResponse>> call = ApiClient.getClient().getPatientEducationArticleList4App(sessionId, "");
        call.enqueue(new Callback<List<SortListPatientEducationResponse>>() {
            @Override
            public void onResponse(Call<List<SortListPatientEducationResponse>> call, Response<List<SortListPatientEducationResponse>> response) {
                if (response.isSuccessful()) {
                    patientEducationList = response.body();
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<SortListPatientEducationResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /*API calling for list of categories*/
    public void callSortListAPI() {
        // Shares the progress dialog with the other two requests started in initView, so whichever
        // finishes first dismisses it.
        progressUtils.showProgressDialog("Please wait...");

        Call<List<SortListResponse>> call = ApiClient.getClient().getFilterCategoryList4App(sessionId);
        call.enqueue(new Callback<List<SortListResponse>>() {
            @Override
            public void onResponse(Call<List<SortListResponse>> call, Response<List<SortListResponse>> response) {
                if (response.isSuccessful()) {
                    // sortList stays null until this succeeds. openFilterDialog passes it straight
                    // to the adapter.
                    sortList = response.body();
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<SortListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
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

    /**
     * Only textViewBack is handled; any other ID does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studies);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Studies");

        initView();


    }

    /**
     * Runs after onCreate, so moduleId has already been read from the extras.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news, menu);
        // For either module value the article-type item ends up hidden, so openSortPatientDialog
        // is not reachable from the menu.
        if (moduleId.equals("80")) {
            menu.findItem(R.id.action_filter_1).setVisible(false);
        } else {
            menu.findItem(R.id.action_filter_1).setVisible(false);
        }

        return true;
    }

    /**
     * action_filter opens the sort sheet, action_filter_ the category sheet, and action_filter_1
     * the article-type sheet; anything else goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        if (item != null && item.getItemId() == R.id.action_filter) {
            openSortDialog();
            return true;
        }
        if (item != null && item.getItemId() == R.id.action_filter_) {
            openFilterDialog(sortList);
            return true;
        }
        if (item != null && item.getItemId() == R.id.action_filter_1) {
            openSortPatientDialog(patientEducationList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
