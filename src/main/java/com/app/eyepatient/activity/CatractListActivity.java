/*
 * Shows a searchable, sortable and filterable list of articles for one module, where the module is
 * picked by an intent extra. onCreate sets up the toolbar and then initView reads the session and
 * module, sets the title and the starting article type and filter, wires the search box, clear
 * button and pull-to-refresh, and starts the first loads. Every article fetch goes through
 * callListAPI, which sends the current query together with the sortOrder, filterId and
 * articleTypeId fields and swaps in a new list adapter. Choices made in the bottom-sheet dialogs
 * overwrite those fields and refetch, so later searches and refreshes keep them. The options for
 * two of the dialogs come from lists loaded once at start and kept in fields until the menu opens
 * them.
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
import com.app.eyepatient.adapter.CatractArticleListAdapter;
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

public class CatractListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from preferences in initView, defaulting to "0" when nothing is stored, and sent with
     * every request below.
     */
    String sessionId;
    /**
     * Set from the "moduleID" extra; it picks the toolbar title, which extras are read, which
     * filter menu item is hidden, and is sent with every article request.
     */
    String moduleId;
    private Toolbar toolbar;
    private EditText edt_search;

    SwipeRefreshLayout swipeRefreshLayout;
    CatractArticleListAdapter articleListAdapter;
    RecyclerView articleRecyclerView;
    private SortListAdapter adapterSortList;
    RecyclerView sortRecyclerView;
    /**
     * Shared by all three dialogs: each open replaces it, and the item handlers dismiss whichever
     * dialog was opened last through this field.
     */
    BottomSheetDialog filterDialog;
    /**
     * Starts at "0"; the sort dialog sets "0", "10", "20" or "30". It is never reset by search or
     * refresh, so a chosen order sticks for the life of the screen.
     */
    String sortOrder = "0";
    /**
     * Starts at "0"; replaced from the "filterID" extra only for module "80" with article type
     * "4", or by a pick in the category dialog.
     */
    String filterId = "0";
    /**
     * Stays null until callSortListAPI gets a successful response; openFilterDialog receives
     * whatever it holds at tap time.
     */
    List<SortListResponse> categoryList;
    /**
     * Loaded only when moduleId is "80", for the dialog behind action_filter_1.
     */
    List<SortListPatientEducationResponse> patientEducationList;
    private SortPatientEducationListAdapter patientEducationListAdapter;
    /**
     * Starts at "0" and keeps it for modules that set a fixed title; modules "30", "80" and the
     * fallback take it from the intent, and the patient-education dialog can overwrite it.
     */
    String articleTypeId = "0";
    private Call<List<GetAndSearchArticleResponse>> latestListCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catract_list);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar is used here
        // and for the titles set in initView.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        // A failure to read the extras is printed and not rethrown.
        try {
            moduleId = getIntent().getExtras().getString("moduleID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: moduleID "60" sets the title "Vision Symptoms" and leaves articleTypeId at "0",
        // while moduleID "30" reads both articleTypeId and the title from the extras.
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

            // Only this pair, module "80" with article type "4", takes a starting filter from the
            // intent; onCreateOptionsMenu tests the same pair to choose which filter item to hide.
            if (articleTypeId.equals("4")) {
                filterId = getIntent().getExtras().getString("filterID");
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
            // Any other module (e.g. "195") takes its article type and title from the intent
            articleTypeId = getIntent().getExtras().getString("articleTypeId");
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        }

        articleRecyclerView = findViewById(R.id.rvList);

        edt_search = findViewById(R.id.edt_search);
        // The search key turns on the refresh spinner before fetching, so callListAPI sees it
        // refreshing and skips its progress dialog; returning true consumes the action, while
        // other keys fall through.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // swipeRefreshLayout is assigned further down in initView; this works because
                    // the listener only runs after initView has finished.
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

        final ImageView clearEdt = findViewById(R.id.clear_edt);
        clearEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box also fires afterTextChanged with empty text, which reloads the
                // unfiltered list.
                edt_search.setText("");
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds text.
                if (s.length() > 0)
                    clearEdt.setVisibility(View.VISIBLE);
                else
                    clearEdt.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text reloads the full list with no spinner, so the progress dialog shows
                // instead. One or two characters fetch nothing; from the third on, every keystroke
                // sends a new search. Example: typing "dry" sends no request for "d" or "dr" and
                // one for "dry".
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

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Pull-to-refresh reloads with an empty query but keeps the current sort, filter and
        // article type. If the box held text, clearing it afterwards also fires afterTextChanged,
        // which sends a second unfiltered request.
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
                edt_search.setText("");
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);

        // The first load fetches articles and the category list, plus the patient-education list
        // for module "80"; each call shows and dismisses the shared progress dialog. When offline
        // none of them run, so the filter lists stay null.
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI("", sortOrder, filterId, articleTypeId);
            callSortListAPI();
            if (moduleId.equals("80")) {
                callPatientEducationArticleListAPI();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameter hides the field of the same name, so the click handler reads the list that was
     * passed in. Picking a row stores that category's id as filterId and refetches with the
     * current search text, sort order and article type.
     */
    private void openFilterDialog(List<SortListResponse> categoryList) {
        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        filterDialog = new BottomSheetDialog(activity);
        filterDialog.setContentView(view);

        sortRecyclerView = filterDialog.findViewById(R.id.rvListSort);
        // The divider is built from the article list's context, and the sort list reuses the
        // vertical_divider_test drawable.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(articleRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(dividerItemDecoration);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapterSortList = new SortListAdapter(activity, activity, categoryList);
        sortRecyclerView.setAdapter(adapterSortList);
        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                LogM.e("Sel ID:" + categoryList.get(position).getCategoryID());
                filterDialog.dismiss();
                filterId = "" + categoryList.get(position).getCategoryID();

                callListAPI(edt_search.getText().toString(), sortOrder, filterId, articleTypeId);
            }
        });

        filterDialog.show();
    }

    /**
     * Maps four fixed rows to the sortOrder values "0", "10", "20" and "30". Each choice dismisses
     * the sheet and refetches, keeping the search text, filter and article type; cancel only
     * dismisses, so sortOrder is left as it was.
     */
    private void openSortDialog() {
        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_sort, null);
        filterDialog = new BottomSheetDialog(activity);
        filterDialog.setContentView(view);

        TextView cancel = filterDialog.findViewById(R.id.txt_answerplay_cancel);
        TextView sortAll = filterDialog.findViewById(R.id.txt_report_1);
        TextView sortRead = filterDialog.findViewById(R.id.txt_report_2);
        TextView sortLivPrev = filterDialog.findViewById(R.id.txt_report_3);
        TextView sortDTP = filterDialog.findViewById(R.id.txt_report_4);


        sortAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dismiss();
                sortOrder = "0";
                callListAPI(edt_search.getText().toString(), sortOrder, filterId, articleTypeId);
            }
        });

        sortRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dismiss();
                sortOrder = "10";
                callListAPI(edt_search.getText().toString(), sortOrder, filterId, articleTypeId);
            }
        });

        sortLivPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dismiss();
                sortOrder = "20";
                callListAPI(edt_search.getText().toString(), sortOrder, filterId, articleTypeId);
            }
        });

        sortDTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dismiss();
                sortOrder = "30";
                callListAPI(edt_search.getText().toString(), sortOrder, filterId, articleTypeId);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dismiss();
            }
        });

        filterDialog.show();
    }

    /**
     * Works like openFilterDialog but writes articleTypeId instead of filterId, so the category
     * filter is kept. The new type also reaches the list adapter, because onResponse passes the
     * field rather than the request's argument.
     */
    private void openSortPatientDialog(List<SortListPatientEducationResponse> patientEducation) {
        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        filterDialog = new BottomSheetDialog(activity);
        filterDialog.setContentView(view);

        sortRecyclerView = filterDialog.findViewById(R.id.rvListSort);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(articleRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(dividerItemDecoration);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        patientEducationListAdapter = new SortPatientEducationListAdapter(activity, activity, patientEducation);
        sortRecyclerView.setAdapter(patientEducationListAdapter);
        patientEducationListAdapter.setOnItemClickListener(new SortPatientEducationListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                LogM.e("Sel ID:" + patientEducation.get(position).getArticleTypeID());
                filterDialog.dismiss();
                articleTypeId = "" + patientEducation.get(position).getArticleTypeID();
                callListAPI(edt_search.getText().toString(), sortOrder, filterId, articleTypeId);
            }
        });
        filterDialog.show();
    }

    /**
     * Stretches the sheet's container to the full window height and expands it. The height is
     * written only when the container already has layout params, and that same object is then set
     * back.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The value is in pixels and comes from the default display's metrics.
        return displayMetrics.heightPixels;
    }

    /**
     * The parameters hide the fields of the same name; every caller passes the field values except
     * for the query. The progress dialog opens only when the refresh spinner is not already
     * showing, so one indicator is visible at a time.
     */
    public void callListAPI(String keyword, final String sortOrder, String filterId, String articleTypeId) {
        if (!swipeRefreshLayout.isRefreshing())
            progressUtils.showProgressDialog("Please wait...");

        // The first argument is the query text, sent as the keyword; "20" is passed as a
        // fixed value with every request.
        Call<List<GetAndSearchArticleResponse>> call = ApiClient.getClient().getAndSearchArticle(sessionId, "20", moduleId, keyword, sortOrder, filterId, articleTypeId);
        latestListCall = call;
        call.enqueue(new Callback<List<GetAndSearchArticleResponse>>() {
            @Override
            public void onResponse(Call<List<GetAndSearchArticleResponse>> call, Response<List<GetAndSearchArticleResponse>> response) {
                // A successful response replaces the layout manager and adapter instead of
                // updating the old ones. Only the response to the latest request is shown,
                // whatever order responses arrive in. An unsuccessful response leaves the previous
                // list in place.
                if (response.isSuccessful() && call == latestListCall) {
                    articleRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    articleListAdapter = new CatractArticleListAdapter(activity, activity, moduleId, CatractListActivity.this.articleTypeId, response.body());
                    articleRecyclerView.setAdapter(articleListAdapter);
                }
                // Both indicators are cleared on success and on failure, whichever one was opened.
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<GetAndSearchArticleResponse>> call, Throwable throwable) {
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                LogM.e("errrrrrr" + throwable.toString());
            }
        });
    }

    /**
     * Fetches the article types offered by the patient-education dialog, sending an empty string
     * as the second argument; the result is only stored, and the dialog reads it when opened.
     */
    public void callPatientEducationArticleListAPI() {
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
            public void onFailure(Call<List<SortListPatientEducationResponse>> call, Throwable throwable) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + throwable.toString());
            }
        });
    }

    /**
     * Fetches the categories for the category filter dialog; a failure only logs, leaving
     * categoryList as it was.
     */
    public void callSortListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<SortListResponse>> call = ApiClient.getClient().getFilterCategoryList4App(sessionId);
        call.enqueue(new Callback<List<SortListResponse>>() {
            @Override
            public void onResponse(Call<List<SortListResponse>> call, Response<List<SortListResponse>> response) {
                if (response.isSuccessful()) {
                    categoryList = response.body();
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<SortListResponse>> call, Throwable throwable) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + throwable.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // After the default back handling, applies the reverse slide animation that the other exit
        // paths also use.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        // Only the textViewBack id is handled; a click from any other view does nothing.
        switch (view.getId()) {
            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news, menu);

        // Module "80" with article type "4" hides the category filter (action_filter_), leaving
        // the patient-education filter; every other screen hides action_filter_1. The check uses
        // articleTypeId as it stands when the menu is built.
        if (moduleId.equals("80") && articleTypeId.equals("4")) {
            menu.findItem(R.id.action_filter_).setVisible(false);
        } else {
            menu.findItem(R.id.action_filter_1).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen with the slide animation; action_filter opens the sort sheet,
        // action_filter_ the category sheet and action_filter_1 the patient-education sheet. Each
        // sheet gets its list field as loaded so far. Unknown items go to the default handling.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        } else if (item != null && item.getItemId() == R.id.action_filter) {
            openSortDialog();
            return true;
        } else if (item != null && item.getItemId() == R.id.action_filter_) {
            openFilterDialog(categoryList);
            return true;
        } else if (item != null && item.getItemId() == R.id.action_filter_1) {
            openSortPatientDialog(patientEducationList);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
