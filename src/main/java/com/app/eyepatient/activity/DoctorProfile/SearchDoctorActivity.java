/*
 * initView reads the "from" extra, logs a screen view to analytics and wires the buttons, showing
 * the invite-code box only when no primary doctor id is stored. Search needs at least one of the
 * four criteria and a network, then hands the trimmed fields to SearchDoctorListActivity. Submit
 * sends the invite code with the session id; on error code 0 it stores the returned primary doctor
 * id and opens DoctorDetailTemp for it. The back key and the back image both close the screen
 * through leave.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.InviteDoctorResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Doctor search form (name, town, area code, or an invite code): Search opens SearchDoctorListActivity with the criteria;
 * the form of SearchDoctorAppointmentActivity, whose search instead picks a doctor for an appointment.
 */
public class SearchDoctorActivity extends BaseActivity implements View.OnClickListener {
    private EditText edtTextFirstname, edtTextLastname, edtTextTown, edtTextAreaCode, edtTextInviteCode;
    /**
     * Zero unless the "from" extra says otherwise; a non-zero value makes leave open HomeActivity
     * before finishing.
     */
    private int from = 0;
    String sessionId;

    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        // Without extras the NullPointerException is caught and from stays 0.
        try {
            from = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Analytics failures are swallowed so they cannot stop the screen from opening; the logged
        // name falls back to "0 0" when neither name is stored.
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_SearchDoctor, "Search Doctor", "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName, "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.imageBack).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonSearch)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonClear)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonSubmit)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonInviteDoctor)).setOnClickListener(this);
        findViewById(R.id.imageViewInfo).setOnClickListener(this);
        edtTextFirstname = findViewById(R.id.edtTextFirstname);
        edtTextLastname = findViewById(R.id.edtTextLastname);
        edtTextTown = findViewById(R.id.edtTextTown);
        edtTextAreaCode = findViewById(R.id.edtTextAreaCode);
        edtTextInviteCode = findViewById(R.id.edtTextInviteCode);
        // The invite-code box is offered only while no primary doctor is linked.
        LinearLayout llInviteCode = findViewById(R.id.llInviteCode);
        // Both a missing key and a stored "0" count as no doctor; the box shows in either case.
        llInviteCode.setVisibility(Pref.getValue(activity, PrefKey.DOCTORID, "0").equals("0") ? View.VISIBLE : View.GONE);
    }

    public void callInviteCodeAPI(String inviteCode) {
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> map = new HashMap<>();
        // appSessionId and InviteCode are the request keys; the session id is the one read in
        // initView.
        map.put("appSessionId", sessionId);
        map.put("InviteCode", inviteCode);
        ApiClient.getClient().linkInviteCode(map).enqueue(new Callback<InviteDoctorResponse>() {
            @Override
            public void onResponse(@NonNull Call<InviteDoctorResponse> call, @NonNull Response<InviteDoctorResponse> response) {
                progressUtils.dismissProgressDialog();
                // A null body, which Retrofit gives for an unsuccessful HTTP status, ends here
                // without a message once the dialog is dismissed.
                if (response.body() == null) {
                    return;
                }
                // The server's message is shown whatever the outcome.
                Toast.makeText(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                if (response.body().getErrorCode() == 0) {
                    // Storing the id makes the next opening of this form hide the invite-code box,
                    // since the value is no longer "0".
                    Pref.setValue(activity, PrefKey.DOCTORID, String.valueOf(response.body().getMyPrimaryDoctorID()));
                    Intent intent = new Intent(activity, DoctorDetailTemp.class);
                    intent.putExtra("doctorId", String.valueOf(response.body().getMyPrimaryDoctorID()));
                    intent.putExtra("from", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onFailure(@NonNull Call<InviteDoctorResponse> call, @NonNull Throwable t) {
                // A failure is only logged; the code stays in the box for another try.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }

    public void infoPopup() {
        final Dialog dialogInformation = new Dialog(activity);
        dialogInformation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInformation.setContentView(R.layout.dialog_info_invite);
        // Not cancellable, so back or a tap outside does not close it; only the OK image does.
        dialogInformation.setCancelable(false);
        dialogInformation.findViewById(R.id.imageOk).setOnClickListener(v -> dialogInformation.dismiss());
        dialogInformation.show();
    }

    private void leave() {
        if (from != 0) {
            startActivity(new Intent(activity, HomeActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        leave();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                leave();
                break;
            case R.id.imageViewInfo:
                infoPopup();
                break;
            // Clear empties the four search criteria and leaves the invite code as it is.
            case R.id.buttonClear:
                edtTextFirstname.setText("");
                edtTextLastname.setText("");
                edtTextTown.setText("");
                edtTextAreaCode.setText("");
                break;
            case R.id.buttonInviteDoctor:
                // Hands the invite text to an app that accepts plain text.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.invite_message));
                share.setType("text/plain");
                startActivity(share);
                break;
            case R.id.buttonSearch:
                // Each field is trimmed before its length is checked, so a box holding only spaces
                // counts as empty; one non-blank field is enough.
                if (edtTextFirstname.getText().toString().trim().length() == 0 && edtTextLastname.getText().toString().trim().length() == 0
                        && edtTextTown.getText().toString().trim().length() == 0 && edtTextAreaCode.getText().toString().trim().length() == 0) {
                    Toast.makeText(activity, "Please enter search criteria first and then try again.", Toast.LENGTH_SHORT).show();
                } else if (InternetUtils.isNetworkConnected(activity)) {
                    Intent intent = new Intent(activity, SearchDoctorListActivity.class);
                    intent.putExtra("firstname", edtTextFirstname.getText().toString().trim());
                    intent.putExtra("lastname", edtTextLastname.getText().toString().trim());
                    intent.putExtra("cityTown", edtTextTown.getText().toString().trim());
                    intent.putExtra("areaCode", edtTextAreaCode.getText().toString().trim());
                    // No position is sent with a typed search: both coordinates go as the text
                    // "0.0", under the keys "Lat" and "Lang".
                    intent.putExtra("Lat", "0.0");
                    intent.putExtra("Lang", "0.0");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buttonSubmit:
                // The code is trimmed both for this check and for the request.
                if (TextUtils.isEmpty(edtTextInviteCode.getText().toString().trim())) {
                    Toast.makeText(activity, "Please enter InviteCode", Toast.LENGTH_SHORT).show();
                } else if (InternetUtils.isNetworkConnected(activity)) {
                    callInviteCodeAPI(edtTextInviteCode.getText().toString().trim());
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView needs llInviteCode and every view it wires to be in this layout.
        setContentView(R.layout.activity_search_doctor_appointment);
        initView();
    }
}
