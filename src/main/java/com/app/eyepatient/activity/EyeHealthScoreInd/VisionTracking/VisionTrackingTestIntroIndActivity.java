/*
 * Intro screen for the vision tracking test. It creates fresh static left- and right-eye result
 * beans for the test activity to fill in, then either forwards to eye selection or logs a
 * disclaimer read with the server and shows the disclaimer dialog. The Start button passes testId
 * "6" and the incoming "from" value to EyeSelectTestIndActivity and finishes this screen. Tapping
 * the disclaimer text gathers the ANDROID_ID and a local IP and checks connectivity before calling
 * the API. The dialog appears on any server response and on a network failure.
 */
package com.app.eyepatient.activity.EyeHealthScoreInd.VisionTracking;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.EyeSelectTestIndActivity;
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

public class VisionTrackingTestIntroIndActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    /**
     * Static so that VisionTrackingTestIndActivity can write results into it directly. Each run of
     * initView replaces it with a new empty bean, which discards earlier results.
     */
    public static TestResultModel.VTTBean.LeftEyeBean leftEyeBean;
    private String from;
    public static TestResultModel.VTTBean.RightEyeBean rightEyeBean;
    String sessionId;
    /**
     * Sent with the disclaimer record. getIpAddress overwrites it before every call and can set it
     * to an empty string.
     */
    String ipAddress = "192.168.0.1";
    String deviceId = "";
    /**
     * Passed unchanged to logDisclaimerReadRecord; nothing in this class modifies it.
     */
    String phoneNumber = "5550123456";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When from is "1", the task is cleared and HomeActivity becomes its only screen;
        // otherwise finishing simply returns to whatever screen lies beneath.
        if ("1".equals(from)) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Scans every network interface and every address on it. Each non-loopback address overwrites
     * ip, so the last one enumerated is returned. The result is an empty string when there is no
     * such address or when enumeration throws.
     */
    private String getIpAddress() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip1 = inetAddress.getHostAddress();
                        Log.e("ip", "***** IP=" + ip1);
                        ip=ip1;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("------------", ex.toString());
        }
        return ip;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishes right after starting eye selection. The static beans created in initView
            // outlive this activity, so the test screens can still write into them.
            case R.id.buttonStart:
                Intent intent = new Intent(this, EyeSelectTestIndActivity.class);
                intent.putExtra("testId", "6");
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.textViewDisc:
                // Device id and IP are read again on every tap, just before the request, so each
                // record carries current values.
                deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                ipAddress=getIpAddress();
                if (InternetUtils.isNetworkConnected(activity)) {
                    callDisclaimerAPI();
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision_tracking_test_intro);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Vision Tracking");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Analytics errors are caught and printed so they cannot stop the screen from opening.
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_VISION_TRACKING_OPEN,
                    "Vision_Tracking",
                    "View",
                    Pref.getValue(activity, PrefKey.SessionID, "0"),
                    Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        try {
            // A missing extras bundle is caught here, which leaves from null.
            from = getIntent().getExtras().getString("from");
        }catch (Exception e){
            e.printStackTrace();
        }
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        findViewById(R.id.textViewDisc).setOnClickListener(this);
        // Runs on every creation of this screen; VisionTrackingTestIndActivity writes into these
        // static fields, so this must happen before that screen is launched.
        leftEyeBean = new TestResultModel.VTTBean.LeftEyeBean();
        rightEyeBean = new TestResultModel.VTTBean.RightEyeBean();
        findViewById(R.id.buttonStart).setOnClickListener(this);
    }
    /**
     * Shows the disclaimer in a title-less dialog whose OK text only dismisses it.
     */
    public void Disclaimer() {
        final Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.disclaimer_dialog);

        TextView ok = (TextView) dialog.findViewById(R.id.tvOk);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow only finishes with the back animation; unlike onBackPressed, it
        // never redirects to HomeActivity.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a progress dialog, then sends sessionId, ipAddress, the constant 20, deviceId and
     * phoneNumber. The progress dialog is dismissed on both success and failure.
     */
    public void callDisclaimerAPI(){
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().logDisclaimerReadRecord(sessionId,ipAddress,20,deviceId,phoneNumber).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                Disclaimer();
            }

            @Override
            public void onResponse(Call<CommonResponse> call, final Response<CommonResponse> response) {
                // Retrofit calls onResponse for any HTTP status, and the body is not inspected, so
                // the disclaimer is shown even when the server returns an error status.
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                Disclaimer();
            }
        });

    }
}
