/*
 * Signs the user in with details passed by the launching screen and routes on the server's answer.
 * initView reads the extras and, when a connection is available, calls callLoginAPI. That method
 * posts a form map and, on success, stores the session ID, role and profile fields in preferences.
 * Two flags in the response then choose the next screen: signup, home or OTP entry, with the login
 * type saved last.
 */
package com.app.eyepatient.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.LoginResponse;
import com.app.eyepatient.utils.AlertUtils;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EHBAppGetDataActivity extends BaseActivity {

    String firstName = "", lastName = "", email = "", ehbId = "";
    boolean isLogin = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ehb_app_get_data);
        // Status bar colouring needs API 21 or later, so older devices keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        initView();
    }

    /**
     * Missing extras leave the empty-string defaults in place, while an absent key in a present
     * bundle sets that field to null. The login is sent with an empty password and login type "1".
     */
    private void initView() {
        try {
            firstName = getIntent().getExtras().getString("firstname");
            lastName = getIntent().getExtras().getString("lastname");
            email = getIntent().getExtras().getString("email");
            ehbId = getIntent().getExtras().getString("EHBgID");
            isLogin = getIntent().getExtras().getBoolean("isLogin");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is only made when checkAndShowAlert returns true.
        if (InternetUtils.checkAndShowAlert(activity)) {
            callLoginAPI(email, "", firstName, lastName, "1", ehbId);
        }
    }

    /**
     * Builds the request as a map of named fields, with userName filled from the email as well and
     * SocialID carrying ehbId. The call runs asynchronously and its callback decides the next
     * screen.
     */
    public void callLoginAPI(String email, String password, String firstName, String lastName, String loginTypeId, String ehbId) {
        progressUtils.showProgressDialog("Please wait...");
        LogM.e("name:","--"+firstName+","+lastName);

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("platformID", "20");
        hashMap.put("firstName", firstName);
        hashMap.put("lastName", lastName);
        hashMap.put("email", email);
        hashMap.put("userPwd", password);
        hashMap.put("userName", email);
        hashMap.put("loginTypeID", loginTypeId);
        hashMap.put("SocialID", ehbId);
        try {
            hashMap.put("deviceToken", deviceToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.getClient().login(hashMap).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:" + true);
                // A non-successful HTTP response does nothing beyond the dialog dismissal above.
                if (response.isSuccessful()) {
                    // An error code of 0 marks success; any other code shows the server's error
                    // message in an alert and stays on this screen.
                    if (response.body().getErrorCode() == 0) {
                        Pref.setValue(activity, PrefKey.SessionID, response.body().getAppSessionID());
                        Pref.setValueInt(activity, PrefKey.RoleID, response.body().getRoleID());
                        Pref.setValue(activity, PrefKey.ProfileImage, response.body().getProfileImage());
                        Pref.setValue(activity, PrefKey.FirstName, response.body().getFirstName());
                        Pref.setValue(activity, PrefKey.LastName, response.body().getLastName());
                        // A verified new user goes to signup with "from" set to "1" and this
                        // screen stays open. A verified existing user is marked logged in and sent
                        // home. An unverified user opens OTP entry with the email. Only the home
                        // path sets ISLOGIN to true.
                        if (response.body().isIsEHBEmailVerified() && response.body().isIsNewUser()) {
                            Pref.setValueboolean(activity, PrefKey.ISLOGIN, false);
                            Intent intent = new Intent(activity, SignupActivity.class);
                            intent.putExtra("from", "1");
                            startActivity(intent);
                        } else if (response.body().isIsEHBEmailVerified() && !response.body().isIsNewUser()) {
                            Pref.setValueboolean(activity, PrefKey.ISLOGIN, true);
                            Intent intent = new Intent(activity, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Pref.setValueboolean(activity, PrefKey.ISLOGIN, false);
                            Intent intent = new Intent(activity, OTPActivity.class);
                            intent.putExtra("email", email);
                            startActivity(intent);
                            finish();
                        }
                        // Runs for all three routes, so the login type is saved even when the user
                        // still has to sign up or enter an OTP.
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        Pref.setValue(activity, PrefKey.LoginWith, loginTypeId);
                    } else {
                        AlertUtils.showSimpleAlert(activity, "", response.body().getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }
}
