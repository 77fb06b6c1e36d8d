/*
 * Robolectric tests of signing in through the Google and Facebook buttons on the login screen.
 * deviceAccount puts an account with user data into the shadow AccountManager, and the sign-in
 * code reads it from there. The Facebook LoginManager looks for accounts of type
 * "com.facebook.auth.login" and cancels when there is none. Each test then follows the screens and
 * finds the created user in the Store by its social id.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.activity.SignupActivity;
import com.app.eyepatient.activity.SignupSelectDoctorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/** Log in with the Google or Facebook account of the device. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * userData is a flat list of key and value pairs: "id", "g-1001" sets key id. An odd count
     * throws ArrayIndexOutOfBoundsException when the last key has no value.
     */
    private void deviceAccount(String name, String type, String... userData) {
        AccountManager accounts = AccountManager.get(app);
        Account account = new Account(name, type);
        shadowOf(accounts).addAccount(account);
        for (int i = 0; i < userData.length; i += 2) {
            accounts.setUserData(account, userData[i], userData[i + 1]);
        }
    }

    private static Store.User userWithSocialId(String id) {
        // Calling equals on the id, not on the field, means users whose socialID is null are
        // skipped instead of throwing. The result is null when no user matches.
        return Backend.store().users.stream().filter(u -> id.equals(u.socialID)).findFirst().orElse(null);
    }

    @Test
    public void newGoogleUserChoosesPatientAndLandsOnHome() throws Exception {
        deviceAccount("sam.green@mail.example", "com.google", "id", "g-1001", "given_name", "Sam", "family_name", "Green");
        AppHost.toLogin();
        AppHost.tap(R.id.llGoogle);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SignupActivity));
        // The name and password part of the form is hidden for a social sign-up, leaving only the
        // role choice and the button.
        assertEquals(View.GONE, AppHost.current.findViewById(R.id.llMain).getVisibility());
        // The user already exists in the Store at this point, before sign-up is confirmed.
        Store.User user = userWithSocialId("g-1001");
        assertEquals("sam.green@mail.example", user.email);
        assertEquals("Green", user.lastName);

        AppHost.tap(R.id.buttonSignup);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
    }

    @Test
    public void newFacebookUserChoosesDoctorAndSetsTheRole() throws Exception {
        // The account type matches the one the Facebook LoginManager looks for, so that sign-in
        // finds this account.
        deviceAccount("lee.park", "com.facebook.auth.login", "id", "fb-2002", "first_name", "Lee", "last_name", "Park");
        AppHost.toLogin();
        AppHost.tap(R.id.llFacebook);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SignupActivity));
        ((RadioGroup) AppHost.current.findViewById(R.id.radioGroup)).check(R.id.radioDoctor);
        AppHost.tap(R.id.buttonSignup);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SignupSelectDoctorActivity));
        RadioGroup roles = AppHost.current.findViewById(R.id.radioGroup);
        roles.check(roles.getChildAt(0).getId());
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        assertEquals("Park", userWithSocialId("fb-2002").lastName);
        assertEquals(5, userWithSocialId("fb-2002").roleID);
    }

    @Test
    public void withoutAnAccountOnTheDeviceTheLogInScreenStays() throws Exception {
        AppHost.toLogin();
        AppHost.tap(R.id.llGoogle);
        // With no account on the device, sign-in fails with a toast and no new screen opens.
        assertTrue(AppHost.until(() -> "Google sign-in failed".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHost.current instanceof LoginActivity);
    }
}
