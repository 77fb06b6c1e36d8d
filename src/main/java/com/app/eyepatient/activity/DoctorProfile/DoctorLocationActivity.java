/*
 * Shows the practice locations of one doctor, whose id arrives as the "doctorId" intent extra, and
 * offers a button to add a location. The list request runs in onResume rather than onCreate, so
 * returning from AddLocationActivity fetches the list again. Each successful response builds a
 * fresh DoctorMoreLocationListAdapter.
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
import com.app.eyepatient.adapter.DoctorMoreLocationListAdapter;
import com.app.eyepatient.responseModel.DoctorMoreLocationResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorLocationActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvList;
    DoctorMoreLocationListAdapter locationAdapter;
    String doctorId,sessionId;


    private void initView() {

        // A missing extras bundle throws here; the exception is caught and doctorId stays null,
        // and that value is then passed to the request.
        try {
            doctorId = getIntent().getExtras().getString("doctorId");
        }catch (Exception e){
            e.printStackTrace();
        }
        // "0" is used when no session is stored.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);
        ImageView imageAdd = (ImageView) findViewById(R.id.imageAdd);
        imageAdd.setOnClickListener(this);

        TextView textViewTitleToolbar = (TextView) findViewById(R.id.textViewTitleToolbar);
        textViewTitleToolbar.setText("Practice Location(s)");

        // Its layout manager and adapter are set only when a response arrives.
        rvList = (RecyclerView)findViewById(R.id.rvList);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack :
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageAdd :
                Intent i = new Intent(activity,AddLocationActivity.class);
                startActivity(i);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

        }
    }


    /**
     * Needs doctorId and sessionId from initView and replaces the adapter on each success. The
     * dialog is dismissed on success, on an error status and on failure alike.
     */
    public void callLocationAPI() {
        progressUtils.showProgressDialog("Please wait...");

        Call<List<DoctorMoreLocationResponse>> call;

            call = ApiClient.getClient().getDoctorLocationsList(sessionId,doctorId);


        call.enqueue(new Callback<List<DoctorMoreLocationResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorMoreLocationResponse>> call, final Response<List<DoctorMoreLocationResponse>> response) {
                if (response.isSuccessful()) {
                    rvList.setLayoutManager(new LinearLayoutManager(activity));
                    locationAdapter = new DoctorMoreLocationListAdapter(1,activity,activity,doctorId,permissionActivity,response.body());
                    rvList.setAdapter(locationAdapter);
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<DoctorMoreLocationResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }
    /**
     * Runs when the screen is first shown and on every return, for example after
     * AddLocationActivity closes, so the location list is requested each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (InternetUtils.isNetworkConnected(activity))
        {
            callLocationAPI();
        }else{
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctor_blog);
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

}
