/*
 * Shows a searchable list of articles for the module named by the launching intent, with
 * pull-to-refresh and bottom-sheet dialogs for sorting and filtering. onCreate installs the
 * toolbar and then initView reads the intent extras to pick the title and the starting article
 * type and category, wires the search box and refresh gesture, and fires the first list request
 * together with the category list request. Every reload goes through callListAPI, which sends the
 * current search text with the shared sortType, categoryId and articleTypeId fields, so a choice
 * made in a dialog stays in effect for later searches and refreshes. Each successful response
 * replaces the list adapter whole, and the progress dialog or refresh spinner is cleared when any
 * request ends.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatractDetailListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * sessionId comes from preferences with "0" as the default and moduleId from the "moduleID"
     * extra; both are sent with every request, and moduleId is also handed to the list adapter.
     */
    String sessionId, moduleId;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView articleRecyclerView, sortRecyclerView;

    private Toolbar toolbar;

    private EditText edt_search;
    /**
     * One field is shared by all three dialogs; each open replaces it, so the item and cancel
     * handlers dismiss whichever sheet was opened last.
     */
    BottomSheetDialog bottomSheetDialog;

    GetAndSearchArticleListAdapter articleListAdapter;
    private SortListAdapter adapterSortList;
    private SortPatientEducationListAdapter patientEducationListAdapter;

    /**
     * Query state sent with every list request; each value starts at "0" until the intent extras
     * or a dialog change it, and it survives clearing the search text or refreshing.
     */
    String sortType = "0";
    String categoryId = "0";
    String articleTypeId = "0";

    /**
     * Filled only by the callbacks of callSortListAPI and callPatientEducationArticleListAPI; each
     * stays null until a successful response arrives, and a failed response leaves the earlier
     * value in place.
     */
    List<SortListResponse> sortList;
    List<SortListPatientEducationResponse> patientEducationSortList;

    private int getWindowHeight() {
        // Height of the display in pixels
        DisplayMetrics displayMetrics = new DisplayMetrics();
        (activity).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Must run after the toolbar is set as the action bar, since every branch below sets its
     * title; it also has to assign swipeRefreshLayout before the first callListAPI, which reads
     * the spinner state.
     */
    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        try {
            moduleId = getIntent().getExtras().getString("moduleID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fixed-title modules keep articleTypeId at "0"; modules "30" and "80" and every unlisted
        // module take both articleTypeId and the title from the extras, e.g. module "195" with
        // articleTypeId "7" sends "7" on each request.
        if (moduleId.equals("20")) {
            getSupportActionBar().setTitle("Top 10 Eye Conditions");
        } else if (moduleId.equals("30")) {
            articleTypeId = getIntent().getExtras().getString("articleTypeId");
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        } else if (moduleId.equals("60")) {
            getSupportActionBar().setTitle("Vision Symptoms");
        } else if (moduleId.equals("80")) {
            articleTypeId = getIntent().getExtras().getString("articleTypeId");
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
            // Only article type "4" under module "80" also reads the "filterID" extra, so the
            // first request is already narrowed to that category.
            if (articleTypeId.equals("4")) {
                categoryId = getIntent().getExtras().getString("filterID");
            }
        } else if (moduleId.equals("90")) {
            getSupportActionBar().setTitle("Office Tests");
        } else if (moduleId.equals("100")) {
            getSupportActionBar().setTitle("Treatments");
        } else if (moduleId.equals("110")) {
            getSupportActionBar().setTitle("Surgery");
        } else if (moduleId.equals("120")) {
            getSupportActionBar().setTitle("Medicines");
        } else if (moduleId.equals("170")) {
            getSupportActionBar().setTitle("Tips");
        } else if (moduleId.equals("210")) {
            getSupportActionBar().setTitle("Eye Facts");
        } else if (moduleId.equals("220")) {
            getSupportActionBar().setTitle("Eye Anatomy");
        } else if (moduleId.equals("240")) {
            getSupportActionBar().setTitle("Dry Eyes & Allergy");
        } else {
            // Module 195 and any other module take type and title from the intent
            articleTypeId = getIntent().getExtras().getString("articleTypeId");
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        }

        articleRecyclerView = findViewById(R.id.rvList);

        edt_search = findViewById(R.id.edt_search);
        // The keyboard search action sends the full text whatever its length, unlike the watcher
        // below, and shows the refresh spinner rather than the progress dialog; returning true
        // keeps the action from being handled again.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    swipeRefreshLayout.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
        final ImageView clearButton = findViewById(R.id.clear_edt);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setText("");
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // An emptied box reloads the unfiltered list; the spinner is not set here, so
                // callListAPI shows the progress dialog instead.
                if (s.toString().length() == 0) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI("", sortType, categoryId, articleTypeId);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Text of one or two characters sends nothing: "ey" is skipped while "eye"
                    // issues a request, and each further keystroke issues another.
                    if (s.length() <= 2) {
                        return;
                    }
                    swipeRefreshLayout.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The clear icon tracks whether the box holds any text; tapping it empties the box,
            // which in turn runs the empty branch above and reloads the list.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        // Assigned after the search listeners are attached, which is fine because they only run on
        // user input, but it must precede the initial load below.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("", sortType, categoryId, articleTypeId);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                // Clearing a non-empty box here also passes through the watcher's empty branch,
                // which requests the list a second time.
                edt_search.setText("");
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        // Only the article list and the category list are requested at start; the article-type
        // list used by openSortPatientDialog is fetched only by
        // callPatientEducationArticleListAPI.
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI("", sortType, categoryId, articleTypeId);
            callSortListAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a category filter sheet from the given list; an item tap stores that item's category
     * ID and reloads with the current search text and sort order.
     */
    private void openFilterDialog(List<SortListResponse> sortList) {

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);

        // The divider uses articleRecyclerView's context, so this dialog needs initView to have
        // run first.
        sortRecyclerView = bottomSheetDialog.findViewById(R.id.rvListSort);

        //Add Separator
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(articleRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(dividerItemDecoration);

        sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapterSortList = new SortListAdapter(activity, activity, sortList);
        sortRecyclerView.setAdapter(adapterSortList);
        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The handler reads the list passed in, so the positions match the adapter built
                // from that same list.
                LogM.e("Sel ID:" + sortList.get(position).getCategoryID());

                bottomSheetDialog.dismiss();
                // Only categoryId changes; sortType and articleTypeId keep their current values
                // for this and later requests.
                categoryId = "" + sortList.get(position).getCategoryID();
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Each of the four rows stores its own sortType value and reloads with the current search
     * text, category and article type; cancel just closes the sheet without a request.
     */
    private void openSortDialog() {

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_sort, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);
        TextView txt_answerplay_cancel = bottomSheetDialog.findViewById(R.id.txt_answerplay_cancel);
        TextView txt_report_1 = bottomSheetDialog.findViewById(R.id.txt_report_1);
        TextView txt_report_2 = bottomSheetDialog.findViewById(R.id.txt_report_2);
        TextView txt_report_3 = bottomSheetDialog.findViewById(R.id.txt_report_3);
        TextView txt_report_4 = bottomSheetDialog.findViewById(R.id.txt_report_4);

        txt_report_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType = "0";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        txt_report_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType = "10";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        txt_report_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType = "20";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        txt_report_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType = "30";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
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
     * Same layout and flow as openFilterDialog, but the rows come from the patient education list
     * and a tap sets articleTypeId instead of categoryId.
     */
    private void openSortPatientDialog(List<SortListPatientEducationResponse> patientEducationSortList) {

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);

        sortRecyclerView = bottomSheetDialog.findViewById(R.id.rvListSort);

        //Add Separator
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(articleRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(dividerItemDecoration);

        sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        patientEducationListAdapter = new SortPatientEducationListAdapter(activity, activity, patientEducationSortList);
        sortRecyclerView.setAdapter(patientEducationListAdapter);
        patientEducationListAdapter.setOnItemClickListener(new SortPatientEducationListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LogM.e("Sel ID:" + patientEducationSortList.get(position).getArticleTypeID());

                bottomSheetDialog.dismiss();
                // The new type is also the one later passed to the article adapter, since
                // callListAPI's callback reads the field.
                articleTypeId = "" + patientEducationSortList.get(position).getArticleTypeID();
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });

        bottomSheetDialog.show();
    }

    private Call<List<GetAndSearchArticleResponse>> latestListCall;

    /**
     * The progress dialog is shown only when the refresh spinner is not already running, so a
     * request started by pull-to-refresh or a search shows one indicator, not both.
     */
    public void callListAPI(String search, String sortType, String categoryID, String articleTypeId) {
        if (!swipeRefreshLayout.isRefreshing()) {
            progressUtils.showProgressDialog("Please wait...");
        }
        // The parameters shadow the fields of the same names; all callers in this class pass the
        // fields, so both hold the same values.
        Call<List<GetAndSearchArticleResponse>> call = ApiClient.getClient().getAndSearchArticle(sessionId, "20", moduleId, search, sortType, categoryID, articleTypeId);
        latestListCall = call;
        call.enqueue(new Callback<List<GetAndSearchArticleResponse>>() {
            @Override
            public void onResponse(Call<List<GetAndSearchArticleResponse>> call, Response<List<GetAndSearchArticleResponse>> response) {
                // An unsuccessful response leaves the current adapter and list on screen, while
                // the indicators are still cleared below.
                if (response.isSuccessful() && call == latestListCall) {
                    articleRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // Reads the articleTypeId field at response time, which can differ from the
                    // value sent if a dialog changed it while the request was in flight.
                    articleListAdapter = new GetAndSearchArticleListAdapter(activity, activity, moduleId, CatractDetailListActivity.this.articleTypeId, response.body());
                    articleRecyclerView.setAdapter(articleListAdapter);
                }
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
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Requests the article-type list with an empty second argument and keeps the body in
     * patientEducationSortList for openSortPatientDialog.
     */
    public void callPatientEducationArticleListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<SortListPatientEducationResponse>> call = ApiClient.getClient().getPatientEducationArticleList4App(sessionId, "");
        call.enqueue(new Callback<List<SortListPatientEducationResponse>>() {
            @Override
            public void onResponse(Call<List<SortListPatientEducationResponse>> call, Response<List<SortListPatientEducationResponse>> response) {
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
     * Runs beside the first list request; both show and dismiss the same progress dialog, so the
     * first response to arrive hides it.
     */
    public void callSortListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<SortListResponse>> call = ApiClient.getClient().getFilterCategoryList4App(sessionId);
        call.enqueue(new Callback<List<SortListResponse>>() {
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

    @Override
    public void onBackPressed() {
        // finish after the default back handling is followed by the custom slide transition,
        // matching the toolbar up button and the textViewBack click.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        // Only textViewBack is handled; clicks from any other view that reach this listener do
        // nothing.
        switch (view.getId()) {
            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    /**
     * The toolbar must be set as the support action bar before initView, because initView sets the
     * title through getSupportActionBar.
     */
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // here you add the items into the toolbar

        getMenuInflater().inflate(R.menu.menu_news, menu);
        // All three dialog entries start hidden, so openSortDialog, openFilterDialog and
        // openSortPatientDialog are reached only through these items once they are made visible.
        MenuItem menuItem = menu.findItem(R.id.action_filter);
        menuItem.setVisible(false);
        MenuItem menuItem1 = menu.findItem(R.id.action_filter_);
        menuItem1.setVisible(false);
        MenuItem menuItem2 = menu.findItem(R.id.action_filter_1);
        menuItem2.setVisible(false);

        return (true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes with the slide transition and then falls through to the final
        // return true.
        if (item != null && item.getItemId() == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        } else if (item != null && item.getItemId() == R.id.action_filter) {
            openSortDialog();
            return true;
        } else if (item != null && item.getItemId() == R.id.action_filter_) {
            openFilterDialog(sortList);
            return true;
        } else if (item != null && item.getItemId() == R.id.action_filter_1) {
            openSortPatientDialog(patientEducationSortList);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
