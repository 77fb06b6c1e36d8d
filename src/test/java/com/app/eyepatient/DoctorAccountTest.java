/*
 * Robolectric tests of a doctor's own account, reached through the doctor profile menu in the home
 * drawer, plus the new-doctor path: a fresh install, picking a doctor, sign-up and verification.
 * Helpers log the seed doctor in, or sign a new user up as a doctor, and then find menu rows by
 * title in the rvList list, scrolling it on each failed retry. After each user action a test waits
 * for the expected screen or state. It then checks the outcome on screen and directly on the
 * doctor record in the backend store, including uploaded image bytes. One test points the app at
 * an address that answers 404, and one fails picture-folder creation with a symlink, to exercise
 * error paths.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.activity.NotificationActivity;
import com.app.eyepatient.activity.RequestVerificationActivity;
import com.app.eyepatient.activity.SignupActivity;
import com.app.eyepatient.activity.SignupSelectDoctorActivity;
import com.app.eyepatient.activity.SelectDoctor.SelectDoctorStartActivity;
import com.app.eyepatient.activity.SelectDoctor.StartLoginActivity;
import com.app.eyepatient.activity.MapsActivity;
import com.app.eyepatient.activity.SelectCountryActivity;
import com.app.eyepatient.activity.DoctorProfile.AddBlogActivity;
import com.app.eyepatient.activity.DoctorProfile.AddLocationActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorAnalyticsActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorBlogActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorDetailTemp;
import com.app.eyepatient.activity.DoctorProfile.DoctorEditBlogActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorEditLocationActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorEditProfileActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorGalleryActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorLocationActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorMessageActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorProfileSocialURLActivity;
import com.app.eyepatient.adapter.DoctorViewListAdapter;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/** The doctor's own account, from the drawer's doctor profile menu. */
@RunWith(RobolectricTestRunner.class)
public class DoctorAccountTest {

    private static String text(int id) {
        return ((TextView) AppHost.current.findViewById(id)).getText().toString();
    }

    /**
     * The seed doctor's record, id 1. It is read again on each call, so later assertions see
     * current store state.
     */
    private static Store.Doctor anna() {
        return Backend.store().doctorById(1);
    }

    /** The seed doctor logs in and opens the drawer's doctor profile menu. */
    static void toDoctorProfile() throws Exception {
        // Signs in as the seed doctor, then opens the profile menu.
        AppHost.toHome("doctor@example.com", "doctor123");
        toDoctorMenu();
    }

    /** A new install near Springfield: Dr. Reyes picked on the first screen, which goes on to log-in or sign-up. */
    private static void pickDrReyesOnANewInstall() throws Exception {
        // Starts from a fresh install with a device location near the seeded doctor's practice.
        // The start screen then lists that doctor among its nearby choices.
        AppHost.install();
        AppHost.setDeviceLocation(39.78, -89.65);
        AppHost.launch(null);
        // Waits for the row too, not just the screen, because the doctor list fills in after the
        // screen starts.
        assertTrue(AppHost.until(() -> AppHost.current instanceof SelectDoctorStartActivity && row("Dr. Anna Reyes") != null));
        row("Dr. Anna Reyes").performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof StartLoginActivity));
    }

    /** From a fresh install: Omar Haddad signs up as a doctor, and picks the first role on the doctor sign-up step. */
    private static void signUpOmarAsDoctor() throws Exception {
        // Sign-up starts after a doctor has been picked on the first screen.
        pickDrReyesOnANewInstall();
        AppHost.tap(R.id.buttonSignup);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SignupActivity));
        ((RadioGroup) AppHost.current.findViewById(R.id.radioGroup)).check(R.id.radioDoctor);
        AppHost.enter(R.id.edtTextFirstname, "Omar");
        AppHost.enter(R.id.edtTextLastname, "Haddad");
        AppHost.enter(R.id.edtTextEmail, "omar.haddad@mail.example");
        AppHost.enter(R.id.edtTextPassword, "Secret#2024");
        AppHost.enter(R.id.edtTextConfirmPassword, "Secret#2024");
        AppHost.tap(R.id.textViewCountry);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SelectCountryActivity
                && ((RecyclerView) AppHost.current.findViewById(R.id.rvList)).getChildCount() > 0));
        ((RecyclerView) AppHost.current.findViewById(R.id.rvList)).getChildAt(0).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof SignupActivity));
        AppHost.tap(R.id.buttonSignup);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SignupSelectDoctorActivity));
        RadioGroup roles = AppHost.current.findViewById(R.id.radioGroup);
        // The role choices are built at run time, so the first one is picked by position.
        roles.check(roles.getChildAt(0).getId());
    }

    /** The drawer's doctor profile: the menu of the doctor's own profile, in the home screen. */
    static void toDoctorMenu() {
        // Other screens also use the rvList id, so the wait checks the adapter type to be sure the
        // doctor menu is showing.
        ProfileTest.drawer(R.id.nav_doctor_profile);
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.rvList) != null
                && ((RecyclerView) AppHost.current.findViewById(R.id.rvList)).getAdapter() instanceof DoctorViewListAdapter));
    }

    /**
     * Counter of the next position to scroll to. It keeps growing across calls, and the modulo
     * below keeps it in range.
     */
    private static int scrolledTo;

    /** The row of the screen's list whose title is the text, scrolling the list through until it shows. */
    static View row(String title) {
        RecyclerView list = AppHost.current.findViewById(R.id.rvList);
        // A one-element array lets the retried lambda hand the found row out; the assignment
        // inside the condition records it.
        View[] found = new View[1];
        assertTrue(AppHost.until(() -> (found[0] = rowOf(list, title)) != null));
        return found[0];
    }

    private static View rowOf(RecyclerView list, String title) {
        // Only attached children are checked, so a row scrolled out of view is not seen until a
        // later scroll brings it back.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.textTitle);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            // Each miss scrolls to the next position, cycling through the whole list across
            // retries. For example, with 5 items and the counter at 7, it goes to position 2.
            list.scrollToPosition(scrolledTo++ % list.getAdapter().getItemCount());
        }
        return null;
    }

    /**
     * Returns -1 when no adapter is set yet, so a list still loading is not read as empty.
     */
    private static int rows() {
        RecyclerView list = AppHost.current.findViewById(R.id.rvList);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void editedProfileShowsInThePublicView() throws Exception {
        toDoctorProfile();
        row("Edit Profile").performClick();
        // Waiting for the seed first name shows the form has loaded the profile, so typed values
        // are not overwritten.
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorEditProfileActivity && "Anna".equals(text(R.id.edtTextFirstname))));
        AppHost.enter(R.id.edtTextMedicalDegree, "MD, PhD");
        AppHost.enter(R.id.edtTextPositionTitle, "Head of Glaucoma Service");
        AppHost.enter(R.id.edtTextBriefBio, "Glaucoma care for central Illinois.");

        // the map picks the device's position for the profile
        AppHost.setDeviceLocation(39.7817, -89.6501);
        AppHost.tap(R.id.textViewLocation);
        // The map shows a progress dialog while locating; once it closes, the position has been
        // taken.
        assertTrue(AppHost.until(() -> AppHost.current instanceof MapsActivity
                && !ShadowDialog.getLatestDialog().isShowing()));
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorEditProfileActivity));
        // The returned position is shown as latitude and longitude joined by a comma.
        assertEquals("39.7817,-89.6501", text(R.id.textViewLocationLatLng));

        // a new photo and logo from the camera
        ProfileTest.allowCamera();
        ProfileTest.cameraApp();
        // Item 0 of the chooser is Take Photo; each slot gets a new camera picture.
        for (int id : new int[] {R.id.imageView, R.id.imageViewLogo}) {
            AppHost.tap(id);
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            ProfileTest.takePhoto();
        }
        // the logo is then picked from a document provider, which has no file path column
        AppHost.tap(R.id.imageViewLogo);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ProfileTest.pickFromDocuments();
        AppHost.tap(R.id.buttonDone);
        // Waiting on the degree means the save has reached the store before the other fields are
        // read.
        assertTrue(AppHost.until(() -> "MD, PhD".equals(anna().medicalDegree)));
        for (String image : new String[] {anna().photo, anna().logo}) {
            // Images are stored as addresses; the uploads map is keyed by the part after the last
            // slash, and non-empty bytes prove the upload arrived.
            assertTrue(image, Backend.store().uploads.get(image.substring(image.lastIndexOf('/') + 1)).length > 0);
        }
        // Latitude is compared within 1e-6, as a double.
        assertEquals(39.7817, anna().defaultLocation().lat, 1e-6);
        assertEquals("Glaucoma care for central Illinois.", anna().aboutMe);

        // Leaving the edit form returns to home, where the profile menu is still open.
        AppHost.current.onBackPressed();
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        // The double space is part of the row's title, so it is kept to match.
        row("Preview  Profile").performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorDetailTemp));
        assertTrue(AppHost.untilShown("Dr. Anna Reyes, MD, PhD"));
        assertTrue(AppHost.visibleTexts().contains("Glaucoma care for central Illinois."));

        // in the profile's preview, the gallery's "+" opens the location form, as the code has it
        AppHost.tap(R.id.llGallery);
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorGalleryActivity));
        AppHost.tap(R.id.imageAdd);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddLocationActivity));
    }

    @Test
    public void mapLeftBeforeAFixStopsAskingForLocation() throws Exception {
        toDoctorProfile();
        row("Edit Profile").performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorEditProfileActivity && "Anna".equals(text(R.id.edtTextFirstname))));

        // A location manager that never delivers a position, so the map keeps waiting.
        LocationManager manager = DoctorsTest.locationWithoutAFix();
        AppHost.tap(R.id.textViewLocation);
        // A registered listener shows the map is asking for updates.
        assertTrue(AppHost.until(() -> AppHost.current instanceof MapsActivity && !shadowOf(manager).getLocationUpdateListeners().isEmpty()));
        // Dismisses the progress dialog the map shows while locating.
        ShadowDialog.getLatestDialog().cancel();
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorEditProfileActivity));
        // Once the map is left, no listener may stay registered.
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }

    @Test
    public void socialLinksLeftByTheArrowAreSaved() throws Exception {
        toDoctorProfile();
        row("Edit Profile").performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorEditProfileActivity && "Anna".equals(text(R.id.edtTextFirstname))));
        AppHost.tap(R.id.textViewSocialMedia);
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorProfileSocialURLActivity));
        // Only the fourth social field is filled; leaving by the back arrow must still carry it to
        // the form.
        AppHost.enter(R.id.edtTextSocialProfileURL4, "https://wa.example/annareyes");
        AppHost.tap(R.id.imageBack);
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorEditProfileActivity));
        AppHost.tap(R.id.buttonDone);
        // The test expects this field stored at index 5 of the doctor's social links.
        assertTrue(AppHost.until(() -> "https://wa.example/annareyes".equals(anna().socialURLs[5])));
    }

    @Test
    public void locationIsAddedEditedAndDeleted() throws Exception {
        toDoctorProfile();
        row("Practice Location(s)").performClick();
        // The seed doctor starts with one practice location.
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorLocationActivity && rows() == 1));
        AppHost.tap(R.id.imageAdd);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddLocationActivity
                && "Select your country".equals(text(R.id.textViewCountry))));
        AppHost.enter(R.id.edtTextClinicName, "Westside Eye Clinic");
        AppHost.enter(R.id.edtTextWorkNumber, "217-555-0199");
        AppHost.enter(R.id.edtTextAddress1, "3000 W Wabash Ave");
        AppHost.enter(R.id.edtTextCityName, "Springfield");
        AppHost.enter(R.id.edtTextPostalCode, "62704");
        AppHost.enter(R.id.edtTextStateName, "IL");
        // no country yet: the screen asks for one and sends nothing
        AppHost.tap(R.id.buttonDone);
        // Checked at once: the refusal is shown during the tap, with nothing sent.
        assertEquals("Please Select Country.", ShadowToast.getTextOfLatestToast());
        AppHost.tap(R.id.textViewCountry);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SelectCountryActivity
                && ((RecyclerView) AppHost.current.findViewById(R.id.rvList)).getChildCount() > 0));
        // The search narrows the countries to one, so the first row is the wanted one.
        AppHost.enter(R.id.edtSearch, "United States");
        RecyclerView countries = AppHost.current.findViewById(R.id.rvList);
        // Waits for the single row to be attached too, so getChildAt(0) is that row.
        assertTrue(AppHost.until(() -> countries.getAdapter().getItemCount() == 1 && countries.getChildCount() == 1));
        countries.getChildAt(0).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddLocationActivity));
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorLocationActivity && rows() == 2));
        // The new location is appended after the seed one, with the picked country's stored id.
        assertEquals(231, anna().locations.get(1).countryID);

        // Each location row carries its own edit and delete icons.
        row("Westside Eye Clinic").findViewById(R.id.imageViewEdit).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorEditLocationActivity
                && "Westside Eye Clinic".equals(text(R.id.edtTextClinicName))));
        AppHost.enter(R.id.edtTextClinicName, "Westside Eye & Optical");
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorLocationActivity));
        row("Westside Eye & Optical").findViewById(R.id.imageViewDelete).performClick();
        // Deleting asks for confirmation before anything is removed.
        AppHost.tap(R.id.textViewYes);
        assertTrue(AppHost.until(() -> rows() == 1));
        assertEquals(1, anna().locations.size());
        // The seed location survives deleting the added one.
        assertEquals("Springfield Eye Center", anna().locations.get(0).clinic);
    }

    @Test
    public void blogIsAddedEditedAndDeleted() throws Exception {
        toDoctorProfile();
        row("Blogs").performClick();
        // The seed doctor starts with no blogs.
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorBlogActivity && rows() == 0));
        AppHost.tap(R.id.imageAdd);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddBlogActivity));
        ((Spinner) AppHost.current.findViewById(R.id.spinnerType)).setSelection(2);
        AppHost.enter(R.id.edtTextBlogTitle, "Living with glaucoma");
        AppHost.enter(R.id.edtTextBlogContent, "Take your drops every day.");
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorBlogActivity && rows() == 1));
        assertEquals(30, anna().blogs.get(0).typeID);

        row("Living with glaucoma").findViewById(R.id.imageViewEdit).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorEditBlogActivity
                && "Take your drops every day.".equals(text(R.id.edtTextBlogContent))));
        AppHost.enter(R.id.edtTextBlogTitle, "Living well with glaucoma");
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorBlogActivity));
        row("Living well with glaucoma").findViewById(R.id.imageViewDelete).performClick();
        AppHost.tap(R.id.textViewYes);
        // The list drops the row and the store drops the blog.
        assertTrue(AppHost.until(() -> rows() == 0));
        assertTrue(anna().blogs.isEmpty());
    }

    @Test
    public void messageReachesAFollowersNotifications() throws Exception {
        toDoctorProfile();
        row("Messages").performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorMessageActivity));
        AppHost.tap(R.id.buttonSend);
        // Checked at once: an empty message is refused on the tap itself.
        assertEquals("Please enter Message!", ShadowToast.getTextOfLatestToast());
        AppHost.enter(R.id.edtTextMessage, "The clinic is closed on Friday.");
        AppHost.tap(R.id.buttonSend);
        // Sending asks for confirmation; confirming sends and returns home.
        AppHost.tap(R.id.textViewYes);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        // The count is the doctor's followers; the seed data has one.
        assertEquals("Your message has been sent to 1 patient.", ShadowToast.getTextOfLatestToast());

        // the seed patient follows the doctor and finds the message among the notifications
        ProfileTest.drawer(R.id.nav_logout);
        assertTrue(AppHost.until(() -> AppHost.current instanceof LoginActivity));
        AppHost.logIn("patient@example.com", "patient123");
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        shadowOf(AppHost.current).clickMenuItem(R.id.action_notification);
        assertTrue(AppHost.until(() -> AppHost.current instanceof NotificationActivity));
        // The follower's notification shows the message text and a title naming the doctor.
        assertTrue(AppHost.untilShown("The clinic is closed on Friday."));
        assertTrue(AppHost.visibleTexts().contains("Message from Dr. Anna Reyes"));
    }

    @Test
    public void analyticsCountAPatientsView() throws Exception {
        // a new install: the patient picks Dr. Reyes first, logs in and opens the My Doctor tab
        pickDrReyesOnANewInstall();
        // Having picked a doctor, the user chooses login instead of sign-up.
        AppHost.tap(R.id.buttonLogin);
        assertTrue(AppHost.until(() -> AppHost.current instanceof LoginActivity));
        AppHost.logIn("patient@example.com", "patient123");
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        ((TabLayout) AppHost.current.findViewById(R.id.tab_bottom_navigation)).getTabAt(2).select();
        assertTrue(AppHost.until(() -> anna().profileViews == 1));

        ProfileTest.drawer(R.id.nav_logout);
        assertTrue(AppHost.until(() -> AppHost.current instanceof LoginActivity));
        AppHost.logIn("doctor@example.com", "doctor123");
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        toDoctorMenu();
        row("Analytics").performClick();
        // Analytics are shown as HTML loaded into a web view, so the wait lasts until data has
        // been loaded.
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorAnalyticsActivity
                && shadowOf((WebView) AppHost.current.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null));
        String html = shadowOf((WebView) AppHost.current.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The loaded data is searched for exact table cells, and the HTML is included in the
        // failure message.
        assertTrue(html, html.contains("<td>Profile views</td><td>1</td>"));
        assertTrue(html, html.contains("<td>Patients linked to you</td><td>1</td>"));
    }

    @Test
    public void errorReplyClosesTheSpinnerOfAnalyticsAndEditProfile() throws Exception {
        toDoctorProfile();
        // from here the server answers every call with 404 Not Found, as it does for an upload it does not hold
        System.setProperty("eyepatient.backend", Backend.baseUrl() + "uploads/");
        row("Analytics").performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorAnalyticsActivity
                && ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // The error reply must dismiss that dialog rather than leave it spinning.
        assertTrue(AppHost.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
        AppHost.current.onBackPressed();
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        // The edit form's loading dialog must also close on the error.
        row("Edit Profile").performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof DoctorEditProfileActivity
                && ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertTrue(AppHost.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void chosenSubspecialtyStaysAfterTheAppComesBack() throws Exception {
        signUpOmarAsDoctor();
        Spinner subspecialties = AppHost.current.findViewById(R.id._spinner);
        // Waits for more than two entries, so position 2 exists once the subspecialties have
        // loaded.
        assertTrue(AppHost.until(() -> subspecialties.getAdapter() != null && subspecialties.getCount() > 2));
        subspecialties.setSelection(2);
        // Settling before and after leaving and coming back lets pending work finish, so the
        // selection is what the restored screen keeps.
        AppHost.settle();
        AppHost.leaveAndComeBack();
        AppHost.settle();
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        Store.Doctor omar = Backend.store().doctorById(Backend.store().userByEmail("omar.haddad@mail.example").doctorId);
        // Spinner position 2 is expected to match the store's subspecialty at index 2.
        assertEquals(Backend.store().subspecialties.get(2).id, omar.subspecialtyID);
    }

    /** Taps the ID's slot and picks the chooser's item: 0 Take Photo, 1 Choose from Gallery. */
    private static void choosePhoto(int slot, int item) {
        // The tap opens the photo chooser dialog; the item is then clicked in it.
        AppHost.tap(slot);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    /** Pictures are decoded as on a device, so a photo that cannot be read decodes to nothing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newDoctorRequestsVerificationWithTwoPhotos() throws Exception {
        // Finishing the doctor step with defaults creates an unverified doctor.
        signUpOmarAsDoctor();
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));

        toDoctorMenu();
        // An unverified doctor sees a notice in the menu, and its info icon leads to the request
        // screen.
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.llNotVerify).getVisibility() == View.VISIBLE));
        AppHost.tap(R.id.imageViewInfo);
        AppHost.tap(R.id.tvOk);
        assertTrue(AppHost.until(() -> AppHost.current instanceof RequestVerificationActivity));
        ProfileTest.allowCamera();
        ProfileTest.cameraApp();
        // the screen's folder in Pictures cannot be made: Take Photo starts no camera and says so
        Path folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApplication3").toPath();
        // A symlink into /dev/null stands where the folder must go; nothing can be created through
        // it, so making the folder fails.
        Files.createSymbolicLink(folder, Paths.get("/dev/null/MyApplication3"));
        choosePhoto(R.id.llPhotoId, 0);
        assertEquals("Unable to create image file", ShadowToast.getTextOfLatestToast());
        // Removing the link lets the later photo attempts create the folder.
        Files.delete(folder);
        // a camera that answers without writing the photo: the user is told
        choosePhoto(R.id.llPhotoId, 0);
        Activity screen = AppHost.current;
        // Answers the camera with OK and no data, leaving the target file unwritten.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("Unable to load the selected image", ShadowToast.getTextOfLatestToast());
        // sent without the IDs, the request is refused and the screen stays
        AppHost.tap(R.id.buttonSend);
        assertTrue(AppHost.until(() -> "Please add a photo ID and a medical ID.".equals(ShadowToast.getTextOfLatestToast())));
        // The refused request must keep the screen open, not finish it.
        assertTrue(AppHost.current instanceof RequestVerificationActivity && !AppHost.current.isFinishing());
        // the medical ID is taken while the screen is recreated behind the camera
        choosePhoto(R.id.llMedicalId, 0);
        // Recreating the screen while the camera is out means the result must reach the new
        // instance and still land in the medical ID slot.
        AppHost.recreate();
        ProfileTest.takePhoto();
        // the photo ID is picked from a document provider, which has no file path column
        choosePhoto(R.id.llPhotoId, 1);
        ProfileTest.pickFromDocuments();
        AppHost.enter(R.id.edtTextContactNumber, "416-555-0142");
        AppHost.enter(R.id.edtTextEmail, "omar.haddad@mail.example");
        AppHost.tap(R.id.buttonSend);
        Store.Doctor omar = Backend.store().doctorById(Backend.store().userByEmail("omar.haddad@mail.example").doctorId);
        // Only one request may be stored.
        assertTrue(AppHost.until(() -> omar.verificationRequests.size() == 1));
        Map<String, String> request = omar.verificationRequests.get(0);
        assertEquals("416-555-0142", request.get("contactNumber"));
        // Both IDs must be uploaded, and each is found by the name after its last slash.
        for (String photo : new String[] {request.get("photoId"), request.get("medicalId")}) {
            assertTrue(Backend.store().uploads.get(photo.substring(photo.lastIndexOf('/') + 1)).length > 0);
        }
    }
}
