/*
 * Shows the first splash ad returned by the ad-list request and then moves the user on to the
 * home, login, web-ad or infotainment screen. onStart calls getSplashListData. The first entry
 * flagged as a splash is rendered as HTML in the WebView, and every other entry is handed to
 * BannerAds. A non-infotainment ad also schedules an automatic exit after three seconds on
 * mHandler. Touching that ad or pressing skip cancels the timer through callRecordSplashAPI, whose
 * successful response decides the next screen. That method reads adsIdSel, adsAdNavigateURLSel,
 * sessionID2 and deviceToken, which the earlier steps fill in.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.CommonResponse;
import com.app.eyepatient.responseModel.SplashListResponse;
import com.app.eyepatient.utils.BannerAds;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.PrefPer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsActivity extends BaseActivity {

    /**
     * Shared by the delayed exit in openActivity and by the cancel calls;
     * removeCallbacksAndMessages(null) on it drops every pending exit at once.
     */
    private final Handler mHandler = new Handler();
    String sessionID2;
    WebView webView;
    TextView skipTextView;
    TextView nextTextView;
    String deviceToken;
    /**
     * Tag of the splash ad on screen; each analytics event (Appeared, Clicked, Skipped) is logged
     * with it.
     */
    String adsTagsForAnalytics = "";
    /**
     * Id and target URL of the splash ad chosen in getSplashListData; the touch and skip handlers
     * send them to callRecordSplashAPI.
     */
    private int adsIdSel = 0;
    private String adsAdNavigateURLSel;
    private String deviceID = "";
    private ProgressBar progressBar;


    /**
     * Posts a one-shot exit that runs after 3000 ms: HomeActivity if the ISLOGIN preference is
     * true, otherwise LoginActivity, then this activity finishes. A successful record response or
     * a touch on the ad cancels it before it fires.
     */
    private void openActivity() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Pref.getValueboolean(getApplicationContext(), PrefKey.ISLOGIN, false)){
                        Intent intent = new Intent(activity, HomeActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 matters here; it restarts the three-second delayed exit.
        if (requestCode == 200) {
            openActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        // Falls back to a fixed default when no session ID is stored; this value becomes
        // appSessionID in both requests.
        sessionID2 = Pref.getValue(activity, PrefKey.SessionID, "123456");

        webView = (WebView) findViewById(R.id.webView);
        skipTextView = (TextView) findViewById(R.id.textViewSkip);
        nextTextView = (TextView) findViewById(R.id.textViewNext);
        progressBar = findViewById(R.id.progressBar);

    }

    @SuppressLint("HardwareIds")
    @Override
    protected void onResume() {
        super.onResume();
        // The token arrives asynchronously and is only stored in Pref; getSplashListData reads it
        // back from Pref, so a token stored here is used by the next ad-list call.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(final InstanceIdResult instanceIdResult) {
                deviceToken = instanceIdResult.getToken();
                Log.e("newToken:::", deviceToken);
                Pref.setValue(activity, PrefKey.deviceToken, deviceToken);
            }
        });

        try {
            // ANDROID_ID is sent as deviceID with the ad-list request; if reading it throws, "0"
            // is used instead.
            deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.e("deviceID:","-"+deviceID );
        } catch (Exception e) {
            deviceID = "0";
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before onResume, so this request sends whatever deviceID and stored token
        // hold at that moment.
        getSplashListData();
    }

    /**
     * Records what the user did with the splash ad and then navigates. actionID "0" comes from
     * skip and leads to HomeActivity or LoginActivity by ISLOGIN. Any other value, such as "10"
     * from touching a non-infotainment ad, opens WebviewAdsActivity with from "2" and the ad's
     * URL.
     */
    public void callRecordSplashAPI(String actionID, int adId, String adUrl) {

        progressUtils.showProgressDialog("Please wait...");

        Log.e("RecordSplash", ":RecordSplash");

        HashMap<String, String> params = new HashMap<>();
        params.put("appSessionID", sessionID2);
        params.put("adID", String.valueOf(adId));
        params.put("actionID", actionID);
        // Same platform value that getSplashListData passes as the second argument of
        // getAdsListV2.
        params.put("platformID", "20");
        try {
            params.put("deviceToken", deviceToken);
        }catch (Exception e){
            e.printStackTrace();
        }

        ApiClient.getClient().recordFirstSplashAdAction(params
        ).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                progressUtils.dismissProgressDialog();
                // Cancels a pending openActivity exit so it cannot start a second screen after
                // this response has already navigated.
                mHandler.removeCallbacksAndMessages(null);
                // On an unsuccessful response or onFailure the three-second exit is scheduled
                // again after the dialog is dismissed.
                if (response.isSuccessful()) {

                    Intent intent;

                    if (actionID.equals("0")){
                        if (Pref.getValueboolean(getApplicationContext(), PrefKey.ISLOGIN, false)){
                            intent = new Intent(activity, HomeActivity.class);
                        } else {
                            intent = new Intent(activity, LoginActivity.class);
                        }
                    } else {
                        intent = new Intent(activity, WebviewAdsActivity.class);
                        intent.putExtra("from", "2");
                        intent.putExtra("url", adUrl);
                    }

                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    openActivity();
                }

                LogM.e("responseForgotPass:" + response);
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                openActivity();
            }
        });
    }

    /**
     * Requests the ad list and sets up the screen from it. Only the first item with isIsSplash
     * true is shown, because of the break at the end of that branch. A second pass sends every
     * non-splash item to BannerAds.
     */
    public void getSplashListData() {

        progressBar.setVisibility(View.VISIBLE);

        // Defaults to "0" when nothing is stored; an empty stored value is replaced by the literal
        // "deviceToken" below, so the request never carries an empty token.
        deviceToken = Pref.getValue(activity, PrefKey.deviceToken, "0");
        Log.e("deviceToken", ":->" + Pref.getValue(activity, PrefKey.deviceToken, "0"));

        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = "deviceToken";
        }


        ApiClient.getClient().getAdsListV2(
                sessionID2, "20", deviceToken,
                Pref.getValue(activity, PrefKey.UserCountryName, "Country"), deviceID
        ).enqueue(new Callback<List<SplashListResponse>>() {

            @Override
            public void onResponse(
                    Call<List<SplashListResponse>> call,
                    Response<List<SplashListResponse>> response) {

                boolean splashShown = false;
                if (response.isSuccessful()) {

                    // Skip becomes visible on any successful response, even if the list holds no
                    // splash item.
                    skipTextView.setVisibility(View.VISIBLE);

                    for (int i = 0; i < response.body().size(); i++){
                        if (response.body().get(i).isIsSplash()) {

                            adsTagsForAnalytics = response.body().get(i).getAdsTagsForAnalytics();

                            // Log_Analytics
                            try {
                                MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_SPLASH_AD, adsTagsForAnalytics, "Appeared",
                                        Pref.getValue(activity, PrefKey.SessionID, "0"),
                                        Pref.getValue(activity, PrefKey.FirstName, "0") + " " +
                                                Pref.getValue(activity, PrefKey.LastName, "0"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // The DUID is written only when none is stored yet, so the first value
                            // received is kept on later launches.
                            if (TextUtils.isEmpty(PrefPer.getValue(activity, PrefKey.DUID, ""))) {
                                PrefPer.setValue(activity, PrefKey.DUID, response.body().get(i).getDUID());
                            }

                            // Infotainment ads show the next button; other ads hide it.
                            if (response.body().get(i).isInfotainment()){
                                nextTextView.setVisibility(View.VISIBLE);
                            } else {
                                nextTextView.setVisibility(View.GONE);
                            }

                            adsIdSel = response.body().get(i).getAdID();
                            adsAdNavigateURLSel = response.body().get(i).getAdNavigateURL();

                            // The ad arrives as raw HTML and is loaded with an empty base URL and
                            // empty history URL.
                            webView.loadDataWithBaseURL("", response.body().get(i).getAdHTML(), "text/html", "UTF-8", "");

                            // Both touch listeners return false, so the WebView still handles the
                            // touch itself. For a non-infotainment ad, every ACTION_DOWN cancels
                            // the timer, logs a click and sends action "10". Each new touch-down
                            // sends the request again.
                            if (!response.body().get(i).isInfotainment()) {
                                webView.setOnTouchListener(new View.OnTouchListener() {
                                    @SuppressLint("ClickableViewAccessibility")
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            mHandler.removeCallbacksAndMessages(null);
                                            Log.e("Clicked", "--");

                                            // Log_Analytics
                                            try {
                                                MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_SPLASH_AD, adsTagsForAnalytics, "Clicked",
                                                        Pref.getValue(activity, PrefKey.SessionID, "0"),
                                                        Pref.getValue(activity, PrefKey.FirstName, "0") + " " +
                                                                Pref.getValue(activity, PrefKey.LastName, "0"));
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            callRecordSplashAPI("10", adsIdSel, adsAdNavigateURLSel);
                                        }

                                        return false;
                                    }
                                });
                            } else {
                                // For an infotainment ad a touch only cancels pending exits and
                                // logs the click; it records nothing and does not navigate.
                                webView.setOnTouchListener(new View.OnTouchListener() {
                                    @SuppressLint("ClickableViewAccessibility")
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            mHandler.removeCallbacksAndMessages(null);
                                            Log.e("Clicked", "++");

                                            // Log_Analytics
                                            try {
                                                MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_SPLASH_AD, adsTagsForAnalytics, "Clicked",
                                                        Pref.getValue(activity, PrefKey.SessionID, "0"),
                                                        Pref.getValue(activity, PrefKey.FirstName, "0") + " " +
                                                                Pref.getValue(activity, PrefKey.LastName, "0"));
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }

                                        return false;
                                    }
                                });

                            }

                            skipTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Log_Analytics
                                    try {
                                        MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_SPLASH_AD, adsTagsForAnalytics, "Skipped",
                                                Pref.getValue(activity, PrefKey.SessionID, "0"),
                                                Pref.getValue(activity, PrefKey.FirstName, "0") + " " +
                                                        Pref.getValue(activity, PrefKey.LastName, "0"));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // Skip clears the pending exit before recording, so only the
                                    // record response decides the next screen.
                                    mHandler.removeCallbacksAndMessages(null);
                                    callRecordSplashAPI("0", adsIdSel, adsAdNavigateURLSel);
                                }
                            });

                            nextTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the infotainment screen with an int extra "from" of 0,
                                    // unlike the String "2" sent to WebviewAdsActivity.
                                    Intent intent = new Intent(activity, InfotrainmentImageActivity.class);
                                    intent.putExtra("from", 0);
                                    activity.startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            });

                            // Only non-infotainment ads get the automatic three-second exit; an
                            // infotainment ad stays until the user presses skip or next.
                            if (!response.body().get(i).isInfotainment()) {
                                openActivity();
                            }
                            splashShown = true;
                            break;
                        }
                    }

                    for (int i = 0; i < response.body().size(); i++) {

                        if (!response.body().get(i).isIsSplash()) {
                            // The image URL is passed as both image arguments to BannerAds.setAds.
                            BannerAds.setAds(response.body().get(i).getAdID(), response.body().get(i).getAdImageURL(), response.body().get(i).getAdImageURL(), response.body().get(i).getAdNavigateURL());

                        }

                    }

                }

                // Runs whether or not the response was successful, so the spinner always stops
                // once a reply arrives.
                progressBar.setVisibility(View.GONE);
                if (!splashShown) {
                    openActivity();
                }

            }

            @Override
            public void onFailure(Call<List<SplashListResponse>> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                // Network failure still shows skip and stops the spinner; no ad is loaded and the
                // delayed exit is scheduled.
                skipTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                openActivity();
            }
        });
    }


}
