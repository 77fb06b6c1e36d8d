/*
 * Shows a twelve-question risk form whose question texts arrive as Intent extras, records each
 * answer from a radio group, and sends all answers with the stored session id to the server. Each
 * answer field starts at the marker "x", and a radio listener replaces it with "1" or "0". onClick
 * refuses to submit while any field still holds "x", naming the first such question. Once every
 * field is set and the device is online, callSendDataAPI shows a progress dialog and enqueues a
 * Retrofit call whose callback dismisses the dialog and, when a body arrived, opens the result
 * screen and finishes this one.
 */
package com.app.eyepatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.EyeHealthRiskResultResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EyeHealthRiskActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Each answer is held as a String: "x" until its radio group reports a choice, then "1" for
     * the first button of the group or "0" for the second. The values are sent as they stand, so
     * the "x" checks in onClick are what keep unanswered questions out of the request.
     */
    private String SessionId, FamilyHistory = "x", EyeTrauma = "x", DMFactor = "x", AgeFactor = "x", HTNFactor = "x";
    private String EyeSurgery = "x", EyeCondition = "x", HealthFactor = "x", RaceFactor = "x", MyopiaFactor = "x";
    private String HyperopiaFactor = "x", SmokingFactor = "x";
    /**
     * Called once from onCreate after the layout is set; it reads the session id, wires the submit
     * button, and for each question sets its text and the listener that fills its answer field.
     */
    private void initView(){
        // Falls back to "0" when no session id has been stored, and that value is still sent as
        // appSessionId.
        SessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        Button btnSubmit = (Button) findViewById(R.id.buttonRisk);
        btnSubmit.setOnClickListener(this);

        TextView textViewFamilyHistory = findViewById(R.id.textViewFamilyHistory);
        // The question text is the extra named after the answer field, prefixed with its number.
        // getExtras() must be non-null, so this screen has to be started with its extras, and a
        // missing key makes getString return null, which shows as the text "null" after the
        // number.
        textViewFamilyHistory.setText("1. "+ getIntent().getExtras().getString("FamilyHistory"));
        // Only the two listed button ids change the field; any other checked id, including -1 when
        // the group is cleared, leaves the previous answer in place.
        RadioGroup radio_group_FamilyHistory = (RadioGroup) findViewById(R.id.radio_group_FamilyHistory);
        radio_group_FamilyHistory.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        FamilyHistory = "1";
                        break;
                    case R.id.radio2:
                        FamilyHistory = "0";
                        break;
                }
            }
        });

        // Questions 2 to 12 repeat the same pattern with their own text view, radio group and pair
        // of button ids (radio3/radio4 through radio23/radio24), the odd-numbered button giving
        // "1" and the even one "0".
        TextView textViewEyeTrauma = findViewById(R.id.textViewEyeTrauma);
        textViewEyeTrauma.setText("2. "+ getIntent().getExtras().getString("EyeTrauma"));
        RadioGroup radio_group_EyeTrauma = (RadioGroup) findViewById(R.id.radio_group_EyeTrauma);
        radio_group_EyeTrauma.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio3:
                        EyeTrauma = "1";
                        break;
                    case R.id.radio4:
                        EyeTrauma = "0";
                        break;
                }
            }
        });

        TextView textViewDMFactor = findViewById(R.id.textViewDMFactor);
        textViewDMFactor.setText("3. "+ getIntent().getExtras().getString("DMFactor"));
        RadioGroup radio_group_DMFactor = (RadioGroup) findViewById(R.id.radio_group_DMFactor);
        radio_group_DMFactor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio5:
                        DMFactor = "1";
                        break;
                    case R.id.radio6:
                        DMFactor = "0";
                        break;
                }
            }
        });

        TextView textViewAgeFactor = findViewById(R.id.textViewAgeFactor);
        textViewAgeFactor.setText("4. "+ getIntent().getExtras().getString("AgeFactor"));
        RadioGroup radio_group_AgeFactor = (RadioGroup) findViewById(R.id.radio_group_AgeFactor);
        radio_group_AgeFactor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio7:
                        AgeFactor = "1";
                        break;
                    case R.id.radio8:
                        AgeFactor = "0";
                        break;
                }
            }
        });


        TextView textViewHTNFactor = findViewById(R.id.textViewHTNFactor);
        textViewHTNFactor.setText("5. "+ getIntent().getExtras().getString("HTNFactor"));
        RadioGroup radio_group_HTNFactor = (RadioGroup) findViewById(R.id.radio_group_HTNFactor);
        radio_group_HTNFactor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio9:
                        HTNFactor = "1";
                        break;
                    case R.id.radio10:
                        HTNFactor = "0";
                        break;
                }
            }
        });

        TextView textViewEyeSurgery = findViewById(R.id.textViewEyeSurgery);
        textViewEyeSurgery.setText("6. "+ getIntent().getExtras().getString("EyeSurgery"));
        RadioGroup radio_group_EyeSurgery = (RadioGroup) findViewById(R.id.radio_group_EyeSurgery);
        radio_group_EyeSurgery.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio11:
                        EyeSurgery = "1";
                        break;
                    case R.id.radio12:
                        EyeSurgery = "0";
                        break;
                }
            }
        });

        TextView textViewEyeCondition = findViewById(R.id.textViewEyeCondition);
        textViewEyeCondition.setText("7. "+ getIntent().getExtras().getString("EyeCondition"));
        RadioGroup radio_group_EyeCondition = (RadioGroup) findViewById(R.id.radio_group_EyeCondition);
        radio_group_EyeCondition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio13:
                        EyeCondition = "1";
                        break;
                    case R.id.radio14:
                        EyeCondition = "0";
                        break;
                }
            }
        });

        TextView textViewHealthFactor = findViewById(R.id.textViewHealthFactor);
        textViewHealthFactor.setText("8. "+ getIntent().getExtras().getString("HealthFactor"));
        RadioGroup radio_group_HealthFactor = (RadioGroup) findViewById(R.id.radio_group_HealthFactor);
        radio_group_HealthFactor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio15:
                        HealthFactor = "1";
                        break;
                    case R.id.radio16:
                        HealthFactor = "0";
                        break;
                }
            }
        });

        TextView textViewRaceFactor = findViewById(R.id.textViewRaceFactor);
        textViewRaceFactor.setText("9. "+ getIntent().getExtras().getString("RaceFactor"));
        RadioGroup radio_group_RaceFactor = (RadioGroup) findViewById(R.id.radio_group_RaceFactor);
        radio_group_RaceFactor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio17:
                        RaceFactor = "1";
                        break;
                    case R.id.radio18:
                        RaceFactor = "0";
                        break;
                }
            }
        });

        TextView textViewMyopiaFactor = findViewById(R.id.textViewMyopiaFactor);
        // From question 10 the prefix becomes two digits; these numbers are typed by hand and
        // match the ones the toasts in onClick quote, so renumbering means editing both places.
        textViewMyopiaFactor.setText("10. "+ getIntent().getExtras().getString("MyopiaFactor"));
        RadioGroup radio_group_MyopiaFactor = (RadioGroup) findViewById(R.id.radio_group_MyopiaFactor);
        radio_group_MyopiaFactor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio19:
                        MyopiaFactor = "1";
                        break;
                    case R.id.radio20:
                        MyopiaFactor = "0";
                        break;
                }
            }
        });

        TextView textViewHyperopiaFactor = findViewById(R.id.textViewHyperopiaFactor);
        textViewHyperopiaFactor.setText("11. "+ getIntent().getExtras().getString("HyperopiaFactor"));
        RadioGroup radio_group_HyperopiaFactor = (RadioGroup) findViewById(R.id.radio_group_HyperopiaFactor);
        radio_group_HyperopiaFactor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio21:
                        HyperopiaFactor = "1";
                        break;
                    case R.id.radio22:
                        HyperopiaFactor = "0";
                        break;
                }
            }
        });

        // Question 12 is the last; a new question needs its own field initialised to "x", a
        // listener here, a check in onClick and a key in the map built by callSendDataAPI.
        TextView textViewSmokingFactor = findViewById(R.id.textViewSmokingFactor);
        textViewSmokingFactor.setText("12. "+ getIntent().getExtras().getString("SmokingFactor"));
        RadioGroup radio_group_SmokingFactor = (RadioGroup) findViewById(R.id.radio_group_SmokingFactor);
        radio_group_SmokingFactor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio23:
                        SmokingFactor = "1";
                        break;
                    case R.id.radio24:
                        SmokingFactor = "0";
                        break;
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Leaving by the back key plays the same reverse slide as the toolbar's up arrow in
        // onOptionsItemSelected.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener in initView, so it is the only
        // case handled.
        switch (v.getId()) {

            case R.id.buttonRisk:

                // Questions are checked in order from 1 to 12 and only the first unanswered one is
                // reported; for example, if questions 3 and 7 are blank, the toast names Question
                // 3, and after that is answered a second tap names Question 7.
                if (FamilyHistory.equals("x")) {
                    Toast.makeText(activity, "Please answer Question 1!", Toast.LENGTH_SHORT).show();
                }else if (EyeTrauma.equals("x")) {
                    Toast.makeText(activity, "Please answer Question 2!", Toast.LENGTH_SHORT).show();
                } else if (DMFactor.equals("x")) {
                    Toast.makeText(activity, "Please answer Question 3!", Toast.LENGTH_SHORT).show();
                } else if (AgeFactor.equals("x")) {
                    Toast.makeText(activity, "Please answer Question 4!", Toast.LENGTH_SHORT).show();
                } else if (HTNFactor.equals("x")) {
                    Toast.makeText(activity, "Please answer Question 5!", Toast.LENGTH_SHORT).show();
                } else if (EyeSurgery.equals("x")) {
                    Toast.makeText(activity, "Please answer Question 6!", Toast.LENGTH_SHORT).show();
                } else if (EyeCondition.equals("x")) {
                    Toast.makeText(activity, "Please answer Question 7!", Toast.LENGTH_SHORT).show();
                } else if (HealthFactor.equals("x")) {
                    Toast.makeText(activity, "Please answer Question 8!", Toast.LENGTH_SHORT).show();
                } else if (RaceFactor.equals("x")) {
                    Toast.makeText(activity, "Please answer Question 9!", Toast.LENGTH_SHORT).show();
                } else if (MyopiaFactor.equals("x")) {
                    Toast.makeText(activity, "Please answer Question 10!", Toast.LENGTH_SHORT).show();
                } else if (HyperopiaFactor.equals("x")) {
                    Toast.makeText(activity, "Please answer Question 11!", Toast.LENGTH_SHORT).show();
                } else if (SmokingFactor.equals("x")) {
                    Toast.makeText(activity, "Please answer Question 12!", Toast.LENGTH_SHORT).show();
                } else if (InternetUtils.isNetworkConnected(activity)) {
                    {
                        // Reached only when all twelve fields hold "1" or "0" and the network
                        // check passed.
                        callSendDataAPI();
                    }
                } else {
                    // When offline nothing is sent and the answers stay in their fields, so the
                    // user can tap submit again after reconnecting without answering again.
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_health_risk);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Eye Health Risk");

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
    }
    public void callSendDataAPI() {
        // The dialog stays up until one of the two callbacks below dismisses it, so every path
        // through them has to call dismissProgressDialog.
        progressUtils.showProgressDialog("Please wait...");
        // Keys are the parameter names the server call receives. When called from onClick, which
        // only does so after every field is set, each answer is the String "1" or "0", never "x".
        HashMap<String, String> paramHash = new HashMap<>();
        paramHash.put("appSessionId", SessionId);
        paramHash.put("FamilyHistory", FamilyHistory);
        paramHash.put("EyeTrauma", EyeTrauma);
        paramHash.put("DMFactor", DMFactor);
        paramHash.put("AgeFactor", AgeFactor);
        paramHash.put("HTNFactor", HTNFactor);
        paramHash.put("EyeSurgery", EyeSurgery);
        paramHash.put("EyeCondition", EyeCondition);
        paramHash.put("HealthFactor", HealthFactor);
        paramHash.put("RaceFactor", RaceFactor);
        paramHash.put("MyopiaFactor", MyopiaFactor);
        paramHash.put("HyperopiaFactor", HyperopiaFactor);
        paramHash.put("SmokingFactor", SmokingFactor);

        // enqueue runs the request off the main thread and, on Android, Retrofit delivers
        // onResponse or onFailure back on the main thread, so the callbacks can show toasts and
        // start activities directly.
        Call<EyeHealthRiskResultResponse> call = ApiClient.getClient().updateUserEyeRiskScore(paramHash);
        call.enqueue(new Callback<EyeHealthRiskResultResponse>() {
            @Override
            public void onResponse(Call<EyeHealthRiskResultResponse> call, Response<EyeHealthRiskResultResponse> response) {
                // Dismissed before the body is examined, so the dialog also closes for error
                // replies; Retrofit calls onResponse for any HTTP reply, including non-2xx codes,
                // whose body() is null.
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);

                Intent intent = new Intent(EyeHealthRiskActivity.this, EyeHealthRiskResultActivity.class);
                // The result screen gets the server's message as "Result" and the score as
                // "EyeRiskScore"; a response with no body leaves the user on the form with a
                // message.
                if (response.body() == null) {
                    Toast.makeText(activity, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent.putExtra("Result", response.body().getErrorMessage());
                intent.putExtra("EyeRiskScore", response.body().getEyeRiskScore());
                startActivity(intent);
                // Finishing after startActivity removes the form from the back stack, so pressing
                // back on the result screen returns to whatever opened this form.
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

            @Override
            public void onFailure(Call<EyeHealthRiskResultResponse> call, Throwable t) {
                // A network or parsing failure only logs and closes the dialog; the user stays on
                // the form with the answers kept and can submit again.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            // Handle the toolbar button commands
            int id = item.getItemId();
            // The up arrow finishes with the same reverse slide as the back key instead of using
            // parent-activity navigation, and returns true to mark the item as handled.
            if (id == android.R.id.home) {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
