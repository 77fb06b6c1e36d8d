/*
 * Loads a list of eye conditions from the server for the stored session, shows them in a vertical
 * list with dividers, and on the Done button posts the adapter's list values back as one
 * comma-separated string before opening the home screen. onCreate sets the layout and status bar,
 * then initView reads the session id and requests the list only when a network is reported. The
 * adapter field is set only after a non-empty list arrives, so onClick ignores presses until then.
 * onClick builds selectedEyeConditionIds and UpdateEyeConditions sends it.
 */
package com.app.eyepatient.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.PatientSignupAdapter;
import com.app.eyepatient.responseModel.EyeConditionModel;
import com.app.eyepatient.responseModel.EyeConditionResponse;
import com.app.eyepatient.responseModel.UpdateEyeConditionResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectEyeConditionActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView eyeConditionRecyclerView;
    PatientSignupAdapter eyeConditionAdapter;
    /**
     * selectedEyeConditionIds starts empty and is rebuilt from scratch on each Done press, so an
     * earlier press's values are overwritten, not kept.
     */
    String sessionId,selectedEyeConditionIds="";
    private void initView(){
        eyeConditionRecyclerView = findViewById(R.id.recylerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        eyeConditionRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(eyeConditionRecyclerView.getContext(),
                layoutManager.getOrientation());
        eyeConditionRecyclerView.addItemDecoration(dividerItemDecoration);
        ((Button)findViewById(R.id.buttonDone)).setOnClickListener(this);
        // When no session is stored the default "0" is used and still sent with both requests.
        sessionId = Pref.getValue(activity,PrefKey.SessionID,"0");
        // Offline, no request is made, the adapter stays null and the Done button does nothing.
        if (InternetUtils.isNetworkConnected(activity)) {
            callGetEyeConditionListAPI();
        }
        else{
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }
    public void UpdateEyeConditions(){
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("appSessionID", sessionId);
        hashMap.put("csvofEyeConditionID", selectedEyeConditionIds);
        Call<UpdateEyeConditionResponse> call = ApiClient.getClient().updateEyeConditions(hashMap);
        call.enqueue(new Callback<UpdateEyeConditionResponse>() {
            @Override
            public void onResponse(Call<UpdateEyeConditionResponse> call, Response<UpdateEyeConditionResponse> response) {
                progressUtils.dismissProgressDialog();
                // Only a successful HTTP response moves on; any other status just closes the
                // dialog and leaves the user here.
                if(response.isSuccessful()){
                    Intent intent = new Intent(SelectEyeConditionActivity.this,HomeActivity.class);
                    startActivity(intent);
                    // finish removes this screen from the back stack, and the transition call that
                    // follows sets the slide animation for the switch.
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
            @Override
            public void onFailure(Call<UpdateEyeConditionResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, "Could not save your selection. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void callGetEyeConditionListAPI(){
        progressUtils.showProgressDialog("Please wait...");
        Call<List<EyeConditionResponse>> call = ApiClient.getClient().getEyeConditionList(sessionId);
        call.enqueue(new Callback<List<EyeConditionResponse>>() {
            @Override
            public void onResponse(Call<List<EyeConditionResponse>> call, Response<List<EyeConditionResponse>> response) {
                if(response.isSuccessful()) {
                    List<EyeConditionModel> eyeConditions = new ArrayList<EyeConditionModel>();
                    // Each response entry becomes a model with its display text as name and its
                    // record id as id, keeping the server's order.
                    for (int i=0; i<response.body().size(); i++) {
                        EyeConditionModel eyeCondition = new EyeConditionModel();
                        eyeCondition.setName(response.body().get(i).getDisplayText());
                        eyeCondition.setId(response.body().get(i).getRecordID());
                        eyeConditions.add(eyeCondition);
                    }
                    // An empty list leaves no adapter set, so the list stays blank and Done stays
                    // inert.
                    if (eyeConditions.size() > 0) {
                        eyeConditionAdapter = new PatientSignupAdapter(eyeConditions, SelectEyeConditionActivity.this);
                        eyeConditionRecyclerView.setAdapter(eyeConditionAdapter);
                    }
                }
                // The dialog is dismissed whether or not the response was successful.
                progressUtils.dismissProgressDialog();
            }
            @Override
            public void onFailure(Call<List<EyeConditionResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonDone:
                // A missing adapter, a null list or an empty list all count as nothing to send, so
                // no request is made.
                boolean haveError = eyeConditionAdapter == null
                        || eyeConditionAdapter.getArrayList() == null
                        || eyeConditionAdapter.getArrayList().size() < 1;
                if(!haveError){
                    // Build a comma-separated list of the selected ids
                    for (int i=0;i<eyeConditionAdapter.getArrayList().size();i++) {
                        // The first value starts the string and each later one is appended after a
                        // comma, e.g. values 3, 7, 9 give "3", then "3,7", then "3,7,9".
                        if (i == 0)
                            selectedEyeConditionIds = String.valueOf(eyeConditionAdapter.getArrayList().get(i));
                        else
                            selectedEyeConditionIds = selectedEyeConditionIds + ","+eyeConditionAdapter.getArrayList().get(i);
                    }
                    // The network is checked again here because it may have dropped since the list
                    // loaded.
                    if (InternetUtils.isNetworkConnected(activity)) {
                        UpdateEyeConditions();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcountry);
        // Setting the status bar colour needs API level 21 or higher, so older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // initView must run after setContentView because it looks up views in this layout.
        initView();
    }
}
