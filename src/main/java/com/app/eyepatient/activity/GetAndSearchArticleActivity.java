/*
 * Shows a searchable, sortable list of articles for one module of the app; the module, and
 * sometimes the article type, title and category, come from the launching intent. Every list load
 * goes through callListAPI, which sends the search text and the sortType, categoryId and
 * articleTypeId fields to the server and swaps in a new adapter on success. The search box,
 * pull-to-refresh, the sort sheet and the two filter sheets change those shared fields and then
 * call callListAPI again, so a choice made in one place is kept by later searches and refreshes.
 * The category and patient-education lists that feed the filter sheets are fetched once at start
 * and cached in fields.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.app.eyepatient.adapter.GetAndSearchArticleListAdapter;
import com.app.eyepatient.adapter.SortListAdapter;
import com.app.eyepatient.adapter.SortPatientEducationListAdapter;
import com.app.eyepatient.responseModel.GetAndSearchArticleResponse;
import com.app.eyepatient.responseModel.SortListPatientEducationResponse;
import com.app.eyepatient.responseModel.SortListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAndSearchArticleActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * sortRecyclerView is reassigned each time a filter sheet is built, so it always points at the
     * list inside the most recently opened sheet.
     */
    RecyclerView articleRecyclerView, sortRecyclerView;
    private EditText edt_search;
    /**
     * sessionId is read from preferences with a default of "0" and sent with every request;
     * moduleId comes from the intent extra "moduleID".
     */
    String sessionId, moduleId;
    SortListAdapter adapterSortList;
    GetAndSearchArticleListAdapter articleListAdapter;
    /**
     * Shared by all three sheets; each open replaces it, and the item handlers dismiss whichever
     * sheet is current through this field.
     */
    BottomSheetDialog bottomSheetDialog;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Query state sent with every list request; all start at "0" and keep their last chosen values
     * until another dialog or the intent changes them.
     */
    String sortType = "0", categoryId = "0", articleTypeId = "0";
    /**
     * Filled by callSortListAPI and stays null until that call succeeds; openFilterDialog receives
     * it as its item list.
     */
    List<SortListResponse> sortList;
    /**
     * Filled by callPatientEducationArticleListAPI, which initView calls only for module "80".
     */
    List<SortListPatientEducationResponse> patientEducationSortList;
    SortPatientEducationListAdapter patientEducationListAdapter;
    private int listRequestCount = 0;

    /**
     * Returns the display height in pixels from DisplayMetrics, which setupFullHeight uses as the
     * bottom sheet height.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Reads the module from the intent, sets the toolbar title and query fields for it, wires the
     * search box and refresh gesture, then starts the first loads.
     */
    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        // If the extras or the key are missing, the exception is only printed and moduleId stays
        // null.
        try {
            moduleId = getIntent().getExtras().getString("moduleID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Modules 20, 60, 90, 100, 110, 120, 170, 210, 220 and 240 get a fixed title and keep
        // articleTypeId at "0"; modules 30, 80, 195 and any unlisted value read both articleTypeId
        // and the title from the extras. For example, moduleID "90" gives the title "Office Tests"
        // and articleTypeId "0".
        if (moduleId.equals("20"))
            getSupportActionBar().setTitle("Top 10 Eye Conditions");
        else if (moduleId.equals("30")) {
            articleTypeId = getIntent().getExtras().getString("articleTypeId");
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        } else if (moduleId.equals("60"))
            getSupportActionBar().setTitle("Vision Symptoms");
        else if (moduleId.equals("80")) {
            articleTypeId = getIntent().getExtras().getString("articleTypeId");
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
            // Only module 80 with articleTypeId "4" also presets the category filter; with
            // filterID "7" the first request is sent with categoryId "7" instead of "0".
            if (articleTypeId.equals("4"))
                categoryId = getIntent().getExtras().getString("filterID");
        } else if (moduleId.equals("90"))
            getSupportActionBar().setTitle("Office Tests");
        else if (moduleId.equals("100"))
            getSupportActionBar().setTitle("Treatments");
        else if (moduleId.equals("110"))
            getSupportActionBar().setTitle("Surgery");
        else if (moduleId.equals("120"))
            getSupportActionBar().setTitle("Medicines");
        else if (moduleId.equals("195")) {
            articleTypeId = getIntent().getExtras().getString("articleTypeId");
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        } else if (moduleId.equals("170"))
            getSupportActionBar().setTitle("Tips");
        else if (moduleId.equals("210"))
            getSupportActionBar().setTitle("Eye Facts");
        else if (moduleId.equals("220"))
            getSupportActionBar().setTitle("Eye Anatomy");
        else if (moduleId.equals("240"))
            getSupportActionBar().setTitle("Dry Eyes & Allergy");
        else {
            articleTypeId = getIntent().getExtras().getString("articleTypeId");
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        }


        articleRecyclerView = findViewById(R.id.rvList);

        edt_search = findViewById(R.id.edt_search);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard's search action searches at once, whatever the text
                // length, unlike the text watcher below, which needs more than two characters.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Turning the refresh spinner on first makes callListAPI skip the progress
                    // dialog and use the spinner instead.
                    swipeRefreshLayout.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(activity))
                        callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
                    else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                    // Returning true consumes the search action; other editor actions return false
                    // and get default handling.
                    return true;
                }
                return false;
            }
        });
        ImageView clear_edt = findViewById(R.id.clear_edt);
        clear_edt.setOnClickListener(v -> {
            // Clearing the text fires afterTextChanged with an empty string, which reloads the
            // unfiltered list.
            edt_search.setText("");
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds text.
                if (s.length() > 0)
                    clear_edt.setVisibility(View.VISIBLE);
                else
                    clear_edt.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box reloads the list with no search term; the spinner is not set here,
                // so callListAPI shows its progress dialog. One or two characters start no
                // request.
                if (s.toString().length() == 0) {
                    if (InternetUtils.isNetworkConnected(activity))
                        callListAPI("", sortType, categoryId, articleTypeId);
                    else
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                } else if (s.length() > 2) {
                    swipeRefreshLayout.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(activity))
                        callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
                    else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Must be assigned before the first callListAPI below, because callListAPI reads the
        // spinner state to decide whether to show the progress dialog.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh keeps the current sort, category and article type and drops only the
                // search term.
                swipeRefreshLayout.setRefreshing(true);
                if (InternetUtils.isNetworkConnected(activity))
                    callListAPI("", sortType, categoryId, articleTypeId);
                else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                // If the box held text, clearing it also triggers afterTextChanged, which sends a
                // second empty-search request.
                edt_search.setText("");
            }
        });
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);
        // The first load uses the empty search and the default or intent-set filters; the category
        // list is fetched for the filter sheet, and the patient-education list only for module 80.
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI("", sortType, categoryId, articleTypeId);
            callSortListAPI();
            if (moduleId.equals("80"))
                callPatientEducationArticleListAPI();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a bottom sheet listing categories; picking one sets categoryId and reloads, keeping
     * the current search text, sort and article type.
     */
    private void openFilterDialog(List<SortListResponse> categories) {
        final View sheetView = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(sheetView);
        sortRecyclerView = bottomSheetDialog.findViewById(R.id.rvListSort);
        // The divider takes its context from the article list but uses the app drawable for its
        // appearance.
        DividerItemDecoration itemDecor = new DividerItemDecoration(articleRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(itemDecor);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        sortRecyclerView.setLayoutManager(manager);
        adapterSortList = new SortListAdapter(activity, activity, categories);
        sortRecyclerView.setAdapter(adapterSortList);
        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes the same list handed to the adapter, so the clicked row and the
                // stored id match.
                LogM.e("Sel ID:" + categories.get(position).getCategoryID());
                bottomSheetDialog.dismiss();
                // The id is turned into a string by concatenation because every query field is a
                // String.
                categoryId = "" + categories.get(position).getCategoryID();
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Builds the sort sheet; its four rows set sortType to "0", "10", "20" or "30" and reload with
     * the current search text, category and article type.
     */
    private void openSortDialog() {
        final View sheetView = activity.getLayoutInflater().inflate(R.layout.dialog_sort, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(sheetView);
        TextView txt_close_sort = bottomSheetDialog.findViewById(R.id.txt_answerplay_cancel);
        TextView txt_sortd = bottomSheetDialog.findViewById(R.id.txt_report_1);
        TextView txt_sorta = bottomSheetDialog.findViewById(R.id.txt_report_2);
        TextView txt_sortf = bottomSheetDialog.findViewById(R.id.txt_report_3);
        TextView txt_sortl = bottomSheetDialog.findViewById(R.id.txt_report_4);

        txt_sortd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Dismissing before the request means the sheet is already closing while the
                // progress dialog from callListAPI appears.
                sortType = "0";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        txt_sorta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType = "10";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        txt_sortf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType = "20";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        txt_sortl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType = "30";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });

        // The cancel row only closes the sheet and leaves sortType unchanged.
        txt_close_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Stretches the given sheet to the full window height and opens it fully expanded.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        // design_bottom_sheet is the Material library's id for the sheet container inside a
        // BottomSheetDialog.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        // When the container has no layout params, the height is left as is and only the expanded
        // state is applied.
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        // Setting the state to expanded makes the sheet open at full height, not at its peek
        // height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The categoryId and articleTypeId parameters hide the fields of the same name; every caller
     * passes the fields, but the adapter below reads the field articleTypeId through the outer
     * instance.
     */
    public void callListAPI(String search, String sort, String categoryId, String articleTypeId) {
        // The progress dialog is shown only when the pull-to-refresh spinner is not already
        // showing, so a refresh or a long search shows the spinner alone.
        if (!swipeRefreshLayout.isRefreshing())
            progressUtils.showProgressDialog("Please wait...");
        // The request is asynchronous; the callback runs later, and only the most recently sent
        // request replaces the list, whatever order overlapping requests finish in.
        final int requestNo = ++listRequestCount;
        ApiClient.getClient().getAndSearchArticle(sessionId, "20", moduleId, search, sort, categoryId, articleTypeId).enqueue(new Callback<List<GetAndSearchArticleResponse>>() {
            @Override
            public void onResponse(Call<List<GetAndSearchArticleResponse>> call, Response<List<GetAndSearchArticleResponse>> response) {
                // A new layout manager and adapter are created for each successful response; on an
                // unsuccessful response the previous list stays on screen.
                if (response.isSuccessful() && requestNo == listRequestCount) {
                    articleRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    articleListAdapter = new GetAndSearchArticleListAdapter(activity, activity, moduleId, GetAndSearchArticleActivity.this.articleTypeId, response.body());
                    articleRecyclerView.setAdapter(articleListAdapter);
                }
                // Both callback branches dismiss the dialog and stop the spinner, so neither stays
                // on after a finished or failed request.
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<GetAndSearchArticleResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Failures are only logged; the list keeps its previous contents.
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Fetches the article-type list for the patient-education sheet with an empty second argument
     * and caches it in patientEducationSortList.
     */
    public void callPatientEducationArticleListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getPatientEducationArticleList4App(sessionId, "").enqueue(new Callback<List<SortListPatientEducationResponse>>() {
            @Override
            public void onResponse(Call<List<SortListPatientEducationResponse>> call, Response<List<SortListPatientEducationResponse>> response) {
                // On an unsuccessful response the field keeps its previous value, null on the
                // first load.
                if (response.isSuccessful()) {
                    patientEducationSortList = response.body();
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

    /**
     * Fetches the category list for the filter sheet and caches it in sortList; the list is loaded
     * once at start and not reloaded by search or refresh.
     */
    public void callSortListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getFilterCategoryList4App(sessionId).enqueue(new Callback<List<SortListResponse>>() {
            @Override
            public void onResponse(Call<List<SortListResponse>> call, Response<List<SortListResponse>> response) {
                if (response.isSuccessful()) {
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

    /**
     * After the default back handling, finish is called again and a slide-back animation replaces
     * the default transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        // Only the textViewBack view is handled: it closes the screen with the same slide-back
        // animation; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    /**
     * Same sheet layout as the category filter, but lists article types; picking one sets
     * articleTypeId and reloads, keeping the search text, sort and category.
     */
    private void openSortPatientDialog(List<SortListPatientEducationResponse> sortPatintList) {
        final View sheetView = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(sheetView);
        sortRecyclerView = bottomSheetDialog.findViewById(R.id.rvListSort);
        DividerItemDecoration itemDecor = new DividerItemDecoration(articleRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(itemDecor);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        sortRecyclerView.setLayoutManager(manager);
        patientEducationListAdapter = new SortPatientEducationListAdapter(activity, activity, sortPatintList);
        sortRecyclerView.setAdapter(patientEducationListAdapter);
        patientEducationListAdapter.setOnItemClickListener(new SortPatientEducationListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                LogM.e("Sel ID:" + sortPatintList.get(position).getArticleTypeID());
                bottomSheetDialog.dismiss();
                // This changes the articleTypeId field, so the next adapter built by callListAPI
                // also receives the new article type.
                articleTypeId = "" + sortPatintList.get(position).getArticleTypeID();
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * The toolbar must be set as the support action bar before initView, because initView sets the
     * title through getSupportActionBar.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();

    }

    /**
     * Both filter items are hidden as soon as the menu is created; only these two visibility
     * changes are made here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news, menu);
        MenuItem menuItem = menu.findItem(R.id.action_filter_);
        menuItem.setVisible(false);
        menuItem = menu.findItem(R.id.action_filter_1);
        menuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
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
            openSortPatientDialog(patientEducationSortList);
            return true;
        }
        // Items not matched above go to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
