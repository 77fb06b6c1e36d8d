/*
 * Lets the user pick which eye conditions they are interested in and saves the choice to the
 * server. onStart fetches the condition list every time the screen becomes visible and hands it to
 * a selection adapter. eyeProblems holds the same element objects the adapter shows, so each
 * item's active flag is read back from there. The update button, the toolbar arrow and the back
 * key all build the comma-separated id string in selectedConditionIds and call UpdateConditions.
 * On success, UpdateConditions stores the server's list count and closes the screen.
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
import com.app.eyepatient.adapter.ProfileEyeProblemSelectAdapter;
import com.app.eyepatient.responseModel.EyeProblemResponse;
import com.app.eyepatient.responseModel.UpdateEyeConditionResponse;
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

public class ProfileSelectEyeProblemList extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as "0" and is cleared at the start of each submission before the ids are gathered.
     */
    String sessionId, selectedConditionIds = "0";
    private Toolbar toolbar;
    ProfileEyeProblemSelectAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Shares element objects with the list given to the adapter, because addAll copies references.
     * A change to an element's active flag is therefore seen by the loops that read isIsActive.
     */
    List<EyeProblemResponse> eyeProblems = new ArrayList<>();

    private void initView() {
        // "0" is used when no session id is stored.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        ((Button) findViewById(R.id.buttonUpdate)).setOnClickListener(this);
        ((TextView) findViewById(R.id.textTitle)).setText("Select one or more condition of your interest");

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Posts the session id and the id string as form fields. On error code 0, it saves the
     * server's list count as a string under EyeProblemCount, shows a success toast and finishes.
     * Any other code shows the server's message as an error and keeps the screen open.
     */
    public void UpdateConditions() {
        progressUtils.showProgressDialog("Please wait...");
        LogM.e("List:" + selectedConditionIds);
        HashMap<String, String> params = new HashMap<>();
        params.put("appSessionID", sessionId);
        params.put("csvofEyeConditionID", selectedConditionIds);
        ApiClient.getClient().updateEyeConditions(params).enqueue(new Callback<UpdateEyeConditionResponse>() {
            @Override
            public void onResponse(Call<UpdateEyeConditionResponse> call, Response<UpdateEyeConditionResponse> response) {
                // Dismissed first, so the dialog closes on every response, including a non-2xx
                // response that shows nothing.
                progressUtils.dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getErrorCode() == 0) {
                        // Stored as a string because Pref.setValue takes strings. Other screens
                        // can read the count without another request.
                        Pref.setValue(activity, PrefKey.EyeProblemCount, String.valueOf(response.body().getListCount()));
                        Toasty.success(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        Toasty.error(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateEyeConditionResponse> call, Throwable t) {
                // Network failures are logged only. The screen stays open, so the user can submit
                // again.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }

    public void callAPI() {
        progressUtils.showProgressDialog("Please wait...");
        // Called from onStart, so returning to this screen reloads the list and replaces
        // eyeProblems. Selections that were not saved are lost.
        ApiClient.getClient().getEyeConditionssList(sessionId).enqueue(new Callback<List<EyeProblemResponse>>() {
            @Override
            public void onResponse(Call<List<EyeProblemResponse>> call, Response<List<EyeProblemResponse>> response) {
                if (response.isSuccessful()) {
                    // Clear then addAll keeps eyeProblems equal to the latest response, with no
                    // leftover rows from an earlier load.
                    eyeProblems.clear();
                    eyeProblems.addAll(response.body());
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // The adapter gets the response body list itself. eyeProblems is a separate
                    // list that holds the same elements.
                    adapter = new ProfileEyeProblemSelectAdapter(activity, response.body());
                    recyclerView.setAdapter(adapter);
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<EyeProblemResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The selection is gathered and sent first; UpdateConditions closes the screen when the
        // save succeeds.

        // The string is cleared first. The first active item starts it with its id. Every later
        // active item appends "," and its id to the current value. For example, with items 0 and
        // 2 active and record ids 5 and 9, the string becomes "5" and then "5,9".
        selectedConditionIds = "";
        for (int i = 0; i < eyeProblems.size(); i++) {
            LogM.e("check:" + eyeProblems.get(i).isIsActive());
            if (eyeProblems.get(i).isIsActive()) {
                selectedConditionIds = selectedConditionIds.isEmpty() ? String.valueOf(eyeProblems.get(i).getRecordID()) : selectedConditionIds + "," + String.valueOf(eyeProblems.get(i).getRecordID());
            }
        }
        // If the string ever ends up empty, it falls back to "0", so the server never gets an
        // empty field.
        if (TextUtils.isEmpty(selectedConditionIds)) {
            selectedConditionIds = "0";
        }

        // Offline, the selection is not saved; a toast is shown and the screen closes.
        if (InternetUtils.isNetworkConnected(activity))
            UpdateConditions();
        else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buttonUpdate:


                // Same gathering steps as onBackPressed. Any change to how the id string is built
                // has to be made in all three places.
                selectedConditionIds = "";
                for (int i = 0; i < eyeProblems.size(); i++) {
                    LogM.e("check:" + eyeProblems.get(i).isIsActive());
                    if (eyeProblems.get(i).isIsActive()) {
                        selectedConditionIds = selectedConditionIds.isEmpty() ? String.valueOf(eyeProblems.get(i).getRecordID()) : selectedConditionIds + "," + String.valueOf(eyeProblems.get(i).getRecordID());
                    }
                }
                if (TextUtils.isEmpty(selectedConditionIds)) {
                    selectedConditionIds = "0";
                }
                // A network check comes before every update request. Offline taps show a toast and
                // do not change the stored count.
                if (InternetUtils.isNetworkConnected(activity))
                    UpdateConditions();
                else
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                            Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_problem);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is fixed here. The heading text above the list is set separately in initView.
        getSupportActionBar().setTitle("Select Medical Problems List");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {

                case android.R.id.home:
                    // The toolbar arrow saves the selection in the same way as the update button.
                    // It returns true without finishing, so the screen closes only when the update
                    // succeeds.
                    selectedConditionIds = "";
                    for (int i = 0; i < eyeProblems.size(); i++) {
                        LogM.e("check:" + eyeProblems.get(i).isIsActive());
                        if (eyeProblems.get(i).isIsActive()) {
                            selectedConditionIds = selectedConditionIds.isEmpty() ? String.valueOf(eyeProblems.get(i).getRecordID()) : selectedConditionIds + "," + String.valueOf(eyeProblems.get(i).getRecordID());
                        }
                    }
                    if (TextUtils.isEmpty(selectedConditionIds)) {
                        selectedConditionIds = "0";
                    }

                    if (InternetUtils.isNetworkConnected(activity))
                        UpdateConditions();
                    else
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, not only the first, so the list is refreshed after the user comes
        // back from another screen.
        if (InternetUtils.isNetworkConnected(activity))
            callAPI();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
    }
}
