/*
 * Lists the blog posts of the doctor whose id arrives in the intent extras. The list is reloaded
 * in onResume, so it refreshes on first display and again on every return, for example after
 * AddBlogActivity closes. An ownership test picks the screen's mode: role 5 in preferences and a
 * doctor id equal to the stored current user id. When it passes, the add button is visible and the
 * list uses DoctorBlogListEditAdapter; otherwise the button is hidden and DoctorBlogListAdapter is
 * used. The test is repeated in initView and in the response callback.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.adapter.DoctorBlogListAdapter;
import com.app.eyepatient.adapter.DoctorBlogListEditAdapter;
import com.app.eyepatient.responseModel.BlogListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorBlogActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvList;
    DoctorBlogListAdapter listAdapter;
    DoctorBlogListEditAdapter editAdapter;
    String sessionId;
    /**
     * Filled from the "doctorId" extra and sent with the list request.
     */
    String doctorId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_blog);
        initView();
    }

    private void initView() {
        try {
            // Any exception while reading the extras is caught and printed, and the field keeps
            // its previous value.
            doctorId = getIntent().getExtras().getString("doctorId");
        }catch (Exception e){
            e.printStackTrace();
        }
        sessionId = Pref.getValue(activity, PrefKey.SessionID,"0");

        findViewById(R.id.imageBack).setOnClickListener(this);
        ImageView imageAdd=findViewById(R.id.imageAdd);
        imageAdd.setOnClickListener(this);
        // A missing role reads as 0 and fails the test. A missing current user id reads as "x",
        // which is what gets compared with the doctor id.
        if (Pref.getValueInt(activity, PrefKey.RoleID, 0) == 5
                && doctorId.equals(Pref.getValue(activity, PrefKey.CURRENTUSERID, "x"))) {
            imageAdd.setVisibility(View.VISIBLE);
        } else {
            imageAdd.setVisibility(View.GONE);
        }
        // Only looked up here. The layout manager and adapter are attached later, in each list
        // response.
        rvList = findViewById(R.id.rvList);
         }



    public void callBlogAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getDoctorBlogsList(sessionId,doctorId).enqueue(new Callback<List<BlogListResponse>>() {
            @Override
            public void onResponse(Call<List<BlogListResponse>> call, Response<List<BlogListResponse>> response) {
                if (response.isSuccessful()) {
                    // Each load attaches a new layout manager and a new adapter built from the
                    // fresh list, replacing the previous contents entirely.
                    rvList.setLayoutManager(new LinearLayoutManager(activity));
                    if (Pref.getValueInt(activity, PrefKey.RoleID, 0) == 5
                            && doctorId.equals(Pref.getValue(activity, PrefKey.CURRENTUSERID, "x"))) {
                        editAdapter = new DoctorBlogListEditAdapter(activity, activity,doctorId, response.body());
                        rvList.setAdapter(editAdapter);
                    } else {
                        listAdapter = new DoctorBlogListAdapter(activity, activity,doctorId, response.body());
                        rvList.setAdapter(listAdapter);
                    }
                }
                // Dismissed whether or not the status was successful. On an unsuccessful status
                // the list keeps whatever it showed before.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<BlogListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageAdd:
                // Started without expecting a result. A new post shows up because onResume reloads
                // the list when this screen returns.
                Intent intent = new Intent(activity, AddBlogActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens here rather than in
        // initView.
        if (InternetUtils.isNetworkConnected(activity)) {
            callBlogAPI();
        }else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }
}
