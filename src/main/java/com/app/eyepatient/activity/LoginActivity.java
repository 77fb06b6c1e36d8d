/*
 * Runs the login screen: email and password login, Facebook and Google sign-in through the
 * inherited social helpers, the LoginEHBActivity screen, guest login and a password-reset dialog.
 * Every login path ends in callLoginAPI. It posts a parameter map that includes the Firebase
 * device token held in deviceToken. On errorCode 0 it stores the session, role, name, image and
 * login type in Pref, then opens HomeActivity or, for a new social user, SignupActivity. Social
 * results come back through onSocialMediaCallBack, which maps the provider to a login type.
 * onResume refreshes deviceToken each time the screen comes to the front.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.LoginResponse;
import com.app.eyepatient.responseModel.ResetPasswordResponse;
import com.app.eyepatient.utils.AlertUtils;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.ValidationManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends SocialMediaLoginActivity implements View.OnClickListener, SocialMediaLoginActivity.OnSocialMediaListener {

    /**
     * Last user details delivered by the social sign-in callback; replaced on every callback, even
     * when the callback passes null.
     */
    UserDetails socialUserDetails = new UserDetails();
    EditText emailEditText;
    EditText passwordEditText;
    ImageButton passwordToggleButton;
    /**
     * Whether the password field currently shows plain text; changed only by the eye button.
     */
    boolean passwordVisible = false;
    /**
     * Firebase token sent with each login. It stays empty until the first token request succeeds,
     * so a login sent before then carries an empty deviceToken.
     */
    private String deviceToken="";

    private void initView() {
        findViewById(R.id.llFacebook).setOnClickListener(this);
        findViewById(R.id.llGoogle).setOnClickListener(this);
        findViewById(R.id.llEyeHandbook).setOnClickListener(this);
        findViewById(R.id.llGuestLogin).setOnClickListener(this);
        findViewById(R.id.textViewForgotPasswrod).setOnClickListener(this);
        findViewById(R.id.buttonLogin).setOnClickListener(this);

        passwordToggleButton = findViewById(R.id.imageButtonPassword);
        passwordToggleButton.setOnClickListener(this);

        emailEditText = findViewById(R.id.edtTextEmail);

        passwordEditText = findViewById(R.id.edtTextPassword);
        // Sets the regular font, because password input types can switch the field to a different
        // font.
        passwordEditText.setTypeface(Typeface.DEFAULT);


        SpannableString spannableString2 = new SpannableString(getResources().getString(R.string.dont_have_account));

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                // "from" is passed as a String here: "0" for a sign-up started from this link, and
                // "1" when a new social user is sent on after login.
                intent.putExtra("from", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Only characters from index 22 to the end are clickable and coloured. The string resource
        // must be at least 22 characters long or setSpan throws.
        spannableString2.setSpan(clickableSpan2, 22, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        spannableString2.setSpan(foregroundColorSpan2, 22, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView signupTextView = findViewById(R.id.textViewSignup);
        signupTextView.setText(spannableString2);
        // LinkMovementMethod makes the ClickableSpan respond to taps; the transparent highlight
        // hides the tap flash.
        signupTextView.setMovementMethod(LinkMovementMethod.getInstance());
        signupTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void loginForm() {
        // Validation stops at the first failing field, and each field shows its own alert, so only
        // one message appears per tap.
        if (!validateEmail()) {
            return;
        }

        if (!validatePassword()) {
            return;
        }

        if (InternetUtils.checkAndShowAlert(activity)) {
            // Email and password logins always send login type "0", with empty names and an empty
            // social ID.
            callLoginAPI(emailEditText.getText().toString(), passwordEditText.getText().toString(), "", "","0","");
        }
    }

    private boolean validateEmail() {
        if (!ValidationManager.isEditTextValid(emailEditText)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_email));
            return false;
        } else if (!ValidationManager.isValidEmail(emailEditText)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_valid_email));
            return false;
        }
        return true;
    }

    private boolean validatePassword() {
        if (!ValidationManager.isEditTextValid(passwordEditText)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_password));
            return false;
        }
        return true;
    }

    /**
     * Shared by form, guest and social logins. authType is sent as loginTypeID and, after success,
     * decides whether a new user goes to SignupActivity ("10" or "20") or to HomeActivity. The
     * call is asynchronous, so the progress dialog shown here is closed in both callbacks.
     */
    public void callLoginAPI(String emailAddress, String password, String firstName, String lastName, String authType,String socialId) {

        progressUtils.showProgressDialog("Please wait...");

        LogM.e("name:","--"+firstName+","+lastName);

        HashMap<String, String> params = new HashMap<>();
        // platformID and the invite code read from Pref go with every login; the invite code is
        // empty when none was stored.
        params.put("platformID", "20");
        params.put("firstName", firstName);
        params.put("lastName", lastName);
        params.put("email", emailAddress);
        params.put("userPwd", password);
        params.put("userName", emailAddress);
        params.put("loginTypeID", authType);
        params.put("SocialID", socialId);
        params.put("InviteCode", Pref.getValue(activity, PrefKey.selectDoctorInviteCode, ""));
        try {
            params.put("deviceToken", deviceToken);
        }catch (Exception e){
            e.printStackTrace();
        }

        Call<LoginResponse> call = ApiClient.getClient().login(params);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:" + true);
                // A non-2xx HTTP response only closes the dialog, with no message. A 2xx body with
                // a nonzero errorCode shows the server's errorMessage instead.
                if (response.isSuccessful()) {
                    if (response.body().getErrorCode() == 0) {
                        // The session values and ISLOGIN are stored before navigation so the next
                        // screen can read them. LoginWith records authType, e.g. "0" for an email
                        // login.
                        Pref.setValue(activity, PrefKey.SessionID, response.body().getAppSessionID());
                        Pref.setValueInt(activity, PrefKey.RoleID, response.body().getRoleID());
                        Pref.setValue(activity, PrefKey.ProfileImage, response.body().getProfileImage());
                        Pref.setValue(activity, PrefKey.FirstName, response.body().getFirstName());
                        Pref.setValue(activity, PrefKey.LastName, response.body().getLastName());
                        Pref.setValueboolean(activity, PrefKey.ISLOGIN, true);
                        Pref.setValue(activity, PrefKey.LoginWith, authType);
                        Intent intent;

                        // Only social logins ("10" or "20") that the server marks as new go to
                        // sign-up with from "1"; a new email user still goes to HomeActivity.
                        if (response.body().isIsNewUser() && (authType.equals("10") || authType.equals("20"))) {
                            intent = new Intent(LoginActivity.this, SignupActivity.class);
                            intent.putExtra("from", "1");
                        } else {
                            intent = new Intent(activity, HomeActivity.class);
                        }
                        startActivity(intent);
                        // finish removes the login screen from the back stack, so Back does not
                        // return to it after a successful login.
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        AlertUtils.showSimpleAlert(activity, "", response.body().getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A network error only closes the dialog; the user sees no message.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }


    /**
     * Sends only the email. The server's errorCode chooses a success or an error toast, and both
     * show its errorMessage.
     */
    public void callResetPasswordAPI(String emailAddress) {
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> params = new HashMap<>();
        params.put("email", emailAddress);

        Call<ResetPasswordResponse> call = ApiClient.getClient().resetPassword(params);
        call.enqueue(new Callback<ResetPasswordResponse>() {

            @Override
            public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                if (response.body() == null) {
                    return;
                }
                if (response.body().getErrorCode()==0) {
                    Toasty.success(activity,response.body().getErrorMessage(),Toast.LENGTH_SHORT,true).show();
                } else {
                    Toasty.error(activity,response.body().getErrorMessage(),Toast.LENGTH_SHORT,true).show();
                }
            }

            @Override
            public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonLogin:
                // isGuestUser is set at the start of every login path and is true only for guest
                // login, so a later email or social login clears an earlier guest flag.
                Pref.setValueboolean(activity, PrefKey.isGuestUser, false);
                loginForm();
                break;
            case R.id.imageButtonPassword:
                // Swaps the eye icon and the input type, then resets the typeface, because
                // changing the input type can change the font.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordToggleButton.setBackgroundResource(R.mipmap.eye_a);
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordToggleButton.setBackgroundResource(R.mipmap.eye_i);
                    passwordVisible = true;
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                passwordEditText.setTypeface(Typeface.DEFAULT);
                break;
            case R.id.llFacebook:
                Pref.setValueboolean(activity, PrefKey.isGuestUser, false);
                facebookSignIn();
                break;
            case R.id.llGoogle:
                Pref.setValueboolean(activity, PrefKey.isGuestUser, false);
                googleSignIn();
                break;

            case R.id.llEyeHandbook:
                Pref.setValueboolean(activity, PrefKey.isGuestUser, false);
                Intent aIntent = new Intent(this, LoginEHBActivity.class);
                startActivity(aIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.llGuestLogin:
                Pref.setValueboolean(activity, PrefKey.isGuestUser, true);
                if (InternetUtils.checkAndShowAlert(activity)) {
                    // Guest login sends fixed built-in credentials through the same API call, with
                    // login type "0".
                    callLoginAPI("guestuser@guest.example", "GUEST_PASSWORD", "", "","0","");
                }
                break;
            case R.id.textViewForgotPasswrod:
                resetPasswordProblem();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // setStatusBarColor exists only from Lollipop on, hence the version check; the system-bar
        // flag is needed for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // The listener is registered before initView wires the social buttons, so a social result
        // always has a receiver.
        setOnSocialMediaListner(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume so deviceToken is refreshed. Passing the activity ties the listener
        // to its lifecycle, so the listener is removed when the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        deviceToken = instanceIdResult.getToken();
                        Log.e("newToken",deviceToken);
                    }
                });
    }

    @Override
    public void onSocialMediaCallBack(UserDetails userDetails) {
        this.socialUserDetails = userDetails;
        // A null result is ignored. Otherwise provider "facebook" maps to type "10", and any other
        // provider maps to "20".
        if (userDetails != null) {
            if (InternetUtils.checkAndShowAlert(activity)) {
                String authType="";
                if(socialUserDetails.getProvider().equals("facebook"))
                {
                    authType="10";
                }
                else
                    {
                        authType="20";
                }

                // The token request completes asynchronously, so the login call below normally
                // uses the token already held from onResume, or an empty one.
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                deviceToken = instanceIdResult.getToken();
                                Log.e("newToken",deviceToken);
                            }
                        });
                // checkAndShowAlert above shows its own alert. This second check shows an offline
                // toast if the connection drops in between.
                if (InternetUtils.isNetworkConnected(activity)) {
                    // Social logins send an empty password and the provider's uid as SocialID.
                    callLoginAPI(userDetails.email, "", userDetails.first_name, userDetails.last_name,authType,userDetails.uid);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds a new dialog on each call. The email field is checked only for emptiness, not for
     * format.
     */
    public void resetPasswordProblem() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reset_password);

        EditText resetEmailEditText = dialog.findViewById(R.id.edtTextEmail);

        TextView tvOk = dialog.findViewById(R.id.tvOk);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(resetEmailEditText.getText().toString())) {
                    Toast.makeText(activity, "Please enter Email address!", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is closed before the network check, so an offline user has to
                    // reopen it to try again.
                    dialog.dismiss();
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callResetPasswordAPI(resetEmailEditText.getText().toString());
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        dialog.show();
    }
}
