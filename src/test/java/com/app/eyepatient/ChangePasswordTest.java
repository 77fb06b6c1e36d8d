/*
 * Robolectric test that logs the seed patient in, opens the change-password form from the home
 * drawer, and checks that the stored password changes only when the current one is right. Both
 * attempts go through change on the same open form. Each result is checked twice: by the latest
 * toast, and by reading the user straight from the backend store.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.eyepatient.activity.HomeActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Change the password from the home screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Fills both the new and the confirm field with the same value, so a mismatch never comes into
     * play and only the current password decides the outcome.
     */
    private static void change(String current, String next) {
        AppHost.enter(R.id.edtTextPassword, current);
        AppHost.enter(R.id.edtTextNewPassword, next);
        AppHost.enter(R.id.edtTextConfirmPassword, next);
        AppHost.tap(R.id.buttonChangePassword);
    }

    @Test
    public void passwordChangesOnlyWithTheCurrentOne() throws Exception {
        AppHost.toLogin();
        AppHost.enter(R.id.edtTextEmail, "patient@example.com");
        AppHost.enter(R.id.edtTextPassword, "patient123");
        AppHost.tap(R.id.buttonLogin);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        NavigationView drawer = AppHost.current.findViewById(R.id.nav_view);
        // Runs the drawer item as a tap would, without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_change_password, 0);
        // The change button appearing is the sign that the form is on screen.
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.buttonChangePassword) != null));

        // A wrong current password with a valid new one isolates the current-password check.
        change("not-my-password", "Better#Pass1");
        assertTrue(AppHost.until(() -> "Your current password is incorrect.".equals(ShadowToast.getTextOfLatestToast())));
        // The refused attempt must leave the stored password at its seed value.
        assertEquals("patient123", Backend.store().userByEmail("patient@example.com").password);

        // The second attempt runs on the same form, which the refusal left open.
        change("patient123", "Better#Pass1");
        assertTrue(AppHost.until(() -> "Your password has been changed.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Better#Pass1", Backend.store().userByEmail("patient@example.com").password);
    }
}
