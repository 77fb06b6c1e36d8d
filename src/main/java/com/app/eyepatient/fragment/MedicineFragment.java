/*
 * Loads the prescription records of type "0" for the stored session id from getUserRxLog and lists
 * them in a RecyclerView through MedicinePrescriptionListAdapter. The first load runs when the
 * view is created, if the device is online. Later loads, from onResume or when the page becomes
 * visible, happen only while the ISREFRESHMEDICINE preference is true. A successful response
 * resets that flag to false, so it works as a one-shot reload request shared with whatever code
 * sets it. Each load builds a fresh layout manager and adapter.
 */
package com.app.eyepatient.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.MedicinePrescriptionListAdapter;
import com.app.eyepatient.responseModel.GetPrescriptionListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicineFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * View
     */
    private View rootview;
    /**
     * Widget
     */
    RecyclerView prescriptionList;
    /**
     * Layout Manager
     */
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Recycler adapter
     */
    MedicinePrescriptionListAdapter adapter;
    private String mParam1;
    private String mParam2;

    public MedicineFragment() {
        // Required empty public constructor
    }

    /**
     * Calls the endpoint with the stored SessionID, falling back to "0", and the type argument
     * "0"; GlassFragment uses "1" for its list. The request is asynchronous, and the progress
     * dialog stays up until onResponse or onFailure closes it.
     */
    private void getData() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getUserRxLog(Pref.getValue(baseActivity, PrefKey.SessionID, "0"), "0").enqueue(new Callback<List<GetPrescriptionListResponse>>() {
            @Override
            public void onResponse(Call<List<GetPrescriptionListResponse>> call, Response<List<GetPrescriptionListResponse>> response) {
                // The dialog is dismissed before the body is read, and a response with no body
                // leaves the list as it was.
                progressUtils.dismissProgressDialog();
                if (response.body() == null) {
                    return;
                }
                Log.e("response:","--" + response.body().toString());
                // Reset only once a body has arrived, so a failed or empty response keeps the
                // reload pending for the next resume or visibility change.
                Pref.setValueboolean(baseActivity,PrefKey.ISREFRESHMEDICINE,false);
                // The layout manager and adapter are replaced on each load, and the list shows
                // exactly this response.
                prescriptionList.setLayoutManager(new LinearLayoutManager(baseActivity));
                adapter = new MedicinePrescriptionListAdapter(baseActivity, baseActivity, response.body());
                prescriptionList.setAdapter(adapter);

            }

            @Override
            public void onFailure(Call<List<GetPrescriptionListResponse>> call, Throwable t) {
                // A failure just closes the dialog. No error is shown, and the earlier list stays
                // on screen.
                progressUtils.dismissProgressDialog();

            }
        });
    }

    /**
     * Called from onCreateView, so prescriptionList exists before any response handler uses it.
     * Offline, a toast is shown and nothing loads until a refresh is requested.
     */
    private void initView(){
        prescriptionList = rootview.findViewById(R.id.rv_list);

        if (InternetUtils.isNetworkConnected(baseActivity)) {
            getData();
        } else {
            Toast.makeText(baseActivity, getResources().getString(R.string.e_no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stores both strings in the argument bundle, and onCreate copies them into mParam1 and
     * mParam2.
     */
    public static MedicineFragment newInstance(String param1, String param2) {
        MedicineFragment fragment = new MedicineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_medicine, container, false);
        initView();

        return rootview;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while ISREFRESHMEDICINE is true and InternetUtils.checkAndShowAlert returns
        // true.
        if (Pref.getValueboolean(baseActivity,PrefKey.ISREFRESHMEDICINE,false)){
            if (InternetUtils.checkAndShowAlert(baseActivity)){
                getData();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // The visibility hint may come before onCreateView has run. Without a view,
            // prescriptionList is still null, so the reload is skipped.
            if(getView() != null){
                if (Pref.getValueboolean(baseActivity,PrefKey.ISREFRESHMEDICINE,false)){
                    if (InternetUtils.checkAndShowAlert(baseActivity)){
                        getData();
                    }
                }
            }
        }
    }
}
