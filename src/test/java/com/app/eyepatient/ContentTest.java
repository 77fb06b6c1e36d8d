/*
 * Robolectric tests that drive the patient app's content screens the way a user does: tapping home
 * tiles, bottom tabs and list rows, typing into search fields and going back. Finding rows relies
 * on the shared helpers at the top: tapRow walks the view tree for a list row showing some text
 * and scrolls every list on when none shows, so a retrying wait keeps moving the lists until the
 * row appears. open, tab and back pair each action with a wait until the expected screen is
 * current, and rows and firstRow read the list under id rvList. Results are checked both on screen
 * and, for likes and sections, in the backend store.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.ArticleDetailActivity;
import com.app.eyepatient.activity.CommingSoonActivity;
import com.app.eyepatient.activity.CouponDetailActivity;
import com.app.eyepatient.activity.CouponsListActivity;
import com.app.eyepatient.activity.FilterActivity;
import com.app.eyepatient.activity.FilterMedicineActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.MedicineListActivity;
import com.app.eyepatient.activity.MoreActivity;
import com.app.eyepatient.activity.NewsListActivity;
import com.app.eyepatient.activity.QuizListActivity;
import com.app.eyepatient.activity.SearchActivity;
import com.app.eyepatient.activity.StoreAndCouponsActivity;
import com.app.eyepatient.activity.StoresWebviewActivity;
import com.app.eyepatient.activity.StudiesActivity;
import com.app.eyepatient.activity.StudiesAndSurveysActivity;
import com.app.eyepatient.activity.SurveysListActivity;
import com.app.eyepatient.activity.VideoDetailActivity;
import com.app.eyepatient.activity.VideoListActivity;
import com.app.eyepatient.activity.VisionCenterListActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.activity.YouTubeActivityTemp;
import com.app.eyepatient.activity.CatractDetailListActivity;
import com.app.eyepatient.activity.CatractListActivity;
import com.app.eyepatient.activity.GetAndSearchArticleActivity;
import com.app.eyepatient.activity.TreatmentSurgeryListActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.Backend;
import backend.Content;

/** Article lists, reading, search, videos, news, surveys, studies, quiz and the store. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /** Taps the list row that shows the text, as a user does; else scrolls the lists on and returns false. */
    static boolean tapRow(String text) {
        // Searching from the decor view covers the whole window, including lists inside tabs and
        // fragments.
        View decor = AppHost.current.getWindow().getDecorView();
        View row = row(decor, text);
        if (row != null) {
            row.performClick();
        } else {
            // Scrolling only when nothing matched means the next retry sees rows that were off
            // screen.
            scroll(decor);
        }
        // A false result makes a retrying wait call again, so each retry has scrolled further.
        return row != null;
    }

    /**
     * Scrolls every list in the tree by half its own height. A list's children are not visited,
     * because the RecyclerView branch comes first, so a nested list is moved only through its
     * parent.
     */
    private static void scroll(View view) {
        if (view instanceof RecyclerView) {
            // At least one pixel, so a list that has not been laid out yet, with height 0, still
            // moves.
            view.scrollBy(0, Math.max(1, view.getHeight() / 2));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Depth-first search that returns the first match in child order, skipping any subtree that is
     * not visible.
     */
    private static View row(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares a CharSequence, so styled or spannable text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            // Climbs from the matching text to the view whose parent is the list: the row itself,
            // whatever layout sits between.
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // Text outside any list, such as a toolbar title, does not count as a row.
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing the text once it is shown, then runs the app until the screen opens. */
    static void open(String text, Class<?> screen) {
        // The failure message lists the texts on screen, so a missing row can be diagnosed from
        // the report alone.
        assertTrue("no row " + text + " in " + AppHost.visibleTexts(), AppHost.until(() -> tapRow(text)));
        // Waits separately for the screen, because the tap only starts the activity.
        assertTrue("not " + screen.getSimpleName() + " but " + AppHost.current, AppHost.until(() -> screen.isInstance(AppHost.current)));
    }

    /** Opens a tab of the home screen as a user taps it. */
    static void tab(int index) {
        // The tab bar lives in the home screen, so this waits for it first. Indexes are tab
        // positions from 0.
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        ((TabLayout) AppHost.current.findViewById(R.id.tab_bottom_navigation)).getTabAt(index).select();
    }

    static String text(int id) {
        return ((TextView) AppHost.current.findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 when the list has no adapter yet, which keeps a list that has not loaded apart
     * from one that loaded empty.
     */
    static int rows() {
        RecyclerView list = AppHost.current.findViewById(R.id.rvList);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The title of the list's first row. */
    static String firstRow() {
        // Only a row that is laid out has a view at position 0, so this returns null until the
        // list has drawn.
        RecyclerView list = AppHost.current.findViewById(R.id.rvList);
        View row = list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.textTitle)).getText().toString();
    }

    /**
     * Asserts on the screen back leads to, which checks the back stack as well as the back action.
     */
    static void back(Class<?> to) {
        AppHost.current.onBackPressed();
        assertTrue(AppHost.until(() -> to.isInstance(AppHost.current)));
    }

    @Test
    public void homeTilesAndReferenceTabOpenArticleLists() throws Exception {
        // Every test starts from the seed patient's home screen.
        AppHost.toHome("patient@example.com", "patient123");
        AppHost.tap(R.id.llGlassesHome);
        // The glasses tile opens the general article list, already filtered.
        assertTrue(AppHost.until(() -> AppHost.current instanceof GetAndSearchArticleActivity));
        assertTrue(AppHost.untilShown("Choosing the Right Glasses"));
        // A glaucoma article missing from the glasses list shows the filter is applied.
        assertFalse(AppHost.visibleTexts().contains("Living with Glaucoma"));
        AppHost.enter(R.id.edt_search, "nothing like this");
        // 0 rows rather than -1: the adapter stays and only its items are filtered out.
        assertTrue(AppHost.until(() -> rows() == 0));
        back(HomeActivity.class);

        AppHost.tap(R.id.llCataractHome);
        // The cataract tile goes through a list of topics before their articles, so leaving takes
        // two backs.
        open("Premium Lens Options", CatractDetailListActivity.class);
        assertTrue(AppHost.untilShown("Multifocal Lens Implants"));
        back(CatractListActivity.class);
        back(HomeActivity.class);

        AppHost.tap(R.id.llTreatmentsAndSurgeries);
        // The treatments tile first opens a filter screen whose rows narrow the list to one
        // condition.
        open("Cataract", TreatmentSurgeryListActivity.class);
        assertTrue(AppHost.untilShown("Cataract Surgery: What to Expect"));
        assertFalse(AppHost.visibleTexts().contains("Laser Treatment for Glaucoma"));
        back(FilterActivity.class);
        back(HomeActivity.class);

        // Tab 4 holds the reference rows: vision centers, medicines, studies and article
        // categories.
        tab(4);
        open("Vision Centers", VisionCenterListActivity.class);
        assertTrue(AppHost.untilShown("Springfield Vision Center"));
        back(HomeActivity.class);
        open("Medicines", FilterMedicineActivity.class);
        // The medicines filter screen works like the treatments one, narrowing to one category.
        open("Lubricants", MedicineListActivity.class);
        assertTrue(AppHost.untilShown("Artificial Tears"));
        assertFalse(AppHost.visibleTexts().contains("Prostaglandin Eye Drops"));
        back(FilterMedicineActivity.class);
        back(HomeActivity.class);

        open("Studies", StudiesActivity.class);
        open("Screen Time and Dry Eye Study", WebviewActivity.class);
        // A study opens in the generic web view, which receives its address through the url extra.
        assertEquals("https://studies.example/screen-time", AppHost.current.getIntent().getStringExtra("url"));
    }

    @Test
    public void articleCountsViewsLikesToggleAndCommentsShow() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        tab(4);
        open("Eye Conditions", GetAndSearchArticleActivity.class);
        open("Computer Vision Syndrome", ArticleDetailActivity.class);
        assertTrue(AppHost.untilShown("The 20-20-20 rule"));
        // The view count reads 41 right after opening, with no likes yet.
        assertEquals("41", text(R.id.textViewCount));
        assertEquals("0", text(R.id.textViewLikeCount));

        AppHost.tap(R.id.imageViewLike);
        // Each tap of the like icon toggles, so two taps return the count to 0.
        assertTrue(AppHost.until(() -> text(R.id.textViewLikeCount).equals("1")));
        AppHost.tap(R.id.imageViewLike);
        assertTrue(AppHost.until(() -> text(R.id.textViewLikeCount).equals("0")));
        // The store reflects the toggle too. The opened article is expected to be the store's
        // first article.
        assertTrue(Backend.store().articles.get(0).likes.isEmpty());

        AppHost.tap(R.id.imageViewComment);
        AppHost.enter(R.id.edtTextComment, "The 20-20-20 rule works for me.");
        AppHost.tap(R.id.tvSend);
        assertTrue(AppHost.untilShown("The 20-20-20 rule works for me."));
        // After the comment is sent the article is shown again; its section heading must still
        // appear exactly once.
        assertEquals(1, Collections.frequency(AppHost.visibleTexts(), "The 20-20-20 rule"));
        // The count shown after commenting is one higher than the 41 read on opening.
        assertEquals("42", text(R.id.textViewCount));

        // The More button leads to other articles, which excludes the one being read.
        AppHost.tap(R.id.buttonMore);
        assertTrue(AppHost.until(() -> AppHost.current instanceof MoreActivity));
        assertTrue(AppHost.untilShown("Dry Eye Relief at Home"));
        assertFalse(AppHost.visibleTexts().contains("Computer Vision Syndrome"));
    }

    @Test
    public void globalSearchFindsAcrossContentOrNothing() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        tab(4);
        assertTrue(AppHost.untilShown("Eye Conditions"));
        // Search is an options-menu item of the home screen, clicked through the activity's
        // shadow.
        shadowOf(AppHost.current).clickMenuItem(R.id.action_search);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SearchActivity));
        AppHost.enter(R.id.edt_search, "glaucoma");
        assertTrue(AppHost.untilShown("Living with Glaucoma"));
        // With the default order, the first result is this article.
        assertEquals("Living with Glaucoma", firstRow());
        AppHost.tap(R.id.imageViewSort);
        // The sort icon opens a chooser; the second option changes which result comes first.
        AppHost.tap(R.id.txt_report_2);
        assertTrue(AppHost.until(() -> "Laser Treatment for Glaucoma".equals(firstRow())));
        AppHost.enter(R.id.edt_search, "no such thing");
        // An unmatched query empties the list without removing its adapter.
        assertTrue(AppHost.until(() -> rows() == 0));
        AppHost.enter(R.id.edt_search, "eye drops");
        // Search also covers videos: this result opens the video screen.
        open("How to Put In Eye Drops", VideoDetailActivity.class);
    }

    @Test
    public void videosPlayAndTakeLikesAndComments() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        AppHost.tap(R.id.llMedia);
        assertTrue(AppHost.until(() -> AppHost.current instanceof VideoListActivity));
        open("How to Put In Eye Drops", VideoDetailActivity.class);
        // The video's view count is 26 once its detail has loaded.
        assertTrue(AppHost.until(() -> text(R.id.textViewCount).equals("26")));
        AppHost.tap(R.id.imageViewLike);
        assertTrue(AppHost.until(() -> text(R.id.textViewLikeCount).equals("1")));
        AppHost.tap(R.id.imageViewComment);
        AppHost.enter(R.id.edtTextComment, "Clear and simple.");
        AppHost.tap(R.id.tvSend);
        assertTrue(AppHost.untilShown("Clear and simple."));
        AppHost.tap(R.id.imageViewThumb);
        // Tapping the thumbnail starts the player screen.
        assertTrue(AppHost.until(() -> AppHost.current instanceof YouTubeActivityTemp));
    }

    @Test
    public void newsSurveysStudiesHubAndQuiz() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        AppHost.tap(R.id.llNews);
        assertTrue(AppHost.until(() -> AppHost.current instanceof NewsListActivity));
        // News items open in the generic web view, with the article address as the url extra.
        open("Glaucoma Awareness Week Announced", WebviewActivity.class);
        assertEquals("https://news.example/glaucoma-week", AppHost.current.getIntent().getStringExtra("url"));
        back(NewsListActivity.class);
        back(HomeActivity.class);

        // Tab 1 holds the survey entry.
        tab(1);
        AppHost.tap(R.id.llSurvey);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SurveysListActivity));
        open("Patient Experience Survey", WebviewActivity.class);
        back(SurveysListActivity.class);
        back(HomeActivity.class);

        // nothing in the app starts the studies hub and the quiz list: they open as any screen would start them
        AppHost.current.startActivity(new Intent(AppHost.current, StudiesAndSurveysActivity.class));
        assertTrue(AppHost.until(() -> AppHost.current instanceof StudiesAndSurveysActivity));
        AppHost.tap(R.id.llStudies);
        assertTrue(AppHost.until(() -> AppHost.current instanceof StudiesActivity));
        assertTrue(AppHost.untilShown("Screen Time and Dry Eye Study"));
        back(StudiesAndSurveysActivity.class);
        back(HomeActivity.class);
        // The quiz list takes its module from the moduleID extra, given here as a string.
        AppHost.current.startActivity(new Intent(AppHost.current, QuizListActivity.class).putExtra("moduleID", "0"));
        assertTrue(AppHost.until(() -> AppHost.current instanceof QuizListActivity));
        assertTrue(AppHost.untilShown("Glaucoma Myths and Facts"));
        AppHost.enter(R.id.edt_search, "dry eye");
        // The search box filters the quiz list locally, down to a single match.
        assertTrue(AppHost.until(() -> rows() == 1));
    }

    @Test
    public void storeTabListsCouponsAndStores() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        // Tab 3 lists coupons and stores together.
        tab(3);
        open("20% Off Blue-Light Glasses", CouponDetailActivity.class);
        // contains, not equals, because the description holds more than the code line.
        assertTrue(AppHost.until(() -> text(R.id.textViewDesc).contains("Use code BLUE20 at the till.")));
        AppHost.tap(R.id.imageViewLike);
        assertTrue(AppHost.until(() -> text(R.id.textViewLikeCount).equals("1")));
        back(HomeActivity.class);
        // A store row opens its own web view, with the store address as the url extra.
        open("Clearview Optical Online Store", StoresWebviewActivity.class);
        assertEquals("https://store.example/clearview", AppHost.current.getIntent().getStringExtra("url"));
        back(HomeActivity.class);

        // nothing in the app starts the stores and coupons hub: it opens as any screen would start it
        AppHost.current.startActivity(new Intent(AppHost.current, StoreAndCouponsActivity.class));
        assertTrue(AppHost.until(() -> AppHost.current instanceof StoreAndCouponsActivity));
        AppHost.tap(R.id.llCoupon);
        assertTrue(AppHost.until(() -> AppHost.current instanceof CouponsListActivity));
        open("Free Eye Exam with New Frames", CouponDetailActivity.class);
        back(CouponsListActivity.class);
        back(StoreAndCouponsActivity.class);
        AppHost.tap(R.id.llStore);
        // The store entry of the hub leads to a coming-soon screen.
        assertTrue(AppHost.until(() -> AppHost.current instanceof CommingSoonActivity));
    }

    @Test
    public void couponSectionsShowOnceAndInOrderAfterAComment() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        // The seed article with id 14 is the coupon shown on the store tab; get fails if it is
        // missing.
        Content.Article coupon = Backend.store().articles.stream().filter(a -> a.id == 14).findFirst().get();
        // Sections added to the stored coupon before opening it are served with it, in this order.
        for (String title : new String[] {"How to redeem", "Terms"}) {
            Content.Section section = new Content.Section();
            section.title = title;
            section.html = "<p>" + title + "</p>";
            coupon.sections.add(section);
        }
        tab(3);
        open("20% Off Blue-Light Glasses", CouponDetailActivity.class);
        // Waiting for the last added section means both have been laid out.
        assertTrue(AppHost.untilShown("Terms"));
        AppHost.tap(R.id.imageViewComment);
        AppHost.enter(R.id.edtTextComment, "Saved me 20%.");
        AppHost.tap(R.id.tvSend);
        assertTrue(AppHost.untilShown("Saved me 20%."));
        // Read once after the comment, when the screen has rebuilt its content.
        java.util.List<String> texts = AppHost.visibleTexts();
        assertEquals(1, Collections.frequency(texts, "How to redeem"));
        assertEquals(1, Collections.frequency(texts, "Terms"));
        // indexOf returns the first position, and with one copy of each that also fixes their
        // order.
        assertTrue(texts.indexOf("How to redeem") < texts.indexOf("Terms"));
    }

    @Test
    public void pinchOnAnArticleBeforeOpeningAnImageKeepsTheScreen() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        tab(4);
        open("Eye Conditions", GetAndSearchArticleActivity.class);
        open("Computer Vision Syndrome", ArticleDetailActivity.class);
        assertTrue(AppHost.untilShown("The 20-20-20 rule"));
        // two fingers spread apart on the page; touches no view takes reach the activity
        long t = SystemClock.uptimeMillis();
        // Fresh PointerProperties have id 0, so only the second needs an id, making two distinct
        // fingers.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100; at[0].y = 400; at[1].x = 500; at[1].y = 400;
        // The first finger goes down alone, pointer count 1; the arrays hold both, but only the
        // first entry is read.
        AppHost.current.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The second finger goes down. Its index 1 is shifted into the action, as Android encodes
        // a secondary pointer.
        AppHost.current.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The fingers spread from 400 pixels apart to 900, a zoom-in pinch.
        at[0].x = 0; at[1].x = 900;
        AppHost.current.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The pinch must leave the article screen in place, with its content still shown.
        assertTrue(AppHost.until(() -> AppHost.current instanceof ArticleDetailActivity));
        assertTrue(AppHost.visibleTexts().contains("The 20-20-20 rule"));
    }
}
