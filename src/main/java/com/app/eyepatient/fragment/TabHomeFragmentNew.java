/*
 * Drives the app's home tab: it fetches one home-screen payload over Retrofit and spreads it
 * across the views, the shared preferences and the vision carousel helper. onCreateView inflates
 * the layout and calls initView, which wires every tile, starts the first getHomeData call and may
 * show the doctor-profile dialog. The getHomeData callback fills the carousel pager, restarts the
 * auto-pager timer, updates the in-app banner and news badge, and then invalidates the options
 * menu so onPrepareOptionsMenu redraws the notification and forum badges from the stored counts.
 * The reminder dialogs it can raise post the user's choice back through getData, and onResume
 * refetches whenever the ISHomeRefresh preference is set.
 */
package com.app.eyepatient.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.AppointmentReminder.AppointmentReminderActivity;
import com.app.eyepatient.activity.CatractListActivity;
import com.app.eyepatient.activity.EyeHealthRiskIntroActivity;
import com.app.eyepatient.activity.EyeHealthScoreTestIntroActivity;
import com.app.eyepatient.activity.FilterActivity;
import com.app.eyepatient.activity.Forums.ForumsActivity;
import com.app.eyepatient.activity.GetAndSearchArticleActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.activity.MedicineReminder.MedReminderActivity;
import com.app.eyepatient.activity.NewsListActivity;
import com.app.eyepatient.activity.NotificationActivity;
import com.app.eyepatient.activity.VideoListActivity;
import com.app.eyepatient.activity.inAppMessage.InAppMessageActivity;
import com.app.eyepatient.adapter.HomeGridAdapter;
import com.app.eyepatient.adapter.HomeListAdapter;
import com.app.eyepatient.adapter.HomePagerAdapter;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.HomeResponse;
import com.app.eyepatient.responseModel.ReminderStatusResponse;
import com.app.eyepatient.responseModel.VerifyEmailResponse;
import com.app.eyepatient.responseModel.VisionCarousalHelper;
import com.app.eyepatient.utils.CircleTransform;
import com.app.eyepatient.utils.CountDrawable;
import com.app.eyepatient.utils.EmailVerifyReminder;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.PrefPer;
import com.app.eyepatient.utils.ViewPagerCustomDuration;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the in-app banner views, and as the item listener for both
 * home adapters.
 */
public class TabHomeFragmentNew extends BaseFragment implements HomeGridAdapter.ItemClickListener, HomeListAdapter.ItemClickListener, View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Carousel page changes are posted through this handler, which lets setupAutoPager and
     * onDestroyView drop pending steps with removeCallbacksAndMessages(null).
     */
    final Handler handler = new Handler();
    /**
     * Filled by addAll on each successful home response, with no clear beforehand.
     */
    private final ArrayList<HomeResponse.GridMenuListBean> gridMenuListBeans = new ArrayList<>();
    private final ArrayList<HomeResponse.TableMenuListBean> tableMenuListBeans = new ArrayList<>();
    /**
     * Slides shown by the home pager: carousel index 0 and every index from 4 up. The auto-pager
     * reads its size to decide when to wrap.
     */
    private final ArrayList<HomeResponse.CarouselListBean> carouselListBeans = new ArrayList<>();
    /**
     * Carousel indexes 1 to 3, handed to VisionCarousalHelper after each home response.
     */
    private final ArrayList<HomeResponse.CarouselListBean> visionCarouselList = new ArrayList<>();
    String sessionId;
    ViewPagerCustomDuration viewPager;
    HomePagerAdapter pagerAdapter;
    String eyeHealthScore = "";
    int primaryDoctorId = 0, currentUserId = 0;
    String scoreAction = "", scoreColorHexCode = "", doctorSlideSubtitleColorHexCode = "";
    int scoreProfileFactor = 0;
    /**
     * Replaced by setupAutoPager on every home load, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    Timer autoPageTimer = new Timer();
    int startPage = 1;
    CircleIndicator indicator;
    int unreadMessageCount = 0, unreadForums = 0, unreadNews = 0;
    SwipeRefreshLayout swipeRefresh;
    private TextView textViewNewsCount;
    /**
     * Backed by the "manageDocProfilePopup" file, whose "popupOpen" flag makes the doctor-profile
     * dialog show only until the user answers it once.
     */
    private SharedPreferences prefs;
    private LinearLayout llInApp, llMain;
    private TextView textViewInApp;
    private ImageView imageViewCLoseAds;
    /**
     * currentPage1 is the next page the auto-pager will show. onPageSelected, the arrow buttons
     * and the auto-pager itself all write it, so manual swipes move the timer's position too.
     */
    private int InAppPushLogID, currentPage1 = 0;
    private String mParam1;
    private String mParam2;
    private View rootview;
    private String EyeRiskScore = "";
    private VisionCarousalHelper visionCarousalHelper;
    private String deviceToken = "";
    /**
     * Local offset from UTC in minutes, computed before each home request and sent with it. It
     * falls back to 0 if the computation throws.
     */
    private int UTCoffset = 0;

    /**
     * Gives a Date whose local wall-clock reading equals the current UTC time. The UTC string is
     * re-parsed in the default zone, so at UTC+05:30 and 12:00 UTC the Date reads 12:00 local, not
     * 17:30 local. It returns null if the parse fails.
     */
    public static Date GetUTCdatetimeAsDate() {
        return StringDateToDate(GetUTCdatetimeAsString());
    }

    /**
     * A new SimpleDateFormat is built per call because the class is not thread-safe. Its zone is
     * set to UTC so the text shows UTC time, not device time.
     */
    public static String GetUTCdatetimeAsString() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    /**
     * Parses in the device's default zone, since no zone is set on the format. On a ParseException
     * it logs the trace and returns null, and callers must handle that null.
     */
    public static Date StringDateToDate(String StrDate) {
        Date dateToReturn = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            dateToReturn = dateFormat.parse(StrDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateToReturn;
    }

    /**
     * Logs a "View" analytics event with the session id and the user's full name. Pref defaults of
     * "0" mean a missing name logs as "0 0". Any exception is swallowed so a failed log never
     * stops the click that called it.
     */
    private void analyticsValue(String name, String itemName) {
        try {
            MyApplication.logAnalytics(name, itemName, "View", Pref.getValue(baseActivity, PrefKey.SessionID, "0"), Pref.getValue(baseActivity, PrefKey.FirstName, "0") + " " + Pref.getValue(baseActivity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and context-based, so the verify dialog can call it without a fragment instance. On
     * an HTTP success it toasts the server's errorMessage text. A failure is only logged, so the
     * user sees nothing.
     */
    public static void callVerifyAPI(final Context context) {
        Call<VerifyEmailResponse> call = ApiClient.getClient().requestEmailVerification(Pref.getValue(context, PrefKey.SessionID, "0"));
        call.enqueue(new Callback<VerifyEmailResponse>() {
            @Override
            public void onResponse(final Call<VerifyEmailResponse> call, final Response<VerifyEmailResponse> response) {
                // An unsuccessful HTTP status is ignored without feedback. On success, body() is
                // assumed non-null.
                if (response.isSuccessful()) {
                    Toast.makeText(context, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VerifyEmailResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Sends the user's answer to a score or risk reminder. reminderType "1" is the eye health
     * score and "2" is the eye risk. status "1" means the user accepted and "0" means cancel. Only
     * an accepted answer with server errorCode 0 opens the matching intro screen; a cancel just
     * records the choice.
     */
    private void getData(final String reminderType, final String status) {
        // The blocking dialog is dismissed in both onResponse and onFailure, so every path closes
        // it.
        progressUtils.showProgressDialog("Please wait...");
        Call<ReminderStatusResponse> call = ApiClient.getClient().updateReminderStatus4ScoreAndRisk(Pref.getValue(baseActivity, PrefKey.SessionID, "0"),
                reminderType, status);
        call.enqueue(new Callback<ReminderStatusResponse>() {
            @Override
            public void onResponse(Call<ReminderStatusResponse> call, final Response<ReminderStatusResponse> response) {
                // The dialog is dismissed first. An error response with no body is then ignored.
                progressUtils.dismissProgressDialog();
                if (response.body() == null) {
                    return;
                }
                Log.e("response:", "--" + response.body().toString());
                if (response.body().getErrorCode() == 0) {
                    // The intro screens receive different "from" extras: "1" for the score test
                    // and "0" for the risk intro.
                    if (reminderType.equals("1") && status.equals("1")) {
                        Intent i = new Intent(baseActivity, EyeHealthScoreTestIntroActivity.class);
                        i.putExtra("from", "1");
                        startActivity(i);
                        baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else if (reminderType.equals("2") && status.equals("1")) {
                        Intent i = new Intent(baseActivity, EyeHealthRiskIntroActivity.class);
                        i.putExtra("from", "0");
                        startActivity(i);
                        baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                } else {
                    Toast.makeText(baseActivity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReminderStatusResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Static, so it can be shown from any Context. It is not cancelable by tapping outside, which
     * means the user must pick Verify or Skip.
     */
    public static void getEmailVerifyPopup(final String errorMessage, final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_email_verify_home);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.textViewDesc)).setText(errorMessage);
        TextView tvSkip = (TextView) dialog.findViewById(R.id.tvSkip);
        ((TextView) dialog.findViewById(R.id.tvVerify)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verify closes the dialog first and then sends the request. It does not set
                // EmailVerifyPopupFirsttime, so the next home load with a message shows this
                // dialog again.
                dialog.dismiss();
                callVerifyAPI(context);
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Setting this flag sends later home loads to EmailVerifyReminder instead of this
                // dialog. The skip time is stored in the separate "emailVerify" file under
                // "date_firstlaunch_email" for that path to use.
                Pref.setValueboolean(context, PrefKey.EmailVerifyPopupFirsttime, true);
                long lastTime = System.currentTimeMillis();
                SharedPreferences prefs = context.getSharedPreferences("emailVerify", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putLong("date_firstlaunch_email", lastTime);
                ed.apply();
            }
        });
        dialog.show();
    }

    /**
     * Same pattern as analyticsValue, but the event is always the in-app notification one and the
     * action is passed in, such as "open" or "close".
     */
    private void inAppAnalytics(String name, String itemName) {
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_In_App_Notification, itemName, name, Pref.getValue(baseActivity, PrefKey.SessionID, "0"), Pref.getValue(baseActivity, PrefKey.FirstName, "0") + " " + Pref.getValue(baseActivity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: prefs, visionCarousalHelper, sessionId, swipeRefresh, llInApp,
     * textViewInApp and textViewNewsCount must all be assigned before getHomeData runs, because
     * its request and callback use them. prefs must also be set before manageDocProfile, whose
     * buttons write to it.
     */
    private void initView() {
        visionCarousalHelper = VisionCarousalHelper.getInstance(baseActivity);
        prefs = baseActivity.getSharedPreferences("manageDocProfilePopup", Context.MODE_PRIVATE);
        viewPager = rootview.findViewById(R.id.viewPager);
        // Slows the pager's scroll animation by the given factor, in ViewPagerCustomDuration, for
        // both swipes and timed moves.
        viewPager.setScrollDurationFactor(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Keeps the auto-pager in step with swipes: after the user lands on page 2, the
                // next timer tick shows page 2.
                currentPage1 = arg0;
            }
        });
        indicator = (CircleIndicator) rootview.findViewById(R.id.indicator);
        // Read once here. A session change after creation is not seen until the view is rebuilt.
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");
        llMain = (LinearLayout) rootview.findViewById(R.id.llMain);
        imageViewCLoseAds = (ImageView) rootview.findViewById(R.id.imageViewCLoseAds);
        imageViewCLoseAds.setOnClickListener(this);
        llInApp = (LinearLayout) rootview.findViewById(R.id.llInApp);
        llInApp.setOnClickListener(this);
        textViewInApp = (TextView) rootview.findViewById(R.id.textViewInApp);
        textViewNewsCount = (TextView) rootview.findViewById(R.id.textViewNewsCount);
        swipeRefresh = (SwipeRefreshLayout) rootview.findViewById(R.id.swipeContainer);
        // Refresh is only attempted when online. When offline the spinner is stopped here.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped by getHomeData's callback, so online refreshes
                // leave it running until the response or failure arrives.
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    llMain.setVisibility(View.VISIBLE);
                    if (InternetUtils.isNetworkConnected(baseActivity)) {
                        getHomeData();
                    }
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        // The first load runs at view creation whatever the network state. Offline, it ends in
        // onFailure, which dismisses the progress dialog.
        llMain.setVisibility(View.VISIBLE);
        getHomeData();
        swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        LinearLayout llGlassesHome = (LinearLayout) rootview.findViewById(R.id.llGlassesHome);
        // Every article tile below follows one pattern: when offline, show a toast and stay; when
        // online, log a home-menu analytics event and open a list screen with moduleID,
        // articleTypeId and title extras. They differ only in the target activity and extra
        // values; for example, Cataract uses CatractListActivity and Treatments uses
        // FilterActivity.
        llGlassesHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    analyticsValue(FirebaseAnalyticsConst.FA_HOME_MENU, "Glasses");
                    Intent i = new Intent(baseActivity, GetAndSearchArticleActivity.class);
                    i.putExtra("moduleID", "290");
                    i.putExtra("articleTypeId", "15");
                    i.putExtra("title", "Glasses");
                    startActivity(i);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout llSunglassHome = (LinearLayout) rootview.findViewById(R.id.llSunglassHome);
        llSunglassHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    analyticsValue(FirebaseAnalyticsConst.FA_HOME_MENU, "Sunglass");
                    Intent i = new Intent(baseActivity, GetAndSearchArticleActivity.class);
                    i.putExtra("moduleID", "295");
                    i.putExtra("articleTypeId", "49");
                    i.putExtra("title", "Sunglasses");
                    startActivity(i);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout llContactLensesHome = (LinearLayout) rootview.findViewById(R.id.llContactLensesHome);
        llContactLensesHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    analyticsValue(FirebaseAnalyticsConst.FA_HOME_MENU, "Contact Lenses");
                    Intent i = new Intent(baseActivity, GetAndSearchArticleActivity.class);
                    i.putExtra("moduleID", "300");
                    i.putExtra("articleTypeId", "16");
                    i.putExtra("title", "Contact Lenses");
                    startActivity(i);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout llCataractHome = (LinearLayout) rootview.findViewById(R.id.llCataractHome);
        llCataractHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    analyticsValue(FirebaseAnalyticsConst.FA_HOME_MENU, "Cataract");
                    Intent i = new Intent(baseActivity, CatractListActivity.class);
                    i.putExtra("moduleID", "390");
                    i.putExtra("articleTypeId", "46");
                    i.putExtra("title", "Cataract");
                    startActivity(i);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout llDryEyesHome = (LinearLayout) rootview.findViewById(R.id.llDryEyesHome);
        llDryEyesHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    analyticsValue(FirebaseAnalyticsConst.FA_HOME_MENU, "Dry Eyes");
                    Intent i = new Intent(baseActivity, GetAndSearchArticleActivity.class);
                    i.putExtra("moduleID", "80");
                    i.putExtra("articleTypeId", "13");
                    i.putExtra("title", "Dry Eye & Allergy");
                    startActivity(i);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout llGlaucomaHome = (LinearLayout) rootview.findViewById(R.id.llGlaucomaHome);
        llGlaucomaHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    analyticsValue(FirebaseAnalyticsConst.FA_HOME_MENU, "Glaucoma");
                    Intent i = new Intent(baseActivity, GetAndSearchArticleActivity.class);
                    i.putExtra("moduleID", "395");
                    i.putExtra("articleTypeId", "50");
                    i.putExtra("title", "Glaucoma");
                    startActivity(i);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout llMacularDegenHome = (LinearLayout) rootview.findViewById(R.id.llMacularDegenHome);
        llMacularDegenHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    analyticsValue(FirebaseAnalyticsConst.FA_HOME_MENU, "Macular Degen");
                    Intent i = new Intent(baseActivity, GetAndSearchArticleActivity.class);
                    i.putExtra("moduleID", "400");
                    i.putExtra("articleTypeId", "47");
                    i.putExtra("title", "Macular Degeneration");
                    startActivity(i);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout llDiabeticEyeHome = (LinearLayout) rootview.findViewById(R.id.llDiabeticEyeHome);
        llDiabeticEyeHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    analyticsValue(FirebaseAnalyticsConst.FA_HOME_MENU, "Diabetic Eye");
                    Intent i = new Intent(baseActivity, GetAndSearchArticleActivity.class);
                    i.putExtra("moduleID", "410");
                    i.putExtra("articleTypeId", "48");
                    i.putExtra("title", "Diabetic Retinopathy");
                    startActivity(i);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout llEyeCondition = (LinearLayout) rootview.findViewById(R.id.llEyeCondition);
        llEyeCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    analyticsValue(FirebaseAnalyticsConst.FA_HOME_MENU, "Eye Condition");
                    Intent i = new Intent(baseActivity, GetAndSearchArticleActivity.class);
                    i.putExtra("moduleID", "80");
                    i.putExtra("articleTypeId", "1");
                    i.putExtra("title", "Eye Conditions");
                    startActivity(i);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout llTreatmentsAndSurgeries = (LinearLayout) rootview.findViewById(R.id.llTreatmentsAndSurgeries);
        llTreatmentsAndSurgeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    analyticsValue(FirebaseAnalyticsConst.FA_HOME_MENU, "Treatments And Surgeries");
                    Intent i = new Intent(baseActivity, FilterActivity.class);
                    i.putExtra("moduleID", "80");
                    i.putExtra("articleTypeId", "4");
                    i.putExtra("title", "Treatments & Surgeries");
                    startActivity(i);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout llMedia = (LinearLayout) rootview.findViewById(R.id.llMedia);
        // Media sends only moduleID, and News below sends no extras at all. Both still require a
        // connection.
        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    analyticsValue(FirebaseAnalyticsConst.FA_VIDEO, "Video");
                    Intent intent = new Intent(baseActivity, VideoListActivity.class);
                    intent.putExtra("moduleID", "80");
                    startActivity(intent);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout llNews = (LinearLayout) rootview.findViewById(R.id.llNews);
        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    analyticsValue(FirebaseAnalyticsConst.FA_HOME_MENU, "News");
                    Intent intent = new Intent(baseActivity, NewsListActivity.class);
                    startActivity(intent);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout llMyMedicineRx = (LinearLayout) rootview.findViewById(R.id.llMyMedicineRx);
        // The two reminder tiles open without a network check, and they pass "from" as an int 0
        // rather than a String. The receiver must read it with getIntExtra.
        llMyMedicineRx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(baseActivity, MedReminderActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        LinearLayout llMyAppointmentRx = (LinearLayout) rootview.findViewById(R.id.llMyAppointmentRx);
        llMyAppointmentRx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(baseActivity, AppointmentReminderActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        final ImageButton previous = (ImageButton) rootview.findViewById(R.id.left_nav);
        final ImageButton next = (ImageButton) rootview.findViewById(R.id.right_nav);
        // The profile dialog is offered only to logged-in users who have not yet answered it.
        boolean isPopOpen = prefs.getBoolean("popupOpen", false);
        if (!isPopOpen && Pref.getValueboolean(baseActivity, PrefKey.ISLOGIN, false)) {
            manageDocProfile();
        }
        // At page 0 the back arrow stays put but still resets currentPage1 to 0.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = viewPager.getCurrentItem();
                if (current > 0) {
                    viewPager.setCurrentItem(--current);
                    currentPage1 = current;
                } else if (current == 0) {
                    viewPager.setCurrentItem(current);
                    currentPage1 = current;
                }
            }
        });
        // There is no upper bound check. The ViewPager clamps the request to its last page, while
        // currentPage1 keeps the raised value that the auto-pager reads on its next tick.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = viewPager.getCurrentItem();
                current++;
                viewPager.setCurrentItem(current);
                currentPage1 = current;
            }
        });
    }

    /**
     * Stores both strings in the arguments Bundle so they survive re-creation. onCreate reads them
     * back into mParam1 and mParam2.
     */
    public static TabHomeFragmentNew newInstance(String param1, String param2) {
        TabHomeFragmentNew fragment = new TabHomeFragmentNew();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Can be called again on each home load. The earlier handler posts and timer are cleared first
     * so only one pager loop runs.
     */
    private void setupAutoPager() {
        handler.removeCallbacksAndMessages(null);
        autoPageTimer.cancel();
        // Each tick shows currentPage1, then advances it. With 3 slides the item shown goes 0, 1,
        // 2. When currentPage1 reaches 3, which equals the size, the tick resets it to 0 and
        // rebuilds the adapter so the carousel restarts from the first slide.
        final Runnable Update = new Runnable() {
            public void run() {
                viewPager.setCurrentItem(currentPage1, true);
                if (currentPage1 == carouselListBeans.size()) {
                    currentPage1 = 0;
                    // A fresh adapter is built from the current list and color fields, and the
                    // indicator is re-bound, because it tracks the adapter set on the pager.
                    pagerAdapter = new HomePagerAdapter(baseActivity, baseActivity, scoreColorHexCode, doctorSlideSubtitleColorHexCode, scoreProfileFactor, primaryDoctorId, carouselListBeans);
                    viewPager.setAdapter(pagerAdapter);
                    indicator.setViewPager(viewPager);
                } else {
                    currentPage1++;
                }
            }
        };
        // The Timer thread only posts Update to the handler, so the ViewPager is touched from the
        // handler's thread and not from the timer thread. The first tick comes after 9000 ms and
        // then one every 9000 ms.
        autoPageTimer = new Timer();
        autoPageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 9000, 9000);
    }

    /**
     * Shown to guest users who open features that need an account. Skip only closes the dialog.
     */
    private void showLoginMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        builder.setTitle("Login Required");
        builder.setMessage("Please login to explore this feature.");
        builder
                .setPositiveButton(
                        "Login",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Login wipes the stored flags and preferences, starts the login
                                // screen and finishes the host activity. The user cannot return to
                                // this screen with Back.
                                Pref.setValueboolean(baseActivity, PrefKey.ISLOGIN, false);
                                Pref.setValueboolean(baseActivity, PrefKey.isGuestUser, false);
                                Pref.setClear(baseActivity);
                                Intent intent = new Intent(baseActivity, LoginActivity.class);
                                startActivity(intent);
                                baseActivity.finish();
                            }
                        });
        builder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends one home-screen request and applies its results when it returns. It is called at view
     * creation, on pull-to-refresh and from onResume when ISHomeRefresh is set.
     */
    public void getHomeData() {
        // During pull-to-refresh the swipe spinner already shows progress, so the blocking dialog
        // is skipped.
        if (!swipeRefresh.isRefreshing()) {
            progressUtils.showProgressDialog("Please wait...");
        }
        // The Pref default "0" covers a missing key, and the literal "deviceToken" covers a stored
        // empty string. Either way, a non-empty value is sent.
        deviceToken = Pref.getValue(baseActivity, PrefKey.deviceToken, "0");
        if (TextUtils.isEmpty(deviceToken))
            deviceToken = "deviceToken";
        Log.e("deviceToken", ":->" + deviceToken);
        Log.e("UTC", ":->" + GetUTCdatetimeAsDate());

        try {
            // Formatting now and parsing it back yields the current time truncated to whole
            // seconds, which matches the seconds precision of GetUTCdatetimeAsDate.
            DateFormat outputFormat = new SimpleDateFormat("E MMM dd HH:mm:ss z yyyy");
            String currentDateandTime = outputFormat.format(new Date());
            Log.e("currentDateandTime", ":" + currentDateandTime);
            try {
                Date date2 = outputFormat.parse(currentDateandTime);
                // Local time minus the UTC wall-clock reading gives the offset. At UTC+05:30,
                // 17:30 local minus 12:00 read as local is 330 minutes. If GetUTCdatetimeAsDate
                // returns null, the NullPointerException escapes the inner catch and the outer one
                // sets 0.
                UTCoffset = (int) printDifference(GetUTCdatetimeAsDate(), date2);
                Log.e("UTCoffset", ":->" + UTCoffset);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            UTCoffset = 0;
            e.printStackTrace();
        }
        // Besides the session, the request carries a fixed "20" argument, the computed offset, the
        // push token and the persistent DUID, which falls back to "123" when unset.
        ApiClient.getClient().GetHomeScreenListV2(sessionId, "20", UTCoffset, deviceToken, PrefPer.getValue(baseActivity, PrefKey.DUID, "123")).enqueue(new Callback<HomeResponse>() {
            @Override
            public void onResponse(final Call<HomeResponse> call, final Response<HomeResponse> response) {
                // The dialog and the spinner are both cleared before the success check, so an HTTP
                // error response still ends the loading state.
                progressUtils.dismissProgressDialog();
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // Everything below runs only on an HTTP success and assumes body() is non-null.
                if (response.isSuccessful()) {
                    // Clearing the flag stops onResume from refetching until some other screen
                    // sets it again.
                    Pref.setValueboolean(baseActivity, PrefKey.ISHomeRefresh, false);
                    Pref.setValue(baseActivity, PrefKey.CataractTopBannerImageURL, response.body().getCataractTopBannerImageURL());
                    // The country name and DUID are written only when empty. The first stored
                    // value wins, and later responses do not replace it.
                    if (TextUtils.isEmpty(Pref.getValue(baseActivity, PrefKey.UserCountryName, ""))) {
                        Pref.setValue(baseActivity, PrefKey.UserCountryName, response.body().getUserCountryName());
                    }
                    // Guests never get email prompts. A registered user sees the full dialog until
                    // they press Skip, and after that only the EmailVerifyReminder path runs.
                    if (!TextUtils.isEmpty(response.body().getMsgToGetEmailVerified()) && response.body().isGuestUser() == false) {
                        if (!Pref.getValueboolean(baseActivity, PrefKey.EmailVerifyPopupFirsttime, false)) {
                            getEmailVerifyPopup(response.body().getMsgToGetEmailVerified(), baseActivity);
                        } else {
                            EmailVerifyReminder.emailVerify(response.body().getMsgToGetEmailVerified(), baseActivity);
                        }
                    }
                    // Guarded separately so a failure storing the guest flag does not stop the
                    // rest of the update.
                    try {
                        Pref.setValueboolean(baseActivity, PrefKey.isGuestUser, response.body().isGuestUser());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    gridMenuListBeans.addAll(response.body().getGridMenuList());
                    primaryDoctorId = response.body().getMyPrimaryDoctorID();
                    EyeRiskScore = response.body().getEyeRiskScore();
                    Pref.setValueInt(baseActivity, PrefKey.MyPrimaryDoctorID, primaryDoctorId);
                    Pref.setValue(baseActivity, PrefKey.MyPrimaryDoctorName, response.body().getMyDoctorName());
                    currentUserId = response.body().getCurrentUserID();
                    Pref.setValue(baseActivity, PrefKey.DOCTORID, String.valueOf(primaryDoctorId));
                    Pref.setValue(baseActivity, PrefKey.CURRENTUSERID, String.valueOf(currentUserId));
                    if (TextUtils.isEmpty(PrefPer.getValue(baseActivity, PrefKey.DUID, ""))) {
                        PrefPer.setValue(baseActivity, PrefKey.DUID, response.body().getDUID());
                    }
                    // A positive log id shows the banner with the push title and keeps the id for
                    // the banner tap handler. Zero or less hides the banner.
                    if (response.body().getInAppPushLogID() > 0) {
                        llInApp.setVisibility(View.VISIBLE);
                        textViewInApp.setText(response.body().getPushTitle());
                        InAppPushLogID = response.body().getInAppPushLogID();
                    } else {
                        llInApp.setVisibility(View.GONE);
                    }
                    // Table menu entries are replaced on each load instead of added to.
                    tableMenuListBeans.clear();
                    tableMenuListBeans.addAll(response.body().getTableMenuList());
                    EyeRiskScore = response.body().getEyeRiskScore();
                    Pref.setValue(baseActivity, PrefKey.RiskScore, EyeRiskScore);
                    eyeHealthScore = "" + response.body().getEyeHealthScore();
                    Pref.setValue(baseActivity, PrefKey.Score, eyeHealthScore);
                    scoreAction = response.body().getScoreAction();
                    Pref.setValue(baseActivity, PrefKey.ScoreAction, scoreAction);
                    scoreColorHexCode = response.body().getScoreColorHEXCode();
                    doctorSlideSubtitleColorHexCode = response.body().getDoctorSlideSubtitleColorHEXCode();
                    Pref.setValue(baseActivity, PrefKey.colorCode, scoreColorHexCode);
                    scoreProfileFactor = response.body().getScoreProfileFactor();
                    Pref.setValueInt(baseActivity, PrefKey.profileScore, scoreProfileFactor);
                    Pref.setValueInt(baseActivity, PrefKey.GeneralUserProfileIndex, response.body().getGeneralUserProfileIndex());
                    // Reads carousel indexes 0 and, further down, 1, so the response must hold at
                    // least two carousel items.
                    Pref.setValue(baseActivity, PrefKey.CTitle, response.body().getCarouselList().get(0).getCTitle());
                    Pref.setValue(baseActivity, PrefKey.CDescription, response.body().getCarouselList().get(0).getCDescription());
                    carouselListBeans.clear();
                    visionCarouselList.clear();
                    // Items 1-3 feed the vision carousel, the rest the home pager
                    for (int i = 0; i < response.body().getCarouselList().size(); i++) {
                        // With six items, the home pager gets indexes 0, 4 and 5, and the vision
                        // carousel gets 1, 2 and 3.
                        if (i == 1 || i == 2 || i == 3) {
                            visionCarouselList.add(response.body().getCarouselList().get(i));
                        } else {
                            carouselListBeans.add(response.body().getCarouselList().get(i));
                        }
                    }
                    // The adapter receives the score colors, profile factor and doctor id set just
                    // above, so those fields must be assigned before this line.
                    pagerAdapter = new HomePagerAdapter(baseActivity, baseActivity, scoreColorHexCode, doctorSlideSubtitleColorHexCode, scoreProfileFactor, primaryDoctorId, carouselListBeans);
                    viewPager.setAdapter(pagerAdapter);
                    indicator.setViewPager(viewPager);
                    // Restarting the pager loop here cancels any loop left from an earlier load.
                    setupAutoPager();
                    // Hands the three vision slides to the shared helper, where other screens can
                    // read them.
                    visionCarousalHelper.setVisionCarousalPOJO(visionCarouselList);
                    response.body().getScoreProfileFactor();
                    unreadMessageCount = response.body().getUnreadMessageCount();
                    unreadForums = response.body().getUnreadForums();
                    unreadNews = response.body().getUnreadNews();
                    // The news badge is shown only for a positive count. Zero or a negative value
                    // hides it.
                    if (unreadNews > 0) {
                        textViewNewsCount.setText(String.valueOf(unreadNews));
                        textViewNewsCount.setVisibility(View.VISIBLE);
                    } else {
                        textViewNewsCount.setVisibility(View.GONE);
                    }
                    // Makes onPrepareOptionsMenu run again, which draws the unread message and
                    // forum counts stored just above.
                    baseActivity.invalidateOptionsMenu();
                    // Both branches store carousel item 1's title and description joined by a
                    // newline.
                    if (response.body().getScoreProfileFactor() != -1) {
                        Pref.setValue(baseActivity, PrefKey.ScoreText, response.body().getCarouselList().get(1).getCTitle() + "\n" + response.body().getCarouselList().get(1).getCDescription());
                    } else {
                        Pref.setValue(baseActivity, PrefKey.ScoreText, response.body().getCarouselList().get(1).getCTitle() + "\n" + response.body().getCarouselList().get(1).getCDescription());
                    }
                    Pref.setValueInt(baseActivity, PrefKey.ScoreProfileFactor, response.body().getScoreProfileFactor());
                    Pref.setValue(baseActivity, PrefKey.INVITEMSG, response.body().getInviteMsg());
                    String firstName = Pref.getValue(baseActivity, PrefKey.FirstName, "");
                    String lastName = Pref.getValue(baseActivity, PrefKey.LastName, "");
                    // If either name part is empty, only the first name is shown, so no stray
                    // space appears. The host must be a HomeActivity for these casts to succeed.
                    if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
                        ((HomeActivity) baseActivity).txtName.setText(firstName);
                    } else {
                        ((HomeActivity) baseActivity).txtName.setText(firstName + " " + lastName);
                    }
                    Pref.setValue(baseActivity, PrefKey.ProfileImage, response.body().getProfilePictureURL());
                    if (!TextUtils.isEmpty(response.body().getProfilePictureURL())) {
                        // Memory and network caching are both turned off so a changed picture at
                        // the same address is fetched again. The launcher icon is shown while
                        // loading and on error.
                        Picasso.with(baseActivity).load(response.body().getProfilePictureURL()).placeholder(R.mipmap.ic_launcher).transform(new CircleTransform()).error(R.mipmap.ic_launcher).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(((HomeActivity) baseActivity).imgProfile);
                    }
                    Pref.getValueboolean(baseActivity, PrefKey.ShowCaseView, false);
                    // A reminder opens only when the server asks for it and the local flag is
                    // true. Each dialog clears its own flag when shown, so it will not reopen
                    // until something sets the flag again.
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
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Offers the doctor profile. Both answers set "popupOpen" to true, so the dialog is not
     * offered again.
     */
    public void manageDocProfile() {
        final Dialog dialog = new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_doctor_profile_ehb);
        TextView textViewNo = (TextView) dialog.findViewById(R.id.textViewNo);
        TextView textViewYes = (TextView) dialog.findViewById(R.id.textViewYes);
        textViewNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("popupOpen", true);
                editor.apply();
            }
        });
        textViewYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("popupOpen", true);
                editor.apply();
                // Yes opens the page with ACTION_VIEW, so whichever app handles it, usually a
                // browser, shows it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://download-link.example/app"));
                startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        dialog.show();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Resource ids are used as switch labels here, hence the lint suppression above.
        switch (v.getId()) {
            // Closing hides the banner only for this view. The next home load shows it again if
            // the server still sends a log id.
            case R.id.imageViewCLoseAds:
                inAppAnalytics("close", textViewInApp.getText().toString());
                llInApp.setVisibility(View.GONE);
                break;
            // The banner stays visible after being opened. The message screen gets the log id
            // saved by the last home response.
            case R.id.llInApp:
                inAppAnalytics("open", textViewInApp.getText().toString());
                Intent i = new Intent(baseActivity, InAppMessageActivity.class);
                i.putExtra("InAppPushLogID", InAppPushLogID);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the menu callbacks onPrepareOptionsMenu and onOptionsItemSelected are
        // not delivered to this fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle("Eye Patient");
        // rootview must be assigned before initView, which finds every view through it.
        rootview = inflater.inflate(R.layout.fragment_tab_home_new, container, false);
        initView();
        return rootview;
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer and clearing the handler keeps pending pager steps from touching the
        // ViewPager after its view is gone.
        autoPageTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share sends the invite text saved from the home response. It falls back to a store link
        // built from the package name, and it consumes the event by returning true.
        if (item != null && item.getItemId() == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, Pref.getValue(baseActivity, PrefKey.INVITEMSG, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + baseActivity.getPackageName()));
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            return true;
        } else if (item != null && item.getItemId() == R.id.action_notification) {
            if (!InternetUtils.isNetworkConnected(baseActivity)) {
                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(baseActivity, NotificationActivity.class);
                startActivity(i);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        } else if (item != null && item.getItemId() == R.id.action_forum) {
            // Guests get the login prompt instead of the forum. Registered users still need a
            // connection.
            if (Pref.getValueboolean(baseActivity, PrefKey.isGuestUser, false)) {
                showLoginMessage();
            } else {
                if (!InternetUtils.isNetworkConnected(baseActivity)) {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(baseActivity, ForumsActivity.class);
                    i.putExtra("moduleID", "150");
                    i.putExtra("from", "0");
                    startActivity(i);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        }
        // The notification and forum branches fall through to here, as does any other item, so the
        // superclass result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Every one of these ids must exist in the host's menu, because findItem returns null for
        // a missing id and the setVisible calls below would then throw.
        MenuItem password = menu.findItem(R.id.action_password);
        MenuItem search = menu.findItem(R.id.action_search);
        MenuItem add = menu.findItem(R.id.action_add);
        MenuItem sort = menu.findItem(R.id.action_sort);
        MenuItem filter = menu.findItem(R.id.action_filter);
        MenuItem searchDoctor = menu.findItem(R.id.action_search_doctor);
        MenuItem inviteDoctor = menu.findItem(R.id.action_invite_doctor);
        MenuItem addMedicineRx = menu.findItem(R.id.action_add_medicine_rx);
        password.setVisible(false);
        search.setVisible(false);
        add.setVisible(false);
        sort.setVisible(false);
        filter.setVisible(false);
        searchDoctor.setVisible(false);
        inviteDoctor.setVisible(false);
        addMedicineRx.setVisible(false);
        // The counts come from the last home response, and they stay at 0 until one arrives.
        setCount(baseActivity, unreadMessageCount, menu);
        setCountForum(baseActivity, unreadForums, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when another screen has set ISHomeRefresh and the device is online.
        // Otherwise it keeps the data from the last load.
        if (Pref.getValueboolean(baseActivity, PrefKey.ISHomeRefresh, false) && InternetUtils.isNetworkConnected(baseActivity)) {
            getHomeData();
        }
        // Registering the listener with the activity ties it to the activity's lifecycle. The
        // fresh token is saved for the next getHomeData call, not the one that may have just
        // started.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(baseActivity, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                deviceToken = instanceIdResult.getToken();
                Pref.setValue(baseActivity, PrefKey.deviceToken, deviceToken);
                Log.e("newToken", deviceToken);
            }
        });
        baseActivity.invalidateOptionsMenu();
    }

    /**
     * Returns endDate minus startDate in whole minutes. toMinutes truncates toward zero, so 329
     * minutes 59 seconds gives 329, and a negative difference gives a negative result.
     */
    public long printDifference(Date startDate, Date endDate) {
        long different = 0;
        different = endDate.getTime() - startDate.getTime();
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);
        System.out.println("different min: " + TimeUnit.MILLISECONDS.toMinutes(different));
        return TimeUnit.MILLISECONDS.toMinutes(different);
    }

    public void remindForEyeRisk() {
        final Dialog dialog = new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reminder_score);
        // The flag is cleared as soon as the dialog is built, so it counts as shown whichever
        // button is pressed.
        Pref.setValueboolean(baseActivity, PrefKey.ISREMINDERPOPUPRISK, false);
        ((TextView) dialog.findViewById(R.id.textViewTitle)).setText("Eye Risk Reminder");
        ((TextView) dialog.findViewById(R.id.textViewDesc)).setText("Would you like to check your eye health risk?");
        ((ImageView) dialog.findViewById(R.id.imageView)).setBackgroundResource(R.drawable.eye_risk);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        // Cancel still reports to the server, with status "0", so the risk reminder is recorded as
        // declined.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getData("2", "0");
            }
        });
        // OK reports status "1". On errorCode 0, getData then opens the risk intro screen.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getData("2", "1");
            }
        });
        dialog.show();
    }

    public void remindForEyeScore() {
        final Dialog dialog = new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reminder_score);
        // Works the same way as remindForEyeRisk, but with reminder type "1" and the game flag, so
        // OK leads to the score test intro.
        Pref.setValueboolean(baseActivity, PrefKey.ISREMINDERPOPUPGAME, false);
        ((TextView) dialog.findViewById(R.id.textViewTitle)).setText("Eye Score Reminder");
        ((TextView) dialog.findViewById(R.id.textViewDesc)).setText("Would you like to check your eye health score?");
        ((ImageView) dialog.findViewById(R.id.imageView)).setBackgroundResource(R.drawable.eye_health_score);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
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
     * The notification icon must be a LayerDrawable with an ic_group_count layer, or the cast or
     * lookup here fails.
     */
    public void setCount(Context context, int count, Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_notification);
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
        Drawable drawable = icon.findDrawableByLayerId(R.id.ic_group_count);
        CountDrawable badge;
        // Reuse drawable if possible
        if (drawable != null && drawable instanceof CountDrawable) {
            badge = (CountDrawable) drawable;
        } else {
            badge = new CountDrawable(context);
        }
        // A zero count changes nothing, so the layer stays as it was.
        if (count != 0) {
            badge.setCount(String.valueOf(count));
            // mutate() gives this icon its own drawable state, so swapping the layer does not
            // change other users of the same resource.
            icon.mutate();
            icon.setDrawableByLayerId(R.id.ic_group_count, badge);
        }
    }

    /**
     * Works the same way as setCount, for the forum icon and its ic_forum_count layer.
     */
    public void setCountForum(Context context, int count, Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_forum);
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
        Drawable drawable = icon.findDrawableByLayerId(R.id.ic_forum_count);
        CountDrawable badge;
        // Reuse drawable if possible
        if (drawable != null && drawable instanceof CountDrawable) {
            badge = (CountDrawable) drawable;
        } else {
            badge = new CountDrawable(context);
        }
        if (count != 0) {
            badge.setCount(String.valueOf(count));
            icon.mutate();
            icon.setDrawableByLayerId(R.id.ic_forum_count, badge);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the menu and its badges when this tab becomes visible, but only after the view
        // exists, because the hint can arrive before onCreateView.
        if (isVisibleToUser && getActivity() != null && rootview != null) {
            baseActivity.invalidateOptionsMenu();
        }
    }
}
