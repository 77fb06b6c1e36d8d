/*
 * Fetches the list of drug classes for the saved session and shows it as filter choices, using the
 * same layout and flow as the category filter screen. initView reads the session id and the intent
 * extras, sets the title, hooks up the back arrow, and calls the server only when a network is
 * connected. On a successful reply, the callback creates a FilterMedicineListAdapter from the
 * body, passing articleTypeId and the title text read at that moment.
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
import com.app.eyepatient.adapter.FilterMedicineListAdapter;
import com.app.eyepatient.responseModel.MedicineFilterResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterMedicineActivity extends BaseActivity implements View.OnClickListener {


    /**
     * moduleId is read from the extras but not used by the code here; articleTypeId defaults to
     * "0" and becomes null if the key is absent.
     */
    String sessionId, moduleId, articleTypeId = "0";
    RecyclerView recyclerView;
    private FilterMedicineListAdapter adapterSortList;
    private TextView textViewTitleToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        initView();
    }

    private void initView() {
        // If no session id has been saved, "0" is used and is still sent with the request.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        textViewTitleToolbar = findViewById(R.id.textViewTitleToolbar);
        // Extras are read inside a try, so a missing bundle only logs a stack trace and leaves
        // moduleId null.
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


        // The request is skipped entirely without a connection, and no retry is made.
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

        ApiClient.getClient().getDrugClassList(sessionId).enqueue(new Callback<List<MedicineFilterResponse>>() {

            @Override
            public void onFailure(Call<List<MedicineFilterResponse>> call, Throwable t) {

                progressUtils.dismissProgressDialog();

                LogM.e("errrrrrr" + t.toString());

            }

            @Override
            public void onResponse(Call<List<MedicineFilterResponse>> call, Response<List<MedicineFilterResponse>> response) {
                // Non-2xx replies are ignored apart from closing the dialog, so no error message
                // reaches the user.
                if (response.isSuccessful()) {

                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    adapterSortList = new FilterMedicineListAdapter(activity, activity, articleTypeId, textViewTitleToolbar.getText().toString(), response.body());
                    recyclerView.setAdapter(adapterSortList);
                }

                // Closing the dialog here and in onFailure keeps the progress dialog from staying
                // on screen after either outcome.
                progressUtils.dismissProgressDialog();
            }
        });
    }
}
