/*
 * Checks the log-in screen's paths against the Backend store. A valid log-in saves the session and
 * profile in Pref, and wrong input is refused without a session. A guest who opens the forum is
 * sent back to log in. Skipping the doctor picked on first start still reaches home as a guest and
 * keeps that doctor's invite code. A forgotten password is reset only for a known address. The
 * Pref checks read the same shared preferences the app writes, through the application context.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.activity.SelectDoctor.StartLoginActivity;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Log in, guest use, a forgotten password and the way back to the log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void logInOpensHomeWithTheSession() throws Exception {
        AppHost.toLogin();
        AppHost.logIn("patient@example.com", "patient123");
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        assertTrue(Pref.getValueboolean(app, PrefKey.ISLOGIN, false));
        // The default 0 would fail, so the role must have been saved at log-in.
        assertEquals(4, Pref.getValueInt(app, PrefKey.RoleID, 0));
        assertEquals("Jane", Pref.getValue(app, PrefKey.FirstName, ""));
        // The saved session ID must be one the store has issued.
        assertTrue(Backend.store().sessions.containsKey(Pref.getValue(app, PrefKey.SessionID, "")));
    }

    @Test
    public void wrongPasswordAndMalformedEmailAreRefused() throws Exception {
        AppHost.toLogin();
        // The address has no dot after the @, so the form shows its validation text.
        AppHost.logIn("patient@example", "patient123");
        assertTrue(AppHost.visibleTexts().contains("Please enter a valid e-mail address"));

        AppHost.logIn("patient@example.com", "wrong-password");
        assertTrue(AppHost.untilShown("Invalid email or password."));
        assertTrue(AppHost.current instanceof LoginActivity);
        // After a refused log-in no session is saved, and the empty default stands.
        assertEquals("", Pref.getValue(app, PrefKey.SessionID, ""));
    }

    @Test
    public void guestLandsOnHomeAndIsAskedToLogInForTheForum() throws Exception {
        AppHost.toLogin();
        AppHost.tap(R.id.llGuestLogin);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        assertTrue(Pref.getValueboolean(app, PrefKey.isGuestUser, false));

        shadowOf(AppHost.current).clickMenuItem(R.id.action_forum);
        AlertDialog loginRequired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Login Required", shadowOf(loginRequired).getTitle().toString());
        // The positive button leads back to log-in, still without a session.
        loginRequired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof LoginActivity));
        assertEquals("", Pref.getValue(app, PrefKey.SessionID, ""));
    }

    @Test
    public void skippingTheChosenDoctorLogsInAsGuest() throws Exception {
        // A fresh install with a device location set lists doctors on first start, and the first
        // row is picked.
        AppHost.install();
        AppHost.setDeviceLocation(39.78, -89.65);
        AppHost.launch(null);
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.rvList) != null
                && ((androidx.recyclerview.widget.RecyclerView) AppHost.current.findViewById(R.id.rvList)).getChildCount() > 0));
        ((androidx.recyclerview.widget.RecyclerView) AppHost.current.findViewById(R.id.rvList)).getChildAt(0).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof StartLoginActivity));
        AppHost.tap(R.id.textViewSkip);
        // Skip opens a dialog whose cancel choice still continues to home as a guest.
        AppHost.tap(R.id.tvCancel);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        assertTrue(Pref.getValueboolean(app, PrefKey.isGuestUser, false));
        // The picked doctor's invite code is kept for the guest.
        assertEquals("REYES01", Pref.getValue(app, PrefKey.selectDoctorInviteCode, ""));
    }

    @Test
    public void forgottenPasswordIsResetForAKnownEmailOnly() throws Exception {
        AppHost.toLogin();
        AppHost.tap(R.id.textViewForgotPasswrod);
        AppHost.enter(R.id.edtTextEmail, "nobody@example.com");
        AppHost.tap(R.id.tvOk);
        // An unknown address gets a toast and no reset.
        assertTrue(AppHost.until(() -> "No account was found for this email address.".equals(ShadowToast.getTextOfLatestToast())));

        AppHost.tap(R.id.textViewForgotPasswrod);
        AppHost.enter(R.id.edtTextEmail, "patient@example.com");
        AppHost.tap(R.id.tvOk);
        assertTrue(AppHost.until(() -> "A temporary password has been sent to your email address.".equals(ShadowToast.getTextOfLatestToast())));
        // The stored password must no longer equal the old one.
        assertFalse("patient123".equals(Backend.store().userByEmail("patient@example.com").password));
    }
}
