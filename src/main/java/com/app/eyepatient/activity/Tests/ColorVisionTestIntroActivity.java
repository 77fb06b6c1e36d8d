/*
 * Introduces the colour vision test. It sets up the toolbar, logs an analytics view event, resets
 * the shared left and right eye result objects, then waits for a tap. Tapping start hands off to
 * the eye selection screen with the test id and the caller's "from" flag, and closes this screen.
 * Tapping the disclaimer text gathers the device id and an IP address, posts a disclaimer-read
 * record to the server, and shows the disclaimer dialog once the server answers. Back navigation
 * restarts the home screen as a fresh task when from is "1".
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

public class ColorVisionTestIntroActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Copied from the launching intent's "from" extra. It stays null when the intent carries no
     * extras, which the null-tolerant comparison in onBackPressed allows for.
     */
    private String from;
    /**
     * Read from prefs with a default of "0" and sent as the first argument of the disclaimer
     * record.
     */
    String sessionId;
    /**
     * Public and static so the screens that follow can fill in results without passing them
     * through intents. initView replaces both with fresh objects.
     */
    public static TestResultModel.CVTBean.LeftEyeBean leftEyeBean;
    public static TestResultModel.CVTBean.RightEyeBean rightEyeBean;

    /**
     * Values sent with the disclaimer record. ipAddress and androidId are overwritten in onClick
     * just before each call; phoneNumber is never reassigned here.
     */
    String ipAddress = "192.168.0.1";
    String androidId = "";
    String phoneNumber = "9898989898";

    /**
     * Walks every network interface and every address on it, taking each non-loopback
     * address's textual form from getHostAddress. ip stays empty if no such address is
     * found.
     */
    private String getIpAddress() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (enumNetworkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = enumNetworkInterfaces.nextElement();
                Enumeration<InetAddress> enumInetAddress = networkInterface.getInetAddresses();
                while (enumInetAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumInetAddress.nextElement();

                    // Each match overwrites ip, so the result is the last non-loopback address the
                    // enumeration yields, not the first.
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
            // getExtras() returns null when no extras were passed. The resulting exception is
            // caught, so from simply stays null.
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        // Fresh result holders for each visit, so answers from an earlier run are not carried into
        // this one.
        leftEyeBean = new TestResultModel.CVTBean.LeftEyeBean();
        rightEyeBean = new TestResultModel.CVTBean.RightEyeBean();


        findViewById(R.id.textViewDisc).setOnClickListener(this);
        Button buttonStart = (Button) findViewById(R.id.buttonStart);
        buttonStart.setOnClickListener(this);


    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_vision_test_intro);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must run first, or the getSupportActionBar calls below would have no
        // toolbar to act on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Color Vision");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Wrapped so an analytics failure cannot stop initView from running. The user name is
        // built from the first and last name prefs, each defaulting to "0".
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_COLOR_VISION_OPEN,
                    "Color_Vision", "View",
                    Pref.getValue(activity,PrefKey.SessionID,"0"),
                    Pref.getValue(activity,PrefKey.FirstName,"0")+" "+Pref.getValue(activity,PrefKey.LastName,"0"));
        }catch (Exception e){
            e.printStackTrace();
        }

        initView();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonStart:
                Intent intent = new Intent(ColorVisionTestIntroActivity.this, EyeSelectTestActivity.class);
                // The next screen receives test id "5" and the unchanged from flag. finish removes
                // this intro, so pressing back from the next screen does not land here.
                intent.putExtra("testId", "5");
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);


                break;
            case R.id.textViewDisc:


                // The device id and IP are refreshed before callDisclaimerAPI reads them from the
                // fields, so this order matters.
                androidId = Settings.Secure.getString(this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                ipAddress = getIpAddress();

                // When offline only a toast appears: no request is made and no dialog is shown.
                if (InternetUtils.isNetworkConnected(activity))
                    callDisclaimerAPI();
                else
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();

                break;

        }

    }

    /**
     * Builds a title-less dialog from the disclaimer layout on every call; the tvOk view dismisses
     * it.
     */
    public void Disclaimer() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.disclaimer_dialog);
        dialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Sends the session id, the IP, the fixed value 20, the device id and the phone number as one
     * asynchronous Retrofit call. The progress dialog shown first is dismissed in both callbacks,
     * so every outcome clears it.
     */
    public void callDisclaimerAPI() {
        progressUtils.showProgressDialog("Please wait...");

        Call<CommonResponse> responseCall = ApiClient.getClient().logDisclaimerReadRecord(sessionId,
                ipAddress,
                20,
                androidId,
                phoneNumber);
        responseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CommonResponse> call,
                                   Response<CommonResponse> response) {
                progressUtils.dismissProgressDialog();

                LogM.e("responseForgotPass:" + response);
                // The dialog opens for any server reply, whatever its HTTP status, but never after
                // onFailure, which shows a short message instead.
                if (!isFinishing()) {
                    Disclaimer();
                }
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(@Nullable MenuItem item) {

        // The null check covers the @Nullable parameter. Only the toolbar's up arrow is handled
        // here, closing with the reverse slide animation.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When from is "1", HomeActivity starts with NEW_TASK | CLEAR_TASK, so it replaces the
        // whole back stack rather than returning to whatever launched this screen.
        if ("1".equals(from)) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

    }

}
