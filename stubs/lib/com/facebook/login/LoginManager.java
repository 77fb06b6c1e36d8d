/*
 * Stand-in for the Facebook Login SDK's LoginManager. Signing in needs the Facebook app and its
 * server, which cannot be had here, so this answers with the Facebook account that the device
 * holds in Android's AccountManager (type "com.facebook.auth.login", user data "id",
 * "first_name", "last_name"), and cancels when the device holds none. The answer arrives on the
 * main thread, after the call, as the SDK's does.
 */
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    static final String ACCOUNT_TYPE = "com.facebook.auth.login";
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccountManager accountManager = AccountManager.get(activity);
        Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        FacebookCallback<LoginResult> callback = this.callback;
        Handler handler = new Handler(Looper.getMainLooper());
        if (accounts.length == 0) {
            handler.post(callback::onCancel);
            return;
        }
        Account account = accounts[0];
        String id = accountManager.getUserData(account, "id");
        String firstName = accountManager.getUserData(account, "first_name");
        String lastName = accountManager.getUserData(account, "last_name");
        AccessToken token = new AccessToken("device:" + account.name, FacebookSdk.getApplicationId(), id, permissions,
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_NATIVE, null, null, null);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(id, firstName, null, lastName, firstName + " " + lastName, null));
        handler.post(() -> callback.onSuccess(new LoginResult(token)));
    }
}
