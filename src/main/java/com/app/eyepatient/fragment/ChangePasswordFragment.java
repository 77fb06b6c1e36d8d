/*
 * Shows a change-password form with fields for the old, new and confirm passwords, plus eye
 * buttons that switch each field between hidden and plain text. onCreateView inflates the layout
 * and then initView binds the views and reads the session id, so the id is read again each time
 * the view is recreated. A tap on the change button runs validateForm, which checks the fields in
 * a fixed order, shows one alert for the first failure and stops there. If every check passes and
 * the network check succeeds, callChangePasswordAPI posts the session id and both passwords
 * asynchronously, then reports the reply in a toast. onPrepareOptionsMenu hides eleven toolbar
 * items while this screen is shown.
 */
package com.app.eyepatient.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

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

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private View rootview;

    /**
     * Read from preferences in initView, and "0" when nothing is stored. It is sent as
     * appSessionId.
     */
    String sessionId ;

    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;

    ImageButton confirmEyeButton;
    ImageButton newEyeButton;
    ImageButton oldEyeButton;

    /**
     * Each flag records whether its field currently shows plain text. All start false, matching
     * the hidden-password input type that onClick restores.
     */
    boolean isOldPasswordVisible = false;

    boolean isNewPasswordVisible = false;
    boolean isConfirmPasswordVisible = false;

    public ChangePasswordFragment() {
        // Required empty public constructor
    }

    private void initView() {
        // Runs inside onCreateView, after BaseFragment.onCreate has set baseActivity.
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");

        oldPasswordInput = rootview.findViewById(R.id.edtTextPassword);
        newPasswordInput = rootview.findViewById(R.id.edtTextNewPassword);
        confirmPasswordInput = rootview.findViewById(R.id.edtTextConfirmPassword);

        Button changePasswordButton = rootview.findViewById(R.id.buttonChangePassword);
        // The fragment is the listener for the change button and all three eye buttons; onClick
        // tells them apart by view id.
        changePasswordButton.setOnClickListener(this);

        // imageButton3 toggles the confirm field, imageButton2 the new field and imageButton1 the
        // old field, matching the cases in onClick.
        confirmEyeButton = rootview.findViewById(R.id.imageButton3);
        confirmEyeButton.setOnClickListener(this);

        newEyeButton = rootview.findViewById(R.id.imageButton2);
        newEyeButton.setOnClickListener(this);

        oldEyeButton = rootview.findViewById(R.id.imageButton1);
        oldEyeButton.setOnClickListener(this);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChangePasswordFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ChangePasswordFragment newInstance(String param1, String param2) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The checks run old, new, confirm, then match. For example, an empty old field shows only the
     * err_msg_password alert, and the later fields are not checked.
     */
    private void validateForm() {
        if (!validateOldPassword()) {
            return;
        } else if (!validatePassword()) {
            return;
        } else if (!validateRePassword()) {
            return;
        } else if (!validateMatchPassword()) {
            return;
        }

        // The request is sent only when checkAndShowAlert returns true.
        if (InternetUtils.checkAndShowAlert(baseActivity)) {
            callChangePasswordAPI(oldPasswordInput.getText().toString(),newPasswordInput.getText().toString());
        }
    }

    private boolean validateMatchPassword() {
        // Compares the new and confirm fields. It runs last, so both have already passed their own
        // checks.
        if (!ValidationManager.isMatchPassword(newPasswordInput, confirmPasswordInput)) {
            AlertUtils.showSimpleAlert(baseActivity, getResources().getString(R.string.app_name), getString(R.string.err_msg_do_not_match_password));
        } else {
            return true;
        }
        return false;
    }

    private boolean validateOldPassword() {
        // The old password gets only the isEditTextValid check, not the stricter isValidPassWord
        // rule applied to the new one.
        if (!ValidationManager.isEditTextValid(oldPasswordInput)) {
            AlertUtils.showSimpleAlert(baseActivity, getResources().getString(R.string.app_name), getString(R.string.err_msg_password));
        } else {
            return true;
        }
        return false;
    }

    private boolean validatePassword() {
        // Two stages with different messages: isEditTextValid fails with err_msg_password and
        // isValidPassWord fails with err_msg_valid_password.
        if (!ValidationManager.isEditTextValid(newPasswordInput)) {
            AlertUtils.showSimpleAlert(baseActivity, getResources().getString(R.string.app_name), getString(R.string.err_msg_password));
        } else if (!ValidationManager.isValidPassWord(newPasswordInput)) {
            AlertUtils.showSimpleAlert(baseActivity, getResources().getString(R.string.app_name), getString(R.string.err_msg_valid_password));
        } else {
            return true;
        }
        return false;
    }

    private boolean validateRePassword() {
        // Only isEditTextValid is applied here. Equality with the new password is left to
        // validateMatchPassword.
        if (!ValidationManager.isEditTextValid(confirmPasswordInput)) {
            AlertUtils.showSimpleAlert(baseActivity, getResources().getString(R.string.app_name), getString(R.string.err_msg_confirm_password));
        } else {
            return true;
        }
        return false;
    }

    public void callChangePasswordAPI(String oldPassword,String newPassword) {
        // The dialog opened here is closed in both onResponse and onFailure, so every outcome of
        // the call dismisses it.
        progressUtils.showProgressDialog("Please wait...");

        HashMap<String, String> hashParams = new HashMap<>();
        hashParams.put("appSessionId", sessionId);
        hashParams.put("oldPassword", oldPassword);
        hashParams.put("newPassword", newPassword);

        // Retrofit's enqueue returns at once. On Android its callbacks run on the main thread,
        // which lets them touch the views and toasts directly.
        ApiClient.getClient().updatePassword(hashParams).enqueue(new Callback<PostCommentResponse>() {
            @Override
            public void onResponse(Call<PostCommentResponse> call, Response<PostCommentResponse> response) {
                progressUtils.dismissProgressDialog();

                LogM.v("responseLogin:" + true);

                // An HTTP error shows an error toast. A successful reply with a null body
                // throws on getErrorCode.
                if (response.isSuccessful()) {
                    Toast toast;
                    // An errorCode of 0 counts as success. The three fields are cleared and the
                    // server's message is shown briefly, while any other code shows the server's
                    // message as a long error toast.
                    if (response.body().getErrorCode() == 0) {
                        oldPasswordInput.setText("");
                        newPasswordInput.setText("");
                        confirmPasswordInput.setText("");

                        toast = Toasty.success(baseActivity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true);
                    } else {
                        toast = Toasty.error(baseActivity, response.body().getErrorMessage(), Toast.LENGTH_LONG, true);
                    }
                    toast.show();
                } else {
                    // A non-2xx HTTP status shows this fixed text rather than anything from the
                    // server.
                    Toasty.error(baseActivity, "Could not change password. Please try again.", Toast.LENGTH_LONG, true).show();
                }
            }

            @Override
            public void onFailure(Call<PostCommentResponse> call, Throwable t) {
                // A network failure is logged and the user sees an error toast after the dialog
                // closes.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                Toasty.error(baseActivity, "Could not change password. Please try again.", Toast.LENGTH_LONG, true).show();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonChangePassword:
                validateForm();
                break;
            case R.id.imageButton1:
                // Visible to hidden: the icon changes to eye_a and the field goes back to the
                // password variation, which masks its characters.
                if (isOldPasswordVisible) {
                    isOldPasswordVisible = false;
                    oldEyeButton.setBackgroundResource(R.mipmap.eye_a);
                    oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isOldPasswordVisible = true;
                    oldEyeButton.setBackgroundResource(R.mipmap.eye_i);
                    // The visible-password variation is set with TYPE_CLASS_TEXT, like the hidden
                    // state.
                    oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.imageButton2:
                // Same toggle as the old field, applied to the new password field and its
                // imageButton2 icon.
                if (isNewPasswordVisible) {
                    isNewPasswordVisible = false;
                    newEyeButton.setBackgroundResource(R.mipmap.eye_a);
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isNewPasswordVisible = true;
                    newEyeButton.setBackgroundResource(R.mipmap.eye_i);
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.imageButton3:
                // Same toggle again, for the confirm field and its imageButton3 icon.
                if (isConfirmPasswordVisible) {
                    isConfirmPasswordVisible = false;
                    confirmEyeButton.setBackgroundResource(R.mipmap.eye_a);
                    confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isConfirmPasswordVisible = true;
                    confirmEyeButton.setBackgroundResource(R.mipmap.eye_i);
                    confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework would not call onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance.
        if (getArguments()  != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_change_password, container, false);
        // initView looks up views under rootview, so it must run after the layout is inflated.
        initView();
        return  rootview;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem shareMenuItem,searchMenuItem,notificationMenuItem,passwordMenuItem,addMenuItem,orderMenuItem,filterMenuItem;
        shareMenuItem = menu.findItem(R.id.action_share);
        shareMenuItem.setVisible(false);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(false);

        notificationMenuItem = menu.findItem(R.id.action_notification);
        notificationMenuItem.setVisible(false);

        passwordMenuItem = menu.findItem(R.id.action_password);
        // The change-password item is hidden as well, so this screen does not offer a way to open
        // itself again.
        passwordMenuItem.setVisible(false);

        addMenuItem = menu.findItem(R.id.action_add);
        addMenuItem.setVisible(false);

        orderMenuItem = menu.findItem(R.id.action_sort);
        orderMenuItem.setVisible(false);


        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(false);


        // The four items below are hidden the same way, making eleven in all.
        MenuItem searchdoctorMenuItem,forumitem, invite_doctor_menuItem, add_medicine_list_menuItem;
        searchdoctorMenuItem=menu.findItem(R.id.action_search_doctor);
        searchdoctorMenuItem.setVisible(false);

        forumitem=menu.findItem(R.id.action_forum);
        forumitem.setVisible(false);

        invite_doctor_menuItem=menu.findItem(R.id.action_invite_doctor);
        invite_doctor_menuItem.setVisible(false);

        add_medicine_list_menuItem=menu.findItem(R.id.action_add_medicine_rx);
        add_medicine_list_menuItem.setVisible(false);

    }
}
