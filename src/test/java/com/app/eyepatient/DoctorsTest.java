/*
 * Robolectric tests that drive the app screen by screen through AppHost and check the results in
 * the in-memory Backend store, in intent extras, in toasts and in the shown text. Most waits go
 * through AppHost.until, which retries a condition, and the helpers here build on it to wait for a
 * screen, go back, tap a list row or read the names a list shows. Tests reach the Doctor tab
 * through static fields of HomeFragment, so the home screen must exist before they are read. The
 * store is shared state that tests change directly: doctor links, added doctors, reports and
 * followers.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.activity.MapDisplayActivity;
import com.app.eyepatient.activity.ReportProblemActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.activity.WebviewSocialMediaActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorBlogActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorBlogRecordActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorDetail;
import com.app.eyepatient.activity.DoctorProfile.DoctorDetailTemp;
import com.app.eyepatient.activity.DoctorProfile.DoctorFormDetailActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorFormsActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorGalleryActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorGalleryFullImageActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorImageLogoActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorLocationActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorLocationRecordActivity;
import com.app.eyepatient.activity.DoctorProfile.SearchDoctorActivity;
import com.app.eyepatient.activity.DoctorProfile.SearchDoctorListActivity;
import com.app.eyepatient.activity.DoctorProfile.SearchDoctorTabActivity;
import com.app.eyepatient.adapter.DoctorSearchListAdapterTemp;
import com.app.eyepatient.fragment.HomeFragment;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Store;

/** Find a doctor, the doctor's profile pages, my and primary doctor, follow, report. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {

    /** Logs in as the seed patient, here without any doctor yet, and opens the Doctor tab. */
    private static void toDoctorTabWithoutDoctor() throws Exception {
        // The seed patient's primary doctor is set to 0 and their doctor list is emptied before
        // logging in, so the session opened by logIn starts with those edited values.
        AppHost.toLogin();
        Store.User jane = Backend.store().userByEmail("patient@example.com");
        jane.primaryDoctorId = 0;
        jane.myDoctors.clear();
        AppHost.logIn("patient@example.com", "patient123");
        on(HomeActivity.class);
        // HomeFragment.tabBotomNavigationBar is a static field, so the home screen is waited for
        // first; index 2 is the Doctor tab.
        HomeFragment.tabBotomNavigationBar.getTabAt(2).view.performClick();
    }

    /** Waits for a screen of the type. */
    private static void on(Class<?> screen) {
        // The failure message names the screen actually showing, which helps when a tap landed
        // somewhere else.
        assertTrue("not on " + screen.getSimpleName() + " but " + AppHost.current, AppHost.until(() -> screen.isInstance(AppHost.current)));
    }

    /** The user presses Back and comes back to a screen of the type. */
    private static void back(Class<?> to) {
        // Back goes to the current activity itself, and the previous screen only becomes
        // AppHost.current after the transition, hence the wait that follows.
        AppHost.current.onBackPressed();
        on(to);
    }

    /** Scrolls the current screen's list to the row and taps it. */
    private static void tapRow(int listId, int row) {
        // The list, its adapter and its rows may all still be loading, so the check is retried:
        // the adapter must hold more than row items (row 2 needs at least 3). The list must also
        // scroll there, because RecyclerView creates view holders only for rows it has laid out,
        // and findViewHolderForAdapterPosition returns null for other rows.
        assertTrue(AppHost.until(() -> {
            RecyclerView list = AppHost.current.findViewById(listId);
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() <= row) {
                return false;
            }
            list.scrollToPosition(row);
            return list.findViewHolderForAdapterPosition(row) != null;
        }));
        ((RecyclerView) AppHost.current.findViewById(listId)).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** The doctor names the list shows, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only the row views attached right now are read, not the whole adapter, so rows scrolled
        // out of view are missing; children without a textTitle view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.textTitle);
            if (title != null) {
                names.add(title.getText().toString());
            }
        }
        return names;
    }

    private static boolean firstIs(RecyclerView list, String name) {
        // isShown keeps a list that is still hidden from passing, and the empty check keeps get(0)
        // from failing while no row is laid out.
        return list.isShown() && !names(list).isEmpty() && names(list).get(0).equals(name);
    }

    @Test
    public void findADoctorRecentAllAndNearMe() throws Exception {
        toDoctorTabWithoutDoctor();
        // The tab's views are searched for inside the view pager, the container where HomeFragment
        // places its pages.
        View tab = HomeFragment._viewpager.findViewById(R.id.nestedScrollSearch);
        RecyclerView list = tab.findViewById(R.id.rvList);
        // Recent: the doctors who joined last come first
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Thomas Grant")));
        tab.findViewById(R.id.buttonAll).performClick();
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Sofia Alvarez")));
        // getItem reads the adapter's data, so this second entry is checked even if its row is not
        // laid out.
        assertEquals("Dr. Laura Bennett", ((DoctorSearchListAdapterTemp) list.getAdapter()).getItem(1).getDisplayName());

        // Near me, by the distance from where the device is
        AppHost.setDeviceLocation(39.78, -89.65);
        // The device location is set before Near me is tapped, so the list and its distance label,
        // here 1.4 miles for the first doctor, come from these coordinates.
        tab.findViewById(R.id.buttonNearMe).performClick();
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Anna Reyes")));
        assertTrue(AppHost.visibleTexts().contains("1.4 miles"));
        AppHost.setDeviceLocation(41.88, -87.63);
        // Tapping Near me again after moving the device must reorder the list from the new place.
        tab.findViewById(R.id.buttonNearMe).performClick();
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Priya Nair")));

        // the second page of Recent follows when the list is scrolled to its end
        tab.findViewById(R.id.buttonRecent).performClick();
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Thomas Grant")));
        // Showing the last row is what asks for the next page; a count of 12 means a second page
        // was appended to the first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 12));
        // a new list starts at its first page again
        tab.findViewById(R.id.buttonAll).performClick();
        // The first name of All comes back, so switching lists dropped the appended page and
        // started over.
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Sofia Alvarez")));
    }

    /** Location is on and allowed, but no fix has come yet. */
    static LocationManager locationWithoutAFix() {
        // Coarse location is granted and the GPS provider enabled on the shadows, but no location
        // is ever set, so a request stays open; the manager is returned so callers can watch its
        // registered listeners.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    @Test
    public void nearMeLeftBeforeAFixStopsAskingForLocation() throws Exception {
        toDoctorTabWithoutDoctor();
        LocationManager manager = locationWithoutAFix();
        HomeFragment._viewpager.findViewById(R.id.nestedScrollSearch).findViewById(R.id.buttonNearMe).performClick();
        // A listener registered on the manager shows the request has started; cancelling the
        // latest dialog then leaves it pending.
        assertTrue(AppHost.until(() -> !shadowOf(manager).getLocationUpdateListeners().isEmpty()));
        ShadowDialog.getLatestDialog().cancel();
        ProfileTest.drawer(R.id.nav_logout);
        on(LoginActivity.class);
        // Zero listeners after logout means leaving the screens removed the request.
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }

    @Test
    public void searchTabLeftBeforeANearMeFixStopsAskingForLocation() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        HomeFragment.tabBotomNavigationBar.getTabAt(2).view.performClick();
        // This login keeps the seed patient's primary doctor, so the tab shows that profile and
        // the search is opened from its menu item.
        assertTrue(AppHost.untilShown("Dr. Michael Chen, MD"));
        shadowOf(AppHost.current).clickMenuItem(R.id.action_search_doctor);
        on(SearchDoctorTabActivity.class);
        LocationManager manager = locationWithoutAFix();
        AppHost.tap(R.id.buttonNearMe);
        assertTrue(AppHost.until(() -> !shadowOf(manager).getLocationUpdateListeners().isEmpty()));
        ShadowDialog.getLatestDialog().cancel();
        back(HomeActivity.class);
        // Back to home must also remove the pending location listener, checked the same way as
        // after logout.
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }

    @Test
    public void searchADoctorAndOpenEachPageOfTheProfile() throws Exception {
        toDoctorTabWithoutDoctor();
        shadowOf(AppHost.current).clickMenuItem(R.id.action_search_doctor);
        on(SearchDoctorActivity.class);
        // searching with no criteria is refused by the screen
        AppHost.tap(R.id.buttonSearch);
        // The toast text is compared exactly, so any change to the screen's wording fails this
        // test.
        assertEquals("Please enter search criteria first and then try again.", ShadowToast.getTextOfLatestToast());
        AppHost.enter(R.id.edtTextTown, "Chicago");
        AppHost.tap(R.id.buttonSearch);
        on(SearchDoctorListActivity.class);
        tapRow(R.id.rvList, 0);
        on(DoctorDetailTemp.class);
        assertTrue(AppHost.untilShown("Dr. Priya Nair, MD"));
        assertTrue(AppHost.visibleTexts().contains("Cataract and LASIK surgeon helping patients see clearly without glasses."));

        AppHost.tap(R.id.llLocationsPremium);
        on(DoctorLocationActivity.class);
        // Row 1 is the second location; the later latitude, 42.0476, belongs to it and not to the
        // first row.
        tapRow(R.id.rvList, 1);
        on(DoctorLocationRecordActivity.class);
        assertTrue(AppHost.untilShown("Lakeshore Vision Evanston"));
        assertTrue(AppHost.visibleTexts().contains("8475550119"));
        AppHost.tap(R.id.llLocation);
        on(MapDisplayActivity.class);
        // The 0 default makes a missing extra fail, and 1e-6 allows for rounding when comparing
        // doubles.
        assertEquals(42.0476, AppHost.current.getIntent().getDoubleExtra("lat", 0), 1e-6);
        // Each Back returns one level, so the three calls must come in this order to land on the
        // profile again.
        back(DoctorLocationRecordActivity.class);
        back(DoctorLocationActivity.class);
        back(DoctorDetailTemp.class);

        AppHost.tap(R.id.llBlogPremium);
        on(DoctorBlogActivity.class);
        tapRow(R.id.rvList, 0);
        on(DoctorBlogRecordActivity.class);
        assertTrue(AppHost.untilShown("Is LASIK Right for You?"));
        AppHost.tap(R.id.textViewSeeMore);
        on(WebviewActivity.class);
        assertEquals("https://lakeshore-vision.example/lasik", AppHost.current.getIntent().getStringExtra("url"));
        back(DoctorBlogRecordActivity.class);
        back(DoctorBlogActivity.class);
        back(DoctorDetailTemp.class);

        AppHost.tap(R.id.llForumsDoc);
        on(DoctorFormsActivity.class);
        tapRow(R.id.rvList, 1);
        on(DoctorFormDetailActivity.class);
        assertEquals("Insurance Form", AppHost.current.getIntent().getStringExtra("formTitle"));
        back(DoctorFormsActivity.class);
        back(DoctorDetailTemp.class);

        AppHost.tap(R.id.llGallery);
        on(DoctorGalleryActivity.class);
        tapRow(R.id.rvList, 2);
        on(DoctorGalleryFullImageActivity.class);
        // Only the end of the URL is checked, since the start depends on the backend's base
        // address.
        assertTrue(AppHost.current.getIntent().getStringExtra("imageUrl").endsWith("/images/gallery_laser.png"));
        back(DoctorGalleryActivity.class);
        back(DoctorDetailTemp.class);

        AppHost.tap(R.id.imageViewPremium);
        on(DoctorImageLogoActivity.class);
        assertTrue(AppHost.current.getIntent().getStringExtra("logoUrl").endsWith("/images/logo_lakeshore.png"));
        back(DoctorDetailTemp.class);

        // the social links: Facebook and LinkedIn
        tapRow(R.id.rvListSocialMediaPremium, 1);
        on(WebviewSocialMediaActivity.class);
        assertEquals("https://linkedin.example/in/priyanair", AppHost.current.getIntent().getStringExtra("url"));
        back(DoctorDetailTemp.class);
        AppHost.tap(R.id.llLocationIconPremium);
        on(MapDisplayActivity.class);
        // The location icon opens the map at the profile's own location (41.8789), not at the
        // location record opened earlier.
        assertEquals(41.8789, AppHost.current.getIntent().getDoubleExtra("lat", 0), 1e-6);
    }

    @Test
    public void searchByTownKeepsTheTownOnTheNextPage() throws Exception {
        toDoctorTabWithoutDoctor();
        addPeoriaDoctors();
        // the device is far from Peoria
        AppHost.setDeviceLocation(41.88, -87.63);
        shadowOf(AppHost.current).clickMenuItem(R.id.action_search_doctor);
        on(SearchDoctorActivity.class);
        AppHost.enter(R.id.edtTextTown, "Peoria");
        AppHost.tap(R.id.buttonSearch);
        on(SearchDoctorListActivity.class);
        RecyclerView list = AppHost.current.findViewById(R.id.rvList);
        assertTrue(AppHost.until(() -> list.getAdapter() != null));
        // Showing the last row asks for the next page of the town search.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        DoctorSearchListAdapterTemp adapter = (DoctorSearchListAdapterTemp) list.getAdapter();
        // Index 10 is the first row of the second page; a null item there is not accepted, so the
        // wait lasts until real data has arrived.
        assertTrue(AppHost.until(() -> adapter.getItemCount() > 10 && adapter.getItem(10) != null));
        // Each row from index 10 on is looked up by id in the store and must have a Peoria
        // location; the assertion message is the doctor's name.
        for (int i = 10; i < adapter.getItemCount(); i++) {
            Store.Doctor d = Backend.store().doctorById(adapter.getItem(i).getDoctorID());
            assertTrue(d.displayName(), d.locations.stream().anyMatch(l -> l.town.equals("Peoria")));
        }
    }

    @Test
    public void searchScreenStartsANewListAtItsFirstPage() throws Exception {
        toDoctorTabWithoutDoctor();
        shadowOf(AppHost.current).clickMenuItem(R.id.action_search_doctor);
        on(SearchDoctorActivity.class);
        AppHost.enter(R.id.edtTextTown, "Chicago");
        AppHost.tap(R.id.buttonSearch);
        on(SearchDoctorListActivity.class);
        tapRow(R.id.rvList, 0);
        on(DoctorDetailTemp.class);
        // The search icon on the profile opens the tabbed search screen, whose list starts on
        // Recent.
        AppHost.tap(R.id.imageSearch);
        on(SearchDoctorTabActivity.class);
        RecyclerView list = AppHost.current.findViewById(R.id.rvList);
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Thomas Grant")));
        // the second page of Recent, then All starts again at its first page
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // As on the Doctor tab, a count of 12 means the second Recent page was appended, before
        // All must start again.
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 12));
        AppHost.tap(R.id.buttonAll);
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Sofia Alvarez")));
    }

    /** Nine more doctors in Peoria, for eleven in all: two pages of a search by the town. */
    static void addPeoriaDoctors() {
        // Each added doctor gets a fresh id from the store and one default location in Peoria;
        // they go straight into the store's list, so searches made afterwards include them.
        for (int i = 1; i <= 9; i++) {
            Store.Doctor d = new Store.Doctor();
            d.id = Backend.store().newId();
            d.firstName = "Doc" + i;
            d.lastName = "Peoria";
            Store.Location l = new Store.Location();
            l.town = "Peoria";
            l.lat = 40.7;
            l.lng = -89.6;
            l.isDefault = true;
            d.locations.add(l);
            Backend.store().doctors.add(d);
        }
    }

    /** Taps a view of the Doctor tab. */
    private static void tapInTab(int id) {
        // The id is searched for in the whole view pager and the first match is clicked; if no
        // view has it, the call throws.
        HomeFragment._viewpager.findViewById(id).performClick();
    }

    @Test
    public void setAndUnsetMyDoctorAndPrimaryDoctor() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        Store.User jane = Backend.store().userByEmail("patient@example.com");
        HomeFragment.tabBotomNavigationBar.getTabAt(2).view.performClick();
        // the primary doctor's profile is the tab
        assertTrue(AppHost.untilShown("Dr. Michael Chen, MD"));
        // Unsetting the primary doctor sets it to 0 but keeps doctor 2 in the patient's doctors.
        tapInTab(R.id.textViewPrimaryDoctor);
        assertTrue(AppHost.until(() -> jane.primaryDoctorId == 0));
        assertTrue(jane.myDoctors.contains(2));
        // no longer my doctor: the doctor search opens
        tapInTab(R.id.textViewMyDoctor);
        on(SearchDoctorTabActivity.class);
        assertTrue(jane.myDoctors.isEmpty());

        AppHost.tap(R.id.buttonAll);
        assertTrue(AppHost.until(() -> firstIs(AppHost.current.findViewById(R.id.rvList), "Dr. Sofia Alvarez")));
        tapRow(R.id.rvList, 0);
        on(DoctorDetailTemp.class);
        assertTrue(AppHost.untilShown("Dr. Sofia Alvarez"));
        AppHost.tap(R.id.textViewPrimaryDoctorPremium);
        // Setting a primary doctor from the profile also adds that doctor, id 7, to the patient's
        // doctors.
        assertTrue(AppHost.until(() -> jane.primaryDoctorId == 7 && jane.myDoctors.contains(7)));

        // home, once loaded, knows the new primary doctor, and the tab shows that doctor's profile
        AppHost.tap(R.id.imageHome);
        on(HomeActivity.class);
        // The wait ends once the home screen has stored 7 under MyPrimaryDoctorID in Pref; the 0
        // default covers a key not yet written.
        assertTrue(AppHost.until(() -> Pref.getValueInt(AppHost.current, PrefKey.MyPrimaryDoctorID, 0) == 7));
        HomeFragment.tabBotomNavigationBar.getTabAt(2).view.performClick();
        assertTrue(AppHost.untilShown("Dr. Sofia Alvarez"));
        tapInTab(R.id.textViewPrimaryDoctorPremium);
        // Unsetting from the tab again clears only the primary doctor and keeps id 7 in the
        // patient's doctors.
        assertTrue(AppHost.until(() -> jane.primaryDoctorId == 0));
        assertTrue(jane.myDoctors.contains(7));
    }

    @Test
    public void theDoctorTabShowsTheClinicAndItsLocationEntryOpensTheMapThere() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        HomeFragment.tabBotomNavigationBar.getTabAt(2).view.performClick();
        assertTrue(AppHost.untilShown("Dr. Michael Chen, MD"));
        // Dr. Chen's clinic has no logo
        assertTrue(HomeFragment._viewpager.findViewById(R.id.llClinic).isShown());
        // the Location entry of the profile (the location list's rows have their own)
        ViewGroup profile = (ViewGroup) HomeFragment._viewpager.findViewById(R.id.textViewFeedback).getParent();
        for (int i = 0; i < profile.getChildCount(); i++) {
            if (profile.getChildAt(i).getId() == R.id.llLocation) {
                profile.getChildAt(i).performClick();
            }
        }
        on(MapDisplayActivity.class);
        // 39.809 is the latitude of the location opened from the profile's entry.
        assertEquals(39.809, AppHost.current.getIntent().getDoubleExtra("lat", 0), 1e-6);
    }

    @Test
    public void reportADoctorProfileAndFollowADoctor() throws Exception {
        AppHost.toHome("patient@example.com", "patient123");
        HomeFragment.tabBotomNavigationBar.getTabAt(2).view.performClick();
        assertTrue(AppHost.untilShown("Dr. Michael Chen, MD"));
        tapInTab(R.id.llBottom);
        on(ReportProblemActivity.class);
        // an empty report is refused by the screen
        AppHost.tap(R.id.buttonSubmit);
        assertEquals("Please enter message!", ShadowToast.getTextOfLatestToast());
        AppHost.enter(R.id.edtTextMessage, "The phone number is out of date.");
        AppHost.tap(R.id.buttonSubmit);
        on(HomeActivity.class);
        // Only the second submit, the one with a message, added a report; the doctor id is kept as
        // the string "2", the tab's doctor.
        assertEquals(1, Backend.store().reports.size());
        assertEquals("2", Backend.store().reports.get(0).get("doctorId"));
        assertEquals("The phone number is out of date.", Backend.store().reports.get(0).get("message"));

        // DoctorDetail, the one profile screen with Follow, has no starter in the app: it is opened directly
        AppHost.launch(new Intent(AppHost.current, DoctorDetail.class).putExtra("doctorId", "3"));
        on(DoctorDetail.class);
        // The button's text shows the state: Follow before and after the two taps, UnFollow
        // between them.
        assertTrue(AppHost.until(() -> "Follow".equals(((TextView) AppHost.current.findViewById(R.id.textViewFollow)).getText().toString())));
        AppHost.tap(R.id.textViewFollow);
        assertTrue(AppHost.until(() -> "UnFollow".equals(((TextView) AppHost.current.findViewById(R.id.textViewFollow)).getText().toString())));
        // Following adds id 101 to doctor 3's followers, and unfollowing leaves the list empty
        // again.
        assertTrue(Backend.store().doctorById(3).followers.contains(101));
        AppHost.tap(R.id.textViewFollow);
        assertTrue(AppHost.until(() -> "Follow".equals(((TextView) AppHost.current.findViewById(R.id.textViewFollow)).getText().toString())));
        assertTrue(Backend.store().doctorById(3).followers.isEmpty());
    }
}
