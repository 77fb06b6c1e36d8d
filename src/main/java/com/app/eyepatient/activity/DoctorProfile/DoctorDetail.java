/*
 * Shows a doctor's public profile and lets the patient follow the doctor, toggle "my doctor" and
 * "primary doctor" status, or report a problem. onCreate runs initView, which binds the views and,
 * when online, runs callDetailAPI to fill the read-only fields and the three action labels. Each
 * action tap checks connectivity and then sends its own call with the shared sessionId and
 * doctorId. The follow toggle flips the local following flag on success, while the two
 * doctor-status toggles take both labels from the server reply. Every call brackets its request
 * with the shared progress dialog.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.ReportProblemActivity;
import com.app.eyepatient.responseModel.CommonResponse;
import com.app.eyepatient.responseModel.DoctorDetailResponse;
import com.app.eyepatient.responseModel.MyDoctorResponse;
import com.app.eyepatient.utils.CircleTransform;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorDetail extends BaseActivity implements View.OnClickListener {
    EditText doctorNameEdit, roleCategoryEdit, subSpecialtyEdit, positionTitleEdit, medicalDegreeEdit, universityNameEdit, clinicNameEdit,clinicAddressEdit;
    EditText cityNameEdit, postalCodeEdit, stateNameEdit, countryEdit, workNumberEdit, workEmailEdit, websiteEdit,verifiedEdit;
    TextInputLayout workPhoneLayout;
    ImageView profileImageView;
    TextView myDoctorView,primaryDoctorView,followView,titleToolbarView;
    String sessionId,doctorId;
    /**
     * following is seeded from the detail response and then flipped locally by
     * callFollowUnFollowAPI, so it must be set before the first follow tap to show the right
     * label.
     */
    boolean following =false,myDoctor=false;
    EditText followerEdit;
    private void initView() {
        // The session id defaults to "0" when none is stored.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        try {
            // Missing extras leave doctorId null. Every API call and the report screen then
            // receive null as the doctor id.
            doctorId = getIntent().getExtras().getString("doctorId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        profileImageView = (ImageView) findViewById(R.id.imageView);
        verifiedEdit = (EditText) findViewById(R.id.edt_DoctorVerified);
        followerEdit = (EditText) findViewById(R.id.edt_DoctorFollower);
        doctorNameEdit = (EditText) findViewById(R.id.edt_DoctorName);
        roleCategoryEdit = (EditText) findViewById(R.id.edt_RoleCategory);
        subSpecialtyEdit = (EditText) findViewById(R.id.edt_SubSpecialty);
        positionTitleEdit = (EditText) findViewById(R.id.edt_PositionTitle);
        medicalDegreeEdit = (EditText) findViewById(R.id.edt_MedicalDegree);
        universityNameEdit = (EditText) findViewById(R.id.edt_UniversityName);
        clinicNameEdit = (EditText) findViewById(R.id.edt_ClinicName);
        clinicAddressEdit = (EditText) findViewById(R.id.edt_ClinicAddress);
        cityNameEdit = (EditText) findViewById(R.id.edt_CityName);
        postalCodeEdit = (EditText) findViewById(R.id.edt_postalCode);
        stateNameEdit = (EditText) findViewById(R.id.edt_StateName);
        countryEdit = (EditText) findViewById(R.id.edt_Country);
        workNumberEdit = (EditText) findViewById(R.id.edt_WorkNumber);
        workEmailEdit = (EditText) findViewById(R.id.edt_WorkEmail);
        websiteEdit = (EditText) findViewById(R.id.edt_Website);
        workPhoneLayout = (TextInputLayout) findViewById(R.id.tlWorkPhone);

        {
            // The work number field can't take focus for typing but still accepts clicks.
            workNumberEdit.setFocusable(false);
            workNumberEdit.setClickable(true);
        }

        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.llBottom)).setOnClickListener(this);
        titleToolbarView = (TextView) findViewById(R.id.textViewTitleToolbar);
        followView = (TextView) findViewById(R.id.textViewFollow);
        followView.setOnClickListener(this);
        myDoctorView = (TextView) findViewById(R.id.textViewMyDoctor);
        myDoctorView.setOnClickListener(this);
        primaryDoctorView = (TextView) findViewById(R.id.textViewPrimaryDoctor);
        primaryDoctorView.setOnClickListener(this);

        // Offline, only a toast appears and no profile request is sent, so the fields stay empty.
        if (InternetUtils.isNetworkConnected(activity))
            callDetailAPI();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
        initView();
    }



    public void callDetailAPI() {
        // onFailure and onResponse both dismiss this dialog, so it always closes once the call
        // completes.
        progressUtils.showProgressDialog("Please wait...");
        Call<DoctorDetailResponse> call = ApiClient.getClient().getDoctorProfile4PublicView(sessionId, doctorId);
        call.enqueue(new Callback<DoctorDetailResponse>() {
            @Override
            public void onFailure(Call<DoctorDetailResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<DoctorDetailResponse> call, Response<DoctorDetailResponse> response) {
                if (response.isSuccessful()) {

                    // Runs only for a 2xx status. Any other status leaves every field unchanged.
                    doctorNameEdit.setText(response.body().getDoctorName());
                    roleCategoryEdit.setText(response.body().getRoleCategory());
                    subSpecialtyEdit.setText(response.body().getSubSpecialty());
                    positionTitleEdit.setText(response.body().getPositionTitle());
                    medicalDegreeEdit.setText(response.body().getMedicalDegree());
                    universityNameEdit.setText(response.body().getUniversityName());
                    clinicNameEdit.setText(response.body().getClinicName());
                    clinicAddressEdit.setText(response.body().getClinicAddress());
                    cityNameEdit.setText(response.body().getCityName());
                    postalCodeEdit.setText(response.body().getPostalCode());
                    stateNameEdit.setText(response.body().getStateName());
                    countryEdit.setText(response.body().getCountry());
                    workNumberEdit.setText(response.body().getWorkNumber());
                    workEmailEdit.setText(response.body().getWorkEmail());
                    websiteEdit.setText(response.body().getWebSite());
                    // Saves the server's follow state so a later tap knows which way to flip the
                    // label.
                    following = response.body().isIsFollowing();
                    myDoctor = response.body().isIsMyDoctor();
                    followView.setText(response.body().isIsFollowing()?"UnFollow":"Follow");
                    myDoctorView.setText(response.body().isIsMyDoctor()?"MyDoctor":"Doctor");
                    verifiedEdit.setText(response.body().isIsVerified()?"Verified":"Not Verified");
                    // This server-supplied label is what stays on screen, replacing the text set
                    // from isIsMyDoctor two lines above.
                    myDoctorView.setText(response.body().getMyDoctorStatusLabel());
                    primaryDoctorView.setText(response.body().getMyPrimaryDoctorStatusLabel());
                    titleToolbarView.setText(response.body().getDoctorName());
                    // For example, 12 followers and 340 views give "Followers: 12 Views: 340".
                    followerEdit.setText("Followers: "+response.body().getFollowerCount()+" Views: "+response.body().getProfileViewCount());
                    // The image is loaded only when a URL is present, cropped to a circle, and
                    // fetched without memory or HTTP caching. Otherwise the layout's default image
                    // stays.
                    if (!TextUtils.isEmpty(response.body().getProfileImage())) {
                        Picasso.with(activity).load(response.body().getProfileImage()).placeholder(R.drawable.placeholder_image).transform(new CircleTransform()).error(R.drawable.placeholder_image).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(profileImageView);
                    }
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }

    public void callFollowUnFollowAPI() {
        progressUtils.showProgressDialog("Please wait...");
        // The same endpoint serves both follow and unfollow, and the direction comes from the
        // server side. The request sends only the session and doctor ids.
        Call<CommonResponse> call = ApiClient.getClient().followDoctor(sessionId, doctorId);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    // The label is flipped from the local flag, not from the reply body. For
                    // example, following true plus a successful call gives following false and the
                    // label "Follow".
                    if(following){
                        following = false;
                        followView.setText("Follow");
                    }else{
                        following = true;
                        followView.setText("UnFollow");
                    }
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }
    public void callMyDoctorAPI() {
        progressUtils.showProgressDialog("Please wait...");
        // The reply carries titles for both statuses, so both labels are refreshed. A change to
        // one status that the server applies to the other is then reflected too.
        Call<MyDoctorResponse> call = ApiClient.getClient().toggleMyDoctorStatus(sessionId, doctorId);
        call.enqueue(new Callback<MyDoctorResponse>() {
            @Override
            public void onFailure(Call<MyDoctorResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<MyDoctorResponse> call, Response<MyDoctorResponse> response) {
                if (response.isSuccessful()) {
                    myDoctorView.setText(response.body().getMyDoctorStatusTitle());
                    primaryDoctorView.setText(response.body().getPrimaryDoctorStatusTitle());
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }
    public void callMyPrimaryDoctorAPI() {
        progressUtils.showProgressDialog("Please wait...");
        // This toggle updates the labels exactly as callMyDoctorAPI does, reading both titles from
        // the MyDoctorResponse.
        Call<MyDoctorResponse> call = ApiClient.getClient().toggleMyPrimaryDoctorStatus(sessionId, doctorId);
        call.enqueue(new Callback<MyDoctorResponse>() {
            @Override
            public void onFailure(Call<MyDoctorResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<MyDoctorResponse> call, Response<MyDoctorResponse> response) {
                if (response.isSuccessful()) {
                    myDoctorView.setText(response.body().getMyDoctorStatusTitle());
                    primaryDoctorView.setText(response.body().getPrimaryDoctorStatusTitle());
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow, the system back key and the toolbar home item all finish the screen
            // with the same slide-back animation.
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

            case R.id.llBottom:
                // Opens the report screen for this doctor and passes along the doctorId read in
                // initView.
                Intent i = new Intent(this, ReportProblemActivity.class);
                i.putExtra("doctorId", doctorId);
                startActivity(i);
                break;
            case R.id.textViewFollow:
                // Each action is guarded the same way: when offline, a toast is shown and no
                // request is sent.
                if(InternetUtils.isNetworkConnected(activity)){
                    callFollowUnFollowAPI();
                }else{
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textViewMyDoctor:
                if(InternetUtils.isNetworkConnected(activity)){
                    callMyDoctorAPI();
                }else{
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.textViewPrimaryDoctor:
                if(InternetUtils.isNetworkConnected(activity)){
                    callMyPrimaryDoctorAPI();
                }else{
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            // Handles only the toolbar home item. Any other item falls through to the default
            // handling.
            if (item.getItemId() == android.R.id.home) {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
