/*
 * Shows the My Doctor tab in one of two modes, chosen once per view creation from the saved
 * primary doctor id. When that id is 0 it offers a doctor search list with Recent, All and Near Me
 * filters. Otherwise it fetches the doctor's public profile and renders it into a basic or a
 * premium layout, then loads the doctor's location list. The data setters write shared fields
 * (phone, email, website, blog flag, coordinates) that the click handlers read later. First-page
 * and load-more search calls share doctorList, currentPage and TOTAL_PAGES, so a load-more request
 * always continues from the page the last response reached.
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.DoctorProfile.DoctorBlogActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorDetailTemp;
import com.app.eyepatient.activity.DoctorProfile.DoctorFormsActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorGalleryActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorImageLogoActivity;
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
 * Serves as the click listener for every view registered with setOnClickListener(this), routed by
 * view id in onClick. It is also the listener passed to the SmartLocation start call in
 * startLocation, although its location and activity callbacks are empty.
 */
public class TabMyDoctorFragment extends BaseFragment implements View.OnClickListener, OnLocationUpdatedListener, OnActivityUpdatedListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2; both
     * sides must use the same key strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Views of the basic doctor layout; they are all bound in nonPremiumdoctorView and must be
     * bound before setDoctorData writes into them.
     */
    ImageView profileImage, clinicLogo, callIcon, mailIcon, locationIcon, websiteIcon,
            blogIcon, verifyImage, closeImage;
    TextView doctorNameView, doctorProfileView, myDoctorButton, primaryDoctorButton,
            aboutMeView, addressView, clinicNameView, clinicAddressView, moreLocationsView;
    LinearLayout bottomLayout, myDoctorDisplayLayout, noClinicDataLayout,
            clinicLayout, locationLayout, noSocialMediaLayout, blogLayout, locationIconLayout, websiteLayout, emailLayout, callLayout;
    RecyclerView searchResultsList, socialMediaRecycler;
    private RecyclerView rvListLocation;
    private Button buttonAll, buttonRecent, buttonNearMe;
    private LinearLayoutManager linearLayoutManager;
    private final int from = 0;
    private final String LAT = "0.0", LANG = "0.0";
    private final int PAGE_START = 1;
    /**
     * Page count taken from the first row of the most recent search response; load-more requests
     * are sent only while it is greater than 1 and greater than currentPage.
     */
    int TOTAL_PAGES;
    private final boolean isLastPage = false, isLoading = false;
    /**
     * offset always stays "0"; limit is switched to "0" by the All button and back to "10" by
     * Recent, and it is passed together with showAll to the four-argument callListAPI.
     */
    String offset = "0", limit = "10";
    boolean showAll = false;
    boolean isSearchActive = false;
    boolean isReady = false;
    DoctorSearchListAdapterTemp doctorSearchAdapter;
    DoctorListAdapterTemp doctorListAdapter;
    SocialMediaListAdapter socialMediaAdapter;
    /**
     * One list is shared by both layouts: each data setter clears it and refills it before
     * building a new adapter over it, so only the latest response's links are shown.
     */
    ArrayList<SocialMediaModel> socialMediaItems = new ArrayList<>();
    /**
     * These start empty, so the click handlers show a "not available" toast until a detail
     * response fills them; the setters assign a value only when the response field is non-empty
     * and never set one back to empty.
     */
    String workPhone = "", workEmail = "", websiteUrl = "", defaultText = "";
    /**
     * Set to true or false by whichever setter handles the detail response, and read by the blog
     * and map icon click handlers.
     */
    boolean hasBlog = false, hasLocation = false;
    /**
     * Backing list for the search adapter; a first-page response replaces its contents, while
     * load-more adds a null row as a loading placeholder and then swaps it for the new page.
     */
    List<DoctorListResponse> doctorList = new ArrayList<>();
    DoctorMoreLocationListAdapterFrag moreLocationsAdapter;
    /**
     * Doctor coordinates copied from the detail response only when both are non-zero; the map icon
     * handlers pass them as double extras.
     */
    private double LATT=0.0, LANGG=0.0;
    /**
     * Kept in a field so onActivityResult can hand it the result of the location-settings check
     * that setCheckLocationSettings(true) enables.
     */
    private LocationGooglePlayServicesProvider provider_home;
    /**
     * Device position from the single location fix; it is sent as latitude and longitude strings
     * to the location-based search.
     */
    private double StartLat = 0.0, StartLng = 0.0;
    private boolean isClear = false;
    private String mParam1, mParam2;
    /**
     * String form of the saved primary doctor id, set in doctorView; it is sent in every profile,
     * location and status request and in every intent that opens a doctor sub-screen.
     */
    private String doctorId = "";
    /**
     * Inflated view of the fragment; every findViewById goes through it, so the init methods may
     * only run after onCreateView has assigned it.
     */
    private View rootview;
    private LinearLayout nestedScrollSearch, llGallery, llForumsDoc;
    private RelativeLayout rlDoctor, rlDoctorPremium;
    /**
     * Read once in initView with a default of "0" and sent as the session argument in every API
     * request.
     */
    String sessionId;
    /**
     * Views of the premium layout, bound in premiumdoctorView; textViewVerifyPremium is an
     * ImageView despite its name.
     */
    private ImageView imageViewRight, imageViewLeft, imageViewPremiumIcon, imageViewPremium, imageViewCallPremium, imageViewMailPremium, imageViewLocationPremium, imageViewWebsitePremium, imageViewBlogPremium, imageViewClinicPremium, imageViewClosePremium, textViewVerifyPremium;
    private TextView textViewDoctorNamePremium, textViewDoctorProfilePremium, textViewMyDoctorPremium, textViewPrimaryDoctorPremium,
            textViewAboutMePremium, textViewAddressPremium, textViewClinicNamePremium, textViewClinicAddressPremium, textViewMoreLocationsPremium,
            textViewFeedback;
    private LinearLayout llLocations, llMyDoctor, llProfileImage, llClinicLogo_, llEmailPremium, llCallPremium, llWebsitePremium, llBlogPremium,
            llLocationIconPremium, llMyDoctorDisplayPremium, llLocationPremium, llClinicPremium, llMyDoctorPremium, llNoClinicDataPremium, llLocationsPremium, llExpand;
    private RecyclerView rvListSocialMediaPremium;
    /**
     * Page number sent with every search request; each first-page call sets it back to PAGE_START
     * and each load-more call adds 1 before sending.
     */
    int currentPage = 1;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments go through newInstance instead.
     */
    public TabMyDoctorFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both parameters into the argument bundle rather than into fields, because the framework
     * restores that bundle when it recreates the fragment.
     */
    public static TabMyDoctorFragment newInstance(String param1, String param2) {
        TabMyDoctorFragment fragment = new TabMyDoctorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a confirmation dialog opened from the My Doctor display row. Yes toggles the my-doctor
     * status on the server through callMyDoctorAPI when online, or shows the offline toast. Yes
     * and No both close the dialog. The dialog cannot be cancelled, so these two buttons are its
     * only way out.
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

                // The dialog is dismissed after this check whether or not a request was sent, so
                // an offline tap still closes it.
                if (InternetUtils.isNetworkConnected(baseActivity))
                    callMyDoctorAPI();
                else
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();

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
     * Prepares the doctor profile mode. Views of both layouts are bound before the detail request
     * is sent, because the response decides which layout is shown and then writes straight into
     * that layout's views. Offline, nothing is fetched and both layouts keep their empty state.
     */
    private void doctorView() {
        // Turns the stored int into the id string used by the API calls and intents; this method
        // only runs when initView has found a non-zero value.
        doctorId = String.valueOf(Pref.getValueInt(baseActivity, PrefKey.MyPrimaryDoctorID, 0));
        nonPremiumdoctorView();
        premiumdoctorView();

        // A local variable shadows the field here; registering this routes taps to the llBottom
        // case of onClick, which opens the report-problem screen with doctorId.
        LinearLayout bottomLayout = rootview.findViewById(R.id.llBottom);
        bottomLayout.setOnClickListener(this);

        if (InternetUtils.isNetworkConnected(baseActivity))
            callDetailAPI();
        else
            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the Near Me flow: it asks for coarse location permission if needed and calls
     * startLocation once the permission is held. Both SDK branches run the same steps.
     */
    private void getDeviceLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if ((ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

                Permission[] permissions = {Permission.COARSE_LOCATION};

                permissionFragment.requestPermissions(permissions, new MultiplePermissionCallback() {

                    @Override
                    public void onPermissionDenied(List<Permission> deniedPermissions, final List<Permission> foreverDeniedPermissions) {
                        // Denial is silently ignored: no toast and no retry, so the Near Me button
                        // stays highlighted while the results list stays hidden.
                        if (deniedPermissions.size() > 0) {
                        } else if (foreverDeniedPermissions.size() > 0) {

                        }
                    }

                    @Override
                    public void onPermissionGranted(boolean permissionGranted, List<Permission> grantedPermissions) {
                        // The location flow starts only when the callback reports a grant; the
                        // later search request is sent from the one-fix listener in
                        // startLocationListener.
                        if (permissionGranted) {
                            startLocation();
                        }
                    }
                });
            } else {
                startLocation();
            }

        } else {

            if ((ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

                Permission[] permissions = {Permission.COARSE_LOCATION};

                permissionFragment.requestPermissions(permissions, new MultiplePermissionCallback() {

                    @Override
                    public void onPermissionDenied(List<Permission> deniedPermissions, final List<Permission> foreverDeniedPermissions) {
                        if (deniedPermissions.size() > 0) {
                        } else if (foreverDeniedPermissions.size() > 0) {

                        }
                    }

                    @Override
                    public void onPermissionGranted(boolean permissionGranted, List<Permission> grantedPermissions) {
                        if (permissionGranted) {
                            startLocation();
                        }
                    }
                });
            } else {
                startLocation();
            }
        }


    }

    /**
     * Slides a view in from the left: it starts one full parent width to the left (-1.0) and ends
     * at its own place (0.0), over 500 ms and speeding up as it goes. The vertical offset stays 0.
     */
    private Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    /**
     * Mirror of the left-entry animation: it starts one parent width to the right (+1.0) and ends
     * at 0 over the same 500 ms.
     */
    private Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Reads the session, logs a screen-view analytics event, and then picks the mode from the
     * saved primary doctor id: 0 shows the search panel and starts searchView; any other value
     * shows the doctor panel and starts doctorView.
     */
    private void initView() {

        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");

        nestedScrollSearch = rootview.findViewById(R.id.nestedScrollSearch);
        rlDoctor = rootview.findViewById(R.id.rlDoctor);
        rlDoctorPremium = rootview.findViewById(R.id.rlDoctorPremium);

        // Analytics runs inside a try so a failure there cannot stop the view setup below it; the
        // user's first and last names each default to "0" when missing.
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_MyDoctor, "My Doctor", "View", Pref.getValue(baseActivity, PrefKey.SessionID, "0"), Pref.getValue(baseActivity, PrefKey.FirstName, "0") + " " + Pref.getValue(baseActivity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In the else branch only rlDoctor is made visible here; rlDoctorPremium keeps its layout
        // default until callDetailAPI picks one of the two from the response.
        if (Pref.getValueInt(baseActivity, PrefKey.MyPrimaryDoctorID, 0) == 0) {
            nestedScrollSearch.setVisibility(View.VISIBLE);
            rlDoctor.setVisibility(View.GONE);
            rlDoctorPremium.setVisibility(View.GONE);
            searchView();
        } else {
            nestedScrollSearch.setVisibility(View.GONE);
            rlDoctor.setVisibility(View.VISIBLE);
            doctorView();
        }

    }

    /**
     * Reports whether device location is switched on. From KitKat it reads the LOCATION_MODE
     * secure setting, where 0 means off, and treats a missing setting as off. Before KitKat it
     * treats a non-empty LOCATION_PROVIDERS_ALLOWED list as on.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            if (locationMode == 0)
                return false;
            else
                return true;
        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Binds the basic-layout views and attaches the contact handlers. Phone, email, website, blog
     * and map read the shared fields that setDoctorData fills, so a tap before the detail response
     * arrives only shows the matching "not available" toast.
     */
    private void nonPremiumdoctorView() {
        profileImage = rootview.findViewById(R.id.imageView);
        callIcon = rootview.findViewById(R.id.imageViewCall);
        mailIcon = rootview.findViewById(R.id.imageViewMail);
        locationIcon = rootview.findViewById(R.id.imageViewLocation);
        websiteIcon = rootview.findViewById(R.id.imageViewWebsite);
        blogIcon = rootview.findViewById(R.id.imageViewBlog);
        doctorNameView = rootview.findViewById(R.id.textViewDoctorName);
        doctorProfileView = rootview.findViewById(R.id.textViewDoctorProfile);
        myDoctorButton = rootview.findViewById(R.id.textViewMyDoctor);
        myDoctorButton.setOnClickListener(this);
        verifyImage = rootview.findViewById(R.id.textViewVerify);
        primaryDoctorButton = rootview.findViewById(R.id.textViewPrimaryDoctor);
        primaryDoctorButton.setOnClickListener(this);
        aboutMeView = rootview.findViewById(R.id.textViewAboutMe);
        addressView = rootview.findViewById(R.id.textViewAddress);
        moreLocationsView = rootview.findViewById(R.id.textViewMoreLocations);
        moreLocationsView.setOnClickListener(this);
        socialMediaRecycler = rootview.findViewById(R.id.rvListSocialMedia);
        rvListLocation = rootview.findViewById(R.id.rvListLocation);
        myDoctorDisplayLayout = rootview.findViewById(R.id.llMyDoctorDisplay);
        myDoctorDisplayLayout.setOnClickListener(this);
        noSocialMediaLayout = rootview.findViewById(R.id.llNoSocialMedia);
        bottomLayout = rootview.findViewById(R.id.llBottom);
        llMyDoctor = rootview.findViewById(R.id.llMyDoctor);
        closeImage = rootview.findViewById(R.id.imageViewClose);
        locationLayout = rootview.findViewById(R.id.llLocation);
        locationLayout.setOnClickListener(this);
        clinicLogo = rootview.findViewById(R.id.imageViewClinic);
        clinicLayout = rootview.findViewById(R.id.llClinic);
        noClinicDataLayout = rootview.findViewById(R.id.llNoClinicData);
        clinicNameView = rootview.findViewById(R.id.textViewClinicName);
        clinicAddressView = rootview.findViewById(R.id.textViewClinicAddress);

        llLocations = rootview.findViewById(R.id.llLocations);
        // Opens the full location list for the current doctorId with the app's slide transition.
        llLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(baseActivity, DoctorLocationActivity.class);
                in.putExtra("doctorId", doctorId);
                startActivity(in);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        emailLayout = rootview.findViewById(R.id.llEmail);
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_SEND with type message/rfc822 limits the chooser to mail apps;
                // EXTRA_EMAIL takes a String array, hence the one-element TO array. Subject and
                // body are left empty.
                if (!TextUtils.isEmpty(workEmail)) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    String[] TO = {workEmail};
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    emailIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(emailIntent, "Send Email"));
                } else {
                    Toast.makeText(baseActivity, "Email not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        callLayout = rootview.findViewById(R.id.llCall);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_CALL dials right away and needs CALL_PHONE at runtime, so the permission
                // is checked first. Both the granted-now path and the already-granted path then
                // check for an empty workPhone before dialing.
                if ((ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)) {

                    Permission[] permissions = {Permission.CALL_PHONE};

                    permissionFragment.requestPermissions(permissions, new MultiplePermissionCallback() {

                        @Override
                        public void onPermissionDenied(List<Permission> deniedPermissions, final List<Permission> foreverDeniedPermissions) {
                            if (deniedPermissions.size() > 0) {
                            } else if (foreverDeniedPermissions.size() > 0) {

                            }
                        }

                        @Override
                        public void onPermissionGranted(boolean permissionGranted, List<Permission> grantedPermissions) {
                            if (permissionGranted) {
                                if (!TextUtils.isEmpty(workPhone)) {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    // The number is appended to a tel: URI exactly as the server
                                    // sent it; for example a workPhone of 5550100 becomes
                                    // tel:5550100.
                                    intent.setData(Uri.parse("tel:" + workPhone));
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(baseActivity, "Contact number not available.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(workPhone)) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + workPhone));
                        startActivity(intent);
                    } else {
                        Toast.makeText(baseActivity, "Contact number not available.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        websiteLayout = rootview.findViewById(R.id.llWebsite);
        websiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Websites open inside the app's web view screen with from set to "0", not in an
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

        blogLayout = rootview.findViewById(R.id.llBlog);
        blogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hasBlog mirrors the server's show-blog flag rather than the presence of any URL;
                // the blog screen loads its content by doctorId.
                if (hasBlog) {
                    Intent in = new Intent(baseActivity, DoctorBlogActivity.class);
                    in.putExtra("doctorId", doctorId);
                    startActivity(in);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, "Blog not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        locationIconLayout = rootview.findViewById(R.id.llLocationIcon);
        locationIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lat and lng go out as double extras taken from LATT and LANGG; the place and
                // address labels are fixed text.
                if (hasLocation) {
                    Intent intent = new Intent(baseActivity, MapDisplayActivity.class)
                            .putExtra("place", "Place")
                            .putExtra("address", "Located here")
                            .putExtra("lat", LATT)
                            .putExtra("lng", LANGG);
                    startActivity(intent);
                } else {
                    Toast.makeText(baseActivity, "Location not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Slides a view out to the left: it moves from its own place (0.0) to one parent width left
     * (-1.0) over 500 ms.
     */
    private Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Slides a view out to the right, from 0.0 to one parent width right (+1.0), over 500 ms.
     */
    private Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Binds the premium-layout views and attaches their handlers. The left and right arrows swap
     * the profile image panel and the clinic logo panel with paired slide animations. The contact
     * handlers share the same fields as the basic layout's handlers, so whichever setter ran last
     * supplies their values.
     */
    private void premiumdoctorView() {

        llProfileImage = rootview.findViewById(R.id.llProfileImage);
        llClinicLogo_ = rootview.findViewById(R.id.llClinicLogo_);
        imageViewRight = rootview.findViewById(R.id.imageViewRight);
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The right arrow shows the logo panel: visibility is switched first, then the
                // profile slides out to the left while the logo slides in from the right, both
                // over 500 ms.
                llProfileImage.setVisibility(View.GONE);
                llClinicLogo_.setVisibility(View.VISIBLE);

                llProfileImage.startAnimation(outToLeftAnimation());
                llClinicLogo_.startAnimation(inFromRightAnimation());

            }
        });
        imageViewLeft = rootview.findViewById(R.id.imageViewLeft);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The left arrow reverses the swap: the profile panel slides back in from the left
                // and the logo panel leaves to the right.
                llProfileImage.setVisibility(View.VISIBLE);
                llClinicLogo_.setVisibility(View.GONE);

                llProfileImage.startAnimation(inFromLeftAnimation());
                llClinicLogo_.startAnimation(outToRightAnimation());
            }
        });
        imageViewPremiumIcon = rootview.findViewById(R.id.imageViewPremiumIcon);
        imageViewPremiumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The premium star icon only opens an information dialog; it does not change any
                // state.
                starPopup();

            }
        });

        imageViewPremium = rootview.findViewById(R.id.imageViewPremium);
        imageViewCallPremium = rootview.findViewById(R.id.imageViewCallPremium);
        imageViewMailPremium = rootview.findViewById(R.id.imageViewMailPremium);
        imageViewLocationPremium = rootview.findViewById(R.id.imageViewLocationPremium);
        imageViewWebsitePremium = rootview.findViewById(R.id.imageViewWebsitePremium);
        imageViewBlogPremium = rootview.findViewById(R.id.imageViewBlogPremium);
        imageViewClinicPremium = rootview.findViewById(R.id.imageViewClinicPremium);
        textViewDoctorNamePremium = rootview.findViewById(R.id.textViewDoctorNamePremium);
        textViewDoctorProfilePremium = rootview.findViewById(R.id.textViewDoctorProfilePremium);
        textViewMyDoctorPremium = rootview.findViewById(R.id.textViewMyDoctorPremium);
        textViewMyDoctorPremium.setOnClickListener(this);
        textViewVerifyPremium = rootview.findViewById(R.id.textViewVerifyPremium);
        textViewClinicNamePremium = rootview.findViewById(R.id.textViewClinicNamePremium);
        textViewClinicAddressPremium = rootview.findViewById(R.id.textViewClinicAddressPremium);
        textViewPrimaryDoctorPremium = rootview.findViewById(R.id.textViewPrimaryDoctorPremium);
        textViewPrimaryDoctorPremium.setOnClickListener(this);
        textViewAboutMePremium = rootview.findViewById(R.id.textViewAboutMePremium);
        textViewAddressPremium = rootview.findViewById(R.id.textViewAddressPremium);
        textViewMoreLocationsPremium = rootview.findViewById(R.id.textViewMoreLocationsPremium);
        textViewMoreLocationsPremium.setOnClickListener(this);
        llMyDoctorDisplayPremium = rootview.findViewById(R.id.llMyDoctorDisplayPremium);
        llMyDoctorDisplayPremium.setOnClickListener(this);

        llClinicPremium = rootview.findViewById(R.id.llClinicPremium);
        llNoClinicDataPremium = rootview.findViewById(R.id.llNoClinicDataPremium);
        llMyDoctorPremium = rootview.findViewById(R.id.llMyDoctorPremium);
        imageViewClosePremium = rootview.findViewById(R.id.imageViewClosePremium);
        textViewFeedback = rootview.findViewById(R.id.textViewFeedbackPremium);
        llExpand = rootview.findViewById(R.id.llExpand);

        llLocationPremium = rootview.findViewById(R.id.llLocationPremium);
        // Opens the same location list screen as the basic layout's llLocations row, keyed by
        // doctorId.
        llLocationPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(baseActivity, DoctorLocationActivity.class);
                in.putExtra("doctorId", doctorId);
                startActivity(in);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        llEmailPremium = rootview.findViewById(R.id.llEmailPremium);
        llEmailPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same email flow as the basic layout: a mail-only chooser addressed to workEmail,
                // or a toast when it is empty.
                if (!TextUtils.isEmpty(workEmail)) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    String[] TO = {workEmail};
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    emailIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(emailIntent, "Send Email"));
                } else {
                    Toast.makeText(baseActivity, "Email not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        llCallPremium = rootview.findViewById(R.id.llCallPremium);
        llCallPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same two-path call flow as the basic layout: request CALL_PHONE if it is
                // missing, then dial workPhone only when it is non-empty.
                if ((ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)) {

                    Permission[] permissions = {Permission.CALL_PHONE};

                    permissionFragment.requestPermissions(permissions, new MultiplePermissionCallback() {

                        @Override
                        public void onPermissionDenied(List<Permission> deniedPermissions, final List<Permission> foreverDeniedPermissions) {
                            if (deniedPermissions.size() > 0) {
                            } else if (foreverDeniedPermissions.size() > 0) {

                            }
                        }

                        @Override
                        public void onPermissionGranted(boolean permissionGranted, List<Permission> grantedPermissions) {
                            if (permissionGranted) {
                                if (!TextUtils.isEmpty(workPhone)) {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + workPhone));
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(baseActivity, "Contact number not available.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(workPhone)) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + workPhone));
                        startActivity(intent);
                    } else {
                        Toast.makeText(baseActivity, "Contact number not available.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        llWebsitePremium = rootview.findViewById(R.id.llWebsitePremium);
        llWebsitePremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        llBlogPremium = rootview.findViewById(R.id.llBlogPremium);
        llBlogPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasBlog) {
                    Intent in = new Intent(baseActivity, DoctorBlogActivity.class);
                    in.putExtra("doctorId", doctorId);
                    startActivity(in);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(baseActivity, "Blog not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        llLocationIconPremium = rootview.findViewById(R.id.llLocationIconPremium);
        llLocationIconPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasLocation) {
                    Intent intent = new Intent(baseActivity, MapDisplayActivity.class)
                            .putExtra("place", "Place")
                            .putExtra("address", "Located here")
                            .putExtra("lat", LATT)
                            .putExtra("lng", LANGG);
                    startActivity(intent);
                } else {
                    Toast.makeText(baseActivity, "Location not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        llLocationsPremium = rootview.findViewById(R.id.llLocationsPremium);
        llLocationsPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(baseActivity, DoctorLocationActivity.class);
                in.putExtra("doctorId", doctorId);
                startActivity(in);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // The forms and gallery entries open their screens with doctorId; setPremiumDoctorData
        // hides each one when the server reports a count of 0.
        llForumsDoc = rootview.findViewById(R.id.llForumsDoc);
        llForumsDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(baseActivity, DoctorFormsActivity.class);
                in.putExtra("doctorId", doctorId);
                startActivity(in);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        llGallery = rootview.findViewById(R.id.llGallery);
        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(baseActivity, DoctorGalleryActivity.class);
                in.putExtra("doctorId", doctorId);
                startActivity(in);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


        rvListSocialMediaPremium = rootview.findViewById(R.id.rvListSocialMediaPremium);
    }

    /**
     * Prepares the search mode. It binds the three filter buttons and the results list with a
     * vertical LinearLayoutManager, then loads the first page with the Recent settings (offset
     * "0", limit "10", showAll false). Offline, no request is sent and no toast is shown.
     * Exceptions from the setup call are caught and printed.
     */
    private void searchView() {
        buttonAll = rootview.findViewById(R.id.buttonAll);
        buttonAll.setOnClickListener(this);
        buttonNearMe = rootview.findViewById(R.id.buttonNearMe);
        buttonNearMe.setOnClickListener(this);
        buttonRecent = rootview.findViewById(R.id.buttonRecent);
        buttonRecent.setOnClickListener(this);
        searchResultsList = rootview.findViewById(R.id.rvList);
        linearLayoutManager = new LinearLayoutManager(baseActivity);
        searchResultsList.setLayoutManager(linearLayoutManager);
        searchResultsList.setItemAnimator(new DefaultItemAnimator());
        try {

            if (InternetUtils.isNetworkConnected(baseActivity))
                callListAPI("", offset, limit, showAll);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the basic layout from a detail response and records the contact values, blog flag and
     * coordinates that the click handlers read later. It also rebuilds the social links grid from
     * the ten profile URL fields.
     */
    private void setDoctorData(DoctorDetailResponse body) {
        if (TextUtils.isEmpty(body.getMedicalDegree())) {
            doctorNameView.setText(body.getDoctorName());
        } else {
            // The degree is appended after a comma when present; for example "Name" with degree
            // "MD" is shown as "Name, MD".
            doctorNameView.setText(body.getDoctorName() + ", " + body.getMedicalDegree());
        }
        // The parts are joined with spaces and then a newline and comma before the university;
        // missing or empty parts are left out together with their separators.
        doctorProfileView.setText(DoctorViewFragment.joinParts("\n,", DoctorViewFragment.joinParts(" ", body.getRoleCategory(), body.getSubSpecialty(), body.getPositionTitle()), body.getUniversityName()));

        // Each non-empty part is added with a leading comma after the city slot. City C, state S
        // and postal code P give "C,S,P". An empty city with state S and country K gives ",S,K".
        String address = "";
        if (!TextUtils.isEmpty(body.getCityName())) {
            address = body.getCityName();
        }
        if (!TextUtils.isEmpty(body.getStateName())) {
            address = address + "," + body.getStateName();
        }
        if (!TextUtils.isEmpty(body.getCountry())) {
            address = address + "," + body.getCountry();
        }
        if (!TextUtils.isEmpty(body.getPostalCode())) {
            address = address + "," + body.getPostalCode();
        }
        addressView.setText(address);

        // The add-as-my-doctor block is shown only when the doctor is not yet the user's doctor;
        // the my-doctor display row is always hidden here.
        if (body.isIsMyDoctor()) {
            llMyDoctor.setVisibility(View.GONE);
        } else {
            llMyDoctor.setVisibility(View.VISIBLE);
        }
        myDoctorDisplayLayout.setVisibility(View.GONE);

        if (TextUtils.isEmpty(body.getAboutMe()))
            aboutMeView.setText("Not available!");
        else
            aboutMeView.setText(body.getAboutMe());

        // An empty clinic name shows the no-clinic placeholder. The logo check further down sets
        // clinicLayout's visibility again: a logo shows the block even without a name.
        if (TextUtils.isEmpty(body.getClinicName())) {
            noClinicDataLayout.setVisibility(View.VISIBLE);
            clinicLayout.setVisibility(View.GONE);
        } else {
            noClinicDataLayout.setVisibility(View.GONE);
            clinicLayout.setVisibility(View.VISIBLE);
            clinicNameView.setText(body.getClinicName());
            clinicAddressView.setText(body.getClinicAddress());
        }

        // The verify badge's popup uses the name exactly as displayed, so it includes the degree
        // suffix when there is one.
        if (body.isIsVerified()) {
            verifyImage.setVisibility(View.VISIBLE);
            verifyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    verifiedPopup(doctorNameView.getText().toString());
                }
            });
        } else
            verifyImage.setVisibility(View.GONE);

        // Both cache policies are disabled, so the image is fetched from the network on every
        // bind. The default person drawable covers both the loading state and a failed load.
        // Nothing is loaded when the URL is empty.
        if (!TextUtils.isEmpty(body.getProfileImage())) {
            Picasso.with(baseActivity)
                    .load(body.getProfileImage()).placeholder(R.drawable.ic_default_person).transform(new CircleTransform())
                    .error(R.drawable.ic_default_person)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(profileImage);
        }

        // A non-empty logo URL forces the clinic block visible; without one the block stays shown
        // only when the clinic name check above found a name.
        if (!TextUtils.isEmpty(body.getLogoImageURL())) {
            clinicLayout.setVisibility(View.VISIBLE);
            Picasso.with(baseActivity)
                    .load(body.getLogoImageURL())
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(clinicLogo);
        } else {
            clinicLayout.setVisibility(TextUtils.isEmpty(body.getClinicName()) ? View.GONE : View.VISIBLE);
        }

        if (body.isShowMoreLocationsButton()) {
            moreLocationsView.setVisibility(View.VISIBLE);
        } else {
            moreLocationsView.setVisibility(View.GONE);
        }

        // The phone is stored only when present; the icon background switches between the active
        // and disabled drawables so the user can see which actions will work.
        if (!TextUtils.isEmpty(body.getWorkNumber())) {
            workPhone = body.getWorkNumber();
            callIcon.setBackgroundResource(R.drawable.call_icon_premium);
        } else {
            callIcon.setBackgroundResource(R.drawable.call_disable_icon);
        }
        if (!TextUtils.isEmpty(body.getWorkEmail())) {
            workEmail = body.getWorkEmail();
            mailIcon.setBackgroundResource(R.drawable.mail_icon_premium);
        } else {
            mailIcon.setBackgroundResource(R.drawable.mail_disable_icon);
        }
        if (!TextUtils.isEmpty(body.getWebSite())) {
            websiteUrl = body.getWebSite();
            websiteIcon.setBackgroundResource(R.drawable.website_icon_premium);
        } else {
            websiteIcon.setBackgroundResource(R.drawable.website_disable_icon);
        }
        if (body.isShowBlogButton()) {
            hasBlog = true;
            blogIcon.setBackgroundResource(R.drawable.blog_icon);
        } else {
            hasBlog = false;
            blogIcon.setBackgroundResource(R.drawable.blog_disable_icon);
        }
        // Both coordinates must be non-zero for the map to be enabled, so a value of exactly 0 in
        // either one counts as no location.
        if (body.getLAT() != 0 && body.getLONG() != 0) {
            hasLocation = true;
            locationIcon.setBackgroundResource(R.drawable.location_icon_premium);
            LATT = body.getLAT();
            LANGG = body.getLONG();
        } else {
            hasLocation = false;
            locationIcon.setBackgroundResource(R.drawable.location_disable_icon);
        }

        // The list is cleared and then ten fixed slots are checked in order. Each non-empty URL
        // becomes an entry whose id matches its slot number (1 to 10), with a fixed title and logo
        // drawable. The adapter uses these entries to show and open the links.
        socialMediaItems.clear();
        if (!TextUtils.isEmpty(body.getSocialProfileURL1())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(1);
            model.setTitle("Facebook");
            model.setLink(body.getSocialProfileURL1());
            model.setLogo(R.drawable.facebook_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL2())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(2);
            model.setTitle("Twitter");
            model.setLink(body.getSocialProfileURL2());
            model.setLogo(R.drawable.twitter_logo);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL3())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(3);
            model.setTitle("LinkedIn");
            model.setLink(body.getSocialProfileURL3());
            model.setLogo(R.drawable.linkedin_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL4())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(4);
            model.setTitle("Instragram");
            model.setLink(body.getSocialProfileURL4());
            model.setLogo(R.drawable.instagram_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL5())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(5);
            model.setTitle("Pinterest");
            model.setLink(body.getSocialProfileURL5());
            model.setLogo(R.drawable.pintrest_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL6())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(6);
            model.setTitle("Whatsapp");
            model.setLink(body.getSocialProfileURL6());
            model.setLogo(R.drawable.whatsapp_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL7())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(7);
            model.setTitle("Health grades");
            model.setLink(body.getSocialProfileURL7());
            model.setLogo(R.drawable.healthgrades_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL8())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(8);
            model.setTitle("Vitalss");
            model.setLink(body.getSocialProfileURL8());
            model.setLogo(R.drawable.vitals_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL9())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(9);
            model.setTitle("Yelp");
            model.setLink(body.getSocialProfileURL9());
            model.setLogo(R.drawable.yelp_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL10())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(10);
            model.setTitle("Webmd");
            model.setLink(body.getSocialProfileURL10());
            model.setLogo(R.drawable.webmd_icon);
            socialMediaItems.add(model);
        }

        // The basic layout uses a fixed four-column grid, so five links fill one row and one cell
        // of the next. A new adapter is built on every response.
        if (socialMediaItems.size() > 0) {
            noSocialMediaLayout.setVisibility(View.GONE);
            socialMediaRecycler.setVisibility(View.VISIBLE);
            socialMediaRecycler.setLayoutManager(new GridLayoutManager(baseActivity, 4));
            socialMediaAdapter = new SocialMediaListAdapter(baseActivity, baseActivity, socialMediaItems);
            socialMediaRecycler.setAdapter(socialMediaAdapter);
        } else {
            noSocialMediaLayout.setVisibility(View.VISIBLE);
            socialMediaRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the premium layout the same way setDoctorData fills the basic one. It adds gallery and
     * forms visibility from their counts, premium-gated logo and feedback entries, a social grid
     * whose column count follows the number of links, and a profile image tap that opens a viewer.
     * callDetailAPI only calls it when the response is premium.
     */
    private void setPremiumDoctorData(DoctorDetailResponse body) {
        if (TextUtils.isEmpty(body.getMedicalDegree())) {
            textViewDoctorNamePremium.setText(body.getDoctorName());
        } else {
            textViewDoctorNamePremium.setText(body.getDoctorName() + ", " + body.getMedicalDegree());
        }
        textViewDoctorProfilePremium.setText(DoctorViewFragment.joinParts("\n,", DoctorViewFragment.joinParts(" ", body.getRoleCategory(), body.getSubSpecialty(), body.getPositionTitle()), body.getUniversityName()));

        String address = "";
        if (!TextUtils.isEmpty(body.getCityName())) {
            address = body.getCityName();
        }
        if (!TextUtils.isEmpty(body.getStateName())) {
            address = address + "," + body.getStateName();
        }
        if (!TextUtils.isEmpty(body.getCountry())) {
            address = address + "," + body.getCountry();
        }
        if (!TextUtils.isEmpty(body.getPostalCode())) {
            address = address + "," + body.getPostalCode();
        }
        textViewAddressPremium.setText(address);

        if (body.isIsMyDoctor()) {
            llMyDoctorPremium.setVisibility(View.GONE);
        } else {
            llMyDoctorPremium.setVisibility(View.VISIBLE);
        }
        llMyDoctorDisplayPremium.setVisibility(View.GONE);

        if (TextUtils.isEmpty(body.getAboutMe()))
            textViewAboutMePremium.setText("Not available!");
        else
            textViewAboutMePremium.setText(body.getAboutMe());

        if (TextUtils.isEmpty(body.getClinicName())) {
            llNoClinicDataPremium.setVisibility(View.VISIBLE);
            llClinicPremium.setVisibility(View.GONE);
        } else {
            llNoClinicDataPremium.setVisibility(View.GONE);
            llClinicPremium.setVisibility(View.VISIBLE);
            textViewClinicNamePremium.setText(body.getClinicName());
            textViewClinicAddressPremium.setText(body.getClinicAddress());
        }

        if (body.isIsVerified()) {
            textViewVerifyPremium.setVisibility(View.VISIBLE);
            textViewVerifyPremium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    verifiedPopup(textViewDoctorNamePremium.getText().toString());
                }
            });
        } else
            textViewVerifyPremium.setVisibility(View.GONE);

        // A gallery or forms count of 0 hides the entry; any other count shows it. The counts
        // themselves are not displayed.
        if (body.getGalleryCount() == 0) {
            llGallery.setVisibility(View.GONE);
        } else {
            llGallery.setVisibility(View.VISIBLE);
        }

        if (body.getFormsCount() == 0) {
            llForumsDoc.setVisibility(View.GONE);
        } else {
            llForumsDoc.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(body.getProfileImage())) {
            Picasso.with(baseActivity)
                    .load(body.getProfileImage()).placeholder(R.drawable.ic_default_person).transform(new CircleTransform())
                    .error(R.drawable.ic_default_person)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageViewPremium);
        }

        // The logo also requires the premium flag; since this setter only runs for premium
        // responses, in practice only the URL check decides.
        if (!TextUtils.isEmpty(body.getLogoImageURL()) && body.isPremium()) {
            llClinicPremium.setVisibility(View.VISIBLE);
            Picasso.with(baseActivity)
                    .load(body.getLogoImageURL())
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageViewClinicPremium);
        } else {
            llClinicPremium.setVisibility(TextUtils.isEmpty(body.getClinicName()) ? View.GONE : View.VISIBLE);
        }

        if (body.isShowMoreLocationsButton()) {
            textViewMoreLocationsPremium.setVisibility(View.VISIBLE);
        } else {
            textViewMoreLocationsPremium.setVisibility(View.GONE);
        }

        // These assignments overwrite the same shared fields the basic setter uses, so the premium
        // contact handlers read them just as the basic ones do.
        if (!TextUtils.isEmpty(body.getWorkNumber())) {
            workPhone = body.getWorkNumber();
            imageViewCallPremium.setBackgroundResource(R.drawable.call_icon_premium);
        } else {
            imageViewCallPremium.setBackgroundResource(R.drawable.call_disable_icon);
        }
        if (!TextUtils.isEmpty(body.getWorkEmail())) {
            workEmail = body.getWorkEmail();
            imageViewMailPremium.setBackgroundResource(R.drawable.mail_icon_premium);
        } else {
            imageViewMailPremium.setBackgroundResource(R.drawable.mail_disable_icon);
        }
        if (!TextUtils.isEmpty(body.getWebSite())) {
            websiteUrl = body.getWebSite();
            imageViewWebsitePremium.setBackgroundResource(R.drawable.website_icon_premium);
        } else {
            imageViewWebsitePremium.setBackgroundResource(R.drawable.website_disable_icon);
        }
        if (body.isShowBlogButton()) {
            hasBlog = true;
            imageViewBlogPremium.setBackgroundResource(R.drawable.blog_icon);
        } else {
            hasBlog = false;
            imageViewBlogPremium.setBackgroundResource(R.drawable.blog_disable_icon);
        }
        if (body.getLAT() != 0 && body.getLONG() != 0) {
            hasLocation = true;
            imageViewLocationPremium.setBackgroundResource(R.drawable.location_icon_premium);
            LATT = body.getLAT();
            LANGG = body.getLONG();
        } else {
            hasLocation = false;
            imageViewLocationPremium.setBackgroundResource(R.drawable.location_disable_icon);
        }

        socialMediaItems.clear();
        if (!TextUtils.isEmpty(body.getSocialProfileURL1())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(1);
            model.setTitle("Facebook");
            model.setLink(body.getSocialProfileURL1());
            model.setLogo(R.drawable.facebook_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL2())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(2);
            model.setTitle("Twitter");
            model.setLink(body.getSocialProfileURL2());
            model.setLogo(R.drawable.twitter_logo);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL3())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(3);
            model.setTitle("LinkedIn");
            model.setLink(body.getSocialProfileURL3());
            model.setLogo(R.drawable.linkedin_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL4())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(4);
            model.setTitle("Instragram");
            model.setLink(body.getSocialProfileURL4());
            model.setLogo(R.drawable.instagram_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL5())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(5);
            model.setTitle("Pinterest");
            model.setLink(body.getSocialProfileURL5());
            model.setLogo(R.drawable.pintrest_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL6())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(6);
            model.setTitle("Whatsapp");
            model.setLink(body.getSocialProfileURL6());
            model.setLogo(R.drawable.whatsapp_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL7())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(7);
            model.setTitle("Health grades");
            model.setLink(body.getSocialProfileURL7());
            model.setLogo(R.drawable.healthgrades_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL8())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(8);
            model.setTitle("Vitalss");
            model.setLink(body.getSocialProfileURL8());
            model.setLogo(R.drawable.vitals_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL9())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(9);
            model.setTitle("Yelp");
            model.setLink(body.getSocialProfileURL9());
            model.setLogo(R.drawable.yelp_icon);
            socialMediaItems.add(model);
        }
        if (!TextUtils.isEmpty(body.getSocialProfileURL10())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(10);
            model.setTitle("Webmd");
            model.setLink(body.getSocialProfileURL10());
            model.setLogo(R.drawable.webmd_icon);
            socialMediaItems.add(model);
        }

        if (socialMediaItems.size() > 0) {
            rvListSocialMediaPremium.setVisibility(View.VISIBLE);
            // Columns equal the link count up to a maximum of five. For example, 3 links give a
            // 3-column grid on one row, and 7 links give 5 columns with 5 on the first row and 2
            // on the second.
            if (socialMediaItems.size() > 4) {
                rvListSocialMediaPremium.setLayoutManager(new GridLayoutManager(baseActivity, 5));
            } else {
                rvListSocialMediaPremium.setLayoutManager(new GridLayoutManager(baseActivity, socialMediaItems.size()));
            }
            socialMediaAdapter = new SocialMediaListAdapter(baseActivity, baseActivity, socialMediaItems);
            rvListSocialMediaPremium.setAdapter(socialMediaAdapter);
        } else {
            rvListSocialMediaPremium.setVisibility(View.GONE);
        }

        // The listener captures this response's body, so the viewer gets the profile and logo URLs
        // from the last detail load, either of which may be empty.
        imageViewPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(baseActivity, DoctorImageLogoActivity.class);
                intent.putExtra("profileUrl", body.getProfileImage());
                intent.putExtra("logoUrl", body.getLogoImageURL());
                startActivity(intent);
            }
        });

        // Feedback appears only when a URL is present and the doctor is premium; it opens the
        // in-app web view with from set to "2".
        if (!TextUtils.isEmpty(body.getFeedbackURL()) && body.isPremium()) {
            textViewFeedback.setVisibility(View.VISIBLE);

            textViewFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(baseActivity, WebviewActivity.class);
                    intent.putExtra("from", "2");
                    intent.putExtra("url", body.getFeedbackURL());
                    startActivity(intent);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        } else {
            textViewFeedback.setVisibility(View.GONE);
        }
    }

    /**
     * Shown to guest users who try a my-doctor action. Login sets the login and guest flags to
     * false, calls Pref.setClear, opens the login screen and finishes the host activity. Skip just
     * cancels the dialog and leaves the guest session as it was.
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
                baseActivity.startActivity(intent);
                baseActivity.finish();
            }
        });
        builder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Starts continuous updates through the Play Services provider with this fragment as the
     * listener, whose callback is empty. If location settings need changing, the settings result
     * comes back through onActivityResult to provider_home. It then starts the one-fix request
     * that actually drives the Near Me search.
     */
    private void startLocation() {
        provider_home = new LocationGooglePlayServicesProvider();
        provider_home.setCheckLocationSettings(true);
        SmartLocation smartLocation = new SmartLocation.Builder(baseActivity).logging(true).build();
        smartLocation.location(provider_home).start(this);

        startLocationListener();
    }

    /**
     * Shows a progress dialog and asks SmartLocation for a single fix. On that fix it stores the
     * coordinates, dismisses the dialog and sends the location search with empty query, offset,
     * limit and filter. It then stops location updates. The LocationParams builder here is built
     * but not passed to the request.
     */
    private void startLocationListener() {
        progressUtils.showProgressDialog("Getting Current Location...");

        LocationParams.Builder builder = new LocationParams.Builder().setAccuracy(LocationAccuracy.MEDIUM).setDistance(0).setInterval(500);

        SmartLocation.LocationControl control = SmartLocation.with(baseActivity).location().oneFix();
        control.start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                Log.v("Location:::", "--" + location.getLatitude() + "," + location.getLongitude());

                StartLat = location.getLatitude();
                StartLng = location.getLongitude();

                progressUtils.dismissProgressDialog();


                // The search is sent only when the connectivity check passes; otherwise the
                // offline toast is shown and the list stays hidden.
                if (InternetUtils.checkAndShowAlert(baseActivity)) {
                    callListAPI("", "", "", "", String.valueOf(StartLat), String.valueOf(StartLng));
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                SmartLocation.with(baseActivity).location().stop();
            }
        });
    }


    /**
     * Fetches the doctor's public profile for sessionId and doctorId. On success the premium flag
     * picks which layout is shown and which setter fills it, and the location list request
     * follows. On failure the error is only logged, so both panels keep whatever they showed
     * before.
     */
    public void callDetailAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<DoctorDetailResponse> call = ApiClient.getClient().getDoctorProfile4PublicView(sessionId, doctorId);
        call.enqueue(new Callback<DoctorDetailResponse>() {
            @Override
            public void onFailure(Call<DoctorDetailResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<DoctorDetailResponse> call, Response<DoctorDetailResponse> response) {
                if (response.isSuccessful()) {

                    // The premium flag is the only selector between the two layouts; exactly one
                    // of rlDoctor and rlDoctorPremium is left visible.
                    if (response.body().isPremium()) {
                        rlDoctorPremium.setVisibility(View.VISIBLE);
                        rlDoctor.setVisibility(View.GONE);
                        setPremiumDoctorData(response.body());
                    } else {
                        rlDoctorPremium.setVisibility(View.GONE);
                        rlDoctor.setVisibility(View.VISIBLE);
                        setDoctorData(response.body());
                    }
                    // The location list is requested only after a successful detail response,
                    // because its adapter is keyed by the same doctorId and fills the list under
                    // the profile.
                    callLocationAPI();

                }
                progressUtils.dismissProgressDialog();
            }

        });
    }

    /**
     * Sends an invite code with the session id as a form map and shows the server's message as a
     * toast. An error code of 0 counts as success: the returned primary doctor id is saved under
     * DOCTORID and the doctor detail screen opens with from set to 0.
     */
    public void callInviteCodeAPI(String inviteCode) {
        progressUtils.showProgressDialog("Please wait...");

        HashMap<String, String> map = new HashMap<>();
        map.put("appSessionId", sessionId);
        map.put("InviteCode", inviteCode);

        Call<InviteDoctorResponse> call = ApiClient.getClient().linkInviteCode(map);
        call.enqueue(new Callback<InviteDoctorResponse>() {
            @Override
            public void onFailure(Call<InviteDoctorResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();

            }

            @Override
            public void onResponse(Call<InviteDoctorResponse> call, Response<InviteDoctorResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                // The server message is shown for every parsed response, so users see both success
                // and error text.
                Toast.makeText(baseActivity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();

                if (response.body().getErrorCode() == 0) {
                    Pref.setValue(baseActivity, PrefKey.DOCTORID, String.valueOf(response.body().getMyPrimaryDoctorID()));
                    // start doctor detail screen
                    Intent in = new Intent(baseActivity, DoctorDetailTemp.class);
                    in.putExtra("doctorId", String.valueOf(response.body().getMyPrimaryDoctorID()));
                    in.putExtra("from", 0);
                    startActivity(in);
                    baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
    }

    /**
     * Location-based first-page search. On a non-empty result it replaces doctorList, reads
     * TOTAL_PAGES, builds a new adapter with its loading flags reset, and registers a load-more
     * listener. An empty result hides the list and shows the no-result toast. A failed or
     * unsuccessful call only dismisses the progress dialog.
     */
    public void callListAPI(String Query, String Offset, String Limit, String filter, String lat, String lang) {
        progressUtils.showProgressDialog("Please wait...");
        currentPage = PAGE_START;
        Call<List<DoctorListResponse>> call = ApiClient.getClient().searchDoctorV2(sessionId, Query, Offset, Limit, filter, lat, lang, "0", "0", currentPage);
        call.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        searchResultsList.setVisibility(View.VISIBLE);
                        try {
                            KeyboardUtils.hideKeyboard(baseActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        doctorList.clear();
                        // The page count is read from the first row only; a non-empty body is
                        // guaranteed at this point by the size check above.
                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                        doctorList.addAll(response.body());
                        doctorSearchAdapter = new DoctorSearchListAdapterTemp(baseActivity, baseActivity, searchResultsList, doctorList);
                        doctorSearchAdapter.isLastpage = false;
                        doctorSearchAdapter.loading = false;
                        doctorSearchAdapter.setLoaded();
                        doctorSearchAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Load-more runs only while pages remain. With TOTAL_PAGES 3 and
                                // currentPage 1, the first trigger loads page 2 and the next loads
                                // page 3; once currentPage reaches 3 the condition fails and
                                // nothing more is requested.
                                if (TOTAL_PAGES != 0 && TOTAL_PAGES > 1) {
                                    if (TOTAL_PAGES > currentPage) {
                                        // Later pages use SmartLocation's last known location
                                        // instead of StartLat and StartLng, so they follow the
                                        // latest fix rather than the one that started the search.
                                        callListAPIMore("", "", "", "", String.valueOf(SmartLocation.with(baseActivity).location().getLastLocation().getLatitude()), String.valueOf(SmartLocation.with(baseActivity).location().getLastLocation().getLongitude()));
                                    }
                                }
                            }

                            @Override
                            public void noDataAvailable() {

                            }
                        });

                        searchResultsList.setNestedScrollingEnabled(false);
                        searchResultsList.setAdapter(doctorSearchAdapter);
                    } else {
                        searchResultsList.setVisibility(View.GONE);
                        Toast.makeText(baseActivity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * First-page search for the Recent and All filters. Offset and limit arrive in that order but
     * are passed to getAndSearchDoctor as limit then offset. The load-more listener repeats the
     * request with the same arguments and only the page number changes.
     */
    public void callListAPI(String Query, String Offset, String Limit, boolean IsTop) {
        progressUtils.showProgressDialog("Please wait...");
        currentPage = PAGE_START;
        Call<List<DoctorListResponse>> call = ApiClient.getClient().getAndSearchDoctor(sessionId, Query, Limit, Offset, IsTop, currentPage);
        call.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        searchResultsList.setVisibility(View.VISIBLE);
                        try {
                            KeyboardUtils.hideKeyboard(baseActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A new adapter replaces the old one on every first-page response, so
                        // listeners attached to the previous adapter stop receiving scroll events.
                        doctorList.clear();
                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                        doctorList.addAll(response.body());
                        doctorSearchAdapter = new DoctorSearchListAdapterTemp(baseActivity, baseActivity, searchResultsList, doctorList);
                        doctorSearchAdapter.isLastpage = false;
                        doctorSearchAdapter.loading = false;
                        doctorSearchAdapter.setLoaded();
                        doctorSearchAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (TOTAL_PAGES != 0 && TOTAL_PAGES > 1) {
                                    if (TOTAL_PAGES > currentPage) {
                                        // The original query, offset, limit and IsTop values
                                        // captured by this listener are reused for every later
                                        // page.
                                        callListAPILoadMore(Query, Offset, Limit, IsTop);
                                    }
                                }
                            }

                            @Override
                            public void noDataAvailable() {

                            }
                        });
                        searchResultsList.setNestedScrollingEnabled(false);
                        searchResultsList.setAdapter(doctorSearchAdapter);
                    } else {
                        searchResultsList.setVisibility(View.GONE);
                        Toast.makeText(baseActivity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Adds 1 to currentPage and appends a null loading row before sending the next-page request. A
     * successful response updates TOTAL_PAGES, swaps the placeholder for the new rows, refreshes
     * the adapter and marks loading as finished so the next scroll can trigger again.
     */
    public void callListAPILoadMore(String Query, String Offset, String Limit, boolean IsTop) {
        currentPage = currentPage + 1;
        doctorList.add(null);
        doctorSearchAdapter.notifyItemInserted(doctorList.size() - 1);
        Call<List<DoctorListResponse>> call = ApiClient.getClient().getAndSearchDoctor(sessionId, Query, Limit, Offset, IsTop, currentPage);
        call.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                currentPage = currentPage - 1;
                doctorList.remove(null);
                doctorSearchAdapter.notifyDataSetChanged();
                doctorSearchAdapter.setLoaded();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    if (!response.body().isEmpty()) {
                        TOTAL_PAGES = response.body().get(0).getPagesCount();
                    }
                    // remove(null) drops the first null in the list, which is the single
                    // placeholder added before this request.
                    doctorList.remove(null);
                    doctorList.addAll(response.body());
                    doctorSearchAdapter.notifyDataSetChanged();
                    doctorSearchAdapter.setLoaded();
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }


    /**
     * Next page of the location-based search: currentPage goes up by 1 and a null placeholder row
     * is shown while the request runs. A non-empty page replaces the placeholder with new rows; an
     * empty page removes the placeholder and shows the no-result toast.
     */
    public void callListAPIMore(String Query, String Offset, String Limit, String filter, String lat, String lang) {
        currentPage = currentPage + 1;
        doctorList.add(null);
        doctorSearchAdapter.notifyItemInserted(doctorList.size() - 1);
        Call<List<DoctorListResponse>> call = ApiClient.getClient().searchDoctorV2(sessionId, Query, Offset, Limit, filter, lat, lang, "0", "0", currentPage);
        call.enqueue(new Callback<List<DoctorListResponse>>() {
            @Override
            public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
                currentPage = currentPage - 1;
                doctorList.remove(null);
                doctorSearchAdapter.notifyDataSetChanged();
                doctorSearchAdapter.setLoaded();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        searchResultsList.setVisibility(View.VISIBLE);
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
                        doctorList.remove(null);
                        doctorSearchAdapter.notifyDataSetChanged();
                        doctorSearchAdapter.setLoaded();
                        Toast.makeText(baseActivity, "No Result found!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Loads the doctor's locations and builds a new adapter and vertical layout manager each time.
     * The adapter receives mode 0, doctorId and permissionFragment so its rows can make their own
     * permission requests.
     */
    public void callLocationAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<DoctorMoreLocationResponse>> call = ApiClient.getClient().getDoctorLocationsList(sessionId, doctorId);
        call.enqueue(new Callback<List<DoctorMoreLocationResponse>>() {
            @Override
            public void onFailure(Call<List<DoctorMoreLocationResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<List<DoctorMoreLocationResponse>> call, Response<List<DoctorMoreLocationResponse>> response) {
                if (response.isSuccessful()) {
                    rvListLocation.setLayoutManager(new LinearLayoutManager(baseActivity));
                    moreLocationsAdapter = new DoctorMoreLocationListAdapterFrag(0, baseActivity, baseActivity, doctorId, permissionFragment, response.body());
                    rvListLocation.setAdapter(moreLocationsAdapter);
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Toggles the my-doctor link on the server; the response gives the new state. Now linked: the
     * host task is cleared and the home screen opens. Now unlinked: the search tab screen opens
     * with from set to 0. In both cases the primary-doctor button is restyled afterwards from the
     * response's primary flag.
     */
    public void callMyDoctorAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<MyDoctorResponse> call = ApiClient.getClient().toggleMyDoctorStatus(sessionId, doctorId);
        call.enqueue(new Callback<MyDoctorResponse>() {
            @Override
            public void onFailure(Call<MyDoctorResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<MyDoctorResponse> call, Response<MyDoctorResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isMyDoctor()) {
                        llMyDoctor.setVisibility(View.GONE);
                        myDoctorDisplayLayout.setVisibility(View.GONE);

                        Intent intent = new Intent(baseActivity, HomeActivity.class);
                        baseActivity.startActivity(intent);
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so Back from home does not return here.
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
                        // A white background with primary text marks the active state, and a
                        // bordered background with white text marks the inactive one;
                        // callMyPrimaryDoctorAPI uses the same scheme.
                        primaryDoctorButton.setBackgroundResource(R.drawable.button_bg_white);
                        primaryDoctorButton.setTextColor(getResources().getColor(R.color.primarytext));
                    } else {
                        primaryDoctorButton.setBackgroundResource(R.drawable.button_bg_border);
                        primaryDoctorButton.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Toggles the primary-doctor flag on the server and restyles both status buttons from the
     * returned pair of flags, without leaving this screen.
     */
    public void callMyPrimaryDoctorAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<MyDoctorResponse> call = ApiClient.getClient().toggleMyPrimaryDoctorStatus(sessionId, doctorId);
        call.enqueue(new Callback<MyDoctorResponse>() {
            @Override
            public void onFailure(Call<MyDoctorResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }

            @Override
            public void onResponse(Call<MyDoctorResponse> call, Response<MyDoctorResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isMyDoctor()) {
                        myDoctorButton.setBackgroundResource(R.drawable.button_bg_white);
                        myDoctorButton.setTextColor(getResources().getColor(R.color.primarytext));
                    } else {
                        myDoctorButton.setBackgroundResource(R.drawable.button_bg_border);
                        myDoctorButton.setTextColor(getResources().getColor(R.color.white));
                    }
                    if (response.body().isMyPrimaryDoctor()) {
                        primaryDoctorButton.setBackgroundResource(R.drawable.button_bg_white);
                        primaryDoctorButton.setTextColor(getResources().getColor(R.color.primarytext));
                    } else {
                        primaryDoctorButton.setBackgroundResource(R.drawable.button_bg_border);
                        primaryDoctorButton.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                progressUtils.dismissProgressDialog();
            }
        });
    }


    /**
     * Simple information dialog that cannot be cancelled; its only OK button dismisses it.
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
     * Forwards results to the location provider so the outcome of the location-settings prompt
     * reaches it; provider_home is null until startLocation has run, hence the check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (provider_home != null)
            provider_home.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Continuous updates started in startLocation arrive here and are ignored; the search uses the
     * separate one-fix listener instead.
     */
    @Override
    public void onLocationUpdated(Location location) {

    }

    @Override
    public void onActivityUpdated(DetectedActivity detectedActivity) {

    }

    /**
     * Routes clicks from every view registered with this. Resource ids may not be compile-time
     * constants, which triggers the lint warning that the annotation suppresses. Ids with no case
     * fall through to default and do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent in;
        switch (v.getId()) {
            case R.id.imageHome:
                in = new Intent(baseActivity, HomeActivity.class);
                startActivity(in);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                baseActivity.finishAffinity();
                break;

            case R.id.imageSearch:
                in = new Intent(baseActivity, SearchDoctorActivity.class);
                in.putExtra("from", 1);
                baseActivity.startActivity(in);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            // All sends limit "0" with the show-all flag set, hides the current list until the new
            // response arrives, and highlights only this button.
            case R.id.buttonAll:
                limit = "0";
                showAll = true;
                searchResultsList.setVisibility(View.GONE);
                buttonRecent.setBackgroundResource(R.drawable.button_bg_search);
                buttonRecent.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonAll.setBackgroundResource(R.drawable.button_bg);
                buttonAll.setTextColor(getResources().getColor(R.color.white));
                buttonNearMe.setBackgroundResource(R.drawable.button_bg_search);
                buttonNearMe.setTextColor(getResources().getColor(R.color.colorPrimary));

                if (InternetUtils.isNetworkConnected(baseActivity))
                    callListAPI("", offset, limit, showAll);
                break;

            // Recent returns to the default first-page settings: limit "10" and the show-all flag
            // false.
            case R.id.buttonRecent:
                limit = "10";
                showAll = false;
                searchResultsList.setVisibility(View.GONE);
                buttonRecent.setBackgroundResource(R.drawable.button_bg);
                buttonRecent.setTextColor(getResources().getColor(R.color.white));
                buttonAll.setBackgroundResource(R.drawable.button_bg_search);
                buttonAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonNearMe.setBackgroundResource(R.drawable.button_bg_search);
                buttonNearMe.setTextColor(getResources().getColor(R.color.colorPrimary));

                if (InternetUtils.isNetworkConnected(baseActivity))
                    callListAPI("", offset, limit, showAll);
                break;

            // Near Me only updates the button styles and starts the permission and location flow;
            // the location search request is sent later from the one-fix callback.
            case R.id.buttonNearMe:
                searchResultsList.setVisibility(View.GONE);
                buttonRecent.setBackgroundResource(R.drawable.button_bg_search);
                buttonRecent.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonAll.setBackgroundResource(R.drawable.button_bg_search);
                buttonAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonNearMe.setBackgroundResource(R.drawable.button_bg);
                buttonNearMe.setTextColor(getResources().getColor(R.color.white));
                isClear = false;
                getDeviceLocation();
                break;
            case R.id.llBottom:
                Intent intent = new Intent(baseActivity, ReportProblemActivity.class);
                intent.putExtra("doctorId", doctorId);
                startActivity(intent);
                break;

            // This case only reacts when offline, by showing the offline toast.
            case R.id.textViewFollow:
                if (!InternetUtils.isNetworkConnected(baseActivity))
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();

                break;

            case R.id.llMyDoctorDisplay:
                RemoveMyDoctor();
                break;


            case R.id.textViewMoreLocations:
                Intent in1 = new Intent(baseActivity, DoctorLocationActivity.class);
                in1.putExtra("doctorId", doctorId);
                startActivity(in1);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            // Guest users are sent to the login prompt before the network check, so a guest never
            // reaches the toggle request.
            case R.id.textViewMyDoctor:
            case R.id.textViewMyDoctorPremium:
                if (Pref.getValueboolean(baseActivity, PrefKey.isGuestUser, false)) {
                    showLoginMessage();
                } else {
                    if (InternetUtils.isNetworkConnected(baseActivity))
                        callMyDoctorAPI();
                    else
                        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textViewPrimaryDoctor:
            case R.id.textViewPrimaryDoctorPremium:
                if (Pref.getValueboolean(baseActivity, PrefKey.isGuestUser, false)) {
                    showLoginMessage();
                } else {
                    if (InternetUtils.isNetworkConnected(baseActivity))
                        callMyPrimaryDoctorAPI();
                    else
                        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
            // The location icon's handler serves this entry: the map opens only with a location,
            // at the doctor's coordinates.
            case R.id.llLocation:
                locationIconLayout.callOnClick();
                break;
            default:
                break;
        }
    }

    /**
     * Enabling the options menu makes the framework call onPrepareOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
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
        getActivity().setTitle("My Doctor");
        // attachToRoot is false because the fragment manager attaches the view itself; rootview
        // must be set before initView, which reads it.
        rootview = inflater.inflate(R.layout.fragment_tab_my_doctor, container, false);
        initView();
        return rootview;
    }

    /**
     * Search opens the plain search screen with from set to 1 when there is no primary doctor, and
     * the tabbed search screen with from set to 0 otherwise. Invite shares a fixed text through
     * ACTION_SEND and then falls through to the superclass, returning its result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            if (item.getItemId() == R.id.action_search_doctor) {
                Intent in;
                if (Pref.getValueInt(baseActivity, PrefKey.MyPrimaryDoctorID, 0) == 0) {
                    in = new Intent(baseActivity, SearchDoctorActivity.class);
                    in.putExtra("from", 1);

                } else {
                    in = new Intent(baseActivity, SearchDoctorTabActivity.class);
                    in.putExtra("from", 0);
                }


                getActivity().startActivity(in);

                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                return true;
            }

            if (item.getItemId() == R.id.action_invite_doctor) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, baseActivity.getResources().getString(R.string.invite_message));
                shareIntent.setType("text/plain");
                startActivity(shareIntent);

            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the host menu's actions that don't belong to this tab. The invite action is shown only
     * while no primary doctor is saved, so it disappears once one is linked.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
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
    public void onResume() {
        super.onResume();

        // Invalidating the menu makes onPrepareOptionsMenu run again, so the invite action
        // reflects the primary doctor id as it is now.
        baseActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SmartLocation.with(baseActivity).location().stop();
    }

    /**
     * When the tab becomes visible in a pager, the menu is refreshed; the activity and rootview
     * checks skip calls made before the fragment is attached or its view exists.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        if (visible && getActivity() != null && rootview != null) {
            baseActivity.invalidateOptionsMenu();
        }
    }

    /**
     * Reuses the verify dialog layout with a fixed premium-subscriber description; OK is the only
     * control and just dismisses it.
     */
    public void starPopup() {
        final Dialog dialog = new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.doctor_verify_dialog);

        String desc = "Eye Patient Premium Subscriber.";

        TextView text = dialog.findViewById(R.id.textViewDesc);
        text.setText(desc);

        TextView tvOk = dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the description from the name as displayed plus a fixed suffix, so a name with a
     * degree appears with that degree, for example "Name, MD is a verified licensed eye care
     * provider."
     */
    public void verifiedPopup(String name) {
        final Dialog dialog = new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.doctor_verify_dialog);

        String desc = name + " is a verified licensed eye care provider.";

        TextView text = dialog.findViewById(R.id.textViewDesc);
        text.setText(desc);

        TextView tvOk = dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
