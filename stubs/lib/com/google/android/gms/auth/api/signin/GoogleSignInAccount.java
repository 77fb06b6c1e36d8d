/*
 * Stand-in for Google Sign-In's signed-in account (see GoogleSignInClient).
 */
package com.google.android.gms.auth.api.signin;

/**
 * Unlike the real account, it carries no display name, photo URL or tokens.
 */
public class GoogleSignInAccount {
    private final String id, email, givenName, familyName;

    GoogleSignInAccount(String id, String email, String givenName, String familyName) {
        this.id = id;
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }
}
