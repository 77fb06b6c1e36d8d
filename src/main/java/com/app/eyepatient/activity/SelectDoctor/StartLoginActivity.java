/*
 * Shows the doctor picked on an earlier screen, reading name, city, invite code, distance,
 * verified and premium badges and photo from preferences, and offers the ways onward: the login
 * screen, sign-up, the terms page, back, or skip. Skipping opens a dialog in which one choice logs
 * in as a guest through callLoginAPI and the other goes to sign-up. onResume fetches the Firebase
 * instance token into deviceToken, and callLoginAPI sends it with the login request. If the login
 * starts before that callback runs, the empty default is sent instead. A successful login stores
 * the session fields in preferences and routes the user to sign-up or home.
 */
package com.app.eyepatient.activity.SelectDoctor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.activity.SignupActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.responseModel.LoginResponse;
import com.app.eyepatient.utils.AlertUtils;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartLoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView textTitle,textDesc,textStatus,textInviteCode;
    private ImageView imageViewPremium,imageViewVerify,Image;
    private LinearLayout llDoctor;
    /**
     * Empty until the token callback in onResume fills it; callLoginAPI sends whatever value it
     * holds at the moment of the call.
     */
    private String deviceToken="";

    private void initView() {
        ((TextView) findViewById(R.id.textViewTerms)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonLogin)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonSignup)).setOnClickListener(this);
        ((TextView) findViewById(R.id.textViewSkip)).setOnClickListener(this);
        ((TextView) findViewById(R.id.textViewBack)).setOnClickListener(this);
        llDoctor = findViewById(R.id.llDoctor);
        textTitle = findViewById(R.id.textTitle);
        textDesc = findViewById(R.id.textDesc);
        textStatus = findViewById(R.id.textStatus);
        textInviteCode = findViewById(R.id.textInviteCode);
        Image = findViewById(R.id.Image);
        imageViewVerify = findViewById(R.id.imageViewVerify);
        imageViewPremium = findViewById(R.id.imageViewPremium);

        // Every text falls back to an empty string when its preference was never saved.
        textTitle.setText(Pref.getValue(activity, PrefKey.selectDoctorName,""));
        textDesc.setText(Pref.getValue(activity, PrefKey.selectDoctorCity,""));
        textInviteCode.setText(Pref.getValue(activity, PrefKey.selectDoctorInviteCode,""));
        // The stored distance gets a " miles" suffix, so a stored "4.2" shows "4.2 miles"; an
        // empty value hides the line instead of showing a bare " miles".
        if (!TextUtils.isEmpty(Pref.getValue(activity, PrefKey.selectDoctorDistance,""))) {
            textStatus.setVisibility(View.VISIBLE);
            String miles=Pref.getValue(activity, PrefKey.selectDoctorDistance,"") +" miles";
            textStatus.setText(miles);
        } else {
            textStatus.setVisibility(View.GONE);
        }
        // Badges stay hidden when their flag was never saved, because the default passed is false.
        if (Pref.getValueboolean(activity, PrefKey.selectDoctorIsVerified,false)) {
            imageViewVerify.setVisibility(View.VISIBLE);
        }else {
            imageViewVerify.setVisibility(View.GONE);
        }
        if (Pref.getValueboolean(activity, PrefKey.selectDoctorIsPremium,false)) {
            imageViewPremium.setVisibility(View.VISIBLE);
        }else {
            imageViewPremium.setVisibility(View.GONE);
        }
        // With a stored image URL, Glide loads it circle-cropped and shows the default person icon
        // while loading and on error.
        if (!TextUtils.isEmpty(Pref.getValue(activity, PrefKey.selectDoctorImage,""))) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_default_person);
            requestOptions.error(R.drawable.ic_default_person);
            requestOptions.circleCrop();
            Glide.with(activity)
                    .setDefaultRequestOptions(requestOptions)
                    .load(Pref.getValue(activity, PrefKey.selectDoctorImage, ""))
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks return false, so Glide still applies the loaded or error
                        // drawable to the view itself; the listener changes nothing.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(Image);
        }else {
            // Without a stored URL, Picasso is used instead, with the default person icon as
            // placeholder and error image.
            Picasso.with(activity)
                    .load("http")
                    .placeholder(R.drawable.ic_default_person)
                    .error(R.drawable.ic_default_person)
                    .into(Image);
        }
    }


    /**
     * Builds the login form as a string map and posts it asynchronously. The guest path in
     * skipDialog calls it with type "0". LoginTypeID is also saved as LoginWith on success and
     * decides where the user goes next.
     */
    public void callLoginAPI(String mail, String pass, String FName, String LName, String LoginTypeID, String SocialID) {
        progressUtils.showProgressDialog("Please wait...");
        LogM.e("name:", "--" + FName + "," + LName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("platformID", "20");
        map.put("firstName", FName);
        map.put("lastName", LName);
        map.put("email", mail);
        map.put("userPwd", pass);
        map.put("userName", mail);
        map.put("loginTypeID", LoginTypeID);
        map.put("SocialID", SocialID);
        // Sends the selected doctor's invite code, or an empty string if none was stored.
        map.put("InviteCode", Pref.getValue(activity, PrefKey.selectDoctorInviteCode,""));
        try {
            map.put("deviceToken",deviceToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<LoginResponse> call = ApiClient.getClient().login(map);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:" + true);
                // A non-2xx response closes the dialog and does nothing else.
                if (response.isSuccessful()) {
                    // errorCode 0 means success. Any other code shows the server's errorMessage,
                    // and nothing is stored.
                    if (response.body().getErrorCode() == 0) {
                        Pref.setValue(activity, PrefKey.SessionID, response.body().getAppSessionID());
                        Pref.setValueInt(activity, PrefKey.RoleID, response.body().getRoleID());
                        Pref.setValue(activity, PrefKey.ProfileImage, response.body().getProfileImage());
                        Pref.setValue(activity, PrefKey.FirstName, response.body().getFirstName());
                        Pref.setValue(activity, PrefKey.LastName, response.body().getLastName());
                        // The login flag is set only after the session, role and profile fields
                        // are saved, so anything that checks ISLOGIN finds them present.
                        Pref.setValueboolean(activity, PrefKey.ISLOGIN, true);
                        Pref.setValue(activity, PrefKey.LoginWith, LoginTypeID);
                        // New users with login type "10" or "20" go to SignupActivity with
                        // from="1", and this screen stays on the back stack. Everyone else goes
                        // home and this activity finishes. For example, the guest type "0" goes
                        // home even when isNewUser is true.
                        if (response.body().isIsNewUser() && (LoginTypeID.equals("10") || LoginTypeID.equals("20"))) {
                            Intent i = new Intent(activity, SignupActivity.class);
                            i.putExtra("from", "1");
                            startActivity(i);
                        } else {
                            Intent i = new Intent(activity, HomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        AlertUtils.showSimpleAlert(activity, "", response.body().getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * The lint suppression is needed because the switch uses R.id values as case labels.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.buttonLogin:
                i = new Intent(activity, LoginActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.buttonSignup:
                i = new Intent(activity, SignupActivity.class);
                // The plain sign-up button passes from="0"; only the new-user branch of
                // callLoginAPI passes "1".
                i.putExtra("from", "0");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.textViewBack:
                finish();
                break;
            case R.id.textViewSkip:
                skipDialog();
                break;
            case R.id.textViewTerms:
                i = new Intent(activity, WebviewActivity.class);
                i.putExtra("from", "0");
                // The terms link opens the privacy-policy page inside WebviewActivity.
                i.putExtra("url", "https://clinic-portal.example/PrivacyPolicy");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_login);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token is fetched again on every resume. Binding the listener to the activity stops
        // the callback from being delivered after the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        deviceToken=newToken;
                        Log.e("newToken", newToken);
                    }
                });
    }

    /**
     * Builds a title-less dialog from dialog_skip; each of its two buttons dismisses it before
     * acting.
     */
    public void skipDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_skip);
        TextView tvOk = dialog.findViewById(R.id.tvOk);

        // tvCancel is the guest-login choice, not a plain dismiss. isGuestUser is saved before the
        // connectivity check, so it stays true even when the device is offline and no login is
        // made.
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Pref.setValueboolean(activity, PrefKey.isGuestUser, true);
                if (InternetUtils.checkAndShowAlert(activity)) {
                    callLoginAPI("guestuser@clinic-portal.example", "GUEST_PASSWORD", "", "", "0", "");
                }
            }
        });
        // tvOk opens sign-up and finishes this screen, unlike the main sign-up button, which keeps
        // it on the stack.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent i = new Intent(activity, SignupActivity.class);
                i.putExtra("from", "0");
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        dialog.show();
    }
}
