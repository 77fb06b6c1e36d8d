/*
 * Shows one of two screens for the doctor tab, chosen when the view is built from the stored
 * primary-doctor id. When that id is 0 it shows a searchable doctor list; otherwise it shows that
 * doctor's profile. The list side sends paged Retrofit searches, either a general search keyed by
 * filter values or a coordinate search fed by SmartLocation, and each search shares doctorList,
 * currentPage and TOTAL_PAGES with its load-more call. The profile side fetches the doctor's
 * details, fills the contact, clinic and social views, and stores the phone, email, website, blog
 * and map values that the click handlers read later; it then loads the doctor's other locations.
 * Toggle requests change the "my doctor" and "primary doctor" status and then navigate or restyle
 * the buttons.
 */
package com.app.eyepatient.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.DoctorProfile.DoctorBlogActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorDetailTemp;
import com.app.eyepatient.activity.DoctorProfile.DoctorLocationActivity;
import com.app.eyepatient.activity.DoctorProfile.SearchDoctorActivity;
import com.app.eyepatient.activity.DoctorProfile.SearchDoctorTabActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.activity.MapDisplayActivity;
import com.app.eyepatient.activity.ReportProblemActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.activity.WebviewSocialMediaActivity;
import com.app.eyepatient.adapter.DoctorListAdapterTemp;
import com.app.eyepatient.adapter.DoctorMoreLocationListAdapterFrag;
import com.app.eyepatient.adapter.DoctorSearchListAdapterTemp;
import com.app.eyepatient.adapter.OnLoadMoreListener;
import com.app.eyepatient.adapter.SocialMediaListAdapter;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.responseModel.DoctorDetailResponse;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.app.eyepatient.responseModel.DoctorMoreLocationResponse;
import com.app.eyepatient.responseModel.InviteDoctorResponse;
import com.app.eyepatient.responseModel.MyDoctorResponse;
import com.app.eyepatient.responseModel.SocialMediaModel;
import com.app.eyepatient.utils.CircleTransform;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.KeyboardUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.android.gms.location.DetectedActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import io.nlopez.smartlocation.OnActivityUpdatedListener;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views registered with `this` as their click listener are routed through the id switch in
 * onClick. The location and activity listener interfaces let the instance be handed to the
 * SmartLocation provider in startLocation, and onActivityResult forwards settings results to that
 * provider.
 */
public class TabMyDoctorFragment_ extends BaseFragment implements View.OnClickListener, OnLocationUpdatedListener, OnActivityUpdatedListener {
    /**
     * Bundle keys shared by newInstance and onCreate. The two strings travel through the fragment
     * arguments, so they survive re-creation, and end up in mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ImageView profileImageView, clinicImageView, callImageView, mailImageView, locationImageView, websiteImageView, blogImageView, verifiedImageView;
    TextView doctorNameView, doctorProfileView, myDoctorView, clinicNameView, clinicAddressView, primaryDoctorView,
            aboutMeView, addressView, moreLocationsView;
    RecyclerView doctorListView, socialMediaRecycler;
    private RecyclerView rvListLocation;
    LinearLayout myDoctorDisplayLayout, locationLayout, emailLayout, callLayout, websiteLayout, blogLayout, locationIconLayout,
            bottomLayout, clinicLayout, noClinicLayout, noSocialMediaLayout;
    private LinearLayout llMyDoctor;
    ImageView closeImageView;
    private Button buttonAll, buttonNearMe, buttonRecent;
    private TextView textViewFeedback;
    private String mParam1,mParam2;
    private LinearLayoutManager linearLayoutManager;
    private View rootview;
    String sessionId;
    DoctorListAdapterTemp doctorListAdapter;
    DoctorSearchListAdapterTemp doctorSearchAdapter;
    /**
     * Page count copied from the first row of the latest list response. Load-more requests are
     * sent only while it is above both PAGE_START and currentPage. For example, with 3 pages a
     * fresh search sits on page 1, the next scrolls request pages 2 and 3, and then requests stop.
     */
    int TOTAL_PAGES;
    private final int from = 0;
    /**
     * Default filter values passed to the general search: the two strings go in as city and
     * specialty ids, and the flag goes in as the boolean range argument.
     */
    String searchFilter1 = "0", searchFilter2 = "0";
    boolean searchFilterFlag = false, isBusy = false, isRefreshing = false;
    private NestedScrollView nestedScrollSearch;
    ArrayList<SocialMediaModel> socialMediaList = new ArrayList<>();
    SocialMediaListAdapter socialMediaAdapter;
    /**
     * Contact values filled by callDetailAPI only when the response has a non-empty value. The
     * email, call and website handlers test them for emptiness and choose between opening the
     * target and showing a "not available" toast.
     */
    String phoneNumber = "", emailAddress = "", websiteUrl = "", placeholderText = "";
    /**
     * Set from the detail response. The blog and map handlers read these flags at tap time, so
     * taps made before the response arrives take the "not available" path.
     */
    boolean hasBlog = false, hasLocation = false;
    DoctorMoreLocationListAdapterFrag moreLocationAdapter;
    /**
     * Backing list shared by whichever search adapter is current. During a load-more it holds one
     * trailing null, which stands for the loading row until the page arrives.
     */
    List<DoctorListResponse> doctorList = new ArrayList<>();

    private RelativeLayout rlDoctor;
    /*location changes*/
    private double StartLat = 0.0D;
    private double StartLng = 0.0D;
    private double LATT = 0.00D;
    private double LANGG = 0.00D;
    private final String LAT = "0.0";
    private final String LANG = "0.0";
    /**
     * Kept in a field so onActivityResult can pass it the result of the location-settings check it
     * may start. It stays null until startLocation runs.
     */
    private LocationGooglePlayServicesProvider provider_home;
    private boolean isClear = false;
    /**
     * The primary doctor's id as a string. It is sent with every profile request (detail,
     * locations, toggles) and passed as an extra to the locations, blog and report screens.
     */
    private String doctorId = "";
    /**
     * Both fresh list searches reset currentPage to this value before requesting, and each
     * load-more increments currentPage before sending it.
     */
    private final int PAGE_START = 1;
    /**
     * Copied into each new search adapter as its starting last-page and loading state before
     * setLoaded is called on it.
     */
    private final boolean isLastPage = false;
    private final boolean isLoading = false;
    int currentPage = 1;

    public TabMyDoctorFragment_() {
    }

    /**
     * Creates the fragment with both strings stored in its arguments bundle rather than in
     * constructor fields, so the platform's no-argument re-creation keeps them.
     */
    public static TabMyDoctorFragment_ newInstance(String param1, String param2) {
        TabMyDoctorFragment_ fragment = new TabMyDoctorFragment_();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the host calls onPrepareOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets the host's title before inflating. initView must run after rootview is assigned,
        // because every lookup it makes goes through rootview.findViewById.
        getActivity().setTitle("My Doctor");

        rootview = inflater.inflate(R.layout.fragment_tab_my_doctor, container, false);
        initView();
        return rootview;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before onCreateView or after detachment, so the menu is refreshed
        // only when the activity and the inflated view both exist. Invalidating makes
        // onPrepareOptionsMenu run again for this tab.
        if ((isVisibleToUser && getActivity() != null && rootview != null)) {
            baseActivity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the other screens' actions, leaving search-doctor as the menu defines it. The
        // invite action is shown only while no primary doctor is stored (id 0).
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_password).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(false);
        menu.findItem(R.id.action_sort).setVisible(false);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_forum).setVisible(false);
        menu.findItem(R.id.action_add_medicine_rx).setVisible(false);
        if (Pref.getValueInt(baseActivity, PrefKey.MyPrimaryDoctorID, 0) == 0) {
            menu.findItem(R.id.action_invite_doctor).setVisible(true);
            menu.findItem(R.id.action_add_medicine_rx).setVisible(false);
        } else {
            menu.findItem(R.id.action_invite_doctor).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search screen depends on the stored primary doctor: with none (id 0) it opens the
        // plain search with from=1, otherwise the tab search with from=0. Returning true consumes
        // the event.
        if (item != null && item.getItemId() == R.id.action_search_doctor) {
            Intent intent = null;
            if (Pref.getValueInt(baseActivity, PrefKey.MyPrimaryDoctorID, 0) == 0) {
                intent = new Intent(baseActivity, SearchDoctorActivity.class);
                intent.putExtra("from", 1);
            } else {
                intent = new Intent(baseActivity, SearchDoctorTabActivity.class);
                intent.putExtra("from", 0);
            }
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            return true;
        } else if (item != null && item.getItemId() == R.id.action_invite_doctor) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, baseActivity.getResources().getString(R.string.invite_message));
            intent.setType("text/plain");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu reads the primary-doctor preference every time it is prepared, so invalidating
        // on resume brings the invite action in line with the stored value.
        baseActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates on SmartLocation's controller for baseActivity when the fragment
        // is destroyed. The one-fix listener also stops it after its first fix.
        SmartLocation.with(baseActivity).location().stop();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Each filter button hides the list, highlights itself with the filled background and
            // resets the other two. "All" and "Recent" send the same general search with the
            // default filters. When offline they return before any request and without a toast, so
            // the list stays hidden.
            case R.id.buttonAll:
                doctorListView.setVisibility(View.GONE);
                buttonRecent.setBackgroundResource(R.drawable.button_bg_search);
                buttonRecent.setTextColor(getResources().getColor(R.color.colorPrimary));

                buttonAll.setBackgroundResource(R.drawable.button_bg);
                buttonAll.setTextColor(getResources().getColor(R.color.white));

                buttonNearMe.setBackgroundResource(R.drawable.button_bg_search);
                buttonNearMe.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (!InternetUtils.isNetworkConnected(baseActivity)) {
                    return;
                }
                callListAPI("", searchFilter1, searchFilter2, searchFilterFlag);
                break;
            // "Near Me" does not check connectivity here: it first needs location permission and a
            // fix, and the connectivity check happens in the fix callback.
            case R.id.buttonNearMe:
                doctorListView.setVisibility(View.GONE);
                buttonRecent.setBackgroundResource(R.drawable.button_bg_search);
                buttonRecent.setTextColor(getResources().getColor(R.color.colorPrimary));

                buttonAll.setBackgroundResource(R.drawable.button_bg_search);
                buttonAll.setTextColor(getResources().getColor(R.color.colorPrimary));

                buttonNearMe.setBackgroundResource(R.drawable.button_bg);
                buttonNearMe.setTextColor(getResources().getColor(R.color.white));
                isClear = false;
                getDeviceLocation();
                break;
            case R.id.buttonRecent:
                doctorListView.setVisibility(View.GONE);

                buttonRecent.setBackgroundResource(R.drawable.button_bg);
                buttonRecent.setTextColor(getResources().getColor(R.color.white));

                buttonAll.setBackgroundResource(R.drawable.button_bg_search);
                buttonAll.setTextColor(getResources().getColor(R.color.colorPrimary));

                buttonNearMe.setBackgroundResource(R.drawable.button_bg_search);
                buttonNearMe.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (!InternetUtils.isNetworkConnected(baseActivity)) {
                    return;
                }
                callListAPI("", searchFilter1, searchFilter2, searchFilterFlag);
                break;
            case R.id.textViewMyDoctor:
                // Guest users get the login prompt instead of the status toggle. Other users
                // toggle "my doctor" only when online.
                if (Pref.getValueboolean(baseActivity, PrefKey.isGuestUser, false)) {
                    showLoginMessage();
                } else {
                    if (InternetUtils.isNetworkConnected(baseActivity)) {
                        callMyDoctorAPI();
                    } else {
                        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.textViewPrimaryDoctor:
                // Same guest and connectivity gating as above, but this toggles the primary-doctor
                // status.
                if (Pref.getValueboolean(baseActivity, PrefKey.isGuestUser, false)) {
                    showLoginMessage();
                } else {
                    if (InternetUtils.isNetworkConnected(baseActivity)) {
                        callMyPrimaryDoctorAPI();
                    } else {
                        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.textViewMoreLocations:
                // Opens the full locations screen for the current doctorId with the slide
                // animation.
                intent = new Intent(baseActivity, DoctorLocationActivity.class);
                intent.putExtra("doctorId", doctorId);
                startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // Tapping the "my doctor" display asks for confirmation first; confirming sends the
            // same toggle request as the "my doctor" button.
            case R.id.llMyDoctorDisplay:
                RemoveMyDoctor();
                break;
            case R.id.textViewFollow:
                if (InternetUtils.isNetworkConnected(baseActivity)) {

                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llLocation:
                // The icon's handler serves this entry: the map opens only with a location, at the
                // doctor's coordinates.
                locationIconLayout.callOnClick();
                break;
            case R.id.llBottom:
                // Opens the problem-report screen for this doctor. This case is reached through
                // the llBottom listener set in doctorView.
                intent = new Intent(baseActivity, ReportProblemActivity.class);
                intent.putExtra("doctorId", doctorId);
                startActivity(intent);
                break;
            case R.id.imageSearch:
                intent = new Intent(baseActivity, SearchDoctorActivity.class);
                intent.putExtra("from", 1);
                baseActivity.startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.imageHome:
                // HomeActivity is started first, and finishAffinity then closes the current
                // activity and those below it with the same affinity, leaving Home as the visible
                // screen.
                startActivity(new Intent(baseActivity, HomeActivity.class));
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                baseActivity.finishAffinity();
                break;
        }
    }

    /**
     * On KitKat and later it reads LOCATION_MODE. If that setting is missing, the exception is
     * logged and the mode stays 0, which equals LOCATION_MODE_OFF, so the method returns false. On
     * older releases location counts as enabled when the allowed-providers string is non-empty.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Shows a confirmation dialog that can't be dismissed from outside. "Yes" sends the my-doctor
     * toggle when online, otherwise shows a toast, and closes the dialog in both cases. The toggle
     * response, not this dialog, decides where the app navigates.
     */
    private void RemoveMyDoctor() {
        final Dialog dialog = new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remove_doctor);
        dialog.setCancelable(false);
        TextView textViewYes = (TextView) dialog.findViewById(R.id.textViewYes);
        textViewYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    callMyDoctorAPI();
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        TextView textViewNo = (TextView) dialog.findViewById(R.id.textViewNo);
        textViewNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the profile screen. It reads the doctor id, binds the views and attaches every click
     * handler, and only then requests the details. Handlers attached this way read the shared
     * fields at tap time, so they see values filled in later by the response.
     */
    private void doctorView() {
        // This runs only when initView found a non-zero id, so doctorId here is that number as a
        // string, for example "42".
        doctorId = String.valueOf(Pref.getValueInt(baseActivity, PrefKey.MyPrimaryDoctorID, 0));
        profileImageView = (ImageView) rootview.findViewById(R.id.imageView);
        callImageView = (ImageView) rootview.findViewById(R.id.imageViewCall);
        mailImageView = (ImageView) rootview.findViewById(R.id.imageViewMail);
        locationImageView = (ImageView) rootview.findViewById(R.id.imageViewLocation);
        websiteImageView = (ImageView) rootview.findViewById(R.id.imageViewWebsite);
        blogImageView = (ImageView) rootview.findViewById(R.id.imageViewBlog);
        clinicImageView = (ImageView) rootview.findViewById(R.id.imageViewClinic);
        doctorNameView = (TextView) rootview.findViewById(R.id.textViewDoctorName);
        doctorProfileView = (TextView) rootview.findViewById(R.id.textViewDoctorProfile);

        myDoctorView = (TextView) rootview.findViewById(R.id.textViewMyDoctor);
        myDoctorView.setOnClickListener(this);
        verifiedImageView = (ImageView) rootview.findViewById(R.id.textViewVerify);
        clinicNameView = (TextView) rootview.findViewById(R.id.textViewClinicName);
        clinicAddressView = (TextView) rootview.findViewById(R.id.textViewClinicAddress);
        primaryDoctorView = (TextView) rootview.findViewById(R.id.textViewPrimaryDoctor);
        primaryDoctorView.setOnClickListener(this);
        aboutMeView = (TextView) rootview.findViewById(R.id.textViewAboutMe);
        addressView = (TextView) rootview.findViewById(R.id.textViewAddress);
        moreLocationsView = (TextView) rootview.findViewById(R.id.textViewMoreLocations);
        moreLocationsView.setOnClickListener(this);

        socialMediaRecycler = (RecyclerView) rootview.findViewById(R.id.rvListSocialMedia);
        rvListLocation = rootview.findViewById(R.id.rvListLocation);
        myDoctorDisplayLayout = (LinearLayout) rootview.findViewById(R.id.llMyDoctorDisplay);
        myDoctorDisplayLayout.setOnClickListener(this);

        clinicLayout = (LinearLayout) rootview.findViewById(R.id.llClinic);
        noClinicLayout = (LinearLayout) rootview.findViewById(R.id.llNoClinicData);
        noSocialMediaLayout = (LinearLayout) rootview.findViewById(R.id.llNoSocialMedia);
        bottomLayout = (LinearLayout) rootview.findViewById(R.id.llBottom);
        llMyDoctor = (LinearLayout) rootview.findViewById(R.id.llMyDoctor);
        closeImageView = (ImageView) rootview.findViewById(R.id.imageViewClose);
        textViewFeedback = (TextView) rootview.findViewById(R.id.textViewFeedback);

        locationLayout = (LinearLayout) rootview.findViewById(R.id.llLocation);
        // This layout's click goes through onClick, which forwards it to locationIconLayout. That
        // forward works because locationIconLayout is assigned further down in this method, before
        // any tap can happen.
        locationLayout.setOnClickListener(this);
        emailLayout = (LinearLayout) rootview.findViewById(R.id.llEmail);
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(emailAddress)) {
                    // The address goes in as a one-element array, as EXTRA_EMAIL expects. The
                    // rfc822 type and the chooser limit the choice to mail-capable apps, and the
                    // subject and body are left empty.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    intent.setType("message/rfc822");
                    startActivity(Intent.createChooser(intent, "Send Email"));
                } else {
                    Toast.makeText(baseActivity, "Email not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        callLayout = (LinearLayout) rootview.findViewById(R.id.llCall);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly and needs CALL_PHONE. Without the
                // permission, the request goes through permissionFragment and the call is made
                // only when every requested permission is granted. When it is already granted, the
                // same number check runs immediately.
                if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Permission[] permissions = {Permission.CALL_PHONE};
                    permissionFragment.requestPermissions(permissions, new MultiplePermissionCallback() {
                        @Override
                        public void onPermissionDenied(List<Permission> deniedPermissionList, List<Permission> foreverDeniedPermissionList) {
                            if (deniedPermissionList.size() > 0) {
                            } else if (foreverDeniedPermissionList.size() > 0) {
                            }
                        }

                        @Override
                        public void onPermissionGranted(boolean isAllGranted, List<Permission> grantedPermissionList) {
                            if (!isAllGranted) return;
                            // The number check runs inside the grant callback rather than before
                            // the request, so phoneNumber is read after the user answers.
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                                startActivity(callIntent);
                            } else {
                                Toast.makeText(baseActivity, "Contact number not available.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + phoneNumber));
                        startActivity(callIntent);
                    } else {
                        Toast.makeText(baseActivity, "Contact number not available.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        websiteLayout = (LinearLayout) rootview.findViewById(R.id.llWebsite);
        websiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the site in the in-app social-media web view with from="0" instead of an
                // external browser.
                if (!TextUtils.isEmpty(websiteUrl)) {
                    Intent intent = new Intent(baseActivity, WebviewSocialMediaActivity.class);
                    intent.putExtra("from", "0");
                    intent.putExtra("url", websiteUrl);
                    baseActivity.startActivity(intent);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, "Website not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        blogLayout = (LinearLayout) rootview.findViewById(R.id.llBlog);
        blogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasBlog comes from the detail response's show-blog flag; the blog screen loads
                // its posts itself from doctorId.
                if (hasBlog) {
                    Intent intent = new Intent(baseActivity, DoctorBlogActivity.class);
                    intent.putExtra("doctorId", doctorId);
                    startActivity(intent);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, "Blog not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        locationIconLayout = (LinearLayout) rootview.findViewById(R.id.llLocationIcon);
        locationIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map receives the doctor's stored coordinates, along with fixed labels for
                // the place and the address.
                if (hasLocation) {
                    startActivity(new Intent(baseActivity, MapDisplayActivity.class)
                            .putExtra("place", "Place")
                            .putExtra("address", "Located here")
                            .putExtra("lat", LATT)
                            .putExtra("lng", LANGG));
                } else {
                    Toast.makeText(baseActivity, "Location not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This looks up the same id as the bottomLayout field, as a local. Its clicks go to the
        // llBottom case in onClick, which opens the report screen.
        LinearLayout llBottom = (LinearLayout) rootview.findViewById(R.id.llBottom);
        llBottom.setOnClickListener(this);

        // When offline, no detail request is sent, so the profile keeps its layout defaults and
        // the contact fields stay empty.
        if (InternetUtils.isNetworkConnected(baseActivity)) {
            callDetailAPI();
        } else {
            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        // Read once here and used by every request this fragment makes. When no session is stored,
        // "0" is sent.
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");
        nestedScrollSearch = rootview.findViewById(R.id.nestedScrollSearch);
        rlDoctor = rootview.findViewById(R.id.rlDoctor);
        // Any analytics failure is logged and swallowed so that view setup continues. The user
        // label joins first and last name with a space, so with neither stored it reads "0 0".
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_MyDoctor, "My Doctor",
                    "View",
                    Pref.getValue(baseActivity, PrefKey.SessionID, "0"),
                    Pref.getValue(baseActivity, PrefKey.FirstName, "0") + " " + Pref.getValue(baseActivity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Chooses the screen once per view creation. Id 0 shows the search list, and any other
        // value shows that doctor's profile.
        if (Pref.getValueInt(baseActivity, PrefKey.MyPrimaryDoctorID, 0) == 0) {
            nestedScrollSearch.setVisibility(View.VISIBLE);
            rlDoctor.setVisibility(View.GONE);
            searchView();
        } else {
            nestedScrollSearch.setVisibility(View.GONE);
            rlDoctor.setVisibility(View.VISIBLE);
            doctorView();
        }
    }

    /**
     * Binds the three filter buttons and the vertical list, then sends one first search. Results
     * replace the adapter in the search callbacks.
     */
    private void searchView() {
        buttonAll = (Button) rootview.findViewById(R.id.buttonAll);
        buttonAll.setOnClickListener(this);
        buttonNearMe = (Button) rootview.findViewById(R.id.buttonNearMe);
        buttonNearMe.setOnClickListener(this);
        buttonRecent = (Button) rootview.findViewById(R.id.buttonRecent);
        buttonRecent.setOnClickListener(this);

        doctorListView = (RecyclerView) rootview.findViewById(R.id.rvList);
        linearLayoutManager = new LinearLayoutManager(baseActivity);
        doctorListView.setLayoutManager(linearLayoutManager);
        doctorListView.setItemAnimator(new DefaultItemAnimator());
        try {
            Log.e("gps_enabled:","--"+isLocationEnabled(baseActivity));
            if(isLocationEnabled(baseActivity)){
                // With location enabled but no connection, no first search is sent and the list
                // stays as the layout defines it.
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    // When location is on, the first search is sent with the last known
                    // coordinates; if none is cached, the plain list search is made instead.
                    Location lastLocation = SmartLocation.with(baseActivity).location().getLastLocation();
                    if (lastLocation != null) {
                        callListAPI("",
                                "",
                                "",
                                "",
                                String.valueOf(lastLocation.getLatitude()),
                                String.valueOf(lastLocation.getLongitude()));
                    } else {
                        callListAPI("", searchFilter1, searchFilter2, searchFilterFlag);
                    }
                }
            }
            else{
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    callListAPI("", searchFilter1, searchFilter2, searchFilterFlag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both release branches run the same coarse-location check. When the permission is missing, it
     * requests it and returns; the callback starts location only if every permission was granted.
     * Denial leaves "Near Me" highlighted with the list hidden. When the permission is already
     * granted, startLocation runs at once.
     */
    private void getDeviceLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                Permission[] permissions = {Permission.COARSE_LOCATION};
                permissionFragment.requestPermissions(permissions, new MultiplePermissionCallback() {
                    @Override
                    public void onPermissionDenied(List<Permission> deniedPermissionList, List<Permission> foreverDeniedPermissionList) {
                        if (deniedPermissionList.size() > 0) {
                        } else if (foreverDeniedPermissionList.size() > 0) {
                        }
                    }

                    @Override
                    public void onPermissionGranted(boolean isAllGranted, List<Permission> grantedPermissionList) {
                        if (!isAllGranted) return;
                        startLocation();
                    }
                });
                return;
            }
        } else {
            if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                Permission[] permissions = {Permission.COARSE_LOCATION};
                permissionFragment.requestPermissions(permissions, new MultiplePermissionCallback() {
                    @Override
                    public void onPermissionDenied(List<Permission> deniedPermissionList, List<Permission> foreverDeniedPermissionList) {
                        if (deniedPermissionList.size() > 0) {
                        } else if (foreverDeniedPermissionList.size() > 0) {
                        }
                    }

                    @Override
                    public void onPermissionGranted(boolean isAllGranted, List<Permission> grantedPermissionList) {
                        if (!isAllGranted) return;
                        startLocation();
                    }
                });
                return;
            }
        }
        startLocation();
    }

    /**
     * "Login" sets both login flags to false and then clears all preferences, starts the login
     * screen and finishes the host. "Skip" only cancels the dialog.
     */
    private void showLoginMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        builder.setTitle("Login Required");
        builder.setMessage("Please login to explore this feature.");
        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                Pref.setValueboolean(baseActivity, PrefKey.ISLOGIN, false);
                Pref.setValueboolean(baseActivity, PrefKey.isGuestUser, false);
                Pref.setClear(baseActivity);
                Intent intent = new Intent(baseActivity, LoginActivity.class);
                baseActivity.startActivity(intent);
                baseActivity.finish();
            }
        });
        builder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * With settings checking on, the provider can ask the user to turn location on, and its answer
     * reaches the provider through onActivityResult. The provider delivers continuous updates to
     * this fragment, and startLocationListener then asks for a single fix that drives the search.
     */
    private void startLocation() {
        provider_home = new LocationGooglePlayServicesProvider();
        provider_home.setCheckLocationSettings(true);
        SmartLocation smartLocation = new SmartLocation.Builder(baseActivity).logging(true).build();

        smartLocation.location(provider_home).start(this);
        startLocationListener();
    }

    private void startLocationListener() {

        // The dialog is dismissed only inside the fix callback, so it stays up until a fix
        // arrives.
        progressUtils.showProgressDialog("Getting Current Location...");

        LocationAccuracy locationAccuracy = LocationAccuracy.MEDIUM;
        long locationInterval = 500;
        float locationDistance = 0.0F;
        new LocationParams.Builder().setAccuracy(locationAccuracy).setDistance(locationDistance).setInterval(locationInterval);

        // The first fix stores the coordinates, closes the dialog and, when the connectivity check
        // passes, sends a coordinate search with empty keyword, city, specialty and range.
        // Otherwise it shows the offline toast. Location is then stopped in either case.
        SmartLocation.with(baseActivity).location().oneFix()
                .start(new OnLocationUpdatedListener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        Log.v("Location:::", "--" + location.getLatitude() + "," + location.getLongitude());
                        StartLat = location.getLatitude();
                        StartLng = location.getLongitude();
                        progressUtils.dismissProgressDialog();
                        if (InternetUtils.checkAndShowAlert(baseActivity)) {
                            callListAPI("",
                                    "",
                                    "",
                                    "",
                                    String.valueOf(StartLat),
                                    String.valueOf(StartLng));
                        } else {
                            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                        }
                        SmartLocation.with(baseActivity).location().stop();
                    }
                });
    }

    /**
     * Fetches the public profile of the primary doctor. Every view update and the follow-up
     * locations request happen only for a successful response. The progress dialog closes on both
     * success and failure, and a failure is only logged.
     */
    public void callDetailAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getDoctorProfile4PublicView(sessionId, doctorId).enqueue(new Callback<DoctorDetailResponse>() {
            @Override
            public void onResponse(Call<DoctorDetailResponse> call, Response<DoctorDetailResponse> response) {
                if (response.isSuccessful()) {
                    // The degree is appended after a comma only when present. For example, a name
                    // "A. Rao" with degree "MD" shows "A. Rao, MD", and without a degree just "A.
                    // Rao".
                    if (TextUtils.isEmpty(response.body().getMedicalDegree())) {
                        doctorNameView.setText(response.body().getDoctorName());
                    } else {
                        doctorNameView.setText(response.body().getDoctorName() + ", " + response.body().getMedicalDegree());
                    }
                    // The four parts are concatenated as returned, without empty checks. For
                    // example, "Retina", "", "Surgeon" and "City University" give "Retina
                    // Surgeon\n,City University".
                    String speciality = response.body().getRoleCategory() + " " + response.body().getSubSpecialty()
                            + " " + response.body().getPositionTitle() + "\n," + response.body().getUniversityName();
                    doctorProfileView.setText(speciality);

                    // Each non-empty part after the city is prefixed with a comma. City "Pune",
                    // state empty, country "India" and postal code "411001" give
                    // "Pune,India,411001". With the city empty and state "CA", the result starts
                    // ",CA".
                    String address = "";
                    if (!TextUtils.isEmpty(response.body().getCityName())) {
                        address = response.body().getCityName();
                    }
                    if (!TextUtils.isEmpty(response.body().getStateName())) {
                        address = address + "," + response.body().getStateName();
                    }
                    if (!TextUtils.isEmpty(response.body().getCountry())) {
                        address = address + "," + response.body().getCountry();
                    }
                    if (!TextUtils.isEmpty(response.body().getPostalCode())) {
                        address = address + "," + response.body().getPostalCode();
                    }
                    addressView.setText(address);
                    // The add-doctor section shows only when this doctor is not yet one of the
                    // user's doctors. The display layout is hidden on every load, whatever the
                    // flag.
                    if (response.body().isIsMyDoctor()) {
                        llMyDoctor.setVisibility(View.GONE);

                    } else {
                        llMyDoctor.setVisibility(View.VISIBLE);
                    }
                    myDoctorDisplayLayout.setVisibility(View.GONE);
                    // An empty about text shows a fixed placeholder instead of a blank view.
                    if (TextUtils.isEmpty(response.body().getAboutMe())) {
                        aboutMeView.setText("Not available!");
                    } else {
                        aboutMeView.setText(response.body().getAboutMe());
                    }
                    // Exactly one of the clinic and no-clinic blocks is made visible here, based
                    // on the clinic name; the logo check below may change the clinic block again.
                    if (TextUtils.isEmpty(response.body().getClinicName())) {
                        noClinicLayout.setVisibility(View.VISIBLE);
                        clinicLayout.setVisibility(View.GONE);
                    } else {
                        noClinicLayout.setVisibility(View.GONE);
                        clinicLayout.setVisibility(View.VISIBLE);
                        clinicNameView.setText(response.body().getClinicName());
                        clinicAddressView.setText(response.body().getClinicAddress());
                    }

                    // Only verified doctors get the badge and a profile-image tap that opens the
                    // verification popup. For others, no listener is set here.
                    if (response.body().isIsVerified()) {
                        verifiedImageView.setVisibility(View.VISIBLE);
                        profileImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                verifiedPopup();
                            }
                        });
                    } else {
                        verifiedImageView.setVisibility(View.GONE);
                    }

                    // Both cache policies are off, so the image is fetched from the network on
                    // each load and shown cropped to a circle. Without a URL, the image view keeps
                    // whatever the layout sets.
                    if (!TextUtils.isEmpty(response.body().getProfileImage())) {
                        Picasso.with(baseActivity).load(response.body().getProfileImage())
                                .placeholder(R.drawable.ic_default_person).transform(new CircleTransform()).error(R.drawable.ic_default_person)
                                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(profileImageView);
                    }

                    // The logo check runs after the clinic-name check; without a logo URL the
                    // clinic block stays as the clinic name set it.
                    if (!TextUtils.isEmpty(response.body().getLogoImageURL())) {
                        clinicLayout.setVisibility(View.VISIBLE);
                        Picasso.with(baseActivity).load(response.body().getLogoImageURL()).placeholder(R.drawable.placeholder_image)
                                .error(R.drawable.placeholder_image).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(clinicImageView);
                    } else if (TextUtils.isEmpty(response.body().getClinicName())) {
                        clinicLayout.setVisibility(View.GONE);
                    }

                    // The "more locations" link follows the server flag, not the size of the
                    // locations list loaded afterwards.
                    if (response.body().isShowMoreLocationsButton()) {
                        moreLocationsView.setVisibility(View.VISIBLE);
                    } else {
                        moreLocationsView.setVisibility(View.GONE);
                    }
                    // Each contact value is stored only when present, and its icon switches
                    // between the active and disabled drawable. The matching click handler then
                    // reads the stored value.
                    if (!TextUtils.isEmpty(response.body().getWorkNumber())) {
                        phoneNumber = response.body().getWorkNumber();
                        callImageView.setBackgroundResource(R.drawable.call_icon);
                    } else {
                        callImageView.setBackgroundResource(R.drawable.call_disable_icon);
                    }
                    if (!TextUtils.isEmpty(response.body().getWorkEmail())) {
                        emailAddress = response.body().getWorkEmail();
                        mailImageView.setBackgroundResource(R.drawable.mail_icon);
                    } else {
                        mailImageView.setBackgroundResource(R.drawable.mail_disable_icon);
                    }
                    if (!TextUtils.isEmpty(response.body().getWebSite())) {
                        websiteUrl = response.body().getWebSite();
                        websiteImageView.setBackgroundResource(R.drawable.website_icon);
                    } else {
                        websiteImageView.setBackgroundResource(R.drawable.website_disable_icon);
                    }
                    // hasBlog follows the server's show-blog flag on every load, so a later
                    // response can turn it off again.
                    if (response.body().isShowBlogButton()) {
                        hasBlog = true;
                        blogImageView.setBackgroundResource(R.drawable.blog_icon);
                    } else {
                        hasBlog = false;
                        blogImageView.setBackgroundResource(R.drawable.blog_disable_icon);
                    }
                    // Coordinates count as present only when both are non-zero. For example,
                    // latitude 18.5 with longitude 0 disables the map icon and keeps hasLocation
                    // false.
                    if (response.body().getLAT() != 0 && response.body().getLONG() != 0) {
                        hasLocation = true;
                        locationImageView.setBackgroundResource(R.drawable.location_icon);
                        LATT = response.body().getLAT();
                        LANGG = response.body().getLONG();
                    } else {
                        hasLocation = false;
                        locationImageView.setBackgroundResource(R.drawable.location_disable_icon);
                    }
                    // The list is cleared and rebuilt in the fixed order of the ten profile URLs,
                    // with ids 1 to 10 matching the URL number. Only non-empty URLs add an entry,
                    // so URLs 1 and 3 alone give two items with ids 1 and 3.
                    socialMediaList.clear();
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL1())) {
                        SocialMediaModel socialMediaModel = new SocialMediaModel();
                        socialMediaModel.setId(1);
                        socialMediaModel.setTitle("Facebook");
                        socialMediaModel.setLink(response.body().getSocialProfileURL1());
                        socialMediaModel.setLogo(R.drawable.facebook_icon);
                        socialMediaList.add(socialMediaModel);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL2())) {
                        SocialMediaModel socialMediaModel = new SocialMediaModel();
                        socialMediaModel.setId(2);
                        socialMediaModel.setTitle("Twitter");
                        socialMediaModel.setLink(response.body().getSocialProfileURL2());
                        socialMediaModel.setLogo(R.drawable.twitter_logo);
                        socialMediaList.add(socialMediaModel);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL3())) {
                        SocialMediaModel socialMediaModel = new SocialMediaModel();
                        socialMediaModel.setId(3);
                        socialMediaModel.setTitle("LinkedIn");
                        socialMediaModel.setLink(response.body().getSocialProfileURL3());
                        socialMediaModel.setLogo(R.drawable.linkedin_icon);
                        socialMediaList.add(socialMediaModel);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL4())) {
                        SocialMediaModel socialMediaModel = new SocialMediaModel();
                        socialMediaModel.setId(4);
                        socialMediaModel.setTitle("Instragram");
                        socialMediaModel.setLink(response.body().getSocialProfileURL4());
                        socialMediaModel.setLogo(R.drawable.instagram_icon);
                        socialMediaList.add(socialMediaModel);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL5())) {
                        SocialMediaModel socialMediaModel = new SocialMediaModel();
                        socialMediaModel.setId(5);
                        socialMediaModel.setTitle("Pinterest");
                        socialMediaModel.setLink(response.body().getSocialProfileURL5());
                        socialMediaModel.setLogo(R.drawable.pintrest_icon);
                        socialMediaList.add(socialMediaModel);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL6())) {
                        SocialMediaModel socialMediaModel = new SocialMediaModel();
                        socialMediaModel.setId(6);
                        socialMediaModel.setTitle("Whatsapp");
                        socialMediaModel.setLink(response.body().getSocialProfileURL6());
                        socialMediaModel.setLogo(R.drawable.whatsapp_icon);
                        socialMediaList.add(socialMediaModel);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL7())) {
                        SocialMediaModel socialMediaModel = new SocialMediaModel();
                        socialMediaModel.setId(7);
                        socialMediaModel.setTitle("Health grades");
                        socialMediaModel.setLink(response.body().getSocialProfileURL7());
                        socialMediaModel.setLogo(R.drawable.healthgrades_icon);
                        socialMediaList.add(socialMediaModel);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL8())) {
                        SocialMediaModel socialMediaModel = new SocialMediaModel();
                        socialMediaModel.setId(8);
                        socialMediaModel.setTitle("Vitalss");
                        socialMediaModel.setLink(response.body().getSocialProfileURL8());
                        socialMediaModel.setLogo(R.drawable.vitals_icon);
                        socialMediaList.add(socialMediaModel);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL9())) {
                        SocialMediaModel socialMediaModel = new SocialMediaModel();
                        socialMediaModel.setId(9);
                        socialMediaModel.setTitle("Yelp");
                        socialMediaModel.setLink(response.body().getSocialProfileURL9());
                        socialMediaModel.setLogo(R.drawable.yelp_icon);
                        socialMediaList.add(socialMediaModel);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL10())) {
                        SocialMediaModel socialMediaModel = new SocialMediaModel();
                        socialMediaModel.setId(10);
                        socialMediaModel.setTitle("Webmd");
                        socialMediaModel.setLink(response.body().getSocialProfileURL10());
                        socialMediaModel.setLogo(R.drawable.webmd_icon);
                        socialMediaList.add(socialMediaModel);
                    }
                    // A new 4-column grid and a new adapter are set on every load. An empty list
                    // shows the "no social media" block instead.
                    if (socialMediaList.size() > 0) {
                        noSocialMediaLayout.setVisibility(View.GONE);
                        socialMediaRecycler.setVisibility(View.VISIBLE);
                        socialMediaRecycler.setLayoutManager(new GridLayoutManager(baseActivity, 4));
                        socialMediaAdapter = new SocialMediaListAdapter(baseActivity, baseActivity, socialMediaList);
                        socialMediaRecycler.setAdapter(socialMediaAdapter);
                    } else {
                        noSocialMediaLayout.setVisibility(View.VISIBLE);
                        socialMediaRecycler.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(response.body().getFeedbackURL())) {
                        textViewFeedback.setVisibility(View.GONE);
                    } else {
                        textViewFeedback.setVisibility(View.VISIBLE);
                        // The click reads the feedback URL again from this response, which the
                        // listener keeps a reference to. It opens the URL in the in-app web view
                        // with from="2".
                        textViewFeedback.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(baseActivity, WebviewActivity.class);
                                intent.putExtra("from", "2");
                                intent.putExtra("url", response.body().getFeedbackURL());
                                startActivity(intent);
                                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        });
                    }
                    // Locations are requested only after a successful detail response. That
                    // request shows its own progress dialog.
                    callLocationAPI();
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<DoctorDetailResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Links an invite code to the session. The server's message is shown as a toast in every case.
     * Only error code 0 stores the returned primary-doctor id under DOCTORID and opens the detail
     * screen with from=0.
     */
    public void callInviteCodeAPI(String inviteCode) {
        progressUtils.showProgressDialog("Please wait...");
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("appSessionId", sessionId);
        postParams.put("InviteCode", inviteCode);
        ApiClient.getClient().linkInviteCode(postParams).enqueue(new Callback<InviteDoctorResponse>() {
            @Override
            public void onResponse(Call<InviteDoctorResponse> call, Response<InviteDoctorResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                Toast.makeText(baseActivity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                if (response.body().getErrorCode() == 0) {
                    Pref.setValue(baseActivity, PrefKey.DOCTORID, String.valueOf(response.body().getMyPrimaryDoctorID()));
                    Intent intent = new Intent(baseActivity, DoctorDetailTemp.class);
                    intent.putExtra("doctorId", String.valueOf(response.body().getMyPrimaryDoctorID()));
                    intent.putExtra("from", 0);
                    startActivity(intent);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onFailure(Call<InviteDoctorResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();

            }
        });

    }

    /**
     * Fresh coordinate search: it resets to the first page and sends "0" for the two arguments
     * after the coordinates. A non-empty body replaces the list contents and the adapter. An empty
     * body hides the list and shows a toast, and the previous list contents stay in memory.
     */
    public void callListAPI(String keywords, String cityId, String specialtyId, String range, String lat, String lng) {
        currentPage = PAGE_START;
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().searchDoctorV2(sessionId, keywords, cityId, specialtyId, range, lat, lng, "0", "0", currentPage).enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        doctorListView.setVisibility(View.VISIBLE);
                        try {
                            KeyboardUtils.hideKeyboard(baseActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        doctorList.clear();
                        // The first row carries the page count for the whole search.
                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                        doctorList.addAll(response.body());
                        doctorSearchAdapter = new DoctorSearchListAdapterTemp(baseActivity, baseActivity, doctorListView, doctorList);
                        doctorSearchAdapter.isLastpage = isLastPage;
                        doctorSearchAdapter.loading = isLoading;
                        doctorSearchAdapter.setLoaded();
                        doctorSearchAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Example: with TOTAL_PAGES 3 and currentPage 1, the next page is
                                // requested. Once currentPage reaches 3, nothing is sent. A count
                                // of 0 or 1 never loads more.
                                if (TOTAL_PAGES != 0) {
                                    if (TOTAL_PAGES > PAGE_START && TOTAL_PAGES > currentPage) {
                                        // Later pages use empty filters and the device's last
                                        // known location, read again on each call, rather than the
                                        // arguments of the first search.
                                        callListAPIMore("",
                                                "",
                                                "",
                                                "",
                                                String.valueOf(SmartLocation.with(baseActivity).location().getLastLocation().getLatitude()),
                                                String.valueOf(SmartLocation.with(baseActivity).location().getLastLocation().getLongitude()));
                                    }
                                }
                            }

                            @Override
                            public void noDataAvailable() {

                            }
                        });
                        doctorListView.setNestedScrollingEnabled(false);
                        doctorListView.setAdapter(doctorSearchAdapter);
                    } else {
                        doctorListView.setVisibility(View.GONE);
                        Toast.makeText(baseActivity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Fresh general search with the boolean range filter. Unlike the coordinate search, a
     * successful body always makes the list visible and installs a new adapter, even when the body
     * is empty.
     */
    public void callListAPI(String keywords, String cityId, String specialtyId, boolean range) {
        currentPage = PAGE_START;
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getAndSearchDoctor(sessionId, keywords, cityId, specialtyId, range, currentPage).enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    doctorListView.setVisibility(View.VISIBLE);
                    doctorList.clear();
                    // The page count comes from the first row; an empty successful body sets it
                    // to 0, so no more pages are loaded.
                    TOTAL_PAGES = response.body().isEmpty() ? 0 : response.body().get(0).getPagesCount();
                    doctorList.addAll(response.body());
                    doctorListAdapter = new DoctorListAdapterTemp(baseActivity, baseActivity, doctorListView, doctorList);
                    doctorListAdapter.isLastpage = isLastPage;
                    doctorListAdapter.loading = isLoading;
                    doctorListAdapter.setLoaded();
                    doctorListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            if (TOTAL_PAGES != 0) {
                                if (TOTAL_PAGES > PAGE_START && TOTAL_PAGES > currentPage) {
                                    // The load-more request keeps the city, specialty and range
                                    // captured from this search, but always sends an empty
                                    // keyword.
                                    callListAPILoadMore("", cityId, specialtyId, range);
                                }
                            }

                        }

                        @Override
                        public void noDataAvailable() {

                        }
                    });
                    doctorListView.setNestedScrollingEnabled(false);
                    doctorListView.setAdapter(doctorListAdapter);
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Advances the page before sending. It appends a null row and notifies the insert at the new
     * last index, so the adapter can show a loading row while the request runs.
     */
    public void callListAPILoadMore(String keywords, String cityId, String specialtyId, boolean range) {
        currentPage++;
        doctorList.add(null);
        doctorListAdapter.notifyItemInserted(doctorList.size() - 1);
        ApiClient.getClient().getAndSearchDoctor(sessionId, keywords, cityId, specialtyId, range, currentPage).enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    if (!response.body().isEmpty()) {
                        // An empty page leaves TOTAL_PAGES unchanged, so the next scroll compares
                        // against the count from the previous page.
                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                    }
                    // remove(null) takes out the first null, the placeholder added above, before
                    // the new rows are appended. setLoaded then lets the adapter ask for more.
                    doctorList.remove(null);
                    doctorList.addAll(response.body());
                    doctorListAdapter.notifyDataSetChanged();
                    doctorListAdapter.setLoaded();
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Coordinate-search counterpart of the load-more above, working on the search adapter. It
     * advances the page, appends the null placeholder and requests the next page with the given
     * coordinates.
     */
    public void callListAPIMore(String keywords, String cityId, String specialtyId, String range, String lat, String lng) {
        currentPage++;
        doctorList.add(null);
        doctorSearchAdapter.notifyItemInserted(doctorList.size() - 1);
        ApiClient.getClient().searchDoctorV2(sessionId, keywords, cityId, specialtyId, range, lat, lng, "0", "0", currentPage).enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        doctorListView.setVisibility(View.VISIBLE);
                        try {
                            KeyboardUtils.hideKeyboard(baseActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                        doctorList.remove(null);
                        doctorList.addAll(response.body());
                        doctorSearchAdapter.notifyDataSetChanged();
                        doctorSearchAdapter.setLoaded();
                    } else {
                        // An empty page still removes the placeholder and re-enables loading, then
                        // shows a toast.
                        doctorList.remove(null);
                        doctorSearchAdapter.notifyDataSetChanged();
                        doctorSearchAdapter.setLoaded();
                        Toast.makeText(baseActivity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Loads the doctor's other locations into a fresh vertical list. The adapter receives the
     * doctor id and permissionFragment, presumably for actions on each row. A failed request is
     * only logged.
     */
    public void callLocationAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getDoctorLocationsList(sessionId, doctorId).enqueue(new Callback<List<DoctorMoreLocationResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorMoreLocationResponse>> call, Response<List<DoctorMoreLocationResponse>> response) {
                if (response.isSuccessful()) {
                    rvListLocation.setLayoutManager(new LinearLayoutManager(baseActivity));
                    moreLocationAdapter = new DoctorMoreLocationListAdapterFrag(0,baseActivity, baseActivity, doctorId, permissionFragment, response.body());
                    rvListLocation.setAdapter(moreLocationAdapter);
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<DoctorMoreLocationResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Toggles whether this doctor is one of the user's doctors; the response carries the new
     * state. Added: the app returns to Home and clears the affinity stack. Removed: it opens the
     * tab search with from=0. Both then style the primary button from the returned primary flag.
     */
    public void callMyDoctorAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().toggleMyDoctorStatus(sessionId, doctorId).enqueue(new Callback<MyDoctorResponse>() {
            @Override
            public void onResponse(Call<MyDoctorResponse> call, Response<MyDoctorResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isMyDoctor()) {
                        llMyDoctor.setVisibility(View.GONE);
                        myDoctorDisplayLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(baseActivity, HomeActivity.class);
                        baseActivity.startActivity(intent);
                        baseActivity.finishAffinity();
                    } else {
                        llMyDoctor.setVisibility(View.VISIBLE);
                        myDoctorDisplayLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(baseActivity, SearchDoctorTabActivity.class);
                        intent.putExtra("from", 0);
                        baseActivity.startActivity(intent);
                    }
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    if (response.body().isMyPrimaryDoctor()) {
                        primaryDoctorView.setBackgroundResource(R.drawable.button_bg_white);
                        primaryDoctorView.setTextColor(getResources().getColor(R.color.primarytext));
                    } else {
                        primaryDoctorView.setBackgroundResource(R.drawable.button_bg_border);
                        primaryDoctorView.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<MyDoctorResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Toggles the primary-doctor status and restyles both buttons from the returned flags: a white
     * background with primary text when active, a bordered background with white text when not. No
     * navigation follows.
     */
    public void callMyPrimaryDoctorAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().toggleMyPrimaryDoctorStatus(sessionId, doctorId).enqueue(new Callback<MyDoctorResponse>() {
            @Override
            public void onResponse(Call<MyDoctorResponse> call, Response<MyDoctorResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isMyDoctor()) {
                        myDoctorView.setBackgroundResource(R.drawable.button_bg_white);
                        myDoctorView.setTextColor(getResources().getColor(R.color.primarytext));
                    } else {
                        myDoctorView.setBackgroundResource(R.drawable.button_bg_border);
                        myDoctorView.setTextColor(getResources().getColor(R.color.white));
                    }
                    if (response.body().isMyPrimaryDoctor()) {
                        primaryDoctorView.setBackgroundResource(R.drawable.button_bg_white);
                        primaryDoctorView.setTextColor(getResources().getColor(R.color.primarytext));
                    } else {
                        primaryDoctorView.setBackgroundResource(R.drawable.button_bg_border);
                        primaryDoctorView.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<MyDoctorResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * A dialog that can't be dismissed from outside and closes only through its OK button.
     */
    public void infoPopup() {
        final Dialog dialog = new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info_invite);
        dialog.setCancelable(false);
        Button imageOk = (Button) dialog.findViewById(R.id.imageOk);
        imageOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opened from the profile image of a verified doctor. This dialog keeps the default cancelable
     * behaviour, so it also closes from outside.
     */
    public void verifiedPopup() {
        final Dialog dialog = new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.doctor_verify_dialog);
        TextView tvDialogOk = dialog.findViewById(R.id.tvOk);
        tvDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // provider_home is null until startLocation runs. Once set, it receives results such as
        // the answer to its location-settings prompt.
        if (provider_home != null) {
            provider_home.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Receives the continuous updates started in startLocation with this fragment as listener. The
     * coordinates for the nearby search come from the one-fix listener in startLocationListener.
     */
    @Override
    public void onLocationUpdated(Location location) {
    }

    @Override
    public void onActivityUpdated(DetectedActivity detectedActivity) {
    }
}
