/*
 * Shows the user's current eye health risk level fetched from the server, and from there opens the
 * risk questionnaire, the history log, a disclaimer or an info dialog. onCreate sets up the
 * toolbar and calls initView to wire the views. onResume then runs callDataAPI every time the
 * screen comes to the foreground, and its callback fills the gauge, the info text and the factor
 * strings that onClick later passes to EyeHealthRiskActivity as extras. Tapping the disclaimer
 * first reads the device's ANDROID_ID and a local IP address, logs them with the session ID on the
 * server, and only then shows the disclaimer dialog. Back and the toolbar home button both route
 * by the "from" extra.
 */
package com.app.eyepatient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.app.eyepatient.circleProgressIndicator.CircularProgressIndicator;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.CommonResponse;
import com.app.eyepatient.responseModel.EyeHealthRiskResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import es.dmoral.toasty.Toasty;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EyeHealthRiskIntroActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private CircularProgressIndicator circularProgress;
    /**
     * Read from preferences in initView, defaulting to "0" when no session is stored, and sent by
     * both server calls.
     */
    String sessionId;
    private TextView textViewStatus, textViewLabel, textViewScore;
    private String from;

    /**
     * Overwritten with getIpAddress() on every disclaimer tap, before callDisclaimerAPI sends it.
     */
    String ipAddress = "192.168.0.1";
    String androidId,phoneNumber;
    {
        androidId = "";
        phoneNumber = "9898989898";
    }

    /**
     * Filled from getEyeHealthRiskText() when callDataAPI succeeds and shown by info(). Until that
     * first response arrives, the info dialog shows an empty description.
     */
    private String infoText="";
    /**
     * These factor strings are copied from the same response and forwarded as intent extras under
     * keys equal to their names. They stay "" if Start is pressed before the response arrives.
     */
    private String FamilyHistory="";
    private   String EyeTrauma="";
    private String DMFactor="";
    private String AgeFactor="";
    private String HTNFactor="";
    private String EyeSurgery="";
    private String EyeCondition="";
    private String HealthFactor="";
    private String RaceFactor="";
    private String MyopiaFactor="";
    private String HyperopiaFactor="";
    private String SmokingFactor="";

    /**
     * Walks every network interface and every address on it, skipping loopback ones. Each match
     * overwrites ip, so the result is the last non-loopback address enumerated, formatted as text
     * by getHostAddress(). It returns "" when no such address
     * exists or when the enumeration throws, because the exception is only logged.
     */
    private String getIpAddress() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (enumNetworkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = enumNetworkInterfaces
                        .nextElement();
                Enumeration<InetAddress> enumInetAddress = networkInterface
                        .getInetAddresses();
                while (enumInetAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumInetAddress
                            .nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ip = inetAddress.getHostAddress();
                        Log.e("ip", "***** IP="+ ip);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("------------", e.toString());
        }
        return ip;
    }

    /**
     * Reads the "from" extra used by back navigation; if the intent has no extras, the exception
     * is caught and from stays null. The gauge max of 100 is what lets the risk levels map to 33,
     * 66 and 99 later, and the text color from R.color.transperent is applied to the indicator's
     * own label.
     */
    private void initView() {
        try {
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        textViewStatus = findViewById(R.id.textViewStatus);
        textViewLabel = findViewById(R.id.textViewLabel);
        findViewById(R.id.buttonStart).setOnClickListener(this);
        findViewById(R.id.textViewDisc).setOnClickListener(this);
        findViewById(R.id.textViewInfo).setOnClickListener(this);
        circularProgress = findViewById(R.id.circular_progress);
        circularProgress.setMaxProgress(100);
        circularProgress.setProgressStrokeCap(0);
        circularProgress.setTextColor(getResources().getColor(R.color.transperent));
        textViewScore = findViewById(R.id.textViewScore);
        findViewById(R.id.llLog).setOnClickListener(this);
    }

    /**
     * Fetching here rather than in onCreate means the score is reloaded each time the user
     * returns, for example after finishing the questionnaire.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (InternetUtils.isNetworkConnected(activity)) {
            callDataAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A from value of "1" restarts EyeGameAndToolsActivity and "2" restarts HomeActivity, each in
     * a new task that clears the existing back stack. Any other value just finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if ("1".equals(from)) {
            Intent intent = new Intent(activity, EyeGameAndToolsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if ("2".equals(from)) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Shows a progress dialog that both callbacks dismiss. On a response with a body, every field is read from
     * response.body(), so the text views, the gauge, profileScore and the factor strings are all
     * updated together from one reply.
     */
    public void callDataAPI() {
        progressUtils.showProgressDialog("Please wait...");
        LogM.e("data:"+phoneNumber+","+ ipAddress+","+androidId);
        Call<EyeHealthRiskResponse> call = ApiClient.getClient().getEyeRiskQuestionList(sessionId);
        call.enqueue(new Callback<EyeHealthRiskResponse>() {
            @Override
            public void onResponse(Call<EyeHealthRiskResponse> call, Response<EyeHealthRiskResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                if (response.body() == null) {
                    return;
                }
                infoText=response.body().getEyeHealthRiskText();
                textViewScore.setText(response.body().getInfoText());
                textViewStatus.setText(response.body().getEyeRiskScore());
                // Maps the level string to a gauge position out of the max of 100. For example,
                // "Medium" gives 66, and the gauge and the status text get the same color. A
                // string outside the four handled values leaves the gauge as it was.
                if (response.body().getEyeRiskScore().equals("Low")) {
                    circularProgress.setCurrentProgress(33);
                    circularProgress.setProgressColor(Color.rgb(1, 170, 0));
                    textViewStatus.setTextColor(Color.rgb(1, 170, 0));
                } else if (response.body().getEyeRiskScore().equals("Medium")) {
                    circularProgress.setCurrentProgress(66);
                    circularProgress.setProgressColor(Color.rgb(128, 85, 0));
                    textViewStatus.setTextColor(Color.rgb(128, 85, 0));
                } else if (response.body().getEyeRiskScore().equals("High")) {
                    circularProgress.setCurrentProgress(99);
                    circularProgress.setProgressColor(Color.rgb(255, 0, 0));
                    textViewStatus.setTextColor(Color.rgb(255, 0, 0));
                } else if (response.body().getEyeRiskScore().equals("Not Taken")) {
                    circularProgress.setCurrentProgress(0);
                    circularProgress.setProgressColor(Color.rgb(171, 56, 0));
                    textViewStatus.setTextColor(Color.rgb(171, 56, 0));
                }
                // The server's getScoreProfileFactor value decides whether Start is allowed; -1
                // blocks it in onClick.
                profileScore=response.body().getScoreProfileFactor();
                FamilyHistory=response.body().getFamilyHistory();
                EyeTrauma=response.body().getEyeTrauma();
                DMFactor=response.body().getDMFactor();
                AgeFactor=response.body().getAgeFactor();
                HTNFactor=response.body().getHTNFactor();
                EyeSurgery=response.body().getEyeSurgery();
                EyeCondition=response.body().getEyeCondition();
                HealthFactor=response.body().getHealthFactor();
                RaceFactor=response.body().getRaceFactor();
                MyopiaFactor=response.body().getMyopiaFactor();
                HyperopiaFactor=response.body().getHyperopiaFactor();
                SmokingFactor=response.body().getSmokingFactor();


            }

            @Override
            public void onFailure(Call<EyeHealthRiskResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Sends the session ID, ipAddress, the constant 20, androidId and phoneNumber. The disclaimer
     * dialog opens only from onResponse, whatever the HTTP status. On a network failure, only the
     * progress dialog is dismissed and no dialog appears.
     */
    public void callDisclaimerAPI() {
        progressUtils.showProgressDialog("Please wait...");
        LogM.e("data:"+phoneNumber+","+ ipAddress+","+androidId);
        Call<CommonResponse> call = ApiClient.getClient().logDisclaimerReadRecord(sessionId, ipAddress, 20,androidId,phoneNumber);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                Disclaimer();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }


    /**
     * Builds a title-less dialog from disclaimer_dialog, whose OK view only dismisses it.
     */
    public void Disclaimer() {
        final Dialog dialog = new Dialog(activity);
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

    /**
     * Reuses the disclaimer_dialog layout but replaces its title with "Info" and its description
     * with infoText from the last callDataAPI response.
     */
    public void info() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.disclaimer_dialog);
        TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);
        textViewTitle.setText("Info");
        TextView textViewDesc = dialog.findViewById(R.id.textViewDesc);
        textViewDesc.setText(infoText);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Starts at 0, so Start proceeds before any response arrives; only a server value of -1 shows
     * the update-profile error instead.
     */
    private int profileScore;

    /**
     * Routes taps from the four views registered in initView.
     */
    @Override
    public void onClick(View v) {
        Toast toast;
        switch (v.getId()) {
            case R.id.buttonStart:
                if (profileScore!= -1){
                    // Kept in a try block so an analytics failure cannot stop navigation. It logs
                    // the session ID and the first and last names from preferences, each
                    // defaulting to "0".
                    try {
                        MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_HEALTH_RISK_OPEN, "Eye_Health_Risk_First_Screen", "View", Pref.getValue(activity, PrefKey.SessionID, "0"),Pref.getValue(activity, PrefKey.FirstName, "0")+ " "+Pref.getValue(activity, PrefKey.LastName, "0"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The extra keys match the field names, so EyeHealthRiskActivity must read
                    // them under these exact strings.
                    Intent intent = new Intent(this, EyeHealthRiskActivity.class);
                    intent.putExtra("FamilyHistory",FamilyHistory);
                    intent.putExtra("EyeTrauma",EyeTrauma);
                    intent.putExtra("DMFactor",DMFactor);
                    intent.putExtra("AgeFactor",AgeFactor);
                    intent.putExtra("HTNFactor",HTNFactor);
                    intent.putExtra("EyeSurgery",EyeSurgery);
                    intent.putExtra("EyeCondition",EyeCondition);
                    intent.putExtra("HealthFactor",HealthFactor);
                    intent.putExtra("RaceFactor",RaceFactor);
                    intent.putExtra("MyopiaFactor",MyopiaFactor);
                    intent.putExtra("HyperopiaFactor",HyperopiaFactor);
                    intent.putExtra("SmokingFactor",SmokingFactor);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else{
                    toast = Toasty.error(activity, "Please update your profile first...", Toast.LENGTH_SHORT, true);
                    toast.show();
                }
                break;
            case R.id.llLog:
                Intent intent = new Intent(activity, EyeHealthRiskLogActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.textViewDisc:
                // The device identifiers are read fresh on each tap so the disclaimer log request
                // sends current values.
                androidId = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                ipAddress=getIpAddress();
                if (InternetUtils.isNetworkConnected(activity)){
                    callDisclaimerAPI();
                }else{
                    toast=Toast.makeText(activity,activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT);
                    toast.show();
                }

                break;
            case R.id.textViewInfo:

                info();
                break;
        }
    }

    /**
     * initView must run after setContentView because it looks up views, and the toolbar must be
     * set as the support action bar before getSupportActionBar() is used.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_health_risk_intro);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Eye Health Risk");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The toolbar home button follows the same "from" routing as onBackPressed and consumes the
     * event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            if ("1".equals(from)) {
                Intent intent = new Intent(activity, EyeGameAndToolsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if ("2".equals(from)) {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
