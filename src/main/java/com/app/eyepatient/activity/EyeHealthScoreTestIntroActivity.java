/*
 * Shows the stored eye health score as a coloured circular gauge and acts as a hub for the score
 * feature. The start button opens the individual test list, two panels open the score log and
 * chart screens, and two text links either show an info dialog or record that the disclaimer was
 * read. The score, its label text and the session id all come from Pref and are read once in
 * initView, which onCreate calls after the layout and toolbar are in place. The from extra, also
 * read there, decides where both back paths go. The disclaimer link first collects the device id
 * and an IP string, then makes a Retrofit call whose reply opens the disclaimer dialog.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.EyeHealthScoreInd.EyeTestListIndActivity;
import com.app.eyepatient.circleProgressIndicator.CircularProgressIndicator;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.CommonResponse;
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

public class EyeHealthScoreTestIntroActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private LinearLayout llLog, llChart;
    private CircularProgressIndicator circularProgress;
    String sessionId;
    /**
     * onClick replaces this with the result of getIpAddress just before it calls
     * callDisclaimerAPI, so the starting value only stands until the first disclaimer tap.
     */
    String ipAddress = "192.168.0.1";
    String androidId = "";
    String phoneNumber = "9898989898";
    /**
     * Navigation source taken from the "from" extra. "1" and "2" each pick a screen that back
     * navigation restarts, and any other value just closes this one.
     */
    private String from = "0";
    /**
     * Shown by info() in place of the dialog layout's own description text.
     */
    private String infoText = "The Eye Health Score has been designed as a convenient way to " +
            "assess visual acuity and overall eye function on a mobile device.  The Eye Health " +
            "Score is not designed to replace standardized office based testing and evaluation by " +
            "an eye care professional  The Eye Health Score is not FDA approved.  The authors of" +
            " the Eye Health Score make no assumptions as to the validity of the score nor its " +
            "ability to predict overall eye health.";

    /**
     * Walks every network interface and every address on each one, keeping the last non-loopback
     * address found, so the result depends on enumeration order when there are several. Each
     * address is rendered with getHostAddress, giving its standard textual form for IPv4 or
     * IPv6. Returns an empty string when there is no non-loopback address
     * or when the enumeration throws.
     */
    private String getIpAddress() {
        String ip = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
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

    /**
     * Reads the navigation source and session id, wires the click listeners, and paints the score
     * gauge from Pref. It must run after setContentView, because every findViewById here depends
     * on this activity's layout.
     */
    private void initView() {
        try {
            // getExtras() is null when the activity was started without extras. The resulting
            // exception is caught, and from keeps its default "0".
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        ((Button) findViewById(R.id.buttonStart)).setOnClickListener(this);
        llLog = (LinearLayout) findViewById(R.id.llLog);
        llLog.setOnClickListener(this);
        llChart = (LinearLayout) findViewById(R.id.llChart);
        llChart.setOnClickListener(this);
        findViewById(R.id.textViewInfo).setOnClickListener(this);
        circularProgress = findViewById(R.id.circular_progress);
        circularProgress.setMaxProgress(100);
        // "X" marks a stored score that has no number and shows an empty red gauge. Any other
        // stored value is parsed as a double, so it must be numeric. It is drawn against the
        // maximum of 100 set above.
        if (!Pref.getValue(activity, PrefKey.Score, "0.0").equals("X")) {
            circularProgress.setCurrentProgress(Double.parseDouble(Pref.getValue(activity, PrefKey.Score, "0.0")));
            circularProgress.setProgressStrokeCap(0);
            // The colour moves from red towards green as the score rises: red drops 2.55 per
            // point, green climbs 1.7 per point, and blue stays 0. For a score of 50, (int)
            // truncates 2.55*50 to 127, so r = 128 and g = 85, giving rgb(128, 85, 0).
            int r = 255 - (int) ((2.55) * Double.parseDouble(Pref.getValue(activity, PrefKey.Score, "0.0")));
            int g = (int) ((1.7) * Double.parseDouble(Pref.getValue(activity, PrefKey.Score, "0.0")));

            circularProgress.setTextColor(Color.rgb(r, g, 0));
            circularProgress.setProgressColor(Color.rgb(r, g, 0));
        } else {
            circularProgress.setCurrentProgress(0);
            circularProgress.setTextColor(Color.rgb(255, 0, 0));
            circularProgress.setProgressColor(Color.rgb(255, 0, 0));
        }
        findViewById(R.id.textViewDisc).setOnClickListener(this);
        ((TextView) findViewById(R.id.textViewScore)).setText(Pref.getValue(activity, PrefKey.ScoreText, ""));
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Shows the disclaimer layout unchanged, with only its OK button wired to close the dialog. It
     * is called from the API callback after the read record has been sent.
     */
    public void Disclaimer() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.disclaimer_dialog);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the session id, IP string, device id and phone number to the disclaimer-read endpoint,
     * then shows the disclaimer. It relies on onClick having filled androidId and ipAddress first.
     * The progress dialog shown here is dismissed in both callbacks.
     */
    public void callDisclaimerAPI() {
        progressUtils.showProgressDialog("Please wait...");
        LogM.e("data:" + phoneNumber + "," + ipAddress + "," + androidId);
        Call<CommonResponse> call = ApiClient.getClient().
                logDisclaimerReadRecord(sessionId, ipAddress,
                        20, androidId, phoneNumber);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, final Response<CommonResponse> response) {

                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                // Any HTTP response opens the disclaimer, whether its status is success or error.
                // The body is not inspected.
                Disclaimer();

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                // On a network failure the spinner is removed and the disclaimer is still shown,
                // although the read record was not sent.
                progressUtils.dismissProgressDialog();
                Disclaimer();
            }
        });
    }

    /**
     * Reuses the disclaimer layout, but overwrites its title and description with "Info" and
     * infoText before showing it.
     */
    public void info() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.disclaimer_dialog);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewTitle);
        textViewTitle.setText("Info");
        TextView textViewDesc = (TextView) dialog.findViewById(R.id.textViewDesc);
        textViewDesc.setText(infoText);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * super.onBackPressed is not called, so this method alone decides navigation. With from "1" or
     * "2" it restarts the target screen in a fresh task, because CLEAR_TASK with NEW_TASK removes
     * every activity in the current task. Otherwise it only finishes, returning to whatever lies
     * beneath.
     */
    @Override
    public void onBackPressed() {
        Intent intent = null;
        if (from.equals("1")) {
            intent = new Intent(activity, EyeGameAndToolsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (from.equals("2")) {
            intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Cases that open a screen set intent and break out to the shared startActivity at the end.
     * Cases that only show a dialog or start a request return early, so a null intent is never
     * started.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.buttonStart:
                // Analytics failures are caught here so they cannot stop the test list from
                // opening.
                try {
                    MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_HEALTH_SCORE_OPEN, "Eye_Health_Score_First_Screen", "View"
                            , Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity,
                                    PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent = new Intent(activity, EyeTestListIndActivity.class);
                // The "from" extra is sent as the String "1" here.
                intent.putExtra("from", "1");
                break;
            case R.id.textViewInfo:
                info();
                return;
            case R.id.llChart:
                intent = new Intent(this, EyeScoreChartActivity.class);
                break;
            case R.id.llLog:
                intent = new Intent(this, EyeScoreLogActivity.class);
                break;
            case R.id.textViewDisc:
                // The device id and IP are refreshed on every tap, before the connectivity check,
                // so each request carries current values.
                androidId = Settings.Secure.getString(this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                ipAddress = getIpAddress();
                if (InternetUtils.isNetworkConnected(activity)) {
                    callDisclaimerAPI();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // Unknown ids return here, which leaves intent null and unstarted.
                return;
        }

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_health_score_test_intro);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only because setSupportActionBar ran on the
        // line above.
        getSupportActionBar().setTitle("Eye Health Score");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    /**
     * The toolbar up arrow (android.R.id.home) follows the same from-based routing as
     * onBackPressed and consumes the event. Other menu items fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            Intent intent = null;
            if (from.equals("1")) {
                intent = new Intent(activity, EyeGameAndToolsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (from.equals("2")) {
                intent = new Intent(activity, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
