/*
 * Shows a paged, searchable list of doctors split into a "my doctors" tab and an "all" tab, with
 * sort and category-filter choices offered from bottom sheets. Every trigger (first load, tab
 * switch, search action, typing, pull-to-refresh, sort or filter pick) leads into callListAPI,
 * which rebuilds the adapter from the returned page. The adapter's load-more callback then drives
 * callListAPILoadMore to append later pages. The fields sortBy, filterCategoryId, showMyDoctors
 * and currentPage carry the current query between these calls, and sortList, loaded once at start,
 * feeds the filter sheet.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.adapter.DoctorListAdapterTemp;
import com.app.eyepatient.adapter.OnLoadMoreListener;
import com.app.eyepatient.adapter.SortListAdapter;
import com.app.eyepatient.responseModel.DoctorListResponse;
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

public class DoctorListActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView rvList;
    private LinearLayoutManager linearLayoutManager;
    String sessionId;
    /**
     * True selects the "my doctors" tab; tabSelected flips it, and the value is passed straight
     * into every list request.
     */
    boolean showMyDoctors = true;
    /**
     * Sort code sent with every list request; openSortDialog sets it to one of "0", "10", "20" or
     * "30".
     */
    String sortBy = "0";
    /**
     * Category id sent with every list request; it stays "0" until a row in the filter sheet is
     * picked.
     */
    String filterCategoryId = "0";
    /**
     * Categories returned by callSortListAPI; this stays null until that call succeeds.
     */
    List<SortListResponse> sortList;

    /**
     * Page count reported by the first item of the latest response; load-more continues only while
     * this exceeds currentPage.
     */
    int TOTAL_PAGES;
    private int PAGE_START = 1;
    /**
     * Page number sent with each request; only callListAPILoadMore advances it.
     */
    int currentPage = 1;
    /**
     * Backing list shared with the adapter; while a further page loads, a null entry sits at its
     * end as a placeholder.
     */
    List<DoctorListResponse> doctors = new ArrayList<>();
    DoctorListAdapterTemp doctorAdapter;

    private NestedScrollView nestedScrollSearch;
    SwipeRefreshLayout swipe_refresh;
    private EditText edt_search;

    /**
     * Must run after setContentView because it looks up every view; it wires all listeners and
     * then issues the first list and category requests.
     */
    private void initView() {

        // "0" is used when no session is stored.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        llSearch.setOnClickListener(this);

        ImageView imageSearch = (ImageView) findViewById(R.id.imageSearch);
        imageSearch.setOnClickListener(this);
        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);

        llMyDoctor = (LinearLayout) findViewById(R.id.llMyDoctor);
        llMyDoctor.setOnClickListener(this);
        llAll = (LinearLayout) findViewById(R.id.llAll);
        llAll.setOnClickListener(this);

        indicatorMyDoctor =  findViewById(R.id.view1);
        indicatorAll =  findViewById(R.id.view2);
        textMyDoctor = (TextView) findViewById(R.id.textViewMyDoctor);
        textAll = (TextView) findViewById(R.id.textViewAll);

        rvList = (RecyclerView)findViewById(R.id.rvList);
        linearLayoutManager = new LinearLayoutManager(activity);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());

        nestedScrollSearch = (NestedScrollView)findViewById(R.id.nestedScrollSearch);

        edt_search = (EditText) findViewById(R.id.edt_search);
        // The keyboard's search action runs the query at once, whatever the length of the text.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                boolean handled = false;
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    // Setting refreshing first makes callListAPI skip its progress dialog, so the
                    // swipe spinner is the only indicator shown.
                    swipe_refresh.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(activity))
                    {
                        callListAPI(edt_search.getText().toString(),sortBy,filterCategoryId,showMyDoctors);
                    } else
                    {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
                        swipe_refresh.setRefreshing(false);
                    }
                    handled=true;
                }
                return handled;
            }
        });

        ImageView clear_edt = (ImageView)findViewById(R.id.clear_edt);
        clear_edt.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v) {
                edt_search.setText("");
            }
        });

        // Typing drives both the clear icon and auto-search: an emptied box reloads the list
        // without a search key, and three or more characters query the server.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clear_edt.setVisibility(View.VISIBLE);
                } else { clear_edt.setVisibility(View.GONE); }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text, whether through the clear icon or by deleting it, restores
                // the list without a search key.
                if(s.toString().length() == 0) {
                    clear_edt.setVisibility(View.GONE);
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI("",sortBy,filterCategoryId,showMyDoctors);
                    } else{
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
                    }
                }else if(s.length() > 2){
                    clear_edt.setVisibility(View.VISIBLE);
                    swipe_refresh.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(activity))
                    {
                        callListAPI(edt_search.getText().toString(),sortBy,filterCategoryId,showMyDoctors);
                    }else{
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
                        swipe_refresh.setRefreshing(false);
                    }
                }
            }
        });

        // Assigned after the search listeners are set, but those listeners read it only when they
        // fire, by which time it is set.
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                if (InternetUtils.isNetworkConnected(activity))
                {
                    callListAPI("",sortBy,filterCategoryId,showMyDoctors);
                } else{
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
                    swipe_refresh.setRefreshing(false);
                }
            }
        });

        swipe_refresh.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);

        // Initial load; when offline, the screen stays empty until a refresh or a tab switch.
        if (InternetUtils.isNetworkConnected(activity))
        {
            callListAPI("",sortBy,filterCategoryId,showMyDoctors);
            // The category list is requested only here, so the filter sheet depends on this one
            // request.
            callSortListAPI();
        }else{
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageSearch :
                Intent i = new Intent(activity, SearchDoctorTabActivity.class);
                i.putExtra("from",0);
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // No break: the back arrow falls through to the same close-and-animate code as
            // textViewBack.
            case R.id.imageBack :

            case R.id.textViewBack :
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.llAll :
                tabSelected(1);
                break;
            case R.id.llMyDoctor :
                tabSelected(0);
                break;
        }
    }

    /**
     * 0 picks the "my doctors" tab and hides the search bar; any other value picks "all" and shows
     * it. Both reload the list with an empty search key but keep the current sort and filter.
     */
    private void tabSelected(int tabNo) {

        if(tabNo == 0) {
            showMyDoctors=true;
            textMyDoctor.setTextColor(getResources().getColor(R.color.colorPrimary));
            indicatorMyDoctor.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            textAll.setTextColor(getResources().getColor(R.color.secondarytext));
            indicatorAll.setBackgroundColor(getResources().getColor(R.color.transperent));
            llSearch.setVisibility(View.GONE);

            if (InternetUtils.isNetworkConnected(activity))
            {
                callListAPI("",sortBy,filterCategoryId,showMyDoctors);
            } else{
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
            }
        }else {
            showMyDoctors=false;
            textMyDoctor.setTextColor(getResources().getColor(R.color.secondarytext));
            indicatorMyDoctor.setBackgroundColor(getResources().getColor(R.color.transperent));
            textAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            indicatorAll.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llSearch.setVisibility(View.VISIBLE);

            if (InternetUtils.isNetworkConnected(activity))
            {
                callListAPI("",sortBy,filterCategoryId,showMyDoctors);
            } else{
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Replaces the whole list with the first page and builds a fresh adapter, so
     * load-more state from the previous adapter is dropped. searchKey, sortType and sortById go to
     * the server as given.
     */
    public void callListAPI(String searchKey,String sortType,String sortById,boolean showMyDoctors) {
        currentPage = PAGE_START;
        // The dialog is shown only when no swipe spinner is active, so the two indicators never
        // appear together.
        if(!swipe_refresh.isRefreshing())
            progressUtils.showProgressDialog("Please wait...");

        Call<List<DoctorListResponse>> call;
        call = ApiClient.getClient().getAndSearchDoctor(sessionId,searchKey,sortType,sortById,showMyDoctors,currentPage);
        call.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, final Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    doctors.clear();
                    // The page count is read from the first element; an empty body counts as no
                    // pages.
                    TOTAL_PAGES = response.body().isEmpty() ? 0 : response.body().get(0).getPagesCount();
                    doctors.addAll(response.body());

                    // A new adapter is created on every full load; its flags are reset so it
                    // starts out able to request more pages.
                    doctorAdapter = new DoctorListAdapterTemp(activity, activity, rvList, doctors);
                    doctorAdapter.isLastpage = false;
                    doctorAdapter.loading = false;
                    doctorAdapter.setLoaded();
                    doctorAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

                        @Override
                        public void noDataAvailable() {

                        }

                        // The load-more request reuses sortType, sortById and showMyDoctors from
                        // this call, along with its search key. Example: TOTAL_PAGES 3 and
                        // currentPage 1 loads page 2; once currentPage reaches 3, nothing more is
                        // fetched.
                        @Override
                        public void onLoadMore() {
                            if (TOTAL_PAGES!=0 && TOTAL_PAGES > 1 && TOTAL_PAGES > currentPage) {
                                callListAPILoadMore(searchKey,sortType,sortById,showMyDoctors);
                            }

                        }
                    });
                    rvList.setNestedScrollingEnabled(false);
                    rvList.setAdapter(doctorAdapter);

                }
                // Runs for unsuccessful responses too, so the indicators never stay up after the
                // server answers.
                progressUtils.dismissProgressDialog();
                if (swipe_refresh.isRefreshing())
                    swipe_refresh.setRefreshing(false);
            }

            // On failure, only the indicators are dismissed and the error logged; the list is left
            // as it was.
            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                if (swipe_refresh.isRefreshing())
                    swipe_refresh.setRefreshing(false);
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Appends the next page. It advances currentPage before the request and shows a null
     * placeholder row. On success it swaps the placeholder for the new items and calls setLoaded
     * so the adapter may ask again.
     */
    public void callListAPILoadMore(String searchKey,String sortType,String sortById,boolean showMyDoctors) {
        currentPage += 1;
        // The null entry is the placeholder row the adapter shows at the end while the page loads.
        doctors.add(null);
        doctorAdapter.notifyItemInserted(doctors.size() - 1);
        Call<List<DoctorListResponse>> call;
        call = ApiClient.getClient().getAndSearchDoctor(sessionId,searchKey,sortType,sortById,showMyDoctors,currentPage);
        call.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, final Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    TOTAL_PAGES = response.body().get(0).getPagesCount();
                    // remove(null) drops the first null entry, which is the placeholder added
                    // before the request.
                    doctors.remove(null);
                    doctors.addAll(response.body());

                    doctorAdapter.notifyDataSetChanged();
                    doctorAdapter.setLoaded();

                } else {
                    undoLoadMore();
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                undoLoadMore();
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });

    }

    private void undoLoadMore() {
        currentPage -= 1;
        doctors.remove(null);
        doctorAdapter.notifyDataSetChanged();
        doctorAdapter.setLoaded();
    }

    /**
     * Fetches the categories once; the result is only stored in sortList for openFilterDialog, and
     * nothing is shown on screen.
     */
    public void callSortListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<SortListResponse>> call;
        call = ApiClient.getClient().getFilterCategoryList4App(sessionId);
        call.enqueue(new Callback<List<SortListResponse>>() {
            @Override
            public void onResponse(Call<List<SortListResponse>> call, final Response<List<SortListResponse>> response) {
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctor_list);
        initView();
    }

    LinearLayout llMyDoctor,llAll,llSearch;
    View indicatorMyDoctor,indicatorAll;
    TextView textMyDoctor,textAll;

    BottomSheetDialog bottomSheetDialog;
    private SortListAdapter adapterSortList;
    RecyclerView rvListSort;

    /**
     * Builds the category filter sheet from list. Picking a row stores its category id as
     * filterCategoryId and reloads with the current search text and sort. It is called with
     * sortList, so it relies on callSortListAPI having succeeded.
     */
    private void openFilterDialog(List<SortListResponse> list) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);

        rvListSort = (RecyclerView) bottomSheetDialog.findViewById(R.id.rvListSort);
        DividerItemDecoration itemDecor = new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL);
        Drawable verticalDivider = ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test);
        itemDecor.setDrawable(verticalDivider);
        rvListSort.addItemDecoration(itemDecor);
        rvListSort.setLayoutManager(new LinearLayoutManager(activity));
        adapterSortList = new SortListAdapter(activity, activity, list);
        rvListSort.setAdapter(adapterSortList);
        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LogM.e("Sel ID:" + list.get(position).getCategoryID());
                bottomSheetDialog.dismiss();
                // Concatenating with "" turns the id into the String the request expects.
                filterCategoryId = list.get(position).getCategoryID()+"";
                callListAPI(edt_search.getText().toString(),sortBy,filterCategoryId,showMyDoctors);
            }
        });

        bottomSheetDialog.show();
    }


    /**
     * Each of the four options sets sortBy to its own code and reloads with the current search
     * text, category and tab; cancel only closes the sheet.
     */
    private void openSortDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_sort, null);
        // bottomSheetDialog is shared with the filter sheet; each open replaces the previous
        // instance.
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);
        TextView cancel = (TextView)bottomSheetDialog.findViewById(R.id.txt_answerplay_cancel);
        TextView report_1 = (TextView) bottomSheetDialog.findViewById(R.id.txt_report_1);
        TextView report_2 = (TextView)bottomSheetDialog.findViewById(R.id.txt_report_2);
        TextView report_3 = (TextView) bottomSheetDialog.findViewById(R.id.txt_report_3);
        TextView report_4 = (TextView) bottomSheetDialog.findViewById(R.id.txt_report_4);

        report_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortBy="0";
                callListAPI(edt_search.getText().toString(),sortBy,filterCategoryId,showMyDoctors);
            }
        });
        report_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortBy="10";
                callListAPI(edt_search.getText().toString(),sortBy,filterCategoryId,showMyDoctors);
            }
        });
        report_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortBy="20";
                callListAPI(edt_search.getText().toString(),sortBy,filterCategoryId,showMyDoctors);
            }
        });

        report_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortBy="30";
                callListAPI(edt_search.getText().toString(),sortBy,filterCategoryId,showMyDoctors);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * All three filter actions start hidden; the sort and filter branches of onOptionsItemSelected
     * act only once such an item is shown and tapped.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news, menu);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_filter_).setVisible(false);
        menu.findItem(R.id.action_filter_1).setVisible(false);
        return true;
    }
    /**
     * The home button closes the screen with the back animation; action_filter opens the sort
     * sheet and action_filter_ opens the category sheet.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item != null && item.getItemId() == android.R.id.home){
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }else if (item != null && item.getItemId() == R.id.action_filter) {
            openSortDialog();
            return true;
        }else if(item != null && item.getItemId() == R.id.action_filter_){

            openFilterDialog(sortList);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
