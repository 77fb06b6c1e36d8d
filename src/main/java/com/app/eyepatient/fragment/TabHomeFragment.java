/*
 * Loads the home screen from the server and shows it as a two-column menu list and an
 * auto-advancing carousel. Without a connection it shows an offline score card built from values
 * cached in Pref. onCreateView calls initView, which wires the views and, when online, starts
 * getHomeData. Each successful response rebuilds the list and carousel, updates the notification
 * badge, and writes score, colour, doctor and profile values to Pref for the offline card and
 * later launches. setupAutoPager drives the carousel from a Timer through mainHandler; onPause
 * stops it and onResume restarts it. Server-requested reminders open a one-off dialog whose answer
 * getData reports, possibly opening the score or risk intro screen.
 */
package com.app.eyepatient.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.EyeGameAndToolsActivity;
import com.app.eyepatient.activity.EyeHealthRiskIntroActivity;
import com.app.eyepatient.activity.EyeHealthScoreTestIntroActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.NotificationActivity;
import com.app.eyepatient.activity.VTestingActivity;
import com.app.eyepatient.adapter.HomeGridAdapter;
import com.app.eyepatient.adapter.HomeListAdapter;
import com.app.eyepatient.adapter.HomePagerAdapter;
import com.app.eyepatient.responseModel.HomeResponse;
import com.app.eyepatient.responseModel.ReminderStatusResponse;
import com.app.eyepatient.utils.CircleTransform;
import com.app.eyepatient.utils.CountDrawable;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.ViewPagerCustomDuration;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabHomeFragment extends BaseFragment implements HomeGridAdapter.ItemClickListener, HomeListAdapter.ItemClickListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView gridRecyclerView;
    ViewPagerCustomDuration carouselViewPager;
    CircleIndicator carouselIndicator;
    RecyclerView listRecyclerView;
    private HomeListAdapter adapterList;
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llMain;
    /**
     * Read once in initView, and getHomeData sends this cached copy. getData instead reads the
     * preference again on every call.
     */
    String sessionId;
    HomePagerAdapter pagerAdapter;
    /**
     * The Timer thread posts carousel steps here, so slide changes run on the thread that built
     * the fragment rather than on the Timer's thread. removeCallbacksAndMessages(null) drops any
     * step already queued when paging is stopped or restarted.
     */
    final Handler mainHandler = new Handler();
    Handler handler = new Handler();
    String scoreText = "";
    private String mParam1;
    private String mParam2;
    private LinearLayoutManager mLinearLayoutManager;
    private String eyeHealthScore = "";
    private LinearLayout llNoNet;
    private TextView titleOffline;
    private TextView textDescOffline;
    private TextView textViewScoreOffline;
    private ImageView imageViewImageOffline;
    /**
     * Copied from the last successful home response. The carousel adapter is rebuilt from these
     * when the auto pager wraps, and unreadMessageCount feeds the badge drawn in
     * onPrepareOptionsMenu.
     */
    int primaryDoctorId = 0;
    int currentUserId = 0;
    String scoreAction = "";
    String scoreColorHexCode = "";
    int profileFactor = 0;
    int unreadMessageCount = 0;

    /**
     * Reports the answer to a reminder dialog, then navigates only if the server accepts it.
     * isSCORE picks the reminder ("1" for score, "2" for risk) and isTest says whether the user
     * agreed ("1") or declined ("0"). The progress dialog is closed on every path, including
     * failure.
     */
    private void getData(String isSCORE, String isTest ) {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().updateReminderStatus4ScoreAndRisk(Pref.getValue(baseActivity, PrefKey.SessionID, "0"), isSCORE, isTest).enqueue(new Callback<ReminderStatusResponse>() {
            @Override
            public void onResponse(Call<ReminderStatusResponse> call, Response<ReminderStatusResponse> response) {
                progressUtils.dismissProgressDialog();
                // Retrofit leaves body() null for non-2xx responses, so server errors end here
                // silently once the dialog is closed.
                if (response.body() == null) {
                    return;
                }
                Log.e("response:", "--" + response.body().toString());
                if (response.body().getErrorCode() == 0) {
                    // Only an accepted reminder opens a screen. ("1","1") opens the score intro
                    // with from="1", and ("2","1") opens the risk intro with from="0". A declined
                    // reminder, ("1","0") or ("2","0"), is only recorded on the server.
                    if (isSCORE.equals("1") && isTest.equals("1")) {
                        Intent intent = new Intent(baseActivity, EyeHealthScoreTestIntroActivity.class);
                        intent.putExtra("from", "1");
                        startActivity(intent);
                        baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    } else if (isSCORE.equals("2") && isTest.equals("1")) {
                        Intent intent = new Intent(baseActivity, EyeHealthRiskIntroActivity.class);
                        intent.putExtra("from", "0");
                        startActivity(intent);
                        baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                } else {
                    // A nonzero error code shows the server's own message and navigates nowhere.
                    Toast.makeText(baseActivity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReminderStatusResponse> call, Throwable t) {
                // Network failures close the dialog without telling the user anything.
                progressUtils.dismissProgressDialog();
            }
        });
    }

    private View rootview;
    private final ArrayList<HomeResponse.GridMenuListBean> gridMenuListBeans = new ArrayList<>();
    /**
     * Handed to the adapters built in getHomeData. Each response clears and refills them in place,
     * and the carousel adapter reads the same list again when the auto pager wraps.
     */
    private final ArrayList<HomeResponse.TableMenuListBean> tableMenuListBeans = new ArrayList<>();
    private final ArrayList<HomeResponse.CarouselListBean> carouselListBeans = new ArrayList<>();
    /**
     * A cancelled Timer cannot be scheduled again, so setupAutoPager cancels this one and replaces
     * it with a new instance every time it runs.
     */
    Timer autoPagerTimer = new Timer();
    int initialPage = 1;
    /**
     * Index of the next slide the auto pager will show. onPageSelected, the prev/next buttons and
     * the pager runnable each update it, so automatic paging carries on from wherever the user
     * left the carousel.
     */
    private int currentPage1 = 0;
    private int profileScore;
    private Toolbar toolbar;
    private LinearLayout llPatientEdu;
    private LinearLayout llForums;
    private LinearLayout llSurveys;
    private LinearLayout llEyeHealth;
    private LinearLayout llVisionTest;
    private LinearLayout llStore;
    private LinearLayout llEyeDoctor;
    private LinearLayout llTop10;
    private LinearLayout llVideos;

    public TabHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TabHomeFragment.
     */
    public static TabHomeFragment newInstance(String param1, String param2) {
        TabHomeFragment fragment = new TabHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments go through a Bundle because the system keeps it when it recreates the
        // fragment; onCreate reads them back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onPrepareOptionsMenu and onOptionsItemSelected are
        // never called.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides three host menu items this tab does not handle, then redraws the notification
        // badge. getHomeData updates unreadMessageCount and calls invalidateOptionsMenu, which
        // brings control back here.
        menu.findItem(R.id.action_password).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(false);
        menu.findItem(R.id.action_invite_doctor).setVisible(false);
        setCount(baseActivity, unreadMessageCount, menu);
    }

    /**
     * Called from onCreateView after rootview is inflated. swipeRefreshLayout must be assigned
     * before the first getHomeData call, because getHomeData reads isRefreshing. The offline
     * TextViews are looked up further down, which works only because the refresh listener that
     * uses them runs after initView has returned.
     */
    private void initView() {
        gridRecyclerView = rootview.findViewById(R.id.rvGrid);
        listRecyclerView = rootview.findViewById(R.id.rvList);
        carouselViewPager = rootview.findViewById(R.id.viewPager);
        /* Set custom swipe duration for view pager, higher value has slow transition*/
        carouselViewPager.setScrollDurationFactor(4);
        carouselViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A manual swipe moves the auto pager's next slide to the one now shown.
                currentPage1 = position;
            }
        });
        carouselIndicator = rootview.findViewById(R.id.indicator);
        // Both RecyclerViews sit inside a NestedScrollView. With nested scrolling off they do not
        // scroll on their own, and the outer view scrolls the whole page.
        gridRecyclerView.setNestedScrollingEnabled(false);
        listRecyclerView.setNestedScrollingEnabled(false);
        // The fallback "0" is sent as the session when none has been stored.
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                listRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.vertical_divider));
        gridRecyclerView.addItemDecoration(dividerItemDecoration);

        NestedScrollView nestedScrollView = rootview.findViewById(R.id.nestedScrollview);
        // Linear layout manager for vertical scrolling
        mLinearLayoutManager = new LinearLayoutManager(baseActivity);

        llMain = (LinearLayout) rootview.findViewById(R.id.llMain);
        llNoNet = (LinearLayout) rootview.findViewById(R.id.llNoNet);

        // swipe-to-refresh
        swipeRefreshLayout = rootview.findViewById(R.id.swipeContainer);
        // On pull-to-refresh, a connected device reloads from the server. Otherwise the offline
        // card is shown, the spinner is stopped at once, and the card is refilled from Pref, since
        // the last successful load may have changed the cached score.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (InternetUtils.isNetworkConnected(baseActivity)) {
                            llMain.setVisibility(View.VISIBLE);
                            llNoNet.setVisibility(View.GONE);
                            if (InternetUtils.isNetworkConnected(baseActivity)) {
                                getHomeData();
                            }
                        } else {
                            llMain.setVisibility(View.GONE);
                            llNoNet.setVisibility(View.VISIBLE);
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            // "X" is only the default for a missing key, so this branch means no
                            // score is cached. In that case the title shows the Score lookup again
                            // with fallback "00", and the score view is hidden.
                            if (Pref.getValue(baseActivity, PrefKey.Score, "X").equals("X")) {
                                titleOffline.setText(Pref.getValue(baseActivity, PrefKey.Score, "00"));
                                textDescOffline.setVisibility(View.VISIBLE);
                                textViewScoreOffline.setVisibility(View.GONE);
                                textDescOffline.setText(Pref.getValue(baseActivity, PrefKey.ScoreAction, "00"));
                            } else {
                                titleOffline.setText("Hi " + Pref.getValue(baseActivity, PrefKey.FirstName, "Username") + ",\nYour Eye Health Score is:");
                                textDescOffline.setText(Pref.getValue(baseActivity, PrefKey.ScoreAction, "00"));
                                textViewScoreOffline.setVisibility(View.VISIBLE);
                                textViewScoreOffline.setText(Pref.getValue(baseActivity, PrefKey.Score, "00"));
                                // Color.parseColor throws IllegalArgumentException on a malformed
                                // string, so the cached colour code must be a form it accepts,
                                // such as #RRGGBB. The default #000000 gives black text.
                                textViewScoreOffline.setTextColor(Color.parseColor(Pref.getValue(baseActivity, PrefKey.colorCode, "#000000")));
                            }
                        }
                    }
                }
        );

        // First load. Online, the main layout is shown and data fetched. Offline, only the offline
        // card is visible, and it is filled just below.
        if (InternetUtils.isNetworkConnected(baseActivity)) {
            llMain.setVisibility(View.VISIBLE);
            llNoNet.setVisibility(View.GONE);
            getHomeData();
        } else {
            llMain.setVisibility(View.GONE);
            llNoNet.setVisibility(View.VISIBLE);
        }

        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);
        titleOffline = (TextView) rootview.findViewById(R.id.titleOffline);
        textDescOffline = (TextView) rootview.findViewById(R.id.textDescOffline);
        textViewScoreOffline = (TextView) rootview.findViewById(R.id.textViewScoreOffline);
        imageViewImageOffline = (ImageView) rootview.findViewById(R.id.imageViewImageOffline);

        // Fills the offline card from the cache on first display, using the same rules as the
        // refresh listener's offline branch.
        if (Pref.getValue(baseActivity, PrefKey.Score, "X").equals("X")) {
            titleOffline.setText(Pref.getValue(baseActivity, PrefKey.Score, "00"));
            textDescOffline.setVisibility(View.VISIBLE);
            textViewScoreOffline.setVisibility(View.GONE);
            textDescOffline.setText(Pref.getValue(baseActivity, PrefKey.ScoreAction, "00"));
        } else {
            titleOffline.setText("Hi " + Pref.getValue(baseActivity, PrefKey.FirstName, "Username") + ",\nYour Eye Health Score is:");
            textDescOffline.setText(Pref.getValue(baseActivity, PrefKey.ScoreAction, "00"));
            textViewScoreOffline.setVisibility(View.VISIBLE);
            textViewScoreOffline.setText(Pref.getValue(baseActivity, PrefKey.Score, "00"));
            textViewScoreOffline.setTextColor(Color.parseColor(Pref.getValue(baseActivity, PrefKey.colorCode, "#000000")));
        }

        // Picasso rejects an empty path, so the cached profile picture is loaded only when a URL
        // has been stored.
        if (!TextUtils.isEmpty(Pref.getValue(baseActivity, PrefKey.ProfileImage, ""))) {
            Picasso.with(baseActivity).load(Pref.getValue(baseActivity, PrefKey.ProfileImage, ""))
                    .placeholder(R.drawable.ic_profile_default)
                    .error(R.drawable.ic_profile_default)
                    .into(imageViewImageOffline);
        }

        // Of the eight tiles wired here, only Vision Test and Eye Health open screens. The other
        // six always show the offline message, whatever the connectivity.
        llVisionTest = (LinearLayout) rootview.findViewById(R.id.llVisionTest);
        llVisionTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(baseActivity, VTestingActivity.class);
                baseActivity.startActivity(mIntent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        llPatientEdu = (LinearLayout) rootview.findViewById(R.id.llPatientEdu);
        llPatientEdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        llEyeHealth = (LinearLayout) rootview.findViewById(R.id.llEyeHealth);
        llEyeHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(baseActivity, EyeGameAndToolsActivity.class);
                baseActivity.startActivity(mIntent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        llStore = (LinearLayout) rootview.findViewById(R.id.llStore);
        llStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        llForums = (LinearLayout) rootview.findViewById(R.id.llForums);
        llForums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        llSurveys = (LinearLayout) rootview.findViewById(R.id.llSurveys);
        llSurveys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        llEyeDoctor = (LinearLayout) rootview.findViewById(R.id.llEyeDoctor);
        llEyeDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });

        llTop10 = (LinearLayout) rootview.findViewById(R.id.llTop10);
        llTop10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        });
        ImageButton prev = (ImageButton) rootview.findViewById(R.id.left_nav);
        ImageButton next = (ImageButton) rootview.findViewById(R.id.right_nav);

        // Steps back one slide and stops at the first. At index 2 the pager moves to 1; at index 0
        // it stays at 0, and currentPage1 becomes 0 so the auto pager resumes from there.
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int currentPage = carouselViewPager.getCurrentItem();
                if (currentPage > 0) {
                    currentPage -= 1;
                } else if (currentPage != 0) {
                    return;
                }
                currentPage1 = currentPage;
                carouselViewPager.setCurrentItem(currentPage);
            }
        });

        // Steps forward with no upper bound here; ViewPager clamps the index to the last slide.
        // With 3 slides and index 2, currentPage1 becomes 3, and the next auto tick treats that as
        // the end and wraps to the first slide.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int currentPage = carouselViewPager.getCurrentItem();
                currentPage += 1;
                currentPage1 = currentPage;
                carouselViewPager.setCurrentItem(currentPage);
            }
        });
    }

    /**
     * Restarts automatic paging from currentPage1. It is called after each successful load and
     * from onResume when slides exist. Cancelling the queued runnables and the old Timer first
     * means repeated calls never leave two timers advancing the carousel.
     */
    private void setupAutoPager() {
        mainHandler.removeCallbacksAndMessages(null);
        autoPagerTimer.cancel();
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // Shows the slide at currentPage1, then advances. With 3 slides starting at 0,
                // ticks show 0, 1 and 2. On the fourth tick currentPage1 is 3, so
                // setCurrentItem(3) is clamped to slide 2, and the counter resets to 0.
                carouselViewPager.setCurrentItem((currentPage1), true);
                if (currentPage1 == (carouselListBeans.size())) {
                    currentPage1 = 0;
                    // Setting a fresh adapter puts the pager back on the first slide, and the
                    // indicator is rebound so its dots match the new adapter.
                    pagerAdapter = new HomePagerAdapter(baseActivity, baseActivity, scoreColorHexCode, "", profileFactor, primaryDoctorId, carouselListBeans);
                    carouselViewPager.setAdapter(pagerAdapter);
                    carouselIndicator.setViewPager(carouselViewPager);
                } else {
                    currentPage1++;
                }
            }
        };
        autoPagerTimer = new Timer();
        autoPagerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view update is handed to
                // mainHandler instead of being done here.
                mainHandler.post(myRunnable);
            }
        }, 9000, 9000);
    }

    /**
     * Fetches the home screen and, on a successful HTTP response, rebuilds the list, carousel and
     * badge and caches display values in Pref. Callers check connectivity first; it is also called
     * from initView, the refresh listener and onResume.
     */
    public void getHomeData() {
        // During pull-to-refresh the swipe spinner already shows progress, so the dialog is
        // skipped to avoid two indicators.
        if (!swipeRefreshLayout.isRefreshing()) {
            progressUtils.showProgressDialog("Please wait...");
        }
        ApiClient.getClient().getHomeScreenList(sessionId, "20", 0, "DeviceToken", "DUID").enqueue(new Callback<HomeResponse>() {
            @Override
            public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (response.isSuccessful()) {
                    // Clearing the flag stops onResume from fetching again until it is set to true
                    // somewhere else.
                    Pref.setValueboolean(baseActivity, PrefKey.ISHomeRefresh, false);
                    gridMenuListBeans.addAll(response.body().getGridMenuList());
                    primaryDoctorId = response.body().getMyPrimaryDoctorID();
                    Pref.setValueInt(baseActivity, PrefKey.MyPrimaryDoctorID, primaryDoctorId);
                    currentUserId = response.body().getCurrentUserID();
                    Pref.setValue(baseActivity, PrefKey.DOCTORID, String.valueOf(primaryDoctorId));
                    Pref.setValue(baseActivity, PrefKey.CURRENTUSERID, String.valueOf(currentUserId));
                    // The table list is cleared before refilling, so repeated refreshes replace
                    // its rows rather than duplicating them.
                    tableMenuListBeans.clear();
                    tableMenuListBeans.addAll(response.body().getTableMenuList());
                    // A new two-column layout manager and adapter are attached on every response,
                    // so the list always reflects the latest body and profile factor.
                    listRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    adapterList = new HomeListAdapter(baseActivity, baseActivity, response.body().getScoreProfileFactor(),
                            baseActivity.mFirebaseAnalytics, primaryDoctorId, tableMenuListBeans);
                    listRecyclerView.setAdapter(adapterList);
                    eyeHealthScore = response.body().getEyeHealthScore();
                    scoreText = "" + response.body().getEyeHealthScore();
                    // Score, action text, colour and profile factor are cached so the offline card
                    // and later sessions can show them without a network call.
                    Pref.setValue(baseActivity, PrefKey.Score, scoreText);
                    scoreAction = response.body().getScoreAction();
                    Pref.setValue(baseActivity, PrefKey.ScoreAction, scoreAction);
                    scoreColorHexCode = response.body().getScoreColorHEXCode();
                    Pref.setValue(baseActivity, PrefKey.colorCode, scoreColorHexCode);
                    profileFactor = response.body().getScoreProfileFactor();
                    Pref.setValueInt(baseActivity, PrefKey.profileScore, profileFactor);

                    // Reads index 0 here and index 1 further down, so the body must contain at
                    // least two carousel entries; a shorter list makes get throw
                    // IndexOutOfBoundsException.
                    Pref.setValue(baseActivity, PrefKey.CTitle, response.body().getCarouselList().get(0).getCTitle());
                    Pref.setValue(baseActivity, PrefKey.CDescription, response.body().getCarouselList().get(0).getCDescription());
                    carouselListBeans.clear();
                    carouselListBeans.addAll(response.body().getCarouselList());
                    pagerAdapter = new HomePagerAdapter(baseActivity, baseActivity, scoreColorHexCode, "", profileFactor, primaryDoctorId, carouselListBeans);
                    carouselViewPager.setAdapter(pagerAdapter);
                    carouselIndicator.setViewPager(carouselViewPager);
                    // Restarts the auto pager so its Timer runs against the newly set adapter.
                    setupAutoPager();
                    profileScore = response.body().getScoreProfileFactor();
                    unreadMessageCount = response.body().getUnreadMessageCount();
                    // Makes the host rebuild its menu, which calls onPrepareOptionsMenu and
                    // redraws the badge with the new unreadMessageCount.
                    baseActivity.invalidateOptionsMenu();
                    Pref.setValue(baseActivity, PrefKey.ScoreText, response.body().getCarouselList().get(1).getCTitle() + "\n" + response.body().getCarouselList().get(1).getCDescription());
                    Pref.setValueInt(baseActivity, PrefKey.ScoreProfileFactor, response.body().getScoreProfileFactor());
                    Pref.setValue(baseActivity, PrefKey.INVITEMSG, response.body().getInviteMsg());
                    String mFirstName = Pref.getValue(baseActivity, PrefKey.FirstName, "");
                    String mLastName = Pref.getValue(baseActivity, PrefKey.LastName, "");
                    // Casting assumes the host activity is HomeActivity. With only a first name
                    // stored, the header shows just that name.
                    if (!TextUtils.isEmpty(mFirstName) && !TextUtils.isEmpty(mLastName)) {
                        ((HomeActivity) baseActivity).txtName.setText(mFirstName + " " + mLastName);
                    } else {
                        ((HomeActivity) baseActivity).txtName.setText(mFirstName);
                    }
                    // The URL is cached even when empty; initView skips loading an empty one.
                    Pref.setValue(baseActivity, PrefKey.ProfileImage, response.body().getProfilePictureURL());

                    // Memory and network caching are both bypassed, so a changed picture at the
                    // same URL appears at once.
                    if (!TextUtils.isEmpty(response.body().getProfilePictureURL()))
                        Picasso.with(baseActivity).load(response.body().getProfilePictureURL())
                                .placeholder(R.mipmap.ic_launcher)
                                .transform(new CircleTransform())
                                .error(R.mipmap.ic_launcher)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE).into(((HomeActivity) baseActivity).imgProfile);

                    Pref.getValueboolean(baseActivity, PrefKey.ShowCaseView, false);

                    // A reminder opens only when the server asks for it and its local flag is
                    // true. Each dialog clears its own flag when built, so it appears once until
                    // the flag is set again.
                    if (response.body().isRemindForEyeRisk() && Pref.getValueboolean(baseActivity, PrefKey.ISREMINDERPOPUPRISK, false)) {
                        remindForEyeRisk();
                    }

                    if (response.body().isRemindForEyeScore() && Pref.getValueboolean(baseActivity, PrefKey.ISREMINDERPOPUPGAME, false)) {
                        remindForEyeScore();
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {        // Inflate the layout for this fragment
        // rootview must be assigned before initView, which finds every view through it.
        rootview = inflater.inflate(R.layout.fragment_tab_home, container, false);
        initView();
        return rootview;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shares the invite message from the last home response, or a store link built from
            // the package name when none is cached.
            sendIntent.putExtra(Intent.EXTRA_TEXT, Pref.getValue(baseActivity, PrefKey.INVITEMSG, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + baseActivity.getPackageName()));
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            return true;
        } else if (item != null && item.getItemId() == R.id.action_notification) {
            // Notifications need the network, so offline taps only show the offline message.
            if (InternetUtils.isNetworkConnected(baseActivity)) {
                startActivity(new Intent(baseActivity, NotificationActivity.class));
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else {
                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }
        }
        // Share returns true directly; a notification tap falls through to super like any
        // unhandled item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops automatic paging while hidden, both the queued runnable and the Timer, so no slide
        // changes happen in the background.
        mainHandler.removeCallbacksAndMessages(null);
        autoPagerTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging restarts only if slides were loaded; with an empty list the runnable's wrap check
        // would compare against zero.
        if (!carouselListBeans.isEmpty()) {
            setupAutoPager();
        }
        // Refetches only when the ISHomeRefresh flag asks for it and the device is online;
        // getHomeData clears the flag after a successful load.
        if (Pref.getValueboolean(baseActivity, PrefKey.ISHomeRefresh, false)) {
            if (InternetUtils.isNetworkConnected(baseActivity)) {
                getHomeData();
            }
        }
    }

    /**
     * Shows the eye risk reminder. Cancel reports ("2","0") and opens nothing. OK reports
     * ("2","1"), and getData opens the risk intro once the server accepts.
     */
    public void remindForEyeRisk() {
        final Dialog dialog = new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reminder_score);
        // Cleared as soon as the dialog is built, before the user answers, so closing it by any
        // means still counts as shown.
        Pref.setValueboolean(baseActivity, PrefKey.ISREMINDERPOPUPRISK, false);
        TextView title = (TextView) dialog.findViewById(R.id.textViewTitle);
        title.setText("Eye Risk Reminder");
        TextView textViewDesc = (TextView) dialog.findViewById(R.id.textViewDesc);
        textViewDesc.setText("Would you like to check your eye health risk?");
        ImageView imgPopup = (ImageView) dialog.findViewById(R.id.imageView);
        imgPopup.setBackgroundResource(R.drawable.eye_risk);
        final TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getData("2", "0");
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getData("2", "1");
            }
        });
        dialog.show();
    }

    /**
     * Shows the eye score reminder, built the same way as the risk one. Cancel reports ("1","0").
     * OK reports ("1","1"), which leads to the score test intro.
     */
    public void remindForEyeScore() {
        final Dialog dialog = new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reminder_score);
        Pref.setValueboolean(baseActivity, PrefKey.ISREMINDERPOPUPGAME, false);
        TextView title = (TextView) dialog.findViewById(R.id.textViewTitle);
        title.setText("Eye Score Reminder");
        TextView textViewDesc = (TextView) dialog.findViewById(R.id.textViewDesc);
        textViewDesc.setText("Would you like to check your eye health score?");
        ImageView imgPopup = (ImageView) dialog.findViewById(R.id.imageView);
        imgPopup.setBackgroundResource(R.drawable.eye_health_score);
        final TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getData("1", "0");

            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getData("1", "1");

            }
        });
        dialog.show();
    }

    /**
     * Draws the unread count as a badge on the notification icon. The icon must be a LayerDrawable
     * with an ic_group_count layer, or the cast throws ClassCastException.
     */
    public void setCount(Context context, int count, Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_notification);
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
        Drawable dra = icon.findDrawableByLayerId(R.id.ic_group_count);
        CountDrawable badge;
        // Reuse drawable if possible
        if (dra != null && dra instanceof CountDrawable) {
            badge = (CountDrawable) dra;
        } else {
            badge = new CountDrawable(context);
        }
        // Only a nonzero count changes the layer; with zero the icon is left exactly as it was.
        if (count != 0) {
            badge.setCount(String.valueOf(count));
            // mutate gives this icon its own drawable state, so replacing the layer does not
            // change other users of the same icon resource.
            icon.mutate();
            icon.setDrawableByLayerId(R.id.ic_group_count, badge);
        }
    }
}
