/*
 * Shows one article's sections, like and view counts, and comment list, and lets the user like the
 * article, post a comment, open a section's video or web page, and zoom a section image in a
 * fullscreen dialog. onCreate calls initView, which reads the session id and module id, binds
 * views and starts callDetailAPI. callDetailAPI fills the screen from the server reply and
 * attaches click handlers chosen by each section's content type. A like updates the count and icon
 * in place. A posted comment triggers callDetailAPI again, which rebuilds the screen and comment
 * adapter. All requests share the sessionId and moduleId fields, which are set once in initView.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * The activity registers itself as the click handler for the More, back, like and comment views,
 * so onClick dispatches on the view id.
 */
public class ArticleDetailActivityTemp extends BaseActivity implements View.OnClickListener {

    /**
     * txt1 and txt2 are the headers for the second and third sections, and each toggles its
     * collapsible body (ll_1, ll_2). The _2 and _3 suffixes mark the views for the second and
     * third list entries.
     */
    private TextView textViewTitle, textViewDesc, textViewDesc_2, textViewDesc_3, textViewTitleToolbar,
            textViewLikeCount, textViewCount, textViewTitle_2, textViewTitle_3, txt1, txt2;
    private FrameLayout llThumbNail;
    private ImageView imageViewThumb, imageViewLike, imageViewPlay,
            imageViewThumb_2, imageViewThumb_3, imageViewComment;
    private LinearLayout ll2, ll3, ll_1, ll_2, llTitle;
    /**
     * The comment list is built in callDetailAPI, which replaces the adapter on every reload.
     */
    RecyclerView recyclerView;
    ArticleCommentAdapter commentAdapter;
    View dividerViewFirst, dividerViewSecond;

    /**
     * Assigned only in imageDisplay and replaced each time a new image dialog opens; the scale
     * listener draws into whichever dialog image was assigned last.
     */
    ImageView dialogImageView;
    /**
     * Article id read from the "moduleID" extra. It is sent as "articleID" to the detail, like and
     * comment APIs and passed on to MoreActivity. It stays 0 if the extra can't be read.
     */
    int moduleId;
    /**
     * Read from preferences in initView, with "0" used when no session is stored.
     */
    String sessionId;
    /**
     * Created in initView and fed from onTouchEvent, so pinch events reach ScaleListener only
     * after initView has run.
     */
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * ScaleListener multiplies each step's factor into this field and clamps the running total.
     */
    private float mScaleFactor = 1.0f;
    /**
     * One matrix instance is reused for every gesture. setScale replaces its contents rather than
     * multiplying onto them.
     */
    private Matrix matrix = new Matrix();

    /**
     * Runs the default back handling, then finish(), then the reverse slide transition so leaving
     * looks the same as the back buttons.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * imageViewLike and imageViewComment are wired in initView, and buttonMore and imageBack are
     * wired there by id. Any other id falls through without action.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Opening MoreActivity forwards the current moduleId under the same "moduleID" key this
        // activity reads, and plays the forward slide.
        switch (v.getId()) {
            case R.id.buttonMore:
                Intent in = new Intent(activity, MoreActivity.class);
                in.putExtra("moduleID", moduleId);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // Both back views share one branch that closes the activity with the reverse slide,
            // the same as onBackPressed and the toolbar home item.
            case R.id.imageBack:
            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageViewLike:
                callPostLikeAPI();
                break;
            case R.id.imageViewComment:
                postComment();
                break;
        }
    }

    /**
     * initView must run after setContentView, because every findViewById in it looks up the
     * article detail layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        initView();
    }

    /**
     * Turns pinch gestures into an absolute scale on the fullscreen dialog image opened by
     * imageDisplay.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The detector's factor for this step is multiplied into the running scale, which is
            // clamped to between 0.1 and 5.0.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));
            // setScale overwrites the matrix with the accumulated scale from all steps so far.
            matrix.setScale(mScaleFactor, mScaleFactor);
            if (dialogImageView != null) {
                dialogImageView.setImageMatrix(matrix);
            }
            return true;
        }
    }

    /**
     * Every touch the activity receives goes to the scale detector, and returning true reports the
     * event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector reports onScale callbacks to ScaleListener while a two-finger gesture is in
        // progress.
        mScaleGestureDetector.onTouchEvent(ev);
        return true;
    }

    /**
     * Reads the ids needed by the API calls, binds views, wires the collapsible headers and the
     * comment list, then starts the first detail load. That load is the last step, so every view
     * it fills is already bound.
     */
    private void initView() {
        // Stays "0" when no session has been stored. All three API calls send this value as the
        // session id.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        // A missing extras bundle throws here. The catch logs it and leaves moduleId at its
        // default of 0, so the detail request still goes out.
        try {
            moduleId = getIntent().getExtras().getInt("moduleID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        llThumbNail = findViewById(R.id.llThumbNail);
        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewLikeCount = findViewById(R.id.textViewLikeCount);
        textViewCount = findViewById(R.id.textViewCount);
        textViewDesc = findViewById(R.id.textViewDesc);
        textViewDesc_3 = findViewById(R.id.textViewDesc_3);
        textViewDesc_2 = findViewById(R.id.textViewDesc_2);
        textViewTitle_2 = findViewById(R.id.textViewTitle_2);
        textViewTitle_3 = findViewById(R.id.textViewTitle_3);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        textViewTitleToolbar = findViewById(R.id.textViewTitleToolbar);
        recyclerView = findViewById(R.id.rvList);
        imageViewThumb = findViewById(R.id.imageViewThumb);
        imageViewPlay = findViewById(R.id.imageViewPlay);
        // The play overlay starts hidden. callDetailAPI shows it only when the first section's
        // content type is 20.
        imageViewPlay.setVisibility(View.GONE);
        imageViewThumb_2 = findViewById(R.id.imageViewThumb_2);
        imageViewThumb_3 = findViewById(R.id.imageViewThumb_3);
        imageViewComment = findViewById(R.id.imageViewComment);

        imageViewLike = findViewById(R.id.imageViewLike);
        imageViewLike.setOnClickListener(this);
        imageViewComment.setOnClickListener(this);
        dividerViewFirst = findViewById(R.id.view2);
        dividerViewSecond = findViewById(R.id.view3);

        // textViewBack has a case in onClick but is not given a listener here. Only imageBack
        // reaches that branch.
        findViewById(R.id.buttonMore).setOnClickListener(this);
        findViewById(R.id.imageBack).setOnClickListener(this);

        // Each header checks its body's current visibility to decide which way to animate, then
        // swaps the arrow drawable to match: down after collapsing, up after expanding.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VISIBLE means the body is open, so a tap collapses it; any other state expands
                // it.
                if (ll_1.getVisibility() == View.VISIBLE) {
                    AnimationUtils.collapse(ll_1);
                    txt1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down, 0);
                } else {
                    AnimationUtils.expand(ll_1);
                    txt1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up, 0);
                }
            }
        });
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_2.getVisibility() == View.VISIBLE) {
                    AnimationUtils.collapse(ll_2);
                    txt2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down, 0);
                } else {
                    AnimationUtils.expand(ll_2);
                    txt2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up, 0);
                }
            }
        });


        // Uses a custom drawable instead of the default divider between vertical comment rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                DividerItemDecoration.VERTICAL
        );

        // Set the divider drawable
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test)
        );
        // Add the item decoration to recycler view
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Nested scrolling is turned off so the comment list scrolls with the rest of the page
        // rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // The detector takes this activity as its context and sends scale callbacks to a new
        // ScaleListener.
        mScaleGestureDetector = new ScaleGestureDetector(this, new ArticleDetailActivityTemp.ScaleListener());
        // This is the first load; callPostCommentAPI calls it again after a successful post.
        callDetailAPI();
    }

    /**
     * Shows the progress dialog, requests the article record for sessionId and moduleId, and fills
     * the screen on a successful reply. The dialog is dismissed on success, on an unsuccessful
     * HTTP status and on failure alike.
     */
    public void callDetailAPI() {
        // The dialog stays up until one of the two callbacks below dismisses it.
        progressUtils.showProgressDialog("Please wait...");
        // Retrofit's enqueue runs the request in the background and delivers the callbacks on the
        // main thread, which is why they can touch views directly.
        ApiClient.getClient().getArticleViewRecord(sessionId, moduleId, true).enqueue(new Callback<ArticleDetailResponse>() {
            @Override
            public void onResponse(Call<ArticleDetailResponse> call, Response<ArticleDetailResponse> response) {
                // Everything below reads the body and element 0 of its section list, so a
                // successful reply is expected to carry at least one section.
                if (response.isSuccessful()) {

                    // The first section's title goes into both the toolbar and the page heading.
                    textViewTitleToolbar.setText(response.body().getArticleSectionList().get(0).getSectionTitle());
                    textViewTitle.setText(response.body().getArticleSectionList().get(0).getSectionTitle());
                    textViewLikeCount.setText(String.valueOf(response.body().getLikeCount()));
                    textViewCount.setText(String.valueOf(response.body().getViewCount()));
                    // The icon is the white drawable when liked and the gray one otherwise;
                    // callPostLikeAPI uses the same rule.
                    if (response.body().isLikeStatus()) {
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_white);
                    } else
                        imageViewLike.setBackgroundResource(R.drawable.ic_like_gray);

                    // Both NO_CACHE policies make Picasso skip its memory and disk caches. The
                    // image is downloaded again on every load, including the reload after a posted
                    // comment.
                    Picasso.with(activity).load(response.body().getArticleSectionList().get(0).getImageURL()).
                            placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).
                            memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(imageViewThumb);


                    // On API 24 and above, fromHtml takes a mode flag, and FROM_HTML_MODE_LEGACY
                    // is passed there. Older versions use the one-argument call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        textViewDesc.setText(Html.fromHtml(response.body().getArticleSectionList().get(0)
                                .getDisplayTextHTML(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        textViewDesc.setText(Html.fromHtml(response.body().getArticleSectionList().get(0)
                                .getDisplayTextHTML()));
                    }

                    // When the first section has content type 30, tapping its text opens
                    // WebviewActivity with that section's external URL. Other types give the text
                    // no listener here.
                    if (response.body().getArticleSectionList().get(0).getContentTypeID() == 30)
                        textViewDesc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent in = new Intent(activity, WebviewActivity.class);
                                in.putExtra("from", "2");
                                in.putExtra("url", response.body().getArticleSectionList().get(0).getExternalURL());
                                startActivity(in);
                                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        });

                    // Content type 20 shows the play overlay. Any other type hides it and makes
                    // the thumbnail open the image in the zoom dialog instead.
                    if (response.body().getArticleSectionList().get(0).getContentTypeID() == 20) {
                        imageViewPlay.setVisibility(View.VISIBLE);
                    } else {
                        imageViewPlay.setVisibility(View.GONE);
                        // The click handlers keep the response and read it again when tapped, so
                        // they always use the data from the load that attached them.
                        imageViewThumb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imageDisplay(response.body().getArticleSectionList()
                                        .get(0).getImageURL());
                            }
                        });
                    }

                    // Branches on the section count. With 1, only the first block shows. With 2,
                    // ll2 is added. With 3, ll2 and ll3 are added. A count above three matches no
                    // branch and leaves ll2 and ll3 as the layout defined them.
                    if (response.body().getArticleSectionList().size() == 1) {
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);


                        // Each branch reattaches this listener, and setOnClickListener replaces
                        // the one from any earlier load.
                        llThumbNail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type 20 opens YouTubeActivityTemp with the section's video URL,
                                // and type 30 opens WebviewActivity with its external URL. Other
                                // types do nothing. The same routing repeats in every section
                                // handler below.
                                if (response.body().getArticleSectionList().get(0).getContentTypeID() == 20) {
                                    imageViewPlay.setVisibility(View.VISIBLE);
                                    Intent in = new Intent(activity, YouTubeActivityTemp.class);
                                    in.putExtra("youtube_url", response.body().getArticleSectionList()
                                            .get(0).getVideoURL());
                                    startActivity(in);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                } else if (response.body().getArticleSectionList().get(0).getContentTypeID() == 30) {

                                    imageViewPlay.setVisibility(View.GONE);
                                    Intent in = new Intent(activity, WebviewActivity.class);
                                    in.putExtra("from", "2");
                                    in.putExtra("url", response.body().getArticleSectionList().get(0).getExternalURL());
                                    startActivity(in);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            }
                        });

                    } else if (response.body().getArticleSectionList().size() == 2) {
                        // With two sections, ll3 is hidden, so only the second section's views
                        // (txt1, imageViewThumb_2, textViewDesc_2) are filled.
                        ll2.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.GONE);

                        llThumbNail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (response.body().getArticleSectionList().get(0).getContentTypeID() == 20) {
                                    imageViewPlay.setVisibility(View.VISIBLE);
                                    Intent in = new Intent(activity, YouTubeActivityTemp.class);
                                    in.putExtra("youtube_url", response.body().getArticleSectionList()
                                            .get(0).getVideoURL());
                                    startActivity(in);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                } else if (response.body().getArticleSectionList().get(0).getContentTypeID() == 30) {

                                    imageViewPlay.setVisibility(View.GONE);
                                    Intent in = new Intent(activity, WebviewActivity.class);
                                    in.putExtra("from", "2");
                                    in.putExtra("url", response.body().getArticleSectionList().get(0).getExternalURL());
                                    startActivity(in);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            }
                        });

                        // Tapping the second section's container routes on element 1's content
                        // type, using the same 20 and 30 rule as the first section.
                        ll2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (response.body().getArticleSectionList().get(1).getContentTypeID() == 20) {
                                    Intent in = new Intent(activity, YouTubeActivityTemp.class);
                                    in.putExtra("youtube_url", response.body().getArticleSectionList().get(1).getVideoURL());
                                    startActivity(in);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                } else if (response.body().getArticleSectionList().get(1).getContentTypeID() == 30) {
                                    Intent in = new Intent(activity, WebviewActivity.class);
                                    in.putExtra("from", "2");
                                    in.putExtra("url", response.body().getArticleSectionList().get(1).getExternalURL());
                                    startActivity(in);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            }
                        });

                        // The second section's name labels the txt1 header that toggles ll_1.
                        txt1.setText(response.body().getArticleSectionList().get(1).getSectionName());

                        Picasso.with(activity).load(response.body().getArticleSectionList().get(1).getImageURL()).
                                placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).
                                memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(imageViewThumb_2);

                        // A video section's thumbnail gets no zoom handler; tapping ll2 is the
                        // only way to open it.
                        if(response.body().getArticleSectionList().get(1).getContentTypeID() != 20){
                            imageViewThumb_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    imageDisplay(response.body().getArticleSectionList()
                                            .get(1).getImageURL());
                                }
                            });
                        }

                        // Picks the fromHtml overload by API level, in the same way as the first
                        // section's text.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                            textViewDesc_2.setText(Html.fromHtml(response.body().getArticleSectionList().get(1).getDisplayTextHTML()));
                        else
                            textViewDesc_2.setText(Html.fromHtml(response.body().getArticleSectionList().get(1).getDisplayTextHTML(),
                                    Html.FROM_HTML_MODE_LEGACY));
                    } else if (response.body().getArticleSectionList().size() == 3) {
                        // With three sections, both extra containers are shown. The second section
                        // is filled as in the two-section branch, and the third goes into txt2,
                        // imageViewThumb_3 and textViewDesc_3.
                        ll2.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.VISIBLE);

                        llThumbNail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (response.body().getArticleSectionList().get(0).getContentTypeID() == 20) {
                                    imageViewPlay.setVisibility(View.VISIBLE);
                                    Intent in = new Intent(activity, YouTubeActivityTemp.class);
                                    in.putExtra("youtube_url", response.body().getArticleSectionList().get(0).getVideoURL());
                                    startActivity(in);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                } else if (response.body().getArticleSectionList().get(0).getContentTypeID() == 30) {

                                    imageViewPlay.setVisibility(View.GONE);
                                    Intent in = new Intent(activity, WebviewActivity.class);
                                    in.putExtra("from", "2");
                                    in.putExtra("url", response.body().getArticleSectionList().get(0).getExternalURL());
                                    startActivity(in);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            }
                        });

                        // Same routing as the two-section branch, reading element 1.
                        ll2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (response.body().getArticleSectionList().get(1).getContentTypeID() == 20) {
                                    Intent in = new Intent(activity, YouTubeActivityTemp.class);
                                    in.putExtra("youtube_url", response.body().getArticleSectionList().get(1).getVideoURL());
                                    startActivity(in);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                } else if (response.body().getArticleSectionList().get(1).getContentTypeID() == 30) {
                                    Intent in = new Intent(activity, WebviewActivity.class);
                                    in.putExtra("from", "2");
                                    in.putExtra("url", response.body().getArticleSectionList().get(1).getExternalURL());
                                    startActivity(in);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            }
                        });


                        // The same section-1 name and image as in the two-section branch.
                        // imageViewThumb_2 gets no zoom handler in this branch.
                        txt1.setText(response.body().getArticleSectionList().get(1).getSectionName());

                        // Here ic_launcher is the placeholder, while the error image is still
                        // placeholder_image.
                        Picasso.with(activity).load(response.body().getArticleSectionList().get(1).getImageURL()).
                                placeholder(R.mipmap.ic_launcher).error(R.drawable.placeholder_image).
                                memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(imageViewThumb_2);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                            textViewDesc_2.setText(Html.fromHtml(response.body().getArticleSectionList().get(1).getDisplayTextHTML()));
                        else
                            textViewDesc_2.setText(Html.fromHtml(response.body().getArticleSectionList().get(1).getDisplayTextHTML(),
                                    Html.FROM_HTML_MODE_LEGACY));

                        // Tapping the third container routes on element 2's content type.
                        ll3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (response.body().getArticleSectionList().get(2).getContentTypeID() == 20) {
                                    Intent in = new Intent(activity, YouTubeActivityTemp.class);
                                    in.putExtra("youtube_url", response.body().getArticleSectionList().get(2).getVideoURL());
                                    startActivity(in);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                } else if (response.body().getArticleSectionList().get(2).getContentTypeID() == 30) {
                                    Intent in = new Intent(activity, WebviewActivity.class);
                                    in.putExtra("from", "2");
                                    in.putExtra("url", response.body().getArticleSectionList().get(2).getExternalURL());
                                    startActivity(in);
                                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            }
                        });
                        // The third section's name labels the txt2 header that toggles ll_2.
                        txt2.setText(response.body().getArticleSectionList().get(2).getSectionName());

                        // Loads element 1's image into imageViewThumb_2 a second time and sets
                        // textViewDesc_2 again from element 1's HTML.
                        Picasso.with(activity).load(response.body().getArticleSectionList().get(1).getImageURL()).
                                placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).
                                memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(imageViewThumb_2);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                            textViewDesc_2.setText(Html.fromHtml(response.body().getArticleSectionList().get(1).getDisplayTextHTML()));
                        else
                            textViewDesc_2.setText(Html.fromHtml(response.body().getArticleSectionList().get(1).getDisplayTextHTML(),
                                    Html.FROM_HTML_MODE_LEGACY));

                        // In this load the error and placeholder drawables are swapped compared
                        // with the other thumbnails: placeholder_image while loading, ic_launcher
                        // on error.
                        Picasso.with(activity).load(response.body().getArticleSectionList().get(2).getImageURL()).
                                placeholder(R.drawable.placeholder_image).
                                memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                .error(R.mipmap.ic_launcher).into(imageViewThumb_3);

                        // As with the second section, only non-video thumbnails open the zoom
                        // dialog.
                        if(response.body().getArticleSectionList().get(2).getContentTypeID() != 20){
                            imageViewThumb_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    imageDisplay(response.body().getArticleSectionList()
                                            .get(2).getImageURL());
                                }
                            });
                        }

                        // The third section's HTML is converted with the same API-level split.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                            textViewDesc_3.setText(Html.fromHtml(response.body().getArticleSectionList().get(2).getDisplayTextHTML()));
                        else
                            textViewDesc_3.setText(Html.fromHtml(response.body().getArticleSectionList().get(2).getDisplayTextHTML(),
                                    Html.FROM_HTML_MODE_LEGACY));
                    }
                    // A new layout manager and adapter are made on every successful load, so a
                    // reload after posting a comment shows the server's updated list.
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // The adapter receives the activity twice, once for each of its first two
                    // constructor parameters, along with the comment list from the reply.
                    commentAdapter = new ArticleCommentAdapter(activity,
                            activity, response.body().getPostCommentList());
                    recyclerView.setAdapter(commentAdapter);
                }
                // Dismissed after either outcome of isSuccessful. An error status leaves the views
                // as they were.
                progressUtils.dismissProgressDialog();
            }

            // A network or parsing failure only dismisses the dialog and logs the throwable; the
            // screen keeps its last content.
            @Override
            public void onFailure(Call<ArticleDetailResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Sends the comment text with the session and article ids as a string map. On a successful
     * reply it calls callDetailAPI, which shows its own progress dialog and brings back the
     * updated comment list.
     */
    public void callPostCommentAPI(String comment) {
        progressUtils.showProgressDialog("Please wait...");
        // All values are strings, so the int moduleId is converted with String.valueOf. For
        // example, 42 is sent as "42".
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("appSessionId", sessionId);
        requestData.put("articleID", String.valueOf(moduleId));
        requestData.put("comment", comment);
        // This dialog is dismissed before callDetailAPI opens a new one, so the two progress
        // dialogs never overlap.
        ApiClient.getClient().postArticleComment(requestData).enqueue(new Callback<PostCommentResponse>() {
            @Override
            public void onResponse(Call<PostCommentResponse> call, Response<PostCommentResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:true");
                if (response.isSuccessful()) {
                    // Only a successful HTTP status triggers a reload. The posted-comment body
                    // itself is never read.
                    callDetailAPI();
                }
            }

            // On failure, nothing is reloaded and the comment typed by the user is not kept.
            @Override
            public void onFailure(Call<PostCommentResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Sends the session and article ids and reads the resulting like state and count back from the
     * reply. The server decides whether the result is liked or unliked.
     */
    public void callPostLikeAPI() {
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("appSessionId", sessionId);
        requestData.put("articleID", String.valueOf(moduleId));
        // The request map carries no like or unlike flag, so the same call is made whatever the
        // icon currently shows.
        ApiClient.getClient().updateArticleLikeCount(requestData).enqueue(new Callback<LikeResponse>() {
            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:true");
                if (response.isSuccessful()) {
                    // Both branches show the server's count. Only the icon differs, using the same
                    // white and gray drawables as callDetailAPI.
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
     * Opens a fullscreen dialog with the image at imageUrl. It sets the shared dialogImageView so
     * that pinch gestures through ScaleListener resize this image.
     */
    public void imageDisplay(String imageUrl) {
        // The fullscreen no-title theme makes the image dialog cover the whole screen.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image);
        // Each call replaces the field, so zoom always applies to the most recently opened image
        // dialog.
        dialogImageView = dialog.findViewById(R.id.imageView);
        ImageView imageClose = dialog.findViewById(R.id.imageClose);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The cache policies match the thumbnails. ic_launcher is shown if the load fails.
        Picasso.with(activity).load(imageUrl).placeholder(R.drawable.placeholder_image)
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                .error(R.mipmap.ic_launcher).into(dialogImageView);
        // The dialog closes only through imageClose or the system's default dialog dismissal.
        dialog.show();
    }

    /**
     * Handles the toolbar home item by closing with the reverse slide, the same as the back
     * buttons, and passes every other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The null check lets a null item fall through to the superclass instead of reaching
        // getItemId.
        if (menuItem != null && menuItem.getItemId() == android.R.id.home) {
            this.finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Shows an untitled dialog with a text box. Tapping send closes it and passes the text to
     * callPostCommentAPI.
     */
    public void postComment() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_post_comment);
        EditText commentEditText = dialog.findViewById(R.id.edtTextComment);
        // The handler reads the EditText captured from this dialog's own layout, so each dialog
        // sends only its own text.
        dialog.findViewById(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts. The text is sent as typed, with no
                // length check in this method.
                dialog.dismiss();
                callPostCommentAPI(commentEditText.getText().toString());
            }
        });
        dialog.show();
    }
}
