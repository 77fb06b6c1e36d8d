/*
 * Stand-in for the Facebook Login SDK's callback interface (the login part of the SDK is not
 * used here; see com.facebook.login.LoginManager).
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
