/*
 * Loads the user's notification messages once when the screen opens and shows the carousel list
 * from the response in a RecyclerView through NotificationListAdapter. initView reads the session
 * ID and, if online, calls callListAPI, whose callback fills carouselItems and binds the adapter.
 * Opening the screen sets ISHomeRefresh to true, and the toolbar's up arrow and back both finish
 * with the slide-back animation.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.NotificationListAdapter;
import com.app.eyepatient.responseModel.NotificationResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity {
    String sessionId;
    NotificationListAdapter notificationAdapter;
    RecyclerView notificationRecyclerView;
    /**
     * Starts empty and is appended to by each successful response; with the single request made in
     * initView it holds one response's items.
     */
    ArrayList<NotificationResponse.CarouselListBean> carouselItems=new ArrayList<NotificationResponse.CarouselListBean>();

    private Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Pref.setValueboolean(activity, PrefKey.ISHomeRefresh, true);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        notificationRecyclerView = findViewById(R.id.rvList);

        // Offline, only a toast is shown and the list stays empty, since nothing else here
        // retries.
        if (InternetUtils.isNetworkConnected(activity))
            callListAPI();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();

    }

    /**
     * Shows the progress dialog and requests the message list for the stored session ID (default
     * "0"); the dialog is dismissed on success, error status and failure alike.
     */
    public void callListAPI() {

        progressUtils.showProgressDialog("Please wait...");

        Call<NotificationResponse> call = ApiClient.getClient().getMessageList(sessionId);
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                if (response.isSuccessful()) {

                    // addAll appends the carousel items rather than replacing them, and the
                    // adapter below is built over this same list.
                    carouselItems.addAll(response.body().getCarouselList());

                    notificationRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    notificationAdapter = new NotificationListAdapter(activity, activity,carouselItems);
                    notificationRecyclerView.setAdapter(notificationAdapter);
                }

                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The toolbar up arrow finishes the screen with the same animation as back; other items go
        // to the superclass.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
