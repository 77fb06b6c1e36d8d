/*
 * Shows a doctor's public profile and lets the user reach the doctor by phone, email, website,
 * blog, map and social links, and change the doctor's "my doctor" and primary-doctor status on the
 * server. onCreate inflates the layout, and initView reads the doctorId and "from" extras, binds
 * the views and installs the click handlers. onResume then loads the profile with callDetailAPI
 * whenever the network is up, and a successful profile response chains into callLocationAPI. The
 * contact handlers read fields such as phoneNumber, workEmail, websiteUrl, hasBlog, hasLocation,
 * latitude and longitude, which only the profile response fills, so taps before it arrives show
 * "not available" toasts.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Extends BaseActivity, whose inherited activity, permissionActivity and progressUtils members are
 * used throughout. Implementing View.OnClickListener lets a single onClick switch serve the header
 * icons, the two status buttons, the more-locations link, the location row and the bottom report
 * bar, while the contact rows use their own anonymous listeners.
 */
public class DoctorDetailTemp_ extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the doctor's location list, which callLocationAPI fills with a vertical
     * LinearLayoutManager and a new adapter after each successful profile load.
     */
    private RecyclerView rvListLocation;
    /**
     * Visible when the profile response says the doctor is not yet one of the user's doctors, and
     * hidden when that flag or a later toggle response says it is.
     */
    private LinearLayout llMyDoctor;
    boolean isMyDoctorFlag = false, isPrimaryDoctorFlag = false;
    /**
     * Rebuilt on every profile response. It is cleared first, so repeated onResume loads do not
     * append duplicates, and it then holds at most ten entries, one per non-empty social profile
     * URL, in id order 1 to 10.
     */
    ArrayList<SocialMediaModel> socialMediaList = new ArrayList<>();
    /**
     * A fresh adapter is created on each profile response that has at least one social link. When
     * there are none, the previous adapter stays attached but the recycler is hidden.
     */
    SocialMediaListAdapter socialMediaAdapter;
    /**
     * doctorId comes from the "doctorId" string extra and sessionId from preferences with default
     * "0". Both are sent, in that order, with every API call here.
     */
    String doctorId, sessionId;
    /**
     * phoneNumber, workEmail and websiteUrl start empty and are overwritten only when a response
     * carries a non-empty value. A later response with an empty value leaves the earlier value in
     * place, while the icon switches to its disabled drawable.
     */
    String phoneNumber = "", workEmail = "", websiteUrl = "", blogLink = "";
    ImageView profileImageView, callImageView, mailImageView, closeImageView;
    /**
     * Each of these icons gets an enabled or disabled background drawable from the profile
     * response, matching whether its row's tap handler has something to open.
     */
    ImageView locationImageView, websiteImageView, blogImageView;
    /**
     * Shown only for verified doctors. In that case a tap on the profile image also opens
     * verifiedPopup.
     */
    ImageView verifiedImageView;
    /**
     * Set from isShowBlogButton on every response, true or false. It gates opening
     * DoctorBlogActivity from the blog row.
     */
    boolean hasBlog = false;
    /**
     * True only when the response has both latitude and longitude non-zero. Both map handlers, the
     * icon row and the llLocation row, check it before starting MapDisplayActivity.
     */
    boolean hasLocation = false;
    /**
     * Read from the int extra "from". Bundle.getInt returns 0 when the key is missing, so 0 also
     * covers callers that pass no "from". A value of 0 shows the bottom report bar and hides the
     * edit icon, and any other value does the reverse.
     */
    int entryFrom = 0;
    /**
     * Both are 0 until a response gives non-zero coordinates. The llLocation row opens the map
     * only when hasLocation is true.
     */
    double longitude = 0, latitude = 0;
    /**
     * clinicLogoView is loaded from the logo URL when one is present. editImageView is shown and
     * made clickable only when entryFrom is non-zero.
     */
    ImageView clinicLogoView, editImageView;
    /**
     * Visible only when the profile response has a feedback URL. Its click listener is attached
     * inside callDetailAPI, not in initView.
     */
    private TextView textViewFeedback;

    /**
     * Text views filled by callDetailAPI. myDoctorButton, primaryDoctorButton and
     * moreLocationsButton also send their taps to onClick.
     */
    TextView doctorNameView, doctorProfileView, myDoctorButton,
            clinicNameView, clinicAddressView, primaryDoctorButton, aboutMeView, addressView, moreLocationsButton;
    /**
     * emailLayout, callLayout, websiteLayout, blogLayout and locationLayout have their own
     * anonymous listeners. bottomLayout, myDoctorDisplayLayout and locationRowLayout are routed
     * through onClick.
     */
    LinearLayout emailLayout, callLayout, websiteLayout, blogLayout, locationLayout,
            bottomLayout, myDoctorDisplayLayout, locationRowLayout;
    /**
     * clinicLayout and noClinicLayout are switched by the clinic name and logo in the response.
     * noSocialMediaLayout replaces the social grid when no link is present.
     */
    LinearLayout clinicLayout, noClinicLayout, noSocialMediaLayout;

    /**
     * Shown as a four-column grid when at least one social link exists.
     */
    RecyclerView socialMediaRecycler;
    /**
     * Replaced by a new instance on every successful location response.
     */
    DoctorMoreLocationListAdapter moreLocationAdapter;

    /**
     * Builds a confirmation dialog for the llMyDoctorDisplay tap. Yes runs the same server toggle
     * as the My Doctor button, so the outcome depends on the status the server returns, not on
     * this dialog's wording.
     */
    private void RemoveMyDoctor() {
        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remove_doctor);

        // With cancelable off, the back key and outside taps do not close the dialog, so only Yes
        // or No can dismiss it.
        dialog.setCancelable(false);

        TextView textViewYes = (TextView) dialog.findViewById(R.id.textViewYes);
        textViewYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check comes before the call. When offline, a toast is shown instead
                // and the dialog still closes below.
                if (InternetUtils.isNetworkConnected(activity)) {
                    callMyDoctorAPI();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }


                // The dialog closes whether or not the call started. From here on, progress is
                // reported by the call's own progress dialog.
                dialog.dismiss();
            }
        });

        TextView textViewNo = (TextView) dialog.findViewById(R.id.textViewNo);
        textViewNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     * Data is not loaded here; onResume does that.
     */
    private void initView() {
        // With no stored session, the default "0" is sent to the server unchanged.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        // getExtras() returns null when the screen is started without extras. The exception is
        // then caught, doctorId stays null and entryFrom stays 0, and the rest of the setup still
        // runs.
        try {
            doctorId = getIntent().getExtras().getString("doctorId");
            entryFrom = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        profileImageView = (ImageView) findViewById(R.id.imageView);
        callImageView = (ImageView) findViewById(R.id.imageViewCall);
        mailImageView = (ImageView) findViewById(R.id.imageViewMail);
        locationImageView = (ImageView) findViewById(R.id.imageViewLocation);
        websiteImageView = (ImageView) findViewById(R.id.imageViewWebsite);
        blogImageView = (ImageView) findViewById(R.id.imageViewBlog);
        clinicLogoView = (ImageView) findViewById(R.id.imageViewClinic);
        editImageView = (ImageView) findViewById(R.id.imageEdit);

        doctorNameView = (TextView) findViewById(R.id.textViewDoctorName);
        doctorProfileView = (TextView) findViewById(R.id.textViewDoctorProfile);
        myDoctorButton = (TextView) findViewById(R.id.textViewMyDoctor);
        myDoctorButton.setOnClickListener(this);
        verifiedImageView = (ImageView) findViewById(R.id.textViewVerify);
        clinicNameView = (TextView) findViewById(R.id.textViewClinicName);
        clinicAddressView = (TextView) findViewById(R.id.textViewClinicAddress);
        primaryDoctorButton = (TextView) findViewById(R.id.textViewPrimaryDoctor);
        primaryDoctorButton.setOnClickListener(this);
        aboutMeView = (TextView) findViewById(R.id.textViewAboutMe);
        addressView = (TextView) findViewById(R.id.textViewAddress);
        moreLocationsButton = (TextView) findViewById(R.id.textViewMoreLocations);
        moreLocationsButton.setOnClickListener(this);
        socialMediaRecycler = (RecyclerView) findViewById(R.id.rvList);
        rvListLocation = (RecyclerView) findViewById(R.id.rvListLocation);

        myDoctorDisplayLayout = (LinearLayout) findViewById(R.id.llMyDoctorDisplay);
        myDoctorDisplayLayout.setOnClickListener(this);
        clinicLayout = (LinearLayout) findViewById(R.id.llClinic);
        noClinicLayout = (LinearLayout) findViewById(R.id.llNoClinicData);
        noSocialMediaLayout = (LinearLayout) findViewById(R.id.llNoSocialMedia);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        llMyDoctor = (LinearLayout) findViewById(R.id.llMyDoctor);
        closeImageView = (ImageView) findViewById(R.id.imageViewClose);

        textViewFeedback = (TextView) findViewById(R.id.textViewFeedback);

        locationRowLayout = (LinearLayout) findViewById(R.id.llLocation);
        locationRowLayout.setOnClickListener(this);

        // Example: a caller passing "from" = 1 gets the edit icon and no report bar, while a
        // caller passing nothing or 0 gets the report bar and no edit icon.
        if (entryFrom == 0) {
            editImageView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            editImageView.setVisibility(View.VISIBLE);
            // The edit screen is started with no extras, and this screen is not finished, so
            // onResume reloads the profile when the user comes back.
            editImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, DoctorEditProfileActivity.class);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
            bottomLayout.setVisibility(View.GONE);
        }

        emailLayout = (LinearLayout) findViewById(R.id.llEmail);
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // workEmail stays empty until a profile response supplies one, so an early tap
                // only shows the toast.
                if (!TextUtils.isEmpty(workEmail)) {
                    // ACTION_SEND with a single-address EXTRA_EMAIL array and empty subject and
                    // body. The "message/rfc822" type limits the chooser to apps that handle email
                    // messages, and createChooser forces the app picker every time.
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    String to = workEmail;
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{to});
                    // Fill it with data
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

                    // Send it off
                    emailIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(emailIntent, "Send Email"));
                } else {
                    Toast.makeText(activity, "Email not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        callLayout = (LinearLayout) findViewById(R.id.llCall);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // checks if CALL_PHONE permission is already available

                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Permission permission[] = {Permission.CALL_PHONE};
                    permissionActivity.requestPermissions(permission, new MultiplePermissionCallback() {
                        @Override
                        public void onPermissionDenied(List<Permission> deniedPermissions, List<Permission> foreverDeniedPermissions) {
                            if (deniedPermissions.size() > 0) {

                            } else if (foreverDeniedPermissions.size() > 0) {

                            }
                        }

                        @Override
                        public void onPermissionGranted(boolean success, List<Permission> grantedPermissions) {
                            // The number is checked only after permission is granted, so the
                            // permission prompt can appear even when no work number is stored.
                            if (success) {

                                if (!TextUtils.isEmpty(phoneNumber)) {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    // The stored number is appended to the scheme as is. For
                                    // example, a work number "5550100" gives the URI
                                    // "tel:5550100".
                                    intent.setData(Uri.parse("tel:" + phoneNumber));
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(activity, "Contact number not available.", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    });

                } else {


                    // The permission is already held, so the call is placed without prompting.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Contact number not available.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        websiteLayout = (LinearLayout) findViewById(R.id.llWebsite);
        websiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // websiteUrl is opened inside WebviewSocialMediaActivity, with "from" passed as
                // the string "0", not as an int.
                if (!TextUtils.isEmpty(websiteUrl)) {
                    Intent intent = new Intent(activity, WebviewSocialMediaActivity.class);
                    intent.putExtra("from", "0");
                    intent.putExtra("url", websiteUrl);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(activity, "Website not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        blogLayout = (LinearLayout) findViewById(R.id.llBlog);
        blogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only doctorId is passed. The blog screen is opened only when the last profile
                // response set isShowBlogButton.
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

        locationLayout = (LinearLayout) findViewById(R.id.llLocationIcon);
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coordinates go as double extras "lat" and "lng" with the label "Located
                // here". The llLocation case in onClick sends "Address" as the label instead.
                if (hasLocation) {
                    startActivity(new Intent(activity, MapDisplayActivity.class)
                            .putExtra("place", "Place")
                            .putExtra("address", "Located here")
                            .putExtra("lat", latitude)
                            .putExtra("lng", longitude)
                    );
                } else {
                    Toast.makeText(activity, "Location not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageSearch)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageHome)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.llBottom)).setOnClickListener(this);
    }

    /**
     * Shown when a guest taps either status button. Login resets the login and guest flags, clears
     * stored preferences through Pref.setClear, opens LoginActivity and finishes this screen. Skip
     * only cancels the dialog and leaves the guest session as it was.
     */
    private void showLoginMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Login Required");
        builder.setMessage("Please login to explore this feature.");
        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Pref.setValueboolean(activity, PrefKey.ISLOGIN, false);
                Pref.setValueboolean(activity, PrefKey.isGuestUser, false);
                Pref.setClear(activity);
                Intent in = new Intent(activity, LoginActivity.class);
                activity.startActivity(in);
                activity.finish();
            }
        });
        builder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Runs the profile request asynchronously with Retrofit enqueue, which delivers callbacks on
     * the main thread on Android, so views can be updated directly. The progress dialog shown here
     * is dismissed in both onResponse and onFailure. onResume calls this, so every return to the
     * screen fetches the profile again.
     */
    public void callDetailAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<DoctorDetailResponse> call = ApiClient.getClient().getDoctorProfile4PublicView(sessionId, doctorId);
        call.enqueue(new Callback<DoctorDetailResponse>() {
            @Override
            public void onResponse(Call<DoctorDetailResponse> call, Response<DoctorDetailResponse> response) {
                // A non-2xx response skips all binding and only dismisses the progress dialog. On
                // a successful response, response.body() is used without a null check.
                if (response.isSuccessful()) {

                    // Example: name "Name" with degree "MD" shows "Name, MD", and an empty degree
                    // shows just "Name".
                    if (TextUtils.isEmpty(response.body().getMedicalDegree())) {
                        doctorNameView.setText(response.body().getDoctorName());
                    } else {
                        doctorNameView.setText(response.body().getDoctorName() + ", "+ response.body().getMedicalDegree());
                    }

                    // Five fields are joined with no emptiness checks, so a null getter shows the
                    // literal text "null", as Java string concatenation does with nulls.
                    doctorProfileView.setText(response.body().getRoleCategory() + " " +
                                                      response.body().getSubSpecialty() + " " +
                                                      response.body().getPositionTitle() + "\n" +
                                                      response.body().getMedicalDegree() + "," +
                                                      response.body().getUniversityName());
                    // Parts are joined with commas in the order city, state, country, postal code,
                    // and empty parts are skipped. Example: city "City", empty state, country
                    // "Country", empty postal code gives "City,Country". With an empty city, the
                    // result starts with a comma, e.g. ",State".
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

                    // isIsMyDoctor decides whether the add-as-my-doctor container is offered.
                    // myDoctorDisplayLayout is hidden on every load regardless.
                    if (response.body().isIsMyDoctor()) {
                        llMyDoctor.setVisibility(View.GONE);
                    } else {
                        llMyDoctor.setVisibility(View.VISIBLE);
                    }
                    myDoctorDisplayLayout.setVisibility(View.GONE);

                    // An empty or null about text is replaced by a fixed "Not available!" message.
                    aboutMeView.setText(TextUtils.isEmpty(response.body().getAboutMe()) ? "Not available!" : response.body().getAboutMe());

                    // The clinic name alone decides which of the clinic and no-clinic layouts is
                    // visible at this point. The logo block below can still change clinicLayout.
                    if (TextUtils.isEmpty(response.body().getClinicName())) {
                        noClinicLayout.setVisibility(View.VISIBLE);
                        clinicLayout.setVisibility(View.GONE);
                    } else {
                        noClinicLayout.setVisibility(View.GONE);
                        clinicLayout.setVisibility(View.VISIBLE);
                        clinicNameView.setText(response.body().getClinicName());
                        clinicAddressView.setText(response.body().getClinicAddress());
                    }

                    // The profile-image tap listener is attached only in the verified branch. An
                    // unverified doctor's image therefore gets no listener from this code.
                    if (response.body().isIsVerified()) {
                        verifiedImageView.setVisibility(View.VISIBLE);
                        profileImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                verifiedPopup();
                            }
                        });
                    } else {
                        verifiedImageView.setVisibility(View.GONE);
                    }

                    // NO_CACHE on both memory and network policies makes each onResume reload
                    // download the image again instead of reusing a cached copy. CircleTransform
                    // crops it round, and the default person drawable shows while loading and on
                    // error. With no URL, the view keeps its current image.
                    if (!TextUtils.isEmpty(response.body().getProfileImage())) {
                        Picasso.with(activity)
                                .load(response.body().getProfileImage())
                                .placeholder(R.drawable.ic_default_person)
                                .transform(new CircleTransform())
                                .error(R.drawable.ic_default_person)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(profileImageView);
                    }

                    // This runs after the clinic-name block and overrides it. Without a logo,
                    // clinicLayout stays visible only when a clinic name exists. noClinicLayout is
                    // left as that block set it.
                    if (!TextUtils.isEmpty(response.body().getLogoImageURL())) {
                        clinicLayout.setVisibility(View.VISIBLE);
                        // Loaded with the same no-cache policies as the profile image, but without
                        // the circle transform, with placeholder_image covering both loading and
                        // failure.
                        Picasso.with(activity)
                                .load(response.body().getLogoImageURL())
                                .placeholder(R.drawable.placeholder_image)
                                .error(R.drawable.placeholder_image)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(clinicLogoView);
                    } else {
                        clinicLayout.setVisibility(TextUtils.isEmpty(response.body().getClinicName()) ? View.GONE : View.VISIBLE);
                    }

                    // The server flag decides whether the link to DoctorLocationActivity is
                    // offered. The inline location list below is loaded either way.
                    if (response.body().isShowMoreLocationsButton()) {
                        moreLocationsButton.setVisibility(View.VISIBLE);
                    } else {
                        moreLocationsButton.setVisibility(View.GONE);
                    }

                    // phoneNumber is updated only here. An empty work number greys the call icon
                    // but keeps any earlier number.
                    if (!TextUtils.isEmpty(response.body().getWorkNumber())) {
                        phoneNumber = response.body().getWorkNumber();
                        callImageView.setBackgroundResource(R.drawable.call_icon);
                    } else {
                        callImageView.setBackgroundResource(R.drawable.call_disable_icon);
                    }

                    if (!TextUtils.isEmpty(response.body().getWorkEmail())) {
                        workEmail = response.body().getWorkEmail();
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

                    // Unlike the contact strings, hasBlog is reset to false when the flag is off,
                    // so the blog row follows the latest response exactly.
                    if (response.body().isShowBlogButton()) {
                        hasBlog = true;
                        blogImageView.setBackgroundResource(R.drawable.blog_icon);
                    } else {
                        hasBlog = false;
                        blogImageView.setBackgroundResource(R.drawable.blog_disable_icon);
                    }


                    // Both coordinates must be non-zero. Example: lat 0.0 with lng 30.5 gives
                    // hasLocation false, and the stored latitude and longitude keep their previous
                    // values.
                    if (response.body().getLAT() != 0 && response.body().getLONG() != 0) {
                        hasLocation = true;
                        locationImageView.setBackgroundResource(R.drawable.location_icon);
                        latitude = response.body().getLAT();
                        longitude = response.body().getLONG();
                    } else {
                        hasLocation = false;
                        locationImageView.setBackgroundResource(R.drawable.location_disable_icon);
                    }

                    // Clearing first keeps the list equal to the current response's links. Without
                    // it, each resume would append another copy of every link.
                    socialMediaList.clear();

                    // Each of the ten URL fields, when non-empty, adds one model with a fixed id
                    // from 1 to 10, a title, its link and a logo drawable. The grid order follows
                    // this block order, and empty fields leave no gap.
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL1())) {
                        SocialMediaModel model = new SocialMediaModel();
                        model.setId(1);
                        model.setTitle("Facebook");
                        model.setLink(response.body().getSocialProfileURL1());
                        model.setLogo(R.drawable.facebook_icon);
                        socialMediaList.add(model);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL2())) {
                        SocialMediaModel model = new SocialMediaModel();
                        model.setId(2);
                        model.setTitle("Twitter");
                        model.setLink(response.body().getSocialProfileURL2());
                        model.setLogo(R.drawable.twitter_logo);
                        socialMediaList.add(model);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL3())) {
                        SocialMediaModel model = new SocialMediaModel();
                        model.setId(3);
                        model.setTitle("LinkedIn");
                        model.setLink(response.body().getSocialProfileURL3());
                        model.setLogo(R.drawable.linkedin_icon);
                        socialMediaList.add(model);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL4())) {
                        SocialMediaModel model = new SocialMediaModel();
                        model.setId(4);
                        model.setTitle("Instragram");
                        model.setLink(response.body().getSocialProfileURL4());
                        model.setLogo(R.drawable.instagram_icon);
                        socialMediaList.add(model);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL5())) {
                        SocialMediaModel model = new SocialMediaModel();
                        model.setId(5);
                        model.setTitle("Pinterest");
                        model.setLink(response.body().getSocialProfileURL5());
                        model.setLogo(R.drawable.pintrest_icon);
                        socialMediaList.add(model);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL6())) {
                        SocialMediaModel model = new SocialMediaModel();
                        model.setId(6);
                        model.setTitle("Whatsapp");
                        model.setLink(response.body().getSocialProfileURL6());
                        model.setLogo(R.drawable.whatsapp_icon);
                        socialMediaList.add(model);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL7())) {
                        SocialMediaModel model = new SocialMediaModel();
                        model.setId(7);
                        model.setTitle("Health grades");
                        model.setLink(response.body().getSocialProfileURL7());
                        model.setLogo(R.drawable.healthgrades_icon);
                        socialMediaList.add(model);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL8())) {
                        SocialMediaModel model = new SocialMediaModel();
                        model.setId(8);
                        model.setTitle("Vitalss");
                        model.setLink(response.body().getSocialProfileURL8());
                        model.setLogo(R.drawable.vitals_icon);
                        socialMediaList.add(model);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL9())) {
                        SocialMediaModel model = new SocialMediaModel();
                        model.setId(9);
                        model.setTitle("Yelp");
                        model.setLink(response.body().getSocialProfileURL9());
                        model.setLogo(R.drawable.yelp_icon);
                        socialMediaList.add(model);
                    }
                    if (!TextUtils.isEmpty(response.body().getSocialProfileURL10())) {
                        SocialMediaModel model = new SocialMediaModel();
                        model.setId(10);
                        model.setTitle("Webmd");
                        model.setLink(response.body().getSocialProfileURL10());
                        model.setLogo(R.drawable.webmd_icon);
                        socialMediaList.add(model);
                    }

                    // A new four-column GridLayoutManager and adapter are installed on each load.
                    // Example: six links lay out as a row of four and a row of two.
                    if (socialMediaList.size() > 0) {
                        noSocialMediaLayout.setVisibility(View.GONE);
                        socialMediaRecycler.setVisibility(View.VISIBLE);
                        socialMediaRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
                        socialMediaAdapter = new SocialMediaListAdapter(activity, activity, socialMediaList);
                        socialMediaRecycler.setAdapter(socialMediaAdapter);
                    } else {
                        noSocialMediaLayout.setVisibility(View.VISIBLE);
                        socialMediaRecycler.setVisibility(View.GONE);
                    }

                    // Visibility follows the latest response. The click listener is added only
                    // when a URL exists.
                    if (TextUtils.isEmpty(response.body().getFeedbackURL())) {
                        textViewFeedback.setVisibility(View.GONE);
                    } else {
                        textViewFeedback.setVisibility(View.VISIBLE);

                        // The listener captures this response, so a tap opens the feedback URL
                        // from the load that attached it, in WebviewActivity with "from" passed as
                        // the string "2".
                        textViewFeedback.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, WebviewActivity.class);
                                intent.putExtra("from", "2");
                                intent.putExtra("url", response.body().getFeedbackURL());
                                startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        });
                    }



                    // The location list loads only after a successful profile response. A failed
                    // or non-2xx profile load leaves the location list untouched.
                    callLocationAPI();

                }

                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<DoctorDetailResponse> call, Throwable t) {
                // Network or conversion failures are only logged. All views keep the values from
                // the previous successful load, or the layout defaults on the first one.
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });

    }

    /**
     * Fetches the doctor's location list with the same sessionId and doctorId, then replaces both
     * the layout manager and the adapter. The adapter receives 0, the activity twice, doctorId,
     * permissionActivity and the response body. Failures only log and dismiss the progress dialog.
     */
    public void callLocationAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<DoctorMoreLocationResponse>> call = ApiClient.getClient().getDoctorLocationsList(sessionId, doctorId);
        call.enqueue(new Callback<List<DoctorMoreLocationResponse>>() {
            @Override
            public void onResponse(Call<List<DoctorMoreLocationResponse>> call, Response<List<DoctorMoreLocationResponse>> response) {
                if (response.isSuccessful()) {

                    rvListLocation.setLayoutManager(new LinearLayoutManager(activity));
                    moreLocationAdapter = new DoctorMoreLocationListAdapter(0, activity, activity, doctorId, permissionActivity, response.body());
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
     * Asks the server to toggle the my-doctor status and reacts to the returned state, not to what
     * was tapped. A true isMyDoctor sends the user to HomeActivity and finishes every activity in
     * this task's affinity. A false isMyDoctor opens SearchDoctorTabActivity with int extra "from"
     * 0 and leaves this screen on the stack.
     */
    public void callMyDoctorAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<MyDoctorResponse> call = ApiClient.getClient().toggleMyDoctorStatus(sessionId, doctorId);
        call.enqueue(new Callback<MyDoctorResponse>() {
            @Override
            public void onResponse(Call<MyDoctorResponse> call, Response<MyDoctorResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isMyDoctor()) {
                        llMyDoctor.setVisibility(View.GONE);
                        myDoctorDisplayLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(intent);
                        activity.finishAffinity();
                        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        llMyDoctor.setVisibility(View.VISIBLE);
                        myDoctorDisplayLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(activity, SearchDoctorTabActivity.class);
                        intent.putExtra("from", 0);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }

                    // The primary button is restyled in both branches, even though the navigation
                    // above has already started. White background with primarytext marks primary,
                    // and a bordered background with white text marks not primary.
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
     * Toggles the primary-doctor status on the server. Unlike callMyDoctorAPI, it stays on this
     * screen and only restyles both buttons from the two returned flags, using the same
     * white-filled for set and bordered for unset styling.
     */
    public void callMyPrimaryDoctorAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<MyDoctorResponse> call = ApiClient.getClient().toggleMyPrimaryDoctorStatus(sessionId, doctorId);
        call.enqueue(new Callback<MyDoctorResponse>() {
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

            @Override
            public void onFailure(Call<MyDoctorResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });

    }

    /**
     * Plays the reverse slide animation after closing, matching the back icon and the toolbar home
     * item.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * The lint suppression allows switching on R.id values, which Android lint reports because
     * resource ids are not constants in library modules. Each case matches one view that initView
     * registered with this listener.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.textViewMyDoctor:
                // Guest users, meaning the isGuestUser preference is true, get the login prompt
                // instead of any server call. Signed-in users need a network connection for the
                // toggle.
                if (Pref.getValueboolean(activity, PrefKey.isGuestUser, false)) {
                    showLoginMessage();
                } else {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callMyDoctorAPI();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.textViewPrimaryDoctor:
                if (Pref.getValueboolean(activity, PrefKey.isGuestUser, false)) {
                    showLoginMessage();
                } else {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callMyPrimaryDoctorAPI();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // This opens the full location screen with only doctorId and does no network check
            // here.
            case R.id.textViewMoreLocations:
                Intent intent = new Intent(activity, DoctorLocationActivity.class);
                intent.putExtra("doctorId", doctorId);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // The confirmation dialog decides whether the toggle call runs.
            case R.id.llMyDoctorDisplay:
                RemoveMyDoctor();
                break;
            case R.id.imageSearch:
                Intent i = new Intent(activity, SearchDoctorTabActivity.class);
                i.putExtra("from", 0);
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity, so Home becomes the only screen.
            case R.id.imageHome:
                startActivity(new Intent(activity, HomeActivity.class));
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                activity.finishAffinity();
                break;
            case R.id.textViewFollow:
                if (!InternetUtils.isNetworkConnected(activity)) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                break;
            // The bar is visible only when entryFrom is 0. It opens the problem-report screen for
            // this doctor with no transition animation.
            case R.id.llBottom:
                Intent reportIntent = new Intent(DoctorDetailTemp_.this, ReportProblemActivity.class);
                reportIntent.putExtra("doctorId", doctorId);
                startActivity(reportIntent);
                break;
            case R.id.llLocation:
                // Like the icon row, this opens the map only when hasLocation is true.
                if (hasLocation) {
                    Intent mapIntent = new Intent(activity, MapDisplayActivity.class)
                            .putExtra("place", "Place")
                            .putExtra("address", "Address")
                            .putExtra("lat", latitude)
                            .putExtra("lng", longitude);
                    startActivity(mapIntent);
                } else {
                    Toast.makeText(activity, "Location not available.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The layout is set before initView, which depends on it. The first profile load comes from
     * onResume, which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail_temp);
        initView();
    }

    /**
     * The toolbar up item closes the screen with the same reverse animation as the back icon.
     * Other items go to the superclass.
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
     * Reloads on every resume, so returning from the edit, blog, map or web screens fetches the
     * profile again and, through it, the location list. When offline, only a toast is shown and
     * the views keep their last values.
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

    /**
     * Explains the verified badge. Dialogs are cancelable by default, so besides OK, the back key
     * and outside taps also close it.
     */
    public void verifiedPopup() {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.app.eyepatient.R.layout.doctor_verify_dialog);

        TextView okTextView = (TextView) dialog.findViewById(R.id.tvOk);


        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });


        dialog.show();

    }

}
