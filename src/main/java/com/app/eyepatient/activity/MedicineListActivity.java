/*
 * Shows a list of medicines fetched from the server, which the user can search, refresh and narrow
 * through bottom sheets. onCreate sets up the toolbar and then calls initView, which reads the
 * launching intent's extras, wires the search box, the clear icon and swipe-to-refresh, and sends
 * the first list and category requests. Every reload goes through callListAPI, which reads the
 * shared fields sessionId and drugClassId for the request and moduleId and articleTypeId for the
 * adapter. The option picked in the sort sheet is kept in sortOption, so later searches and
 * refreshes reuse it.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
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
import com.app.eyepatient.adapter.GetAndSearchArticleListAdapter;
import com.app.eyepatient.adapter.SortListAdapter;
import com.app.eyepatient.adapter.SortPatientEducationListAdapter;
import com.app.eyepatient.responseModel.GetAndSearchArticleResponse;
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

/**
 * onClick handles only the textViewBack view id, closing the screen with the same slide animation
 * used by the back and home paths.
 */
public class MedicineListActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_search;
    private RecyclerView sortRecyclerView, listRecyclerView;
    private SortListAdapter adapterSortList;

    private SortPatientEducationListAdapter patientEducationListAdapter;

    /**
     * Filled by callSortListAPI when its response succeeds; it stays null until then, and also if
     * the request fails or is unsuccessful.
     */
    List<SortListResponse> sortList;
    /**
     * Read from Pref and sent with every request; "0" is used when no session value is stored.
     */
    String sessionId, moduleId;
    GetAndSearchArticleListAdapter articleListAdapter;
    private Call<List<GetAndSearchArticleResponse>> listCall;
    /**
     * Request parameters that all start at "0": drugClassId and articleTypeId may be replaced by
     * intent extras, sortOption by the sort sheet and categoryId by the category sheet.
     */
    String drugClassId = "0", articleTypeId = "0", sortOption = "0", categoryId = "0";

    /**
     * Holds whichever sheet was opened last; each sheet's row listeners dismiss it through this
     * field.
     */
    BottomSheetDialog bottomSheetDialog;
    SwipeRefreshLayout swipeRefreshLayout;

    private Toolbar toolbar;

    /**
     * Must run after setContentView and setSupportActionBar, because it looks up views and sets
     * the action bar title.
     */
    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        // Any exception while reading extras, such as absent extras or a missing title, is caught
        // and printed, and the fields keep whatever was assigned before the failing call, so
        // moduleId stays null if the extras bundle is missing.
        try {
            moduleId = getIntent().getExtras().getString("moduleID");
            articleTypeId = getIntent().getExtras().getString("articleTypeId");

            // A title extra of "All" is shown as "Medicines"; any other title is shown as passed
            // in.
            if (getIntent().getExtras().getString("title").equals("All")){
                getSupportActionBar().setTitle("Medicines");
            }
            else {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
            }
            drugClassId = getIntent().getExtras().getString("DrugClassID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        listRecyclerView = findViewById(R.id.rvList);

        edt_search = (EditText) findViewById(R.id.edt_search);
        // The keyboard's search action starts the swipe spinner first, so callListAPI skips its
        // progress dialog and only the spinner shows while the search runs.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (InternetUtils.isNetworkConnected(activity)) {
                        swipeRefreshLayout.setRefreshing(true);
                        callListAPI(edt_search.getText().toString(), sortOption, categoryId);
                    } else
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();

                    return true;
                }
                return false;
            }
        });

        final ImageView clear_edt = (ImageView) findViewById(R.id.clear_edt);
        clear_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged below, which reloads the full list.
                edt_search.setText("");
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while the box holds text.
                if (charSequence.length() > 0) {
                    clear_edt.setVisibility(View.VISIBLE);
                } else {
                    clear_edt.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text reloads the full list, one or two characters send nothing, and from
                // three characters on every change sends a new search: typing "abc" sends one
                // request and adding "d" sends another.
                if (editable.toString().length() == 0) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI("", sortOption, categoryId);
                    } else
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                } else if (editable.length() > 2) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        swipeRefreshLayout.setRefreshing(true);
                        callListAPI(edt_search.getText().toString(), sortOption, categoryId);
                    } else
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Assigned after the search listeners are registered but before any of them can fire, and
        // before the first callListAPI below, which reads it.
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);

                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("", sortOption, categoryId);
                } else
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                // Setting the text fires the text watcher with empty text, and afterTextChanged
                // also calls callListAPI when connected, so one refresh can send two list
                // requests.
                edt_search.setText("");
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);
        // The first load sends both the list and the category request, each showing the same
        // progress dialog helper.
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI("", sortOption, categoryId);
            callSortListAPI();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a fresh sheet on every call from the given items; a tapped row is looked up in
     * sortItems by its adapter position.
     */
    private void openFilterDialog(final List<SortListResponse> sortItems) {
        //Inflating the Popup using xml file
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);
        sortRecyclerView = bottomSheetDialog.findViewById(R.id.rvListSort);
        /* Setup Decoration */
        // The divider takes its context from the main list but is added to the sheet's list.
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(listRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(dividerItemDecoration);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapterSortList = new SortListAdapter(activity, activity, sortItems);
        sortRecyclerView.setAdapter(adapterSortList);
        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LogM.e("Sel ID:" + sortItems.get(position).getCategoryID());
                bottomSheetDialog.dismiss();

                // The chosen id is stored as a string, for example 5 becomes "5", and the list
                // reloads with the current search text and sortOption.
                categoryId = sortItems.get(position).getCategoryID() + "";
                callListAPI(edt_search.getText().toString(), sortOption, categoryId);
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Reuses a generic sheet layout: its first three rows are relabelled All, Rx and OTC, and the
     * fourth row and its separator view are hidden.
     */
    private void openSortDialog() {
        //Inflating the Popup using xml file
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_sort, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);
        TextView txt_answerplay_cancel = bottomSheetDialog.findViewById(R.id.txt_answerplay_cancel);
        TextView txt_report_1 = bottomSheetDialog.findViewById(R.id.txt_report_1);
        txt_report_1.setText("All");
        TextView txt_report_2 = bottomSheetDialog.findViewById(R.id.txt_report_2);
        txt_report_2.setText("Rx");
        TextView txt_report_3 = bottomSheetDialog.findViewById(R.id.txt_report_3);
        txt_report_3.setText("OTC");

        TextView txt_report_4 = bottomSheetDialog.findViewById(R.id.txt_report_4);

        txt_report_4.setVisibility(View.GONE);
        View view4 = bottomSheetDialog.findViewById(R.id.view4);
        view4.setVisibility(View.GONE);


        txt_report_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Each row maps its label to the sortOption code sent to the server: All is "0",
                // Rx is "10" and OTC is "20". The code is stored in the field before the call so
                // later searches and refreshes keep it.
                sortOption = "0";
                callListAPI(edt_search.getText().toString(), sortOption, categoryId);
            }
        });
        txt_report_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortOption = "10";
                callListAPI(edt_search.getText().toString(), sortOption, categoryId);
            }
        });
        txt_report_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

                sortOption = "20";
                callListAPI(edt_search.getText().toString(), sortOption, categoryId);
            }
        });


        // Cancel only closes the sheet and leaves sortOption unchanged.
        txt_answerplay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Sends the search text s and the sort option together with sessionId and drugClassId; the
     * last request argument is always "0". The progress dialog is shown only when the swipe
     * spinner isn't running, so the user never sees both at once.
     */
    public void callListAPI(String s, String sortOption, String FilterID) {
        if (!swipeRefreshLayout.isRefreshing())
            progressUtils.showProgressDialog("Please wait...");

        listCall = ApiClient.getClient().searchMedicines(sessionId,drugClassId,sortOption,s,"0");
        listCall.enqueue(new Callback<List<GetAndSearchArticleResponse>>() {
                    @Override
                    public void onResponse(Call<List<GetAndSearchArticleResponse>> call,
                                           Response<List<GetAndSearchArticleResponse>> response) {
                        if (call != listCall) return;
                        // A successful non-empty body gets a new layout manager and a new adapter
                        // built with moduleId and articleTypeId; an empty body hides the list. An
                        // unsuccessful response leaves the list as it was.
                        if (response.isSuccessful()) {
                            if (response.body().size() > 0) {
                                listRecyclerView.setVisibility(View.VISIBLE);
                                listRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

                                articleListAdapter = new GetAndSearchArticleListAdapter(activity,activity,moduleId, articleTypeId, response.body());
                                listRecyclerView.setAdapter(articleListAdapter);

                            } else {
                                listRecyclerView.setVisibility(View.GONE);
                            }
                        }

                        // Both loading indicators are cleared whatever the response, ending either
                        // the dialog or the spinner, whichever path started the request.
                        progressUtils.dismissProgressDialog();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onFailure(Call<List<GetAndSearchArticleResponse>> call, Throwable t) {
                        // On a network failure the list keeps its previous contents and the error
                        // is only logged.
                        progressUtils.dismissProgressDialog();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        LogM.e("errrrrrr" + t.toString());

                    }
                });
    }

    /**
     * Called once from initView; its result is stored in sortList for openFilterDialog to use
     * later.
     */
    public void callSortListAPI() {
        progressUtils.showProgressDialog("Please wait...");

        ApiClient.getClient().getFilterCategoryList4App(sessionId).enqueue(new Callback<List<SortListResponse>>() {
            @Override
            public void onResponse(Call<List<SortListResponse>> call, Response<List<SortListResponse>> response) {
                if (response.isSuccessful()) {
                    sortList = response.body();
                }
                // The dialog is dismissed even when the response is unsuccessful, so sortList
                // keeps its earlier value.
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
        // finish is called after the default back handling and is followed by the reverse slide
        // animation, matching the home and back-view paths.
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Only the textViewBack id is handled; clicks on other views do nothing.
        switch (view.getId()) {
            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news, menu);
        // Hides action_filter_1 and action_filter_, so of the three filter items only
        // action_filter stays offered in this menu.
        menu.findItem(R.id.action_filter_1).setVisible(false);
        menu.findItem(R.id.action_filter_).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item != null && item.getItemId() == android.R.id.home) {
            // The toolbar's home arrow closes the screen with the same reverse slide as the back
            // button.
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        } else if (item != null && item.getItemId() == R.id.action_filter) {
            // action_filter opens the sort sheet; action_filter_ opens the category sheet with
            // whatever sortList holds at that moment.
            openSortDialog();
            return true;
        } else if (item != null && item.getItemId() == R.id.action_filter_) {
            openFilterDialog(sortList);
            return true;
        }
        else if (item != null && item.getItemId() == R.id.action_filter_1) {
            // action_filter_1 is consumed without any action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
