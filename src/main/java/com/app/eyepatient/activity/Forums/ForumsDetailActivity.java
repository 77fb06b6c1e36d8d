/*
 * Shows one forum post, fetched by module id, with its title, optional image, body text and
 * comment list. onCreate sets up the toolbar and calls initView, which reads the session id and
 * intent extras and wires the views. onResume then calls callDetailAPI, whose callback fills those
 * views, so the post is reloaded every time the screen returns to the front. The fromScreen value
 * decides whether leaving restarts HomeActivity in a fresh task or just finishes. Tapping the
 * comment icon opens ForumsCommentActivity for the same module id, and tapping the image shows it
 * full screen.
 */
package com.app.eyepatient.activity.Forums;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.adapter.ForumsCommentAdapter;
import com.app.eyepatient.responseModel.ForumsDetailResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumsDetailActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView imageViewThumb;
    private LinearLayout llThumbNail;
    private TextView textViewDesc;
    /**
     * Read in initView from the preferences and sent with every detail request; it is "0" when no
     * session is stored.
     */
    String sessionId;
    /**
     * Comes from the "moduleID" int extra and stays 0 if the extras are missing, because initView
     * swallows that exception.
     */
    int moduleId;
    RecyclerView commentRecyclerView;
    ForumsCommentAdapter commentAdapter;
    /**
     * Any value other than "0" makes the exit paths start HomeActivity in a cleared task before
     * finishing; it keeps "0" when the extras cannot be read.
     */
    String fromScreen = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forums_detail);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {

        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        // Both extras are read in one try block; if getExtras() returns no bundle, the exception
        // is caught and logged, leaving moduleId at 0 and fromScreen at "0".
        try {
            moduleId = getIntent().getExtras().getInt("moduleID");
            fromScreen = getIntent().getExtras().getString("from", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView imageViewComment = findViewById(R.id.imageViewComment);
        imageViewComment.setOnClickListener(this);
        textViewDesc = findViewById(R.id.textViewDesc);
        llThumbNail = findViewById(R.id.llThumbNail);
        imageViewThumb = findViewById(R.id.imageViewThumb);
        commentRecyclerView = (RecyclerView) findViewById(R.id.rvList);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(commentRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        commentRecyclerView.addItemDecoration(dividerItemDecoration);
        // Turned off so the comment list hands scrolling to its parent instead of scrolling on its
        // own.
        commentRecyclerView.setNestedScrollingEnabled(false);
    }

    public void callDetailAPI() {
        // The dialog is dismissed at the end of onResponse whatever the status, and also in
        // onFailure.
        progressUtils.showProgressDialog("Please wait...");
        Call<ForumsDetailResponse> call = ApiClient.getClient().getForumViewRecord(sessionId, moduleId, true);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views can be updated directly.
        call.enqueue(new Callback<ForumsDetailResponse>() {
            @Override
            public void onResponse(Call<ForumsDetailResponse> call, Response<ForumsDetailResponse> response) {

                // Only a 2xx response fills the screen; any other status leaves the views
                // unchanged and just closes the progress dialog.
                if (response.isSuccessful()) {
                    getSupportActionBar().setTitle(response.body().getForumTitle());
                    // With an image URL the thumbnail container is shown, and the image is loaded
                    // bypassing Picasso's memory and disk caches, so a changed image at the same
                    // URL is fetched again; tapping it passes the same URL to imageDisplay.
                    if (!TextUtils.isEmpty(response.body().getImageURL())) {
                        llThumbNail.setVisibility(View.VISIBLE);
                        Picasso.with(activity)
                                .load(response.body().getImageURL())
                                .placeholder(R.drawable.placeholder_image)   // optional
                                .error(R.drawable.placeholder_image).memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE).into(imageViewThumb);
                        imageViewThumb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                imageDisplay(response.body().getImageURL());
                            }
                        });
                    } else {
                        llThumbNail.setVisibility(View.GONE);
                        Picasso.with(activity)
                                .load(ApiClient.getBackendUrl() + "images/maleAvatar.png")
                                .placeholder(R.mipmap.ic_launcher)   // optional
                                .error(R.mipmap.ic_launcher).memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE).into(imageViewThumb);

                    }
                    textViewDesc.setText(response.body().getForumContent());

                    // A new layout manager and adapter are created on every response, so each
                    // reload from onResume replaces the whole comment list rather than appending
                    // to it.
                    commentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    commentAdapter = new ForumsCommentAdapter(activity, activity, response.body().getPostCommentList());
                    commentRecyclerView.setAdapter(commentAdapter);

                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ForumsDetailResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                // Network or parsing failures are only logged, and the screen keeps its previous
                // content.
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Shows the image in a full-screen dialog with its own close button; an empty URL still opens
     * the dialog but loads nothing into it.
     */
    public void imageDisplay(String imageURL) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
        ImageView imageClose = dialog.findViewById(R.id.imageClose);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!TextUtils.isEmpty(imageURL)) {
            Picasso.with(activity)
                    .load(imageURL).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageView);

        }
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        // With a non-"0" from value, HomeActivity is started with NEW_TASK and CLEAR_TASK so it
        // replaces the current task and becomes its root. The same check is repeated in onClick
        // and onOptionsItemSelected, so change all three together.
        if (!fromScreen.equals("0")) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.textViewBack: {
                if (!fromScreen.equals("0")) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            }
            break;
            case R.id.imageViewComment: {
                Intent intent = new Intent(activity, ForumsCommentActivity.class);
                // The id is passed as an int extra under the same key this screen reads.
                intent.putExtra("moduleID", moduleId);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
            break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                // The toolbar up arrow follows the same exit rule as onBackPressed and returns
                // true so the event goes no further.
                case android.R.id.home: {
                    if (!fromScreen.equals("0")) {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
                }
                default:
                    break;
            }
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail call runs on every resume, not only on creation, so coming back from the
        // comment screen shows fresh comments; when offline, a toast appears and the previous
        // content stays.
        if (InternetUtils.isNetworkConnected(activity)) {
            callDetailAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();

        }
    }
}
