/*
 * Shows a paged list of doctors matching a search whose filters (first name, last name, city or
 * town, area code, latitude, longitude) arrive as intent extras. onCreate inflates the layout,
 * then initView reads the session id and extras, starts the first-page request and sets up the
 * RecyclerView. The first response replaces the list and builds a new adapter. That adapter's
 * load-more callback fetches further pages while the server's page count exceeds currentPage. Each
 * follow-up appends a null placeholder row, then swaps it for the new results or removes it on
 * failure. doctorList, currentPage and TOTAL_PAGES are shared by both request paths.
 */
package com.app.eyepatient.activity.AppointmentReminder;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.adapter.OnLoadMoreListener;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.KeyboardUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchDoctorListAppointmentActivity extends BaseActivity implements View.OnClickListener,OnLocationUpdatedListener {
    RecyclerView doctorRecyclerView;
    private NestedScrollView nestedScrollSearch;
    private LocationGooglePlayServicesProvider provider_home;
    private String LAT="0.0",LANG="0.0";
    private double StartLat = 0.0, StartLng = 0.0;

    private LinearLayoutManager linearLayoutManager;

    DoctorSearchListAppointmentAdapter doctorAdapter;
    /**
     * List shared with every adapter built below. During a follow-up fetch it holds one trailing
     * null entry as a loading row, so readers must allow a null element.
     */
    List<DoctorListResponse> doctorList = new ArrayList<>();

    String sessionId,firstName,lastName,cityTown,areaCode,latitude,longitude;
    private boolean isClear = false;
    /**
     * currentPage is the 1-based page number sent with every request. TOTAL_PAGES stays 0 until a
     * non-empty response sets it from that response's first item.
     */
    private int from=0,PAGE_START=1,currentPage=1,TOTAL_PAGES;


    private void initView() {
        // Falls back to "0" when no session id is stored; it is the first argument of every search
        // request.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");



        // If the intent has no extras, getExtras() returns null and the resulting exception is
        // caught here. No request is made and no toast is shown, but the list setup below still
        // runs.
        try {
            firstName = getIntent().getExtras().getString("firstname");
             lastName = getIntent().getExtras().getString("lastname");
             cityTown = getIntent().getExtras().getString("cityTown");
             areaCode = getIntent().getExtras().getString("areaCode");

             latitude = getIntent().getExtras().getString("Lat");
             longitude = getIntent().getExtras().getString("Lang");

            if (InternetUtils.isNetworkConnected(activity)) {

                // The request is enqueued asynchronously, so its callback runs after initView
                // returns, when doctorRecyclerView and nestedScrollSearch below are already
                // assigned.
                callListAPI(firstName,lastName,cityTown,areaCode,latitude,longitude);


            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);



        nestedScrollSearch = (NestedScrollView) findViewById(R.id.nestedScrollSearch);
        doctorRecyclerView = (RecyclerView) findViewById(R.id.rvList);
        linearLayoutManager = new LinearLayoutManager(activity);
        doctorRecyclerView.setLayoutManager(linearLayoutManager);
        doctorRecyclerView.setItemAnimator(new DefaultItemAnimator());



    }





    /**
     * get Doctor List API
     **/
    public void callListAPI(String firstName, String lastName, String cityTown, String areaCode, String latitude, String longitude) {
        progressUtils.showProgressDialog("Please wait...");

        // currentPage is still 1 here, so this asks for the first page.
        Call<List<DoctorListResponse>> call0 = ApiClient.getClient().searchDoctorV2(sessionId, firstName, lastName, cityTown, areaCode, latitude, longitude, "0", "0",currentPage);

        call0.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DoctorListResponse>> call, @NonNull Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    // An empty first page means nothing matched, so the activity closes with the
                    // back animation and a toast instead of showing an empty list.
                    if (response.body().size()>0){
                        doctorRecyclerView.setVisibility(View.VISIBLE);

                        try {
                            KeyboardUtils.hideKeyboard(activity);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Clearing before addAll makes a repeated first-page call replace the list
                        // rather than append to it.
                        doctorList.clear();
                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                        doctorList.addAll(response.body());

                        // A fresh adapter is built for each first-page result. Its flags are reset
                        // and setLoaded is called so it starts ready to report load-more.
                        doctorAdapter = new DoctorSearchListAppointmentAdapter(activity, activity, nestedScrollSearch, doctorRecyclerView, doctorList);

                        doctorAdapter.isLastpage = false;
                        doctorAdapter.loading = false;
                        doctorAdapter.setLoaded();
                        doctorAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Since currentPage starts at 1, TOTAL_PAGES > currentPage alone
                                // decides this. For example, with 3 pages reported, more is
                                // fetched while currentPage is 1 or 2 and stops at 3.
                                if (TOTAL_PAGES != 0 && TOTAL_PAGES > 1 && TOTAL_PAGES > currentPage) {
                                    // Follow-up pages keep the filters and point this screen
                                    // was opened with.
                                    callListAPIMore(firstName,lastName,cityTown,areaCode,latitude,longitude);
                                }
                            }

                            @Override
                            public void noDataAvailable() {

                            }
                        });

                        // The list sits inside a NestedScrollView, so its own nested scrolling is
                        // turned off and the outer view does the scrolling.
                        doctorRecyclerView.setNestedScrollingEnabled(false);
                        doctorRecyclerView.setAdapter(doctorAdapter);
                    }else {
                        doctorRecyclerView.setVisibility(View.GONE);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                        Toast.makeText(activity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }



                }

                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(@NonNull Call<List<DoctorListResponse>> call, @NonNull Throwable t) {
                progressUtils.dismissProgressDialog();

                LogM.e("errrrrrr" + t.toString());
            }
        });

    }


    public void callListAPIMore(String firstName, String lastName, String cityTown, String areaCode, String latitude, String longitude) {
        // Incremented before the request so it asks for the next page. The failure paths decrement
        // it again, so if page 2 fails, currentPage returns to 1 and the next load-more asks for
        // page 2 again.
        currentPage++;

        // Null placeholder that the adapter shows as the loading row, inserted at the last index.
        doctorList.add(null);

        doctorAdapter.notifyItemInserted(doctorList.size() - 1);

        Call<List<DoctorListResponse>> call0 = ApiClient.getClient().searchDoctorV2(sessionId, firstName, lastName, cityTown, areaCode, latitude, longitude, "0", "0",currentPage);

        call0.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DoctorListResponse>> call, @NonNull Response<List<DoctorListResponse>> response) {
                // An HTTP error rolls back the page number and drops the placeholder; the success
                // branch below is then skipped.
                if (!response.isSuccessful()) {
                    currentPage--;
                    removeLoadingRow();
                }
                if (response.isSuccessful()) {
                    if (response.body().size()>0){
                        doctorRecyclerView.setVisibility(View.VISIBLE);

                        try {
                            KeyboardUtils.hideKeyboard(activity);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        TOTAL_PAGES = response.body().get(0).getPagesCount();

                        // Removes the first null entry, the placeholder added for this fetch,
                        // before the new page is appended so it doesn't end up mid-list.
                        doctorList.remove(null);

                        doctorList.addAll(response.body());

                        // The whole list is rebound, and setLoaded lets the adapter report
                        // load-more again.
                        doctorAdapter.notifyDataSetChanged();
                        doctorAdapter.setLoaded();
                    }else {
                        // Unlike the failure paths, currentPage keeps its incremented value here.
                        removeLoadingRow();
                        Toast.makeText(activity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }




                }




            }

            @Override
            public void onFailure(@NonNull Call<List<DoctorListResponse>> call, @NonNull Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                currentPage--;
                removeLoadingRow();

            }
        });

    }





    /**
     * Used by both failure paths and the empty-page case. It drops the placeholder, refreshes the
     * list and re-arms load-more so the user can scroll to try again.
     */
    private void removeLoadingRow() {
        doctorList.remove(null);
        doctorAdapter.notifyDataSetChanged();
        doctorAdapter.setLoaded();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applies the reverse slide animation used by the other exits of this screen.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                // Same exit as the system back button: close and play the reverse slide animation.
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doctor_list);
        // initView must run after setContentView, because it looks up views in the inflated
        // layout.
        initView();



    }


    @Override
    public void onLocationUpdated(Location location) {

    }


}
