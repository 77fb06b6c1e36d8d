/*
 * Shows a module's article list fetched from the server and lets the user narrow it by keyword,
 * sort type, category and article type. The current choices live in the fields sortType,
 * categoryId and articleTypeId plus the search box text. Every reload passes all four to
 * callListAPI, so changing one filter keeps the others. initView reads the launch extras, wires
 * the search box and swipe-to-refresh, then starts the list request, the article type request
 * (module "80" only) and the category request. The last two only fill fields that the bottom-sheet
 * dialogs opened from the menu later display.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.CouponListAdapter;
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

public class CouponsListActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    String sessionId, moduleId;
    RecyclerView couponList,sortList;
    CouponListAdapter couponAdapter;
    /**
     * Query state shared by every reload path; each starts as "0" until a dialog or the launch
     * extras change it. articleTypeId is overwritten from the "articleTypeId" extra in initView,
     * and becomes null if the extras exist but lack that key.
     */
    String sortType = "0", categoryId = "0" , articleTypeId = "0";
    SwipeRefreshLayout swipeRefresh;
    private EditText edt_search;
    private SortListAdapter adapterSortList;
    BottomSheetDialog bottomSheet;
    List<SortListResponse> sortCategories;
    List<SortListPatientEducationResponse> patientEducationSortItems;
    private SortPatientEducationListAdapter patientEducationListAdapter;
    /**
     * Most recently enqueued list request; callListAPI compares each response's call against it so
     * only the newest request can replace the list.
     */
    private Call<List<GetAndSearchArticleResponse>> latestListCall;

    /**
     * Must run after setContentView and after the toolbar is set as the support action bar,
     * because it looks up views and sets the action bar title.
     */
    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        // If the extras bundle is missing, the exception is caught here and moduleId stays null.
        // The "80" check further down also works with a null moduleId.
        try {
            moduleId = getIntent().getExtras().getString("moduleID");
            articleTypeId = getIntent().getExtras().getString("articleTypeId");
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        }catch (Exception e){
            e.printStackTrace();
        }
        couponList =  findViewById(R.id.rvList);
        edt_search = findViewById(R.id.edt_search);
        // Pressing the keyboard's search action queries with the full current text, even when it
        // is shorter than the three characters the text watcher needs.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    callListAPI(edt_search.getText().toString(), sortType, categoryId , articleTypeId);
                    return true;
                }
                return false;
            }
        });
        final ImageView clear_text = (ImageView) findViewById(R.id.clear_edt);
        clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setText("");
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0) {
                    clear_text.setVisibility(View.VISIBLE);
                } else {
                    clear_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box reloads the unfiltered list, 1 or 2 characters send nothing, and
                // from 3 characters on every change searches. Example: typing "lens" sends
                // requests for "len" and then "lens", and the latestListCall check keeps only the
                // "lens" result even if "len" answers later.
                if (s.toString().length() == 0) {
                    callListAPI("",sortType, categoryId , articleTypeId);
                } else if (s.length() > 2) {
                    // Showing the refresh spinner first makes callListAPI skip its progress
                    // dialog, so typing does not block the screen.
                    swipeRefresh.setRefreshing(true);
                    callListAPI(edt_search.getText().toString(), sortType, categoryId , articleTypeId);
                }
            }
        });
        // Assigned after the text watcher is attached, which works because the watcher only reads
        // it on later text changes; callListAPI also reads it, so it must be set before the first
        // request below.
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                callListAPI("",sortType, categoryId , articleTypeId);
                // Clearing the box can also fire afterTextChanged with empty text, issuing a
                // second unfiltered request; the latestListCall check keeps only the later
                // response.
                edt_search.setText("");
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);

        // Each of the startup requests checks the connection on its own, so when offline the toast
        // can appear three times for module "80" and twice otherwise.
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI("",sortType, categoryId , articleTypeId);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }

        // Article types are fetched only for module "80", so patientEducationSortItems stays null
        // for other modules.
        if ("80".equals(moduleId)) {
            if (InternetUtils.isNetworkConnected(activity)) {
                callPatientEducationArticleListAPI();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        }

        if (InternetUtils.isNetworkConnected(activity)) {
            callSortListAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh bottom sheet on every call and stores it in bottomSheet, which the item click
     * handler dismisses. categroies is the list loaded by callSortListAPI and is null if that
     * request has not yet succeeded.
     */
    private void openFilterDialog(final List<SortListResponse> categroies) {
        // Display bottom sheet
        final View dialogSheetView = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheet = new BottomSheetDialog(activity);
        bottomSheet.setContentView(dialogSheetView);
        sortList =  bottomSheet.findViewById(R.id.rvListSort);
        final DividerItemDecoration itemDecor = new DividerItemDecoration( couponList.getContext(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortList.addItemDecoration(itemDecor);
        sortList.setLayoutManager(new LinearLayoutManager(activity));
        adapterSortList = new SortListAdapter(activity, activity, categroies);
        sortList.setAdapter(adapterSortList);
        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LogM.e("Sel ID:" + categroies.get(position).getCategoryID());
                bottomSheet.dismiss();
                // The chosen category ID is turned into a string and kept in categoryId, so later
                // searches and sort changes stay inside this category.
                categoryId = ""+categroies.get(position).getCategoryID();
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        bottomSheet.show();
    }

    /**
     * The four options set sortType to "0", "10", "20" or "30" in that order, and the code is sent
     * to the server unchanged together with the current search text, category and article type.
     */
    private void openSortDialog() {
        // Display bottom sheet
        final View dialogSheetView = activity.getLayoutInflater().inflate(R.layout.dialog_sort, null);
        bottomSheet = new BottomSheetDialog(activity);
        bottomSheet.setContentView(dialogSheetView);
        TextView cancel = (TextView) bottomSheet.findViewById(R.id.txt_answerplay_cancel);
        TextView sort_1 = (TextView) bottomSheet.findViewById(R.id.txt_report_1);
        TextView sort_2 = (TextView) bottomSheet.findViewById(R.id.txt_report_2);
        TextView sort_3 = (TextView) bottomSheet.findViewById(R.id.txt_report_3);
        TextView sort_4 = (TextView) bottomSheet.findViewById(R.id.txt_report_4);
        // Each option sets the sort type and reloads the list
        sort_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                sortType = "0";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        sort_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                sortType = "10";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        sort_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                sortType = "20";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        sort_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                sortType = "30";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        // Cancel only closes the sheet and leaves sortType as it was.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });
        bottomSheet.show();
    }

    /**
     * Uses the same layout as openFilterDialog but lists article types. A pick replaces
     * articleTypeId, including any value that came from the launch extras, and keeps the current
     * category, sort type and search text.
     */
    private void openSortPatientDialog(final List<SortListPatientEducationResponse> category) {
        final View dialogSheetView = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheet = new BottomSheetDialog(activity);
        bottomSheet.setContentView(dialogSheetView);
        sortList =  bottomSheet.findViewById(R.id.rvListSort);
        final DividerItemDecoration itemDecor = new DividerItemDecoration( couponList.getContext(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortList.addItemDecoration(itemDecor);
        sortList.setLayoutManager(new LinearLayoutManager(activity));
        patientEducationListAdapter = new SortPatientEducationListAdapter(activity, activity, category);
        sortList.setAdapter(patientEducationListAdapter);
        patientEducationListAdapter.setOnItemClickListener(new SortPatientEducationListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LogM.e("Sel ID:" + category.get(position).getArticleTypeID());
                bottomSheet.dismiss();
                articleTypeId = ""+category.get(position).getArticleTypeID();
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        bottomSheet.show();
    }

    /**
     * Starts an asynchronous search; Retrofit delivers the callback on the main thread, where the
     * list's layout manager and adapter are rebuilt from the response body. No progress dialog is
     * opened when the refresh spinner is already showing, and both indicators are cleared when the
     * call ends. The parameters shadow the fields of the same names, so callers pass the values
     * explicitly.
     */
    public void callListAPI(String keyword, String sortType, String category, String articleTypeId) {
        if(!swipeRefresh.isRefreshing()){
            progressUtils.showProgressDialog("Please wait...");
        }
        // Replacing latestListCall here makes every earlier pending request stale.
        latestListCall = ApiClient.getClient().getAndSearchArticle(sessionId, "20", moduleId, keyword, sortType, category, articleTypeId);
        latestListCall.enqueue(new Callback<List<GetAndSearchArticleResponse>>() {
            @Override
            public void onResponse(Call<List<GetAndSearchArticleResponse>> call, Response<List<GetAndSearchArticleResponse>> response) {
                // A stale or unsuccessful response leaves the current list in place, but the
                // indicator lines below still run for every response.
                if (response.isSuccessful() && call == latestListCall) {
                    couponList.setLayoutManager(new LinearLayoutManager(activity));
                    couponAdapter = new CouponListAdapter(activity, activity, moduleId, mFirebaseAnalytics, response.body());
                    couponList.setAdapter(couponAdapter);
                }
                progressUtils.dismissProgressDialog();
                if(swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<GetAndSearchArticleResponse>> call, Throwable t) {
                // On a network error the list shown before the request stays unchanged.
                progressUtils.dismissProgressDialog();
                if(swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Loads the article types for openSortPatientDialog with an empty string as the second
     * argument. The result is only stored, and the field keeps its old value if the response is
     * not successful.
     */
    public void callPatientEducationArticleListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getPatientEducationArticleList4App(sessionId, "").enqueue(new Callback<List<SortListPatientEducationResponse>>() {
            @Override
            public void onResponse(Call<List<SortListPatientEducationResponse>> call, Response<List<SortListPatientEducationResponse>> response) {
                if (response.isSuccessful()) {
                    patientEducationSortItems = response.body();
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
     * Loads the categories for openFilterDialog into sortCategories; as with the article type
     * request, nothing is shown until the user opens the dialog.
     */
    public void callSortListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getFilterCategoryList4App(sessionId).enqueue(new Callback<List<SortListResponse>>() {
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

    /**
     * Closes the screen with the backward slide animation, the same pair used by the home button
     * and the back text view.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
    }

    /**
     * Handles only the textViewBack view; clicks from any other source are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back,R.anim.slide_in_back);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initView runs after this and replaces the title with the "title" extra when the extras
        // are present.
        getSupportActionBar().setTitle("Stores");
        initView();
    }

    /**
     * Ends with all three filter items hidden for every moduleId, because the unconditional calls
     * below follow the module "80" check.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news, menu);
        if ("80".equals(moduleId)) {
        } else {
            menu.findItem(R.id.action_filter_1).setVisible(false);
        }
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_filter_1).setVisible(false);
        menu.findItem(R.id.action_filter_).setVisible(false);
        return true;
    }

    /**
     * The home arrow closes the screen. The three filter items open the sort sheet, the category
     * sheet and the article type sheet with whatever lists have been loaded so far.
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
        if (item != null && item.getItemId() == R.id.action_filter_1) {
            openSortPatientDialog(patientEducationSortItems);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
