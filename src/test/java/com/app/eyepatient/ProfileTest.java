/*
 * Drives the patient profile screens of the running app against the in-memory backend store and
 * checks what that store holds afterwards. Each test logs in to the home screen, reaches a screen
 * through the navigation drawer, fills or taps views, and answers the camera or gallery requests
 * the screen started by writing a small PNG image. After a save the tests poll the store's user
 * and patient records. Some tests then leave the screen and reopen it, so the values they read
 * back come from a fresh load rather than from the form that was still filled in.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.ProfileSelectEyeProblemList;
import com.app.eyepatient.activity.ProfileSelectFamilyHistoryList;
import com.app.eyepatient.activity.ProfileSelectMedicalProblemsList;
import com.google.android.material.navigation.NavigationView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Profile;
import backend.Store;

/** The patient profile (photo, health lists) and contact us; the eye conditions run in SignupTest after a patient signs up. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs the drawer's menu item with flags 0, which gives the same navigation as tapping the
     * item, without opening the drawer first.
     */
    static void drawer(int item) {
        ((NavigationView) AppHost.current.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Reads the view by id from whichever activity AppHost currently tracks, so it fails with a
     * cast error if the view is not a TextView.
     */
    private static String text(int id) {
        return ((TextView) AppHost.current.findViewById(id)).getText().toString();
    }

    /**
     * The profile counts as loaded only once the first-name field exists and holds text, because
     * the field is empty until the stored profile has filled it.
     */
    private static void openProfile() {
        drawer(R.id.nav_my_profile);
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.edtTextFirstname) != null
                && text(R.id.edtTextFirstname).length() > 0));
    }

    /** Answers the camera the screen started: a small photo written where the screen asked. */
    static void takePhoto() throws Exception {
        // Takes the latest activity that the screen started for a result, keeping its intent so
        // the reply below reaches the same request.
        ShadowActivity.IntentForResult camera = shadowOf(AppHost.current).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen passes the photo's destination as the capture intent's output URI, so the
        // image is written there and the result carries no data intent.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            // A blank 64 by 48 RGB PNG is enough for the upload to have a non-zero length.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // Delivers RESULT_OK for the recorded intent, which Robolectric matches back to the
        // request code the screen used.
        shadowOf(AppHost.current).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** Answers the gallery the screen started: a small picture from a document provider, which has no file path column. */
    static void pickFromDocuments() throws Exception {
        // Assumes the pick was the most recent start-for-result, after the chooser's gallery item.
        ShadowActivity.IntentForResult gallery = shadowOf(AppHost.current).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The file sits in the app's files directory so FileProvider can map it, and getUriForFile
        // throws if the directory is not among the provider's configured paths.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picked);
        // The authority must equal the provider authority declared for the app. A content URI from
        // it has no file path column, so the screen must read the stream itself.
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.app.eyepatient.provider", picked);
        shadowOf(AppHost.current).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A camera app on the device, for the screens that look for one before they start it. */
    static void cameraApp() {
        // A ResolveInfo with only a package and class name is enough for a package manager query
        // on ACTION_IMAGE_CAPTURE to find a match.
        ActivityInfo camera = new ActivityInfo();
        camera.packageName = "com.example.camera";
        camera.name = "com.example.camera.Capture";
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = camera;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
    }

    /**
     * Granting all three permissions up front means the photo tap goes straight to the chooser
     * instead of a permission request.
     */
    static void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void profileDetailsAndPhotoAreSavedAndReadBack() throws Exception {
        // The seeded account's stored names and country are what the three assertions below
        // expect.
        AppHost.toHome("patient@example.com", "patient123");
        openProfile();
        assertEquals("Jane", text(R.id.edtTextFirstname));
        assertEquals("Miller", text(R.id.edtTextLastname));
        assertEquals("United States", text(R.id.textViewCountry));

        // a first name left empty is refused before anything is sent
        AppHost.enter(R.id.edtTextFirstname, "");
        // The refusal shows only as a toast, so the latest toast text is the evidence.
        AppHost.tap(R.id.buttonDone);
        assertEquals("Please enter Firstname!", ShadowToast.getTextOfLatestToast());

        // Age position 26 reads back as "40" and race position 4 as "White", as the reopened
        // screen asserts below.
        AppHost.enter(R.id.edtTextFirstname, "Janet");
        AppHost.enter(R.id.edtTextPostalCode, "62704");
        ((Spinner) AppHost.current.findViewById(R.id._spinner_age)).setSelection(26);
        ((Spinner) AppHost.current.findViewById(R.id._spinner_race)).setSelection(4);
        AppHost.tap(R.id.radioFemale);
        AppHost.tap(R.id.radioYes);
        allowCamera();
        AppHost.tap(R.id.imageView);
        // Item 0 of the chooser starts the camera, which takePhoto confirms by checking the
        // capture action.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(0);
        takePhoto();
        AppHost.tap(R.id.buttonDone);
        Store.User user = Backend.store().userByEmail("patient@example.com");
        // Polls the stored user record fetched before the save until the new first name appears
        // there.
        assertTrue(AppHost.until(() -> "Janet".equals(user.firstName)));
        assertTrue(user.profileImage.startsWith(Backend.baseUrl() + "uploads/"));
        // The upload key is the text after the last slash of the image URL, for example "a.png"
        // from ".../uploads/a.png". The assertion fails on a missing key.
        assertTrue(Backend.store().uploads.get(user.profileImage.substring(user.profileImage.lastIndexOf('/') + 1)).length > 0);

        drawer(R.id.nav_home);
        // The first-name field disappearing shows the profile screen has gone, so the next
        // openProfile loads it again.
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.edtTextFirstname) == null));
        openProfile();
        assertEquals("Janet", text(R.id.edtTextFirstname));
        assertEquals("62704", text(R.id.edtTextPostalCode));
        assertEquals("40", ((Spinner) AppHost.current.findViewById(R.id._spinner_age)).getSelectedItem());
        assertEquals("White", ((Spinner) AppHost.current.findViewById(R.id._spinner_race)).getSelectedItem());
        assertTrue(((android.widget.RadioButton) AppHost.current.findViewById(R.id.radioFemale)).isChecked());
        assertTrue(((android.widget.RadioButton) AppHost.current.findViewById(R.id.radioYes)).isChecked());
    }

    @Test
    public void storedRaceIsPreselectedAndSavedAgain() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        // the server's race ids are no list positions: without "Asian" (id 1), White (id 4) is the fourth row
        Backend.store().races.remove(1);
        Store.User user = Backend.store().userByEmail("patient@example.com");
        Profile.Patient stored = new Profile.Patient();
        stored.postalCode = "62704";
        stored.gender = "F";
        stored.yearOfDoB = 40;
        stored.raceID = 4;
        // Stores a patient profile under the user's id, so the screen loads these values in place
        // of the seeded ones.
        Backend.store().patients.put(user.id, stored);
        // the stored country is not the default one, and the picker is not opened
        user.countryID = 39;
        openProfile();
        assertEquals("White", ((Spinner) AppHost.current.findViewById(R.id._spinner_race)).getSelectedItem());
        assertEquals("Canada", text(R.id.textViewCountry));

        // the new photo comes from a document provider
        allowCamera();
        AppHost.tap(R.id.imageView);
        // Item 1 of the chooser starts the gallery pick.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        pickFromDocuments();
        AppHost.enter(R.id.edtTextFirstname, "Janet");
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> "Janet".equals(user.firstName)));
        // Saving without touching the race spinner must send race id 4 again, not the fourth row's
        // position 3.
        assertEquals(4, stored.raceID);
        assertEquals(39, user.countryID);
        assertTrue(Backend.store().uploads.get(user.profileImage.substring(user.profileImage.lastIndexOf('/') + 1)).length > 0);
    }

    /** Opens a list from the profile, ticks the rows and saves them with the screen's button. */
    private static void choose(int field, Class<?> screen, int... rows) {
        AppHost.tap(field);
        // The list screen is matched by class because each health list has its own activity.
        assertTrue(AppHost.until(() -> screen.isInstance(AppHost.current)));
        RecyclerView list = AppHost.current.findViewById(R.id.rvList);
        for (int row : rows) {
            // Rows are bound lazily, so each click waits for the adapter and for the holder at
            // that adapter position, after scrolling there.
            assertTrue(AppHost.until(() -> list.getAdapter() != null && list.getChildCount() > 0));
            list.scrollToPosition(row);
            assertTrue(AppHost.until(() -> list.findViewHolderForAdapterPosition(row) != null));
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        // Saving with the list's Update button returns to the home activity rather than to the
        // profile.
        AppHost.tap(R.id.buttonUpdate);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
    }

    @Test
    public void healthListsKeepTheChoice() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        openProfile();
        choose(R.id.textViewEyeProblem, ProfileSelectEyeProblemList.class, 1, 2);
        choose(R.id.textViewHealthProblem, ProfileSelectMedicalProblemsList.class, 0);
        choose(R.id.textViewFamilyHistory, ProfileSelectFamilyHistoryList.class, 3, 4);
        // Each count is the number of rows ticked above: two, one and two.
        assertTrue(AppHost.untilShown("Eye Problem(s) - 2"));
        assertTrue(AppHost.untilShown("Health Problem(s) - 1"));
        assertTrue(AppHost.untilShown("Family History - 2"));

        AppHost.tap(R.id.textViewEyeProblem);
        assertTrue(AppHost.until(() -> AppHost.current instanceof ProfileSelectEyeProblemList));
        RecyclerView list = AppHost.current.findViewById(R.id.rvList);
        // The eye-problem list has six rows, all of which are checked one by one.
        assertTrue(AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6));
        // A boxed array lets Arrays.asList produce a List of Booleans that compares with the
        // expected list. A boolean array would become a single-element list.
        Boolean[] ticked = new Boolean[6];
        for (int i = 0; i < 6; i++) {
            // A per-iteration copy, since the lambda below needs an effectively final index.
            int row = i;
            list.scrollToPosition(row);
            assertTrue(AppHost.until(() -> list.findViewHolderForAdapterPosition(row) != null));
            // A row counts as ticked when its brand_select view is visible.
            ticked[i] = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.brand_select).getVisibility() == android.view.View.VISIBLE;
        }
        // Only rows 1 and 2, chosen earlier in this test, come back ticked.
        assertEquals(Arrays.asList(false, true, true, false, false, false), Arrays.asList(ticked));
    }

    @Test
    public void aTickLostByLeavingTheAppIsNotSaved() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        openProfile();
        AppHost.tap(R.id.textViewFamilyHistory);
        assertTrue(AppHost.until(() -> AppHost.current instanceof ProfileSelectFamilyHistoryList));
        RecyclerView list = AppHost.current.findViewById(R.id.rvList);
        assertTrue(AppHost.until(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null));
        // This tick on row 2 is the one lost when the user leaves the app.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // the user leaves the app and comes back: the list is loaded again, with Cataract not ticked
        RecyclerView.Adapter<?> before = list.getAdapter();
        AppHost.leaveAndComeBack();
        // The check on adapter identity detects the reload. The old adapter is kept above because
        // the same RecyclerView instance is reused.
        assertTrue(AppHost.until(() -> list.getAdapter() != before && list.getChildCount() > 0));
        list.scrollToPosition(3);
        assertTrue(AppHost.until(() -> list.findViewHolderForAdapterPosition(3) != null));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppHost.tap(R.id.buttonUpdate);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        Store.User user = Backend.store().userByEmail("patient@example.com");
        // Only the tick made after the reload is saved, as a single family-history id, 4.
        assertEquals(Arrays.asList(4), new ArrayList<>(Backend.store().patients.get(user.id).familyHistory));
    }

    @Test
    public void contactRequestIsStored() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        drawer(R.id.nav_contact_us);
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.buttonSend) != null));
        AppHost.enter(R.id.edtTextMessage, "The score test does not open.");
        AppHost.tap(R.id.buttonSend);
        // The missing mobile number is refused before any request is made, so the store has no
        // contact request.
        assertEquals("Please enter Mobile number!", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.store().contactRequests.isEmpty());

        AppHost.enter(R.id.edtTextMobileNumber, "217-555-0100");
        AppHost.tap(R.id.buttonSend);
        assertTrue(AppHost.until(() -> Backend.store().contactRequests.size() == 1));
        Map<String, String> request = Backend.store().contactRequests.get(0);
        assertEquals("patient@example.com", request.get("email"));
        // The category is "Issue" although the test never sets one, so it is the screen's default.
        assertEquals("Issue", request.get("category"));
        assertEquals("The score test does not open.", request.get("message"));
        // The message box is cleared only after the send has completed.
        assertTrue(AppHost.until(() -> ((EditText) AppHost.current.findViewById(R.id.edtTextMessage)).getText().length() == 0));
    }
}
