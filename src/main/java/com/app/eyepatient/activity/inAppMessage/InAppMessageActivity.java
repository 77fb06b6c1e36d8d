/*
 * Shows one in-app push message and routes the user to the screen it points at. initView reads the
 * log id from the launching Intent and the session and device ids from preferences, then requests
 * the message details. The response fills the title, the HTML body, an optional thumbnail and the
 * target fields contentID, ArticleID and ExternalURL, and decides which of the two buttons is
 * visible. Tapping View turns contentID into an Intent for the matching screen and starts it;
 * tapping Close just finishes.
 */
package com.app.eyepatient.activity.inAppMessage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.ArticleDetailActivity;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.DoctorProfile.SearchDoctorTabActivity;
import com.app.eyepatient.activity.EyeHealthRiskIntroActivity;
import com.app.eyepatient.activity.EyeHealthScoreTestIntroActivity;
import com.app.eyepatient.activity.EyeTestListActivity;
import com.app.eyepatient.activity.Forums.ForumsActivity;
import com.app.eyepatient.activity.Forums.ForumsDetailActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.MedicineReminder.MedReminderActivity;
import com.app.eyepatient.activity.MyPrescriptionNewActivity;
import com.app.eyepatient.activity.ToolsActivity;
import com.app.eyepatient.activity.VideoDetailActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.responseModel.InAppMessageAPIResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.PrefPer;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InAppMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Session and device ids read from preferences, both defaulting to "0", and sent with the
     * detail request.
     */
    private String DUID, SessionId;
    /**
     * Filled from the detail response; until it arrives, contentID and ArticleID stay 0, so
     * tapping View opens HomeActivity.
     */
    private int contentID = 0, InAppPushLogID, ArticleID = 0;
    /**
     * Stays empty until a response arrives; it is passed as the url extra for content type 30.
     */
    private String ExternalURL = "";

    private ImageView imageView;
    private TextView textView;
    private WebView webView;
    private Button buttonView, buttonClose;

    private void initView() {
        // If the extra is absent, getInt returns 0; if there are no extras at all, the exception
        // is caught and InAppPushLogID keeps its default 0, which is still sent in the request.
        try {
            InAppPushLogID = getIntent().getExtras().getInt("InAppPushLogID");
        } catch (Exception e) {
            e.printStackTrace();
        }


        SessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        DUID = PrefPer.getValue(activity, PrefKey.DUID, "0");

        imageView = findViewById(R.id.imageView);
        textView = findViewById(R.id.textView);
        webView = findViewById(R.id.webView);
        buttonView = findViewById(R.id.buttonView);
        buttonView.setOnClickListener(this);
        buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(this);

        // The request is made only when the connectivity check passes; otherwise the views keep
        // their layout defaults and the fields keep their initial values.
        if (InternetUtils.checkAndShowAlert(activity))
            callGetAPI();

    }

    public void callGetAPI() {
        // The dialog is dismissed in both onResponse and onFailure, so every outcome closes it.
        progressUtils.showProgressDialog("Please wait...");

        Call<InAppMessageAPIResponse> call = ApiClient.getClient().getInAppPushDetails(SessionId, DUID, InAppPushLogID);

        call.enqueue(new Callback<InAppMessageAPIResponse>() {

            @Override
            public void onResponse(Call<InAppMessageAPIResponse> call, Response<InAppMessageAPIResponse> response) {
                progressUtils.dismissProgressDialog();
                // A non-2xx response falls through with no UI change and no message.
                if (response.isSuccessful()) {

                    textView.setText(response.body().getPushTitle());
                    // PushContent is rendered as an HTML string in the WebView, not loaded as a
                    // URL.
                    webView.loadDataWithBaseURL(null, response.body().getPushContent(), "text/html", "UTF-8", null);

                    contentID = response.body().getContentID();
                    ArticleID = response.body().getArticleID();
                    ExternalURL = response.body().getExternalURL();

                    // Exactly one of the two buttons is shown: Close when the server asks for it,
                    // otherwise View.
                    if (response.body().getShowCloseButton()) {
                        buttonClose.setVisibility(View.VISIBLE);
                        buttonView.setVisibility(View.GONE);
                    } else {
                        buttonClose.setVisibility(View.GONE);
                        buttonView.setVisibility(View.VISIBLE);
                    }

                    if (TextUtils.isEmpty(response.body().getPushThumbnailURL())) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        // Both caches are bypassed, so the thumbnail is fetched from the network
                        // every time; a failed load shows placeholder_image.
                        Picasso.with(activity).load(response.body().getPushThumbnailURL())
                                .error(R.drawable.placeholder_image)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView);
                    }

                }

            }

            @Override
            public void onFailure(Call<InAppMessageAPIResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                // A failure is only logged, and the screen keeps what the layout showed.
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonView: {

                // The home refresh flag is set before the destination is chosen, so it is set even
                // when contentID is unknown and the method returns.
                Pref.setValueboolean(activity, PrefKey.ISHomeRefresh, true);
                Intent intent;
                // contentID selects the target screen. The "from" extra is a String ("1", "2" or
                // "3") for some targets and the int 1 for others, so each receiver must read it
                // with the matching type.
                switch (contentID) {
                    case 0:

                        intent = new Intent(InAppMessageActivity.this, HomeActivity.class);

                        break;
                    case 1:
                        intent = new Intent(InAppMessageActivity.this, EyeHealthScoreTestIntroActivity.class);
                        intent.putExtra("from", "2");
                        break;
                    case 2:
                        intent = new Intent(InAppMessageActivity.this, EyeHealthRiskIntroActivity.class);
                        intent.putExtra("from", "2");
                        break;
                    case 3:
                        intent = new Intent(InAppMessageActivity.this, HomeActivity.class);
                        intent.putExtra("type", "3");
                        break;
                    case 4:

                        intent = new Intent(InAppMessageActivity.this, MedReminderActivity.class);
                        intent.putExtra("from", 1);
                        break;
                    case 5:

                        intent = new Intent(InAppMessageActivity.this, MyPrescriptionNewActivity.class);
                        intent.putExtra("from", 1);
                        intent.putExtra("type", "0");
                        break;
                    case 6:

                        intent = new Intent(InAppMessageActivity.this, MyPrescriptionNewActivity.class);
                        intent.putExtra("from", 1);
                        intent.putExtra("type", "1");
                        break;
                    case 7:

                        intent = new Intent(InAppMessageActivity.this, SearchDoctorTabActivity.class);
                        intent.putExtra("from", 1);
                        break;
                    case 8:

                        intent = new Intent(InAppMessageActivity.this, ToolsActivity.class);
                        intent.putExtra("from", 1);
                        break;
                    case 9:

                        intent = new Intent(InAppMessageActivity.this, EyeTestListActivity.class);
                        intent.putExtra("from", 1);
                        break;
                    case 10:


                        intent = new Intent(InAppMessageActivity.this, ArticleDetailActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("moduleID", ArticleID);
                        break;
                    case 20:


                        intent = new Intent(InAppMessageActivity.this, VideoDetailActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("moduleID", ArticleID);
                        break;
                    case 40:

                        // Content type 40 with no ArticleID opens the forum list; otherwise it
                        // opens the detail of that ArticleID.
                        if (ArticleID == 0) {
                            intent = new Intent(InAppMessageActivity.this, ForumsActivity.class);
                            intent.putExtra("moduleID", "150");
                        } else {
                            intent = new Intent(InAppMessageActivity.this, ForumsDetailActivity.class);
                            intent.putExtra("moduleID", ArticleID);
                        }
                        intent.putExtra("from", "1");
                        break;
                    case 30:
                        intent = new Intent(InAppMessageActivity.this, WebviewActivity.class);
                        intent.putExtra("from", "3");
                        intent.putExtra("url", ExternalURL);
                        break;
                    // Any id not listed, such as 15, returns here without starting anything or
                    // closing the screen.
                    default:
                        // unknown content: stay on this screen
                        return;
                }
                // CLEAR_TOP removes the activities above an existing instance of the target in the
                // task instead of stacking a new copy on top of them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            // No break comes before this case, so after startActivity the View path also runs
            // finish and this screen closes.
            case R.id.buttonClose:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_message);
        initView();
    }
}
