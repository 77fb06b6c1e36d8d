/*
 * Shows one article fetched by module ID and session ID, and lets the user like it, comment on it
 * and open its media. initView binds the views and, when online, calls callDetailAPI. Its callback
 * fills the header from the first section, builds a collapsible view for each later section and
 * hands the comment list to ArticleCommentAdapter. Liking and commenting post to the server with
 * the same session and module IDs; a successful comment reloads the whole detail, while a like
 * updates only the count and icon. Images open in a full-screen dialog whose image view is the
 * target of the pinch-scale listener, and the from extra decides whether leaving also starts
 * HomeActivity.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.ArticleCommentAdapter;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.ArticleDetailResponse;
import com.app.eyepatient.responseModel.LikeResponse;
import com.app.eyepatient.responseModel.PostCommentResponse;
import com.app.eyepatient.utils.AnimationUtils;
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

/**
 * Acts as its own click listener; onClick below dispatches on the id of the tapped view.
 */
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llTitle,llSection,llComment;
    private FrameLayout llThumbNail;
    /**
     * Replaced with a new adapter on every successful detail load.
     */
    ArticleCommentAdapter commentAdapter;
    //view
    private ImageView imageViewThumb,imageViewPlay,imageViewLike,imageViewComment;
    private TextView textViewTitle,textViewDesc,textViewTitleToolbar,textViewLikeCount,textViewCount,txt1;
    WebView webView;
    RecyclerView recyclerList;
    View firstDivider,secondDivider;
    /**
     * Read from preferences in initView, defaulting to "0", and sent with every request this
     * screen makes.
     */
    String sessionId;
    /**
     * moduleId comes from the "moduleID" extra and is sent as articleID in like and comment
     * requests and forwarded to MoreActivity. sectionIndex is the loop cursor for building section
     * views and is reset to 1 before each build.
     */
    int moduleId,sectionIndex=1;
    /**
     * Holds the image view of the most recently opened image dialog; imageDisplay is the only
     * place that sets it, and ScaleListener applies its matrix to it.
     */
    ImageView dialogImage;
    private float mScaleFactor = 1.0f;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Reused for every scale step; onScale overwrites its contents each time.
     */
    private Matrix matrix = new Matrix();
    private int clickId=0;
    /**
     * Stays "0" unless the intent supplies another value; any other value makes the back routes
     * start HomeActivity before finishing.
     */
    private String from="0";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // All view binding and the first network request happen in initView.
        initView();
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        sessionId=Pref.getValue(activity, PrefKey.SessionID,"0");
        // If the intent has no extras, getExtras() returns null and the exception is caught here,
        // leaving moduleId at 0 and from at "0".
        try {
            moduleId=(getIntent().getExtras().getInt("moduleID"));
            Log.e("moduleID:","--"+moduleId);

            from=getIntent().getExtras().getString("from","0");
        }catch (Exception e){
            e.printStackTrace();
        }
        llThumbNail=findViewById(R.id.llThumbNail);
        llSection=findViewById(R.id.llSection);
        llComment=findViewById(R.id.llComment);
        textViewTitle=findViewById(R.id.textViewTitle);
        textViewLikeCount=findViewById(R.id.textViewLikeCount);
        textViewCount=findViewById(R.id.textViewCount);
        textViewDesc=findViewById(R.id.textViewDesc);
        webView=findViewById(R.id.webView);
        textViewTitleToolbar=findViewById(R.id.textViewTitleToolbar);
        recyclerList=findViewById(R.id.rvList);
        imageViewThumb=findViewById(R.id.imageViewThumb);
        imageViewPlay=findViewById(R.id.imageViewPlay);
        // The header play icon stays hidden until a response marks the first section as content
        // type 20.
        imageViewPlay.setVisibility(View.GONE);
        imageViewComment=findViewById(R.id.imageViewComment);
        imageViewLike=findViewById(R.id.imageViewLike);
        imageViewLike.setOnClickListener(this);
        imageViewComment.setOnClickListener(this);
        firstDivider=findViewById(R.id.view2);
        secondDivider=findViewById(R.id.view3);
        // Only this button, imageBack, imageViewLike and imageViewComment are given this activity
        // as their click listener.
        findViewById(R.id.buttonMore).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);

        // Draws the vertical_divider_test drawable between rows of the comment list.
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerList.getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(activity,R.drawable.vertical_divider_test));
        recyclerList.addItemDecoration(decoration);
        recyclerList.setNestedScrollingEnabled(false);
        llComment.setVisibility(View.GONE);
        // Created once; onTouchEvent feeds it every touch that reaches the activity.
        mScaleGestureDetector = new ScaleGestureDetector(this, new ArticleDetailActivity.ScaleListener());
        // With no network, only a toast is shown and the screen is never filled, since
        // callDetailAPI is the only source of content.
        if (InternetUtils.isNetworkConnected(ArticleDetailActivity.this.activity)) {
            callDetailAPI();
        }
        else {
            Toast.makeText(this.activity,activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog before enqueueing; both callbacks dismiss it. The response is read
     * on the main thread, so the views can be updated directly.
     */
    public void callDetailAPI(){
        progressUtils.showProgressDialog("Please wait...");
        Call<ArticleDetailResponse> call= ApiClient.getClient().getArticleViewRecord(sessionId,moduleId,true);
        call.enqueue(new Callback<ArticleDetailResponse>() {
            @Override
            public void onResponse(Call<ArticleDetailResponse> call, final Response<ArticleDetailResponse> response) {
                // On an unsuccessful response nothing but the progress dismissal runs. The body is
                // assumed to hold at least one section; element 0 feeds the toolbar title, header
                // title, thumbnail, description and media handling.
                if (response.isSuccessful()){
                    textViewTitleToolbar.setText(response.body().getArticleSectionList().get(0).getSectionTitle());
                    // Analytics runs inside its own try so a logging failure cannot stop the rest
                    // of the view from filling; the user name is built as first and last name,
                    // each "0" when not stored.
                    try {
                        MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_Article,
                                response.body().getArticleSectionList().get(0).getSectionTitle(),
                                "View",
                                Pref.getValue(activity, PrefKey.SessionID, "0"),
                                Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    textViewTitle.setText(response.body().getArticleSectionList().get(0).getSectionTitle());
                    textViewLikeCount.setText(String.valueOf(response.body().getLikeCount()));
                    textViewCount.setText(String.valueOf(response.body().getViewCount()));
                    // White icon means liked, gray means not liked; callPostLikeAPI uses the same
                    // mapping.
                    if(response.body().isLikeStatus()){
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_white);
                    }else {
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_gray);
                    }

                    // TextUtils.isEmpty is true for both null and "", so either hides the whole
                    // thumbnail frame.
                    if(TextUtils.isEmpty(response.body().getArticleSectionList().get(0).getImageURL())){
                        llThumbNail.setVisibility(View.GONE);
                    }else {
                        llThumbNail.setVisibility(View.VISIBLE);
                        // The NO_CACHE policies make Picasso skip its memory and disk cache
                        // lookups, so the image is fetched again on each load; the placeholder
                        // also serves as the error image.
                        Picasso.with(activity).load(response.body().getArticleSectionList().get(0).getImageURL()).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image)
                                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageViewThumb);
                    }
                    // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24
                    // (N); older devices use the single-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        textViewDesc.setText(Html.fromHtml(response.body().getArticleSectionList().get(0).getDisplayTextHTML(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        textViewDesc.setText(Html.fromHtml(response.body().getArticleSectionList().get(0).getDisplayTextHTML()));
                    }
                    // The same HTML is also loaded into the web view with an empty base URL, so
                    // the description is rendered both as styled text and as a web page.
                    webView.loadDataWithBaseURL("",response.body().getArticleSectionList().get(0).getDisplayTextHTML(), "text/html", "UTF-8", "");

                    // For content type 30, tapping the description opens the section's external
                    // URL in WebviewActivity with from set to "2".
                    if(response.body().getArticleSectionList().get(0).getContentTypeID()==30){
                        textViewDesc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent=new Intent(activity, WebviewActivity.class);
                                intent.putExtra("from","2");
                                intent.putExtra("url",response.body().getArticleSectionList().get(0).getExternalURL());
                                startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        });
                    }
                    // For type 20 the thumbnail image gets no listener of its own, leaving taps to
                    // the frame's listener below. Other types attach a listener that opens the
                    // image full-screen via imageDisplay.
                    if(response.body().getArticleSectionList().get(0).getContentTypeID()==20){
                        imageViewPlay.setVisibility(View.VISIBLE);
                    }else {
                        imageViewPlay.setVisibility(View.GONE);
                        imageViewThumb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imageDisplay(response.body().getArticleSectionList().get(0).getImageURL());
                            }
                        });
                    }
                    // The frame routes by content type: 20 opens YouTubeActivityTemp with the
                    // video URL, 30 opens WebviewActivity with the external URL, and any other
                    // type does nothing.
                    llThumbNail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(response.body().getArticleSectionList().get(0).getContentTypeID()==20){
                                imageViewPlay.setVisibility(View.VISIBLE);
                                Intent intent=new Intent(activity, YouTubeActivityTemp.class);
                                intent.putExtra("youtube_url",response.body().getArticleSectionList().get(0).getVideoURL());

                                startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }else if(response.body().getArticleSectionList().get(0).getContentTypeID()==30){
                                imageViewPlay.setVisibility(View.GONE);
                                Intent intent=new Intent(activity, WebviewActivity.class);
                                intent.putExtra("from","2");
                                intent.putExtra("url",response.body().getArticleSectionList().get(0).getExternalURL());
                                startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        }
                    });

                    llSection.removeAllViews();
                    // Starts at 1 because element 0 was used for the header; a list of 4 sections
                    // builds 3 views, for indices 1, 2 and 3, and an empty tail builds none.
                    sectionIndex=1;
                    while (sectionIndex<response.body().getArticleSectionList().size()){
                        // Inflated with a null root, so the layout parameters are supplied when
                        // the view is added to llSection.
                        LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View sectionView = li.inflate(R.layout.custom_view_article, null);
                        final TextView title=sectionView.findViewById(R.id.txt1);
                        // These locals shadow the fields of the same names; inside the loop they
                        // refer to the views of the inflated section, not the header.
                        final TextView textViewDesc=sectionView.findViewById(R.id.textViewDesc_2);
                        final ImageView imageViewThumb=sectionView.findViewById(R.id.imageViewThumb_2);
                        final ImageView imageViewPlay=sectionView.findViewById(R.id.imageViewPlay2);
                        final LinearLayout layout = sectionView.findViewById(R.id.ll_1);
                        // Each section starts expanded with an up arrow. The title tap checks
                        // whether ll_1 is VISIBLE to decide between collapsing (down arrow) and
                        // expanding (up arrow).
                        AnimationUtils.expand(layout);
                        title.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_keyboard_arrow_up, 0);

                        title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (layout.getVisibility() == View.VISIBLE) {
                                    AnimationUtils.collapse(layout);
                                    title.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_keyboard_arrow_down, 0);
                                } else {
                                    AnimationUtils.expand(layout);
                                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up, 0);
                                }
                            }
                        });

                        // Only the play icon depends on the type here; the tap routing for this
                        // section is set on sectionView below.
                        if(response.body().getArticleSectionList().get(sectionIndex).getContentTypeID()==20){
                            imageViewPlay.setVisibility(View.VISIBLE);
                        }else {
                            imageViewPlay.setVisibility(View.GONE);
                        }
                        // Captures the current index because the field keeps changing; a view
                        // built when sectionIndex is 2 keeps i at 2 after the loop has moved
                        // sectionIndex to the list size, so each listener reads its own section.
                        final int i=sectionIndex;
                        sectionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogM.e("i position:"+i);
                                // Same routing as the header frame: type 20 opens the video, type
                                // 30 the external URL, other types do nothing.
                                if(response.body().getArticleSectionList().get(i).getContentTypeID()==20){
                                    Intent intent=new Intent(activity, YouTubeActivityTemp.class);
                                    intent.putExtra("youtube_url",response.body().getArticleSectionList().get(i).getVideoURL());
                                    startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }else if(response.body().getArticleSectionList().get(i).getContentTypeID()==30){
                                    Intent intent=new Intent(activity, WebviewActivity.class);
                                    intent.putExtra("from","2");
                                    intent.putExtra("url",response.body().getArticleSectionList().get(i).getExternalURL());
                                    startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            }
                        });
                        title.setText(response.body().getArticleSectionList().get(sectionIndex).getSectionName());
                        // With an empty or null image URL nothing is loaded and the thumbnail
                        // keeps the visibility set in the layout.
                        if(!TextUtils.isEmpty(response.body().getArticleSectionList().get(sectionIndex).getImageURL())) {
                            imageViewThumb.setVisibility(View.VISIBLE);
                            Picasso.with(activity).load(response.body().getArticleSectionList().get(sectionIndex).getImageURL()).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageViewThumb);
                        }
                        // Non-video sections open the image full-screen on a thumbnail tap; video
                        // sections leave the thumbnail without a listener of its own.
                        if(response.body().getArticleSectionList().get(sectionIndex).getContentTypeID()!=20) {
                            imageViewThumb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    imageDisplay(response.body().getArticleSectionList().get(i).getImageURL());
                                }
                            });
                        }
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            textViewDesc.setText(Html.fromHtml(response.body().getArticleSectionList().get(sectionIndex).getDisplayTextHTML(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            textViewDesc.setText(Html.fromHtml(response.body().getArticleSectionList().get(sectionIndex).getDisplayTextHTML()));
                        }
                        // Appending places each new section below the earlier ones, so
                        // sections 1, 2, 3 appear on screen in that order.
                        llSection.addView(sectionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        sectionIndex++;
                    }
                    // A fresh layout manager and adapter are set on each load, built from the
                    // comment list in the same response.
                    recyclerList.setLayoutManager(new LinearLayoutManager(activity));
                    commentAdapter=new ArticleCommentAdapter(activity,activity,response.body().getPostCommentList());
                    recyclerList.setAdapter(commentAdapter);
                }
                // Runs after both the successful and unsuccessful branches, so the dialog shown in
                // callDetailAPI is always dismissed.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ArticleDetailResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr"+t.toString());
            }
        });
    }

    /**
     * Sends session ID, article ID and the comment text as a field map. Any non-empty error
     * message from the server is shown as a toast, and a successful response reloads the article
     * so the comment list is rebuilt from the server.
     */
    public void  callPostCommentAPI(String comment){
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appSessionId", sessionId);
        hashMap.put("articleID", String.valueOf(moduleId));
        hashMap.put("comment", comment);
        Call<PostCommentResponse> call = ApiClient.getClient().postArticleComment(hashMap);
        call.enqueue(new Callback<PostCommentResponse>() {

            @Override
            public void onResponse(Call<PostCommentResponse> call, Response<PostCommentResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:true");
                if (response.body()!=null && !TextUtils.isEmpty(response.body().getErrorMessage())){
                    Toast.makeText(activity,response.body().getErrorMessage(),Toast.LENGTH_SHORT).show();
                }
                if (response.isSuccessful()){
                    // callDetailAPI shows its own progress dialog; the one for this request has
                    // already been dismissed above.
                    callDetailAPI();
                }
            }

            @Override
            public void onFailure(Call<PostCommentResponse> call, Throwable t) {
                LogM.e("errrrrrr"+t.toString());
                progressUtils.dismissProgressDialog();
            }
        });

    }
    /**
     * No like or unlike flag is sent; the server decides the new state and returns it with the
     * resulting count, and both are applied as returned.
     */
    public void  callPostLikeAPI(){
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appSessionId", sessionId);
        hashMap.put("articleID", String.valueOf(moduleId));
        Call<LikeResponse> call = ApiClient.getClient().updateArticleLikeCount(hashMap);
        call.enqueue(new Callback<LikeResponse>() {
            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:true");
                if (response.isSuccessful()){
                    // Both branches set the same count; only the icon differs, white for liked and
                    // gray for not liked.
                    if(response.body().isLikeStatus()){
                        textViewLikeCount.setText(String.valueOf(response.body().getLikeCount()));
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_white);
                    }else {
                        textViewLikeCount.setText(String.valueOf(response.body().getLikeCount()));
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_gray);
                    }
                }
            }

            @Override
            public void onFailure(Call<LikeResponse> call, Throwable t) {
                LogM.e("errrrrrr"+t.toString());
                progressUtils.dismissProgressDialog();
            }
        });

    }
    /**
     * Opens the image in a full-screen dialog and stores its image view in dialogImage, so later
     * pinch gestures scale the most recently opened image. An empty or null URL shows the dialog
     * without loading anything; a failed load shows the launcher icon instead of the placeholder.
     */
    public void imageDisplay(String imageURL) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image);
        dialogImage = (ImageView) dialog.findViewById(R.id.imageView);
        ((ImageView) dialog.findViewById(R.id.imageClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if(!TextUtils.isEmpty(imageURL)) {
            Picasso.with(activity).load(imageURL).placeholder(R.drawable.placeholder_image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).error(R.mipmap.ic_launcher).into(dialogImage);
        }
        dialog.show();
    }

    /**
     * When from is not "0", HomeActivity is started before this screen finishes; either way the
     * reverse slide animation is used.
     */
    @Override
    public void onBackPressed() {
        if(!from.equals("0")) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // textViewBack and the toolbar home item follow the same from-based route as the back
        // button, while imageBack always just finishes.
        switch (view.getId()){
            case R.id.textViewBack:
                if(!from.equals("0")) {
                    startActivity(new Intent(this, HomeActivity.class));
                }
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.buttonMore:
                Intent intent=new Intent(activity, MoreActivity.class);
                // MoreActivity receives the article ID under the same "moduleID" key this screen
                // was opened with.
                intent.putExtra("moduleID", moduleId);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.imageViewComment:
                // The comment dialog opens only while online; its send button checks the
                // connection again before posting.
                if (InternetUtils.isNetworkConnected(ArticleDetailActivity.this.activity)) {
                    postComment();
                }
                else {
                    Toast.makeText(this.activity,activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imageViewLike:
                // Each tap sends one like request; the response decides the displayed state.
                if (InternetUtils.isNetworkConnected(ArticleDetailActivity.this.activity)) {
                    callPostLikeAPI();
                }
                else {
                    Toast.makeText(this.activity,activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The null check guards item before reading its id; other menu items go to the superclass.
        if (item != null && item.getItemId()==android.R.id.home) {
            if(!from.equals("0")) {
                startActivity(new Intent(this, HomeActivity.class));
            }
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Always returns true, so the activity consumes every touch that reaches it after passing it
     * to the scale detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        mScaleGestureDetector.onTouchEvent(motionEvent);
        return true;
    }
    /**
     * Pinch listener that scales the image in the open image dialog through the shared matrix.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // each step's factor is multiplied into the running scale, clamped to [0.1, 5]
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor * scaleGestureDetector.getScaleFactor(), 5.0f));

            // setScale resets the matrix to the accumulated scale; two steps of 1.1 give 1.21.
            matrix.setScale(mScaleFactor, mScaleFactor);
            if (dialogImage != null) {
                dialogImage.setImageMatrix(matrix);
            }

            return true;
        }
    }
    /**
     * Shows a small comment dialog. Empty text produces a toast and keeps the dialog open; when
     * offline, the dialog also stays open with the text kept. Only when online is the dialog
     * dismissed and the text posted through callPostCommentAPI.
     */
    public void postComment(){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_post_comment);
        final EditText editText=(EditText)dialog.findViewById(R.id.edtTextComment);
        TextView textView=dialog.findViewById(R.id.tvSend);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(activity,"Please add comment!",Toast.LENGTH_SHORT).show();
                }else {
                    if (InternetUtils.isNetworkConnected(ArticleDetailActivity.this.activity)) {
                        dialog.dismiss();
                        callPostCommentAPI(editText.getText().toString());
                    } else {
                        Toast.makeText(activity,activity.getResources().getString(R.string.offline_messagee),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();
    }
}
