/*
 * Stand-in for Google Sign-In's client. Signing in needs the Play services app and Google's
 * server, which cannot be had here, so silentSignIn answers with the Google account that the
 * device holds in Android's AccountManager (type "com.google"; user data "id", "given_name",
 * "family_name"), and fails with SIGN_IN_REQUIRED when the device holds none.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        AccountManager accountManager = AccountManager.get(activity);
        Account[] accounts = accountManager.getAccountsByType("com.google");
        if (accounts.length == 0) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        Account account = accounts[0];
        return Tasks.forResult(new GoogleSignInAccount(accountManager.getUserData(account, "id"),
                options.requestEmail ? account.name : null,
                accountManager.getUserData(account, "given_name"),
                accountManager.getUserData(account, "family_name")));
    }
}
