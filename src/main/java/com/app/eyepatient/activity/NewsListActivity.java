/*
 * Lists news items ("Eye Updates") fetched by getAndSearchNews with the session ID, a search term
 * and a category ID. The search box, the IME search key, pull-to-refresh, a fixed four-option sort
 * sheet and a server-loaded category sheet all funnel into callListAPI, which rebuilds the list
 * adapter on every successful response. Categories are fetched once at start into sortCategories
 * and handed to the category sheet when it opens. Loading is signalled either by the swipe spinner
 * or by the progress dialog, never both, because callListAPI checks the spinner before showing the
 * dialog. Opening the screen also sets the ISHomeRefresh preference to true.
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
import com.app.eyepatient.adapter.NewsListAdapter;
import com.app.eyepatient.adapter.SortListAdapter;
import com.app.eyepatient.responseModel.NewsResponse;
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

public class NewsListActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView newsRecyclerView;
    NewsListAdapter newsAdapter;
    RecyclerView sortRecyclerView;

    BottomSheetDialog sortDialog;
    /**
     * Null until callSortListAPI gets a successful response; openFilterDialog receives it as it
     * stands.
     */
    List<SortListResponse> sortCategories;

    SwipeRefreshLayout refreshLayout;
    /**
     * sessionId is read from preferences with default "0"; moduleId comes from the "moduleID"
     * extra.
     */
    String sessionId, moduleId;
    private EditText edt_search;
    private SortListAdapter adapterSortList;
    private Toolbar toolbar;
    private int newsRequestCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        Pref.setValueboolean(activity, PrefKey.ISHomeRefresh, true);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Eye Updates");

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        // If the extras are missing the exception is printed and moduleId stays null.
        try {
            moduleId = getIntent().getExtras().getString("moduleID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        newsRecyclerView = findViewById(R.id.rvList);
        edt_search = findViewById(R.id.edt_search);

        // The IME search key sends the current text whatever its length, with category "0"; the
        // spinner is set first so callListAPI skips the progress dialog. Returning true consumes
        // the action.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLayout.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(activity))
                        callListAPI(edt_search.getText().toString(), "0");
                    else {
                        refreshLayout.setRefreshing(false);
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });


        // Tapping the clear button empties the box, which fires afterTextChanged and so reloads
        // the unfiltered list.
        ImageView clearButton = (ImageView) findViewById(R.id.clear_edt);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setText("");
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box holds at least one character.
                if (s.length() > 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box reloads the full list with category "0"; the spinner is not set
                // here, so the progress dialog shows instead.
                if (s.toString().length() == 0) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI("", "0");
                    } else {
                       Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                // One or two characters send nothing; from the third on, each change sends a
                // request. Example: typing "lens" skips "l" and "le", then requests "len" and
                // "lens". Text searches always use category "0".
                if (s.length() <= 2) {
                    return;
                } else {
                    //do the searching stuff
                    refreshLayout.setRefreshing(true);

                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI(edt_search.getText().toString(), "0");
                    } else {
                        refreshLayout.setRefreshing(false);
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        // refreshLayout is assigned only here, but the listeners above read it only when they
        // fire, which happens after initView has finished.
        refreshLayout = findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the unfiltered list, then empties the search box; if the box held
                // text, that change runs afterTextChanged, which requests the unfiltered list once
                // more.
                refreshLayout.setRefreshing(true);
                if (InternetUtils.isNetworkConnected(activity))
                    callListAPI("", "0");
                else {
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                edt_search.setText("");
            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);

        // Offline at start, neither the news list nor the categories are requested, so the
        // category sheet would receive null.
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI("", "0");
            callSortListAPI();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the dialog only when the swipe spinner is not already running. A successful response
     * replaces the adapter with one bound to the new body; a non-successful one leaves the
     * previous list on screen. Both indicators are cleared on every outcome.
     */
    public void callListAPI(String searchTerm, String categoryID) {
        if (!refreshLayout.isRefreshing())
            progressUtils.showProgressDialog("Please wait...");
        final int requestNo = ++newsRequestCount;
        Call<List<NewsResponse>> call = ApiClient.getClient().getAndSearchNews(sessionId, searchTerm, categoryID);
        call.enqueue(new Callback<List<NewsResponse>>() {
            @Override
            public void onResponse(Call<List<NewsResponse>> call, Response<List<NewsResponse>> response) {
                if (response.isSuccessful() && requestNo == newsRequestCount) {
                    newsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    newsAdapter = new NewsListAdapter(activity, activity, response.body());
                    newsRecyclerView.setAdapter(newsAdapter);
                }
                progressUtils.dismissProgressDialog();
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<List<NewsResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }


    /**
     * Fetches the filter categories for the session and stores them on success; a failure or error
     * status leaves sortCategories unchanged.
     */
    public void callSortListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<SortListResponse>> call = ApiClient.getClient().getFilterCategoryList4App(sessionId);
        call.enqueue(new Callback<List<SortListResponse>>() {
            @Override
            public void onResponse(Call<List<SortListResponse>> call, Response<List<SortListResponse>> response) {
                if (response.isSuccessful()) {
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
    public void onBackPressed() {
        // Finishes and plays the slide-back animation, the same exit used by the toolbar home
        // button and the back text view.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }


    /**
     * Home finishes the screen; action_filter opens the fixed sort sheet; action_filter_ opens the
     * category sheet, though onCreateOptionsMenu hides that item. A null item falls through to the
     * superclass.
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
            openFilterDialog(sortCategories);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news, menu);
        // Of the menu items, only action_filter and whatever else the menu file holds remain
        // visible.
        menu.findItem(R.id.action_filter_).setVisible(false);
        menu.findItem(R.id.action_filter_1).setVisible(false);
        return true;
    }


    /**
     * Builds a bottom sheet whose four options each dismiss it and request the list with an empty
     * search term and a fixed category string: "0", "10", "20" or "30". The text in the search box
     * is neither sent nor cleared.
     */
    private void openSortDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_sort, null);
        // sortDialog is shared by both sheets and replaced on every open, so each click handler
        // dismisses the sheet it belongs to.
        sortDialog = new BottomSheetDialog(activity);
        sortDialog.setContentView(view);

        TextView cancel = sortDialog.findViewById(R.id.txt_answerplay_cancel);
        TextView report1 = sortDialog.findViewById(R.id.txt_report_1);
        TextView report2 = sortDialog.findViewById(R.id.txt_report_2);
        TextView report3 = sortDialog.findViewById(R.id.txt_report_3);
        TextView report4 = sortDialog.findViewById(R.id.txt_report_4);

        report1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
                if (InternetUtils.isNetworkConnected(activity))
                    callListAPI("", "0");
                else
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        report2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
                if (InternetUtils.isNetworkConnected(activity))
                    callListAPI("", "10");
                else
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        report3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
                if (InternetUtils.isNetworkConnected(activity))
                    callListAPI("", "20");
                else
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });


        report4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
                if (InternetUtils.isNetworkConnected(activity))
                    callListAPI("", "30");
                else
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sortDialog.dismiss();

            }
        });


        sortDialog.show();
    }


    /**
     * Shows the given categories in a divided RecyclerView; tapping a row dismisses the sheet and
     * requests the list with the box's current text and that row's ID turned into a string.
     * Example: ID 5 with "lens" typed calls callListAPI("lens", "5").
     */
    private void openFilterDialog(final List<SortListResponse> categories) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        sortDialog = new BottomSheetDialog(activity);
        sortDialog.setContentView(view);
        sortRecyclerView = sortDialog.findViewById(R.id.rvListSort);
        // Divider between rows
        DividerItemDecoration itemDecor = new DividerItemDecoration(newsRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(itemDecor);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapterSortList = new SortListAdapter(activity, activity, categories);
        sortRecyclerView.setAdapter(adapterSortList);
        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                LogM.e("Sel ID:" + categories.get(position).getCategoryID());
                sortDialog.dismiss();
                callListAPI(edt_search.getText().toString(), categories.get(position).getCategoryID() + "");
            }
        });

        sortDialog.show();
    }


    @Override
    public void onClick(View v) {
        // Only textViewBack is handled; it finishes the screen with the slide-back animation.
        switch (v.getId()) {
            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }


}
