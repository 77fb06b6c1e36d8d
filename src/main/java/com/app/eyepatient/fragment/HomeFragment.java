/*
 * Builds a five-page ViewPager of child fragments with a bottom TabLayout of custom tab views, and
 * keeps the two in step through the shared currentTab index. Choosing a tab pops the child back
 * stack and moves the pager. Swiping the pager sets the action bar title and re-marks the matching
 * tab through setSelectedTab. A broadcast with the action "Home", registered on each resume, sends
 * the bar back to the first tab. The fragment also answers the share menu action and hides three
 * other menu items.
 */
package com.app.eyepatient.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.eyepatient.R;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Public and static, so other classes can reach the bar without an instance; initView
     * reassigns it each time the view is created.
     */
    public static TabLayout tabBotomNavigationBar;
    MyBroadcastReceiver receiver;
    /**
     * Index 0 to 4 of the active page, shared by the tab listener, the page listener, the
     * broadcast receiver and setSelectedTab. It lives on the fragment, so a recreated view reopens
     * on the last tab.
     */
    int currentTab = 0;
    public static ViewPager _viewpager;
    private final int selectedTab = 0;

    /**
     * The icons are in tab order and must line up with the pages added in setupViewPager: Home,
     * eye test, doctor, store, more.
     */
    private final int[] homeTabIcons = {
            R.drawable.menu_home,
            R.drawable.menu_eye_test,
            R.drawable.menu_mydoctor,
            R.drawable.menu_store,
            R.drawable.menu_more,};
    /**
     * View
     */
    private View rootview;
    private String mParam1;
    private String mParam2;

    public HomeFragment() {
        // Required empty public constructor
        Log.e("Cons:", "::");
    }

    private void initView() {
        //Create TabLayout
        tabBotomNavigationBar = rootview.findViewById(R.id.tab_bottom_navigation);


        //Create ViewPager And Setup its Adapter to add Fragments
        _viewpager = (ViewPager) rootview.findViewById(R.id._viewpager);
        // The pager and the tabs must exist before getTabAt(currentTab). With no tabs added, it
        // returns null and tab.select() would throw.
        setupViewPager(_viewpager);
        setupTabs();
        TabLayout.Tab tab = tabBotomNavigationBar.getTabAt(currentTab);
        tab.select();
        _viewpager.setCurrentItem(currentTab);
        // The listener is added after the first select(), so that initial selection does not run
        // the back-stack popping below.
        tabBotomNavigationBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Pops every entry on the child fragment manager, so switching tabs shows the
                    // pager page itself and not a fragment pushed over it. Any exception is
                    // printed and the switch goes on.
                    while (getChildFragmentManager().getBackStackEntryCount() > 0) {
                        getChildFragmentManager().popBackStackImmediate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                currentTab = tab.getPosition();
                // Moving the pager fires onPageSelected when the page changes, and that listener
                // sets the title and calls setSelectedTab.
                _viewpager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Reselecting leaves the page where it is. It pops the child back stack the same
                // way, which returns to the page's first screen.
                _viewpager.setCurrentItem(tab.getPosition());
                currentTab = tab.getPosition();

                try {
                    while (getChildFragmentManager().getBackStackEntryCount() > 0) {
                        getChildFragmentManager().popBackStackImmediate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        _viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;

                // The titles differ from the tab labels in places: position 2 shows "Doctors"
                // under the tab "Doctor", and position 4 shows "Patient Education" under the tab
                // "Reference". Any other position leaves the title unchanged.
                if (position==0){
                    baseActivity.getSupportActionBar().setTitle("Eye Patient");
                }
                else if(position==1){
                    baseActivity.getSupportActionBar().setTitle("Vision");
                }
                else if(position==2){
                    baseActivity.getSupportActionBar().setTitle("Doctors");
                }
                else if(position==3){
                    baseActivity.getSupportActionBar().setTitle("Store");
                }
                else if (position==4){
                    baseActivity.getSupportActionBar().setTitle("Patient Education");
                }
                // Runs on swipes as well as taps, so the bottom bar follows the page.
                setSelectedTab();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Marks the starting tab's custom view as selected; the first select() above does not
        // reach the page listener.
        setSelectedTab();
    }

    /**
     * Fragment Instance
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    // create custom tab
    private void setupTabs() {
        // Each tab gets its own inflated view with a background icon from homeTabIcons and a text
        // label. Inflating with a null parent means the TabLayout supplies the layout params.
        View view1 = getLayoutInflater().inflate(R.layout.custom_bottomtabbar, null);
        view1.findViewById(R.id.icon).setBackgroundResource(homeTabIcons[0]);
        ((TextView) view1.findViewById(R.id.textView)).setText("Home");


        View view2 = getLayoutInflater().inflate(R.layout.custom_bottomtabbar, null);
        view2.findViewById(R.id.icon).setBackgroundResource(homeTabIcons[1]);
        ((TextView) view2.findViewById(R.id.textView)).setText("Vision");


        View view3 = getLayoutInflater().inflate(R.layout.custom_bottomtabbar, null);
        view3.findViewById(R.id.icon).setBackgroundResource(homeTabIcons[2]);
        ((TextView) view3.findViewById(R.id.textView)).setText("Doctor");

        View view4 = getLayoutInflater().inflate(R.layout.custom_bottomtabbar, null);
        view4.findViewById(R.id.icon).setBackgroundResource(homeTabIcons[3]);
        ((TextView) view4.findViewById(R.id.textView)).setText("Store");

        View view5 = getLayoutInflater().inflate(R.layout.custom_bottomtabbar, null);
        view5.findViewById(R.id.icon).setBackgroundResource(homeTabIcons[4]);
        ((TextView) view5.findViewById(R.id.textView)).setText("Reference");


        // Tabs are added in the same order as the pages, so tab position n maps to pager page n.
        tabBotomNavigationBar.addTab(tabBotomNavigationBar.newTab().setCustomView(view1));
        tabBotomNavigationBar.addTab(tabBotomNavigationBar.newTab().setCustomView(view2));
        tabBotomNavigationBar.addTab(tabBotomNavigationBar.newTab().setCustomView(view3));
        tabBotomNavigationBar.addTab(tabBotomNavigationBar.newTab().setCustomView(view4));
        tabBotomNavigationBar.addTab(tabBotomNavigationBar.newTab().setCustomView(view5));

    }

    //Add all fragment here
    private void setupViewPager(ViewPager viewPager) {
        // Each page is created with two empty argument strings. Their order here sets the
        // positions used by the titles and the tabs.
        TabHomeFragmentNew tabHomeFragment = TabHomeFragmentNew.newInstance("", "");
        TabEyeTestFragment tabEyeTestFragment = TabEyeTestFragment.newInstance("", "");
        TabMyDoctorFragment tabMyDoctorFragment = TabMyDoctorFragment.newInstance("", "");
        TabStoreFragment tabStoreFragment = TabStoreFragment.newInstance("", "");
        TabMoreFragment tabMoreFragment = TabMoreFragment.newInstance("", "");
        // The child fragment manager nests the pages under this fragment, and it is the manager
        // whose back stack the tab listener clears.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(tabHomeFragment, "Eye Patient");
        adapter.addFragment(tabEyeTestFragment, "Vision");
        adapter.addFragment(tabMyDoctorFragment, "Doctors");
        adapter.addFragment(tabStoreFragment, "Store");
        adapter.addFragment(tabMoreFragment,"Patient Education");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_home, container, false);
        initView();

        return rootview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver last registered in onResume. A failure, such as the receiver
        // not being registered, is printed instead of crashing onDestroy.
        if (receiver != null) {
            try {
                baseActivity.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share action sends plain text through ACTION_SEND. The text is the stored INVITEMSG,
        // or else a default message built from the app's package name.
        if (item != null) {
            if (item.getItemId() == R.id.action_share) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Pref.getValue(baseActivity, PrefKey.INVITEMSG, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + baseActivity.getPackageName()));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;
            }
        }
        // Every other item is handled by the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null when the menu lacks an id, so the host's menu must contain all
        // three of these ids.
        menu.findItem(R.id.action_password).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(false);
        menu.findItem(R.id.action_invite_doctor).setVisible(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only intents with the action "Home" reach the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Home");
        // Drop the receiver registered on an earlier resume before adding a new one
        if (receiver != null) {
            try {
                baseActivity.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new receiver is registered on every resume. Nothing here removes it on pause, so it
        // stays active until the next resume or onDestroy.
        receiver = new MyBroadcastReceiver();
        baseActivity.registerReceiver(receiver, intentFilter);


    }

    /**
     * Resets the pager to the first tab. currentTab becomes 0, and setSelectedTab calls select()
     * on tab 0. If another tab was selected, that fires onTabSelected, which clears the child back
     * stack and calls setCurrentItem(0).
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            currentTab = 0;
            setSelectedTab();
        }
    }

    /**
     * Holds the pages and their titles in two parallel lists indexed by position. addFragment must
     * be called for every page before the adapter is set on the pager.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * For positions 1 to 4 the superclass call is skipped, so FragmentPagerAdapter never
         * detaches those pages when the pager drops them.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only the first page is ever destroyed
            if(position==0)
                super.destroyItem(container, 0, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Logs each title as it is requested, then returns the title stored at the same
            // position as the fragment.
            Log.e("Title:","--" + mFragmentTitleList.get(position));
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Mark the current tab as selected
     */
    public void setSelectedTab() {
        // Clears the selected state on the custom view of the tab the bar currently shows, then
        // marks and selects the tab at currentTab. After a swipe from page 1 to 3, view 1 is
        // cleared and view 3 marked. select() then fires onTabSelected, and its setCurrentItem(3)
        // finds the pager already on 3, so no new page event follows.
        tabBotomNavigationBar.getTabAt(tabBotomNavigationBar.getSelectedTabPosition()).getCustomView().setSelected(false);


        tabBotomNavigationBar.getTabAt(currentTab).getCustomView().setSelected(true);
        tabBotomNavigationBar.getTabAt(currentTab).select();
    }

}
