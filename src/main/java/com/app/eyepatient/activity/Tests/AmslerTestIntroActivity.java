/*
 * Entry screen of the Amsler grid test. It logs an analytics view event and creates fresh static
 * right and left eye result beans, which the test and result screens later write and read
 * alongside the static grid maps. Start forwards to the eye selection screen with test id "7" and
 * the incoming "from" value, then finishes; the static fields outlive this activity, so later
 * screens still reach them. The disclaimer link gathers the device id and an IP address and, if
 * online, logs the read through the API. It then shows the disclaimer dialog when the call
 * answers.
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
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmslerTestIntroActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    /**
     * AmslerTestActivityTemp writes these and AmslerTestResultActivity reads them. They are null
     * until initView runs, so those screens depend on this activity having been created first in
     * the process.
     */
    public static TestResultModel.ATBean.RightEyeBean rightEyeBean;
    public static TestResultModel.ATBean.LeftEyeBean leftEyeBean;
    private String from;
    /**
     * Grid marks per key for each eye; AmslerTestResultActivity draws only the array stored under
     * key 0, indexed [column][row].
     */
    public static HashMap<Integer, boolean[][]> hashMapRight = new HashMap<Integer, boolean[][]>();
    public static HashMap<Integer, boolean[][]> hashMapLeft = new HashMap<Integer, boolean[][]>();
    /**
     * Values sent by callDisclaimerAPI; deviceId and ipAddress are overwritten with live values
     * each time the disclaimer link is tapped.
     */
    String ipAddress = "192.168.0.1", deviceId = "", phoneNumber = "5555555555", sessionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amsler_test_intro);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle("Amsler Grid");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Analytics errors are caught and printed, so a failed preference read or log call cannot
        // stop the screen from loading.
        try {
            //Firebase
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_AMSLER_OPEN, "Amsler", "View",
                    Pref.getValue(activity, PrefKey.SessionID, "0"),
                    Pref.getValue(activity, PrefKey.FirstName, "0")
                            + " " + Pref.getValue(activity, PrefKey.LastName, "0")
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    private String getIpAddress() {
        // ip stays empty if no non-loopback address exists or if listing the interfaces throws, so
        // the API may receive an empty string.
        String ip = "";
        try {
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (enumNetworkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = enumNetworkInterfaces.nextElement();
                Enumeration<InetAddress> enumInetAddress = networkInterface.getInetAddresses();
                while (enumInetAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumInetAddress.nextElement();

                    // Every non-loopback address overwrites ip, so the last one enumerated across
                    // all interfaces is returned.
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
        // A missing extras bundle throws here and the exception is swallowed, leaving from null;
        // the later uses of from accept null.
        try {
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        findViewById(R.id.textViewDisc).setOnClickListener(this);

        // New beans on every creation replace the previous run's objects, so the test screens
        // write into a fresh pair.
        leftEyeBean = new TestResultModel.ATBean.LeftEyeBean();
        rightEyeBean = new TestResultModel.ATBean.RightEyeBean();

        Button buttonStart = findViewById(R.id.buttonStart);
        buttonStart.setOnClickListener(this);
    }

    public void Disclaimer() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.disclaimer_dialog);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void callDisclaimerAPI() {
        // The progress dialog is dismissed in both callbacks, so it does not outlive the call.
        progressUtils.showProgressDialog("Please wait...");

        Call<CommonResponse> disclaimerCall = ApiClient.getClient().logDisclaimerReadRecord(
                sessionId,
                ipAddress,
                20,
                deviceId,
                phoneNumber);

        // Retrofit runs the call in the background and delivers the callbacks on the main thread,
        // which is why onResponse can show a dialog directly.
        disclaimerCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);

                // The dialog appears for any HTTP response because the status is not inspected; a
                // network failure shows a short message instead.
                if (!isFinishing()) {
                    Disclaimer();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The comparison is null-safe because from may be null; when it is "1", back rebuilds the
        // task around HomeActivity.
        if ("1".equals(from)) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonStart:
                Intent intent = new Intent(this, EyeSelectTestActivity.class);
                // The eye selection screen receives the test id and the original from value; this
                // screen finishes, so back from there does not return here.
                intent.putExtra("testId", "7");
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.textViewDisc:
                // The device id and address are refreshed on every tap, before the connectivity
                // check, so even an offline tap updates them.
                deviceId = Settings.Secure.getString(this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                ipAddress = getIpAddress();

                if (InternetUtils.isNetworkConnected(activity)) {
                    callDisclaimerAPI();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes without the HomeActivity redirect that onBackPressed
        // applies.
        if (item != null && item.getItemId() == android.R.id.home) {
            //from Back Button in TopBar of toolbar
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }
}
