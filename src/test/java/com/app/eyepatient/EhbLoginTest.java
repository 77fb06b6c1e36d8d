/*
 * Walks the EHB login and the partner-app sign-in through the screens with Robolectric, then
 * checks the backend store. A wrong password or a wrong e-mail code must raise its error toast and
 * keep the same screen, so the next attempt reuses it; the right one moves on.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.LoginEHBActivity;
import com.app.eyepatient.activity.OTPActivity;
import com.app.eyepatient.activity.SignupActivity;
import com.app.eyepatient.activity.SplashAtivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Log in with an Eye Handbook account, and sign-in by the partner app, with the e-mail code. */
@RunWith(RobolectricTestRunner.class)
public class EhbLoginTest {

    private static void logInEhb(String email, String password) {
        AppHost.enter(R.id.edt_signin_email, email);
        AppHost.enter(R.id.edt_signin_password, password);
        AppHost.tap(R.id.buttonLogin);
    }

    @Test
    public void verifiedEhbAccountSignsUpWithAnInviteCode() throws Exception {
        AppHost.toLogin();
        AppHost.tap(R.id.llEyeHandbook);
        assertTrue(AppHost.until(() -> AppHost.current instanceof LoginEHBActivity));
        logInEhb("ehb.verified@example.com", "wrong-password");
        // The error shows only as a toast; the screen must not change.
        assertTrue(AppHost.until(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHost.current instanceof LoginEHBActivity);

        // This account still has to sign up, so the right password lands on signup, not home.
        logInEhb("ehb.verified@example.com", "ehb12345");
        assertTrue(AppHost.until(() -> AppHost.current instanceof SignupActivity));
        AppHost.enter(R.id.edtTextInviteCode, "CHEN02");
        AppHost.tap(R.id.buttonSignup);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        // The invite code is expected to set doctor 2 as this account's primary doctor.
        assertEquals(2, Backend.store().userByEmail("ehb.verified@example.com").primaryDoctorId);
    }

    @Test
    public void partnerAppSignsInAnUnverifiedAccountAfterTheEmailCode() throws Exception {
        // No navigation here: the launch intent's extras decide which screen comes first.
        AppHost.install();
        Intent fromPartner = new Intent(RuntimeEnvironment.getApplication(), SplashAtivity.class)
                .putExtra("firstname", "Lisa").putExtra("lastname", "Turner")
                .putExtra("email", "ehb.unverified@example.com").putExtra("EHBgID", "EHB1002").putExtra("isLogin", true);
        AppHost.launch(fromPartner);
        assertTrue(AppHost.until(() -> AppHost.current instanceof OTPActivity));

        AppHost.enter(R.id.pinview1, "000000");
        AppHost.tap(R.id.buttonSend);
        assertTrue(AppHost.until(() -> "The verification code is not valid.".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHost.current instanceof OTPActivity);

        // The issued code is read from the backend store, so the test needs no fixed code.
        AppHost.enter(R.id.pinview1, Backend.store().lastOtp("ehb.unverified@example.com"));
        AppHost.tap(R.id.buttonSend);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        // Accepting the code is expected to mark the e-mail as verified.
        assertTrue(Backend.store().userByEmail("ehb.unverified@example.com").emailVerified);
    }
}
