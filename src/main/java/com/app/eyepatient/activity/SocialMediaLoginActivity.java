package com.app.eyepatient.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Arrays;

/**
 * Base of the login screen for Facebook and Google sign-in: the account the user signs in with
 * reaches the listener as UserDetails, or null when sign-in fails or is cancelled.
 */
public class SocialMediaLoginActivity extends BaseActivity {

    private OnSocialMediaListener onSocialMediaListener;
    private CallbackManager callbackManager;

    public interface OnSocialMediaListener {
        void onSocialMediaCallBack(UserDetails userDetails);
    }

    public static class UserDetails {
        public String email = "", first_name = "", last_name = "", uid = "";
        private String provider = "";

        public String getProvider() {
            return provider;
        }
    }

    public void setOnSocialMediaListner(OnSocialMediaListener onSocialMediaListener) {
        this.onSocialMediaListener = onSocialMediaListener;
    }

    public void facebookSignIn() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                UserDetails userDetails = new UserDetails();
                userDetails.provider = "facebook";
                userDetails.uid = loginResult.getAccessToken().getUserId();
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    userDetails.first_name = profile.getFirstName();
                    userDetails.last_name = profile.getLastName();
                }
                onSocialMediaListener.onSocialMediaCallBack(userDetails);
            }

            @Override
            public void onCancel() {
                onSocialMediaListener.onSocialMediaCallBack(null);
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(activity, "Facebook sign-in failed", Toast.LENGTH_SHORT).show();
                onSocialMediaListener.onSocialMediaCallBack(null);
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void googleSignIn() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        GoogleSignIn.getClient(activity, options).silentSignIn().addOnCompleteListener(activity, task -> {
            if (!task.isSuccessful()) {
                Toast.makeText(activity, "Google sign-in failed", Toast.LENGTH_SHORT).show();
                onSocialMediaListener.onSocialMediaCallBack(null);
                return;
            }
            GoogleSignInAccount account = task.getResult();
            UserDetails userDetails = new UserDetails();
            userDetails.provider = "google";
            userDetails.uid = account.getId();
            userDetails.email = account.getEmail();
            userDetails.first_name = account.getGivenName();
            userDetails.last_name = account.getFamilyName();
            onSocialMediaListener.onSocialMediaCallBack(userDetails);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
