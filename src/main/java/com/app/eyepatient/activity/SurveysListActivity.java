/*
 * Lists articles fetched from the server for a module and article type received as intent extras,
 * with live search, swipe-to-refresh, a sort sheet and a category filter sheet. Every reload goes
 * through callListAPI, which takes the current search text plus the sortOption, categoryId and
 * articleTypeId fields. Each control therefore changes one of those fields and refetches with the
 * others kept. Startup also fetches the category list and, for module "80", the patient education
 * type list, and keeps both in fields for the sheets opened later from the menu. Only the reply to
 * the most recent list request replaces the adapter, so out-of-order replies from fast typing are
 * dropped.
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

public class SurveysListActivity extends BaseActivity implements View.OnClickListener{

    RecyclerView listRecyclerView;
    private Toolbar toolbar;
    /**
     * sessionId comes from preferences with "0" as the default, and moduleId comes from the intent
     * extras; both are sent with every list request.
     */
    String sessionId, moduleId;
    SwipeRefreshLayout swipeRefreshLayout;
    private EditText edt_search;
    /**
     * Sort code sent to the server. The sort sheet sets it to "0", "10", "20" or "30", and it
     * persists across later searches, refreshes and filter choices.
     */
    String sortOption="0";  // 0 DEFAULT
    /**
     * Stays "0" until a category is picked in the filter sheet, and is not reset by refresh or by
     * clearing the search.
     */
    String categoryId="0";
    /**
     * The "0" start value is overwritten by the intent extra in initView and later by a choice in
     * the patient education sheet.
     */
    String articleTypeId="0";
    /**
     * Shared by all three bottom sheets; each open replaces it with a new dialog, so the row
     * listeners dismiss whichever sheet was created last.
     */
    BottomSheetDialog sortDialog;
    RecyclerView sortRecyclerView;
    /**
     * Null until callSortListAPI gets a successful reply; filled asynchronously after startup.
     */
    List<SortListResponse> categoryList;
    private SortListAdapter adapterSortList;
    private SortPatientEducationListAdapter patientEducationListAdapter;
    /**
     * Null until callPatientEducationArticleListAPI gets a successful reply, which is only
     * requested for module "80".
     */
    List<SortListPatientEducationResponse> patientEducationList;
    private void initView() {

        // Read first so that every request fired below already carries the session id.
        sessionId=Pref.getValue(activity, PrefKey.SessionID,"0");

        // Any exception while reading the extras is printed and the fields keep their values. The
        // title extra replaces the "Surveys List" title set in onCreate.
        try {
            moduleId = getIntent().getExtras().getString("moduleID");
            articleTypeId = getIntent().getExtras().getString("articleTypeId");
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));

        } catch (Exception e) {
            e.printStackTrace();
        }


        listRecyclerView=findViewById(R.id.rvList);

        edt_search =  findViewById(R.id.edt_search);
        // The keyboard's search action starts an immediate search with the current text. Returning
        // true consumes the action; other actions return false and are left to the default
        // handling.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (InternetUtils.isNetworkConnected(activity)) {
                        // Setting the swipe spinner before the call makes callListAPI skip the
                        // blocking progress dialog, so only one indicator shows.
                        swipeRefreshLayout.setRefreshing(true);
                        callListAPI(edt_search.getText().toString(),sortOption,categoryId,articleTypeId);
                    } else {
                        Toast.makeText(activity,activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });

        ImageView clear_btn =  findViewById(R.id.clear_edt);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setText("");
            }
        });

        // Searches live as the user types. Once the text is longer than two characters, each
        // change fires a request, and emptying the field reloads the unfiltered list. Example:
        // typing "eye" sends nothing for "e" or "ey" and sends the first search at the third
        // character.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is visible only while the field holds text.
                if(charSequence.length()>0)
                {
                    clear_btn.setVisibility(View.VISIBLE);
                }
                else
                {
                    clear_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // This empty-text path does not set the swipe spinner, so callListAPI shows the
                // progress dialog instead. Tapping the clear button also lands here through
                // setText("").
                if(editable.toString().length()==0) {

                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI("",sortOption,categoryId,articleTypeId);
                    } else {
                        Toast.makeText(activity,activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
                else if(editable.length()>2)
                {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        swipeRefreshLayout.setRefreshing(true);
                        callListAPI(edt_search.getText().toString(),sortOption,categoryId,articleTypeId);
                    } else {
                        Toast.makeText(activity,activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        swipeRefreshLayout= findViewById(R.id.swipeContainer);

        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("",sortOption,categoryId,articleTypeId);
                } else {
                    Toast.makeText(activity,activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                edt_search.setText("");
            }
        });
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,R.color.colorAccent,R.color.colorAccent, R.color.colorAccent);

        // Startup can fire up to three requests at once, and each shows and dismisses the shared
        // progress dialog on its own. The category and patient education lists are requested only
        // here, so if the device is offline at startup they stay unloaded.
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI("",sortOption,categoryId,articleTypeId);

            // Only module "80" fetches the patient education type list.
            if(moduleId.equals("80")) {
                callPatientEducationArticleListAPI();
            }
            callSortListAPI();

        } else {
            Toast.makeText(activity,activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Builds the sort sheet with four options. Each option sets sortOption and reloads with the
     * current search text, category and article type, while cancel only dismisses. The layout is
     * inflated without a parent because the bottom sheet provides the container.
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

        txt_report_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sortDialog.dismiss();
                // "0" is the default order, the same value the field starts with.
                sortOption="0";
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI(edt_search.getText().toString(),sortOption,categoryId,articleTypeId);
                } else {
                    Toast.makeText(activity,activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });

        txt_report_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
                sortOption="10";
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI(edt_search.getText().toString(),sortOption,categoryId,articleTypeId);
                } else {
                    Toast.makeText(activity,activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });

        txt_report_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
                sortOption="20";
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI(edt_search.getText().toString(),sortOption,categoryId,articleTypeId);
                } else {
                    Toast.makeText(activity,activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });

        txt_report_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
                sortOption="30";
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI(edt_search.getText().toString(),sortOption,categoryId,articleTypeId);
                } else {
                    Toast.makeText(activity,activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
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

    /**
     * Builds the category sheet from the list passed in. Choosing a row stores that category's id
     * and reloads with the current search text, sort and article type.
     */
    private void openFilterDialog( List<SortListResponse> categoryList) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);


        sortDialog = new BottomSheetDialog(activity);
        sortDialog.setContentView(view);

        sortRecyclerView = sortDialog.findViewById(R.id.rvListSort);

        // The divider is drawn between category rows using the vertical_divider_test drawable.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this.listRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this.activity, R.drawable.vertical_divider_test));
        this.sortRecyclerView.addItemDecoration(itemDecorator);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapterSortList = new SortListAdapter(this.activity,activity, categoryList);
        sortRecyclerView.setAdapter(adapterSortList);

        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LogM.e("Sel ID:" + categoryList.get(position).getCategoryID());
                sortDialog.dismiss();
                // Appending "" turns the id into the string form that the request parameters use.
                categoryId=categoryList.get(position).getCategoryID()+"";
                callListAPI(edt_search.getText().toString(),sortOption,categoryId,articleTypeId);

            }
        });

        sortDialog.show();

    }


    /**
     * Reuses the filter sheet layout but lists patient education types. A chosen row replaces
     * articleTypeId, so the list switches article type while the search, sort and category are
     * kept.
     */
    private void openSortPatientDialog(List<SortListPatientEducationResponse> patientEducationList) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);


        sortDialog = new BottomSheetDialog(activity);
        sortDialog.setContentView(view);

        sortRecyclerView = sortDialog.findViewById(R.id.rvListSort);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(this.listRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this.activity, R.drawable.vertical_divider_test));
        this.sortRecyclerView.addItemDecoration(itemDecorator);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        patientEducationListAdapter = new SortPatientEducationListAdapter(this.activity,activity, patientEducationList);
        sortRecyclerView.setAdapter(patientEducationListAdapter);

        patientEducationListAdapter.setOnItemClickListener(new SortPatientEducationListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LogM.e("Sel ID:" + patientEducationList.get(position).getArticleTypeID());
                sortDialog.dismiss();
                articleTypeId=patientEducationList.get(position).getArticleTypeID()+"";
                callListAPI(edt_search.getText().toString(),sortOption,categoryId,articleTypeId);

            }
        });

        sortDialog.show();

    }


    /**
     * Shows the progress dialog only when the swipe spinner is not already running. It sends the
     * session, a fixed "20", the module id and the four given filters, and records the call as
     * latestListCall before enqueueing it.
     */
    public void callListAPI(String searchString, String sortOption, String categoryId, String articleTypeId) {

        if(!swipeRefreshLayout.isRefreshing()) {
            progressUtils.showProgressDialog("Please wait...");
        }

        Call<List<GetAndSearchArticleResponse>> responseCall = ApiClient.getClient().getAndSearchArticle(sessionId,"20",moduleId,searchString,sortOption,categoryId,articleTypeId);
        latestListCall = responseCall;

        responseCall.enqueue(new Callback<List<GetAndSearchArticleResponse>>() {
            @Override
            public void onResponse(Call<List<GetAndSearchArticleResponse>> call, Response<List<GetAndSearchArticleResponse>> response) {

                // The adapter is replaced only on a successful reply to the latest request, with a
                // fresh layout manager and adapter each time. Example: while typing "eyes",
                // requests go out for "eye" and then "eyes". If the "eye" reply arrives second,
                // its call is no longer latestListCall, so it is ignored.
                if (response.isSuccessful() && call == latestListCall) {

                    listRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    articleListAdapter = new WebviewArticleListAdapter(activity,activity,mFirebaseAnalytics,moduleId, response.body());
                    listRecyclerView.setAdapter(articleListAdapter);

                }
                // Both indicators are cleared on every reply, including unsuccessful replies and
                // replies to superseded requests.
                progressUtils.dismissProgressDialog();

                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

            // On failure, only the indicators are cleared and the error is logged; the list keeps
            // whatever it showed before.
            @Override
            public void onFailure(Call<List<GetAndSearchArticleResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();

                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }

                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Fetches the patient education types used by openSortPatientDialog, sending an empty string
     * as the second argument. Unsuccessful or failed replies leave patientEducationList unchanged.
     */
    public void callPatientEducationArticleListAPI() {
        progressUtils.showProgressDialog("Please wait...");

        Call<List<SortListPatientEducationResponse>> responseCall = ApiClient.getClient().getPatientEducationArticleList4App(sessionId,"");

        responseCall.enqueue(new Callback<List<SortListPatientEducationResponse>>() {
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


    /**
     * Fetches the categories used by openFilterDialog; only a successful reply replaces
     * categoryList.
     */
    public void callSortListAPI() {
        progressUtils.showProgressDialog("Please wait...");

        Call<List<SortListResponse>> responseCall = ApiClient.getClient().getFilterCategoryList4App(sessionId);

        responseCall.enqueue(new Callback<List<SortListResponse>>() {
            @Override
            public void onResponse(Call<List<SortListResponse>> call, Response<List<SortListResponse>> response) {

                if (response.isSuccessful()) {

                    categoryList = response.body();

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

    WebviewArticleListAdapter articleListAdapter;

    /**
     * Holds the most recent list request. onResponse compares against it by identity (==) to drop
     * replies from requests that have since been replaced.
     */
    private Call<List<GetAndSearchArticleResponse>> latestListCall;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }
    @Override
    public void onClick(View v) {
        // Closes the screen with the back animation when the back text view is tapped; other views
        // are ignored.
        if(v.getId()==R.id.textViewBack){
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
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
        // This title is replaced in initView by the title extra when one is present.
        getSupportActionBar().setTitle("Surveys List");

        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news, menu);
        moduleId.equals("80");
        // Hides the patient education type item and leaves the other menu items as the menu
        // defines them.
        menu.findItem(R.id.action_filter_1).setVisible(false);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow, the sort sheet, the category sheet and the patient education sheet;
        // unmatched items go to the base class.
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

            openFilterDialog(categoryList);
            return true;
        }

        if (item != null && item.getItemId() == R.id.action_filter_1) {

            openSortPatientDialog(patientEducationList);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
