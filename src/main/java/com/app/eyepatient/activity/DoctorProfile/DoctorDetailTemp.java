/*
 * Shows one doctor's public profile, in either a standard or a premium layout, and lets the user
 * contact the doctor or change whether this doctor is their doctor or primary doctor. onCreate
 * binds the views and listeners of both layouts once. Each onResume then calls callDetailAPI,
 * whose response picks one layout and passes through setDoctorData or setPremiumDoctorData. Those
 * methods also fill the shared fields contactNumber, email, website, hasBlog, hasLocation and the
 * coordinates, which the contact listeners read only when tapped. Until the first response
 * arrives, those listeners see empty strings and false and show "not available" toasts.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.activity.MapDisplayActivity;
import com.app.eyepatient.activity.ReportProblemActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.activity.WebviewSocialMediaActivity;
import com.app.eyepatient.adapter.DoctorMoreLocationListAdapter;
import com.app.eyepatient.adapter.SocialMediaListAdapter;
import com.app.eyepatient.fragment.DoctorViewFragment;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.responseModel.DoctorDetailResponse;
import com.app.eyepatient.responseModel.DoctorMoreLocationResponse;
import com.app.eyepatient.responseModel.MyDoctorResponse;
import com.app.eyepatient.responseModel.SocialMediaModel;
import com.app.eyepatient.utils.CircleTransform;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both layouts live in one content view, and only one root is shown per response. The fields
 * activity, progressUtils and permissionActivity are not declared here, so they come from
 * BaseActivity.
 */
public class DoctorDetailTemp extends BaseActivity implements View.OnClickListener {

    /**
     * Views of the standard layout. nonPremiumdoctorView binds them once and setDoctorData fills
     * them after each detail response.
     */
    ImageView profileImageView;
    ImageView clinicLogoView;
    ImageView callIconView;
    ImageView mailIconView;
    ImageView locationIconView;
    ImageView blogIconView;
    ImageView websiteIconView;
    ImageView closeImageView;
    ImageView verifyView;
    LinearLayout locationIconLayout;

    TextView doctorNameView;
    TextView doctorProfileView;
    TextView myDoctorButton;
    LinearLayout myDoctorDisplayLayout;
    LinearLayout noSocialMediaLayout;
    LinearLayout bottomLayout;
    LinearLayout locationLayout;
    /**
     * Container of the add-as-my-doctor controls. It is hidden when the response says this doctor
     * is already the user's doctor, and callMyDoctorAPI updates it after a toggle.
     */
    private LinearLayout llMyDoctor;

    TextView primaryDoctorButton;
    TextView aboutMeView;
    TextView addressView;
    TextView moreLocationsButton;
    TextView clinicNameView;
    TextView clinicAddressView;

    /**
     * Receives a vertical list of locations only through callLocationAPI.
     */
    private RecyclerView rvListLocation;

    LinearLayout callLayout;
    LinearLayout emailLayout;
    LinearLayout websiteLayout;
    LinearLayout blogLayout;
    LinearLayout noClinicDataLayout;
    LinearLayout clinicLayout;
    private LinearLayout llLocations;

    /**
     * socialMediaAdapter is rebuilt in setPremiumDoctorData for each response rather than reused.
     */
    DoctorMoreLocationListAdapter locationListAdapter;
    SocialMediaListAdapter socialMediaAdapter;
    /**
     * Shared by both data methods. Each method clears it first, so reloading on every resume does
     * not pile up duplicate entries.
     */
    ArrayList<SocialMediaModel> socialMediaList = new ArrayList<>();

    /**
     * Read from the launching intent's extras in initView. If there are no extras, the caught
     * exception leaves doctorId null, and that null is then sent with every API call.
     */
    String doctorId;
    /**
     * Read from preferences with "0" as the fallback, then sent with each API request.
     */
    String sessionId;

    /**
     * Set only from non-empty response values. The click handlers use TextUtils.isEmpty on them to
     * decide between acting and showing a "not available" toast.
     */
    String contactNumber = "";
    String email = "";
    String website = "";
    String placeholderText = "";

    /**
     * Both flags are assigned in both branches of the data methods, so each response fully decides
     * them.
     */
    boolean hasBlog = false;
    boolean hasLocation = false;
    int fromScreen = 0;
    /**
     * Latitude and longitude change only when a response has both values non-zero. Otherwise they
     * keep their earlier values while hasLocation becomes false.
     */
    double longitude = 0.00,latitude = 0.00;


    /**
     * Root containers of the two layouts. callDetailAPI makes exactly one of them visible for each
     * response.
     */
    private RelativeLayout rlDoctor;
    private RelativeLayout rlDoctorPremium;

    /**
     * Views of the premium layout. premiumdoctorView binds them and setPremiumDoctorData fills
     * them.
     */
    private ImageView imageViewLeft;
    private ImageView imageViewRight;
    private LinearLayout llProfileImage;
    private LinearLayout llClinicLogo_;
    private ImageView imageViewPremiumIcon;
    private ImageView imageViewPremium;
    private ImageView imageViewCallPremium;
    private ImageView imageViewMailPremium;
    private ImageView imageViewLocationPremium;
    private ImageView imageViewWebsitePremium;
    private ImageView imageViewBlogPremium;
    private ImageView imageViewClinicPremium;
    private TextView textViewDoctorNamePremium;
    private TextView textViewDoctorProfilePremium;
    private TextView textViewMyDoctorPremium;
    private ImageView textViewVerifyPremium;
    private TextView textViewClinicNamePremium;
    private TextView textViewClinicAddressPremium;
    private TextView textViewPrimaryDoctorPremium;
    private TextView textViewAboutMePremium;
    private TextView textViewAddressPremium;
    private TextView textViewMoreLocationsPremium;
    private LinearLayout llMyDoctorDisplayPremium;
    private LinearLayout llLocationIconPremium;
    private LinearLayout llClinicPremium;
    private LinearLayout llNoClinicDataPremium;
    private LinearLayout llMyDoctorPremium;
    private ImageView imageViewClosePremium;
    private LinearLayout llLocationPremium;
    private LinearLayout llEmailPremium;
    private LinearLayout llCallPremium;
    private LinearLayout llWebsitePremium;
    private LinearLayout llBlogPremium;
    private LinearLayout llLocationsPremium;
    private RecyclerView rvListSocialMediaPremium;
    private TextView textViewFeedback;


    /**
     * Only builds the views here. Data loading is left to onResume, which always follows onCreate,
     * so the first fetch happens there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because every findViewById in the bind methods looks inside
        // this layout.
        setContentView(R.layout.activity_doctor_detail_temp);
        initView();
    }

    /**
     * Shared click handler for the toolbar icons, the bottom report bar and several buttons from
     * both layouts. Cases that end in return skip the shared slide transition at the bottom. Only
     * the search and more-locations cases use break, so only they reach it.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(final View view) {
        switch (view.getId()) {

            case R.id.imageBack:
                finish();
                // Runs after finish so that closing this screen uses the backward slide pair
                // instead of the default animation.
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                return;

            case R.id.imageHome:
                Intent homeIntent = new Intent(activity, HomeActivity.class);
                startActivity(homeIntent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // Finishes this activity and every activity below it in the task with the same
                // affinity, which leaves the newly started home screen as the task's root.
                activity.finishAffinity();
                return;

            case R.id.imageSearch:
                // The "from" extra here is an int, while the web screens below are given "from" as
                // a String.
                Intent intent = new Intent(activity, SearchDoctorTabActivity.class);
                intent.putExtra("from", 0);
                activity.startActivity(intent);
                break;

            case R.id.llLocation:
                // Like the icon rows, this opens the map only when hasLocation is true.
                if (!hasLocation) {
                    Toast.makeText(activity, "Location not available.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The map screen gets fixed "Place" and "Address" labels plus the stored
                // coordinates. The icon rows send "Located here" as the address instead.
                Intent mapIntent = new Intent(activity, MapDisplayActivity.class);
                mapIntent.putExtra("place", "Place");
                mapIntent.putExtra("address", "Address");
                mapIntent.putExtra("lat", latitude);
                mapIntent.putExtra("lng", longitude);
                startActivity(mapIntent);
                return;

            case R.id.llBottom:
                // Opens the problem report screen for this doctor. Because the case returns, no
                // slide transition is applied.
                Intent reportIntent = new Intent(DoctorDetailTemp.this, ReportProblemActivity.class);
                reportIntent.putExtra("doctorId", doctorId);
                startActivity(reportIntent);
                return;

            case R.id.textViewFollow:
                if (!InternetUtils.isNetworkConnected(activity)) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                return;

            case R.id.textViewMoreLocations:
                // Uses break instead of return, so the slide-in transition after the switch
                // applies to this launch.
                Intent i = new Intent(activity, DoctorLocationActivity.class);
                i.putExtra("doctorId", doctorId);
                startActivity(i);
                break;

            // Both my-doctor buttons are checked in the same order: guest users get the login
            // prompt, offline users get a toast, and only then is the toggle request sent.
            case R.id.textViewMyDoctor:
            case R.id.textViewMyDoctorPremium:
                // A missing preference reads as false, so a user with no guest flag stored is
                // treated as signed in.
                if (Pref.getValueboolean(activity, PrefKey.isGuestUser, false)) {
                    showLoginMessage();
                    return;
                }
                if (InternetUtils.isNetworkConnected(activity)) {
                    callMyDoctorAPI();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                return;
            // Tapping the displayed my-doctor block asks for confirmation before the toggle
            // request runs.
            case R.id.llMyDoctorDisplay:
                RemoveMyDoctor();
                return;

            // Same guest, then network, then request order as the my-doctor case, but this one
            // calls the primary-doctor endpoint.
            case R.id.textViewPrimaryDoctor:
            case R.id.textViewPrimaryDoctorPremium:
                if (Pref.getValueboolean(activity, PrefKey.isGuestUser, false)) {
                    showLoginMessage();
                    return;
                }
                if (InternetUtils.isNetworkConnected(activity)) {
                    callMyPrimaryDoctorAPI();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                return;

            default:
                return;
        }
        // Reached only from cases that break out of the switch: the search icon and the
        // more-locations button.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Confirmation dialog for removal. The Yes button sends the same callMyDoctorAPI request that
     * the add button uses, so the server response decides the resulting state.
     */
    private void RemoveMyDoctor() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remove_doctor);
        // With cancel turned off, back presses and outside taps do not close the dialog, so only
        // Yes or No can dismiss it.
        dialog.setCancelable(false);

        TextView textViewYes = dialog.findViewById(R.id.textViewYes);
        textViewYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InternetUtils.isNetworkConnected(activity)) {
                    callMyDoctorAPI();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                // Closes the dialog whether or not a request was started. The progress dialog from
                // callMyDoctorAPI then takes over while waiting.
                dialog.dismiss();
            }
        });
        TextView textViewNo = dialog.findViewById(R.id.textViewNo);
        textViewNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void initView() {
        // Read on every initView, so a fresh value is picked up only when the activity is created
        // again, not on resume.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        // getExtras returns null when the intent carries no extras. The resulting exception is
        // caught and printed, and doctorId stays null while fromScreen stays 0.
        try {
            doctorId = getIntent().getExtras().getString("doctorId");
            fromScreen = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Both roots are looked up before any data arrives. Their visibility is decided later in
        // callDetailAPI.
        rlDoctor = findViewById(R.id.rlDoctor);
        rlDoctorPremium = findViewById(R.id.rlDoctorPremium);

        // Both layouts get their listeners up front, so whichever one the response reveals is
        // already interactive.
        nonPremiumdoctorView();
        premiumdoctorView();


        // The back, search and home icons and the bottom bar all send their clicks to onClick,
        // where the view id picks the action.
        ImageView imageViewBack = findViewById(R.id.imageBack);
        imageViewBack.setOnClickListener(this);

        ImageView imageViewSearch = findViewById(R.id.imageSearch);
        imageViewSearch.setOnClickListener(this);

        ImageView imageViewHome = findViewById(R.id.imageHome);
        imageViewHome.setOnClickListener(this);

        LinearLayout llBottom = findViewById(R.id.llBottom);
        llBottom.setOnClickListener(this);

    }

    private void nonPremiumdoctorView() {
        // Binds the standard layout. Every anonymous listener reads the shared fields when it is
        // clicked, not when it is bound, so it always reflects the latest response.
        profileImageView = findViewById(R.id.imageView);
        callIconView = findViewById(R.id.imageViewCall);
        mailIconView = findViewById(R.id.imageViewMail);
        locationIconView = findViewById(R.id.imageViewLocation);
        websiteIconView = findViewById(R.id.imageViewWebsite);
        blogIconView = findViewById(R.id.imageViewBlog);

        doctorNameView = findViewById(R.id.textViewDoctorName);
        doctorProfileView = findViewById(R.id.textViewDoctorProfile);
        myDoctorButton = findViewById(R.id.textViewMyDoctor);
        myDoctorButton.setOnClickListener(this);
        verifyView = findViewById(R.id.textViewVerify);

        primaryDoctorButton = findViewById(R.id.textViewPrimaryDoctor);
        primaryDoctorButton.setOnClickListener(this);
        aboutMeView = findViewById(R.id.textViewAboutMe);
        addressView = findViewById(R.id.textViewAddress);
        moreLocationsButton = findViewById(R.id.textViewMoreLocations);
        moreLocationsButton.setOnClickListener(this);

        rvListLocation = findViewById(R.id.rvListLocation);

        myDoctorDisplayLayout = findViewById(R.id.llMyDoctorDisplay);
        myDoctorDisplayLayout.setOnClickListener(this);
        noSocialMediaLayout = findViewById(R.id.llNoSocialMedia);
        bottomLayout = findViewById(R.id.llBottom);
        llMyDoctor = findViewById(R.id.llMyDoctor);
        closeImageView = findViewById(R.id.imageViewClose);
        locationLayout = findViewById(R.id.llLocation);
        locationLayout.setOnClickListener(this);
        clinicLogoView = findViewById(R.id.imageViewClinic);
        clinicLayout = findViewById(R.id.llClinic);
        noClinicDataLayout = findViewById(R.id.llNoClinicData);
        clinicNameView = findViewById(R.id.textViewClinicName);
        clinicAddressView = findViewById(R.id.textViewClinicAddress);
        llLocations = findViewById(R.id.llLocations);
        // Unlike moreLocationsButton, which setDoctorData can hide, this row always opens the
        // locations screen for doctorId.
        llLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DoctorLocationActivity.class);
                intent.putExtra("doctorId", doctorId);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        emailLayout = findViewById(R.id.llEmail);
        // Builds an ACTION_SEND intent with the message/rfc822 type and the address in
        // EXTRA_EMAIL, shown through a chooser titled "Send Email". The subject and body start out
        // empty.
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(email)) {
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                    emailIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(emailIntent, "Send Email"));
                } else {
                    Toast.makeText(activity, "Email not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        callLayout = findViewById(R.id.llCall);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL starts the call at once and needs CALL_PHONE. If the permission is
                // missing, the request goes through permissionActivity and the call happens in the
                // callback. If it is already granted, the else branch calls directly.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Permission[] permissions = {Permission.CALL_PHONE};
                    permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                        @Override
                        public void onPermissionGranted(boolean allGranted, List<Permission> allGrantedPermissions) {
                            // Places the call only if every requested permission was granted, and
                            // then only when a number was stored from the response.
                            if (allGranted) {
                                if (!TextUtils.isEmpty(contactNumber)) {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + contactNumber));
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(activity, "Contact number not available.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onPermissionDenied(List<Permission> deniedPermissions, List<Permission> nonExplainDeniedPermissions) {
                            if (deniedPermissions.size() <= 0) {
                                nonExplainDeniedPermissions.size();
                            }
                        }
                    });
                } else {
                    // The permission is already held, so this branch repeats the same number check
                    // and call without asking.
                    if (!TextUtils.isEmpty(contactNumber)) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + contactNumber));
                        startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Contact number not available.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        websiteLayout = findViewById(R.id.llWebsite);
        // Opens the stored website inside the app's web screen rather than an external browser.
        // The "from" extra is the String "0".
        websiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(website)) {
                    Intent intent = new Intent(activity, WebviewSocialMediaActivity.class);
                    intent.putExtra("from", "0");
                    intent.putExtra("url", website);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(activity, "Website not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        blogLayout = findViewById(R.id.llBlog);
        // The blog check uses the response's blog flag rather than a URL, and DoctorBlogActivity
        // gets only doctorId.
        blogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasBlog) {
                    Intent intent = new Intent(activity, DoctorBlogActivity.class);
                    intent.putExtra("doctorId", doctorId);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(activity, "Blog not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        locationIconLayout = findViewById(R.id.llLocationIcon);
        // Uses the same hasLocation rule as the llLocation case in onClick, but sends "Located
        // here" as the address label.
        locationIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hasLocation) {
                    startActivity(new Intent(activity, MapDisplayActivity.class)
                            .putExtra("place", "Place")
                            .putExtra("address", "Located here")
                            .putExtra("lat", latitude)
                            .putExtra("lng", longitude));
                } else {
                    Toast.makeText(activity, "Location not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void premiumdoctorView() {
        // The profile image container and the clinic logo container share one spot. The left and
        // right arrows swap which of the two is visible.
        llProfileImage = findViewById(R.id.llProfileImage);
        llClinicLogo_ = findViewById(R.id.llClinicLogo_);

        imageViewRight = findViewById(R.id.imageViewRight);
        // The right arrow hides the profile image and shows the clinic logo, starting a 500 ms
        // horizontal slide on each container.
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llProfileImage.setVisibility(View.GONE);
                llClinicLogo_.setVisibility(View.VISIBLE);

                llProfileImage.startAnimation(outToLeftAnimation());
                llClinicLogo_.startAnimation(inFromRightAnimation());

            }
        });

        imageViewLeft = findViewById(R.id.imageViewLeft);
        // The left arrow reverses the right arrow: the profile image comes back in from the left
        // and the logo slides out to the right.
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llProfileImage.setVisibility(View.VISIBLE);
                llClinicLogo_.setVisibility(View.GONE);

                llProfileImage.startAnimation(inFromLeftAnimation());
                llClinicLogo_.startAnimation(outToRightAnimation());
            }
        });

        imageViewPremiumIcon = findViewById(R.id.imageViewPremiumIcon);
        // The premium star icon opens starPopup, which reuses the verification dialog layout with
        // fixed text.
        imageViewPremiumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starPopup();
            }
        });
        imageViewPremium = findViewById(R.id.imageViewPremium);
        imageViewCallPremium = findViewById(R.id.imageViewCallPremium);
        imageViewMailPremium = findViewById(R.id.imageViewMailPremium);
        imageViewLocationPremium = findViewById(R.id.imageViewLocationPremium);
        imageViewWebsitePremium = findViewById(R.id.imageViewWebsitePremium);
        imageViewBlogPremium = findViewById(R.id.imageViewBlogPremium);
        imageViewClinicPremium = findViewById(R.id.imageViewClinicPremium);

        textViewDoctorNamePremium = findViewById(R.id.textViewDoctorNamePremium);
        textViewDoctorProfilePremium = findViewById(R.id.textViewDoctorProfilePremium);
        textViewMyDoctorPremium = findViewById(R.id.textViewMyDoctorPremium);
        // These premium buttons send their clicks to the shared onClick, so they go through the
        // same guest and network checks as the standard buttons.
        textViewMyDoctorPremium.setOnClickListener(this);
        textViewVerifyPremium = findViewById(R.id.textViewVerifyPremium);

        textViewClinicNamePremium = findViewById(R.id.textViewClinicNamePremium);
        textViewClinicAddressPremium = findViewById(R.id.textViewClinicAddressPremium);
        textViewPrimaryDoctorPremium = findViewById(R.id.textViewPrimaryDoctorPremium);
        textViewPrimaryDoctorPremium.setOnClickListener(this);
        textViewAboutMePremium = findViewById(R.id.textViewAboutMePremium);
        textViewAddressPremium = findViewById(R.id.textViewAddressPremium);
        textViewMoreLocationsPremium = findViewById(R.id.textViewMoreLocationsPremium);
        textViewMoreLocationsPremium.setOnClickListener(this);
        llMyDoctorDisplayPremium = findViewById(R.id.llMyDoctorDisplayPremium);
        llMyDoctorDisplayPremium.setOnClickListener(this);
        llClinicPremium = findViewById(R.id.llClinicPremium);
        llNoClinicDataPremium = findViewById(R.id.llNoClinicDataPremium);
        llMyDoctorPremium = findViewById(R.id.llMyDoctorPremium);
        imageViewClosePremium = findViewById(R.id.imageViewClosePremium);
        textViewFeedback = findViewById(R.id.textViewFeedbackPremium);

        llLocationPremium = findViewById(R.id.llLocationPremium);
        // In the premium layout this row opens the locations list for doctorId. The standard
        // llLocation opens the map instead.
        llLocationPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DoctorLocationActivity.class);
                intent.putExtra("doctorId", doctorId);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        llEmailPremium = findViewById(R.id.llEmailPremium);
        llEmailPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(email)) {
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                    emailIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(emailIntent, "Send Email"));
                } else {
                    Toast.makeText(activity, "Email not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        llCallPremium = findViewById(R.id.llCallPremium);
        // Same permission-then-call flow as the standard call row, using the same contactNumber
        // field.
        llCallPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Permission[] permissions = {Permission.CALL_PHONE};
                    permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                        @Override
                        public void onPermissionGranted(boolean allGranted, List<Permission> allGrantedPermissions) {
                            if (allGranted) {
                                if (!TextUtils.isEmpty(contactNumber)) {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + contactNumber));
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(activity, "Contact number not available.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onPermissionDenied(List<Permission> deniedPermissions, List<Permission> nonExplainDeniedPermissions) {
                            if (deniedPermissions.size() <= 0) {
                                nonExplainDeniedPermissions.size();
                            }
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(contactNumber)) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + contactNumber));
                        startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Contact number not available.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        llWebsitePremium = findViewById(R.id.llWebsitePremium);
        llWebsitePremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(website)) {
                    Intent intent = new Intent(activity, WebviewSocialMediaActivity.class);
                    intent.putExtra("from", "0");
                    intent.putExtra("url", website);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(activity, "Website not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        llBlogPremium = findViewById(R.id.llBlogPremium);
        llBlogPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasBlog) {
                    Intent intent = new Intent(activity, DoctorBlogActivity.class);
                    intent.putExtra("doctorId", doctorId);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(activity, "Blog not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        llLocationIconPremium = findViewById(R.id.llLocationIconPremium);
        llLocationIconPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hasLocation) {
                    startActivity(new Intent(activity, MapDisplayActivity.class)
                            .putExtra("place", "Place")
                            .putExtra("address", "Located here")
                            .putExtra("lat", latitude)
                            .putExtra("lng", longitude));
                } else {
                    Toast.makeText(activity, "Location not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        llLocationsPremium = findViewById(R.id.llLocationsPremium);
        llLocationsPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DoctorLocationActivity.class);
                intent.putExtra("doctorId", doctorId);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


        // The forums and gallery rows exist only in the premium layout. Each passes just doctorId
        // to its screen.
        LinearLayout llForumsDoc = findViewById(R.id.llForumsDoc);
        llForumsDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DoctorFormsActivity.class);
                intent.putExtra("doctorId", doctorId);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        LinearLayout llgalary = findViewById(R.id.llGallery);
        llgalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DoctorGalleryActivity.class);
                intent.putExtra("doctorId", doctorId);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        // The grid's layout manager and adapter are set later in setPremiumDoctorData, once the
        // number of social entries is known.
        rvListSocialMediaPremium = findViewById(R.id.rvListSocialMediaPremium);

    }


    /**
     * Fills the standard layout from one detail response and updates the shared contact fields and
     * flags that the click listeners read.
     */
    private void setDoctorData(final DoctorDetailResponse response) {
        if (TextUtils.isEmpty(response.getMedicalDegree())) {
            doctorNameView.setText(response.getDoctorName());
        } else {
            // The degree is appended after a comma and a space. For example, a name "Name" with
            // degree "MD" shows "Name, MD".
            doctorNameView.setText(response.getDoctorName() + ", " + response.getMedicalDegree());
        }

        // Missing or empty parts are left out with their separators. The "\n," puts the university
        // on a second line that begins with a comma. For example, "Doctor", "Retina", "Head" and
        // "MIT" give "Doctor Retina Head" on one line and ",MIT" on the next.
        doctorProfileView.setText(DoctorViewFragment.joinParts("\n,", DoctorViewFragment.joinParts(" ", response.getRoleCategory(), response.getSubSpecialty(), response.getPositionTitle()), response.getUniversityName()));

        // Each present part after the city is appended with a bare comma and no space. For
        // example, "Austin", "TX", an empty country and "73301" give "Austin,TX,73301".
        String address1 = "";
        if (!TextUtils.isEmpty(response.getCityName())) {
            address1 = response.getCityName();
        }
        if (!TextUtils.isEmpty(response.getStateName())) {
            address1 = address1 + "," + response.getStateName();
        }
        if (!TextUtils.isEmpty(response.getCountry())) {
            address1 = address1 + "," + response.getCountry();
        }
        if (!TextUtils.isEmpty(response.getPostalCode())) {
            address1 = address1 + "," + response.getPostalCode();
        }
        addressView.setText(address1);

        // When the doctor is already the user's doctor, the add container is hidden. The display
        // block below is hidden in both cases after a load.
        if (response.isIsMyDoctor()) {
            llMyDoctor.setVisibility(View.GONE);
        } else {
            llMyDoctor.setVisibility(View.VISIBLE);
        }
        myDoctorDisplayLayout.setVisibility(View.GONE);

        if (TextUtils.isEmpty(response.getAboutMe())) {
            aboutMeView.setText("Not available!");
        } else {
            aboutMeView.setText(response.getAboutMe());
        }

        // Visibility set here can be overridden by the logo check below. The clinic block ends up
        // visible when a logo URL or a clinic name exists.
        if (TextUtils.isEmpty(response.getClinicName())) {
            noClinicDataLayout.setVisibility(View.VISIBLE);
            clinicLayout.setVisibility(View.GONE);
        } else {
            noClinicDataLayout.setVisibility(View.GONE);
            clinicLayout.setVisibility(View.VISIBLE);
            clinicNameView.setText(response.getClinicName());
            clinicAddressView.setText(response.getClinicAddress());
        }

        // The popup reads the name view's text when it opens, so it includes the degree suffix,
        // for example "Name, MD".
        if (response.isIsVerified()) {
            verifyView.setVisibility(View.VISIBLE);
            verifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    verifiedPopup(doctorNameView.getText().toString());
                }
            });
        } else {
            verifyView.setVisibility(View.GONE);
        }

        // Both cache policies are turned off, so the image is downloaded again on every resume. An
        // empty URL skips the load and leaves the view's current image.
        if (!TextUtils.isEmpty(response.getProfileImage())) {
            Picasso.with(activity)
                    .load(response.getProfileImage())
                    .placeholder(R.drawable.ic_default_person)
                    .transform(new CircleTransform())
                    .error(R.drawable.ic_default_person)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(profileImageView);
        }
        // Same loading rules as the profile image, without the circle crop.
        if (!TextUtils.isEmpty(response.getLogoImageURL())) {
            clinicLayout.setVisibility(View.VISIBLE);
            Picasso.with(activity)
                    .load(response.getLogoImageURL())
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(clinicLogoView);
        } else {
            clinicLayout.setVisibility(TextUtils.isEmpty(response.getClinicName()) ? View.GONE : View.VISIBLE);
        }

        // Visibility follows the server flag only. The llLocations row stays usable either way.
        if (response.isShowMoreLocationsButton()) {
            moreLocationsButton.setVisibility(View.VISIBLE);
        } else {
            moreLocationsButton.setVisibility(View.GONE);
        }

        // Each contact value is stored for its click listener, and its icon switches between the
        // active and disabled drawables.
        if (!TextUtils.isEmpty(response.getWorkNumber())) {
            contactNumber = response.getWorkNumber();
            callIconView.setBackgroundResource(R.drawable.call_icon_premium);
        } else {
            callIconView.setBackgroundResource(R.drawable.call_disable_icon);
        }

        if (!TextUtils.isEmpty(response.getWorkEmail())) {
            email = response.getWorkEmail();
            mailIconView.setBackgroundResource(R.drawable.mail_icon_premium);
        } else {
            mailIconView.setBackgroundResource(R.drawable.mail_disable_icon);
        }

        if (!TextUtils.isEmpty(response.getWebSite())) {
            website = response.getWebSite();
            websiteIconView.setBackgroundResource(R.drawable.website_icon_premium);
        } else {
            websiteIconView.setBackgroundResource(R.drawable.website_disable_icon);
        }

        // Sets hasBlog explicitly in both branches, so the blog row follows the latest response.
        if (response.isShowBlogButton()) {
            hasBlog = true;
            blogIconView.setBackgroundResource(R.drawable.blog_icon);
        } else {
            hasBlog = false;
            blogIconView.setBackgroundResource(R.drawable.blog_disable_icon);
        }

        // Exactly 0.0 in either coordinate counts as no location. For example, latitude 0.0 with
        // longitude 72.8 gives hasLocation false, and the earlier coordinates are kept.
        if (response.getLAT()!=0.00 && response.getLONG()!=0.00) {
            hasLocation = true;
            locationIconView.setBackgroundResource(R.drawable.location_icon_premium);
            latitude = response.getLAT();
            longitude = response.getLONG();

        } else {
            hasLocation = false;
            locationIconView.setBackgroundResource(R.drawable.location_disable_icon);
        }

        // Rebuilds up to ten entries in a fixed order with ids 1 to 10, one for each non-empty
        // social profile URL slot.
        socialMediaList.clear();
        if (!TextUtils.isEmpty(response.getSocialProfileURL1())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(1);
            model.setTitle("Facebook");
            model.setLink(response.getSocialProfileURL1());
            model.setLogo(R.drawable.facebook_icon);
            socialMediaList.add(model);
        }

        if (!TextUtils.isEmpty(response.getSocialProfileURL2())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(2);
            model.setTitle("Twitter");
            model.setLink(response.getSocialProfileURL2());
            model.setLogo(R.drawable.twitter_logo);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL3())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(3);
            model.setTitle("LinkedIn");
            model.setLink(response.getSocialProfileURL3());
            model.setLogo(R.drawable.linkedin_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL4())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(4);
            model.setTitle("Instragram");
            model.setLink(response.getSocialProfileURL4());
            model.setLogo(R.drawable.instagram_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL5())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(5);
            model.setTitle("Pinterest");
            model.setLink(response.getSocialProfileURL5());
            model.setLogo(R.drawable.pintrest_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL6())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(6);
            model.setTitle("Whatsapp");
            model.setLink(response.getSocialProfileURL6());
            model.setLogo(R.drawable.whatsapp_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL7())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(7);
            model.setTitle("Health grades");
            model.setLink(response.getSocialProfileURL7());
            model.setLogo(R.drawable.healthgrades_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL8())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(8);
            model.setTitle("Vitalss");
            model.setLink(response.getSocialProfileURL8());
            model.setLogo(R.drawable.vitals_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL9())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(9);
            model.setTitle("Yelp");
            model.setLink(response.getSocialProfileURL9());
            model.setLogo(R.drawable.yelp_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL10())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(10);
            model.setTitle("Webmd");
            model.setLink(response.getSocialProfileURL10());
            model.setLogo(R.drawable.webmd_icon);
            socialMediaList.add(model);
        }
    }

    /**
     * Fills the premium layout the same way setDoctorData fills the standard one. It also builds
     * the social grid, the profile image tap and the feedback link.
     */
    private void setPremiumDoctorData(final DoctorDetailResponse response) {
        if (TextUtils.isEmpty(response.getMedicalDegree())) {
            textViewDoctorNamePremium.setText(response.getDoctorName());
        } else {
            textViewDoctorNamePremium.setText(response.getDoctorName() + ", " + response.getMedicalDegree());
        }

        textViewDoctorProfilePremium.setText(DoctorViewFragment.joinParts("\n,", DoctorViewFragment.joinParts(" ", response.getRoleCategory(), response.getSubSpecialty(), response.getPositionTitle()), response.getUniversityName()));

        String address1 = "";
        if (!TextUtils.isEmpty(response.getCityName())) {
            address1 = response.getCityName();
        }
        if (!TextUtils.isEmpty(response.getStateName())) {
            address1 = address1 + "," + response.getStateName();
        }
        if (!TextUtils.isEmpty(response.getCountry())) {
            address1 = address1 + "," + response.getCountry();
        }
        if (!TextUtils.isEmpty(response.getPostalCode())) {
            address1 = address1 + "," + response.getPostalCode();
        }
        textViewAddressPremium.setText(address1);

        if (response.isIsMyDoctor()) {
            llMyDoctorPremium.setVisibility(View.GONE);
        } else {
            llMyDoctorPremium.setVisibility(View.VISIBLE);
        }

        // Same rule as the standard layout: the display block is always hidden after a load.
        llMyDoctorDisplayPremium.setVisibility(View.GONE);

        if (TextUtils.isEmpty(response.getAboutMe())) {
            textViewAboutMePremium.setText("Not available!");
        } else {
            textViewAboutMePremium.setText(response.getAboutMe());
        }

        if (TextUtils.isEmpty(response.getClinicName())) {
            llNoClinicDataPremium.setVisibility(View.VISIBLE);
            llClinicPremium.setVisibility(View.GONE);
        } else {
            llNoClinicDataPremium.setVisibility(View.GONE);
            llClinicPremium.setVisibility(View.VISIBLE);
            textViewClinicNamePremium.setText(response.getClinicName());
            textViewClinicAddressPremium.setText(response.getClinicAddress());
        }

        if (response.isIsVerified()) {
            textViewVerifyPremium.setVisibility(View.VISIBLE);
            textViewVerifyPremium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    verifiedPopup(textViewDoctorNamePremium.getText().toString());
                }
            });
        } else {
            textViewVerifyPremium.setVisibility(View.GONE);
        }

        // Profile image load for the premium view. Both caches are turned off, and an empty URL
        // leaves the view as it is.
        if (!TextUtils.isEmpty(response.getProfileImage())) {
            Picasso.with(activity)
                    .load(response.getProfileImage())
                    .placeholder(R.drawable.ic_default_person)
                    .transform(new CircleTransform())
                    .error(R.drawable.ic_default_person)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageViewPremium);
        }
        // setPremiumDoctorData is only reached when isPremium() is true, so the extra premium test
        // always passes on that path. Without a logo URL the clinic block stays shown only when
        // the clinic-name check above found a name.
        if (!TextUtils.isEmpty(response.getLogoImageURL()) && response.isPremium()) {
            llClinicPremium.setVisibility(View.VISIBLE);
            Picasso.with(activity)
                    .load(response.getLogoImageURL())
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageViewClinicPremium);
        } else {
            llClinicPremium.setVisibility(TextUtils.isEmpty(response.getClinicName()) ? View.GONE : View.VISIBLE);
        }

        if (response.isShowMoreLocationsButton()) {
            textViewMoreLocationsPremium.setVisibility(View.VISIBLE);
        } else {
            textViewMoreLocationsPremium.setVisibility(View.GONE);
        }

        // Contact values and icons follow the same rules as in setDoctorData, and they write to
        // the same shared fields.
        if (!TextUtils.isEmpty(response.getWorkNumber())) {
            contactNumber = response.getWorkNumber();
            imageViewCallPremium.setBackgroundResource(R.drawable.call_icon_premium);
        } else {
            imageViewCallPremium.setBackgroundResource(R.drawable.call_disable_icon);
        }

        if (!TextUtils.isEmpty(response.getWorkEmail())) {
            email = response.getWorkEmail();
            imageViewMailPremium.setBackgroundResource(R.drawable.mail_icon_premium);
        } else {
            imageViewMailPremium.setBackgroundResource(R.drawable.mail_disable_icon);
        }

        if (!TextUtils.isEmpty(response.getWebSite())) {
            website = response.getWebSite();
            imageViewWebsitePremium.setBackgroundResource(R.drawable.website_icon_premium);
        } else {
            imageViewWebsitePremium.setBackgroundResource(R.drawable.website_disable_icon);
        }

        if (response.isShowBlogButton()) {
            hasBlog = true;
            imageViewBlogPremium.setBackgroundResource(R.drawable.blog_icon);
        } else {
            hasBlog = false;
            imageViewBlogPremium.setBackgroundResource(R.drawable.blog_disable_icon);
        }

        // Same all-or-nothing location rule as the standard layout: both coordinates must be
        // non-zero.
        if (response.getLAT()!=0.00 && response.getLONG()!=0.00) {
            hasLocation = true;
            imageViewLocationPremium.setBackgroundResource(R.drawable.location_icon_premium);
            latitude = response.getLAT();
            longitude = response.getLONG();

        } else {
            hasLocation = false;
            imageViewLocationPremium.setBackgroundResource(R.drawable.location_disable_icon);
        }

        // Cleared before filling, so each response rebuilds the grid data from scratch.
        socialMediaList.clear();
        if (!TextUtils.isEmpty(response.getSocialProfileURL1())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(1);
            model.setTitle("Facebook");
            model.setLink(response.getSocialProfileURL1());
            model.setLogo(R.drawable.facebook_icon);
            socialMediaList.add(model);
        }

        if (!TextUtils.isEmpty(response.getSocialProfileURL2())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(2);
            model.setTitle("Twitter");
            model.setLink(response.getSocialProfileURL2());
            model.setLogo(R.drawable.twitter_logo);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL3())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(3);
            model.setTitle("LinkedIn");
            model.setLink(response.getSocialProfileURL3());
            model.setLogo(R.drawable.linkedin_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL4())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(4);
            model.setTitle("Instragram");
            model.setLink(response.getSocialProfileURL4());
            model.setLogo(R.drawable.instagram_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL5())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(5);
            model.setTitle("Pinterest");
            model.setLink(response.getSocialProfileURL5());
            model.setLogo(R.drawable.pintrest_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL6())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(6);
            model.setTitle("Whatsapp");
            model.setLink(response.getSocialProfileURL6());
            model.setLogo(R.drawable.whatsapp_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL7())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(7);
            model.setTitle("Health grades");
            model.setLink(response.getSocialProfileURL7());
            model.setLogo(R.drawable.healthgrades_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL8())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(8);
            model.setTitle("Vitalss");
            model.setLink(response.getSocialProfileURL8());
            model.setLogo(R.drawable.vitals_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL9())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(9);
            model.setTitle("Yelp");
            model.setLink(response.getSocialProfileURL9());
            model.setLogo(R.drawable.yelp_icon);
            socialMediaList.add(model);
        }
        if (!TextUtils.isEmpty(response.getSocialProfileURL10())) {
            SocialMediaModel model = new SocialMediaModel();
            model.setId(10);
            model.setTitle("Webmd");
            model.setLink(response.getSocialProfileURL10());
            model.setLogo(R.drawable.webmd_icon);
            socialMediaList.add(model);
        }

        // Column count is the entry count, capped at five. For example, 3 entries give one row of
        // 3, and 7 entries give 5 columns holding rows of 5 and 2.
        if (socialMediaList.size() > 0) {
            rvListSocialMediaPremium.setVisibility(View.VISIBLE);
            if (socialMediaList.size() > 4) {
                rvListSocialMediaPremium.setLayoutManager((new GridLayoutManager(activity, 5)));
            } else {
                rvListSocialMediaPremium.setLayoutManager((new GridLayoutManager(activity, socialMediaList.size())));
            }
            // The adapter is created again for each response and gets the freshly rebuilt list.
            socialMediaAdapter = new SocialMediaListAdapter(activity, activity, socialMediaList);
            rvListSocialMediaPremium.setAdapter(socialMediaAdapter);
        } else {
            rvListSocialMediaPremium.setVisibility(View.GONE);
        }

        // The listener keeps this response, so both image URLs come from the latest load. The logo
        // URL may be empty.
        imageViewPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DoctorImageLogoActivity.class);
                intent.putExtra("profileUrl", response.getProfileImage());
                intent.putExtra("logoUrl", response.getLogoImageURL());
                startActivity(intent);
            }
        });

        // The feedback link is shown only when a URL exists. It opens in WebviewActivity with the
        // String "from" extra "2".
        if (!TextUtils.isEmpty(response.getFeedbackURL()) && response.isPremium()) {
            textViewFeedback.setVisibility(View.VISIBLE);
            textViewFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, WebviewActivity.class);
                    intent.putExtra("from", "2");
                    intent.putExtra("url", response.getFeedbackURL());
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        } else {
            textViewFeedback.setVisibility(View.GONE);
        }
    }

    /**
     * Guest prompt. Login resets the login and guest flags, clears preferences, opens
     * LoginActivity and finishes this screen. Skip only cancels the dialog.
     */
    private void showLoginMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Login Required");
        builder.setMessage("Please login to explore this feature.");

        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The flags are written before the whole store is cleared, so neither survives the
                // switch to the login screen.
                Pref.setValueboolean(activity, PrefKey.ISLOGIN, false);
                Pref.setValueboolean(activity, PrefKey.isGuestUser, false);
                Pref.setClear(activity);
                Intent i = new Intent(activity, LoginActivity.class);
                activity.startActivity(i);
                activity.finish();
            }
        });
        // Cancelling leaves the guest session untouched, so the next tap on a guarded button shows
        // the prompt again.
        builder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }


    /**
     * Fetches the profile for sessionId and doctorId. Retrofit on Android runs both callbacks on
     * the main thread, which lets them touch views directly. Since onResume calls this, every
     * return to the screen shows the dialog and reloads.
     */
    public void callDetailAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getDoctorProfile4PublicView(sessionId, doctorId).enqueue(new Callback<DoctorDetailResponse>() {
            @Override
            public void onResponse(Call<DoctorDetailResponse> call, Response<DoctorDetailResponse> response) {
                // A non-success HTTP response changes nothing on screen. Both layouts keep their
                // earlier state, and only the progress dialog closes.
                if (response.isSuccessful()) {
                    if(response.body().isPremium()){
                        rlDoctorPremium.setVisibility(View.VISIBLE);
                        rlDoctor.setVisibility(View.GONE);
                        setPremiumDoctorData(response.body());
                    }else{
                        rlDoctorPremium.setVisibility(View.GONE);
                        rlDoctor.setVisibility(View.VISIBLE);
                        setDoctorData(response.body());
                    }

                }
                // Runs after any success handling, so the dialog stays up until the chosen layout
                // has been filled.
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<DoctorDetailResponse> call, Throwable t) {
                // Network or parsing failures are only logged. The screen keeps its current
                // contents.
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());

            }
        });
    }

    /**
     * Requests the doctor's locations and shows them in rvListLocation with a vertical layout. The
     * adapter gets 0, the activity twice, doctorId, permissionActivity and the response list.
     */
    public void callLocationAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getDoctorLocationsList(sessionId, doctorId).enqueue(new Callback<List<DoctorMoreLocationResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorMoreLocationResponse>> call, Response<List<DoctorMoreLocationResponse>> response) {
                if (response.isSuccessful()) {
                    rvListLocation.setLayoutManager(new LinearLayoutManager(activity));
                    locationListAdapter = new DoctorMoreLocationListAdapter(0, activity, activity, doctorId,permissionActivity, response.body());
                    rvListLocation.setAdapter(locationListAdapter);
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
     * Sends the my-doctor request and then leaves this screen's flow. If the doctor is now the
     * user's doctor, the app goes home and clears the task. Otherwise it opens the search screen
     * on top of this one.
     */
    public void callMyDoctorAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().toggleMyDoctorStatus(sessionId, doctorId).enqueue(new Callback<MyDoctorResponse>() {
            @Override
            public void onResponse(Call<MyDoctorResponse> call, Response<MyDoctorResponse> response) {
                if (response.isSuccessful()) {

                    // finishAffinity removes this screen too, so the home screen becomes the
                    // task's root.
                    if (response.body().isMyDoctor()) {
                        llMyDoctor.setVisibility(View.GONE);
                        myDoctorDisplayLayout.setVisibility(View.GONE);
                        Intent homeIntent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(homeIntent);
                        activity.finishAffinity();
                    } else {
                        llMyDoctor.setVisibility(View.VISIBLE);
                        myDoctorDisplayLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(activity, SearchDoctorTabActivity.class);
                        intent.putExtra("from", 0);
                        activity.startActivity(intent);
                    }
                    // Applies the slide pair to whichever activity was just started in either
                    // branch.
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    // Updates the standard primary-doctor button from the same response: a white
                    // background with primarytext color when set, a bordered background with white
                    // text when not.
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

            @Override
            public void onFailure(Call<MyDoctorResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());

            }
        });
    }

    /**
     * Sends the primary-doctor request and restyles both standard buttons from the response,
     * staying on this screen.
     */
    public void callMyPrimaryDoctorAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().toggleMyPrimaryDoctorStatus(sessionId, doctorId).enqueue(new Callback<MyDoctorResponse>() {
            @Override
            public void onResponse(Call<MyDoctorResponse> call, Response<MyDoctorResponse> response) {
                if (response.isSuccessful()) {
                    // Each flag picks one of two styles: a white background with primarytext color
                    // when true, a bordered background with white text when false.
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

            @Override
            public void onFailure(Call<MyDoctorResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());

            }
        });
    }

    /**
     * Builds a title-less dialog whose text is the given name followed by a fixed sentence. For
     * example, "Name, MD" gives "Name, MD is a verified licensed eye care provider."
     */
    public void verifiedPopup(String docName) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.doctor_verify_dialog);
        TextView txtDesc = dialog.findViewById(R.id.textViewDesc);
        String desc = docName + " is a verified licensed eye care provider.";
        txtDesc.setText(desc);
        TextView btn = dialog.findViewById(R.id.tvOk);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same dialog layout and OK handling as verifiedPopup, but with a fixed premium subscriber
     * message.
     */
    public void starPopup() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.doctor_verify_dialog);
        TextView txtDesc = dialog.findViewById(R.id.textViewDesc);
        String desc = "Eye Patient Premium Subscriber.";
        txtDesc.setText(desc);
        TextView btn = dialog.findViewById(R.id.tvOk);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Offsets are fractions of the parent's width. -1.0 to 0.0 starts the view one full parent
     * width to the left, for example -1080 px in a 1080 px parent, and slides it into place over
     * 500 ms, speeding up.
     */
    private Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }
    /**
     * Mirror of inFromLeftAnimation: moves from its own position to one parent width to the left
     * over 500 ms.
     */
    private Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Starts one parent width to the right (+1.0) and slides into place over 500 ms with the same
     * accelerating curve.
     */
    private Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Moves from its own position to one parent width to the right over 500 ms, speeding up.
     */
    private Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Handles the action bar's up button the same way as the back icon. The null check keeps a
     * null item out of getItemId, and other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the default back handling, then finish and the backward slide pair, so leaving by the
     * system back key looks the same as the toolbar back icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Reloads the profile every time the screen becomes visible, including right after onCreate
     * and after returning from a call, map, web or login screen. When offline, only a toast is
     * shown and the views keep their earlier contents.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (InternetUtils.isNetworkConnected(activity)) {
            callDetailAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }
}
