/*
 * Shows the more tab. On view creation it logs an analytics view event, adds a divider to the
 * RecyclerView and, when online, fetches a patient-education article list. The reply replaces
 * educationArticleList and installs a new adapter. When offline, a toast is shown instead and the
 * list stays empty. The toolbar keeps search, which opens SearchActivity when online, hides the
 * other actions, and is refreshed on resume and when the tab becomes visible.
 */
package com.app.eyepatient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.SearchActivity;
import com.app.eyepatient.adapter.PatientEducationTopListAdapter;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.SortListPatientEducationResponse;
import com.app.eyepatient.responseModel.TestResultModel;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabMoreFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    private View rootview;
    private Toolbar toolbar;
    String sessionId;
    private PatientEducationTopListAdapter patientEducationTopListAdapter;
    /**
     * Owned by this fragment and handed to the adapter; each successful reply clears and refills
     * it in place.
     */
    ArrayList<SortListPatientEducationResponse> educationArticleList = new ArrayList<SortListPatientEducationResponse>();
    RecyclerView rvListTop;
    public static TestResultModel testResultModel;
    public TabMoreFragment() {
        // Required empty public constructor
    }
    private void initView(){
        // Read once per view creation and sent with the article request.
        sessionId = Pref.getValue(baseActivity,PrefKey.SessionID,"0");

        rvListTop = (RecyclerView) rootview.findViewById(R.id.rvListTop);

        // Analytics errors are caught so the list setup still runs.
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_Reference,"Reference","View",Pref.getValue(baseActivity,PrefKey.SessionID,"0"),Pref.getValue(baseActivity,PrefKey.FirstName,"0")+" "+Pref.getValue(baseActivity,PrefKey.LastName,"0"));
        }catch (Exception e){
            e.printStackTrace();
        }

        // The divider is added once per initView call, before any data arrives.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvListTop.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.vertical_divider_pe));
        rvListTop.addItemDecoration(dividerItemDecoration);
        // initView makes no later retry, so when offline the list stays empty until this view is
        // created again.
        if (InternetUtils.isNetworkConnected(baseActivity)) {
            callPatientEducationArticleListAPI();
        }else {
            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Packs two optional strings into the arguments bundle; onCreate copies them into mParam1 and
     * mParam2.
     */
    public static TabMoreFragment newInstance(String param1, String param2) {
        TabMoreFragment fragment = new TabMoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void callPatientEducationArticleListAPI() {
        // Shows the progress dialog, then queues the request asynchronously; each callback path
        // dismisses the dialog, whether the call fails, gets an error status or succeeds.
        progressUtils.showProgressDialog("Please wait...");
        Call<List<SortListPatientEducationResponse>> call = ApiClient.getClient().getPatientEducationArticleList4App(sessionId,"80");
        call.enqueue(new Callback<List<SortListPatientEducationResponse>>() {

            @Override
            public void onFailure(Call<List<SortListPatientEducationResponse>> call, Throwable t) {
                // Log error here since request failed
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());

            }

            @Override
            public void onResponse(Call<List<SortListPatientEducationResponse>> call, Response<List<SortListPatientEducationResponse>> response) {
                // A non-successful status leaves the current list and adapter untouched.
                if (response.isSuccessful()) {

                    educationArticleList.clear();
                    educationArticleList.addAll(response.body());
                    // The layout manager and adapter are created for each reply; the adapter
                    // shares educationArticleList and mFirebaseAnalytics.
                    rvListTop.setLayoutManager(new LinearLayoutManager(baseActivity));
                    patientEducationTopListAdapter = new PatientEducationTopListAdapter(baseActivity, baseActivity, mFirebaseAnalytics,educationArticleList);
                    rvListTop.setAdapter(patientEducationTopListAdapter);
                }
                progressUtils.dismissProgressDialog();

            }

        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onPrepareOptionsMenu hide actions for this tab.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("More");
        rootview = inflater.inflate(R.layout.fragment_tab_more, container, false);

        // initView looks up views in rootview, so it must run after inflation.
        initView();
        return rootview;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the search item is handled here; when offline it shows a toast and falls through to
        // super rather than consuming the event.
        if (null != item && item.getItemId() == R.id.action_search) {
            if (InternetUtils.isNetworkConnected(baseActivity)) {

                Intent intent = new Intent(baseActivity, SearchActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                return true;
            }else {
                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }

        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides each listed action but leaves search visible for onOptionsItemSelected; findItem
        // results are used directly, so the menu must contain all of these ids.
        MenuItem menuShare =  menu.findItem(R.id.action_share);
        menuShare.setVisible(false);
        MenuItem menuMessage =  menu.findItem(R.id.action_notification);
        menuMessage.setVisible(false);
        MenuItem menuPassword =  menu.findItem(R.id.action_password);
        menuPassword.setVisible(false);
        MenuItem menuAdd =  menu.findItem(R.id.action_add);
        menuAdd.setVisible(false);
        MenuItem menuSort =  menu.findItem(R.id.action_sort);
        menuSort.setVisible(false);
        MenuItem menuFilter =  menu.findItem(R.id.action_filter);
        menuFilter.setVisible(false);
        MenuItem menuSearchDoc=  menu.findItem(R.id.action_search_doctor);
        menuSearchDoc.setVisible(false);
        MenuItem menuForum=  menu.findItem(R.id.action_forum);
        menuForum.setVisible(false);
        MenuItem menuInviteDoc=  menu.findItem(R.id.action_invite_doctor);
        menuInviteDoc.setVisible(false);
        MenuItem menuAddMedicine=  menu.findItem(R.id.action_add_medicine_rx);
        menuAddMedicine.setVisible(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the menu so this tab's hidden items apply again on return.
        baseActivity.invalidateOptionsMenu();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The menu is refreshed only once the view exists and an activity is attached, since the
        // visibility hint can arrive before onCreateView.
        if (isVisibleToUser &&  getActivity()!=null && rootview!=null) {
            baseActivity.invalidateOptionsMenu();
        }
    }
}
