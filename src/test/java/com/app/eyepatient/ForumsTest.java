/*
 * Exercises the forum screens against the Backend store's seeded topics, reached by a logged-in
 * patient through the home toolbar's forum item. The rows helper has the adapter create and bind
 * one holder per item, so the title checks see every topic even when only some rows are laid out.
 * tapRow instead scrolls the real list and clicks a row it laid out. The tests cover search, sort,
 * the category filter, reading and commenting on a thread, and adding a topic with its title check
 * and the My Forums tab.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.Forums.ForumsActivity;
import com.app.eyepatient.activity.Forums.ForumsAddActivity;
import com.app.eyepatient.activity.Forums.ForumsCommentActivity;
import com.app.eyepatient.activity.Forums.ForumsDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The forums, from the home screen's "forum" menu. */
@RunWith(RobolectricTestRunner.class)
public class ForumsTest {

    /** The rows of a list, each bound as the list shows it when scrolled to. */
    private static List<View> rows(RecyclerView list) {
        // A null list or adapter yields an empty result instead of throwing, so until conditions
        // can keep polling before the screen is ready.
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Holders are created per item view type, so each item is bound with its own row
            // layout.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(row.itemView);
        }
        return rows;
    }

    /** The titles of the rows of a list, in order. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            // Each row is expected to hold a TextView with the id textTitle.
            titles.add(((TextView) row.findViewById(R.id.textTitle)).getText().toString());
        }
        return titles;
    }

    private static RecyclerView list() {
        return AppHost.current.findViewById(R.id.rvList);
    }

    private static boolean listShows(String... titles) {
        // The match is exact: the same titles, in the same order and the same count.
        return titles(list()).equals(Arrays.asList(titles));
    }

    /** Scrolls the list to the row and taps it. */
    private static void tapRow(RecyclerView list, String title) {
        // indexOf gives -1 for an absent title, so callers first wait for the title to appear.
        int position = titles(list).indexOf(title);
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout, and the holder for that position exists only
        // after a later layout pass. The wait covers that gap.
        assertTrue(AppHost.until(() -> list.findViewHolderForAdapterPosition(position) != null));
        // Rows made by rows() are not attached to the list, so the click goes to the holder the
        // list itself laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void toForums() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        shadowOf(AppHost.current).clickMenuItem(R.id.action_forum);
        // The wait also covers the adapter, since list() has none until the topics are set on it.
        assertTrue(AppHost.until(() -> AppHost.current instanceof ForumsActivity && list().getAdapter() != null));
    }

    @Test
    public void browseSearchSortAndFilterTheTopics() throws Exception {
        toForums();
        // The five seeded topics in their default order.
        assertTrue(AppHost.until(() -> listShows("When should my child have a first eye exam?", "Living with macular degeneration",
                "Dry eyes from screen work", "Remembering my glaucoma drops", "How long before I can drive after cataract surgery?")));

        ((EditText) AppHost.current.findViewById(R.id.edt_search)).setText("eye");
        // The cataract topic has no "eye" in its title yet is kept, so the search matches more
        // than titles.
        assertTrue(AppHost.until(() -> listShows("When should my child have a first eye exam?", "Dry eyes from screen work",
                "How long before I can drive after cataract surgery?")));
        // Clearing the search brings back all five topics, which the size check after sorting
        // relies on.
        AppHost.tap(R.id.clear_edt);

        // the sort sheet's third choice: most viewed first
        AppHost.tap(R.id.imageSort);
        // txt_report_3 is the sheet's third choice. The sheet is the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_report_3).performClick();
        // Only the head of the sorted list is checked: the glaucoma topic must come first.
        assertTrue(AppHost.until(() -> titles(list()).size() == 5 && "Remembering my glaucoma drops".equals(titles(list()).get(0))));

        AppHost.tap(R.id.imageFilter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView categories = sheet.findViewById(R.id.rvListSort);
        // Categories load into the sheet's own list, so the wait comes before tapRow, which needs
        // the title's index.
        assertTrue(AppHost.until(() -> titles(categories).contains("Dry Eye")));
        tapRow(categories, "Dry Eye");
        assertTrue(AppHost.until(() -> listShows("Dry eyes from screen work")));
    }

    @Test
    public void readAThreadAndCommentOnIt() throws Exception {
        toForums();
        assertTrue(AppHost.until(() -> titles(list()).contains("Dry eyes from screen work")));
        tapRow(list(), "Dry eyes from screen work");
        assertTrue(AppHost.until(() -> AppHost.current instanceof ForumsDetailActivity
                && AppHost.visibleTexts().contains("Preservative-free artificial tears helped me more than anything.")));
        assertTrue(AppHost.visibleTexts().contains("Dry eyes from screen work"));
        assertTrue(AppHost.visibleTexts().contains("My eyes burn after a day at the computer. Do warm compresses work for you?"));
        // Store index 2 is checked as the opened topic, and its view count must read 24 after the
        // visit.
        assertEquals(24, Backend.store().forums.get(2).viewCount);

        AppHost.tap(R.id.imageViewComment);
        assertTrue(AppHost.until(() -> AppHost.current instanceof ForumsCommentActivity));
        AppHost.tap(R.id.buttonDone);
        // An empty comment is refused with a toast and the screen stays.
        assertEquals("Please write a comment.", ShadowToast.getTextOfLatestToast());
        AppHost.enter(R.id.edtTextContent, "Blinking breaks every half hour work for me.");
        AppHost.tap(R.id.buttonDone);
        assertTrue(AppHost.until(() -> AppHost.current instanceof ForumsDetailActivity
                && AppHost.visibleTexts().contains("Blinking breaks every half hour work for me.")));
        // The count of three includes the new comment, so the refused empty attempt must not have
        // added one.
        assertEquals(3, Backend.store().forums.get(2).comments.size());
    }

    @Test
    public void aNewTopicNeedsATitleAndShowsUnderMyPosts() throws Exception {
        toForums();
        AppHost.tap(R.id.imageAdd);
        assertTrue(AppHost.until(() -> AppHost.current instanceof ForumsAddActivity));
        AppHost.enter(R.id.edtTextContent, "Are blue-light glasses worth it for screen work?");
        AppHost.tap(R.id.buttonDone);
        // Content alone is refused for lack of a title. The screen stays and the store keeps its
        // five topics.
        assertEquals("Please provide Title.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.current instanceof ForumsAddActivity);
        assertEquals(5, Backend.store().forums.size());

        AppHost.enter(R.id.edtTextTitle, "Blue-light glasses");
        AppHost.tap(R.id.buttonDone);
        // The new topic heads the list and brings the count to six.
        assertTrue(AppHost.until(() -> AppHost.current instanceof ForumsActivity
                && titles(list()).size() == 6 && "Blue-light glasses".equals(titles(list()).get(0))));

        AppHost.tap(R.id.llMyForums);
        // My Forums lists only this patient's topics, which here is just the new one.
        assertTrue(AppHost.until(() -> listShows("Blue-light glasses")));
        View forumsTab = AppHost.current.findViewById(R.id.llForums);
        // The Forums tab shows all six topics again.
        forumsTab.performClick();
        assertTrue(AppHost.until(() -> titles(list()).size() == 6));
    }
}
