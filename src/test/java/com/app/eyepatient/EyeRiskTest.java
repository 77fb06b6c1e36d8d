/*
 * Drives the eye health risk screens against the Backend store. A logged-in patient reaches the
 * intro from the Vision tab and answers the twelve questions twice. The test checks the level each
 * answer set gets, the intro's summary after each run, and the log that lists both results. A
 * guest who tries the same path gets a Login Required dialog. The openEyeRisk and answer helpers
 * keep the taps in the order the screens need.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import com.app.eyepatient.activity.EyeHealthRiskActivity;
import com.app.eyepatient.activity.EyeHealthRiskIntroActivity;
import com.app.eyepatient.activity.EyeHealthRiskLogActivity;
import com.app.eyepatient.activity.EyeHealthRiskResultActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The eye health risk questionnaire and its log, from the Vision tab. */
@RunWith(RobolectricTestRunner.class)
public class EyeRiskTest {

    /** The Yes and No radio of each question, in order. */
    private static final int[][] ANSWERS = {
            {R.id.radio1, R.id.radio2}, {R.id.radio3, R.id.radio4}, {R.id.radio5, R.id.radio6}, {R.id.radio7, R.id.radio8},
            {R.id.radio9, R.id.radio10}, {R.id.radio11, R.id.radio12}, {R.id.radio13, R.id.radio14}, {R.id.radio15, R.id.radio16},
            {R.id.radio17, R.id.radio18}, {R.id.radio19, R.id.radio20}, {R.id.radio21, R.id.radio22}, {R.id.radio23, R.id.radio24}};

    /** From the home screen: the Vision tab, then its "Eye risk" tile. */
    private static void openEyeRisk() {
        // The Vision tab (index 1) is clicked first so that the page holding the llEyeRisk tile is
        // the one shown when the tile is tapped.
        HomeFragment.tabBotomNavigationBar.getTabAt(1).view.performClick();
        AppHost.tap(R.id.llEyeRisk);
    }

    /** Answers the first {@code yes} questions Yes and the others No, leaving the last {@code unanswered} open. */
    private static void answer(int yes, int unanswered) {
        // The loop stops at ANSWERS.length - unanswered, and column 0 (Yes) is picked while i <
        // yes, otherwise column 1 (No). For answer(2, 1) over 12 rows, questions 1 and 2 get Yes,
        // 3 to 11 get No, and 12 gets no tap.
        for (int i = 0; i < ANSWERS.length - unanswered; i++) {
            AppHost.tap(ANSWERS[i][i < yes ? 0 : 1]);
        }
        // The submit is tapped even when questions are open, which lets a test reach the
        // validation toast.
        AppHost.tap(R.id.buttonRisk);
    }

    @Test
    public void twoAnswerSetsGiveTwoLevelsAndTheLogListsThem() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        openEyeRisk();
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthRiskIntroActivity
                && AppHost.visibleTexts().contains("Not Taken")));
        assertTrue(AppHost.visibleTexts().contains("Answer 12 short questions to learn your risk of common eye diseases."));
        AppHost.tap(R.id.textViewDisc);
        // The wait is for exactly one recorded disclaimer read.
        assertTrue(AppHost.until(() -> Backend.store().eyeRisk.disclaimerReads.size() == 1));
        // The record stores the device ID under the key deviceUniqueID and must carry this fixed
        // value.
        assertEquals("5e1f0a2b3c4d5e6f", Backend.store().eyeRisk.disclaimerReads.get(0).get("deviceUniqueID"));

        AppHost.tap(R.id.buttonStart);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthRiskActivity));
        assertTrue(AppHost.visibleTexts().contains("12. Do you smoke?"));
        // Question 12 is left open, so the submit is refused with a toast that names it, and the
        // screen stays.
        answer(2, 1);
        assertEquals("Please answer Question 12!", ShadowToast.getTextOfLatestToast());
        // radio24 is the No of question 12. It completes a set of 2 Yes and 10 No, which must rate
        // Low.
        AppHost.tap(R.id.radio24);
        AppHost.tap(R.id.buttonRisk);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthRiskResultActivity));
        assertTrue(AppHost.visibleTexts().contains("Low"));
        assertTrue(AppHost.visibleTexts().contains("Your risk of eye disease is low. Keep having your eyes checked every two years."));

        // back returns to the intro, which shows the new level
        AppHost.current.onBackPressed();
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthRiskIntroActivity && AppHost.visibleTexts().contains("Low")));
        // With the pattern d MMM yyyy in Locale.US, a single-digit day has no leading zero and the
        // month is an English short name.
        assertTrue(AppHost.visibleTexts().contains("Last taken on " + LocalDate.now().format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US)) + "."));
        AppHost.tap(R.id.buttonStart);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthRiskActivity));
        // Seven Yes and five No, with no question open, must rate High.
        answer(7, 0);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthRiskResultActivity));
        assertTrue(AppHost.visibleTexts().contains("High"));
        assertTrue(AppHost.visibleTexts().contains("Your risk of eye disease is high. Please see your eye doctor for a full examination soon."));

        // buttonEnd returns to the home screen rather than the intro, so the Vision tab has to be
        // opened again.
        AppHost.tap(R.id.buttonEnd);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        openEyeRisk();
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthRiskIntroActivity && AppHost.visibleTexts().contains("High")));
        AppHost.tap(R.id.llLog);
        // getChildCount counts laid-out rows, so waiting for 2 also waits until both entries are
        // laid out.
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthRiskLogActivity
                && ((RecyclerView) AppHost.current.findViewById(R.id.rvList)).getChildCount() == 2));
        RecyclerView log = AppHost.current.findViewById(R.id.rvList);
        // The newest result comes first: the second run's High heads the list and the first run's
        // Low follows.
        assertEquals("High", ((TextView) log.getChildAt(0).findViewById(R.id.textTitle)).getText().toString());
        assertEquals("Low", ((TextView) log.getChildAt(1).findViewById(R.id.textTitle)).getText().toString());
    }

    @Test
    public void aGuestIsAskedToLogInFirst() throws Exception {
        AppHost.toLogin();
        AppHost.tap(R.id.llGuestLogin);
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        openEyeRisk();
        // A guest's tap opens a dialog instead of a new screen. The latest AlertDialog shown is
        // taken as that dialog.
        AlertDialog loginRequired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Login Required", shadowOf(loginRequired).getTitle().toString());
        assertTrue(AppHost.current instanceof HomeActivity);
        // The questionnaire was never reached, so the log stays empty.
        assertTrue(Backend.store().eyeRisk.log.isEmpty());
    }
}
