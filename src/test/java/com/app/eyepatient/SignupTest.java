/*
 * Robolectric tests that drive account creation through the app's screens and then check what the
 * backend Store recorded. toSignup goes from a fresh launch to the sign-up form: it picks the
 * first doctor near a set device location and taps sign-up on the login screen. fillForm and
 * chooseCountry then act on whatever screen AppHost.current holds, so they only work once toSignup
 * has reached the form. signUp chains all three and submits. Each test ends by reading users,
 * patients, doctors or subscribers from Backend.store().
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.SelectCountryActivity;
import com.app.eyepatient.activity.SelectDoctor.StartLoginActivity;
import com.app.eyepatient.activity.SelectEyeConditionActivity;
import com.app.eyepatient.activity.SignupActivity;
import com.app.eyepatient.activity.SignupSelectDoctorActivity;
import com.app.eyepatient.activity.WebviewActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

/** Sign up as a patient or as a doctor, with the terms and the country picker. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    /** From the nearest doctor's screen to the sign-up form. */
    private static void toSignup() throws Exception {
        AppHost.install();
        AppHost.setDeviceLocation(39.78, -89.65);
        AppHost.launch(null);
        // getChildCount counts rows that have been laid out, not adapter items, so this waits
        // until a doctor row exists on screen before child 0 is clicked.
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.rvList) != null
                && ((RecyclerView) AppHost.current.findViewById(R.id.rvList)).getChildCount() > 0));
        ((RecyclerView) AppHost.current.findViewById(R.id.rvList)).getChildAt(0).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof StartLoginActivity));
        AppHost.tap(R.id.buttonSignup);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SignupActivity));
    }

    private static void fillForm(String email, String password) {
        AppHost.enter(R.id.edtTextFirstname, "Maria");
        AppHost.enter(R.id.edtTextLastname, "Lopez");
        AppHost.enter(R.id.edtTextEmail, email);
        AppHost.enter(R.id.edtTextPassword, password);
        // The confirmation always matches the password, so a refusal can only come from other
        // checks, such as the password rule or a taken email.
        AppHost.enter(R.id.edtTextConfirmPassword, password);
    }

    private static void chooseCountry(String search) {
        AppHost.tap(R.id.textViewCountry);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SelectCountryActivity
                && ((RecyclerView) AppHost.current.findViewById(R.id.rvList)).getChildCount() > 0));
        AppHost.enter(R.id.edtSearch, search);
        RecyclerView countries = AppHost.current.findViewById(R.id.rvList);
        // Both counts must reach one: the filter must leave a single match, and that match must be
        // laid out, so child 0 is that country. A search that matches several countries makes the
        // wait fail.
        assertTrue(AppHost.until(() -> countries.getAdapter().getItemCount() == 1 && countries.getChildCount() == 1));
        countries.getChildAt(0).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof SignupActivity));
    }

    private static void signUp(String email, String password) throws Exception {
        toSignup();
        fillForm(email, password);
        chooseCountry("United States");
        AppHost.tap(R.id.buttonSignup);
    }

    @Test
    public void patientSignsUpWithTheChosenDoctorsCodeAndCountry() throws Exception {
        toSignup();
        // The invite code is already filled with the code of the doctor tapped in toSignup.
        assertEquals("REYES01", ((android.widget.TextView) AppHost.current.findViewById(R.id.edtTextInviteCode)).getText().toString());
        AppHost.tap(R.id.textViewTerms);
        assertTrue(AppHost.until(() -> AppHost.current instanceof WebviewActivity));
        WebView terms = AppHost.current.findViewById(R.id.webView);
        assertEquals("https://clinic-app.example/PrivacyPolicy", shadowOf(terms).getLastLoadedUrl());
        // Going back must land on the same form, since the rest of the test keeps typing into it.
        AppHost.current.onBackPressed();
        assertTrue(AppHost.until(() -> AppHost.current instanceof SignupActivity));

        fillForm("maria.lopez@mail.example", "Secret#2024");
        AppHost.tap(R.id.buttonSignup);
        // Submitting before a country is picked is refused with this message, and the form stays
        // open for chooseCountry.
        assertTrue(AppHost.untilShown("Please select your country"));

        chooseCountry("United States");
        AppHost.tap(R.id.buttonSignup);
        // the new patient ticks the eye conditions of interest, then comes home
        assertTrue(AppHost.until(() -> AppHost.current instanceof SelectEyeConditionActivity));
        RecyclerView conditions = AppHost.current.findViewById(R.id.recylerview);
        assertTrue(AppHost.until(() -> conditions.getAdapter() != null && conditions.getAdapter().getItemCount() == 6));
        AppHost.tap(R.id.buttonDone);
        // This is checked at once, without waiting: Done with nothing ticked must leave the user
        // on the conditions screen.
        assertTrue(AppHost.current instanceof SelectEyeConditionActivity);
        for (int row : new int[] {1, 4}) {
            // A row has a view holder only while it is laid out, so the list is scrolled to it
            // before the lookup.
            conditions.scrollToPosition(row);
            assertTrue(AppHost.until(() -> conditions.findViewHolderForAdapterPosition(row) != null));
            conditions.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.brand_select).performClick();
        }
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        Store.User user = Backend.store().userByEmail("maria.lopez@mail.example");
        // The stored ids are expected to be one more than the zero-based rows ticked, so rows 1
        // and 4 give 2 and 5.
        assertEquals(Arrays.asList(2, 5), new ArrayList<>(Backend.store().patients.get(user.id).eyeConditions));
        assertEquals(231, user.countryID);
        assertEquals(4, user.roleID);
        assertEquals(1, user.primaryDoctorId);
        // The new address must also appear as the first entry in the subscribers list.
        assertEquals("maria.lopez@mail.example", Backend.store().subscribers.get(0).get("email"));
    }

    @Test
    public void conditionsTickedAcrossTheScrolledListAreSent() throws Exception {
        signUp("ken.ito@mail.example", "Secret#2024");
        assertTrue(AppHost.until(() -> AppHost.current instanceof SelectEyeConditionActivity));
        RecyclerView conditions = AppHost.current.findViewById(R.id.recylerview);
        // Cataract is ticked, then the list is scrolled down to Myopia, whose row reuses Cataract's view
        for (int row = 0; row < 6; row++) {
            int shown = row;
            conditions.scrollToPosition(shown);
            assertTrue(AppHost.until(() -> conditions.findViewHolderForAdapterPosition(shown) != null));
            if (shown == 0 || shown == 5) {
                conditions.findViewHolderForAdapterPosition(shown).itemView.findViewById(R.id.brand_select).performClick();
            }
        }
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        Store.User user = Backend.store().userByEmail("ken.ito@mail.example");
        assertEquals(Arrays.asList(1, 6), new ArrayList<>(Backend.store().patients.get(user.id).eyeConditions));
    }

    @Test
    public void doctorSignsUpAndChoosesASubspecialty() throws Exception {
        toSignup();
        ((RadioGroup) AppHost.current.findViewById(R.id.radioGroup)).check(R.id.radioDoctor);
        fillForm("omar.haddad@mail.example", "Secret#2024");
        chooseCountry("Canada");
        AppHost.tap(R.id.buttonSignup);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SignupSelectDoctorActivity));
        RadioGroup roles = AppHost.current.findViewById(R.id.radioGroup);
        roles.check(roles.getChildAt(0).getId());
        Spinner subspecialties = AppHost.current.findViewById(R.id._spinner);
        // Position 3 is selected below, so the wait needs more than three entries.
        assertTrue(AppHost.until(() -> subspecialties.getAdapter() != null && subspecialties.getAdapter().getCount() > 3));
        subspecialties.setSelection(3);
        // Runs the queued main-thread work, such as the spinner's selection callback, before Done
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        Store.User user = Backend.store().userByEmail("omar.haddad@mail.example");
        assertEquals(5, user.roleID);
        assertEquals(10, Backend.store().doctorById(user.doctorId).roleTypeID);
        // The entry at spinner position 3 is expected to be stored as subspecialty 4.
        assertEquals(4, Backend.store().doctorById(user.doctorId).subspecialtyID);
    }

    @Test
    public void weakPasswordAndTakenEmailAreRefused() throws Exception {
        // This email already has an account, yet the weak-password message is expected, so the
        // password is checked before the email.
        signUp("patient@example.com", "secret");
        assertTrue(AppHost.untilShown(AppHost.current.getString(R.string.err_msg_valid_password)));

        // The country picked in signUp is still set, so once the password is strong the only
        // refusal left is the taken email.
        fillForm("patient@example.com", "Secret#2024");
        AppHost.tap(R.id.buttonSignup);
        assertTrue(AppHost.untilShown("An account with this email address already exists."));
        assertTrue(AppHost.current instanceof SignupActivity);
    }
}
