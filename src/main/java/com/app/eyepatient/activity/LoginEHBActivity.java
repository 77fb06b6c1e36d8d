/*
 * Signs a user in through two chained requests. The typed email and a salted MD5 of the password
 * go to the loginEHB call. Its XML reply is converted to JSON, and on a Success element the email,
 * names and EHBgID feed callLoginAPI for the app's own login. A successful app login stores
 * session, role, image and names in Pref, then opens SignupActivity, HomeActivity or OTPActivity
 * according to the verified and new-user flags. onClick only starts the chain once both fields are
 * filled and a network is connected.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.LoginResponse;
import com.app.eyepatient.utils.AlertUtils;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginEHBActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private EditText edt_signin_email, edt_signin_password;
    /**
     * Sent as the udid parameter; getLoginData overwrites it with ANDROID_ID, or with the typed
     * email if that lookup throws, so this initial value only lasts until the first login attempt.
     */
    private String deviceId="0000";


    /**
     * Must run after setContentView in onCreate, because onClick and getLoginData read the fields
     * bound here; it also makes this activity the login button's click handler.
     */
    private void initView() {
        findViewById(R.id.buttonLogin).setOnClickListener(this);
        edt_signin_email = findViewById(R.id.edt_signin_email);
        edt_signin_password = findViewById(R.id.edt_signin_password);
    }

    // Salted MD5 digest as a lowercase hex string
    public static String md5(String s) {
        // Stays null if any step below throws, and that null is what the caller receives.
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The salt is appended after the input, and the UTF-8 bytes of the combined string are
            // hashed.
            byte[] hash = md.digest((s + "YOUR_PASSWORD_SALT").getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the 16 hash bytes a non-negative number, so toString(16) has no minus
            // sign. Leading zero nibbles are dropped, however: a hash starting 0x0a yields 31 hex
            // digits, which the loop pads back to 32.
            BigInteger bigInt = new BigInteger(1, hash);
            digest = bigInt.toString(16);
            // Add preceding 0 to make it 32 characters
            while (digest.length() < 32) {
                digest = "0" + digest;
            }

        } catch (Exception e) {
        }
        return digest;
    }

    /**
     * Sends the app login with the identity taken from the EHB reply. The result arrives later on
     * Retrofit's callback, so this method returns before any navigation happens.
     */
    public void callLoginAPI(final String email, String password, final String FirstName,
                             String last_name, final String LoginWith, String socialID) {
        progressUtils.showProgressDialog("Please wait...");
        LogM.e("name:","--"+FirstName+","+last_name);

        HashMap<String , String> params=new HashMap<>();
        params.put("platformID","20");
        params.put("firstName",FirstName);
        params.put("lastName",last_name);
        params.put("email",email);
        params.put("userPwd",password);
        // The email doubles as the userName.
        params.put("userName",email);
        params.put("loginTypeID",LoginWith);
        params.put("SocialID",socialID);

        // If reading the stored token throws, the exception is only logged and the request is sent
        // without a deviceToken key.
        try{
            params.put("deviceToken", Pref.getValue(activity, PrefKey.deviceToken, ""));
        }catch (Exception e){
            e.printStackTrace();
        }
        Call<LoginResponse> call = ApiClient.getClient().login(params);
        call.enqueue(new Callback<LoginResponse>() {

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, "Login failed, please try again!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressUtils.dismissProgressDialog();

                LogM.v("responseLogin:" + true);
                if (response.isSuccessful()) {
                    // Error code 0 means success; any other code shows the server's error message
                    // in an alert. A response that is not successful only dismisses the dialog.
                    if (response.body().getErrorCode() == 0) {


                        // The session and profile fields are saved before navigation so that the
                        // next screen can read them from Pref.
                        Pref.setValue(activity, PrefKey.SessionID,
                                response.body().getAppSessionID());
                        Pref.setValueInt(activity, PrefKey.RoleID,
                                response.body().getRoleID());
                        Pref.setValue(activity,PrefKey.ProfileImage,
                                response.body().getProfileImage());

                        Pref.setValue(activity,PrefKey.FirstName,
                                response.body().getFirstName());
                        Pref.setValue(activity,PrefKey.LastName,
                                response.body().getLastName());


                        // Verified and new opens SignupActivity with from "1" and keeps this
                        // screen on the stack. Verified and existing sets ISLOGIN and clears the
                        // task with finishAffinity before HomeActivity. Not verified opens
                        // OTPActivity with the email and finishes this screen.
                        if (response.body().isIsEHBEmailVerified() && response.body().isIsNewUser()) {
                            Intent intent = new Intent(activity, SignupActivity.class);
                            intent.putExtra("from","1");
                            startActivity(intent);
                        } else if (response.body().isIsEHBEmailVerified() && !response.body().isIsNewUser()) {
                            Pref.setValueboolean(activity, PrefKey.ISLOGIN, true);
                            Intent intent = new Intent(activity, HomeActivity.class);
                            startActivity(intent);
                            finishAffinity();
                        } else {
                            Intent intent = new Intent(activity, OTPActivity.class);
                            intent.putExtra("email",email);
                            startActivity(intent);
                            finish();
                        }
                        // Applies to whichever of the three activity starts above ran.
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        // The login type is stored only on the error-code-0 path, after navigation
                        // has begun.
                        Pref.setValue(activity,PrefKey.LoginWith,LoginWith );


                    } else {
                        AlertUtils.showSimpleAlert(activity, "", response.body().getErrorMessage());
                    }
                }
            }
        });


    }


    /**
     * Reached from onClick only after both fields are non-empty and a network is connected.
     */
    public void getLoginData(){
        progressUtils.showProgressDialog("Please wait...");
        try {

            deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            LogM.e("deviceId:"+deviceId);
        }catch (Exception e){
            e.printStackTrace();
            deviceId = edt_signin_email.getText().toString();
        }

        LogM.e("deviceId:"+deviceId);


        HashMap<String, String> params = new HashMap<>();
        params.put("email", edt_signin_email.getText().toString());
        // pswd carries the 32-character hex digest from md5, not the typed text.
        params.put("pswd", md5(edt_signin_password.getText().toString()));
        params.put("udid", deviceId);
        Call<ResponseBody> call = ApiClient.getClientEHB().loginEHB(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, "Login failed, please try again!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // With a null body, for example on a non-2xx status where Retrofit fills errorBody
                // instead, the attempt ends with no message beyond dismissing the dialog.
                if (response.body() == null) {
                    progressUtils.dismissProgressDialog();
                    return;
                }
                Log.e("response:", "--" + response.body().toString());
                try {
                    // The EHB service answers in XML
                    XmlToJson xmlToJson = new XmlToJson.Builder(response.body().string()).build();

                    // After conversion, XML elements become nested JSON objects keyed by tag name.
                    JSONObject jsonObject = xmlToJson.toJson();

                    LogM.e("jsonObject:"+jsonObject);
                    try {

                        // Expected shape: Result holds either Success with EmailId, FirstName,
                        // LastName and EHBgID, or Error with status. A missing key throws
                        // JSONException and shows the generic failure toast.
                        JSONObject resultObject = jsonObject.getJSONObject("Result");
                        LogM.e("boolean:"+resultObject.has("Success"));
                        if(resultObject.has("Success")){
                            JSONObject successObject = resultObject.getJSONObject("Success");
                            // If checkAndShowAlert returns false, no app login request is made.
                            if (InternetUtils.checkAndShowAlert(activity)) {
                                String EHBgID = successObject.getString("EHBgID");
                                // The password goes out empty, loginTypeID is "1", and EHBgID is
                                // passed as SocialID.
                                callLoginAPI(successObject.getString("EmailId"), "",
                                        successObject.getString("FirstName"), successObject.getString("LastName"), "1",EHBgID);
                            }

                        }else {
                            JSONObject errorObject = resultObject.getJSONObject("Error");
                            Toast.makeText(activity, errorObject.getString("status"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Login failed, please try again!", Toast.LENGTH_SHORT).show();
                    }



                } catch (IOException e) {
                    // Reading the body with string() can throw IOException; that also ends in the
                    // generic failure toast.
                    e.printStackTrace();
                    Toast.makeText(activity, "Login failed, please try again!", Toast.LENGTH_SHORT).show();
                }



                // Runs after either parse outcome, including after callLoginAPI has started its
                // own request.
                progressUtils.dismissProgressDialog();

            }
        });
    }
    /**
     * Closes the screen with the reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

    }

    @Override

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // The checks run in order (email, password, network), and only the first failing one shows
        // its toast.
        switch (view.getId()) {
            case R.id.buttonLogin:
                if (TextUtils.isEmpty(edt_signin_email.getText().toString())) {
                    Toast.makeText(activity, "Please enter Email!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edt_signin_password.getText().toString())) {
                    Toast.makeText(activity, "Please enter Password!", Toast.LENGTH_SHORT).show();
                } else if (InternetUtils.isNetworkConnected(activity)) {
                    getLoginData();
                } else {
                    Toast.makeText(activity, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar and initView lookups, or findViewById returns
        // null.
        setContentView(R.layout.activity_ehb_login);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Login with EHB");


        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen with the same animation as back.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
