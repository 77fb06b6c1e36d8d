package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.EyeHealthScoreResultActivity;
import com.app.eyepatient.activity.EyeTestListActivity;
import com.app.eyepatient.activity.Tests.AmslerTestIntroActivity;
import com.app.eyepatient.activity.Tests.AmslerTestResultActivity;
import com.app.eyepatient.activity.Tests.ContrastTestIntroActivity;
import com.app.eyepatient.activity.Tests.TumblingETestActivity;
import com.app.eyepatient.activity.Tests.TumblingETestIntroActivity;
import com.app.eyepatient.activity.Tests.VisionTrackingTestIntroActivity;
import com.app.eyepatient.activity.Tests.VisualAcuityTestIntroActivity;
import com.app.eyepatient.fragment.HomeFragment;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import backend.Backend;
import backend.Scores;

/** The self-tests, each eye graded from its answers, and the chained tests on to the score. */
@RunWith(RobolectricTestRunner.class)
public class SelfTestsTest {

    /** What a test screen last showed: the letter and its turn. */
    private static String shownText;
    private static float shownAngle;

    /** Logs in, opens the Vision tab and, unless null, the tile with this id. */
    static void toVisionTile(Integer tile) throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        openVisionTile(tile);
    }

    /** From the home screen: the Vision tab and, unless null, the tile with this id. */
    static void openVisionTile(Integer tile) {
        HomeFragment.tabBotomNavigationBar.getTabAt(1).view.performClick();
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.llSelfTest) != null
                && AppHost.current.findViewById(R.id.llSelfTest).isShown()));
        if (tile != null) {
            Activity home = AppHost.current;
            AppHost.tap(tile);
            assertTrue(AppHost.until(() -> AppHost.current != home));
        }
    }

    /** Taps the row of the screen's list. */
    static void tapRow(int listId, int position) {
        RecyclerView list = AppHost.current.findViewById(listId);
        list.scrollToPosition(position);
        assertTrue(AppHost.until(() -> {
            AppHost.visibleTexts();
            return list.findViewHolderForAdapterPosition(position) != null;
        }));
        Activity screen = AppHost.current;
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(AppHost.until(() -> AppHost.current != screen));
    }

    /** On an intro: Start, then on eye selection the right eye's run, the left eye's, and the grades shown (right, left). */
    static String[] startBothEyes(Runnable rightEye, Runnable leftEye) {
        Activity intro = AppHost.current;
        AppHost.tap(R.id.buttonStart);
        assertTrue(AppHost.until(() -> AppHost.current != intro && shown(R.id.llRightEye)));
        Activity select = AppHost.current;
        AppHost.tap(R.id.buttonContRight);
        assertTrue(AppHost.until(() -> AppHost.current != select));
        rightEye.run();
        assertTrue(AppHost.until(() -> AppHost.current == select && shown(R.id.llLeftEye)));
        AppHost.tap(R.id.buttonContLeft);
        assertTrue(AppHost.until(() -> AppHost.current != select));
        leftEye.run();
        assertTrue(AppHost.until(() -> AppHost.current == select && shown(R.id.llResult)));
        return new String[]{text(R.id.textViewRightResult), text(R.id.textViewLeftResult)};
    }

    static boolean shown(int id) {
        View view = AppHost.current.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    static String text(int id) {
        return ((TextView) AppHost.current.findViewById(id)).getText().toString();
    }

    /** A letter test (visual acuity, tumbling E, Landolt C): each shown symbol is answered, rightly or wrongly, until the run ends. */
    static void answerLetters(boolean right) {
        Activity test = AppHost.current;
        while (true) {
            assertTrue("the letter test ends", AppHost.until(() -> {
                if (AppHost.current == test) {
                    TextView symbol = test.findViewById(R.id.textView);
                    shownText = symbol.getText().toString();
                    shownAngle = symbol.getRotation();
                }
                return AppHost.current != test;
            }));
            Activity answer = AppHost.current;
            if (!answer.getClass().getSimpleName().contains("Answer")) {
                return;
            }
            if (answer.findViewById(R.id.ll1) != null) {
                int[] rows = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4};
                int row = (int) shownAngle / 90;
                AppHost.tap(rows[right ? row : (row + 1) % 4]);
            } else {
                for (int option : new int[]{R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4}) {
                    if (text(option).equals(shownText) == right) {
                        AppHost.tap(option);
                        break;
                    }
                }
            }
            assertTrue(AppHost.until(() -> AppHost.current != answer));
        }
    }

    /** Visual field: a dot may flash every two seconds; "Seen" is tapped when one shows (or, answering wrongly, when none does). */
    static void answerField(boolean right) {
        Activity test = AppHost.current;
        for (int flash = 0; flash < 4; flash++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            int marks = 0;
            for (int i = 1; i <= 64; i++) {
                View mark = test.findViewById(test.getResources().getIdentifier("image" + i, "id", test.getPackageName()));
                marks += mark.getVisibility() == View.VISIBLE ? 1 : 0;
            }
            // the 28 fixed marks of the field always show; a flashing dot adds one
            if ((marks % 2 == 1) == right) {
                AppHost.tap(R.id.buttonSeen);
            }
        }
        assertTrue(AppHost.until(() -> AppHost.current != test));
    }

    /** Contrast: in each of five grids the cell of another shade is tapped (or, wrongly, its neighbour). */
    static void answerContrast(boolean right) {
        Activity test = AppHost.current;
        while (AppHost.current == test && !test.isFinishing()) {
            GridView grid = test.findViewById(R.id.grid);
            ListAdapter cells = grid.getAdapter();
            Map<Integer, Integer> shades = new HashMap<>();
            int[] shadeOf = new int[cells.getCount()];
            for (int i = 0; i < cells.getCount(); i++) {
                View cell = cells.getView(i, null, grid).findViewById(R.id.item_image);
                shadeOf[i] = ((ColorDrawable) cell.getBackground()).getColor();
                shades.merge(shadeOf[i], 1, Integer::sum);
            }
            int odd = 0;
            while (shades.get(shadeOf[odd]) != 1) {
                odd++;
            }
            int tapped = right ? odd : (odd + 1) % cells.getCount();
            grid.performItemClick(cells.getView(tapped, null, grid), tapped, 0);
        }
        assertTrue(AppHost.until(() -> AppHost.current != test));
    }

    /** Numbers on the colour plates. */
    private static final Map<Integer, String> PLATES = new HashMap<>();

    static {
        int[] plates = {R.mipmap.fifteen, R.mipmap.fifty_six, R.mipmap.five, R.mipmap.fourty_five, R.mipmap.seven,
                R.mipmap.seventy_four, R.mipmap.six, R.mipmap.sixty_two, R.mipmap.ten, R.mipmap.twenty_five,
                R.mipmap.twenty_nine, R.mipmap.three};
        String[] numbers = {"15", "56", "5", "45", "7", "74", "6", "62", "10", "25", "29", "3"};
        for (int i = 0; i < plates.length; i++) {
            PLATES.put(plates[i], numbers[i]);
        }
    }

    /** Colour vision: the number on each of four plates is chosen among the options (or, wrongly, another one). */
    static void answerColour(boolean right) {
        Activity test = AppHost.current;
        while (AppHost.current == test && !test.isFinishing()) {
            String number = PLATES.get(shadowOf(test.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId());
            for (int option : new int[]{R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4}) {
                if (text(option).equals(number) == right) {
                    AppHost.tap(option);
                    break;
                }
            }
        }
        assertTrue(AppHost.until(() -> AppHost.current != test));
    }

    /** Visual discrimination: each of four pairs is called the same or different (or, wrongly, the other way). */
    static void answerDiscrimination(boolean right) {
        Activity test = AppHost.current;
        while (AppHost.current == test && !test.isFinishing()) {
            boolean same = shadowOf(test.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId()
                    == shadowOf(test.findViewById(R.id.imageView2).getBackground()).getCreatedFromResId();
            AppHost.tap(same == right ? R.id.buttonSame : R.id.buttonDifferent);
        }
        assertTrue(AppHost.until(() -> AppHost.current != test));
    }

    /** Amsler grid: a wavy area is drawn on the grid unless the lines look straight, then Done. */
    static void answerAmsler(boolean straight) {
        Activity test = AppHost.current;
        if (!straight) {
            AppHost.visibleTexts();
            ViewGroup grid = test.findViewById(R.id.llMain);
            View lines = grid.getChildAt(grid.getChildCount() - 1);
            long now = SystemClock.uptimeMillis();
            lines.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, lines.getWidth() / 3f, lines.getHeight() / 3f, 0));
        }
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current != test));
        // after the left eye the grids of both eyes show, then Done
        if (AppHost.current instanceof AmslerTestResultActivity) {
            Activity grids = AppHost.current;
            amslerSummary = text(R.id.textView);
            AppHost.tap(R.id.buttonDone);
            assertTrue(AppHost.until(() -> AppHost.current != grids));
        }
    }

    /** What the Amsler grids screen said of the left eye. */
    private static String amslerSummary;

    /** Back on the list of self-tests from a result. */
    private static void end() {
        AppHost.tap(R.id.buttonEnd);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeTestListActivity));
    }

    @Test
    public void letterTestsGradeEachEyeFromItsAnswers() throws Exception {
        toVisionTile(R.id.llSelfTest);
        tapRow(R.id.rvListTop, 0);
        AppHost.tap(R.id.textViewDisc);
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null));
        AppHost.tap(R.id.tvOk);
        String[] acuity = startBothEyes(() -> answerLetters(true), () -> answerLetters(false));
        assertEquals("Visual Acuity Test", text(R.id.textViewTestName));
        assertEquals("Excellent", acuity[0]);
        assertEquals("Poor", acuity[1]);
        end();

        tapRow(R.id.rvListTop, 7);
        String[] tumblingE = startBothEyes(() -> answerLetters(false), () -> answerLetters(true));
        assertEquals("Tumbling E Test", text(R.id.textViewTestName));
        assertEquals("Poor", tumblingE[0]);
        assertEquals("Excellent", tumblingE[1]);
        end();

        // a wrong Landolt C answer hands back 6 as the eye's count: the run still ends
        tapRow(R.id.rvListTop, 8);
        String[] landoltC = startBothEyes(() -> answerLetters(true), () -> answerLetters(false));
        assertEquals("Excellent", landoltC[0]);
        assertEquals("Poor", landoltC[1]);
    }

    @Test
    public void fieldContrastColourAmslerDuochromeAstigmatismGradeEachEye() throws Exception {
        toVisionTile(R.id.llSelfTest);
        tapRow(R.id.rvListTop, 1);
        String[] field = startBothEyes(() -> answerField(true), () -> answerField(false));
        assertEquals("Visual Field Test", text(R.id.textViewTestName));
        assertEquals("Excellent", field[0]);
        assertEquals("Poor", field[1]);
        end();

        tapRow(R.id.rvListTop, 2);
        String[] contrast = startBothEyes(() -> answerContrast(true), () -> answerContrast(false));
        assertEquals("Excellent", contrast[0]);
        assertEquals("Poor", contrast[1]);
        end();

        tapRow(R.id.rvListTop, 3);
        String[] colour = startBothEyes(() -> answerColour(false), () -> answerColour(true));
        assertEquals("Poor", colour[0]);
        assertEquals("Excellent", colour[1]);
        end();

        tapRow(R.id.rvListTop, 4);
        String[] amsler = startBothEyes(() -> answerAmsler(true), () -> answerAmsler(false));
        assertEquals("Left: Poor", amslerSummary);
        assertEquals("Good", amsler[0]);
        assertEquals("Poor", amsler[1]);
        end();

        tapRow(R.id.rvListTop, 5);
        String[] duochrome = startBothEyes(() -> AppHost.tap(R.id.buttonRed), () -> AppHost.tap(R.id.buttonBoth));
        assertEquals("Add minus power to refine", duochrome[0]);
        assertEquals("No refinement required", duochrome[1]);
        end();

        tapRow(R.id.rvListTop, 6);
        String[] astigmatism = startBothEyes(() -> AppHost.tap(R.id.buttonSame), () -> AppHost.tap(R.id.buttonBlurred));
        assertEquals("Good", astigmatism[0]);
        assertEquals("Poor", astigmatism[1]);
    }

    /** One eye of a chained test: eye selection's button for it, then the test screen's run. */
    private static void eye(int button, Runnable run) {
        assertTrue(AppHost.until(() -> shown(button)));
        Activity select = AppHost.current;
        AppHost.tap(button);
        assertTrue(AppHost.until(() -> AppHost.current != select));
        run.run();
    }

    /** Start on a chained test's intro, then the right eye answered rightly and the left eye wrongly. */
    private static void chained(java.util.function.Consumer<Boolean> test) {
        Activity intro = AppHost.current;
        AppHost.tap(R.id.buttonStart);
        assertTrue(AppHost.until(() -> AppHost.current != intro));
        eye(R.id.buttonContRight, () -> test.accept(true));
        eye(R.id.buttonContLeft, () -> test.accept(false));
    }

    /** The chained flow from its entry up to the Amsler test, the last one. */
    private static void chainedUpToAmsler() throws Exception {
        toVisionTile(null);
        // the chained flow's entry, as the home grid's first cell opens it (no screen of the app shows that grid)
        AppHost.current.startActivity(new Intent(AppHost.current, VisualAcuityTestIntroActivity.class).putExtra("from", "1"));
        assertTrue(AppHost.until(() -> AppHost.current instanceof VisualAcuityTestIntroActivity));
        chained(SelfTestsTest::answerLetters);
        chained(SelfTestsTest::answerField);
        chained(SelfTestsTest::answerContrast);
        chained(SelfTestsTest::answerDiscrimination);
        chained(SelfTestsTest::answerColour);
    }

    /** Points the app at a port of this machine where no server listens. */
    static void serverGone() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("eyepatient.backend", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    @Test
    public void chainedFlowRunsTheTestsOnToTheServersScore() throws Exception {
        chainedUpToAmsler();
        chained(SelfTestsTest::answerAmsler);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthScoreResultActivity));
        // right eye: (10 + 10 + 10 / 2 + 10 / 2.5 + 10 / 2.5 + 10 + profile factor) * 100 / 50; left eye: 0 + profile factor
        int factor = Pref.getValueInt(AppHost.current, PrefKey.ScoreProfileFactor, 0);
        int right = (43 + factor) * 2;
        int left = Math.max(0, factor * 2);
        assertTrue(AppHost.until(() -> Scores.scores(Backend.store()).size() == 1));
        Scores.Score score = Scores.scores(Backend.store()).get(0);
        assertEquals(Backend.store().userByEmail("patient@example.com").id, score.userId);
        assertEquals(right, score.right);
        assertEquals(left, score.left);
        assertTrue(AppHost.untilShown("Your eye health score is " + score.score + ": " + Scores.band(score.score)
                + ". Right eye " + right + ", left eye " + left + "."));
    }

    @Test
    public void chainedFlowShowsItsOwnScoreWhenTheServerCannotBeReached() throws Exception {
        chainedUpToAmsler();
        serverGone();
        chained(SelfTestsTest::answerAmsler);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeHealthScoreResultActivity));
        // right eye 10 + 10 + 10 / 2 + 10 / 2 + 10 / 2 + 10, left eye 0, and the profile factor
        int factor = Pref.getValueInt(AppHost.current, PrefKey.ScoreProfileFactor, 0);
        assertTrue(AppHost.untilShown("Your health score : " + (45 + factor)));
    }

    @Test
    public void chainedVisionTrackingGoesOnToTheAmslerTest() throws Exception {
        toVisionTile(null);
        AppHost.current.startActivity(new Intent(AppHost.current, VisionTrackingTestIntroActivity.class).putExtra("from", "1"));
        assertTrue(AppHost.until(() -> AppHost.current instanceof VisionTrackingTestIntroActivity));
        // each eye watches the five images go by without a tap
        chained(right -> {
            Activity test = AppHost.current;
            assertTrue(AppHost.until(() -> AppHost.current != test));
        });
        assertTrue(AppHost.until(() -> AppHost.current instanceof AmslerTestIntroActivity));
    }

    @Test
    public void landoltCWaitsWhileAnotherScreenIsOverIt() throws Exception {
        toVisionTile(R.id.llSelfTest);
        tapRow(R.id.rvListTop, 8);
        startBothEyes(() -> {
            // another screen comes over the symbol for longer than the symbol's two seconds
            Activity test = AppHost.current;
            test.startActivity(new Intent(test, ContrastTestIntroActivity.class));
            assertTrue(AppHost.until(() -> AppHost.current != test));
            Activity other = AppHost.current;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            // back on the symbol, the run goes on to its end
            other.finish();
            assertTrue(AppHost.until(() -> AppHost.current == test));
            answerLetters(true);
        }, () -> answerLetters(true));
    }

    @Test
    public void tumblingEOpenedWithoutFromGoesBack() throws Exception {
        toVisionTile(null);
        Activity home = AppHost.current;
        home.startActivity(new Intent(home, TumblingETestIntroActivity.class));
        assertTrue(AppHost.until(() -> AppHost.current instanceof TumblingETestIntroActivity));
        AppHost.current.onBackPressed();
        assertTrue(AppHost.until(() -> AppHost.current == home));
        // and from its test, back on eye selection
        home.startActivity(new Intent(home, TumblingETestIntroActivity.class));
        assertTrue(AppHost.until(() -> AppHost.current instanceof TumblingETestIntroActivity));
        AppHost.tap(R.id.buttonStart);
        assertTrue(AppHost.until(() -> shown(R.id.llRightEye)));
        Activity select = AppHost.current;
        AppHost.tap(R.id.buttonContRight);
        assertTrue(AppHost.until(() -> AppHost.current instanceof TumblingETestActivity));
        AppHost.current.onBackPressed();
        assertTrue(AppHost.until(() -> AppHost.current == select));
    }

    @Test
    public void disclaimerReadIsLoggedWithTheDevicesAddress() throws Exception {
        toVisionTile(R.id.llSelfTest);
        tapRow(R.id.rvListTop, 3);
        AppHost.tap(R.id.textViewDisc);
        assertDisclaimerReadCarriesTheDevicesAddress();
    }

    /**
     * One disclaimer read is logged, with one of the device's own non-loopback addresses as its interfaces write it
     * (not its hash code printed as dotted bytes), or "" when it has none.
     */
    static void assertDisclaimerReadCarriesTheDevicesAddress() throws Exception {
        assertTrue(AppHost.until(() -> Backend.store().eyeRisk.disclaimerReads.size() == 1));
        Set<String> addresses = new HashSet<>();
        for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(face.getInetAddresses())) {
                if (!address.isLoopbackAddress()) {
                    addresses.add(address.getHostAddress());
                }
            }
        }
        String ip = Backend.store().eyeRisk.disclaimerReads.get(0).get("ipAddress");
        assertTrue(ip + " not in " + addresses, addresses.isEmpty() ? ip.isEmpty() : addresses.contains(ip));
    }
}
