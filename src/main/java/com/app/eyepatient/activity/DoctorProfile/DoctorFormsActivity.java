/*
 * Lists a doctor's forms and documents. The doctorId from the launching intent and the stored
 * session id are sent to the forms-list endpoint, and the returned list is shown in a vertical
 * RecyclerView through DoctorFormsListAdapter. Loading happens in onResume rather than onCreate,
 * so the list is fetched again each time the screen comes back to the foreground. initView must
 * run first because the fetch depends on the fields and views it sets.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.adapter.DoctorFormsListAdapter;
import com.app.eyepatient.responseModel.DoctorFormsListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorFormsActivity extends BaseActivity implements View.OnClickListener {


    ImageView imageBack, imageAdd;
    private RecyclerView rvList;
    String sessionId;
    String doctorId;

    DoctorFormsListAdapter formsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_doctor_blog layout, which supplies the toolbar title, back and add
        // buttons, and rvList looked up in initView.
        setContentView(R.layout.activity_doctor_blog);
        initView();
    }

    private void initView() {
        try {
            // Missing extras leave doctorId null. The exception is only printed and the list call
            // is still made.
            doctorId = getIntent().getExtras().getString("doctorId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);
        imageAdd = findViewById(R.id.imageAdd);
        imageAdd.setOnClickListener(this);

        TextView textViewTitleToolbar = findViewById(R.id.textViewTitleToolbar);
        textViewTitleToolbar.setText("Forms/Documents");

        rvList = findViewById(R.id.rvList);

    }

    /**
     * Fetches this doctor's forms asynchronously. On a successful status it creates a new layout
     * manager and adapter each time, replacing the previous list wholesale. An unsuccessful status
     * or a network failure leaves whatever list was already shown.
     */
    public void callFormsAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<DoctorFormsListResponse>> call = ApiClient.getClient().getDoctorFormsList(sessionId, doctorId);
        call.enqueue(new Callback<List<DoctorFormsListResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorFormsListResponse>> call, Response<List<DoctorFormsListResponse>> response) {

                if (response.isSuccessful()) {
                    rvList.setLayoutManager(new LinearLayoutManager(activity));
                    formsAdapter = new DoctorFormsListAdapter(1, activity, activity, doctorId, permissionActivity, response.body());
                    rvList.setAdapter(formsAdapter);
                }
                // Dismissed after binding, for successful and unsuccessful statuses alike.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<DoctorFormsListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return. Offline, only a toast is shown and the
        // earlier list stays on screen.
        if (InternetUtils.isNetworkConnected(activity)) {
            callFormsAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // One handler serves both toolbar buttons, chosen by view id. Back uses the same reverse
        // slide animation as onBackPressed.
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageAdd:
                startActivity(new Intent(activity, AddLocationActivity.class));
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }

    }
}
