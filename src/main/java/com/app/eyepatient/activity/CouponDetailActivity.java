/*
 * Shows one coupon as an article-style detail screen and lets the user like it, comment on it and
 * open its images, video or external page. initView binds the views and, when online, calls
 * callDetailAPI, whose callback fills the header from the first element of the section list,
 * inflates a collapsible row for each further section and loads the comment list. The like and
 * comment calls post to the server with the same sessionId and moduleId; a posted comment reloads
 * the whole detail, while a like only updates the count and icon. imageDisplay opens a full-screen
 * image dialog whose ImageView the pinch-scale listener resizes.
 */
package com.app.eyepatient.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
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
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.ArticleCommentAdapter;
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
 * Every click listener set with `this` in initView is routed through onClick below by view id.
 */
public class CouponDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fed by onTouchEvent and reports to ScaleListener, which scales the image in the dialog
     * opened by imageDisplay.
     */
    private ScaleGestureDetector mScaleGestureDetector;
    private float mScaleFactor = 1.0f;
    /**
     * Shared by all scale events and reset by each setScale call, so it holds only the scale
     * from mScaleFactor, which builds up across scale events.
     */
    private Matrix matrix = new Matrix();
    private LinearLayout llSection, llTitle;
    RecyclerView recyclerViewList;
    private TextView textViewTitle, textViewLikeCount, textViewCount, textViewDesc, textViewTitleToolbar, txt1;
    private ImageView imageViewThumb, imageViewComment, imageViewLike, imageViewPlay;
    WebView descWebView;
    View firstDivider, secondDivider;
    private FrameLayout llThumbNail;
    /**
     * Read from preferences with "0" as the default and sent as appSessionId in every request.
     */
    String sessionId;
    /**
     * Article id from the intent extra "moduleID"; it keys the detail request and is sent as
     * articleID with likes and comments.
     */
    int moduleId;
    ArticleCommentAdapter commentAdapter;
    /**
     * Kept from the first section of the last detail response so the "Coupon Detail" button can
     * open it in WebviewActivity.
     */
    private String extrenalUrl;
    private int clickId = 0;
    /**
     * Set each time imageDisplay builds a dialog; ScaleListener writes its matrix to whichever
     * dialog image was built last.
     */
    ImageView dialogImageView;
    /**
     * Also used as the section loop counter in callDetailAPI, so after a load it equals the
     * section count.
     */
    int i = 1;
    /**
     * Any value other than "0" makes the back paths start HomeActivity before this screen
     * finishes.
     */
    private String from = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        initView();
    }

    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        // If the intent has no extras, the exception is caught, moduleId keeps 0 and from keeps
        // "0", and the screen still builds.
        try {
            moduleId = getIntent().getExtras().getInt("moduleID");
            from = getIntent().getExtras().getString("from", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        llThumbNail = findViewById(R.id.llThumbNail);
        llSection = findViewById(R.id.llSection);
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewLikeCount = findViewById(R.id.textViewLikeCount);
        textViewCount = findViewById(R.id.textViewCount);
        textViewDesc = findViewById(R.id.textViewDesc);
        descWebView = findViewById(R.id.webView);
        textViewTitleToolbar = findViewById(R.id.textViewTitleToolbar);
        recyclerViewList = findViewById(R.id.rvList);
        imageViewThumb = findViewById(R.id.imageViewThumb);
        imageViewPlay = findViewById(R.id.imageViewPlay);
        // Hidden until the detail response shows whether the first section gets a play icon.
        imageViewPlay.setVisibility(View.GONE);
        imageViewComment = findViewById(R.id.imageViewComment);
        imageViewLike = findViewById(R.id.imageViewLike);
        imageViewLike.setOnClickListener(this);
        imageViewComment.setOnClickListener(this);
        firstDivider = findViewById(R.id.view2);
        secondDivider = findViewById(R.id.view3);
        Button buttonMore = findViewById(R.id.buttonMore);
        buttonMore.setOnClickListener(this);
        // The shared article layout is reused here, so the button is relabelled for coupons.
        buttonMore.setText("Coupon Detail");
        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerViewList.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        recyclerViewList.addItemDecoration(dividerItemDecoration);
        // Nested scrolling is turned off so the comment list scrolls with the enclosing page
        // rather than on its own.
        recyclerViewList.setNestedScrollingEnabled(false);
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());

        // With no connection the detail call is skipped and only a toast appears, so the views
        // keep their layout defaults.
        if (InternetUtils.isNetworkConnected(activity)) {
            callDetailAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The per-event factor is multiplied into mScaleFactor, and the result is clamped to
            // between 0.1 and 5.0 and applied as an absolute scale.
            float scale = Math.max(0.1f,
                    Math.min(mScaleFactor * detector.getScaleFactor(), 5.0f));
            mScaleFactor = scale;
            matrix.setScale(scale, scale);
            if (dialogImageView != null) {
                dialogImageView.setImageMatrix(matrix);
            }
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch the activity gets goes to the scale detector and is reported as consumed.
        mScaleGestureDetector.onTouchEvent(ev);
        return true;
    }

    /**
     * Shows a progress dialog and requests the article detail; the dialog is dismissed on failure
     * and after any response, successful or not.
     */
    public void callDetailAPI() {
        progressUtils.showProgressDialog("Please wait...");
        // The true argument is passed with every detail request; its meaning is set by the API
        // interface.
        ApiClient.getClient().getArticleViewRecord(sessionId, moduleId, true).enqueue(new Callback<ArticleDetailResponse>() {

            @Override
            public void onFailure(Call<ArticleDetailResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<ArticleDetailResponse> call, final Response<ArticleDetailResponse> response) {
                // Only successful responses update the views; any other status just closes the
                // progress dialog.
                if (response.isSuccessful()) {
                    // The first element of the section list supplies the toolbar title, the main
                    // title, the thumbnail, the description and the external URL; the others
                    // become extra rows below.
                    textViewTitleToolbar.setText(response.body().getArticleSectionList().get(0).getSectionTitle());
                    textViewTitle.setText(response.body().getArticleSectionList().get(0).getSectionTitle());
                    textViewLikeCount.setText(String.valueOf(response.body().getLikeCount()));
                    textViewCount.setText(String.valueOf(response.body().getViewCount()));
                    // The white or gray like icon mirrors the server's like status for this
                    // session.
                    if (response.body().isLikeStatus()) {
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_white);
                    } else {
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_gray);
                    }

                    (!TextUtils.isEmpty(response.body().getArticleSectionList().get(0).getImageURL()) ? Picasso.with(activity).load(response.body().getArticleSectionList().get(0).getImageURL()).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE) : Picasso.with(activity).load("http").placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)).into(imageViewThumb);
                    // Html.fromHtml with a mode flag exists only from API 24, so older devices use
                    // the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        textViewDesc.setText(Html.fromHtml(response.body().getArticleSectionList().get(0).getDisplayTextHTML(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        textViewDesc.setText(Html.fromHtml(response.body().getArticleSectionList().get(0).getDisplayTextHTML()));
                    }
                    // The same HTML also goes to the WebView, with empty base and history URLs.
                    descWebView.loadDataWithBaseURL("", response.body().getArticleSectionList().get(0).getDisplayTextHTML(), "text/html", "UTF-8", "");
                    // For content type 30 a tap on the description opens the first section's
                    // external URL in WebviewActivity with from set to "2".
                    if (response.body().getArticleSectionList().get(0).getContentTypeID() == 30) {
                        textViewDesc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, WebviewActivity.class);
                                intent.putExtra("from", "2");
                                intent.putExtra("url", response.body().getArticleSectionList().get(0).getExternalURL());
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        });
                    }
                    // Type 20 shows the play overlay and leaves the thumbnail without its own
                    // listener; any other type hides the overlay and opens the image in the zoom
                    // dialog.
                    if (response.body().getArticleSectionList().get(0).getContentTypeID() == 20) {
                        imageViewPlay.setVisibility(View.VISIBLE);
                    } else {
                        imageViewPlay.setVisibility(View.GONE);
                        imageViewThumb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                imageDisplay(response.body().getArticleSectionList().get(0).getImageURL());
                            }
                        });
                    }
                    extrenalUrl = response.body().getArticleSectionList().get(0).getExternalURL();

                    // Taps on the thumbnail frame start YouTubeActivityTemp with the video URL for
                    // type 20, or WebviewActivity with the external URL for type 30; other types
                    // do nothing here.
                    llThumbNail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (response.body().getArticleSectionList().get(0).getContentTypeID() == 20) {
                                imageViewPlay.setVisibility(View.VISIBLE);
                                Intent i = new Intent(activity, YouTubeActivityTemp.class);
                                i.putExtra("youtube_url", response.body().getArticleSectionList().get(0).getVideoURL());
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } else if (response.body().getArticleSectionList().get(0).getContentTypeID() == 30) {
                                imageViewPlay.setVisibility(View.GONE);
                                Intent intent = new Intent(activity, WebviewActivity.class);
                                intent.putExtra("from", "2");
                                intent.putExtra("url", response.body().getArticleSectionList().get(0).getExternalURL());
                                startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        }
                    });
                    // Starts at 1 because element 0 was already shown in the header; with a single
                    // section no rows are added.
                    llSection.removeViews(0, i - 1);
                    for (i = 1; i < response.body().getArticleSectionList().size(); i++) {
                        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Each row comes from a fresh inflation of custom_view_article, so every
                        // section gets its own views and listeners.
                        final View addView = inflater.inflate(R.layout.custom_view_article, null);
                        final TextView sectionTitle = addView.findViewById(R.id.txt1);
                        TextView textViewDesc2 = addView.findViewById(R.id.textViewDesc_2);
                        ImageView imageViewThum2 = addView.findViewById(R.id.imageViewThumb_2);
                        ImageView imageViewPlay2 = addView.findViewById(R.id.imageViewPlay2);
                        final LinearLayout ll_1 = addView.findViewById(R.id.ll_1);
                        // The title toggles its row's body: a visible body collapses with a down
                        // arrow, a hidden one expands with an up arrow.
                        sectionTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ll_1.getVisibility() == View.VISIBLE) {
                                    AnimationUtils.collapse(ll_1);
                                    sectionTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down, 0);
                                } else {
                                    AnimationUtils.expand(ll_1);
                                    sectionTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up, 0);
                                }

                            }
                        });
                        if (response.body().getArticleSectionList().get(i).getContentTypeID() == 20) {
                            imageViewPlay2.setVisibility(View.VISIBLE);
                        } else {
                            imageViewPlay2.setVisibility(View.GONE);
                        }
                        // The listeners run after the loop has moved on, so they capture this copy
                        // and not the shared field i.
                        final int index = i;
                        addView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogM.e("i position:" + index);
                                if (response.body().getArticleSectionList().get(index).getContentTypeID() == 20) {
                                    Intent i = new Intent(activity, YouTubeActivityTemp.class);
                                    i.putExtra("youtube_url", response.body().getArticleSectionList().get(index).getVideoURL());
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                } else if (response.body().getArticleSectionList().get(index).getContentTypeID() == 30) {
                                    Intent intent = new Intent(activity, WebviewActivity.class);
                                    intent.putExtra("from", "2");
                                    intent.putExtra("url", response.body().getArticleSectionList().get(index).getExternalURL());
                                    startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            }
                        });
                        sectionTitle.setText(response.body().getArticleSectionList().get(i).getSectionName());
                        if (!TextUtils.isEmpty(response.body().getArticleSectionList().get(i).getImageURL())) {
                            Picasso.with(activity).load(response.body().getArticleSectionList().get(i).getImageURL()).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageViewThum2);
                        }
                        // Only rows whose type is not 20 open their image in the zoom dialog when
                        // tapped.
                        if (response.body().getArticleSectionList().get(i).getContentTypeID() != 20) {
                            imageViewThum2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    imageDisplay(response.body().getArticleSectionList().get(index).getImageURL());
                                }
                            });
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            textViewDesc2.setText(Html.fromHtml(response.body().getArticleSectionList().get(i).getDisplayTextHTML(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            textViewDesc2.setText(Html.fromHtml(response.body().getArticleSectionList().get(i).getDisplayTextHTML()));
                        }
                        // Each row is inserted after the rows already added, so sections 1, 2
                        // and 3 are shown in that order at the top of llSection.
                        llSection.addView(addView, i - 1, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    recyclerViewList.setLayoutManager(new LinearLayoutManager(activity));
                    // Comments come from the same detail response, so each reload rebuilds the
                    // adapter with the full list.
                    commentAdapter = new ArticleCommentAdapter(activity, activity, response.body().getPostCommentList());
                    recyclerViewList.setAdapter(commentAdapter);
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Posts the typed text as a comment for this article and session; on success the detail is
     * requested again so the new comment appears.
     */
    public void callPostCommentAPI(String message) {
        progressUtils.showProgressDialog("Please wait...");
        // The map keys appSessionId, articleID and comment are the field names sent with the
        // request.
        HashMap<String, String> map = new HashMap<>();
        map.put("appSessionId", sessionId);
        map.put("articleID", String.valueOf(moduleId));
        map.put("comment", message);
        ApiClient.getClient().postArticleComment(map).enqueue(new Callback<PostCommentResponse>() {
            @Override
            public void onResponse(Call<PostCommentResponse> call, Response<PostCommentResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:true");
                if (response.isSuccessful()) {
                    // The progress dialog is already dismissed here, and callDetailAPI shows its
                    // own.
                    callDetailAPI();
                }
            }

            @Override
            public void onFailure(Call<PostCommentResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }

    //LIKE POST API
    public void callPostLikeAPI() {
        // Toggles the like for this article and session; the server's reply sets both the count
        // and the icon.
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> map = new HashMap<>();
        map.put("appSessionId", sessionId);
        map.put("articleID", String.valueOf(moduleId));
        ApiClient.getClient().updateArticleLikeCount(map).enqueue(new Callback<LikeResponse>() {
            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:true");
                if (response.isSuccessful()) {
                    // Both branches write the returned count; they differ only in which icon is
                    // shown.
                    if (response.body().isLikeStatus()) {
                        textViewLikeCount.setText(String.valueOf(response.body().getLikeCount()));
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_white);
                    } else {
                        textViewLikeCount.setText(String.valueOf(response.body().getLikeCount()));
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_gray);
                    }

                }
            }

            @Override
            public void onFailure(Call<LikeResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }


    /**
     * Builds a new full-screen dialog on each call, so repeated taps open separate dialogs, each
     * with its own close button.
     */
    public void imageDisplay(String streamUrl) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image);
        // Stored in the field so pinch gestures from onTouchEvent can scale this image.
        dialogImageView = (ImageView) dialog.findViewById(R.id.imageView);
        ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.imageClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // With an empty URL nothing is loaded and the dialog opens with the layout's default
        // image; a failed load shows the launcher icon instead.
        if (!TextUtils.isEmpty(streamUrl)) {
            Picasso.with(activity).load(streamUrl).placeholder(R.drawable.placeholder_image).memoryPolicy(MemoryPolicy.NO_CACHE).
                    networkPolicy(NetworkPolicy.NO_CACHE).error(R.mipmap.ic_launcher).into(dialogImageView);
        }

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mirrors the home and textViewBack paths: a non-"0" from value first starts HomeActivity.
        if (!from.equals("0")) {
            Intent i = new Intent(this, HomeActivity.class);
            startActivity(i);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow always just finishes, whatever the from value.
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.textViewBack:
                if (!from.equals("0")) {
                    Intent i = new Intent(this, HomeActivity.class);
                    startActivity(i);
                }
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            // Opens extrenalUrl, which stays null until a detail response has set it.
            case R.id.buttonMore:
                Intent intent = new Intent(activity, WebviewActivity.class);
                intent.putExtra("from", "2");
                intent.putExtra("url", extrenalUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            // Likes and comments check the connection first and show the offline toast instead of
            // calling the server.
            case R.id.imageViewLike:
                if (InternetUtils.isNetworkConnected(activity)) {
                    callPostLikeAPI();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imageViewComment:
                if (InternetUtils.isNetworkConnected(activity)) {
                    postComment();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item leaves id at 0, so it goes to the default branch and the superclass handles
        // it.
        int id = 0;
        if (item != null) {
            id = item.getItemId();
        }

        switch (id) {
            case android.R.id.home:
                if (!from.equals("0")) {
                    Intent i = new Intent(this, HomeActivity.class);
                    startActivity(i);
                }
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Shows a small dialog for the comment; Send closes it and, when online, posts the text as
     * typed, including an empty string.
     */
    public void postComment() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_post_comment);
        final EditText commentEditText = dialog.findViewById(R.id.edtTextComment);
        TextView send = dialog.findViewById(R.id.tvSend);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the connection check, so an offline send loses the
                // typed text and leaves only the toast.
                dialog.dismiss();
                if (InternetUtils.isNetworkConnected(activity)) {
                    callPostCommentAPI(commentEditText.getText().toString());
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }
}
