/*
 * Shows the introduction screen for the visual acuity test and hands off to eye selection with
 * test id "1". onCreate sets up the toolbar, logs an analytics view event and then calls initView.
 * initView reads the from extra and the session id, and resets the two shared static eye result
 * objects. The start button opens EyeSelectTestActivity and closes this screen. The disclaimer
 * text first refreshes deviceId and ipAddress, then, when the device is online, records the read
 * through the API and shows the disclaimer dialog once the server answers. Back navigation
 * relaunches HomeActivity as a fresh task only when from is "1".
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

public class VisualAcuityTestIntroActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared per-eye result holders that other classes reach through the class name. initView
     * replaces them with new empty objects every time it runs, so anything they held from an
     * earlier visit is dropped when this screen opens again.
     */
    public static TestResultModel.VATBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.VATBean.RightEyeBean rightEyeBean;
    private Toolbar toolbar;
    /**
     * Request values for the disclaimer log. ipAddress and deviceId keep these initial values
     * until the disclaimer text is tapped; phoneNumber is never reassigned in this class.
     */
    String ipAddress = "192.168.0.1";
    String deviceId = "";
    String phoneNumber ="9898989898";
    String sessionId;

    /**
     * Copy of the launching intent's from extra. It stays null when the intent has no extras, and
     * only the value "1" changes what back does.
     */
    private String from;

    /**
     * Walks every network interface and every address on it, overwriting the result for each
     * non-loopback address, so the last one enumerated wins. Returns "" when no such address
     * exists; if enumeration throws, whatever was found before the exception is returned.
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
                        Log.e("ip", "***** IP="+ ip);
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
            // getExtras() returns null for an intent without extras, so the resulting exception is
            // caught here and from is left null.
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to "0" when no session id has been stored.
        sessionId = Pref.getValue(activity, PrefKey.SessionID,"0");
        leftEyeBean = new TestResultModel.VATBean.LeftEyeBean();
        rightEyeBean = new TestResultModel.VATBean.RightEyeBean();
        ((Button) findViewById(R.id.buttonStart)).setOnClickListener(this);
        findViewById(R.id.textViewDisc).setOnClickListener(this);

    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonStart:
                Intent intent = new Intent(this, EyeSelectTestActivity.class);
                // The test id tells EyeSelectTestActivity which test to run, and from is forwarded
                // unchanged.
                intent.putExtra("testId", "1");
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                // Called right after finish so the slide animation replaces the default
                // transition.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.textViewDisc:
                // Both fields are refreshed before the call because callDisclaimerAPI reads them;
                // without this step the field initial values would be sent.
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
     * Builds a new untitled dialog on each call; its OK text only dismisses it.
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
                // Retrofit calls onResponse for any HTTP reply, including error statuses, so the
                // dialog appears whenever the server answers. Only a transport failure skips it.
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);

                if (!isFinishing()) {
                    Disclaimer();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // On failure the spinner is closed and a short message is shown instead of the dialog.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_acuity_test_intro);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Visual Activity");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // Analytics is wrapped so that a logging failure cannot stop initView below. The name
            // sent joins first and last name with a space, giving "0 0" when neither is stored.
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_VISUAL_ACUITY_OPEN, "Visual_Acuity", "View",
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
        // Finishes through super first. When from is "1", HomeActivity starts with CLEAR_TASK and
        // NEW_TASK so that it becomes the only activity in a new task; otherwise the previous
        // screen is simply shown again.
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
            // The toolbar up arrow only finishes and never relaunches HomeActivity, even when from
            // is "1".
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
