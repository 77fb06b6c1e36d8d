/*
 * Lets a logged-in user change their password. onCreate sets up the toolbar, and initView binds
 * the three password fields and their eye buttons to onClick. Pressing the change button runs
 * validateForm, which stops at the first failing check with an alert; only when all checks pass
 * does it post the old and new passwords with the stored session id. Each eye button flips its own
 * flag, which stays in step with its field's icon and input type. A success reply closes the
 * screen with the slide-back animation, while errors keep it open.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.PostCommentResponse;
import com.app.eyepatient.utils.AlertUtils;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.ValidationManager;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    ImageButton oldPasswordToggleButton,newPasswordToggleButton,confirmPasswordToggleButton;
    EditText oldPasswordInput,newPasswordInput,confirmPasswordInput;

    /**
     * Each flag is true while its field shows plain text; false means masked, so the first tap on
     * that eye button reveals the text.
     */
    boolean oldPasswordVisible=false;
    boolean confirmPasswordVisible=false;
    boolean newPasswordVisible=false;

    String sessionId;

    private Toolbar toolbar;

    private void initView() {

        // Read once when the view is set up; if no session is stored, "0" is sent to the server
        // instead.
        sessionId= Pref.getValue(activity, PrefKey.SessionID,"0");

        oldPasswordInput=(EditText)findViewById(R.id.edtTextPassword);
        newPasswordInput=(EditText)findViewById(R.id.edtTextNewPassword);
        confirmPasswordInput=(EditText) findViewById(R.id.edtTextConfirmPassword);


        ((Button) findViewById(R.id.buttonChangePassword)).setOnClickListener(this);
        newPasswordToggleButton =(ImageButton)findViewById(R.id.imageButton3);
        newPasswordToggleButton.setOnClickListener(this);

        confirmPasswordToggleButton =(ImageButton)findViewById(R.id.imageButton2);
        confirmPasswordToggleButton.setOnClickListener(this);

        oldPasswordToggleButton =(ImageButton)findViewById(R.id.imageButton1);
        oldPasswordToggleButton.setOnClickListener(this);

    }

    /**
     * The checks run in the order old, new, confirm, match, so the user sees one alert at a time;
     * for example, an empty old field hides any problem with the new one. The request is made only
     * when every check passes and the connectivity check returns true.
     */
    private void validateForm() {
        if(!validateOldPassword()){
            return;
        }
        if(!validatePassword()){
            return;
        }
        if(!validateRePassword()){
            return;
        }
        if(!validateMatchPassword()){
            return;
        }
        if (InternetUtils.checkAndShowAlert(activity)) {
            callChangePasswordAPI(oldPasswordInput.getText().toString(),newPasswordInput.getText().toString());
        }

    }

    /**
     * Runs only after the new and confirm fields have passed their own checks, so a mismatch alert
     * is never shown for an empty confirm field.
     */
    private boolean validateMatchPassword() {
        if (!ValidationManager.isMatchPassword(newPasswordInput, confirmPasswordInput)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_do_not_match_password));
            return false;
        }
        return true;
    }


    private boolean validateOldPassword() {
        if (!ValidationManager.isEditTextValid(oldPasswordInput)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_password));

            return false;
        }

        return true;
    }

    /**
     * An empty new password gets the generic password message, while a non-empty one that fails
     * the format rule gets the separate valid-password message.
     */
    private boolean validatePassword() {

        if (!ValidationManager.isEditTextValid(newPasswordInput)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_password));

            return false;
        }else if (!ValidationManager.isValidPassWord(newPasswordInput)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_valid_password));

            return false;
        }

        return true;
    }

    private boolean validateRePassword() {
        if (!ValidationManager.isEditTextValid(confirmPasswordInput)) {
            AlertUtils.showSimpleAlert(activity, getResources().getString(R.string.app_name), getString(R.string.err_msg_confirm_password));

            return false;
        }

        return true;
    }

    /**
     * Shows a progress dialog until the asynchronous reply or failure arrives. Retrofit delivers
     * both callbacks on the main thread, so they can show toasts and finish the activity.
     */
    public void callChangePasswordAPI(String oldPass,String newPass) {

        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> params = new HashMap<>();
        params.put("appSessionId", sessionId);
        params.put("oldPassword", oldPass);
        params.put("newPassword", newPass);
        ApiClient.getClient().updatePassword(params).enqueue(new Callback<PostCommentResponse>() {
            @Override
            public void onResponse(Call<PostCommentResponse> call, Response<PostCommentResponse> response) {

                progressUtils.dismissProgressDialog();
                LogM.v("responseLogin:" + true);
                // A non-2xx HTTP reply dismisses the dialog and leaves the form as it is, with an
                // error toast.
                if (response.isSuccessful()) {
                    // Error code 0 means the change was accepted: the server's message is shown as
                    // a success toast and the screen closes. Any other code shows the same message
                    // field as an error and keeps the form open for another try.
                    if (response.body().getErrorCode() == 0) {
                        Toasty.success(activity, response.body().getErrorMessage(), Toasty.LENGTH_SHORT,true).show();
                        finish();
                        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    } else {
                        Toasty.error(activity,response.body().getErrorMessage(),Toasty.LENGTH_LONG,true).show();
                    }
                } else {
                    Toasty.error(activity,"Could not change password. Please try again.",Toasty.LENGTH_LONG,true).show();
                }
            }

            @Override
            public void onFailure(Call<PostCommentResponse> call, Throwable t) {
                // On a network or parsing failure the error is logged, the dialog dismissed and an
                // error toast shown; the fields keep their text.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                Toasty.error(activity,"Could not change password. Please try again.",Toasty.LENGTH_LONG,true).show();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Super already finishes the activity; the extra calls add the slide-back exit animation
        // that every close path here uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buttonChangePassword:
                validateForm();
                break;

        // Eye buttons toggle between hidden and visible password text
        case R.id.imageButton1:
            // Hiding restores the masked text type and the eye_a icon, and showing switches to the
            // visible-password variation and eye_i. The flag flips on each tap.
            if (oldPasswordVisible) {
            oldPasswordVisible=false;
            oldPasswordToggleButton.setBackgroundResource(R.mipmap.eye_a);
            oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else {
            oldPasswordVisible=true;
            oldPasswordToggleButton.setBackgroundResource(R.mipmap.eye_i);
            oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
            break;

            // The same toggle as the old-password button, applied to the new-password field and
            // its own flag.
            case R.id.imageButton3:
                if (newPasswordVisible) {
                    newPasswordVisible=false;
                    newPasswordToggleButton.setBackgroundResource(R.mipmap.eye_a);
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else {
                    newPasswordVisible=true;
                    newPasswordToggleButton.setBackgroundResource(R.mipmap.eye_i);
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;

            case R.id.imageButton2:

                if (confirmPasswordVisible) {
                    confirmPasswordVisible=false;
                    confirmPasswordToggleButton.setBackgroundResource(R.mipmap.eye_a);
                    confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else {
                    confirmPasswordVisible=true;
                    confirmPasswordToggleButton.setBackgroundResource(R.mipmap.eye_i);
                    confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;


            case R.id.textViewBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }

    /**
     * initView must run after setContentView, because it looks up the fields and buttons in that
     * layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_password);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Change Password");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen the same way as back, with the same animation.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
