/*
 * Shows a paged list of doctors that match search filters passed in the launching intent. initView
 * reads the extras and, when online, callListAPI fetches the first page, builds the adapter over
 * the shared doctorList and registers a load-more listener. When the listener fires,
 * callListAPIMore raises currentPage, appends a null loading row and requests the next page with
 * the same filters. Each outcome then either appends results or drops the row through
 * removeLoadingRow. TOTAL_PAGES, read from each non-empty response, bounds paging, and a
 * successful but empty first page closes the screen.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.adapter.DoctorSearchListAdapterTemp;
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

public class SearchDoctorListActivity extends BaseActivity implements View.OnClickListener, OnLocationUpdatedListener {

    private LocationGooglePlayServicesProvider provider_home;
    /**
     * Page count reported by the server, read from the first element of each non-empty response;
     * it stays 0 until the first page arrives, which keeps load-more from firing.
     */
    private int TOTAL_PAGES;
    private String LAT = "0.0";
    private String LANG = "0.0";
    private LinearLayoutManager linearLayoutManager;
    private double StartLat = 0.0;
    private double StartLng = 0.0;
    private boolean isClear = false;
    String sessionId;
    String firstName;
    String lastName;
    String cityTown;
    String areaCode;
    String searchLat;
    String searchLang;
    RecyclerView recyclerView;
    DoctorSearchListAdapterTemp adapter;
    private int from = 0;
    /**
     * currentPage starts at PAGE_START and is sent as the page argument of every request;
     * callListAPI sends it unchanged, and only callListAPIMore advances it.
     */
    private int PAGE_START = 1;
    private int currentPage = PAGE_START;
    /**
     * Backing list the adapter renders; while a next page is loading it holds one null entry at
     * its end as the loading row.
     */
    List<DoctorListResponse> doctorList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_doctor_list);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // Falls back to "0" when no session id is stored.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        // With no extras, getExtras() returns null and the exception is caught here, so no request
        // is sent and the list stays empty.
        try {
            firstName = getIntent().getExtras().getString("firstname");
            lastName = getIntent().getExtras().getString("lastname");
            cityTown = getIntent().getExtras().getString("cityTown");
            areaCode = getIntent().getExtras().getString("areaCode");
            searchLat = getIntent().getExtras().getString("Lat");
            searchLang = getIntent().getExtras().getString("Lang");
            if (InternetUtils.isNetworkConnected(activity)) {
                callListAPI(firstName, lastName, cityTown, areaCode, searchLat, searchLang);
            } else {
                // Offline only shows a toast; nothing retries the search later.
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        ImageView imageView = findViewById(R.id.imageBack);
        imageView.setOnClickListener(this);
        recyclerView = findViewById(R.id.rvList);
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Shows a progress dialog that every response path and onFailure dismisses. The two literal
     * "0" arguments are passed as given for the remaining query parameters.
     */
    public void callListAPI(String firstName, String LastName, String cityTown, String areaCode, String LAT, String LANG) {
        progressUtils.showProgressDialog("Please wait...");
        // cityTown and areaCode fill the CityTown and AreaCode query parameters; initView passes
        // its fields of the same names.
        ApiClient.getClient().searchDoctorV2(sessionId,firstName,LastName,cityTown,areaCode,LAT,LANG,"0","0",currentPage).enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size()>0) {
                        recyclerView.setVisibility(View.VISIBLE);

                        try {
                            KeyboardUtils.hideKeyboard(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clears before adding and builds a new adapter each time, so a repeat
                        // call replaces the list rather than appending to it.
                        doctorList.clear();
                        // The page count comes from the first doctor entry, so every page's first
                        // item carries the total.
                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                        doctorList.addAll(response.body());
                        adapter = new DoctorSearchListAdapterTemp(activity, activity, recyclerView, doctorList);
                        // Resets the adapter's paging flags so the first scroll to the end can
                        // trigger onLoadMore.
                        adapter.isLastpage = false;
                        adapter.loading = false;
                        adapter.setLoaded();
                        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Loads more only while pages remain, for example TOTAL_PAGES 3:
                                // currentPage 1 loads page 2, currentPage 2 loads page 3, and at
                                // currentPage 3 the check 3 > 3 fails and paging stops.
                                if (TOTAL_PAGES != 0 && TOTAL_PAGES > 1) {
                                    if (TOTAL_PAGES > currentPage) {
                                        // Later pages keep the first page's filters and point.
                                        callListAPIMore(firstName, LastName, cityTown, areaCode, LAT, LANG);
                                    }
                                }
                            }

                            @Override
                            public void noDataAvailable() {
                            }
                        });
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setAdapter(adapter);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        finish();
                        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                        Toast.makeText(activity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for both successful and unsuccessful HTTP responses, so the dialog never
                // stays up after a reply.
                progressUtils.dismissProgressDialog();
            }
        });
    }
    public void callListAPIMore(String firstName, String LastName, String cityTown, String areaCode, String LAT, String LANG) {
        // Advances the page before the request is sent. An empty response leaves currentPage
        // raised; a failed response steps it back so the next load-more asks for the same page.
        currentPage = currentPage + 1;
        // null entry acts as the loading row until the next page arrives
        doctorList.add(null);
        // The null row is appended, so this notifies an insertion at the new last index.
        adapter.notifyItemInserted(doctorList.size() - 1);

        // Repeats the first page's query with only the page number changed.
        ApiClient.getClient().searchDoctorV2(sessionId,firstName, LastName, cityTown, areaCode, LAT, LANG,"0","0",currentPage).enqueue(new Callback<List<DoctorListResponse>>() {


            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                // A network failure steps the page back, so the next load-more asks for the same
                // page again.
                currentPage = currentPage - 1;
                removeLoadingRow();
            }

            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size()>0) {
                        recyclerView.setVisibility(View.VISIBLE);

                        try {
                            KeyboardUtils.hideKeyboard(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Refreshed from each page, so a changed total on the server takes effect
                        // on the next load-more check.
                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                        // Removes only the first null, which is the loading row added in
                        // callListAPIMore. On failure or an empty page removeLoadingRow removes it.
                        doctorList.remove(null);
                        doctorList.addAll(response.body());
                        // Every outcome of this request ends in setLoaded: directly here, or
                        // through removeLoadingRow on an empty page, an unsuccessful response or a
                        // failure.
                        adapter.notifyDataSetChanged();
                        adapter.setLoaded();
                    } else {
                        // An empty later page keeps currentPage raised, so the next load-more
                        // moves past it.
                        removeLoadingRow();
                        Toast.makeText(activity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    currentPage = currentPage - 1;
                    removeLoadingRow();
                }
            }
        });
    }

    /**
     * Removes the first null in the list, which is the loading row, and redraws the whole list
     * instead of notifying one removal.
     */
    private void removeLoadingRow() {
        doctorList.remove(null);
        adapter.notifyDataSetChanged();
        adapter.setLoaded();
    }


    /**
     * Finishes explicitly after the default handling and plays the same reverse slide animation as
     * the back image in onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }
    /**
     * Location updates are accepted through the interface, but they are ignored; the search point
     * comes only from the intent's Lat and Lang extras.
     */
    @Override
    public void onLocationUpdated(Location location) {
    }
}
