/*
 * Covers what a patient meets around the home screen: the splash ad and infotainment pictures, the
 * home tiles, carousel and share, due reminders, the e-mail verification prompt, the inbox and its
 * badge, in-app messages, push notifications, and a start from a link. Each test reaches home
 * through AppHost, then changes the Backend store or shared preferences to steer the app. It
 * checks store counters alongside what is shown. restart rebuilds the task from the launcher or a
 * link, back finishes the current screen and waits for home, and reloadHome makes home refresh by
 * a trip to the inbox.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.eyepatient.activity.AdsActivity;
import com.app.eyepatient.activity.EyeHealthScoreTestIntroActivity;
import com.app.eyepatient.activity.EyeTestListActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.InfotrainmentImageActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.activity.NotificationActivity;
import com.app.eyepatient.activity.SplashAtivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.activity.WebviewAdsActivity;
import com.app.eyepatient.activity.inAppMessage.InAppMessageActivity;
import com.app.eyepatient.fcm.MyFirebaseMessagingService;
import com.app.eyepatient.fragment.HomeFragment;
import com.app.eyepatient.utils.BannerAds;
import com.app.eyepatient.utils.CountDrawable;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/** The splash ad and infotainment, the home screen with share and reminders, e-mail verification, the inbox, in-app messages, push and deep links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The application context, used for Pref reads, system services and the queue of started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The user starts the app again (from the launcher, or from a link when one is given). */
    private static void restart(Uri link) {
        // With no link, the package's launcher intent is used. With a link, an ACTION_VIEW intent
        // aimed at SplashAtivity carries it, as a tapped link would.
        Intent intent = link == null ? RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent(Intent.ACTION_VIEW, link).setClass(RuntimeEnvironment.getApplication(), SplashAtivity.class);
        // NEW_TASK with CLEAR_TASK drops the screens already open, so each restart begins with an
        // empty task.
        AppHost.launch(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private static void touch(View view) {
        // A single ACTION_DOWN at (10, 10) uses the same time for down and event. No UP follows,
        // so only handlers that react to the press itself are reached.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private static void back() {
        // finish is used instead of the back key, and the wait requires that home is the screen
        // left underneath.
        AppHost.current.finish();
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
    }

    @Test
    public void loggedInStartShowsTheSplashAdThenHome() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        // The ad is held by reference so its views, skips and clicks counters can be read as the
        // app updates them.
        Store.Ad ad = Backend.store().ads.get(0);
        restart(null);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AdsActivity));
        // The skip control is waited for rather than assumed visible when the ad screen opens.
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.textViewSkip).getVisibility() == View.VISIBLE));
        assertEquals(1, ad.views);
        // Only the end of the image path is compared, leaving the host part free.
        assertTrue(BannerAds.getAds().get(0).getImage().endsWith("/images/ad_blue_light.png"));
        AppHost.tap(R.id.textViewSkip);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        assertEquals(1, ad.skips);

        // a tap on the ad opens its page; a start from a link (the link service is out of reach) shows the ad too
        restart(Uri.parse("https://eyepatient.app.link/eye-exam"));
        // A start from a link counts a second view on the same ad.
        assertTrue(AppHost.until(() -> AppHost.current instanceof AdsActivity && ad.views == 2));
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.textViewSkip).getVisibility() == View.VISIBLE));
        // A touch, not a click, on the ad's web view opens its page. The page's intent must carry
        // the ad's url, and the store counts one click.
        touch(AppHost.current.findViewById(R.id.webView));
        assertTrue(AppHost.until(() -> AppHost.current instanceof WebviewAdsActivity));
        assertEquals(ad.url, AppHost.current.getIntent().getStringExtra("url"));
        assertEquals(1, ad.clicks);

        // an infotainment ad leads on to the infotainment pictures
        ad.isInfotainment = true;
        restart(null);
        assertTrue(AppHost.until(() -> AppHost.current instanceof AdsActivity
                && AppHost.current.findViewById(R.id.textViewNext).getVisibility() == View.VISIBLE));
        AppHost.tap(R.id.textViewNext);
        assertTrue(AppHost.until(() -> AppHost.current instanceof InfotrainmentImageActivity
                && ((ViewPager) AppHost.current.findViewById(R.id.viewPager)).getAdapter() != null));
        ViewPager pager = AppHost.current.findViewById(R.id.viewPager);
        // The pager must hold two pictures.
        assertEquals(2, pager.getAdapter().getCount());
        AppHost.tap(R.id.rightNav);
        assertEquals(1, pager.getCurrentItem());
        // going back past the first picture stays on it
        AppHost.tap(R.id.leftNav);
        AppHost.tap(R.id.leftNav);
        assertEquals(0, pager.getCurrentItem());
        AppHost.tap(R.id.buttonClose);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
    }

    @Test
    public void aStartWithNoSplashAdGoesOnHome() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        // the splash ads run in another country only: the list holds just the banners
        for (Store.Ad ad : Backend.store().ads) {
            if (ad.isSplash) {
                ad.country = "Nowhere";
            }
        }
        restart(null);
        // The ad screen still opens first, then gives way to home.
        assertTrue(AppHost.until(() -> AppHost.current instanceof AdsActivity));
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
    }

    @Test
    public void homeShowsItsCarouselAndTilesAndShares() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        // Waiting for a carousel card's text makes sure home content has loaded before the tiles
        // are checked.
        assertTrue(AppHost.untilShown("Computer Vision Syndrome"));
        for (String tile : new String[]{"Glasses", "Sunglasses", "Contact Lenses", "Cataract", "Dry Eye & Allergy", "Glaucoma",
                "Macular Degeneration", "Diabetic Retinopathy", "Eye Conditions", "Treatments & Surgeries", "Media", "News",
                "My Medicine Rx", "My Appointments"}) {
            // The tile name is passed as the assert message, so a failure names the missing tile.
            assertTrue(tile, AppHost.visibleTexts().contains(tile));
        }
        // The ids follow the order of the names above. Each tile must open some other screen, and
        // back returns home for the next one.
        int[] tiles = {R.id.llGlassesHome, R.id.llSunglassHome, R.id.llContactLensesHome, R.id.llCataractHome, R.id.llDryEyesHome,
                R.id.llGlaucomaHome, R.id.llMacularDegenHome, R.id.llDiabeticEyeHome, R.id.llEyeCondition,
                R.id.llTreatmentsAndSurgeries, R.id.llMedia, R.id.llNews, R.id.llMyMedicineRx, R.id.llMyAppointmentRx};
        for (int tile : tiles) {
            Activity home = AppHost.current;
            AppHost.tap(tile);
            // Comparing with the saved home instance only requires that a different screen took
            // over, whichever it is.
            assertTrue(AppHost.until(() -> AppHost.current != home));
            back();
        }

        // the my-doctor card leads to the Doctor tab
        ViewPager carousel = AppHost.current.findViewById(R.id.viewPager);
        for (int i = 0; i < carousel.getChildCount(); i++) {
            TextView doctor = carousel.getChildAt(i).findViewById(R.id.textViewDoctorName);
            if (doctor.getText().toString().equals("Dr. Michael Chen")) {
                carousel.getChildAt(i).performClick();
            }
        }
        // Page 2 of the home pager must be current, which is where the doctor card leads.
        assertEquals(2, HomeFragment._viewpager.getCurrentItem());

        shadowOf(AppHost.current).clickMenuItem(R.id.action_share);
        // The share intent is an ACTION_SEND whose text equals the invite message stored under
        // INVITEMSG.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Pref.getValue(app, PrefKey.INVITEMSG, ""), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I use Eye Patient"));
    }

    @Test
    public void dueRemindersAskForTheEyeTests() throws Exception {
        AppHost.toLogin();
        Store.User patient = Backend.store().userByEmail("patient@example.com");
        // Reminders 1 and 2 are marked due for the patient before log-in, so home shows both
        // dialogs after log-in.
        Backend.store().remindersDue.put(patient.id, new java.util.HashSet<>(java.util.Arrays.asList("1", "2")));
        AppHost.logIn("patient@example.com", "patient123");
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        assertTrue(AppHost.untilShown("Eye Score Reminder"));
        // Cancelling the risk reminder removes id 2 from the due set and leaves 1, which the score
        // reminder stands for.
        reminder("Eye Risk Reminder").findViewById(R.id.tvCancel).performClick();
        assertTrue(AppHost.until(() -> Backend.store().remindersDue.get(patient.id).equals(java.util.Collections.singleton("1"))));
        // Ok on the score reminder opens the score test intro and removes id 1 as well, leaving
        // the set empty.
        reminder("Eye Score Reminder").findViewById(R.id.tvOk).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthScoreTestIntroActivity));
        assertTrue(Backend.store().remindersDue.get(patient.id).isEmpty());
    }

    /** The reminder dialog with this title that shows over the home screen. */
    private static Dialog reminder(String title) {
        // The shown list can hold earlier dialogs, so only a dialog still showing with a matching
        // title is returned. Dialogs without textViewTitle are skipped, and a miss fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(R.id.textViewTitle);
            if (d.isShowing() && text != null && text.getText().toString().equals(title)) {
                return d;
            }
        }
        throw new AssertionError("no reminder " + title);
    }

    @Test
    public void unverifiedEmailIsAskedForAndTheCodeMailed() throws Exception {
        AppHost.toLogin();
        // Clearing emailVerified before log-in makes home ask for verification.
        Backend.store().userByEmail("patient@example.com").emailVerified = false;
        AppHost.logIn("patient@example.com", "patient123");
        assertTrue(AppHost.untilShown("Please verify your email address patient@example.com to keep your account safe."));
        AppHost.tap(R.id.tvVerify);
        assertTrue(AppHost.until(() -> ("A verification code has been sent to patient@example.com.").equals(ShadowToast.getTextOfLatestToast())));
        // The store keeps the last code mailed to the address, and the code must be six characters
        // long.
        String otp = Backend.store().lastOtp("patient@example.com");
        assertEquals(6, otp.length());

        // skipped, the request comes back only three days later
        String ask = "Please verify your email address patient@example.com to keep your account safe.";
        reloadHome();
        assertTrue(AppHost.visibleTexts().contains(ask));
        // Skip hides the request on the next reload.
        AppHost.tap(R.id.tvSkip);
        reloadHome();
        assertFalse(AppHost.visibleTexts().contains(ask));
        // The saved first-launch time is moved back 4 days, past the three-day wait, so the next
        // reload shows the request again. The trailing 1000L makes the result a long of 345600000
        // ms.
        app.getSharedPreferences("emailVerify", Context.MODE_PRIVATE).edit()
                .putLong("date_firstlaunch_email", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).apply();
        reloadHome();
        assertTrue(AppHost.visibleTexts().contains(ask));
    }

    /** Opens the inbox and comes back, which reloads the home screen. */
    private static void reloadHome() {
        // The route goes through the inbox because coming back from it reloads home.
        shadowOf(AppHost.current).clickMenuItem(R.id.action_notification);
        assertTrue(AppHost.until(() -> AppHost.current instanceof NotificationActivity));
        back();
        // The default of true means the wait ends only once the flag is stored as false, which the
        // test takes as the reload having run.
        assertTrue(AppHost.until(() -> !Pref.getValueboolean(AppHost.current, PrefKey.ISHomeRefresh, true)));
    }

    @Test
    public void inboxListsTheUsersMessagesAndTheBadgeCountsThem() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        // The badge text is compared as the string "2", one for each unread message of this
        // patient.
        assertTrue(AppHost.until(() -> "2".equals(badgeCount())));

        shadowOf(AppHost.current).clickMenuItem(R.id.action_notification);
        assertTrue(AppHost.until(() -> AppHost.current instanceof NotificationActivity
                && ((RecyclerView) AppHost.current.findViewById(R.id.rvList)).getChildCount() == 2));
        assertTrue(AppHost.visibleTexts().contains("From Dr. Reyes: screen time"));
        ((RecyclerView) AppHost.current.findViewById(R.id.rvList)).getChildAt(1).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof WebviewActivity));
        assertEquals("https://clinic-app.example/welcome", AppHost.current.getIntent().getStringExtra("url"));
        AppHost.current.finish();
        assertTrue(AppHost.until(() -> AppHost.current instanceof NotificationActivity));
        back();
        // null means the badge layer is no longer a CountDrawable or its count is unset.
        assertTrue(AppHost.until(() -> badgeCount() == null));
    }

    /** The count the badge on the notification icon of the home's toolbar shows, or null when it shows none. */
    private static String badgeCount() {
        // The item's icon must be a LayerDrawable; any other icon type makes the cast throw.
        android.view.MenuItem item = ((androidx.appcompat.widget.Toolbar) AppHost.current.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_notification);
        android.graphics.drawable.Drawable layer = ((LayerDrawable) item.getIcon()).findDrawableByLayerId(R.id.ic_group_count);
        try {
            // count is read by reflection. A missing field or denied access becomes an
            // AssertionError that fails the test.
            java.lang.reflect.Field count = CountDrawable.class.getDeclaredField("count");
            count.setAccessible(true);
            return layer instanceof CountDrawable ? (String) count.get(layer) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void inAppMessageAndPushOpenTheirScreens() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        assertTrue(AppHost.untilShown("New: check your vision at home"));
        // a body with %, # and non-ASCII text reaches the web view whole, as HTML
        String body = "<p>20% off eye exams in room #2 with Dr. Müller</p>";
        Backend.store().inAppPushes.get(0).content = body;
        AppHost.tap(R.id.llInApp);
        assertTrue(AppHost.until(() -> AppHost.current instanceof InAppMessageActivity));
        assertTrue(AppHost.untilShown("New: check your vision at home"));
        // The exact string handed to loadDataWithBaseURL is compared, so any escaping or
        // re-encoding on the way fails the check.
        assertEquals(body, shadowOf((WebView) AppHost.current.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        AppHost.tap(R.id.buttonView);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeTestListActivity));
        back();
        // After the message is viewed, home hides the in-app banner.
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.llInApp).getVisibility() == View.GONE));

        // a push message with a contentID posts a notification whose tap opens that screen
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The service is built directly and onMessageReceived is called on it, so no real delivery
        // is involved.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(push("30", "https://clinic-app.example/screen-time"));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Screen time", shadowOf(notification).getContentTitle().toString());
        // Sending the content PendingIntent stands in for the user's tap. With contentID 30 and an
        // external url, it opens the web screen with that url.
        notification.contentIntent.send();
        assertTrue(AppHost.until(() -> AppHost.current instanceof WebviewActivity));
        assertEquals("https://clinic-app.example/screen-time", AppHost.current.getIntent().getStringExtra("url"));

        // logged out, a push shows nothing
        Pref.setValueboolean(app, PrefKey.ISLOGIN, false);
        service.onMessageReceived(push("4", ""));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    private static RemoteMessage push(String contentID, String externalUrl) {
        // All values are strings, as message data is. Only contentID and ExternalUrl change
        // between calls; the other fields are fixed.
        Map<String, String> data = new HashMap<>();
        data.put("title", "Screen time");
        data.put("description", "Give your eyes a break.");
        data.put("actionID", "1");
        data.put("image", "");
        data.put("contentID", contentID);
        data.put("articalID", "0");
        data.put("ExternalUrl", externalUrl);
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build();
    }
}
