/*
 * Checks the first-launch doctor picker in the running app against the in-memory backend store.
 * The tests fix the device location and then launch the app. Once the nearby list shows, they run
 * a town search through the search box, then either tap a result or page further down the list. A
 * tap must save the choice in shared preferences and open the screen that shows the chosen doctor.
 * Paging must keep returning doctors from the searched town.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.adapter.DoctorSearchSelectListAdapter;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.app.eyepatient.activity.SelectDoctor.SelectDoctorStartActivity;
import com.app.eyepatient.activity.SelectDoctor.StartLoginActivity;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/** The first-launch choice of a doctor. */
@RunWith(RobolectricTestRunner.class)
public class SelectDoctorTest {

    /**
     * Looked up again on each call because the current activity changes between steps.
     */
    private static RecyclerView list() {
        return AppHost.current.findViewById(R.id.rvList);
    }

    /**
     * Returns null while position 0 has no bound holder, so callers can poll it without a null
     * pointer error.
     */
    private static String firstRowTitle() {
        RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(0);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.textTitle)).getText().toString();
    }

    @Test
    public void searchingByTownAndTappingADoctorStoresTheChoice() throws Exception {
        Context app = AppHost.install();
        // The location is set before launch so the first list shows the doctors near that point.
        AppHost.setDeviceLocation(39.78, -89.65);
        AppHost.launch(null);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SelectDoctorStartActivity && "Dr. Anna Reyes".equals(firstRowTitle())));

        // an empty search box is refused by the screen and the list stays as it is
        AppHost.current.findViewById(R.id.llSearchButton).performClick();
        assertEquals("Please enter search criteria first and then try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("Dr. Anna Reyes", firstRowTitle());

        ((EditText) AppHost.current.findViewById(R.id.editTextSearch)).setText("Peoria");
        AppHost.current.findViewById(R.id.llSearchButton).performClick();
        // Both conditions are needed: the searched town's doctor must be first, and exactly two
        // rows must remain.
        assertTrue(AppHost.until(() -> "Dr. Laura Bennett".equals(firstRowTitle()) && list().getAdapter().getItemCount() == 2));

        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof StartLoginActivity));
        // Choosing a doctor stores true under "selectDoctorFlag" in that preferences file, and
        // stores the doctor's invite code.
        assertTrue(app.getSharedPreferences("selectDoctorFlag", Context.MODE_PRIVATE).getBoolean("selectDoctorFlag", false));
        assertEquals("BENNETT05", Pref.getValue(app, PrefKey.selectDoctorInviteCode, ""));
        assertEquals("Dr. Laura Bennett", ((TextView) AppHost.current.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("BENNETT05", ((TextView) AppHost.current.findViewById(R.id.textInviteCode)).getText().toString());

        // back to the list, then Skip goes to the log-in screen
        AppHost.current.findViewById(R.id.textViewBack).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof SelectDoctorStartActivity));
        AppHost.current.findViewById(R.id.textViewSkip).performClick();
        assertTrue(AppHost.until(() -> AppHost.current instanceof LoginActivity));
        // Going back and skipping leaves the preferences file with its entries.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("selectDoctorFlag", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void searchKeepsItsFiltersOnTheNextPage() throws Exception {
        AppHost.install();
        // Adds extra doctors in the searched town so the results run past one page.
        DoctorsTest.addPeoriaDoctors();
        AppHost.setDeviceLocation(39.78, -89.65);
        AppHost.launch(null);
        assertTrue(AppHost.until(() -> AppHost.current instanceof SelectDoctorStartActivity && firstRowTitle() != null));
        assertEquals("Dr. Anna Reyes", firstRowTitle());
        ((EditText) AppHost.current.findViewById(R.id.editTextSearch)).setText("Peoria");
        AppHost.current.findViewById(R.id.llSearchButton).performClick();
        // Waits until row 0 belongs to the searched town, showing the search results have replaced
        // the nearby list.
        assertTrue(AppHost.until(() -> inPeoria(((DoctorSearchSelectListAdapter) list().getAdapter()).getItem(0))));
        DoctorSearchSelectListAdapter adapter = (DoctorSearchSelectListAdapter) list().getAdapter();
        // Scrolling to the last row asks for the next page. Index 10 existing means at least one
        // row arrived beyond the first ten.
        list().scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(AppHost.until(() -> adapter.getItemCount() > 10 && adapter.getItem(10) != null));
        for (int i = 10; i < adapter.getItemCount(); i++) {
            // Every row from index 10 on must still be in the town. The failure message names the
            // row's doctor.
            assertTrue(adapter.getItem(i).getDisplayName(), inPeoria(adapter.getItem(i)));
        }
    }

    private static boolean inPeoria(DoctorListResponse row) {
        // Reads the doctor from the backend store by id. Any location whose town equals "Peoria"
        // counts, and the constant-first equals tolerates a null town.
        Store.Doctor d = Backend.store().doctorById(row.getDoctorID());
        return d.locations.stream().anyMatch(l -> "Peoria".equals(l.town));
    }
}
