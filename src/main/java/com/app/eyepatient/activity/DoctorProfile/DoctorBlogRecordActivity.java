/*
 * Shows one doctor blog entry: onCreate inflates the layout, then initView reads the "blogId"
 * intent extra and the stored session id, binds the views, and calls callBlogAPI only when the
 * network is connected. The asynchronous response fills the thumbnail, title and body, and decides
 * whether the "see more" link is shown. It also stores the external URL that onClick later hands
 * to WebviewActivity. A progress dialog covers the request from enqueue until either callback
 * runs.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.responseModel.DoctorBlogDetailResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorBlogRecordActivity extends BaseActivity implements View.OnClickListener {
    ImageView thumbnailView;
    TextView seeMoreView,titleView,descView;
    /**
     * externalUrl starts as an empty string, so a tap on "see more" before any response passes ""
     * rather than null.
     */
    String sessionId,blogId,externalUrl="";

    private void initView() {
        try {
            // If the intent has no extras, the exception is printed, blogId stays null, and the
            // request below is still sent with it.
            blogId = getIntent().getExtras().getString("blogId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
        // Falls back to "0" when no session id has been stored.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        thumbnailView = findViewById(R.id.imageViewThumb);
        titleView = findViewById(R.id.textViewTitle);
        descView = findViewById(R.id.textViewDesc);
        seeMoreView = findViewById(R.id.textViewSeeMore);
        seeMoreView.setOnClickListener(this);
        // When offline, only a toast is shown and no request is made, so the views keep their
        // layout defaults.
        if (InternetUtils.isNetworkConnected(activity))
            callBlogAPI();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();

    }

    public void callBlogAPI() {
        // Both onFailure and onResponse dismiss this dialog, so it closes whether the call fails,
        // succeeds or returns an error status.
        progressUtils.showProgressDialog("Please wait...");
        Call<DoctorBlogDetailResponse> call = ApiClient.getClient().getRecordDoctorBlog(sessionId,blogId);
        call.enqueue(new Callback<DoctorBlogDetailResponse>() {
            @Override
            public void onFailure(Call<DoctorBlogDetailResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<DoctorBlogDetailResponse> call, Response<DoctorBlogDetailResponse> response) {
                // A non-2xx status skips all view updates and only dismisses the dialog.
                if (response.isSuccessful()) {
                    // Bypasses Picasso's memory cache and the HTTP cache, so a thumbnail changed
                    // on the server is fetched again on every open.
                    if (!TextUtils.isEmpty(response.body().getThumbnailURL()))
                        Picasso.with(activity).load(response.body().getThumbnailURL()).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(thumbnailView);
                    else {
                        // With no thumbnail URL, Glide is used instead, and the launcher icon is
                        // configured as both the placeholder and the error image.
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)

                                ;

                        Glide.with(activity).load("http").apply(options).into(thumbnailView);
                    }
                    titleView.setText(response.body().getBlogTitle());
                    descView.setText(response.body().getBlogContent());
                    // The link is hidden when the URL is empty. When it is present, it is shown
                    // and remembered for onClick.
                    if(TextUtils.isEmpty(response.body().getExternalURL())){
                        seeMoreView.setVisibility(View.GONE);
                    }else{
                        seeMoreView.setVisibility(View.VISIBLE);
                        externalUrl = response.body().getExternalURL();
                    }
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_blog_detail);
        initView();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.textViewSeeMore:
                Intent intent = new Intent(activity, WebviewActivity.class);
                // The url extra carries whatever externalUrl holds at tap time, which is the last
                // non-empty URL received.
                intent.putExtra("from", "2");
                intent.putExtra("url", externalUrl);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }


}
