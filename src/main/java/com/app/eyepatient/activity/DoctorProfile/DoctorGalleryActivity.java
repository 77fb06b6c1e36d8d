/*
 * Shows a doctor's gallery as a three-column grid. The doctorId from the launching intent and the
 * stored session id go to the gallery-list endpoint, and the returned list is bound to rvList
 * through DoctorGalleryListAdapter. The fetch runs from onResume, so the grid reloads every time
 * the screen returns to the foreground. initView must run first in onCreate because the fetch
 * reads the fields and views it sets.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.adapter.DoctorGalleryListAdapter;
import com.app.eyepatient.responseModel.DoctorGalleryListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorGalleryActivity extends BaseActivity implements View.OnClickListener {


    ImageView imageBack, imageAdd;
    private RecyclerView rvList;
    String sessionId;
    String doctorId;

    DoctorGalleryListAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the activity_doctor_blog layout, which provides the toolbar title, back and add
        // buttons, and the rvList used for the grid.
        setContentView(R.layout.activity_doctor_blog);
        initView();
    }

    private void initView() {
        try {
            // If the intent has no extras, the exception is only printed and doctorId stays null.
            // The gallery call is still sent with it.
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
        textViewTitleToolbar.setText("Gallery");

        rvList = findViewById(R.id.rvList);

    }

    /**
     * Fetches this doctor's gallery items asynchronously. Each successful response builds a fresh
     * three-column grid manager and a new adapter, discarding the previous one. On an unsuccessful
     * status or failure, the grid shown before stays unchanged.
     */
    public void callGalleryAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<DoctorGalleryListResponse>> call = ApiClient.getClient().getDoctorGalleryList(sessionId, doctorId);
        call.enqueue(new Callback<List<DoctorGalleryListResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorGalleryListResponse>> call, Response<List<DoctorGalleryListResponse>> response) {

                if (response.isSuccessful()) {
                    // The span count of 3 places three items per row. For example, seven items
                    // fill two full rows and leave one item on a third row.
                    rvList.setLayoutManager(new GridLayoutManager(activity, 3));
                    galleryAdapter = new DoctorGalleryListAdapter(1, activity, activity, doctorId, permissionActivity, response.body());
                    rvList.setAdapter(galleryAdapter);
                }
                // Dismissed once the response is handled, whether or not the status was
                // successful.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<DoctorGalleryListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after every return to this screen. Offline, a toast is shown
        // and the existing grid is kept.
        if (InternetUtils.isNetworkConnected(activity)) {
            callGalleryAPI();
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
        // A single click handler covers both toolbar buttons, dispatching on view id. The back
        // path matches onBackPressed's reverse slide animation.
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
