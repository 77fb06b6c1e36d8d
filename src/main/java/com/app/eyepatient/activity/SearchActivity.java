/*
 * A search screen sends the typed text, together with a sort code and a category id, to the server
 * and lists what comes back. Typing, the keyboard search action, pull-to-refresh and picks in
 * either bottom sheet all end in callSearchAPI. Each of these paths reads the shared sortOrder and
 * categoryId fields, so a choice made in one sheet stays in force for every later search.
 * Categories are fetched once during setup into sortCategories, and the filter sheet is built from
 * that field when it opens. Each successful response replaces searchResults and installs a fresh
 * adapter.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once from preferences in initView and sent with every request; it holds "0" when
     * nothing is stored.
     */
    String sessionId;
    RecyclerView resultList, sortList;
    /**
     * Stays 0 unless the starting intent carries "moduleID"; it is passed unchanged to every
     * search.
     */
    int moduleId = 0;
    BottomSheetDialog bottomSheetDialog;
    List<SortListResponse> sortCategories;
    /**
     * Both fields start at "0" and are sent to the server as strings. The sort sheet overwrites
     * sortOrder and the filter sheet overwrites categoryId, and each keeps its value for all later
     * searches.
     */
    String sortOrder = "0", categoryId = "0";
    SearchListAdapter searchAdapter;
    private EditText edt_search;
    private SortListAdapter adapterSortList;
    SwipeRefreshLayout swipeContainer;
    /**
     * The same list instance is reused: every successful response clears it and refills it before
     * a new adapter wraps it.
     */
    List<SearchResponse> searchResults = new ArrayList<>();
    private Call<List<SearchResponse>> searchCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        initView();
    }

    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        resultList = findViewById(R.id.rvList);
        edt_search = findViewById(R.id.edt_search);
        // With no extras, getExtras() returns null and the exception is caught, leaving moduleId
        // at 0; a missing key also yields 0 from getInt.
        try {
            moduleId = getIntent().getExtras().getInt("moduleID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The keyboard search action submits whatever text is present, even fewer than three
        // characters. Returning true consumes only IME_ACTION_SEARCH and lets other actions fall
        // through.
        edt_search.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // swipeContainer is assigned further down in initView, but this listener can only
                // fire after initView has returned, so the field is set by then.
                swipeContainer.setRefreshing(true);
                if (InternetUtils.isNetworkConnected(activity)) {
                    callSearchAPI(edt_search.getText().toString(), moduleId, sortOrder, categoryId);
                } else {
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                handled = true;
            }
            return handled;
        });


        DividerItemDecoration divider = new DividerItemDecoration(resultList.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        resultList.addItemDecoration(divider);


        ImageView clearButton = findViewById(R.id.clear_edt);
        clearButton.setOnClickListener(v -> edt_search.setText(""));

        findViewById(R.id.imageBack).setOnClickListener(this);
        findViewById(R.id.imageViewFilter).setOnClickListener(this);
        findViewById(R.id.imageViewSort).setOnClickListener(this);

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field has text. Emptying the field
                // also hides the result list, although searchResults keeps the old data.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    resultList.setVisibility(View.GONE);
                }

                // Requests start at the third character: "ab" sends nothing, "abc" sends one
                // request, and every further edit sends another request with the full text.
                if (s.length() > 2) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callSearchAPI(edt_search.getText().toString(), moduleId, sortOrder, categoryId);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        swipeContainer = findViewById(R.id.swipeContainer);
        // Pull-to-refresh reruns the current text with the current sort and category values.
        swipeContainer.setOnRefreshListener(() -> {
            if (InternetUtils.isNetworkConnected(activity)) {
                callSearchAPI(edt_search.getText().toString(), moduleId, sortOrder, categoryId);
            } else {
                swipeContainer.setRefreshing(false);
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);
        // Categories are requested once, here; the filter sheet later shows whatever this call has
        // stored in sortCategories.
        if (InternetUtils.isNetworkConnected(activity)) {
            callSortListAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new sheet on every open and stores it in the bottomSheetDialog field that the sort
     * sheet also uses. Picking a row closes the sheet, remembers that row's category and searches
     * at once with the current text and sort order.
     */
    private void openFilterDialog(List<SortListResponse> categories) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);
        sortList = bottomSheetDialog.findViewById(R.id.rvListSort);
        DividerItemDecoration divider = new DividerItemDecoration(resultList.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortList.addItemDecoration(divider);
        sortList.setLayoutManager(new LinearLayoutManager(activity));
        adapterSortList = new SortListAdapter(activity, activity, categories);
        sortList.setAdapter(adapterSortList);
        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                LogM.e("Sel ID:" + categories.get(pos).getCategoryID());
                bottomSheetDialog.dismiss();
                // The id is turned into a string, e.g. 7 becomes "7", and stays selected until
                // another row is picked.
                categoryId = categories.get(pos).getCategoryID() + "";
                callSearchAPI(edt_search.getText().toString(), moduleId, sortOrder, categoryId);
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Each of the four rows closes the sheet, sets its own fixed sortOrder and reruns the search
     * with the current categoryId. Cancel closes the sheet without changing anything.
     */
    private void openSortDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_sort, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);

        TextView txt_cancel = bottomSheetDialog.findViewById(R.id.txt_answerplay_cancel);
        TextView txt_1 = bottomSheetDialog.findViewById(R.id.txt_report_1);
        TextView txt_2 = bottomSheetDialog.findViewById(R.id.txt_report_2);
        TextView txt_3 = bottomSheetDialog.findViewById(R.id.txt_report_3);
        TextView txt_4 = bottomSheetDialog.findViewById(R.id.txt_report_4);

        txt_1.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // "0" is the value the screen starts with, so this row returns to the initial
            // ordering.
            sortOrder = "0";
            if (InternetUtils.isNetworkConnected(activity)) {
                callSearchAPI(edt_search.getText().toString(), moduleId, sortOrder, categoryId);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        txt_2.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            sortOrder = "10";
            if (InternetUtils.isNetworkConnected(activity)) {
                callSearchAPI(edt_search.getText().toString(), moduleId, sortOrder, categoryId);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        txt_3.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            sortOrder = "20";
            if (InternetUtils.isNetworkConnected(activity)) {
                callSearchAPI(edt_search.getText().toString(), moduleId, sortOrder, categoryId);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        txt_4.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            sortOrder = "30";
            if (InternetUtils.isNetworkConnected(activity)) {
                callSearchAPI(edt_search.getText().toString(), moduleId, sortOrder, categoryId);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        txt_cancel.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();


    }

    /**
     * The request is built from the parameters, not the fields; callers pass the fields, and the
     * sortOrder parameter hides the field of the same name. Both callbacks stop the refresh
     * spinner. An unsuccessful HTTP response leaves the previous results in place.
     */
    public void callSearchAPI(String searchTerm, int moduleID, String sortOrder, String catID) {
        swipeContainer.setRefreshing(true);
        if (searchCall != null) {
            searchCall.cancel();
        }
        searchCall = ApiClient.getClient().DoGlobalSearch(sessionId, moduleID, searchTerm, sortOrder, catID);
        searchCall.enqueue(new Callback<List<SearchResponse>>() {
                    @Override
                    public void onResponse(Call<List<SearchResponse>> call, Response<List<SearchResponse>> response) {
                        if (response.isSuccessful()) {
                            // The list is cleared before the null check, so a successful response
                            // with no body shows an empty list.
                            searchResults.clear();
                            if (response.body() != null)
                                searchResults.addAll(response.body());
                            resultList.setVisibility(View.VISIBLE);
                            // Each response gets a new layout manager and a new adapter instead of
                            // a notify on the existing adapter.
                            resultList.setLayoutManager(new LinearLayoutManager(activity));
                            searchAdapter = new SearchListAdapter(activity, activity, searchResults);
                            resultList.setAdapter(searchAdapter);
                        }
                        swipeContainer.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<List<SearchResponse>> call, Throwable t) {
                        if (call.isCanceled()) {
                            return;
                        }
                        LogM.e("errrrrrr" + t.toString());
                        swipeContainer.setRefreshing(false);
                    }
                });
    }

    public void callSortListAPI() {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getFilterCategoryList4App(sessionId).enqueue(new Callback<List<SortListResponse>>() {
            @Override
            public void onResponse(Call<List<SortListResponse>> call, Response<List<SortListResponse>> response) {
                if (response.isSuccessful()) {
                    // An unsuccessful response leaves sortCategories unchanged, which is null if
                    // no earlier call succeeded.
                    sortCategories = response.body();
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
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                // overridePendingTransition is called after finish() so the back slide animation
                // applies to this exit.
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageViewFilter:
                openFilterDialog(sortCategories);
                break;
            case R.id.imageViewSort:
                openSortDialog();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu items open the same two sheets as the toolbar images. The method returns true
        // when it handles the item and defers to super for anything else.
        if (item != null && item.getItemId() == R.id.action_sort) {
            openSortDialog();
        } else if (item != null && item.getItemId() == R.id.action_filter) {
            openFilterDialog(sortCategories);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
