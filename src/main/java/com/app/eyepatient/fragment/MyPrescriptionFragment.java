/*
 * Lists the user's medicine prescriptions fetched from the server through getUserRxLog with type
 * "0". getData shows a progress dialog and enqueues the Retrofit call. On a non-null body it
 * clears the ISREFRESHMEDICINE flag and replaces the RecyclerView adapter with a new
 * MedicinePrescriptionListAdapter. The list is fetched when the view is created, when the page
 * becomes visible after its view exists, and on resume only while ISREFRESHMEDICINE is true. The
 * add item in the options menu opens AddPrescriptionActivity.
 */
package com.app.eyepatient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.AddPrescriptionActivity;
import com.app.eyepatient.adapter.MedicinePrescriptionListAdapter;
import com.app.eyepatient.responseModel.GetPrescriptionListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPrescriptionFragment extends BaseFragment implements View.OnClickListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View rootview;
    private String mParam1;
    private String mParam2;
    private RecyclerView rv_list;
    private MedicinePrescriptionListAdapter medicinePrescriptionListAdapter;
    /**
     * Set in initView. getData reads the session id from Pref itself and does not use this field.
     */
    String sessionId;

    public MyPrescriptionFragment() {
    }

    /**
     * Each call replaces the adapter instead of appending to it. When calls overlap, the response
     * that arrives last is the one shown.
     */
    private void getData() {
        progressUtils.showProgressDialog("Please wait...");
        // The session id defaults to "0" when none is stored. The second argument is "0" here and
        // "1" in the glass list; that is the only difference between the two requests.
        ApiClient.getClient().getUserRxLog(Pref.getValue(baseActivity, PrefKey.SessionID, "0"),
                "0")
                .enqueue(new Callback<List<GetPrescriptionListResponse>>() {
                    @Override
                    public void onResponse(Call<List<GetPrescriptionListResponse>> call, Response<List<GetPrescriptionListResponse>> response) {
                        // Dismissed first in both callbacks, so every outcome closes the dialog.
                        progressUtils.dismissProgressDialog();
                        // Retrofit leaves body null for error responses and puts their payload in
                        // errorBody. Such responses get the same toast as a network failure, and
                        // the old list stays as it was.
                        if (response.body() == null) {
                            Toast.makeText(baseActivity, "Unable to load prescriptions", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.e("response:", "--" + response.body().toString());
                        // Clearing the flag stops onResume from refetching until the flag is set
                        // true again.
                        Pref.setValueboolean(baseActivity,PrefKey.ISREFRESHMEDICINE,false);
                        rv_list.setLayoutManager(new LinearLayoutManager(baseActivity));
                        medicinePrescriptionListAdapter = new MedicinePrescriptionListAdapter(baseActivity, baseActivity, response.body());
                        rv_list.setAdapter(medicinePrescriptionListAdapter);
                    }

                    @Override
                    public void onFailure(Call<List<GetPrescriptionListResponse>> call, Throwable t) {
                        progressUtils.dismissProgressDialog();
                        Toast.makeText(baseActivity, "Unable to load prescriptions", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs from onCreateView, so rv_list is bound before getData's callback uses it. Without a
     * connection only a toast is shown and the list stays empty.
     */
    private void initView() {
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");

        rv_list = rootview.findViewById(R.id.rv_list);

        if (InternetUtils.isNetworkConnected(baseActivity)) {
            getData();
        } else
            Toast.makeText(baseActivity, getResources().getString(R.string.e_no_internet), Toast.LENGTH_SHORT).show();
    }
    public static MyPrescriptionFragment newInstance(String param1, String param2) {
        MyPrescriptionFragment fragment = new MyPrescriptionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Launches the editor with RxID "0" but, unlike the menu path, with no "from" extra.
            case R.id.imageAdd:
                Intent intent = new Intent(baseActivity, AddPrescriptionActivity.class);
                intent.putExtra("RxID", "0");
                startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu and onOptionsItemSelected to be called on this fragment.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_my_priscription, container, false);
        initView();
        return rootview;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true so the item counts as handled. It sends RxID "0" and from "0"; the glass
        // list sends from "1".
        if (item != null && item.getItemId() == R.id.action_add) {
            Intent intent = new Intent(baseActivity, AddPrescriptionActivity.class);
            intent.putExtra("RxID", "0");
            intent.putExtra("from", "0");
            startActivity(intent);
            baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Leaves action_add visible for this page and hides action_add_medicine_rx, the opposite
        // of the reminder log.
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_password).setVisible(false);

        menu.findItem(R.id.action_sort).setVisible(false);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_search_doctor).setVisible(false);
        menu.findItem(R.id.action_forum).setVisible(false);
        menu.findItem(R.id.action_invite_doctor).setVisible(false);
        menu.findItem(R.id.action_add_medicine_rx).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only while ISREFRESHMEDICINE is true. A successful load resets the flag to
        // false.
        if(Pref.getValueboolean(baseActivity, PrefKey.ISREFRESHMEDICINE,false))
        {
            if (InternetUtils.checkAndShowAlert(baseActivity)) {
                getData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            View view = getView();
            // getView is null before onCreateView, and initView fetches at that point anyway, so
            // this branch refetches only once the view exists.
            if (view != null) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    getData();
                } else
                    Toast.makeText(baseActivity, getResources().getString(R.string.e_no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
