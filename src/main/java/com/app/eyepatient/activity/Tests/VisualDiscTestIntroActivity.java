/*
 * Introduces the visual discrimination test and forwards to eye selection with test id "4".
 * onCreate configures the toolbar, sends an analytics view event and runs initView. initView
 * captures the from extra and the stored session id, and replaces the two shared static eye result
 * objects with empty ones. Tapping start moves to EyeSelectTestActivity and closes this screen.
 * Tapping the disclaimer text collects the device id and a local address, logs the read through
 * the API when a connection exists, and opens the disclaimer dialog after the reply arrives. Back
 * returns to a fresh HomeActivity task only when from equals "1".
 */
package com.app.eyepatient.activity.Tests;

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

public class VisualDiscTestIntroActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static per-eye holders reachable from other classes. Each initView call swaps in new empty
     * instances, discarding values left from a previous visit.
     */
    public static TestResultModel.VDTBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.VDTBean.RightEyeBean rightEyeBean;
    private Toolbar toolbar;

    /**
     * Holds the from extra, or null when the launching intent has no extras. Only "1" alters back
     * navigation.
     */
    private String from;
    String sessionId;
    /**
     * Sent with the disclaimer record. ipAddress and deviceId are overwritten on each disclaimer
     * tap, while phoneNumber keeps this value throughout this class.
     */
    String ipAddress = "192.168.0.1";
    String deviceId = "";
    String phoneNumber = "9898989898";


    /**
     * Iterates all interfaces and their addresses, replacing the result for every non-loopback
     * address, so the final one seen is returned. Returns "" if every address is loopback; an
     * exception ends the scan and keeps whatever value was reached.
     */
    private String getIpAddress() {
        String ip = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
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
            // With no extras, getExtras() yields null and the call throws; the catch leaves from
            // as null.
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Defaults to "0" if no session id is saved.
        sessionId = Pref.getValue(activity, PrefKey.SessionID,"0");
        findViewById(R.id.textViewDisc).setOnClickListener(this);
        leftEyeBean = new TestResultModel.VDTBean.LeftEyeBean();
        rightEyeBean = new TestResultModel.VDTBean.RightEyeBean();
        ((Button) findViewById(R.id.buttonStart)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonStart:
                Intent intent = new Intent(this, EyeSelectTestActivity.class);
                // Tells EyeSelectTestActivity which test follows and passes on the from value as
                // received.
                intent.putExtra("testId", "4");
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                // Placed directly after finish so the slide animation overrides the default
                // transition.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.textViewDisc:
                // Set just before the request because callDisclaimerAPI reads these fields when it
                // builds the call.
                deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                ipAddress = getIpAddress();

                if (InternetUtils.isNetworkConnected(activity)) {
                    callDisclaimerAPI();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * A fresh untitled dialog is created on every call; OK only dismisses it.
     */
    public void Disclaimer() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.disclaimer_dialog);
        TextView tvOk = dialog.findViewById(R.id.tvOk);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void callDisclaimerAPI() {
        progressUtils.showProgressDialog("Please wait...");

        Call<CommonResponse> call = ApiClient.getClient().logDisclaimerReadRecord(sessionId, ipAddress, 20, deviceId, phoneNumber);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Runs for every HTTP reply, successful or not, so the disclaimer shows as long as
                // the server responds.
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);

                if (!isFinishing()) {
                    Disclaimer();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // A network failure hides the spinner and shows a short message instead of the dialog.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_disc_test_intro);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Visual Discrimination");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // Guarded so an analytics error cannot prevent initView from running. The user label
            // is first name, a space and last name, for example "0 0" when neither is saved.
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_VISUAL_DISCRIMINATION_OPEN, "Visual_Discrimination", "View",
                    Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        // Calls super first, which finishes the screen. If from is "1", HomeActivity is launched
        // with CLEAR_TASK and NEW_TASK, leaving it alone in a new task; otherwise the previous
        // screen is shown again.
        super.onBackPressed();
        if("1".equals(from)){
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item != null && item.getItemId() == android.R.id.home) {
            // Up from the toolbar just finishes, skipping the HomeActivity relaunch that back
            // performs when from is "1".
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
