package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Store;

/** Jobs E1-E5: find a doctor, the doctor's profile pages, my and primary doctor, follow, report. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {

    /** Logs in as the seed patient, here without any doctor yet, and opens the Doctor tab. */
    private static void toDoctorTabWithoutDoctor() throws Exception {
        AppHost.toLogin();
        Store.User jane = Backend.store().userByEmail("patient@example.com");
        jane.primaryDoctorId = 0;
        jane.myDoctors.clear();
        AppHost.logIn("patient@example.com", "patient123");
        assertTrue(AppHost.until(() -> AppHost.current instanceof HomeActivity));
        HomeFragment.tabBotomNavigationBar.getTabAt(2).view.performClick();
    }

    /** The doctor names the list shows, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.textTitle);
            if (title != null) {
                names.add(title.getText().toString());
            }
        }
        return names;
    }

    private static boolean firstIs(RecyclerView list, String name) {
        return list.isShown() && !names(list).isEmpty() && names(list).get(0).equals(name);
    }

    @Test
    public void findADoctorRecentAllAndNearMe() throws Exception {
        toDoctorTabWithoutDoctor();
        View tab = HomeFragment._viewpager.findViewById(R.id.nestedScrollSearch);
        RecyclerView list = tab.findViewById(R.id.rvList);
        // Recent: the doctors who joined last come first
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Thomas Grant")));
        System.out.println("recent " + names(list) + " " + list.getAdapter().getItemCount());

        tab.findViewById(R.id.buttonAll).performClick();
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Sofia Alvarez")));
        System.out.println("all " + names(list));

        AppHost.setDeviceLocation(39.78, -89.65);
        tab.findViewById(R.id.buttonNearMe).performClick();
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Anna Reyes")));
        System.out.println("springfield " + names(list) + AppHost.visibleTexts());
        AppHost.setDeviceLocation(41.88, -87.63);
        tab.findViewById(R.id.buttonNearMe).performClick();
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Priya Nair")));
        System.out.println("chicago " + names(list));

        tab.findViewById(R.id.buttonRecent).performClick();
        assertTrue(AppHost.until(() -> firstIs(list, "Dr. Thomas Grant")));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 12));
    }
}
