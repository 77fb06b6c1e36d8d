/*
 * Lets the patient type a free-text message and send it to the server after confirming. Tapping
 * Send checks for empty text, then opens a confirmation dialog. Yes checks the network and calls
 * sendMessage, which toasts the server's message. The screen closes only when the returned error
 * code is 0, so any other code leaves the text in place for another try. The session id comes from
 * preferences and goes with each send.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.responseModel.SendMessageResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorMessageActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtTextMessage;
    /**
     * Falls back to "0" when no session is stored in preferences.
     */
    String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_message);
        initView();
    }

    /**
     * Runs after setContentView, because it looks up the views in that layout.
     */
    private void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        edtTextMessage = (EditText) findViewById(R.id.edtTextMessage);

        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);

        Button buttonSend = (Button) findViewById(R.id.buttonSend);
        buttonSend.setOnClickListener(this);
    }

    private void sendMessage() {
        progressUtils.showProgressDialog("Please wait...");
        // The text is read when the request is built, which happens after confirmation, so the
        // message sent is exactly what the field holds at that moment.
        ApiClient.getClient().sendMessage(sessionId,  edtTextMessage.getText().toString()).enqueue(new Callback<SendMessageResponse>() {
            @Override
            public void onResponse(Call<SendMessageResponse> call, Response<SendMessageResponse> response) {
                progressUtils.dismissProgressDialog();
                // Any response without a body, such as a non-2xx one, makes body() return null,
                // so the dialog is dismissed first.
                if (response.body() == null) {
                    Toast.makeText(activity, "Message not sent, please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("response:", "--" + response.body().toString());
                // The server's message is shown for every response that has a body, whether it
                // reports success or an error.
                Toast.makeText(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();

                // An error code of 0 means the message was accepted: the field is cleared and the
                // screen closes with the back animation. Any other code keeps the screen open.
                if (response.body().getErrorCode() == 0) {
                    edtTextMessage.setText("");
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
            }

            @Override
            public void onFailure(Call<SendMessageResponse> call, Throwable t) {
                // A transport failure gets the same toast as a response with no body, so the user
                // can try again.
                progressUtils.dismissProgressDialog();
                Toast.makeText(activity, "Message not sent, please try again.", Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * The confirmation reuses the dialog_remove_doctor layout, with its title and text replaced.
     * Because it cannot be cancelled, only Yes or No closes it, and both dismiss it first.
     */
    private void sendMessageDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remove_doctor);
        dialog.setCancelable(false);

        TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);
        textViewTitle.setText("Send Message");

        TextView textView = dialog.findViewById(R.id.textView);
        textView.setText("Please confirm to send message. ");

        TextView textViewYes = (TextView) dialog.findViewById(R.id.textViewYes);
        textViewYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Connectivity is checked at confirmation time, not when Send is pressed.
                if (InternetUtils.isNetworkConnected(activity)) {
                    sendMessage();
                } else {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.offline_messagee),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView textViewNo = (TextView) dialog.findViewById(R.id.textViewNo);
        textViewNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

            case R.id.buttonSend:

                // Only a truly empty field is rejected; text made only of spaces, such as "  ", is
                // not empty and still goes on to confirmation.
                if(TextUtils.isEmpty(edtTextMessage.getText().toString())){
                    Toast.makeText(activity,"Please enter Message!",Toast.LENGTH_SHORT).show();
                }else {

                    sendMessageDialog();
                }

                break;
        }
    }
}
