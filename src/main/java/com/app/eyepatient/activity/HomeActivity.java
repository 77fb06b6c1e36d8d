package com.app.eyepatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.app.eyepatient.R;
import com.app.eyepatient.fragment.ChangePasswordFragment;
import com.app.eyepatient.fragment.ContactusFragment;
import com.app.eyepatient.fragment.DoctorViewFragment;
import com.app.eyepatient.fragment.EyeScoreGraphFragment;
import com.app.eyepatient.fragment.EyeScoreLogFragment;
import com.app.eyepatient.fragment.HomeFragment;
import com.app.eyepatient.fragment.MyMedicineLogFragment;
import com.app.eyepatient.fragment.MyPrescriptionFragment;
import com.app.eyepatient.fragment.MyPrescriptionGlassFragment;
import com.app.eyepatient.fragment.MyProfileFragment;
import com.app.eyepatient.utils.CircleTransform;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

/**
 * Main screen after log-in: a navigation drawer whose items each show one screen in the content
 * frame, the tab host HomeFragment first. navItemIndex and CURRENT_TAG name the item that
 * loadHomeFragment shows; the extra "type" = "3" opens the home tabs.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String[] TAGS = {"HOME", "MY_PROFILE", "EYE_SCORE_LOG", "EYE_SCORE_GRAPH", "MEDICINE_LOG",
            "PRESCRIPTION", "CHANGE_PASSWORD", "CONTACT_US", "DOC_PROFILE", "PRESCRIPTION_GLASS"};
    public static int navItemIndex = 0;
    public static String CURRENT_TAG = TAGS[0];
    public TextView txtName;
    public ImageView imgProfile;
    private DrawerLayout drawer;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        txtName = navigationView.getHeaderView(0).findViewById(R.id.txtName);
        imgProfile = navigationView.getHeaderView(0).findViewById(R.id.imgProfile);
        txtName.setText(Pref.getValue(activity, PrefKey.FirstName, "") + " " + Pref.getValue(activity, PrefKey.LastName, ""));
        if (!TextUtils.isEmpty(Pref.getValue(activity, PrefKey.ProfileImage, ""))) {
            Picasso.with(activity).load(Pref.getValue(activity, PrefKey.ProfileImage, ""))
                    .placeholder(R.drawable.ic_default_person).transform(new CircleTransform()).into(imgProfile);
        }
        // Doctors have a doctor profile, everyone else a patient profile; guests have neither.
        boolean isDoctor = Pref.getValueInt(activity, PrefKey.RoleID, 0) == 5;
        boolean isGuest = Pref.getValueboolean(activity, PrefKey.isGuestUser, false);
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_doctor_profile).setVisible(isDoctor && !isGuest);
        menu.findItem(R.id.nav_my_profile).setVisible(!isDoctor && !isGuest);
        menu.findItem(R.id.nav_change_password).setVisible(!isGuest);

        if ("3".equals(getIntent().getStringExtra("type"))) {
            navItemIndex = 0;
            CURRENT_TAG = TAGS[0];
        }
        if (savedInstanceState == null) {
            loadHomeFragment();
        }
    }

    /**
     * Shows the drawer item navItemIndex in the content frame, unless it already shows there.
     */
    public void loadHomeFragment() {
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
        drawer.closeDrawers();
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.frame, getHomeFragment(), CURRENT_TAG)
                .commitAllowingStateLoss();
        invalidateOptionsMenu();
    }

    private Fragment getHomeFragment() {
        switch (navItemIndex) {
            case 1:
                return new MyProfileFragment();
            case 2:
                return new EyeScoreLogFragment();
            case 3:
                return new EyeScoreGraphFragment();
            case 4:
                return new MyMedicineLogFragment();
            case 5:
                return new MyPrescriptionFragment();
            case 6:
                return new ChangePasswordFragment();
            case 7:
                return new ContactusFragment();
            case 8:
                return new DoctorViewFragment();
            case 9:
                return new MyPrescriptionGlassFragment();
            default:
                return new HomeFragment();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.nav_logout) {
            Pref.setClear(activity);
            navItemIndex = 0;
            CURRENT_TAG = TAGS[0];
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            finishAffinity();
            return true;
        }
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < TAGS.length; i++) {
            if (menu.getItem(i) == item) {
                navItemIndex = i;
                CURRENT_TAG = TAGS[i];
            }
        }
        loadHomeFragment();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else if (navItemIndex != 0) {
            navItemIndex = 0;
            CURRENT_TAG = TAGS[0];
            loadHomeFragment();
        } else {
            super.onBackPressed();
        }
    }
}
