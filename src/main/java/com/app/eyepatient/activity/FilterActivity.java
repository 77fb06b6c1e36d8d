/*
 * Fetches a list of filter categories for the saved session and shows it in a list, with a reverse
 * slide animation on leaving. onCreate hands off to initView, which reads the extras, wires the
 * back button and sends the request only when a network is connected. The response callback builds
 * a FilterListAdapter from the body, the article type id and the toolbar's current title, so both
 * must be set before the reply arrives.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.FilterListAdapter;
import com.app.eyepatient.responseModel.SortListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterActivity extends BaseActivity implements View.OnClickListener {


    /**
     * articleTypeId keeps "0" only if reading the extras fails before its assignment; a missing
     * key makes it null, because Bundle.getString returns null.
     */
    String sessionId, moduleId, articleTypeId = "0";
    RecyclerView recyclerView;
    private FilterListAdapter adapterSortList;
    private TextView textViewTitleToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        initView();
    }

    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        textViewTitleToolbar = findViewById(R.id.textViewTitleToolbar);
        // A launch without extras throws here, is caught and logged, and the screen still opens
        // with the layout's default title.
        try {
            moduleId = getIntent().getExtras().getString("moduleID");
            articleTypeId = getIntent().getExtras().getString("articleTypeId");
            textViewTitleToolbar.setText(getIntent().getExtras().getString("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = findViewById(R.id.rvList);


        ImageView imageViewBack = findViewById(R.id.imageBack);

        imageViewBack.setOnClickListener(this);


        // When offline, only a toast is shown and no request is made, so the list stays empty.
        if (InternetUtils.isNetworkConnected(activity)) {
            callSortListAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageBack) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }
    }


    public void callSortListAPI() {

        progressUtils.showProgressDialog("Please wait...");

        ApiClient.getClient().getFilterCategoryList4App(sessionId).enqueue(new Callback<List<SortListResponse>>() {

            @Override
            public void onFailure(Call<List<SortListResponse>> call, Throwable t) {

                progressUtils.dismissProgressDialog();

                LogM.e("errrrrrr" + t.toString());

            }

            @Override
            public void onResponse(Call<List<SortListResponse>> call, Response<List<SortListResponse>> response) {
                // The layout manager and adapter are attached only on an HTTP success; on an error
                // code the list is left without an adapter.
                if (response.isSuccessful()) {

                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    adapterSortList = new FilterListAdapter(activity, activity, articleTypeId, textViewTitleToolbar.getText().toString(), response.body());
                    recyclerView.setAdapter(adapterSortList);
                }

                // The dialog is dismissed after any response, and onFailure dismisses it too, so
                // it closes however the call ends.
                progressUtils.dismissProgressDialog();
            }
        });
    }
}
