/*
 * Shows the user's prescriptions on two swipeable pages, medicine and glass, switched from a tab
 * bar with custom tab views. A ViewPager and a TabLayout are kept in step through the shared
 * selectedTabIndex field. Selecting a tab moves the pager, and swiping the pager marks the
 * matching tab. The header has a back button and an add button; the add button opens
 * AddPrescriptionActivity for a new prescription.
 */
package com.app.eyepatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.eyepatient.R;
import com.app.eyepatient.fragment.GlassFragment;
import com.app.eyepatient.fragment.MedicineFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPrescriptionActivity extends BaseActivity implements View.OnClickListener {

    public TabLayout tabBotomNavigationBar;
    public ViewPager _viewpager;
    /**
     * The order matches the page order in setupViewPager: index 0 is medicine and index 1 is
     * glass.
     */
    private int[] prescriptionTabTexts = {R.string.medicine, R.string.glass};
    MedicineFragment medicineFragment;
    GlassFragment glassFragment;
    /**
     * Shared between the tab listener, the page listener and setSelectedTab; it always names the
     * page that should appear active.
     */
    int selectedTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prescription);
        initView();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.imageBack);
        ImageView ivAdd = findViewById(R.id.imageAdd);
        ivBack.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

        tabBotomNavigationBar = (TabLayout) findViewById(R.id.tab_bottom_navigation);
        _viewpager = (ViewPager) findViewById(R.id._viewpager);
        // The pager adapter is set up before the tabs are added and selected, so the initial
        // setCurrentItem has pages to show.
        setupViewPager(_viewpager);
        setupTabs();
        tabBotomNavigationBar.getTabAt(selectedTabIndex).select();
        _viewpager.setCurrentItem(selectedTabIndex);
        // A limit of 2 keeps both pages alive while the user switches between them.
        _viewpager.setOffscreenPageLimit(2);
        setSelectedTab();

        tabBotomNavigationBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("fragmentCounter", "" + getFragmentManager().getBackStackEntryCount());
                try {
                    // Pops every entry off the manager returned by getFragmentManager(), one at a
                    // time, before moving the pager. Any exception is printed and the tab change
                    // still goes ahead.
                    while (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStackImmediate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectedTabIndex = tab.getPosition();
                _viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again reselects its page and clears the same back stack,
                // in the reverse order from onTabSelected.
                _viewpager.setCurrentItem(tab.getPosition());
                selectedTabIndex = tab.getPosition();
                try {
                    while (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStackImmediate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        _viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the index first, so setSelectedTab marks and selects the tab for
                // the page now showing.
                selectedTabIndex = position;
                setSelectedTab();
            }
        });

    }

    /**
     * Both tabs reuse one custom layout with its icon hidden; only the title text differs.
     */
    private void setupTabs() {
        View medicineTab = getLayoutInflater().inflate(R.layout.custom_bottomtabbar_you, null);
        ((TextView) medicineTab.findViewById(R.id.title)).setText(prescriptionTabTexts[0]);
        ((ImageView) medicineTab.findViewById(R.id.icon)).setVisibility(View.GONE);

        View glassTab = getLayoutInflater().inflate(R.layout.custom_bottomtabbar_you, null);
        ((TextView) glassTab.findViewById(R.id.title)).setText(prescriptionTabTexts[1]);
        ((ImageView) glassTab.findViewById(R.id.icon)).setVisibility(View.GONE);

        tabBotomNavigationBar.addTab(tabBotomNavigationBar.newTab().setCustomView(medicineTab));
        tabBotomNavigationBar.addTab(tabBotomNavigationBar.newTab().setCustomView(glassTab));

    }

    /**
     * Keeps fragments and titles in two parallel lists filled together by addFragment, so the same
     * position refers to the same page in both.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        medicineFragment = MedicineFragment.newInstance("0", "");
        glassFragment = GlassFragment.newInstance("", "");


        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (!medicineFragment.isAdded()) {
            // Fragments are added in the order the tabs are built, medicine first and glass
            // second.
            adapter.addFragment(medicineFragment, "");
        }
        if (!glassFragment.isAdded()) {
            adapter.addFragment(glassFragment, "");
        }

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                break;

            case R.id.imageAdd:
                Intent i = new Intent(activity, AddPrescriptionActivity.class);
                // An RxID of "0" is sent when adding a new prescription.
                i.putExtra("RxID","0");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            default:
                break;
        }
    }

    /**
     * Clears the selected look from the tab's custom view at the TabLayout's current position,
     * then marks and selects the tab at selectedTabIndex. When the two match, the same view is
     * cleared and then set again.
     */
    public void setSelectedTab() {
        tabBotomNavigationBar.getTabAt(tabBotomNavigationBar.getSelectedTabPosition()).getCustomView().setSelected(false);
        tabBotomNavigationBar.getTabAt(selectedTabIndex).getCustomView().setSelected(true);
        tabBotomNavigationBar.getTabAt(selectedTabIndex).select();
    }
}
