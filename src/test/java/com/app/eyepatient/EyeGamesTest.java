/*
 * Drives the Vision tab's tools through the UI with Robolectric: the colour-arrangement game, the
 * visual discrimination and vision tracking games, the charts under vision testing, and the
 * magnifier's camera. Each test starts at openVisionTile, which logs in and taps one tile, then
 * moves on by taps and back presses, waiting on AppHost.until before each next step. Views are
 * found by id, by shown text through tapText, or by the resource a drawable was created from, as
 * Robolectric's shadows record it. State the screens don't show, the colour adapter's list and the
 * activity's camera, is read by reflection.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.eyepatient.activity.CameraPictureActivity;
import com.app.eyepatient.activity.EyeGame.ColorArrangementActivity;
import com.app.eyepatient.activity.EyeGame.EyeGamesActivity;
import com.app.eyepatient.activity.EyeGame.EyeSelectTestActivity;
import com.app.eyepatient.activity.EyeGame.VisionTrackingTestIntroActivity;
import com.app.eyepatient.activity.EyeGame.VisualDiscTestIntroActivity;
import com.app.eyepatient.activity.Tests.VisionTrackingTestActivity;
import com.app.eyepatient.activity.Tests.VisualDiscriminationTestActivity;
import com.app.eyepatient.activity.ToolsActivity;
import com.app.eyepatient.activity.VTesting.AmslerGridsActivity;
import com.app.eyepatient.activity.VTesting.ColorVisionActivity;
import com.app.eyepatient.activity.VTesting.DynamicTestingActivity;
import com.app.eyepatient.activity.VTesting.NearVisionInvertTestingActivity;
import com.app.eyepatient.activity.VTesting.NearVisionTestingActivity;
import com.app.eyepatient.activity.VTesting.PedsOptotypesTestingActivity;
import com.app.eyepatient.activity.VTesting.StaticTestingDetailActivity;
import com.app.eyepatient.activity.VTesting.VisionTestingActivity;
import com.app.eyepatient.activity.VTestingActivity;
import com.app.eyepatient.camera.CameraActivity;
import com.app.eyepatient.colorArragement.ItemTouchHelperAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/** The eye games, the vision-testing charts and the magnifier, from the home screen's Vision tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class EyeGamesTest {

    /** Logs in, opens the Vision tab and taps its tile. */
    static void openVisionTile(int tile) throws Exception {
        // Logs in as the test patient; the tab bar is waited for before tab 1, the Vision tab, is
        // selected.
        AppHost.toHome("patient@example.com", "patient123");
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.tab_bottom_navigation) != null));
        ((TabLayout) AppHost.current.findViewById(R.id.tab_bottom_navigation)).getTabAt(1).select();
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(tile) != null && AppHost.current.findViewById(tile).isShown()));
        AppHost.tap(tile);
    }

    /** Taps the list row (or tile) that shows the text. */
    static void tapText(String text) {
        assertTrue(text, AppHost.untilShown(text));
        View view = find(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        // The text view itself may have no click listener, so the walk climbs parents until one
        // has one: the row or tile that owns the text.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first view of the current screen that matches. */
    private static View find(Predicate<View> match) {
        return find(AppHost.current.getWindow().getDecorView(), match);
    }

    /**
     * Depth-first, a parent before its children and children in index order, so the first match in
     * that order wins; null when nothing in the tree matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void back() {
        // Calls the activity's back handling directly instead of sending a key event.
        AppHost.current.onBackPressed();
    }

    /** The result marks of the colour grid: [caps on their place, caps off it]. */
    private static int[] marks(RecyclerView grid) {
        int[] marks = new int[2];
        // Counts over the grid's attached child views, not the adapter, so only laid-out caps are
        // seen; caps whose mark is not visible add to neither count.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView mark = grid.getChildAt(i).findViewById(R.id.imageViewStatus);
            if (mark.getVisibility() == View.VISIBLE) {
                // Index 0 when the mark's drawable was created from the good mipmap, 1 for any
                // other drawable; e.g. two good and fourteen other visible marks give [2, 14].
                marks[shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.good ? 0 : 1]++;
            }
        }
        return marks;
    }

    @Test
    public void colourGameScoresTheOrderAndTheOtherGamesOpen() throws Exception {
        openVisionTile(R.id.llEyeGames);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeGamesActivity));
        AppHost.tap(R.id.llColorArrange);
        assertTrue(AppHost.until(() -> AppHost.current instanceof ColorArrangementActivity));
        RecyclerView grid = AppHost.current.findViewById(R.id.recyclerView);
        // Waits until all 28 caps are laid out, so marks() sees the whole grid.
        assertTrue(AppHost.until(() -> grid.getChildCount() == 28));

        // checked as dealt: only the caps that happen to stand right are marked good
        AppHost.tap(R.id.textViewCheck);
        // The two counts summing to 16 shows the check has marked 16 caps in all.
        assertTrue(AppHost.until(() -> marks(grid)[0] + marks(grid)[1] == 16));
        assertEquals(2, marks(grid)[0]);

        // each cap dragged onto its place, then checked again: all right
        for (int place = 0; place < 28; place++) {
            for (int at = place + 1; at < 28; at++) {
                ImageView mark = grid.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.imageViewStatus);
                // Only caps with a visible mark are moved; truePosition reads the adapter's list
                // at the current, already shifted positions.
                if (mark.getVisibility() == View.VISIBLE && truePosition(grid, at) == place) {
                    assertTrue(((ItemTouchHelperAdapter) grid.getAdapter()).onItemMove(at, place));
                }
            }
        }
        AppHost.tap(R.id.textViewCheck);
        assertTrue(AppHost.until(() -> marks(grid)[0] == 16));
        assertEquals(0, marks(grid)[1]);
        back();

        // the two other games open their intro and go on to the games' eye selection
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeGamesActivity));
        AppHost.tap(R.id.llVisualDisc);
        assertTrue(AppHost.until(() -> AppHost.current instanceof VisualDiscTestIntroActivity));
        AppHost.tap(R.id.buttonStart);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeSelectTestActivity && AppHost.current.findViewById(R.id.llRightEye).isShown()));
        // four pairs for each eye, then the rating of both
        for (int eye : new int[]{R.id.buttonContRight, R.id.buttonContLeft}) {
            AppHost.tap(eye);
            assertTrue(AppHost.until(() -> AppHost.current instanceof VisualDiscriminationTestActivity));
            for (int pair = 0; pair < 4; pair++) {
                AppHost.tap(R.id.buttonSame);
            }
            assertTrue(AppHost.until(() -> AppHost.current instanceof EyeSelectTestActivity));
        }
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.llResult).isShown()));
        assertTrue(AppHost.visibleTexts().contains("Visual Discrimination Test"));
        // vision tracking: the right eye taps each image, the left none
        back();
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeGamesActivity));
        // Five images tapped by the right eye against none by the left should give the two extreme
        // grades.
        trackBothEyes(5);
        assertEquals("Excellent", ((TextView) AppHost.current.findViewById(R.id.textViewRightResult)).getText().toString());
        assertEquals("Poor", ((TextView) AppHost.current.findViewById(R.id.textViewLeftResult)).getText().toString());
    }

    /**
     * From the eye games: vision tracking, the right eye tapping the first {@code taps} images and the left none, until
     * the grades show. A tapped cell takes no second tap, so the game starts again until the right eye's images fall on
     * as many cells. The device plays the tap's sound.
     */
    private static void trackBothEyes(int taps) {
        // ShadowMediaPlayer needs media info for any source it is asked to play; an empty
        // MediaInfo for every sound lets the tap sound play without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
        // Up to ten games; each try starts from the eye games screen, and the loop ends at the
        // first game whose right-eye taps all hit different cells.
        for (int game = 0; game < 10; game++) {
            AppHost.tap(R.id.llVisionTracking);
            assertTrue(AppHost.until(() -> AppHost.current instanceof VisionTrackingTestIntroActivity));
            AppHost.tap(R.id.buttonStart);
            assertTrue(AppHost.until(() -> AppHost.current instanceof EyeSelectTestActivity));
            assertEquals("6", AppHost.current.getIntent().getStringExtra("testId"));
            if (track(R.id.buttonContRight, taps)) {
                break;
            }
            // A game with a repeated cell is left with back and the game is opened again.
            back();
            assertTrue(AppHost.until(() -> AppHost.current instanceof EyeGamesActivity));
        }
        track(R.id.buttonContLeft, 0);
        assertTrue(AppHost.until(() -> AppHost.current.findViewById(R.id.llResult).isShown()));
    }

    /** Plays vision tracking with the eye, tapping the first {@code taps} images shown; whether they fell on as many cells. */
    private static boolean track(int eye, int taps) {
        AppHost.tap(eye);
        assertTrue(AppHost.until(() -> AppHost.current instanceof VisionTrackingTestActivity));
        // Distinct cells tapped; View does not override equals, so the set compares views by
        // identity and two images on one cell count once.
        Set<View> cells = new HashSet<>();
        // Tapped in this order, a first, so taps = 3 taps a, b and c.
        int[] images = {R.drawable.visual_tracking_a, R.drawable.visual_tracking_b, R.drawable.visual_tracking_c,
                R.drawable.visual_tracking_d, R.drawable.visual_tracking_e};
        for (int i = 0; i < taps; i++) {
            int image = images[i];
            // A one-element array, because the lambda cannot assign a local; the found view is
            // passed out through it.
            View[] shown = new View[1];
            // Polls for a shown view whose background was created from the image's resource, that
            // is, the cell now carrying it.
            assertTrue(AppHost.until(() -> (shown[0] = find(v -> v.isShown() && v.getBackground() != null
                    && shadowOf(v.getBackground()).getCreatedFromResId() == image)) != null));
            cells.add(shown[0]);
            shown[0].performClick();
        }
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeSelectTestActivity));
        // True only when every tap hit a new cell; e.g. three taps on cells X, Y, X leave a set of
        // 2 and the game is replayed.
        return cells.size() == taps;
    }

    @Test
    public void threeOfFiveTrackedImagesRateAverage() throws Exception {
        openVisionTile(R.id.llEyeGames);
        assertTrue(AppHost.until(() -> AppHost.current instanceof EyeGamesActivity));
        // the right eye taps the first three images: 6 of 10 points
        trackBothEyes(3);
        assertEquals("Average", ((TextView) AppHost.current.findViewById(R.id.textViewRightResult)).getText().toString());
    }

    private static int truePosition(RecyclerView grid, int position) throws Exception {
        // The adapter keeps each cap's true position in its private dataModelList; reflection
        // reads the list as it stands after earlier moves.
        Field list = grid.getAdapter().getClass().getDeclaredField("dataModelList");
        list.setAccessible(true);
        return ((List<com.app.eyepatient.responseModel.DataModel>) list.get(grid.getAdapter())).get(position).getTruePosition();
    }

    private static void assertPager(int pages) {
        // Checks the chart pager's page count through its adapter and that the first page already
        // shows a drawable.
        ViewPager pager = AppHost.current.findViewById(R.id.testing_image_flipper);
        assertEquals(pages, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void everyChartOpensFromItsList() throws Exception {
        openVisionTile(R.id.llVisionTest);
        // Opening vision testing shows a dialog first, answered with imageOk before the list is
        // used.
        assertTrue(AppHost.until(() -> AppHost.current instanceof VTestingActivity && ShadowDialog.getLatestDialog() != null));
        AppHost.tap(R.id.imageOk);

        tapText("Amsler Grid");
        assertTrue(AppHost.until(() -> AppHost.current instanceof AmslerGridsActivity));
        assertPager(4);
        back();
        tapText("Color Vision");
        assertTrue(AppHost.until(() -> AppHost.current instanceof ColorVisionActivity));
        assertPager(16);
        back();

        tapText("Vision Testing");
        assertTrue(AppHost.until(() -> AppHost.current instanceof VisionTestingActivity));
        tapText("Near Vision Cards");
        assertTrue(AppHost.until(() -> AppHost.current instanceof NearVisionTestingActivity));
        // Chart titles carry the page index and page count, so (1/5) also checks the number of
        // cards.
        assertTrue(AppHost.untilShown("Near Vision Cards(1/5)"));
        back();
        tapText("Near Vision Cards Inverted");
        assertTrue(AppHost.until(() -> AppHost.current instanceof NearVisionInvertTestingActivity));
        assertTrue(AppHost.untilShown("Near Vision Cards Inverted(1/5)"));
        back();
        tapText("Peds Optotypes");
        assertTrue(AppHost.until(() -> AppHost.current instanceof PedsOptotypesTestingActivity));
        assertTrue(AppHost.untilShown("Peds Optotypes(1/1)"));
        back();

        tapText("Near Vision Test");
        assertTrue(AppHost.until(() -> AppHost.current instanceof DynamicTestingActivity));
        tapText("Numbers");
        assertTrue(AppHost.until(() -> AppHost.current instanceof StaticTestingDetailActivity));
        assertTrue(AppHost.untilShown("Numbers(1/7)"));
        List<String> chart = AppHost.visibleTexts();
        // The numbers chart begins on page 1 of 7, with its digits and its line label on screen.
        assertTrue(chart.toString(), chart.containsAll(List.of("3", "8", "6", "J10  20/100")));
        AppHost.tap(R.id.imageForword);
        assertTrue(AppHost.untilShown("Numbers(2/7)"));
    }

    @Test
    public void theMagnifierTakesAPictureThatItShows() throws Exception {
        // Robolectric reports no cameras unless told; one back-facing camera is registered as id
        // 0.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The camera permission is granted up front, so no permission request stands in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openVisionTile(R.id.llTools);
        assertTrue(AppHost.until(() -> AppHost.current instanceof ToolsActivity));
        AppHost.tap(R.id.llMangnifier);
        assertTrue(AppHost.until(() -> AppHost.current instanceof CameraActivity));

        AppHost.tap(R.id.buttonCapture);
        // the camera delivers a frame: a plain mid-grey picture of the preview's size
        Field field = CameraActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(AppHost.current);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // YUV 4:2:0 frame size, as in the default NV21 preview format: one luma byte per pixel
        // plus half as many chroma bytes; e.g. 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 in every byte gives mid luma and neutral chroma, a flat grey.
        java.util.Arrays.fill(frame, (byte) 128);
        shadowOf(camera).invokePreviewCallback(frame);

        assertTrue(AppHost.until(() -> AppHost.current instanceof CameraPictureActivity));
        ImageView picture = AppHost.current.findViewById(R.id.imageView);
        assertNotNull(picture.getDrawable());
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // turned a quarter, as the preview shows the frame
        assertEquals(size.height, bitmap.getWidth());
        assertEquals(size.width, bitmap.getHeight());
    }
}
