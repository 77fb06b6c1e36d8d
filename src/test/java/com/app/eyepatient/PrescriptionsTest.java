/*
 * Drives the prescription and IOP-log screens under Robolectric, then checks what Backend.store()
 * keeps in rxLog and iopLog. Every test opens Tools through openTools and then moves between
 * screens with AppHost taps and back presses. The add screen is filled with addRx, and takePhoto
 * stands in for the camera app. listed() confirms that a list has both the expected item count and
 * the same number of attached rows before a test clicks a row. Validation is checked through the
 * latest toast and by the screen staying open.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.AddNewIOPLogsActivity;
import com.app.eyepatient.activity.AddPrescriptionActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.IOPLogActivity;
import com.app.eyepatient.activity.MyPrescriptionNewActivity;
import com.app.eyepatient.activity.ToolsActivity;
import com.app.eyepatient.fragment.MyPrescriptionFragment;
import com.app.eyepatient.fragment.MyPrescriptionGlassFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.Prescriptions;

/** The medicine and glasses prescriptions with their photos, and the IOP log, from Tools and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionsTest {

    private static void openTools() throws Exception {
        // Opens the Tools tile through the shared EyeGamesTest helper, which starts from the
        // vision screen.
        EyeGamesTest.openVisionTile(R.id.llTools);
        assertTrue(AppHost.until(() -> AppHost.current instanceof ToolsActivity));
    }

    private static RecyclerView list() {
        // Returns null on screens without rv_list, which listed() checks first.
        return AppHost.current.findViewById(R.id.rv_list);
    }

    private static boolean listed(int rows) {
        // Requiring the attached row count as well as the adapter count means the rows exist, so
        // getChildAt(0) can be clicked.
        return list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() == rows && list().getChildCount() == rows;
    }

    private static void addRx(String note) {
        AppHost.tap(R.id.imageAdd);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddPrescriptionActivity));
        // Only fills the note; the caller chooses Done or adds a photo first.
        AppHost.enter(R.id.edtTextPrescriptionNote, note);
    }

    /** The device's camera app takes the photo the screen asked for: a small red picture. */
    private static void takePhoto() throws Exception {
        // A made-up camera activity is registered for ACTION_IMAGE_CAPTURE so the screen finds an
        // app that can take the photo.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        // The camera and storage permissions are granted first, so the screen goes straight to the
        // camera request without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AppHost.tap(R.id.llImage);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The first item of the photo chooser is the one that starts ACTION_IMAGE_CAPTURE, which
        // the next line checks.
        shadowOf(chooser).clickOnItem(0);
        Intent request = shadowOf(AppHost.current).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // The screen chooses where the photo goes through EXTRA_OUTPUT, so the test writes the
        // picture to that Uri.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 120 by 80 image; its width is checked once the prescription has been saved.
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (OutputStream out = AppHost.current.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent, so the screen has to read the photo from the output Uri.
        shadowOf(AppHost.current).receiveResult(request, Activity.RESULT_OK, null);
    }

    @Test
    public void glassesWithAPhotoAndMedicineAreKeptApart() throws Exception {
        openTools();
        AppHost.tap(R.id.llMyPrescriptionGlass);
        // The list must be empty and laid out before anything is added.
        assertTrue(AppHost.until(() -> AppHost.current instanceof MyPrescriptionNewActivity && listed(0)));
        assertTrue(AppHost.visibleTexts().contains("My Vision RX"));

        // a prescription needs its note: the screen says so and stays
        AppHost.tap(R.id.imageAdd);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddPrescriptionActivity));
        AppHost.tap(R.id.buttonDone);
        // Done with no note is rejected by a toast, and the add screen stays open.
        assertEquals("Please provide Prescription Note.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.current instanceof AddPrescriptionActivity);

        AppHost.enter(R.id.edtTextPrescriptionNote, "Reading glasses +1.50");
        takePhoto();
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MyPrescriptionNewActivity && listed(1)));
        assertTrue(AppHost.visibleTexts().contains("Reading glasses +1.50"));
        Prescriptions.Rx glasses = Backend.store().rxLog.get(0);
        // A prescription added from the glasses list is stored with typeId 1.
        assertEquals(1, glasses.typeId);
        // The stored image is a URL; reading it back with ImageIO shows it holds the
        // 120-pixel-wide photo taken above.
        try (InputStream in = new URL(glasses.image).openStream()) {
            assertEquals(120, ImageIO.read(in).getWidth());
        }

        // medicine prescriptions are a list of their own
        AppHost.tap(R.id.imageBack);
        assertTrue(AppHost.until(() -> AppHost.current instanceof ToolsActivity));
        AppHost.tap(R.id.llMyPrescription);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MyPrescriptionNewActivity && listed(0)));
        // The medicine list opens empty, so the glasses prescription is not in it.
        assertTrue(AppHost.visibleTexts().contains("My Drop RX"));
        addRx("Latanoprost 0.005% one drop at night");
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MyPrescriptionNewActivity && listed(1)));
        assertTrue(AppHost.visibleTexts().contains("Latanoprost 0.005% one drop at night"));

        // the drawer's "My prescriptions" lists the medicine one too
        AppHost.tap(R.id.imageBack);
        assertTrue(AppHost.until(() -> AppHost.current instanceof ToolsActivity));
        AppHost.current.onBackPressed();
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        NavigationView drawer = AppHost.current.findViewById(R.id.nav_view);
        // Opening the menu item fires the drawer's handler without a tap on the drawer itself.
        drawer.getMenu().performIdentifierAction(R.id.nav_prescription, 0);
        // The fragment is shown in R.id.frame on the same HomeActivity, and its list must hold
        // only the medicine prescription.
        assertTrue(AppHost.until(() -> ((HomeActivity) AppHost.current).getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MyPrescriptionFragment && listed(1)));
        assertTrue(AppHost.visibleTexts().contains("Latanoprost 0.005% one drop at night"));
        drawer.getMenu().performIdentifierAction(R.id.nav_prescription_glass, 0);
        assertTrue(AppHost.until(() -> ((HomeActivity) AppHost.current).getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MyPrescriptionGlassFragment && listed(1)));
        assertTrue(AppHost.visibleTexts().contains("Reading glasses +1.50"));
    }

    @Test
    public void aPrescriptionIsEditedAndDeleted() throws Exception {
        openTools();
        AppHost.tap(R.id.llMyPrescriptionGlass);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MyPrescriptionNewActivity && listed(0)));
        addRx("Distance glasses -2.00");
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> listed(1)));

        // Clicking a row opens the add screen in edit mode with the saved note filled in.
        list().getChildAt(0).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddPrescriptionActivity && AppHost.visibleTexts().contains("Distance glasses -2.00")));
        assertTrue(AppHost.visibleTexts().contains("Edit Prescription"));
        AppHost.enter(R.id.edtTextPrescriptionNote, "Distance glasses -2.25");
        AppHost.tap(R.id.buttonEdit);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MyPrescriptionNewActivity && listed(1)
                && AppHost.visibleTexts().contains("Distance glasses -2.25")));
        // Editing replaces the stored prescription rather than adding a second one.
        assertEquals(1, Backend.store().rxLog.size());

        list().getChildAt(0).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddPrescriptionActivity && AppHost.visibleTexts().contains("Distance glasses -2.25")));
        AppHost.tap(R.id.buttonDelete);
        // Delete removes the prescription only after the confirm dialog's positive button is
        // pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof MyPrescriptionNewActivity && listed(0)));
        assertTrue(Backend.store().rxLog.isEmpty());
    }

    @Test
    public void iopEntriesAreAddedEditedAndRemoved() throws Exception {
        openTools();
        AppHost.tap(R.id.llIopLog);
        assertTrue(AppHost.until(() -> AppHost.current instanceof IOPLogActivity && listed(0)));
        AppHost.tap(R.id.imageAdd);
        // The add screen sets today's date into textViewDate; the test waits until it no longer
        // shows the text "Date" and keeps that value.
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddNewIOPLogsActivity && !"Date".equals(text(R.id.textViewDate))));
        String today = text(R.id.textViewDate);

        // a reading needs both eyes: the screen says so and stays
        AppHost.enter(R.id.edtTextLeftIOP, "17");
        AppHost.tap(R.id.buttonSubmit);
        // A left reading alone is rejected, and the toast asks for the right eye.
        assertEquals("Please enter Right IOP!", ShadowToast.getTextOfLatestToast());
        AppHost.enter(R.id.edtTextRightIOP, "21");
        AppHost.tap(R.id.buttonSubmit);
        assertTrue(AppHost.until(() -> AppHost.current instanceof IOPLogActivity && listed(1)));
        // A row shows the date, then the right and then the left reading in mmHg, each part
        // separated by three spaces.
        assertTrue(AppHost.visibleTexts().contains(today + "   Right eye: 21 mmHg   Left eye: 17 mmHg"));

        list().getChildAt(0).performClick();
        // The edit screen reopens with both saved readings in their fields.
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddNewIOPLogsActivity && "21".equals(text(R.id.edtTextRightIOP))));
        assertEquals("17", text(R.id.edtTextLeftIOP));
        AppHost.enter(R.id.edtTextRightIOP, "19");
        AppHost.tap(R.id.buttonSubmit);
        assertTrue(AppHost.until(() -> AppHost.current instanceof IOPLogActivity
                && AppHost.visibleTexts().contains(today + "   Right eye: 19 mmHg   Left eye: 17 mmHg")));

        list().getChildAt(0).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddNewIOPLogsActivity && "19".equals(text(R.id.edtTextRightIOP))));
        // Remove needs no confirm dialog here, and it clears iopLog.
        AppHost.tap(R.id.buttonRemove);
        assertTrue(AppHost.until(() -> AppHost.current instanceof IOPLogActivity && listed(0)));
        assertTrue(Backend.store().iopLog.isEmpty());
    }

    @Test
    public void theTypeTheUserPicksIsTheTypeSaved() throws Exception {
        openTools();
        AppHost.tap(R.id.llMyPrescription);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MyPrescriptionNewActivity && listed(0)));
        AppHost.tap(R.id.imageAdd);
        // Waits until the screen has checked its own default radio button, so the test's choice is
        // made after it.
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddPrescriptionActivity
                && ((RadioGroup) AppHost.current.findViewById(R.id.radioGroup)).getCheckedRadioButtonId() != -1));
        // opened from the drops list, the user marks it as a glasses prescription
        ((RadioGroup) AppHost.current.findViewById(R.id.radioGroup)).check(R.id.radioGlass);
        AppHost.enter(R.id.edtTextPrescriptionNote, "Sunglasses -1.00");
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MyPrescriptionNewActivity && Backend.store().rxLog.size() == 1));
        assertEquals(1, Backend.store().rxLog.get(0).typeId);
    }

    @Test
    public void submitAfterARemoveTriedOfflineKeepsTheReading() throws Exception {
        openTools();
        AppHost.tap(R.id.llIopLog);
        assertTrue(AppHost.until(() -> AppHost.current instanceof IOPLogActivity && listed(0)));
        AppHost.tap(R.id.imageAdd);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddNewIOPLogsActivity && !"Date".equals(text(R.id.textViewDate))));
        AppHost.enter(R.id.edtTextRightIOP, "21");
        AppHost.enter(R.id.edtTextLeftIOP, "17");
        AppHost.tap(R.id.buttonSubmit);
        assertTrue(AppHost.until(() -> AppHost.current instanceof IOPLogActivity && listed(1)));
        list().getChildAt(0).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof AddNewIOPLogsActivity && "21".equals(text(R.id.edtTextRightIOP))));

        // Remove while offline does nothing but say so; back online, the user corrects the reading and submits
        ConnectivityManager cm = (ConnectivityManager) AppHost.current.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app sees the device as offline, and Remove only shows the
        // offline toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppHost.tap(R.id.buttonRemove);
        assertEquals("You are offline. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        AppHost.enter(R.id.edtTextRightIOP, "19");
        AppHost.tap(R.id.buttonSubmit);
        assertTrue(AppHost.until(() -> AppHost.current instanceof IOPLogActivity));
        // The failed remove left the reading in place, so the submit updates that one entry and
        // does not add another.
        assertEquals(1, Backend.store().iopLog.size());
        assertEquals("19", Backend.store().iopLog.get(0).rightEye);
    }

    private static String text(int id) {
        // EditTexts are TextViews too, so this reads input fields as well as labels.
        return ((TextView) AppHost.current.findViewById(id)).getText().toString();
    }
}
