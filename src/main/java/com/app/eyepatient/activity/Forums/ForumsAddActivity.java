package com.app.eyepatient.activity.Forums;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.responseModel.ForumsAddResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts a new forum topic (ForumID "0"), or, with a "moduleID" forum id, a comment on that forum, through postForumOrForumComment.
 */
public class ForumsAddActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private EditText edtTextTitle, edtTextContent;
    String sessionId;
    /**
     * 0 posts a new topic; any other value is the forum the comment belongs to.
     */
    int forumId = 0;

    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        try {
            forumId = getIntent().getExtras().getInt("moduleID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        edtTextTitle = findViewById(R.id.edtTextTitle);
        edtTextContent = findViewById(R.id.edtTextContent);
        findViewById(R.id.buttonDone).setOnClickListener(this);
        if (forumId == 0) {
            getSupportActionBar().setTitle("New Topic");
        } else {
            getSupportActionBar().setTitle("Add Comment");
            edtTextTitle.setVisibility(View.GONE);
        }
    }

    public void callPostAPI() {
        progressUtils.showProgressDialog("Please wait...");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appSessionId", sessionId);
        jsonObject.addProperty("ForumID", String.valueOf(forumId));
        if (forumId == 0) {
            jsonObject.addProperty("ForumTitle", edtTextTitle.getText().toString().trim());
            jsonObject.addProperty("ForumContent", edtTextContent.getText().toString().trim());
        } else {
            jsonObject.addProperty("PostComment", edtTextContent.getText().toString().trim());
        }
        ApiClient.getClient().postForumOrForumComment(jsonObject).enqueue(new Callback<ForumsAddResponse>() {
            @Override
            public void onResponse(Call<ForumsAddResponse> call, Response<ForumsAddResponse> response) {
                progressUtils.dismissProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                        Toasty.info(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
                    }
                    if (response.body().getErrorCode() == 0) {
                        finish();
                        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    }
                }
            }

            @Override
            public void onFailure(Call<ForumsAddResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, "Could not post. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonDone) {
            if (forumId == 0 && TextUtils.isEmpty(edtTextTitle.getText().toString().trim())) {
                Toast.makeText(activity, "Please provide Title.", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(edtTextContent.getText().toString().trim())) {
                Toast.makeText(activity, forumId == 0 ? "Please provide Description." : "Please write a comment.", Toast.LENGTH_SHORT).show();
            } else if (InternetUtils.isNetworkConnected(activity)) {
                callPostAPI();
            } else {
                Toast.makeText(activity, getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forums_add);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
