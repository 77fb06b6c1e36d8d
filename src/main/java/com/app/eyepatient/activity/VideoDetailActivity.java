/*
 * Shows one video record, chosen by the "moduleID" extra: title, description, view and like
 * counts, thumbnail and comments, all fetched with the stored session id. callDetailAPI fills the
 * views. Posting a comment calls the detail endpoint again so the list and counts include it,
 * while a like updates only the count and icon from its own response. Each request shows the
 * shared progress dialog and dismisses it on both success and failure. The "from" string extra
 * decides whether back navigation also opens HomeActivity: "0" only finishes, any other value
 * starts it first.
 */
package com.app.eyepatient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.VideoCommentAdapter;
import com.app.eyepatient.responseModel.LikeResponse;
import com.app.eyepatient.responseModel.PostCommentResponse;
import com.app.eyepatient.responseModel.VideoDetailResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView textViewTitle;
    private TextView textViewDesc;
    private TextView textViewCount;
    private TextView textViewLikeCount;
    private ImageView imageViewComment;
    private ImageView imageViewLike;

    private ImageView imageViewThumb;

    private LinearLayout llThumbNail;

    private ImageView imageView;

    RecyclerView commentList;

    /**
     * Session id from preferences, "0" when none is stored; sent with every request.
     */
    String sessionId;
    /**
     * Id from the "moduleID" int extra. It is sent as articleID for comments and likes and passed
     * on to MoreActivity, and stays 0 when the extras are missing.
     */
    int moduleId;
    TextView toolbarTitle;

    VideoCommentAdapter commentAdapter;

    /**
     * Video URL from the last successful detail response; null until then, and passed as is to
     * YouTubeActivityTemp.
     */
    private String youtube_url;

    /**
     * "0" means back navigation only finishes; any other value also starts HomeActivity.
     */
    private String from = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_detail);

        initView();
    }

    private void initView(){
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        // With no extras bundle, getExtras returns null and the call throws; the catch leaves
        // moduleId at 0 and from at "0".
        try{
            moduleId = getIntent().getExtras().getInt("moduleID");
            from = getIntent().getExtras().getString("from", "0");
        }catch (Exception e){
            e.printStackTrace();
        }

        textViewTitle = findViewById(R.id.textViewTitle);
        textViewCount = findViewById(R.id.textViewCount);
        textViewLikeCount = findViewById(R.id.textViewLikeCount);
        textViewDesc = findViewById(R.id.textViewDesc);

        commentList = findViewById(R.id.rvList);
        imageView = findViewById(R.id.imageView);

        imageViewThumb = findViewById(R.id.imageViewThumb);
        imageViewThumb.setOnClickListener(this);
        imageViewComment = findViewById(R.id.imageViewComment);
        imageViewLike = findViewById(R.id.imageViewLike);
        imageViewLike.setOnClickListener(this);
        imageViewComment.setOnClickListener(this);

        toolbarTitle = findViewById(R.id.textViewTitleToolbar);

        ((Button)findViewById(R.id.buttonMore)).setOnClickListener(this);

        ((ImageView)findViewById(R.id.imageBack)).setOnClickListener(this);

        // A custom divider is drawn between comments, and nested scrolling is turned off so the
        // list scrolls with its parent.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(commentList.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        commentList.addItemDecoration(dividerItemDecoration);
        commentList.setNestedScrollingEnabled(false);

        // Offline, no request is made, so the screen keeps its empty layout apart from the toast.
        if(InternetUtils.isNetworkConnected(activity)) {
            callDetailAPI();
        }else{
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the record and binds it to the views. The same call refreshes the screen after a
     * comment is posted.
     */
    public void callDetailAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<VideoDetailResponse> detailCall = ApiClient.getClient().getVideoViewRecord(sessionId, moduleId, true);

        detailCall.enqueue(new Callback<VideoDetailResponse>() {
            @Override
            public void onFailure(Call<VideoDetailResponse> call, Throwable t) {

                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<VideoDetailResponse> call, Response<VideoDetailResponse> response) {

                // On a non-success status no view changes; only the progress dialog is dismissed
                // below.
                if (response.isSuccessful()) {

                    textViewTitle.setText(response.body().getVideoTitle());
                    toolbarTitle.setText(response.body().getVideoTitle());
                    textViewLikeCount.setText(String.valueOf(response.body().getLikeCount()));

                    // The like icon is white when the response's like status is true and gray
                    // otherwise.
                    if(response.body().isLikeStatus())
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_white);
                    else
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_gray);

                    youtube_url = response.body().getVideoURL();
                    // The thumbnail is loaded only when a URL is present. NO_CACHE on memory and
                    // network makes Picasso fetch it fresh each time, showing the placeholder
                    // while loading and the launcher icon on error.
                    if(!TextUtils.isEmpty(response.body().getThumbnailURL())) {
                        Picasso.with(activity).load(response.body().getThumbnailURL())
                                .placeholder(R.drawable.placeholder_image)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .error(R.mipmap.ic_launcher)
                                .into(imageView);
                    }

                    textViewDesc.setText(response.body().getVideoDescription());
                    textViewCount.setText(String.valueOf(response.body().getViewCount()));

                    // A new layout manager and adapter are built on every detail response,
                    // replacing the previous comment list.
                    commentList.setLayoutManager(new LinearLayoutManager(activity));
                    commentAdapter = new VideoCommentAdapter(activity, activity, response.body().getPostCommentList());
                    commentList.setAdapter(commentAdapter);
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Sends the session id, article id and comment text as a string map. The text goes as typed,
     * even when empty.
     */
    public void callPostCommentAPI(String comment) {
        progressUtils.showProgressDialog("Please wait...");

        HashMap<String, String> params =new HashMap<>();

        params.put("appSessionId",sessionId);
        params.put("articleID", String.valueOf(moduleId));
        params.put("comment",comment);

        Call<PostCommentResponse> commentCall = ApiClient.getClient().postArticleComment(params);
        commentCall.enqueue(new Callback<PostCommentResponse>() {
            @Override
            public void onFailure(Call<PostCommentResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<PostCommentResponse> call, Response<PostCommentResponse> response) {
                // Dismissed first because callDetailAPI shows its own progress dialog for the
                // refresh.
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:true");
                if (response.isSuccessful()) {
                    // Reloads the whole record so the comment list and counts include the new
                    // comment.
                    callDetailAPI();
                }
            }
        });
    }

    /**
     * Sends the session id and article id to the like endpoint and shows the count and status that
     * come back, without fetching the detail again.
     */
    public void callPostLikeAPI() {
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> params =new HashMap<>();

        params.put("appSessionId",sessionId);
        params.put("articleID", String.valueOf(moduleId));

        Call<LikeResponse> likeCall = ApiClient.getClient().updateArticleLikeCount(params);
        likeCall.enqueue(new Callback<LikeResponse>() {
            @Override
            public void onFailure(Call<LikeResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:true");
                if (response.isSuccessful()) {
                    // Both branches set the returned count; only the icon drawable depends on the
                    // returned like status.
                    if(response.body().isLikeStatus()){
                        textViewLikeCount.setText(String.valueOf(response.body().getLikeCount()));
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_white);
                    }else{
                        textViewLikeCount.setText(String.valueOf(response.body().getLikeCount()));
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_gray);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any from value other than "0" starts HomeActivity before this activity finishes.
        if(!from.equals("0"))
            startActivity(new Intent(VideoDetailActivity.this, HomeActivity.class));

        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Comment and like both need a connection and show the offline toast otherwise; the
            // comment path opens the entry dialog, which checks the connection again on send.
            case R.id.imageViewComment: {
                if(InternetUtils.isNetworkConnected(activity))
                    postComment();
                else
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.imageViewLike: {
                if(InternetUtils.isNetworkConnected(activity))
                    callPostLikeAPI();
                else
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.imageViewThumb: {
                // Opens the player with the URL from the last detail response, which is null if
                // that call has not succeeded.
                startActivity(new Intent(activity, YouTubeActivityTemp.class).putExtra("youtube_url", youtube_url));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            }
            // Unlike the back key, the back icon only finishes, whatever from holds.
            case R.id.imageBack: {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            }
            case R.id.buttonMore:{
                // MoreActivity gets the same moduleID this screen was opened with.
                startActivity(new Intent(activity, MoreActivity.class).putExtra("moduleID", moduleId));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            }
            case R.id.textViewBack: {
                if(from.equals("0")) {
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }else{
                    startActivity(new Intent(VideoDetailActivity.this, HomeActivity.class));
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home: {

                    // The toolbar home item follows the back key's routing and consumes the event;
                    // other items go to the superclass.
                    if(!from.equals("0"))
                        startActivity(new Intent(VideoDetailActivity.this, HomeActivity.class));

                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                    return true;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog closes before the connection check, so sending while offline discards the typed
     * text and shows only the toast.
     */
    public void postComment() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_post_comment);

        EditText commentEditText = dialog.findViewById(R.id.edtTextComment);

        TextView tvSend = dialog.findViewById(R.id.tvSend);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (InternetUtils.isNetworkConnected(activity))
                    callPostCommentAPI(commentEditText.getText().toString());
                else
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                            Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }
}
