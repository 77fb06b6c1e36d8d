package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.IOPLogsResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's IOP (eye pressure) records; a row opens AddNewIOPLogsActivity on that record, Add opens it with LogId "0".
 */
public class IOPLogActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView iopLogList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prescription_new);
        initView();
    }

    private void initView() {
        (findViewById(R.id.imageAdd)).setOnClickListener(this);
        (findViewById(R.id.imageBack)).setOnClickListener(this);
        ((TextView) findViewById(R.id.textViewTitleToolbar)).setText("IOP Log");
        iopLogList = findViewById(R.id.rv_list);
        iopLogList.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void getData() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<IOPLogsResponse>> call = ApiClient.getClient().getUserIOPLog(Pref.getValue(activity, PrefKey.SessionID, "0"));
        call.enqueue(new Callback<List<IOPLogsResponse>>() {
            @Override
            public void onResponse(Call<List<IOPLogsResponse>> call, Response<List<IOPLogsResponse>> response) {
                progressUtils.dismissProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    iopLogList.setAdapter(new IOPLogListAdapter(activity, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<IOPLogsResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    private void openRecord(String logId) {
        Intent intent = new Intent(activity, AddNewIOPLogsActivity.class);
        intent.putExtra("LogId", logId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageAdd:
                openRecord("0");
                break;
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    /**
     * Reloads on every return, so a record saved or removed in AddNewIOPLogsActivity shows at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (InternetUtils.isNetworkConnected(activity)) {
            getData();
        } else {
            Toast.makeText(activity, getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    class IOPLogListAdapter extends RecyclerView.Adapter<IOPLogListAdapter.ViewHolder> {
        private final List<IOPLogsResponse> logs;
        private final LayoutInflater mInflater;

        IOPLogListAdapter(Context context, List<IOPLogsResponse> logs) {
            this.mInflater = LayoutInflater.from(context);
            this.logs = logs;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(mInflater.inflate(R.layout.row_prescription_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            IOPLogsResponse log = logs.get(position);
            holder.titleText.setText(log.getRecordLine());
            holder.descText.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> openRecord(String.valueOf(log.getLogID())));
        }

        @Override
        public int getItemCount() {
            return logs.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleText, descText;

            ViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.textTitle);
                descText = itemView.findViewById(R.id.textDesc);
            }
        }
    }
}
