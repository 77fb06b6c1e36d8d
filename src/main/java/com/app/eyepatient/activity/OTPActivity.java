/*
 * Verifies the one-time code sent to a user's email and, on success, logs the user in and opens
 * the home screen. initView reads the email from the launching intent and sets up a six-box pin
 * view. When the pin is complete, the listener stores it in OTP and hides the keyboard. Tapping
 * the send button checks that a full code and a network connection exist, then verifyData posts
 * email and OTP. An error code of 0 sets the login flag and replaces this screen with
 * HomeActivity.
 */
package com.app.eyepatient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.OTPVerificationResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.gne.www.lib.OnPinCompletedListener;
import com.gne.www.lib.PinView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends BaseActivity implements View.OnClickListener {

    /**
     * OTP stays null until the pin view reports a completed pin. email is filled once from the
     * intent extras and sent unchanged with every verification.
     */
    private String OTP, email;
    private PinView pinView1;

    private void hideKeyboard() {
        // Only acts when some view holds focus, because the window token comes from that view.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void initView() {
        // If the activity was started without extras, getExtras() returns null and the exception
        // is caught here. email then stays null and is sent as null.
        try {
            email = getIntent().getExtras().getString("email");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((Button) findViewById(R.id.buttonSend)).setOnClickListener(this);
        pinView1 = findViewById(R.id.pinview1);
        pinView1.requestPinFocus();
        pinViewProperty(pinView1);
        // Fires only when all boxes are filled, so OTP holds nothing shorter than the pin count
        // set in pinViewProperty.
        pinView1.setOnPinCompletionListener(new OnPinCompletedListener() {
            @Override
            public void onPinCompleted(String pin) {
                Log.e("enter pin", ":" + pin.length());
                OTP = pin;
                hideKeyboard();
            }
        });
    }

    private void pinViewProperty(PinView pinView) {
        // Six boxes, matching the length check of at least 6 in onClick.
        pinView.setPinCount(6);
        pinView.getText();
        pinView.setPinSize(45);
        pinView.setInputType((short) 1);
        pinView.setShowPasswordToggle(false);
        pinView.setPassword(false);
        pinView.setPasswordToggleColor(getResources().getColor(R.color.colorPrimary));
        pinView.setPinTextSize(15);
        pinView.setPasswordToggleSize(20);
    }

    private void verifyData() {
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("OTP", OTP);

        // The request runs off the main thread. Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the UI calls inside are allowed.
        ApiClient.getClient().verifyEmailOTP(params).enqueue(new Callback<OTPVerificationResponse>() {
            @Override
            public void onResponse(Call<OTPVerificationResponse> call, Response<OTPVerificationResponse> response) {
                Log.e("response:", "--" + response.body());
                progressUtils.dismissProgressDialog();
                if (response.body() == null) {
                    return;
                }

                // Error code 0 means the server accepted the code. Any other value shows the
                // server's own message and keeps the user here to retry.
                if (response.body().getErrorCode() == 0) {

                    // The login flag is stored before navigating, so the next launch can treat the
                    // user as logged in.
                    Pref.setValueboolean(activity, PrefKey.ISLOGIN, true);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    // Finishing removes this screen from the back stack, so back from HomeActivity
                    // does not return to code entry.
                    finish();
                } else {
                    Toast.makeText(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OTPVerificationResponse> call, Throwable t) {
                // A network failure only closes the dialog. No message is shown, and OTP is kept,
                // so tapping send again retries with the same code.
                progressUtils.dismissProgressDialog();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSend:
                // Java pairs the first else with the inner network check and the second else with
                // this length check. An empty or null OTP, or one under 6 characters, shows
                // "Please enter OTP!". A full code while offline shows the no-internet message
                // instead.
                if (!TextUtils.isEmpty(OTP) && OTP.length() >= 6)
                    if (InternetUtils.isNetworkConnected(activity)) {
                        verifyData();
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.e_no_internet), Toast.LENGTH_SHORT).show();
                    }

                else
                    Toast.makeText(activity, "Please enter OTP!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        initView();
    }
}
