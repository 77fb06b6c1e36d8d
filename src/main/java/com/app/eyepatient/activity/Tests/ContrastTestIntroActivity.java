/*
 * Runs the intro screen for the contrast test. On creation it logs an analytics view event and
 * puts fresh left-eye and right-eye result beans into static fields, then waits for one of two
 * taps. Start opens EyeSelectTestActivity with test id "3" and the incoming "from" value, then
 * closes this screen. The disclaimer link reads the Android ID and a local IPv4 address, records
 * the read through ApiClient, and then shows the disclaimer dialog. Back and the toolbar up arrow
 * both close the screen, and back also restarts the home screen as a new task when "from" is "1".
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
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContrastTestIntroActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private String from;
    /**
     * initView assigns new instances each time this screen is created, so any results from an
     * earlier run are dropped. Because the fields are static, the beans stay reachable after this
     * activity finishes.
     */
    public static TestResultModel.CTBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.CTBean.RightEyeBean rightEyeBean;
    /**
     * These start with the constructor defaults. onClick replaces deviceId and ipAddress just
     * before the disclaimer call, while mobileNumber keeps its fixed value.
     */
    String ipAddress;
    String mobileNumber;
    String deviceId;
    /**
     * Read from preferences in initView, and "0" when nothing is stored.
     */
    String sessionId;

    public ContrastTestIntroActivity() {
        // This fixed default is used only until the disclaimer link is tapped, when getIpAddress
        // overwrites it, possibly with an empty string.
        this.ipAddress = "192.168.0.1";
        this.deviceId = "";
        this.mobileNumber = "9898989898";
    }

    /**
     * Keeps the last non-loopback IPv4 address over all interfaces, so the result depends on
     * enumeration order; returns an empty string if none is found or enumeration throws.
     */
    private String getIpAddress() {
        String ip = "";
        try {
            for (Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces(); enumNetworkInterfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = enumNetworkInterfaces.nextElement();
                for (Enumeration<InetAddress> enumInetAddress = networkInterface.getInetAddresses(); enumInetAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumInetAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        // The address is taken from InetAddress.getHostAddress(), giving the
                        // dotted IPv4 form.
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
            // getExtras() is null when the intent has no extras, and the catch then leaves from
            // null. The "1".equals check in onBackPressed accepts null, and Start forwards it as
            // it is.
            this.from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.sessionId = Pref.getValue(this.activity, PrefKey.SessionID, "0");
        findViewById(R.id.textViewDisc).setOnClickListener(this);
        leftEyeBean = new TestResultModel.CTBean.LeftEyeBean();
        rightEyeBean = new TestResultModel.CTBean.RightEyeBean();
        ((Button) findViewById(R.id.buttonStart)).setOnClickListener(this);
    }

    /**
     * Each call builds a new untitled dialog from disclaimer_dialog, and its OK text only
     * dismisses that dialog.
     */
    public void Disclaimer() {
        final Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.disclaimer_dialog);
        ((TextView) dialog.findViewById(R.id.tvOk)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void callDisclaimerAPI() {
        // The progress dialog is shown before the request, so both callbacks below must dismiss
        // it.
        this.progressUtils.showProgressDialog("Please wait...");
        // The disclaimer dialog is shown only after a response arrives, including HTTP error
        // responses; a network failure just hides the progress dialog and shows a short message.
        ApiClient.getClient().logDisclaimerReadRecord(this.sessionId, this.ipAddress,(20), this.deviceId, this.mobileNumber).enqueue(new Callback<CommonResponse>() {
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                ContrastTestIntroActivity.this.progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                // The check avoids attaching a dialog to an activity window that is already
                // closing.
                if (!ContrastTestIntroActivity.this.isFinishing()) {
                    ContrastTestIntroActivity.this.Disclaimer();
                }
            }

            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                ContrastTestIntroActivity.this.progressUtils.dismissProgressDialog();
                Toast.makeText(ContrastTestIntroActivity.this.activity, ContrastTestIntroActivity.this.activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onBackPressed() {
        // The default back handling runs first, and the home redirect below depends only on from.
        super.onBackPressed();
        if ("1".equals(this.from)) {
            Intent i = new Intent(this.activity, HomeActivity.class);
            // Home starts as a new task that replaces the whole back stack.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    public void onClick(View view) {
        // Only the Start button and the disclaimer link are registered in initView, so other ids
        // fall through to default.
        switch (view.getId()) {
            case R.id.buttonStart:
                Intent i = new Intent(this, EyeSelectTestActivity.class);
                // The eye-selection screen receives test id "3" and the original from value. This
                // screen finishes, so going back from there does not return here.
                i.putExtra("testId", "3");
                i.putExtra("from", this.from);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                return;
            case R.id.textViewDisc:
                // The device ID and IP address are read again on every tap, so the logged values
                // match the network at tap time.
                this.deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
                this.ipAddress = getIpAddress();
                // No connectivity check runs first here, so an offline device reaches onFailure
                // and its offline message.
                callDisclaimerAPI();
                return;
            default:
                return;
        }

    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contrast_test_intro);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle((CharSequence) "Contrast");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // Any analytics error is caught so that it never stops the screen from opening. The
            // name sent is first and last name joined by a space, each defaulting to "0".
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_CONTRAST_OPEN, "Contrast", "View", Pref.getValue(this.activity, PrefKey.SessionID, "0"), Pref.getValue(this.activity, PrefKey.FirstName, "0") + " " + Pref.getValue(this.activity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView runs after setContentView because it looks up views in the inflated layout.
        initView();
    }

    protected void onStart() {
        super.onStart();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up arrow; other items go to the default handling.
        if (item == null || item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        // Every way out of this screen except Start uses the same slide-back animation pair.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        return true;
    }
}
