/*
 * Lets the user send a free-text problem report tied to a doctor. onCreate reads the session id
 * from preferences and the doctor id from the launching intent. The submit button checks
 * connectivity and a non-empty message, then callReportProblemAPI posts both ids with the message.
 * The screen closes with a back-slide animation after a successful send, on back, or on the
 * toolbar home arrow.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.CommonResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportProblemActivity extends BaseActivity {

  EditText messageEditText;
  Button submitButton;
  String doctorId, sessionId;
  private Toolbar toolbar;

  /**
   * Shows a blocking progress dialog and enqueues the call, so the callbacks run later on the main
   * thread. sessionId and doctorId must already be set by onCreate.
   */
  public void callReportProblemAPI(String message) {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().reportProfile(sessionId, doctorId, message).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // Runs on network errors or an unparseable body; the dialog is dismissed so the
                // user can tap submit again.
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
                Toasty.error(activity, "Could not send report, please try again!").show();
            }

            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // A non-2xx response is reported to the user and the screen stays open.
                if (response.isSuccessful()) {
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                } else {
                    Toasty.error(activity, "Could not send report, please try again!").show();
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_report_problem);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("Report A Problem");
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // "0" is sent as the session id when none has been stored.
    sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

    // getExtras() returns null when the intent carries no extras; the catch swallows that and
    // leaves doctorId null, which is then passed to reportProfile as is.
    try {
      doctorId = getIntent().getExtras().getString("doctorId");
    } catch (Exception e) {
      e.printStackTrace();
    }

    messageEditText = findViewById(R.id.edtTextMessage);
    submitButton = findViewById(R.id.buttonSubmit);

    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The connectivity check runs first, so an empty message while offline shows the offline
        // text, not the empty-message error.
        if (!InternetUtils.isNetworkConnected(activity)) {
          Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        } else {
          // isEmpty rejects only a zero-length string, so a message of just spaces is still sent.
          if (!TextUtils.isEmpty(messageEditText.getText().toString())) {
            callReportProblemAPI(messageEditText.getText().toString());
          } else {
            Toasty.error(activity, "Please enter message!").show();
          }
        }
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the toolbar home arrow is handled here; every other item falls through to the
    // superclass.
    if (item != null) {
      switch (item.getItemId()) {
        case android.R.id.home:
          finish();
          overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
          return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }
}
