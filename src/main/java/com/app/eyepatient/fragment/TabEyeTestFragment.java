/*
 * Shows the eye-test tab: tiles that open test, game, tool and survey screens, plus a carousel
 * built from VisionCarousalHelper data and stored score preferences. onCreateView runs initView to
 * wire the tiles, the arrows and the ViewPager. When the tab is user-visible, onResume loads the
 * helper and calls setupViewPager, which sets the adapter and starts a Timer that posts a page
 * change through the Handler every 9 seconds. currentPage1 is the shared cursor written by the
 * arrows, the page listener and the timer runnable. Pausing or hiding the tab cancels the timer,
 * and guests get a login prompt for two tiles.
 */
package com.app.eyepatient.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.EyeGame.EyeGamesActivity;
import com.app.eyepatient.activity.EyeHealthRiskIntroActivity;
import com.app.eyepatient.activity.EyeHealthScoreTestIntroActivity;
import com.app.eyepatient.activity.EyeTestListActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.activity.SurveysListActivity;
import com.app.eyepatient.activity.ToolsActivity;
import com.app.eyepatient.activity.VTestingActivity;
import com.app.eyepatient.adapter.VisionPagerAdapter;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.VisionCarousalHelper;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.ViewPagerCustomDuration;

import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class TabEyeTestFragment extends BaseFragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Holds the index the auto-pager shows next; manual navigation and page selection also set it,
     * so the timer continues from where the user is.
     */
    private int currentPage1 = 0;
    private View rootview;

    private String mParam1;
    private String mParam2;
    String sessionId;
    ViewPagerCustomDuration viewPager;
    CircleIndicator indicator;
    VisionPagerAdapter visionPagerAdapter;
    private VisionCarousalHelper visionCarousalHelper;
    /**
     * Timer tasks run on the Timer's own thread, so they post to this Handler to change pages on
     * the thread that created the fragment.
     */
    final Handler handler = new Handler();
    /**
     * A new Timer is created on each setupAutoPager call, because a cancelled Timer cannot
     * schedule new tasks.
     */
    Timer autoPagerTimer = new Timer();

    public TabEyeTestFragment() {
        // Required empty public constructor
    }
    private void initView() {
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID,"0");

        LinearLayout llGames=(LinearLayout)rootview.findViewById(R.id.llGames);
        llGames.setOnClickListener(this);
        LinearLayout llSelfTest=(LinearLayout)rootview.findViewById(R.id.llSelfTest);
        llSelfTest.setOnClickListener(this);
        LinearLayout llEyeGames=(LinearLayout)rootview.findViewById(R.id.llEyeGames);
        llEyeGames.setOnClickListener(this);
        LinearLayout llTools=(LinearLayout)rootview.findViewById(R.id.llTools);
        llTools.setOnClickListener(this);
        LinearLayout llEyeRisk=(LinearLayout)rootview.findViewById(R.id.llEyeRisk);
        llEyeRisk.setOnClickListener(this);

        LinearLayout llVisionTest=(LinearLayout)rootview.findViewById(R.id.llVisionTest);
        llVisionTest.setOnClickListener(this);

        LinearLayout llSurvey=(LinearLayout)rootview.findViewById(R.id.llSurvey);
        llSurvey.setOnClickListener(this);


        // Analytics errors are caught and printed so the rest of the view still gets wired.
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_Vision,"Vision","View",Pref.getValue(baseActivity,PrefKey.SessionID,"0"),Pref.getValue(baseActivity,PrefKey.FirstName,"0")+" "+Pref.getValue(baseActivity,PrefKey.LastName,"0"));
        }catch (Exception e){
            e.printStackTrace();
        }

        viewPager = (ViewPagerCustomDuration) rootview.findViewById(R.id.viewPager);
        viewPager.setScrollDurationFactor(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the auto-pager cursor in step with swipes and with programmatic page
                // changes.
                currentPage1 = position;


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicator = (CircleIndicator) rootview.findViewById(R.id.indicator);


        ImageButton btnPrev = (ImageButton) rootview.findViewById(R.id.left_nav);
        ImageButton btnNext = (ImageButton) rootview.findViewById(R.id.right_nav);

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step back one page, staying on the first page when already there
                int current = viewPager.getCurrentItem();
                if (current > 0) {
                    currentPage1 = viewPager.getCurrentItem()-1;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }else if(current==0){
                    currentPage1 = 0;
                    viewPager.setCurrentItem(0);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The target is derived from getCurrentItem rather than from currentPage1, so it
                // steps from the page actually shown.
                currentPage1 = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });


    }

    /**
     * Stores two optional strings in the arguments bundle; onCreate reads them back into mParam1
     * and mParam2.
     */
    public static TabEyeTestFragment newInstance(String param1, String param2) {
        TabEyeTestFragment fragment = new TabEyeTestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupAutoPager() {
        // Queued page posts are dropped and the old Timer is stopped first, so repeated calls from
        // each onResume leave only one timer advancing the carousel.
        handler.removeCallbacksAndMessages(null);
        autoPagerTimer.cancel();

        final Runnable pageRunnable = new Runnable() {
            @Override
            public void run() {
                // Shows the cursor page, then advances the cursor. For example, with 3 slides the
                // first three ticks show pages 0, 1 and 2. On the fourth tick the cursor is 3,
                // which equals the size, so the adapter is rebuilt and the carousel restarts at 0.
                viewPager.setCurrentItem(currentPage1, true);
                if(currentPage1 ==visionCarousalHelper.getVisionCarousalPOJO().size()){
                    currentPage1 = 0;
                    // The new adapter rereads the score, risk, action and color preferences, so
                    // values changed since the last cycle appear, and the indicator is reattached
                    // so its dots follow the new adapter.
                    visionPagerAdapter = new VisionPagerAdapter(baseActivity, baseActivity, Pref.getValue(baseActivity, PrefKey.Score,"0"),Pref.getValue(baseActivity, PrefKey.RiskScore,"0"),Pref.getValue(baseActivity, PrefKey.ScoreAction,"0"),Pref.getValue(baseActivity, PrefKey.colorCode,"#000000"),Pref.getValueInt(baseActivity, PrefKey.profileScore,0),visionCarousalHelper.getVisionCarousalPOJO());
                    viewPager.setAdapter(visionPagerAdapter);
                    indicator.setViewPager(viewPager);
                }else{
                    currentPage1 = currentPage1 + 1;
                }
            }
        };

        autoPagerTimer = new Timer();
        // The first tick comes after 9 seconds and then every 9 seconds, until cancelled in
        // onPause, by setUserVisibleHint(false) or by the next setupAutoPager.
        autoPagerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(pageRunnable);
            }
        }, 9000L, 9000L);

    }

   private void setupViewPager() {

       // This requires visionCarousalHelper, which onResume assigns before calling here. The
       // adapter gets the stored score, risk score, action, color code (default #000000) and
       // profile score, along with the carousel items.
       visionPagerAdapter = new VisionPagerAdapter(baseActivity, baseActivity, Pref.getValue(baseActivity, PrefKey.Score,"0"),Pref.getValue(baseActivity, PrefKey.RiskScore,"0"),Pref.getValue(baseActivity, PrefKey.ScoreAction,"0"),Pref.getValue(baseActivity, PrefKey.colorCode,"#000000"),Pref.getValueInt(baseActivity, PrefKey.profileScore,0),visionCarousalHelper.getVisionCarousalPOJO());
       viewPager.setAdapter(visionPagerAdapter);
       indicator.setViewPager(viewPager);
       // The timer starts only after the adapter and indicator are set, so its first tick acts on
       // the current adapter.
       setupAutoPager();
    }
    /**
     * Offers guest users a choice: Login wipes stored preferences, opens LoginActivity and
     * finishes the host activity, while Skip only dismisses the dialog.
     */
    private void showLoginMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        builder.setTitle("Login Required");
        builder.setMessage("Please login to explore this feature.");
        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Pref.setValueboolean(baseActivity, PrefKey.ISLOGIN, false);
                Pref.setValueboolean(baseActivity, PrefKey.isGuestUser, false);
                Pref.setClear(baseActivity);
                Intent intent = new Intent(baseActivity, LoginActivity.class);
                startActivity(intent);

                // Finishing the host after startActivity removes it from the back stack.
                baseActivity.finish();
            }
        });

        builder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each tile opens its screen and then reaches the slide transition at the end; the
        // guest-gated tiles and unknown ids return early, so no transition runs for them.
        switch (view.getId()) {
            case R.id.llGames:

                // Guests are stopped here with the login prompt instead of opening the score test.
                if(Pref.getValueboolean(baseActivity, PrefKey.isGuestUser, false)) {
                    showLoginMessage();
                    return;
                } else {
                    Intent intent = new Intent(baseActivity, EyeHealthScoreTestIntroActivity.class);
                    intent.putExtra("from", "0");
                    startActivity(intent);
                }
                break;
            case R.id.llEyeRisk:
                if(Pref.getValueboolean(baseActivity, PrefKey.isGuestUser, false)) {
                    showLoginMessage();
                    return;
                } else {
                    Intent intent = new Intent(baseActivity, EyeHealthRiskIntroActivity.class);
                    intent.putExtra("from", "0");
                    startActivity(intent);
                }
                break;
            case R.id.llTools:

                Intent it = new Intent(baseActivity, ToolsActivity.class);
                // Tools and self-test pass "from" as the int 0, while the score and risk tiles
                // pass the string "0", so each receiver must read the matching type.
                it.putExtra("from", 0);
                startActivity(it);
                break;
            case R.id.llSelfTest:

                Intent i=new Intent(baseActivity, EyeTestListActivity.class) ;
                i.putExtra("from",0);
                startActivity(i);
                break;
            case R.id.llEyeGames:
                Intent intent1=new Intent(baseActivity, EyeGamesActivity.class) ;
                startActivity(intent1);
                break;
        case R.id.llVisionTest:

                Intent intent2=new Intent(baseActivity, VTestingActivity.class) ;
                startActivity(intent2);
                break;
            case R.id.llSurvey:
                Intent intent3=new Intent(baseActivity, SurveysListActivity.class) ;
                // The survey list is opened through the activity with a fixed module, article type
                // and title.
                intent3.putExtra("moduleID","80");
                intent3.putExtra("articleTypeId","22");
                intent3.putExtra("title","Surveys");
                baseActivity.startActivity(intent3);
                break;
            default:
                return;

        }

        baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables onPrepareOptionsMenu so this tab can hide toolbar actions.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("Eye Test");
        rootview = inflater.inflate(R.layout.fragment_tab_eye_test, container, false);
        // initView looks up views in rootview, so it must run after inflation.
        initView();
        return rootview;

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides every listed toolbar action while this tab is shown; each findItem result is used
        // directly, so the menu must define all of these ids.
        MenuItem menuShare =  menu.findItem(R.id.action_share);
        menuShare.setVisible(false);
        MenuItem menuSearch =  menu.findItem(R.id.action_search);
        menuSearch.setVisible(false);
        MenuItem menuMessage =  menu.findItem(R.id.action_notification);
        menuMessage.setVisible(false);
        MenuItem menuPassword =  menu.findItem(R.id.action_password);
        menuPassword.setVisible(false);
        MenuItem menuAdd =  menu.findItem(R.id.action_add);
        menuAdd.setVisible(false);
        MenuItem menuSort =  menu.findItem(R.id.action_sort);
        menuSort.setVisible(false);
        MenuItem menuFilter =  menu.findItem(R.id.action_filter);
        menuFilter.setVisible(false);
        MenuItem menuSearchDoc=  menu.findItem(R.id.action_search_doctor);
        menuSearchDoc.setVisible(false);
        MenuItem menuForum=  menu.findItem(R.id.action_forum);
        menuForum.setVisible(false);
        MenuItem menuInviteDoc=  menu.findItem(R.id.action_invite_doctor);
        menuInviteDoc.setVisible(false);
        MenuItem menuAddMedicine=  menu.findItem(R.id.action_add_medicine_rx);
        menuAddMedicine.setVisible(false);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel while paused; onResume restarts it through setupViewPager.
        handler.removeCallbacksAndMessages(null);
        autoPagerTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tab that is resumed but off screen skips setup; setUserVisibleHint calls onResume
        // again once the tab becomes visible.
        if(!getUserVisibleHint()) {
            return;
        }
        baseActivity.invalidateOptionsMenu();
        // The helper is fetched on every visible resume so the carousel is rebuilt from current
        // data.
        visionCarousalHelper = VisionCarousalHelper.getInstance(baseActivity);

        setupViewPager();


    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab is visible and resumed, onResume is replayed to start the carousel;
        // becoming hidden stops it without waiting for onPause.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            handler.removeCallbacksAndMessages(null);
            autoPagerTimer.cancel();
        }
    }
}
