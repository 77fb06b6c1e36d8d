/*
 * Shows the Tumbling E test intro screen, logs an analytics view event, and offers two actions:
 * start the test or read a disclaimer. onCreate sets up the toolbar, then initView reads the
 * "from" extra and session ID and creates fresh left/right result beans. The start button forwards
 * "from" to EyeSelectTestActivity. Tapping the disclaimer text collects the device ID and an
 * interface address, logs the read through the API, and shows the disclaimer dialog once the
 * server answers.
 */
package com.app.eyepatient.activity.Tests;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.EyeSelectTestActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.CommonResponse;
import com.app.eyepatient.responseModel.TestResultModel;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TumblingETestIntroActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private String from;
    /**
     * Read from Pref in initView with default "0" and sent as the first argument of the disclaimer
     * log call.
     */
    String sessionId;
    /**
     * ipAddress and deviceId are overwritten in onClick right before every call to
     * callDisclaimerAPI, so these initial values are replaced before any request is sent.
     */
    String ipAddress = "192.168.0.1";
    String deviceId = "";
    String phoneNumber = "5555555555";

    /**
     * Public and static so other classes can reach them; initView replaces both with new empty
     * beans each time this screen is created.
     */
    public static TestResultModel.TEBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.TEBean.RightEyeBean rightEyeBean;

    // Returns the last non-loopback address found on any interface
    private String getIpAddress() {
        // Stays empty if no interface has a non-loopback address.
        String ip = "";
        try {
            // If enumeration throws partway, the catch below keeps whatever address was found up
            // to that point.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ip = inetAddress.getHostAddress();
                        Log.e("ip", "***** IP=" + ip);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("------------", ex.toString());
        }
        return ip;
    }


    private void initView() {
        try {
            // Without extras this throws; the exception is swallowed and from stays null.
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        leftEyeBean = new TestResultModel.TEBean.LeftEyeBean();
        rightEyeBean = new TestResultModel.TEBean.RightEyeBean();

        ((Button) findViewById(R.id.buttonStart)).setOnClickListener(this);
        findViewById(R.id.textViewDisc).setOnClickListener(this);
    }

    /**
     * Builds a new untitled dialog on every call; its OK text only dismisses it.
     */
    public void Disclaimer() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.disclaimer_dialog);

        TextView tvOk = (TextView) dialog
                .findViewById(R.id.tvOk);

        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The progress dialog is shown before the request is queued and dismissed in both callbacks,
     * so it never stays up after the call ends.
     */
    public void callDisclaimerAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().logDisclaimerReadRecord(sessionId, ipAddress, 20, deviceId, phoneNumber).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Retrofit calls onResponse for any HTTP reply, including error statuses, so the
                // dialog appears whenever the server answered at all.
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                if (!isFinishing()) {
                    Disclaimer();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // On a network failure the progress dialog is closed and a short message is
                // shown instead of the disclaimer dialog.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When from is "1", HomeActivity starts in a cleared task, so the user lands on home
        // instead of the previous screen.
        if ("1".equals(from)) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonStart:
                Intent intent = new Intent(TumblingETestIntroActivity.this, EyeSelectTestActivity.class);
                // testId "10" and the incoming from value travel on to the eye-selection screen;
                // finish() drops this intro from the back stack.
                intent.putExtra("testId", "10");
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.textViewDisc:
                // The device ID and address are refreshed on each tap, so repeated taps send
                // current values.
                deviceId = Settings.Secure.getString(this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                ipAddress = getIpAddress();
                // With no connection nothing is sent and only a toast appears.
                if (InternetUtils.isNetworkConnected(activity)) {
                    callDisclaimerAPI();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tumblinge_test_intro);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Tumbling E");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Analytics runs inside try/catch so a logging failure cannot stop the screen from
        // loading; the name is first name, a space and last name, each defaulting to "0".
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_TUMBLING_E,"Tumbling E","View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") +" "+Pref.getValue(activity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow only finishes with the back animation and skips the HomeActivity
        // redirect that onBackPressed applies.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
