/*
 * Shows the user's prescription log for one kind of prescription, chosen by the "type" extra, in a
 * RecyclerView bound through GlassPrescriptionListAdapter. The list is fetched with the stored
 * session ID and that type. Type "0" selects the "My Drop RX" title and the ISREFRESHMEDICINE
 * flag; any other value selects "My Vision RX" and ISREFRESHGLASS. Each load clears that flag, and
 * onResume fetches again only when it finds the flag true. The "from" extra decides whether
 * leaving the screen also opens HomeActivity.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.GlassPrescriptionListAdapter;
import com.app.eyepatient.responseModel.GetPrescriptionListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPrescriptionNewActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView prescriptionList;
    GlassPrescriptionListAdapter prescriptionAdapter;
    /**
     * Prescription kind from the "type" extra, passed to the server, the adapter and
     * AddPrescriptionActivity; "0" picks the drop title and flag.
     */
    private String type;
    /**
     * Nonzero means HomeActivity is started when the screen is left; Bundle.getInt yields 0 when
     * the key is absent.
     */
    private int from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prescription_new);
        initView();
    }

    private void initView() {

        // Any exception while reading the extras is only printed, and the fields keep their
        // defaults.
        try {
            type = getIntent().getExtras().getString("type");
            from = getIntent().getExtras().getInt("from");

        } catch (Exception e) {
            e.printStackTrace();
        }
        (findViewById(R.id.imageAdd)).setOnClickListener(this);
        (findViewById(R.id.imageBack)).setOnClickListener(this);

        ((TextView) findViewById(R.id.textViewTitleToolbar)).setText(type.equals("0") ? "My Drop RX" : "My Vision RX");

        prescriptionList = findViewById(R.id.rv_list);

        // Without a connection only a toast is shown, and the list stays empty until onResume
        // finds the refresh flag set.
        if (InternetUtils.isNetworkConnected(activity)) {
            getData();
        } else
            Toast.makeText(activity, getResources().getString(R.string.e_no_internet), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the progress dialog, then requests the rx log for the session ID (the preference
     * default "0" is sent when none is stored) and the current type; the callback runs on the main
     * thread, so it can touch views.
     */
    private void getData() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<GetPrescriptionListResponse>> call = ApiClient.getClient().getUserRxLog(Pref.getValue(activity, PrefKey.SessionID, "0"), type);
        call.enqueue(new Callback<List<GetPrescriptionListResponse>>() {
            @Override
            public void onResponse(Call<List<GetPrescriptionListResponse>> call, Response<List<GetPrescriptionListResponse>> response) {
                progressUtils.dismissProgressDialog();
                if (response.body() == null) {
                    Toast.makeText(activity, "Unable to load prescriptions", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("response:", "--" + response.body().toString());
                // Clearing the flag for this type keeps onResume from fetching again until the
                // flag is set true once more.
                Pref.setValueboolean(activity, type.equals("0") ? PrefKey.ISREFRESHMEDICINE : PrefKey.ISREFRESHGLASS, false);
                // A new layout manager and adapter are set on every response, so each load
                // replaces the previous list entirely.
                prescriptionList.setLayoutManager(new LinearLayoutManager(activity));
                prescriptionAdapter = new GlassPrescriptionListAdapter(activity, activity, type, response.body());
                prescriptionList.setAdapter(prescriptionAdapter);
            }

            @Override
            public void onFailure(Call<List<GetPrescriptionListResponse>> call, Throwable t) {
                // On failure the dialog is closed and a message is shown, so the refresh flag keeps
                // its value and a later onResume can retry if it is true.
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, "Unable to load prescriptions", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Nonzero "from" reopens HomeActivity before this screen finishes; the back icon in
        // onClick does the same.
        if (from != 0) {
            Intent intent = new Intent(activity, HomeActivity.class);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageAdd:
                // The add screen receives the type under the key "from", with RxID "0".
                Intent intent = new Intent(activity, AddPrescriptionActivity.class);
                intent.putExtra("from", type);
                intent.putExtra("RxID", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.imageBack:
                if (from != 0) {
                    Intent intent1 = new Intent(activity, HomeActivity.class);
                    startActivity(intent1);
                }
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ternary picks the flag for this type; && evaluates checkAndShowAlert only when that
        // flag is true. Example: type "0" with ISREFRESHMEDICINE false skips both the alert check
        // and the fetch.
        if (type.equals("0") ? Pref.getValueboolean(activity, PrefKey.ISREFRESHMEDICINE, false) && InternetUtils.checkAndShowAlert(activity) : Pref.getValueboolean(activity, PrefKey.ISREFRESHGLASS, false) && InternetUtils.checkAndShowAlert(activity)) {
            getData();
        }
    }
}
