/*
 * Shows a searchable, sortable and filterable list of results for one module, fetched from the
 * server's global search call. Every path (typing, the keyboard search action, pull-to-refresh,
 * sort choice, filter choice) ends in callSearchAPI. Each of these passes the current search text
 * along with the shared moduleId, sortOption and categoryId fields, so a new sort keeps the active
 * filter and the active text, and the reverse. The filter categories are loaded once at start by
 * callSortListAPI and kept in sortList for the filter sheet. Each finished search replaces the
 * whole result list.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.SearchListAdapter;
import com.app.eyepatient.adapter.SortListAdapter;
import com.app.eyepatient.responseModel.SearchResponse;
import com.app.eyepatient.responseModel.SortListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created only when the filter sheet opens, and recreated every time it opens.
     */
    RecyclerView sortRecyclerView;
    RecyclerView resultsRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    SearchListAdapter searchListAdapter;
    /**
     * Read from preferences in initView, falling back to "0"; sent with both server calls.
     */
    String sessionId;
    private SortListAdapter adapterSortList;
    /**
     * Holds whichever sheet, sort or filter, was opened last, so each item listener dismisses the
     * sheet that is currently open.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Stays 0 when the launching intent has no "moduleID" extra, because the read in initView
     * catches the exception.
     */
    int moduleId = 0;
    /**
     * Both are sent to the server as strings; "0" is the starting value for each. sortOption
     * changes only in the sort sheet and categoryId only in the filter sheet.
     */
    String sortOption = "0", categoryId = "0";
    List<SearchResponse> searchResults = new ArrayList<>();
    private Call<List<SearchResponse>> searchCall;
    /**
     * Null until callSortListAPI gets a successful response; it then holds that response body as
     * it is.
     */
    List<SortListResponse> sortList;

    private Toolbar toolbar;
    private EditText edt_search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {
        // This must run before any search, because every request sends sessionId.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        resultsRecyclerView = findViewById(R.id.rvList);
        edt_search = findViewById(R.id.edt_search);

        try {
            moduleId = getIntent().getExtras().getInt("moduleID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The keyboard's search action starts a search with the current text at any length, unlike
        // the text watcher, which waits for three characters.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The spinner is turned on here and turned off again when offline; otherwise a
                    // finished call turns it off. callSearchAPI also sets it, so the online path sets it twice.
                    swipeRefreshLayout.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callSearchAPI(edt_search.getText().toString(), moduleId, sortOption, categoryId);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(resultsRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        resultsRecyclerView.addItemDecoration(itemDecoration);

        // The clear button only empties the field. That fires onTextChanged with length 0, which
        // hides the button and the result list without a new request.
        ImageView clearButton = findViewById(R.id.clear_edt);
        clearButton.setOnClickListener(v -> edt_search.setText(""));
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
                    resultsRecyclerView.setVisibility(View.GONE);
                }
                // A request goes out on every change that leaves three or more characters. For
                // example, typing "abcd" sends one request at "abc" and another at "abcd". At one
                // or two characters nothing is sent, and the old results stay visible.
                if (s.length() > 2) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callSearchAPI(edt_search.getText().toString(), moduleId, sortOption, categoryId);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Assigned after the listeners above are set. They only read swipeRefreshLayout when they
        // fire, which comes after initView returns.
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        // A refresh repeats the search with the current text, sort and filter. When offline, the
        // spinner started by the gesture is left running.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetUtils.isNetworkConnected(activity)) {
                    callSearchAPI(edt_search.getText().toString(), moduleId, sortOption, categoryId);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);

        // The first load sends an empty query with the default sort and category. It also starts
        // the category fetch, so the filter sheet has data later.
        if (InternetUtils.isNetworkConnected(activity)) {
            callSearchAPI("", moduleId, sortOption, categoryId);
            callSortListAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new bottom sheet listing the given categories. Picking one stores its id in
     * categoryId and searches again with the current text and sort. Unlike the sort sheet, this
     * path does not check the network first.
     */
    private void openFilterDialog(List<SortListResponse> sortList) {
        View sheetView = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(sheetView);

        sortRecyclerView = (RecyclerView) bottomSheetDialog.findViewById(R.id.rvListSort);

        // This uses resultsRecyclerView's context only to build the divider. It is the same
        // activity context, so both lists draw the same divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(resultsRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(itemDecoration);

        sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapterSortList = new SortListAdapter(activity, activity, sortList);
        sortRecyclerView.setAdapter(adapterSortList);

        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes into the same list the adapter was built from, so the selected
                // category is sortList.get(position).
                LogM.e("Sel ID:" + sortList.get(position).getCategoryID());
                bottomSheetDialog.dismiss();
                // Concatenating with "" turns the category id into the string form the search call
                // expects.
                categoryId = "" + sortList.get(position).getCategoryID();
                callSearchAPI(edt_search.getText().toString(), moduleId, sortOption, categoryId);
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Builds a new sort sheet with four choices and a cancel row. Each choice dismisses the sheet,
     * stores its code in sortOption, and searches again with the current text and category. Cancel
     * only dismisses.
     */
    private void openSortDialog() {

        View sheetView = activity.getLayoutInflater().inflate(R.layout.dialog_sort, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(sheetView);

        TextView txt_answerplay_cancel = bottomSheetDialog.findViewById(R.id.txt_answerplay_cancel);
        TextView txt_report_1 = bottomSheetDialog.findViewById(R.id.txt_report_1);
        TextView txt_report_2 = bottomSheetDialog.findViewById(R.id.txt_report_2);
        TextView txt_report_3 = bottomSheetDialog.findViewById(R.id.txt_report_3);
        TextView txt_report_4 = bottomSheetDialog.findViewById(R.id.txt_report_4);

        txt_report_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // This is the same value sortOption starts with, so this choice brings back the
                // initial sort.
                sortOption = "0";
                if (InternetUtils.isNetworkConnected(activity)) {
                    callSearchAPI(edt_search.getText().toString(), moduleId, sortOption, categoryId);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }

            }
        });

        txt_report_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortOption = "10";
                if (InternetUtils.isNetworkConnected(activity)) {
                    callSearchAPI(edt_search.getText().toString(), moduleId, sortOption, categoryId);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }

            }
        });

        txt_report_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortOption = "20";
                if (InternetUtils.isNetworkConnected(activity)) {
                    callSearchAPI(edt_search.getText().toString(), moduleId, sortOption, categoryId);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }

            }
        });

        txt_report_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortOption = "30";
                if (InternetUtils.isNetworkConnected(activity)) {
                    callSearchAPI(edt_search.getText().toString(), moduleId, sortOption, categoryId);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }

            }
        });

        txt_answerplay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();

    }

    /**
     * The searchQuery, sortOption and categoryId parameters are passed straight to the request.
     * Callers always pass the fields, so the request reflects the current screen state. The result
     * arrives on the Retrofit callback and drives the spinner and the list.
     */
    public void callSearchAPI(String searchQuery, int moduleID, String sortOption, String categoryId) {
        swipeRefreshLayout.setRefreshing(true);
        if (searchCall != null) {
            searchCall.cancel();
        }
        Call<List<SearchResponse>> call = ApiClient.getClient().DoGlobalSearch(sessionId, moduleID, searchQuery, sortOption, categoryId);
        searchCall = call;
        call.enqueue(new Callback<List<SearchResponse>>() {
            @Override
            public void onResponse(Call<List<SearchResponse>> call, Response<List<SearchResponse>> response) {
                if (response.isSuccessful()) {
                    // The old results are cleared only on a successful response. An error status
                    // keeps the previous list on screen. A successful response with a null body
                    // leaves the list empty.
                    searchResults.clear();
                    if (response.body() != null) {
                        searchResults.addAll(response.body());
                    }
                    resultsRecyclerView.setVisibility(View.VISIBLE);
                    // A new layout manager and adapter are attached on every successful response,
                    // so the list is rebuilt from searchResults each time instead of being updated
                    // in place.
                    resultsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    searchListAdapter = new SearchListAdapter(activity, activity, searchResults);
                    resultsRecyclerView.setAdapter(searchListAdapter);
                }
                // The spinner stops on every response, successful or not. onFailure stops it too,
                // so no finished call leaves it running.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<SearchResponse>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                LogM.e("errrrrrr" + t.toString());
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * This blocks with a progress dialog until the category list comes back. A failed call or an
     * error status leaves sortList as it was.
     */
    public void callSortListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<SortListResponse>> call = ApiClient.getClient().getFilterCategoryList4App(sessionId);
        call.enqueue(new Callback<List<SortListResponse>>() {
            @Override
            public void onResponse(Call<List<SortListResponse>> call, Response<List<SortListResponse>> response) {
                if (response.isSuccessful()) {
                    // The filter sheet reads this field when it opens, so it shows the categories
                    // from the latest successful response.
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
        // finish runs after super.onBackPressed so the custom slide-back animation below applies
        // to the closing screen.
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This case has no break and falls through into default, which only breaks, so nothing
            // more runs.
            case R.id.textViewBack: {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            }
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, set in onCreate, closes the screen with the same animation as
        // back. The sort and filter menu items open their sheets.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        } else if (item != null && item.getItemId() == R.id.action_sort) {
            openSortDialog();
            return true;
        } else if (item != null && item.getItemId() == R.id.action_filter) {
            // Passes the current sortList, which stays null until the category fetch has
            // succeeded.
            openFilterDialog(sortList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
