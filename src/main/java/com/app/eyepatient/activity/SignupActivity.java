/*
 * Runs the sign-up screen in one of two modes, chosen by the "from" extra. With "0" it shows the
 * full form, checks it field by field in signupForm, and posts it through callSignupAPI. It then
 * stores the returned session and profile in Pref and hands off to sendDataEvaber, whose response
 * opens the next screen. Any other value hides the form and only lets the user pick patient or
 * doctor, optionally linking a doctor invite code through callInviteCodeAPI with the session id
 * read from Pref. The chosen role, the invite code, the picked country and the device token live
 * in fields shared by onClick, the API calls and their callbacks.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.InviteDoctorResponse;
import com.app.eyepatient.responseModel.SignupResponse;
import com.app.eyepatient.utils.AlertUtils;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.ValidationManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupActivity extends BaseActivity implements View.OnClickListener {
    EditText passwordInput, confirmPasswordInput, emailInput, firstNameInput, lastNameInput,inviteCodeInput;
    TextView countryText, termsText;
    /**
     * "0" means no country has been picked yet; validateCountry blocks signup while it stays "0",
     * and onActivityResult replaces it with the chosen id.
     */
    String countryId = "0";
    /**
     * Each flag tracks whether its password field currently shows plain text; onClick flips it
     * together with the eye icon and the field's input type.
     */
    boolean passwordVisible = false, confirmPasswordVisible = false;
    ImageButton passwordToggle, confirmPasswordToggle;
    LinearLayout mainLayout, alreadyLoginLayout,inviteCodeLayout;
    /**
     * sessionId is loaded from Pref only when from is not "0", and callInviteCodeAPI sends it;
     * from is read from the launching intent in initView.
     */
    String sessionId = "", from;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    /**
     * RoleID starts as "4" but onClick overwrites it from the checked radio button before anything
     * reads it: the patient label gives "4", any other gives "5". deviceToken is filled by the
     * Firebase callbacks, and InviteCode is copied from its field on each signup tap.
     */
    private String RoleID = "4", deviceToken = "",InviteCode = "";
    /**
     * countryName is set only in onActivityResult and is passed on to sendDataEvaber after a
     * successful signup.
     */
    String countryName;

    private void initView() {
        try {
            // getExtras() can be null when the activity is started without extras; the exception
            // is caught and from then stays null.
            from = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.textViewBack).setOnClickListener(this);
        findViewById(R.id.buttonSignup).setOnClickListener(this);
        inviteCodeLayout = findViewById(R.id.llInviteCode);
        firstNameInput = findViewById(R.id.edtTextFirstname);
        lastNameInput = findViewById(R.id.edtTextLastname);
        inviteCodeInput = findViewById(R.id.edtTextInviteCode);
        // Pre-fills the invite code with a value stored earlier under selectDoctorInviteCode, so
        // the user does not have to type it again.
        if (!TextUtils.isEmpty(Pref.getValue(activity,PrefKey.selectDoctorInviteCode,""))){
            inviteCodeInput.setText(Pref.getValue(activity,PrefKey.selectDoctorInviteCode,""));
        }
        emailInput = findViewById(R.id.edtTextEmail);
        passwordInput = findViewById(R.id.edtTextPassword);
        confirmPasswordInput = findViewById(R.id.edtTextConfirmPassword);
        radioGroup = findViewById(R.id.radioGroup);
        // The invite code row only applies to patients, so choosing the doctor option hides it and
        // choosing the patient option shows it again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioPatient:
                        inviteCodeLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radioDoctor:
                        inviteCodeLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
        countryText = findViewById(R.id.textViewCountry);
        countryText.setOnClickListener(this);
        termsText = findViewById(R.id.textViewTerms);
        termsText.setOnClickListener(this);
        confirmPasswordToggle = findViewById(R.id.imageButton2);
        confirmPasswordToggle.setOnClickListener(this);
        passwordToggle = findViewById(R.id.imageButton1);
        passwordToggle.setOnClickListener(this);
        mainLayout = findViewById(R.id.llMain);
        alreadyLoginLayout = findViewById(R.id.llAlreadyLogin);
        // In the "0" mode the full form and the "already have an account" row are shown; in the
        // other mode both are hidden and only the role choice and invite code remain.
        if (from.equals("0")) {
            mainLayout.setVisibility(View.VISIBLE);
            alreadyLoginLayout.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.GONE);
            alreadyLoginLayout.setVisibility(View.GONE);
            try {
                sessionId = Pref.getValue(activity, PrefKey.SessionID, "123456");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /*Already have an account?*/
        SpannableString ss = new SpannableString(getResources().getString(R.string.already_have_account));
        // Tapping the link part of the "already have an account" text closes this screen with the
        // backward slide animation.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // The underline is removed so that only the primary colour marks the tappable
                // text.
                textPaint.setUnderlineText(false);
            }
        };
        // The clickable span and the colour span cover the same range, from offset 24 to the end
        // of the string, so the coloured part is exactly the part that reacts to taps.
        ss.setSpan(clickableSpan, 24, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        ss.setSpan(foregroundColorSpan, 24, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView signupText = findViewById(R.id.textViewSignup);
        signupText.setText(ss);
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the press highlight on the link.
        signupText.setMovementMethod(LinkMovementMethod.getInstance());
        signupText.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Called only after a successful signup; it posts the user's full name, email, names, the
     * fixed "user" type and key, and the country name through the second API client. Navigation
     * happens only in onResponse, so a failed call leaves the user on this screen.
     */
    private void sendDataEvaber(String fullName, String email, String firstName, String lastName, String userType, String customKeyValue, String country) {
        progressUtils.showProgressDialog("Please wait...");
        Call<ResponseBody> call = ApiClient.getClientEHB().iSubmitToAweber_userlist(fullName, email, firstName, lastName, userType, customKeyValue, country);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressUtils.dismissProgressDialog();
                // onResponse routes by the role chosen at tap time and does not inspect the
                // response: patients ("4") are marked logged in and go home, while doctors get
                // ISLOGIN_DOCTOR and continue to the doctor-selection screen.
                if(RoleID.equals("4")){
                    Pref.setValueboolean(activity, PrefKey.ISLOGIN, true);
                    Intent intent = new Intent(SignupActivity.this, SelectEyeConditionActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Pref.setValueboolean(activity, PrefKey.ISLOGIN_DOCTOR, true);
                    Intent intent = new Intent(SignupActivity.this, SignupSelectDoctorActivity.class);
                    startActivity(intent);
                    finish();
                }
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure only the dialog is dismissed, with no alert and no navigation.
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /*Validate form*/
    private void signupForm() {
        if (!validateFirstname()) {
            return;
        }
        if (!validateLastname()) {
            return;
        }
        if (!validateCountry()) {
            return;
        }
        if (!validateEmail()) {
            return;
        }
        if (!validatePassword()) {
            return;
        }
        if (!validateRePassword()) {
            return;
        }
        if (!validateMatchPassword()) {
            return;
        }
        try {
            // The token request is asynchronous, and callSignupAPI below runs without waiting for
            // it. The token sent is whatever an earlier callback, such as the one in onResume, has
            // already stored, or the empty default if none has arrived.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    deviceToken = instanceIdResult.getToken();
                    Log.e("newToken", deviceToken);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // checkAndShowAlert is expected to report connectivity and show its own alert when
        // offline, so the API call is made only when it returns true.
        if (InternetUtils.checkAndShowAlert(activity)) {
            callSignupAPI();
        }
    }

    private boolean validateCountry() {
        if (countryId.equals("0")) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_country));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Two-stage check: an empty field and a badly formed address get different messages.
     */
    private boolean validateEmail() {
        if (!ValidationManager.isEditTextValid(emailInput)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_email));
            return false;
        } else {
            if (!ValidationManager.isValidEmail(emailInput)) {
                AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_valid_email));
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * First and last name use the same isValidFullName rule and differ only in their messages.
     */
    private boolean validateFirstname() {
        if (!ValidationManager.isEditTextValid(firstNameInput)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_firstname));
            return false;
        } else {
            if (!ValidationManager.isValidFullName(firstNameInput)) {
                AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_valid_firstname));
                return false;
            } else {
                return true;
            }
        }
    }

    private boolean validateLastname() {
        if (!ValidationManager.isEditTextValid(lastNameInput)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_lastname));
            return false;
        } else {
            if (!ValidationManager.isValidFullName(lastNameInput)) {
                AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_valid_lastname));
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Compares the password with its confirmation; both are known to be non-empty because
     * validatePassword and validateRePassword ran first.
     */
    private boolean validateMatchPassword() {
        if (!ValidationManager.isMatchPassword(passwordInput, confirmPasswordInput)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_do_not_match_password));
            return false;
        } else {
            return true;
        }
    }

    private boolean validatePassword() {
        if (!ValidationManager.isEditTextValid(passwordInput)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_password));
            return false;
        } else {
            if (!ValidationManager.isValidPassWord(passwordInput)) {
                AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_valid_password));
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Confirms only that the confirmation field is filled; whether it equals the password is left
     * to validateMatchPassword.
     */
    private boolean validateRePassword() {
        if (!ValidationManager.isEditTextValid(confirmPasswordInput)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_confirm_password));
            return false;
        } else {
            return true;
        }
    }
    /**
     * Used in the mode where the form is hidden, to link a patient to a doctor through an invite
     * code. Only errorCode 0 marks the user as logged in and opens the home screen; any other code
     * just dismisses the dialog and leaves the user here.
     */
    public void callInviteCodeAPI(String InviteCode) {
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> params = new HashMap<>();
        params.put("appSessionId", sessionId);
        params.put("InviteCode", InviteCode);Call<InviteDoctorResponse> call = ApiClient.getClient().linkInviteCode(params);
        call.enqueue(new Callback<InviteDoctorResponse>() {
            @Override
            public void onResponse(Call<InviteDoctorResponse> call, Response<InviteDoctorResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                if (response.body() != null && response.body().getErrorCode() == 0) {
                    Pref.setValueboolean(activity, PrefKey.ISLOGIN, true);
                    Intent intent = new Intent(SignupActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onFailure(Call<InviteDoctorResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }
    /**
     * Builds the signup request from the form fields and the role, country, invite code and token
     * held in fields. platformID and loginTypeID are fixed values sent as they are.
     */
    public void callSignupAPI() {
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> params = new HashMap<>();
        params.put("platformID", "20");
        params.put("roleID", RoleID);
        params.put("firstName", firstNameInput.getText().toString());
        params.put("lastName", lastNameInput.getText().toString());
        params.put("email", emailInput.getText().toString());
        params.put("password", passwordInput.getText().toString());
        params.put("countryID", String.valueOf(countryId));
        params.put("loginTypeID", "0");
        params.put("InviteCode", InviteCode);
        try {
            params.put("deviceToken", deviceToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<SignupResponse> call = ApiClient.getClient().signup(params);
        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("response:", "--Signup" + response);
                // A non-2xx response shows nothing beyond the dismissed dialog; only a body with
                // errorCode 0 counts as a successful signup.
                if (response.isSuccessful()) {
                    if (response.body().getErrorCode() == 0) {
                        // The server's session id, role, profile image and names are saved before
                        // moving on, because the screens opened afterwards read them from Pref.
                        Pref.setValue(activity, PrefKey.SessionID, response.body().getAppSessionID());
                        Pref.setValue(activity, PrefKey.SessionID, response.body().getAppSessionID());
                        Pref.setValueInt(activity, PrefKey.RoleID, response.body().getRoleID());
                        Pref.setValue(activity, PrefKey.ProfileImage, response.body().getProfileImage());
                        Pref.setValue(activity, PrefKey.FirstName, response.body().getFirstName());
                        Pref.setValue(activity, PrefKey.LastName, response.body().getLastName());
                        // The country name is stored only when a country was actually picked, so
                        // an empty label does not overwrite an earlier value.
                        if (!TextUtils.isEmpty(countryText.getText().toString())){
                            Pref.setValue(activity, PrefKey.UserCountryName, countryText.getText().toString());
                        }
                        // The next screen opens only from sendDataEvaber's callback, so that
                        // second request must get a response before the user leaves this screen.
                        sendDataEvaber(firstNameInput.getText().toString()+" "+lastNameInput.getText().toString(), emailInput.getText().toString(), firstNameInput.getText().toString(), lastNameInput.getText().toString(), "user","user",countryName);
                    } else {
                        // A non-zero errorCode shows the server's message in an alert with an
                        // empty title.
                        AlertUtils.showSimpleAlert(activity, "", response.body().getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the country picker launched from onClick. The picker returns its
        // values under "CountryID" and "countryName", while the current id is sent to it under
        // "countryID".
        if (resultCode == RESULT_OK && requestCode == 2) {
            countryId = data.getStringExtra("CountryID");
            countryName = data.getStringExtra("countryName");
            countryText.setText(countryName);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish and the reverse slide give the same exit as the
        // back text and the login link.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.textViewTerms:
                intent = new Intent(SignupActivity.this, WebviewActivity.class);
                intent.putExtra("from", "0");
                intent.putExtra("url","https://clinic-app.example/PrivacyPolicy");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.buttonSignup:
                // The checked radio button decides the role by comparing its label with the
                // patient string, so changing that string resource changes which role is sent.
                radioButton = findViewById(radioGroup.getCheckedRadioButtonId());
                InviteCode = inviteCodeInput.getText().toString();
                if (radioButton.getText().equals(getResources().getString(R.string.signup_patient_text))) {
                    RoleID = "4";
                } else {
                    RoleID = "5";
                }
                // In the "0" mode the full form is validated and submitted. In the other mode no
                // form is checked and the user is routed directly by role and invite code.
                if (from.equals("0")) {
                    signupForm();
                } else {
                    if(RoleID.equals("4")){
                        if (!TextUtils.isEmpty(inviteCodeInput.getText().toString())){
                            callInviteCodeAPI(inviteCodeInput.getText().toString());
                            // The early return skips the transition below, because
                            // callInviteCodeAPI opens the next screen itself, and only when the
                            // server accepts the code.
                            return;
                        }else {
                            // A patient without an invite code is marked logged in with role 4 and
                            // goes straight to the home screen.
                            Pref.setValueboolean(activity, PrefKey.ISLOGIN, true);
                            Pref.setValueInt(activity,PrefKey.RoleID,4);
                            intent = new Intent(SignupActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }else {
                        // The doctor path mirrors sendDataEvaber's doctor branch, marking
                        // ISLOGIN_DOCTOR and opening the doctor-selection screen.
                        Pref.setValueboolean(activity, PrefKey.ISLOGIN_DOCTOR, true);
                        intent = new Intent(SignupActivity.this, SignupSelectDoctorActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;
            case R.id.imageButton1:
                // The eye icon and the input type switch together with the flag, so the icon
                // always reflects whether the password is currently shown.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordToggle.setBackgroundResource(R.mipmap.eye_a);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordVisible = true;
                    passwordToggle.setBackgroundResource(R.mipmap.eye_i);
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.imageButton2:
                // Same toggle as above for the confirmation field, with its own flag so the two
                // fields switch independently.
                if (confirmPasswordVisible) {
                    confirmPasswordVisible = false;
                    confirmPasswordToggle.setBackgroundResource(R.mipmap.eye_a);
                    confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    confirmPasswordVisible = true;
                    confirmPasswordToggle.setBackgroundResource(R.mipmap.eye_i);
                    confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.textViewCountry:
                intent = new Intent(SignupActivity.this, SelectCountryActivity.class);
                // The current id is passed so the picker can show the existing choice; the result
                // arrives in onActivityResult under request code 2.
                intent.putExtra("countryID", countryId);
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // setStatusBarColor exists from API 21 and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both are applied only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // initView needs the layout set above, because every findViewById in it reads from
        // activity_signup.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The device token is requested again each time the screen returns to the foreground, so
        // deviceToken is usually filled before the user taps signup.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                deviceToken = instanceIdResult.getToken();
                Log.e("newToken", deviceToken);
            }
        });
    }
}
