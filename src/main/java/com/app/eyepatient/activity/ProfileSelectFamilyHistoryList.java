/*
 * Lets the user pick family-history conditions from a server list and saves the choice back to the
 * server. onStart loads the list with callAPI, which fills familyHistoryItems and hands the same
 * element objects to ProfileFamilyProblemSelectAdapter. The Update button, the toolbar home arrow
 * and the back key each run the same steps: walk familyHistoryItems, join the RecordIDs of items
 * whose isIsActive is true into selectedIds, then call UpdateConditions. UpdateConditions stores
 * the returned count under PrefKey.FamilyHistoryCount and closes the screen only when the server
 * reports error code 0.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.ProfileFamilyProblemSelectAdapter;
import com.app.eyepatient.responseModel.GetFamilyHistoryListResponse;
import com.app.eyepatient.responseModel.ProfileProblemUpdateResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileSelectFamilyHistoryList extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    RecyclerView recyclerView;
    String sessionId;
    ProfileFamilyProblemSelectAdapter familyProblemAdapter;
    /**
     * Comma-separated RecordIDs of the selected items. It is rebuilt by the selection loops just
     * before UpdateConditions runs and read by that method when it builds the request map.
     */
    String selectedIds = "";
    /**
     * Holds references to the same element objects passed to the adapter, because ArrayList.addAll
     * copies references. The selection loops therefore read the isIsActive flags on the objects
     * the list rows were built from.
     */
    List<GetFamilyHistoryListResponse> familyHistoryItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_problem);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Family History List");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (InternetUtils.isNetworkConnected(activity)) {
            callAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        // The session ID falls back to "0" when no value is stored. The same value is sent by both
        // the list call and the update call.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("Select one or more family problem");

        Button buttonUpdate = (Button) findViewById(R.id.buttonUpdate);
        buttonUpdate.setOnClickListener(this);


        // Only the row divider is set up here. The layout manager and adapter are attached later,
        // when the list response arrives in callAPI.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider));
        recyclerView.addItemDecoration(itemDecorator);
    }

    /**
     * Posts the current selectedIds to updateFamilyHistory. Callers must build selectedIds first,
     * and it must never be empty, because the callers replace an empty value with "0" before
     * calling this method.
     */
    public void UpdateConditions() {
        progressUtils.showProgressDialog("Please wait...");

        HashMap<String, String> map = new HashMap<>();
        map.put("appSessionID", sessionId);
        // Sends the family-history IDs under the key csvofEyeConditionID, which is the same key
        // the medical-problems screen uses.
        map.put("csvofEyeConditionID", selectedIds);

        ApiClient.getClient().updateFamilyHistory(map).enqueue(new Callback<ProfileProblemUpdateResponse>() {
            @Override
            public void onResponse(Call<ProfileProblemUpdateResponse> call, Response<ProfileProblemUpdateResponse> response) {
                // The dialog is dismissed before the status checks, so it closes on every server
                // reply. An HTTP status outside 2xx passes the check silently, and the user stays
                // on the screen with no message.
                progressUtils.dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getErrorCode() == 0) {
                        // getListCount is stored as a String, for example 3 becomes "3", because
                        // the preference is written as text.
                        Pref.setValue(activity, PrefKey.FamilyHistoryCount, String.valueOf(response.body().getListCount()));
                        Toasty.success(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
                        // The screen closes only on error code 0. On any other code the error
                        // toast is shown and the user stays here to try again.
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        Toasty.error(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileProblemUpdateResponse> call, Throwable t) {
                // A transport failure is only logged and the dialog closed. The user gets no toast
                // and stays on the screen.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }


    /**
     * Loads the family-history list for the session. On a 2xx reply it replaces the items in
     * familyHistoryItems and the RecyclerView adapter.
     */
    public void callAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getFamilyHistoryList(sessionId).enqueue(new Callback<List<GetFamilyHistoryListResponse>>() {
            @Override
            public void onResponse(Call<List<GetFamilyHistoryListResponse>> call, Response<List<GetFamilyHistoryListResponse>> response) {
                if (response.isSuccessful()) {
                    familyHistoryItems.clear();
                    familyHistoryItems.addAll(response.body());
                    // The layout manager is set on every successful reply, before the adapter, so
                    // the RecyclerView can lay out its rows.
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    familyProblemAdapter = new ProfileFamilyProblemSelectAdapter(activity, response.body());
                    recyclerView.setAdapter(familyProblemAdapter);
                }
                // The dialog is dismissed after the success branch, so it also closes when the
                // HTTP status is not 2xx.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<GetFamilyHistoryListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonUpdate) {

            // Builds the ID string in list order. For example, if items 0 and 2 are active with
            // RecordIDs 5 and 9, index 0 sets "5", then index 2 appends to give "5,9".
            selectedIds = "";
            for (int i = 0; i < familyHistoryItems.size(); i++) {
                LogM.e("check:" + familyHistoryItems.get(i).isIsActive());
                if (familyHistoryItems.get(i).isIsActive()) {
                    if (TextUtils.isEmpty(selectedIds)) {
                        selectedIds = String.valueOf(familyHistoryItems.get(i).getRecordID());
                    } else {
                        selectedIds = selectedIds + "," + String.valueOf(familyHistoryItems.get(i).getRecordID());
                    }
                }
            }
            // When nothing is selected, "0" is sent instead of an empty string.
            if (TextUtils.isEmpty(selectedIds)) {
                selectedIds = "0";
            }


            // The network is checked here as well as in onStart, so with no connection only the
            // offline toast appears and the selection is not sent.
            if (InternetUtils.isNetworkConnected(activity)) {
                UpdateConditions();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                // The toolbar arrow does not simply close the screen. It saves the selection the
                // same way as the Update button, and returning true stops the default up handling.
                case android.R.id.home:
                    selectedIds = "";
                    for (int i = 0; i < familyHistoryItems.size(); i++) {
                        LogM.e("check:" + familyHistoryItems.get(i).isIsActive());
                        if (familyHistoryItems.get(i).isIsActive()) {
                            if (TextUtils.isEmpty(selectedIds)) {
                                selectedIds = String.valueOf(familyHistoryItems.get(i).getRecordID());
                            } else {
                                selectedIds = selectedIds + "," + String.valueOf(familyHistoryItems.get(i).getRecordID());
                            }
                        }
                    }
                    if (TextUtils.isEmpty(selectedIds)) {
                        selectedIds = "0";
                    }


                    if (InternetUtils.isNetworkConnected(activity)) {
                        UpdateConditions();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                    return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        selectedIds = "";
        for (int i = 0; i < familyHistoryItems.size(); i++) {
            LogM.e("check:" + familyHistoryItems.get(i).isIsActive());
            if (familyHistoryItems.get(i).isIsActive()) {
                if (TextUtils.isEmpty(selectedIds)) {
                    selectedIds = String.valueOf(familyHistoryItems.get(i).getRecordID());
                } else {
                    selectedIds = selectedIds + "," + String.valueOf(familyHistoryItems.get(i).getRecordID());
                }
            }
        }
        if (TextUtils.isEmpty(selectedIds)) {
            selectedIds = "0";
        }


        if (InternetUtils.isNetworkConnected(activity)) {
            UpdateConditions();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            super.onBackPressed();
        }

    }
}
