/*
 * Runs the eye health score flow through the UI with Robolectric, reusing the steps and answer
 * helpers of SelfTestsTest. From the score intro the test list opens; runTest plays one row's test
 * for both eyes and returns to the list, done reads a row's status icon, and openScore taps the
 * score button and reports whether the result opened or a reminder dialog came up. Expected scores
 * are summed from per-test points plus the profile factor stored in preferences, then checked in
 * the result, the store, the home carousel, the log and the chart.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.EyeHealthScoreTestIntroActivity;
import com.app.eyepatient.activity.EyeScoreChartActivity;
import com.app.eyepatient.activity.EyeScoreLogActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.EyeHealthScoreResultIndActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.EyeTestListIndActivity;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import backend.Backend;
import backend.Scores;

/** The eye health score from the individual tests, its result, log and chart. */
@RunWith(RobolectricTestRunner.class)
public class EyeHealthScoreTest {

    /** On the test list: the row's test for both eyes answered rightly, then Done back on the list. */
    private static void runTest(int row, Consumer<Boolean> test) {
        SelfTestsTest.tapRow(R.id.rvListTop, row);
        // Both eye runs are passed true, which answers rightly; the right eye's grade must be
        // Excellent or Good.
        String[] grades = SelfTestsTest.startBothEyes(() -> test.accept(true), () -> test.accept(true));
        assertTrue(grades[0], grades[0].equals("Excellent") || grades[0].equals("Good"));
        AppHost.tap(R.id.buttonNext);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeTestListIndActivity));
    }

    private static boolean done(int row) {
        RecyclerView list = AppHost.current.findViewById(R.id.rvListTop);
        // The row may lie outside the laid-out part of the list, so it is scrolled to and polled
        // until its view holder exists, calling visibleTexts on each poll.
        list.scrollToPosition(row);
        AppHost.until(() -> {
            AppHost.visibleTexts();
            return list.findViewHolderForAdapterPosition(row) != null;
        });
        View status = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imageViewStatus);
        // A row counts as done when its status background was created from ic_task_done.
        return shadowOf(status.getBackground()).getCreatedFromResId() == R.drawable.ic_task_done;
    }

    /** The score button: true when it opens the result, false when it asks for the remaining tests. */
    private static boolean openScore() {
        AppHost.tap(R.id.buttonScore);
        // Either outcome ends the wait; the dialog counts only while showing, because ShadowDialog
        // keeps an earlier, dismissed reminder as the latest.
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthScoreResultIndActivity
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        if (AppHost.current instanceof EyeHealthScoreResultIndActivity) {
            return true;
        }
        Dialog reminder = ShadowDialog.getLatestDialog();
        // The reminder's tvSend must close it, leaving the list usable.
        reminder.findViewById(R.id.tvSend).performClick();
        assertTrue(!reminder.isShowing());
        return false;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void allTestsDoneGiveTheirOwnScoreWhenTheServerCannotBeReached() throws Exception {
        SelfTestsTest.toVisionTile(R.id.llGames);
        AppHost.tap(R.id.buttonStart);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeTestListIndActivity));
        runTest(0, SelfTestsTest::answerLetters);
        runTest(1, SelfTestsTest::answerField);
        runTest(2, SelfTestsTest::answerContrast);
        runTest(3, SelfTestsTest::answerColour);
        runTest(4, SelfTestsTest::answerAmsler);
        runTest(5, SelfTestsTest::answerLetters);
        runTest(6, SelfTestsTest::answerLetters);
        // With the server out of reach the result must still open, scored by the app itself.
        SelfTestsTest.serverGone();
        assertTrue(openScore());
        // both eyes: 20 (visual acuity) + 20 (visual field) + 20 / 2 (contrast) + 20 / 2 (colour vision) + 20 (Amsler) + profile factor
        int factor = Pref.getValueInt(AppHost.current, PrefKey.ScoreProfileFactor, 0);
        assertTrue(AppHost.untilShown("Your health score : " + (80 + factor)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void allTestsDoneGiveTheScoreThatTheLogAndChartShow() throws Exception {
        SelfTestsTest.toVisionTile(R.id.llGames);
        assertTrue(AppHost.current instanceof EyeHealthScoreTestIntroActivity);
        AppHost.tap(R.id.buttonStart);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeTestListIndActivity));
        // Before any test is done the score button brings only the reminder.
        assertTrue(!openScore());

        runTest(0, SelfTestsTest::answerLetters);
        // Finishing row 0 ticks it and leaves row 1 unticked.
        assertTrue(done(0));
        assertTrue(!done(1));
        runTest(1, SelfTestsTest::answerField);
        runTest(2, SelfTestsTest::answerContrast);
        runTest(3, SelfTestsTest::answerColour);
        runTest(4, SelfTestsTest::answerAmsler);
        runTest(5, SelfTestsTest::answerLetters);
        // the score stays locked while one test is not done
        assertTrue(!done(6));
        assertTrue(!openScore());
        runTest(6, SelfTestsTest::answerLetters);
        for (int row = 0; row < 7; row++) {
            assertTrue("row " + row, done(row));
        }

        assertTrue(openScore());
        // each eye: (10 + 10 + 10 / 2 + 0 [no visual discrimination] + 10 / 2.5 + 10 + profile factor) * 100 / 50
        int eye = (39 + Pref.getValueInt(AppHost.current, PrefKey.ScoreProfileFactor, 0)) * 2;
        String message = "Your eye health score is " + eye + ": " + Scores.band(eye) + ". Right eye " + eye + ", left eye " + eye + ".";
        assertTrue(AppHost.untilShown(message));
        // Exactly one score is stored for the whole run.
        assertEquals(1, Scores.scores(Backend.store()).size());

        // the log and the chart from the score's intro
        AppHost.tap(R.id.buttonEnd);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        // the Vision tab's score card shows the score: scrolled to, on screen as the carousel turns
        SelfTestsTest.openVisionTile(null);
        // The score carousel is the viewPager beside the llSelfTest tile, reached through their
        // shared parent.
        ViewGroup cards = ((View) AppHost.current.findViewById(R.id.llSelfTest).getParent()).findViewById(R.id.viewPager);
        // Scrolls the carousel into view so its cards can count as on screen.
        cards.requestRectangleOnScreen(new Rect(0, 0, cards.getWidth(), cards.getHeight()), true);
        View screen = cards.getRootView();
        // An off-screen bitmap canvas the size of the root view, so each poll can draw the whole
        // screen.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        assertTrue(AppHost.until(() -> {
            // each frame drawn moves the carousel's page scroll on
            screen.draw(frame);
            for (int i = 0; i < cards.getChildCount(); i++) {
                TextView score = cards.getChildAt(i).findViewById(R.id.textViewScore);
                // The matching card must show the expected score and have some part on screen, as
                // getGlobalVisibleRect reports.
                if (score.getText().toString().equals(String.valueOf(eye)) && score.getGlobalVisibleRect(new Rect())) {
                    // the score card hides its ring
                    assertTrue(!cards.getChildAt(i).findViewById(R.id.circular_progress).isShown());
                    return true;
                }
            }
            return false;
        }));
        // Back on the score intro, the log and then the chart are opened, each left with
        // imageBack.
        SelfTestsTest.openVisionTile(R.id.llGames);
        AppHost.tap(R.id.llLog);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeScoreLogActivity));
        assertTrue(AppHost.untilShown("Eye Health Score: " + eye));
        assertTrue(AppHost.visibleTexts().contains("Right Eye: " + eye));
        AppHost.tap(R.id.imageBack);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthScoreTestIntroActivity));
        AppHost.tap(R.id.llChart);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeScoreChartActivity
                && shadowOf((WebView) AppHost.current.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null));
        // The score must be the whole text between two tags in the chart's HTML, e.g. >78<.
        assertTrue(shadowOf((WebView) AppHost.current.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains(">" + eye + "<"));
        AppHost.tap(R.id.imageBack);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthScoreTestIntroActivity));
        Activity intro = AppHost.current;
        // Back from the intro returns home, where the drawer opens the same log and chart.
        intro.onBackPressed();
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));

        // and from the drawer
        NavigationView drawer = AppHost.current.findViewById(R.id.nav_view);
        // Menu actions are performed directly rather than by opening the drawer and tapping.
        drawer.getMenu().performIdentifierAction(R.id.nav_eye_score_log, 0);
        assertTrue(AppHost.untilShown("Left Eye: " + eye));
        drawer.getMenu().performIdentifierAction(R.id.nav_eye_score_graph, 0);
        assertTrue(AppHost.until(() -> {
            WebView chart = AppHost.current.findViewById(R.id.webView);
            // The chart view may not exist yet when the graph opens, so it is null-checked on each
            // poll.
            return chart != null && shadowOf(chart).getLastLoadDataWithBaseURL() != null
                    && shadowOf(chart).getLastLoadDataWithBaseURL().data.contains(">" + eye + "<");
        }));
    }

    @Test
    public void theDisclaimerReadCarriesTheDevicesAddress() throws Exception {
        SelfTestsTest.toVisionTile(R.id.llGames);
        assertTrue(AppHost.current instanceof EyeHealthScoreTestIntroActivity);
        // textViewDisc opens the disclaimer; SelfTestsTest then checks it.
        AppHost.tap(R.id.textViewDisc);
        SelfTestsTest.assertDisclaimerReadCarriesTheDevicesAddress();
    }
}
