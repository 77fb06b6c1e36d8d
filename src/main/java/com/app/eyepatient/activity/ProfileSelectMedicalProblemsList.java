/*
 * Lets the user pick medical problems from a server list and saves the choice back to the server.
 * The steps match the family-history screen. onStart calls callAPI, which fills
 * medicalProblemItems and gives the same element objects to ProfileHealthProblemSelectAdapter. The
 * Update button, the toolbar home arrow and the back key join the RecordIDs of items whose
 * isIsActive is true into selectedIds and call UpdateConditions. On error code 0, UpdateConditions
 * stores the server's list count under PrefKey.HealthProblemCount and finishes the activity.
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
import com.app.eyepatient.adapter.ProfileHealthProblemSelectAdapter;
import com.app.eyepatient.responseModel.GetMedicalProblemsListResponse;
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

public class ProfileSelectMedicalProblemsList extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    RecyclerView recyclerView;
    String sessionId;
    ProfileHealthProblemSelectAdapter healthProblemAdapter;
    /**
     * A comma-separated string of the chosen RecordIDs. It is cleared before each gathering of
     * the ids.
     */
    String selectedIds = "";
    /**
     * Shares its element objects with the adapter's list, so the isIsActive flags read in the
     * loops are the flags on the displayed items.
     */
    List<GetMedicalProblemsListResponse> medicalProblemItems = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_problem);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Medical Problems List");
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
        // "0" is used as the session ID when none is stored.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");


        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("Select one or more health problem");

        Button buttonUpdate = (Button) findViewById(R.id.buttonUpdate);
        buttonUpdate.setOnClickListener(this);


        // Only the divider is attached here. The adapter and layout manager wait for the list
        // response.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider));
        recyclerView.addItemDecoration(itemDecorator);
    }

    /**
     * Sends selectedIds to updateMedicalProblemsList with the session ID. A progress dialog covers
     * the request and is closed in both callbacks.
     */
    public void UpdateConditions() {
        progressUtils.showProgressDialog("Please wait...");

        HashMap<String, String> map = new HashMap<>();
        map.put("appSessionID", sessionId);
        // The medical-problem IDs also go under the key csvofEyeConditionID.
        map.put("csvofEyeConditionID", selectedIds);

        ApiClient.getClient().updateMedicalProblemsList(map).enqueue(new Callback<ProfileProblemUpdateResponse>() {
            @Override
            public void onResponse(Call<ProfileProblemUpdateResponse> call, Response<ProfileProblemUpdateResponse> response) {
                // The dialog is closed first, so every reply ends it. A status outside 2xx then
                // does nothing more and shows no message.
                progressUtils.dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getErrorCode() == 0) {
                        // The count is saved as text, for example 2 becomes "2", under the
                        // health-problem key.
                        Pref.setValue(activity, PrefKey.HealthProblemCount, String.valueOf(response.body().getListCount()));
                        Toasty.success(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
                        // The screen finishes only on error code 0. Any other code shows the
                        // server's error message and keeps the screen open.
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        Toasty.error(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileProblemUpdateResponse> call, Throwable t) {
                // A network failure is only logged. There is no toast and no retry.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }


    /**
     * Fetches the medical-problem list. On a 2xx reply it replaces the items in medicalProblemItems
     * and sets a new adapter built from the response body.
     */
    public void callAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getMedicalProblemsList(sessionId).enqueue(new Callback<List<GetMedicalProblemsListResponse>>() {
            @Override
            public void onResponse(Call<List<GetMedicalProblemsListResponse>> call, Response<List<GetMedicalProblemsListResponse>> response) {
                if (response.isSuccessful()) {
                    medicalProblemItems.clear();
                    medicalProblemItems.addAll(response.body());
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    healthProblemAdapter = new ProfileHealthProblemSelectAdapter(activity, response.body());
                    recyclerView.setAdapter(healthProblemAdapter);
                }
                // This dismissal sits outside the success check, so a status outside 2xx also
                // closes the dialog.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<GetMedicalProblemsListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonUpdate) {

            // Items are visited in list order. With items 0, 1 and 3 active and RecordIDs 4, 7 and
            // 12, the string grows "4", then "4,7", then "4,7,12".
            selectedIds = "";
            for (int i = 0; i < medicalProblemItems.size(); i++) {
                LogM.e("check:" + medicalProblemItems.get(i).isIsActive());
                if (medicalProblemItems.get(i).isIsActive()) {
                    if (TextUtils.isEmpty(selectedIds)) {
                        selectedIds = String.valueOf(medicalProblemItems.get(i).getRecordID());
                    } else {
                        selectedIds = selectedIds + "," + String.valueOf(medicalProblemItems.get(i).getRecordID());
                    }
                }
            }
            // An empty selection is sent as "0", never as an empty string.
            if (TextUtils.isEmpty(selectedIds)) {
                selectedIds = "0";
            }

            // With no network only the offline toast appears, and UpdateConditions is not called.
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
                // The up arrow runs the save path instead of closing directly. The screen closes
                // only when the update succeeds.
                case android.R.id.home:
                    selectedIds = "";
                    for (int i = 0; i < medicalProblemItems.size(); i++) {
                        LogM.e("check:" + medicalProblemItems.get(i).isIsActive());
                        if (medicalProblemItems.get(i).isIsActive()) {
                            if (TextUtils.isEmpty(selectedIds)) {
                                selectedIds = String.valueOf(medicalProblemItems.get(i).getRecordID());
                            } else {
                                selectedIds = selectedIds + "," + String.valueOf(medicalProblemItems.get(i).getRecordID());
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
        for (int i = 0; i < medicalProblemItems.size(); i++) {
            LogM.e("check:" + medicalProblemItems.get(i).isIsActive());
            if (medicalProblemItems.get(i).isIsActive()) {
                if (TextUtils.isEmpty(selectedIds)) {
                    selectedIds = String.valueOf(medicalProblemItems.get(i).getRecordID());
                } else {
                    selectedIds = selectedIds + "," + String.valueOf(medicalProblemItems.get(i).getRecordID());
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
