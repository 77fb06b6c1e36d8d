/*
 * Shows and edits the signed-in doctor's profile. It loads the profile for the stored session id
 * into form fields and spinners, and lets the user replace the profile photo and logo from the
 * camera or gallery. Address, social links, country and map location are handed to child
 * activities whose results come back through onActivityResult, and everything is sent in one JSON
 * update. The String and double fields (address parts, ten social URLs, countryId, LAT/LANG, the
 * two Base64 images) are shared state: the load call and the activity results write them, and
 * callSaveProfileWithAPI reads them instead of the matching edit texts. initView must run first,
 * since it reads sessionId before starting the load.
 */
package com.app.eyepatient.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.ChangePasswordActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorBlogActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorLocationActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorMessageActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorProfileAddressActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorProfileSocialURLActivity;
import com.app.eyepatient.activity.MapDisplayActivity;
import com.app.eyepatient.activity.MapsActivity;
import com.app.eyepatient.activity.RequestVerificationActivity;
import com.app.eyepatient.activity.SelectCountryActivity;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.responseModel.DoctorProfileResponse;
import com.app.eyepatient.responseModel.UpdateProfileResponse;
import com.app.eyepatient.utils.BitmapUtility;
import com.app.eyepatient.utils.CircleTrans;
import com.app.eyepatient.utils.CircleTransform;
import com.app.eyepatient.utils.FileUtil;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.SDCardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for every clickable view wired in initView, so all taps
 * arrive in onClick and are told apart by view id.
 */
public class DoctorProfileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, which writes the two arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private TextView textViewVerify;
    private TextView textViewDeclair;
    private EditText edt_DoctorVerified;
    private EditText edt_DoctorFollower;
    private View rootview;
    private TextView textViewInviteCode;
    /**
     * Session id read from preferences in initView, defaulting to "0"; both the profile load and
     * the save send it.
     */
    String sessionId;
    private EditText edtTextFirstname;
    private EditText edtTextLastname;
    private EditText edtTextRegistrationNo;
    private EditText edtTextPositionTitle;
    private EditText edtTextMedicalDegree;
    private EditText edtTextUniversityName;
    private EditText edtTextClinicName;
    private EditText edtTextAddress1;
    private EditText edtTextAddress2;
    private EditText edtTextCityName;
    private EditText edtTextStateName;
    private EditText edtTextPostalCode;
    private EditText edtTextWorkNumber;
    private EditText edtTextWorkEmail;
    private EditText edtTextMobileNumber;
    private EditText edtTextWebSite;
    /**
     * Only URL slots 1 to 6 are filled from the server response; the saved links come from the URL
     * string fields, which the social-link screen edits, not from these views.
     */
    private EditText edtTextSocialProfileURL1;
    private EditText edtTextSocialProfileURL2;
    private EditText edtTextSocialProfileURL3;
    private EditText edtTextSocialProfileURL4;
    private EditText edtTextSocialProfileURL5;
    private EditText edtTextSocialProfileURL6;
    private EditText edtTextSocialProfileURL7;
    private EditText edtTextSocialProfileURL8;
    private EditText edtTextSocialProfileURL9;
    private EditText edtTextSocialProfileURL10;

    private EditText edtTextBriefBio;
    private Spinner _spinner_RoleTypeID;
    private Spinner _spinner_SubspecialtyID;
    private Spinner _spinner_RoleCategoryID;
    /**
     * Camera output Uris for the profile photo and logo. The camera writes to the Uri given as
     * EXTRA_OUTPUT, so the fragment keeps it here until onActivityResult handles code 1000 or
     * 3000.
     */
    private Uri picUri;
    private Uri picUriLogo;
    /**
     * Ids chosen in the three spinners, written by their selection listeners and sent as
     * roleTypeID, subspecialtyID and roleCategoryID; each stays 0 until its listener fires.
     */
    private int SelectedRoleTypeId;
    private int SelectedSubspecialtyID;
    private int SelectedRoleCategoryId;
    /**
     * Map coordinates; the pair 0.0,0.0 is treated as no location, which shows the add-location
     * row instead of the location card.
     */
    private double LAT;
    private double LANG;
    /**
     * Base64 JPEGs built by afterGetPhoto for a newly picked photo and logo; the empty string is
     * sent when no new image was processed since the fragment was created.
     */
    String profileImageBase64 = "";
    String logoImageBase64 = "";
    private TextView textViewManageBlog, textViewManageLocations, textViewCountry;
    /**
     * Name returned by the country picker, shown in textViewCountry.
     */
    String selectedCountryName;
    /**
     * Country id sent on save; this default holds until the profile load, the country picker or
     * the address screen replaces it.
     */
    String countryId = "231";

    /**
     * Parallel lists: the name at index i is shown in a spinner and the id at the same index is
     * what gets selected and compared, so both lists must be filled in the same order.
     */
    ArrayList<String> roleTypeNames = new ArrayList<>();
    ArrayList<Integer> roleTypeIds = new ArrayList<>();

    ArrayList<String> subspecialtyNames = new ArrayList<>();
    ArrayList<Integer> subspecialtyIds = new ArrayList<>();

    ArrayList<String> roleCategoryNames = new ArrayList<>();
    ArrayList<Integer> roleCategoryIds = new ArrayList<>();

    ArrayList<String> reservedNames = new ArrayList<>();
    ArrayList<String> reservedTitles = new ArrayList<>();
    ImageView logoImageView, profileImageView;

    /**
     * Path of the last rotated image written to the external cache by afterGetPhoto, which
     * convertToBase64 reads back.
     */
    private String path = "";

    //URL
    private String facebookURL = "", twitterURL = "", linkedInURL = "", whatsappURL = "", instagramURL = "", pintrestURL = "", healthGreadURL = "", vitalsURL = "", yelpURL = "", webmdURL = "";
    /**
     * Address parts held outside the edit texts; the address screen edits them through
     * REQUEST_ADDRESS, and the save sends these rather than the address edit texts.
     */
    private String address1 = "", address2 = "", city = "", state = "", country = "", postalCode = "";

    private TextView textViewLocation, textViewLocationDisplay, textViewLocationLatLng;
    private LinearLayout llLocationDisplay, llLocation;
    private ImageView imageViewMap, imageViewEdit;

    // Request codes
    private static final int REQUEST_ADDRESS = 444;
    /**
     * Request codes for child screens; they differ from the image codes 1000 to 4000, so
     * onActivityResult can tell every result apart.
     */
    private static final int REQUEST_URLS = 333;
    public static final int REQUEST_LOCATION = 222;
    public static final int REQUEST_COUNTRY = 2;

    public DoctorProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the two strings into the fragment arguments so they survive the system recreating the
     * fragment; onCreate reads them back.
     */
    public static DoctorProfileFragment newInstance(String param1, String param2) {
        DoctorProfileFragment fragment = new DoctorProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the host would not call onPrepareOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in rootview because initView and the callbacks look up every
        // child through it.
        rootview = inflater.inflate(R.layout.fragment_doctor_profile, container, false);
        initView(rootview);
        return rootview;
    }

    /**
     * Binds every view, wires the click listeners and builds the fixed role-type spinner, then
     * starts the profile load when a network is available. Offline, only a toast is shown and the
     * form stays at its defaults, so a save at that point would send those defaults.
     */
    private void initView(View view) {

        // Must be read before callGetProfileAPI below, which sends it.
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");
        llLocation = rootview.findViewById(R.id.llLocation);
        llLocationDisplay = rootview.findViewById(R.id.llLocationDisplay);
        textViewLocationDisplay = rootview.findViewById(R.id.textViewLocationDisplay);
        textViewLocationLatLng = rootview.findViewById(R.id.textViewLocationLatLng);
        imageViewMap = rootview.findViewById(R.id.imageViewMap);
        imageViewMap.setOnClickListener(this);
        imageViewEdit = rootview.findViewById(R.id.imageViewEdit);
        imageViewEdit.setOnClickListener(this);
        profileImageView = rootview.findViewById(R.id.imageView);
        profileImageView.setOnClickListener(this);
        logoImageView = rootview.findViewById(R.id.imageViewLogo);
        logoImageView.setOnClickListener(this);
        ImageView imageViewMessage = rootview.findViewById(R.id.imageViewMessage);
        imageViewMessage.setOnClickListener(this);
        edt_DoctorVerified = rootview.findViewById(R.id.edt_DoctorVerified);
        edt_DoctorFollower = rootview.findViewById(R.id.edt_DoctorFollower);

        edtTextFirstname = rootview.findViewById(R.id.edtTextFirstname);
        edtTextLastname = rootview.findViewById(R.id.edtTextLastname);
        edtTextRegistrationNo = rootview.findViewById(R.id.edtTextRegistrationNo);
        edtTextPositionTitle = rootview.findViewById(R.id.edtTextPositionTitle);
        edtTextMedicalDegree = rootview.findViewById(R.id.edtTextMedicalDegree);
        edtTextUniversityName = rootview.findViewById(R.id.edtTextUniversityName);
        edtTextClinicName = rootview.findViewById(R.id.edtTextClinicName);
        edtTextAddress1 = rootview.findViewById(R.id.edtTextAddress1);
        edtTextAddress2 = rootview.findViewById(R.id.edtTextAddress2);
        edtTextCityName = rootview.findViewById(R.id.edtTextCityName);
        edtTextPostalCode = rootview.findViewById(R.id.edtTextPostalCode);
        edtTextStateName = rootview.findViewById(R.id.edtTextStateName);
        edtTextMobileNumber = rootview.findViewById(R.id.edtTextMobileNumber);
        edtTextWorkNumber = rootview.findViewById(R.id.edtTextWorkNumber);
        edtTextWorkEmail = rootview.findViewById(R.id.edtTextWorkEmail);
        edtTextWebSite = rootview.findViewById(R.id.edtTextWebSite);
        edtTextSocialProfileURL1 = rootview.findViewById(R.id.edtTextSocialProfileURL1);
        edtTextSocialProfileURL2 = rootview.findViewById(R.id.edtTextSocialProfileURL2);
        edtTextSocialProfileURL3 = rootview.findViewById(R.id.edtTextSocialProfileURL3);
        edtTextSocialProfileURL4 = rootview.findViewById(R.id.edtTextSocialProfileURL4);
        edtTextSocialProfileURL5 = rootview.findViewById(R.id.edtTextSocialProfileURL5);
        edtTextSocialProfileURL6 = rootview.findViewById(R.id.edtTextSocialProfileURL6);
        edtTextSocialProfileURL7 = rootview.findViewById(R.id.edtTextSocialProfileURL7);
        edtTextSocialProfileURL8 = rootview.findViewById(R.id.edtTextSocialProfileURL8);
        edtTextSocialProfileURL9 = rootview.findViewById(R.id.edtTextSocialProfileURL9);
        edtTextSocialProfileURL10 = rootview.findViewById(R.id.edtTextSocialProfileURL10);
        edtTextBriefBio = rootview.findViewById(R.id.edtTextBriefBio);
        textViewInviteCode = rootview.findViewById(R.id.textViewInviteCode);

        textViewManageLocations = rootview.findViewById(R.id.textViewManageLocations);
        textViewManageLocations.setOnClickListener(this);

        textViewManageBlog = rootview.findViewById(R.id.textViewManageBlog);
        textViewManageBlog.setOnClickListener(this);

        textViewVerify = rootview.findViewById(R.id.textViewVerify);
        textViewVerify.setOnClickListener(this);

        textViewDeclair = rootview.findViewById(R.id.textViewDeclair);

        textViewCountry = rootview.findViewById(R.id.textViewCountry);
        textViewCountry.setOnClickListener(this);

        textViewLocation = rootview.findViewById(R.id.textViewLocation);
        textViewLocation.setOnClickListener(this);
        TextView textViewSocialMedia = rootview.findViewById(R.id.textViewSocialMedia);
        textViewSocialMedia.setOnClickListener(this);
        TextView textViewAddress = rootview.findViewById(R.id.textViewAddress);
        textViewAddress.setOnClickListener(this);
        TextView textViewInvite = rootview.findViewById(R.id.textViewInvite);
        textViewInvite.setOnClickListener(this);

        _spinner_RoleTypeID = rootview.findViewById(R.id._spinner_RoleTypeID);
        _spinner_SubspecialtyID = rootview.findViewById(R.id._spinner_SubspecialtyID);
        _spinner_RoleCategoryID = rootview.findViewById(R.id._spinner_RoleCategoryID);

        // Cleared first, so a second call when the view is recreated does not append the two
        // entries again.
        roleTypeNames.clear();
        roleTypeIds.clear();
        roleTypeNames.add("Ophthalmologist");
        roleTypeNames.add("Optometrist");
        // Ids line up with names by index: Ophthalmologist is 10 and Optometrist is 20.
        roleTypeIds.add(10);
        roleTypeIds.add(20);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(baseActivity, android.R.layout.simple_spinner_item, roleTypeNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _spinner_RoleTypeID.setAdapter(dataAdapter);
        _spinner_RoleTypeID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes roleTypeIds; for example, position 1 stores 20.
                SelectedRoleTypeId = roleTypeIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button buttonDone = rootview.findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);

        // Stores true under ShowCaseView each time the view is built.
        Pref.setValueboolean(baseActivity, PrefKey.ShowCaseView, true);

        if (InternetUtils.isNetworkConnected(baseActivity)) {
            callGetProfileAPI();
        } else {
            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs selectImage only once the camera and both storage permissions are held. requestCode 0
     * means the profile photo and any other value means the logo. If any requested permission is
     * refused, nothing happens.
     */
    private void selectImageWithPermissions(int requestCode) {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all three
        // are granted; with one refused it is -1, and with all refused it is -3.
        int s = ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.READ_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.CAMERA);
        if (s != PackageManager.PERMISSION_GRANTED) {
            Permission[] permissions = {Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
            permissionFragment.requestPermissions(permissions, new MultiplePermissionCallback() {
                @Override
                public void onPermissionGranted(boolean isAllAccept, List<Permission> permissions) {
                    // The picker opens only when every requested permission was accepted.
                    if (isAllAccept)
                        selectImage(requestCode);
                }

                @Override
                public void onPermissionDenied(List<Permission> permissionDenied, List<Permission> permissionDeniedForever1) {

                }
            });
        } else {
            selectImage(requestCode);
        }
    }

    /**
     * Offers camera, gallery or cancel, and starts the matching activity with a result code that
     * encodes both source and target: 1000 is a camera photo, 2000 a gallery photo, 3000 a camera
     * logo and 4000 a gallery logo.
     */
    private void selectImage(final int requestCode) {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Items are matched by label text, so these strings must stay identical to the
                // items array above.
                if (items[item].equals("Take Photo")) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // getOutputMediaFile returns null if the Pictures subfolder cannot be created,
                    // and nothing is started in that case.
                    File file = getOutputMediaFile(1);
                    if (file == null) {
                        return;
                    }
                    // The camera is launched only if some app handles ACTION_IMAGE_CAPTURE;
                    // otherwise the tap does nothing.
                    if (takePictureIntent.resolveActivity(FacebookSdk.getApplicationContext().getPackageManager()) != null) {
                        if (requestCode == 0) {
                            // Above Android M a FileProvider content Uri under the app's provider
                            // authority is passed, since newer versions do not allow file Uris to
                            // be handed to another app; older versions get a plain file Uri.
                            picUri = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? FileProvider.getUriForFile(baseActivity, "com.app.eyepatient.provider", file) : Uri.fromFile(file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                            startActivityForResult(takePictureIntent, 1000);
                        } else {
                            picUriLogo = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? FileProvider.getUriForFile(baseActivity, "com.app.eyepatient.provider", file) : Uri.fromFile(file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUriLogo);
                            startActivityForResult(takePictureIntent, 3000);
                        }
                    }
                } else if (items[item].equals("Choose from Gallery")) {
                    // Gallery results carry the chosen image's Uri in the result data, so no Uri
                    // is stored here.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (requestCode == 0) {
                        startActivityForResult(intent, 2000);
                    } else {
                        startActivityForResult(intent, 4000);
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Fetches the profile for sessionId. On a successful HTTP response it copies the profile into
     * the edit texts and shared fields, sets the verified state and location card, loads both
     * images, and rebuilds the category and subspecialty spinners. An unsuccessful response leaves
     * the form as it was; a network failure is only logged.
     */
    public void callGetProfileAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<DoctorProfileResponse> call = ApiClient.getClient().getDoctorProfile(sessionId);
        call.enqueue(new Callback<DoctorProfileResponse>() {
            @Override
            public void onResponse(Call<DoctorProfileResponse> call, Response<DoctorProfileResponse> response) {
                // The progress dialog is dismissed for every response, successful or not.
                progressUtils.dismissProgressDialog();
                if (response.isSuccessful()) {
                    // These edit texts are filled for display; the address and social-link values
                    // that get saved are copied into fields below.
                    edtTextFirstname.setText(response.body().getFirstName());
                    edtTextLastname.setText(response.body().getLastName());
                    edtTextRegistrationNo.setText(response.body().getRegistrationNo());
                    edtTextPositionTitle.setText(response.body().getPositionTitle());
                    edtTextMedicalDegree.setText(response.body().getMedicalDegree());
                    edtTextUniversityName.setText(response.body().getUniversityName());
                    edtTextClinicName.setText(response.body().getClinicName());
                    edtTextAddress1.setText(response.body().getAddress1());
                    edtTextAddress2.setText(response.body().getAddress2());
                    edtTextCityName.setText(response.body().getCityName());
                    edtTextPostalCode.setText(response.body().getPostalCode());
                    edtTextStateName.setText(response.body().getStateName());
                    edtTextMobileNumber.setText(response.body().getMobileNumber());
                    edtTextWorkNumber.setText(response.body().getWorkNumber());
                    edtTextWorkEmail.setText(response.body().getWorkEmail());
                    edtTextWebSite.setText(response.body().getWebSite());
                    edtTextSocialProfileURL1.setText(response.body().getSocialProfileURL1());
                    edtTextSocialProfileURL2.setText(response.body().getSocialProfileURL2());
                    edtTextSocialProfileURL3.setText(response.body().getSocialProfileURL3());
                    edtTextSocialProfileURL4.setText(response.body().getSocialProfileURL4());
                    edtTextSocialProfileURL5.setText(response.body().getSocialProfileURL5());
                    edtTextSocialProfileURL6.setText(response.body().getSocialProfileURL6());

                    // These fields seed the address screen's extras and are what
                    // callSaveProfileWithAPI sends.
                    address1 = response.body().getAddress1();
                    address2 = response.body().getAddress2();
                    city = response.body().getCityName();
                    postalCode = response.body().getPostalCode();
                    state = response.body().getStateName();
                    country = response.body().getCountry();
                    // Stored as text because the intents and the save body carry the country id as
                    // a string.
                    countryId = String.valueOf(response.body().getCountryID());

                    // The slot mapping must stay in step with callSaveProfileWithAPI: slot 4 goes
                    // to instagramURL, slot 5 to pintrestURL and slot 6 to whatsappURL. Changing
                    // one side alone would save links into the wrong slots.
                    facebookURL = response.body().getSocialProfileURL1();
                    twitterURL = response.body().getSocialProfileURL2();
                    linkedInURL = response.body().getSocialProfileURL3();
                    whatsappURL = response.body().getSocialProfileURL6();
                    instagramURL = response.body().getSocialProfileURL4();
                    pintrestURL = response.body().getSocialProfileURL5();
                    healthGreadURL = response.body().getSocialProfileURL7();
                    vitalsURL = response.body().getSocialProfileURL8();
                    yelpURL = response.body().getSocialProfileURL9();
                    webmdURL = response.body().getSocialProfileURL10();

                    textViewDeclair.setText(response.body().getDisclaimer());

                    // An unverified doctor sees the request-verification link; for a verified one
                    // it is hidden.
                    if (response.body().isIsVerified()) {
                        edt_DoctorVerified.setText("Verified");
                        textViewVerify.setVisibility(View.GONE);
                    } else {
                        edt_DoctorVerified.setText("Not Verified");
                        textViewVerify.setVisibility(View.VISIBLE);
                    }
                    edt_DoctorFollower.setText(response.body().getProfileStats());

                    // An empty bio from the server leaves the bio field untouched rather than
                    // clearing it.
                    if (!TextUtils.isEmpty(response.body().getAboutMeBriefBio())) {
                        edtTextBriefBio.setText(response.body().getAboutMeBriefBio());
                    }

                    LAT = response.body().getLAT();
                    LANG = response.body().getLONG();

                    LogM.e("LocationRes:" + LAT + "," + LANG);
                    textViewInviteCode.setText("InviteCode:" + response.body().getInviteCode());

                    // Only exactly 0.0 for both values means no saved location; for example,
                    // 12.5,0.0 still counts as a location and shows the card.
                    if ((LAT == 0.0) && (LANG == 0.0)) {
                        llLocation.setVisibility(View.VISIBLE);
                        llLocationDisplay.setVisibility(View.GONE);
                    } else {
                        llLocation.setVisibility(View.GONE);
                        llLocationDisplay.setVisibility(View.VISIBLE);
                        textViewLocationLatLng.setText(LAT + "," + LANG);
                        // Reverse-geocodes LAT/LANG to fill the address text on the location card.
                        configureCameraIdle();
                    }

                    // Both images skip Picasso's memory and network caches, so each load fetches
                    // the image again instead of reusing a cached copy; both are cropped to
                    // circles.
                    if (!TextUtils.isEmpty(response.body().getProfileImage())) {
                        Picasso.with(baseActivity).load(response.body().getProfileImage())
                                .placeholder(R.mipmap.ic_launcher)
                                .transform(new CircleTransform())
                                .error(R.mipmap.ic_launcher)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(profileImageView);
                    }

                    if (!TextUtils.isEmpty(response.body().getLogoImage())) {
                        Picasso.with(baseActivity).load(response.body().getLogoImage())
                                .placeholder(R.mipmap.ic_launcher)
                                .transform(new CircleTransform())
                                .error(R.mipmap.ic_launcher)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(logoImageView);
                    }

                    // Ids are compared as strings; when nothing matches, the spinner keeps its
                    // current position.
                    for (int i = 0; i < roleTypeNames.size(); i++) {
                        if (String.valueOf(response.body().getRoleTypeID()).equals(String.valueOf(roleTypeIds.get(i)))) {
                            _spinner_RoleTypeID.setSelection(i);
                        }
                    }

                    // These lists are cleared before filling, so calling this method again does
                    // not duplicate entries in the category and subspecialty spinners.
                    roleCategoryNames.clear();
                    roleCategoryIds.clear();
                    // Category names and ids are appended in pairs from the server list, keeping
                    // the index alignment that the listener and the selection loop rely on.
                    for (int i = 0; i < response.body().getRoleCategoryList().size(); i++) {
                        roleCategoryNames.add(response.body().getRoleCategoryList().get(i).getRoleCategoryName());
                        roleCategoryIds.add(response.body().getRoleCategoryList().get(i).getRoleCategoryID());
                    }
                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(baseActivity, android.R.layout.simple_spinner_item, roleCategoryNames);
                    dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    _spinner_RoleCategoryID.setAdapter(dataAdapter2);
                    // A fresh listener is set with each new adapter; it maps the position back to
                    // the id in roleCategoryIds.
                    _spinner_RoleCategoryID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            SelectedRoleCategoryId = roleCategoryIds.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // Selects the entry whose id equals the profile's saved category id; with no
                    // match, the first entry stays selected.
                    for (int i = 0; i < roleCategoryNames.size(); i++) {
                        if (String.valueOf(response.body().getRoleCategoryID()).equals(String.valueOf(roleCategoryIds.get(i)))) {
                            _spinner_RoleCategoryID.setSelection(i);
                        }
                    }

                    subspecialtyNames.clear();
                    subspecialtyIds.clear();
                    for (int i = 0; i < response.body().getSubSpecialtyList().size(); i++) {
                        subspecialtyNames.add(response.body().getSubSpecialtyList().get(i).getSubSpecialtyName());
                        subspecialtyIds.add(response.body().getSubSpecialtyList().get(i).getSubSpecialtyID());
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(baseActivity, android.R.layout.simple_spinner_item, subspecialtyNames);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    _spinner_SubspecialtyID.setAdapter(dataAdapter1);
                    // Same pattern as the category spinner: the position indexes subspecialtyIds.
                    _spinner_SubspecialtyID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            SelectedSubspecialtyID = subspecialtyIds.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    for (int i = 0; i < subspecialtyNames.size(); i++) {
                        if (String.valueOf(response.body().getSubspecialtyID()).equals(String.valueOf(subspecialtyIds.get(i)))) {
                            _spinner_SubspecialtyID.setSelection(i);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DoctorProfileResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Dispatches taps by view id. Cases that end with break fall through to the slide transition
     * at the end. Cases that return (map preview, image pickers, save, invite and unknown ids)
     * skip it.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.textViewAddress:
                intent = new Intent(baseActivity, DoctorProfileAddressActivity.class);
                intent.putExtra("address1", address1);
                intent.putExtra("address2", address2);
                intent.putExtra("city", city);
                intent.putExtra("postalCode", postalCode);
                intent.putExtra("state", state);
                intent.putExtra("country", country);
                intent.putExtra("countryId", countryId);
                // The address screen gets the current values as extras and returns edited ones,
                // handled under REQUEST_ADDRESS.
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            case R.id.textViewSocialMedia:
                intent = new Intent(baseActivity, DoctorProfileSocialURLActivity.class);
                intent.putExtra("facebookURL", facebookURL);
                intent.putExtra("twitterURL", twitterURL);
                intent.putExtra("linkedInURL", linkedInURL);
                intent.putExtra("whatsappURL", whatsappURL);
                intent.putExtra("instagramURL", instagramURL);
                intent.putExtra("pintrestURL", pintrestURL);
                intent.putExtra("healthGreadURL", healthGreadURL);
                intent.putExtra("vitalsURL", vitalsURL);
                intent.putExtra("yelpURL", yelpURL);
                intent.putExtra("webmdURL", webmdURL);
                // All ten link fields go out and come back under the same extra keys, handled
                // under REQUEST_URLS.
                startActivityForResult(intent, REQUEST_URLS);
                break;
            case R.id.textViewCountry:
                intent = new Intent(baseActivity, SelectCountryActivity.class);
                // The current id is sent under countryID; the picker's answer is read back under
                // CountryID and countryName.
                intent.putExtra("countryID", countryId);
                startActivityForResult(intent, REQUEST_COUNTRY);
                break;
            case R.id.textViewLocation:
                // The location row and the edit icon both open the map picker with the current
                // coordinates, which are 0.0,0.0 when none is saved.
                intent = new Intent(baseActivity, MapsActivity.class);
                intent.putExtra("LAT", LAT);
                intent.putExtra("LANG", LANG);
                startActivityForResult(intent, REQUEST_LOCATION);
                break;
            case R.id.imageViewEdit:
                intent = new Intent(baseActivity, MapsActivity.class);
                intent.putExtra("LAT", LAT);
                intent.putExtra("LANG", LANG);
                startActivityForResult(intent, REQUEST_LOCATION);
                break;
            case R.id.imageViewMap:
                // Opens a read-only map view with the geocoded address text and current
                // coordinates; it is started without expecting a result.
                intent = new Intent(baseActivity, MapDisplayActivity.class)
                        .putExtra("place", "Place")
                        .putExtra("address", textViewLocationDisplay.getText().toString())
                        .putExtra("lat", LAT)
                        .putExtra("lng", LANG);
                startActivity(intent);
                return;
            case R.id.imageView:
                // 0 targets the profile photo and 1 the logo; see selectImage for the request
                // codes each produces.
                selectImageWithPermissions(0);
                return;
            case R.id.imageViewLogo:
                selectImageWithPermissions(1);
                return;
            case R.id.buttonDone:
                // Saves only when a network is detected; otherwise a toast is shown and nothing is
                // sent.
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    callSaveProfileWithAPI();
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.textViewVerify:
                intent = new Intent(baseActivity, RequestVerificationActivity.class);
                startActivity(intent);
                break;
            case R.id.textViewInvite:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text comes from the stored invite message, falling back to a store
                // link built from this app's package name.
                String MESSAGE = Pref.getValue(baseActivity, PrefKey.INVITEMSG, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + baseActivity.getPackageName());
                sendIntent.putExtra(Intent.EXTRA_TEXT, MESSAGE);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return;
            case R.id.textViewManageLocations:
                intent = new Intent(baseActivity, DoctorLocationActivity.class);
                // Both manage screens get the doctor id from preferences, or "0" if none is
                // stored.
                intent.putExtra("doctorId", Pref.getValue(baseActivity, PrefKey.DOCTORID, "0"));
                startActivity(intent);
                break;
            case R.id.textViewManageBlog:
                intent = new Intent(baseActivity, DoctorBlogActivity.class);
                intent.putExtra("doctorId", Pref.getValue(baseActivity, PrefKey.DOCTORID, "0"));
                startActivity(intent);
                break;
            case R.id.imageViewMessage:
                intent = new Intent(baseActivity, DoctorMessageActivity.class);
                startActivity(intent);
                break;
            default:
                return;
        }
        // Slide transition applied after the activities started by the cases that end with break.
        baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * Builds one JSON body from the edit texts, the spinner ids and the shared fields, then posts
     * it. Names, degree, clinic, contact details and bio come from the edit texts. Address,
     * country, social links, coordinates and images come from fields written by the load call and
     * the activity results. On success the response text is shown in an info toast; on failure it
     * is only logged.
     */
    public void callSaveProfileWithAPI() {
        progressUtils.showProgressDialog("Please wait...");

        JsonObject body = new JsonObject();
        body.addProperty("appSessionId", sessionId);
        body.addProperty("firstName", edtTextFirstname.getText().toString());
        body.addProperty("lastName", edtTextLastname.getText().toString());
        body.addProperty("registrationNo", edtTextRegistrationNo.getText().toString());
        body.addProperty("positionTitle", edtTextPositionTitle.getText().toString());
        body.addProperty("medicalDegree", edtTextMedicalDegree.getText().toString());
        body.addProperty("universityName", edtTextUniversityName.getText().toString());
        // 0 is sent for any spinner whose listener has not fired.
        body.addProperty("roleTypeID", SelectedRoleTypeId);
        body.addProperty("subspecialtyID", SelectedSubspecialtyID);
        body.addProperty("roleCategoryID", SelectedRoleCategoryId);
        body.addProperty("postalCode", postalCode);
        body.addProperty("clinicName", edtTextClinicName.getText().toString());
        body.addProperty("address1", address1);
        body.addProperty("address2", address2);
        body.addProperty("cityName", city);
        body.addProperty("stateName", state);
        body.addProperty("countryID", countryId);
        body.addProperty("workPhone", edtTextWorkNumber.getText().toString());
        body.addProperty("workEmail", edtTextWorkEmail.getText().toString());
        body.addProperty("mobileNumber", edtTextMobileNumber.getText().toString());
        body.addProperty("website", edtTextWebSite.getText().toString());
        // The slot order must match the mapping used when loading in callGetProfileAPI.
        body.addProperty("socialProfileURL1", facebookURL);
        body.addProperty("socialProfileURL2", twitterURL);
        body.addProperty("socialProfileURL3", linkedInURL);
        body.addProperty("socialProfileURL4", instagramURL);
        body.addProperty("socialProfileURL5", pintrestURL);
        body.addProperty("socialProfileURL6", whatsappURL);
        body.addProperty("socialProfileURL7", healthGreadURL);
        body.addProperty("socialProfileURL8", vitalsURL);
        body.addProperty("socialProfileURL9", yelpURL);
        body.addProperty("socialProfileURL10", webmdURL);
        body.addProperty("AboutMeBriefBio", edtTextBriefBio.getText().toString());
        // Coordinates go as strings; for example, 12.5 becomes "12.5", and no location becomes
        // "0.0".
        body.addProperty("LAT", String.valueOf(LAT));
        body.addProperty("LONG", String.valueOf(LANG));
        // These are empty strings when no new photo or logo was picked, or when processing the
        // picked one threw.
        body.addProperty("base64Image", profileImageBase64);
        body.addProperty("base64Logo", logoImageBase64);

        Call<UpdateProfileResponse> call = ApiClient.getClient().updateDoctorProfileFull(body);
        call.enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                if (response.isSuccessful()) {
                    // The server text is read from getErrorMessage even on success and shown as an
                    // info toast.
                    Toasty.info(baseActivity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });

    }

    /**
     * Inserts the bitmap into the MediaStore image collection under the title "Title", and returns
     * the content Uri parsed from the string that insertImage gives back.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the file path from the DATA column of the first row the resolver returns for uri. It
     * returns an empty string when there is no resolver or the query yields no cursor.
     */
    public String getRealPathFromURI(Uri uri) {
        if (baseActivity.getContentResolver() != null) {
            Cursor cursor = baseActivity.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.getString(idx);
                cursor.close();
                return path;
            }
        }
        return "";
    }

    /**
     * Handles results only when resultCode is RESULT_OK; cancelled results leave every field
     * unchanged. Codes 1000 and 3000 are camera shots written to picUri or picUriLogo, and 2000
     * and 4000 are gallery picks. The other codes come from child screens that return edited
     * values in extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                try {
                    String absPath = "";
                    try {
                        // If resolving the Uri to a file throws, absPath stays empty, and
                        // afterGetPhoto below still runs with the Uri.
                        absPath = String.valueOf(FileUtil.from(baseActivity, picUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher_round)
                            .error(R.mipmap.ic_launcher_round)
                            .transform(new CircleTrans(baseActivity))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);

                    Glide.with(baseActivity).load(absPath)
                            .apply(options)
                            .into(profileImageView);

                    // Camera shots are decoded at full size (isScaled false) and stored as the
                    // profile Base64 (requestCode 0).
                    afterGetPhoto(picUri, false, true, baseActivity, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2000) {
                // The gallery Uri arrives in the result data, and the file path is read from its
                // DATA column.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = baseActivity.getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                // A missing DATA column gives index -1, so the path becomes null instead of the
                // column lookup being attempted.
                String picturePath = columnIndex >= 0 ? c.getString(columnIndex) : null;

                // Gallery picks are scaled (isScaled true) before encoding; this call works from
                // the Uri, not from the cursor.
                afterGetPhoto(selectedImage, true, true, baseActivity, 0);

                c.close();
                // decodeFile returns null for a null or undecodable path, hence the null check
                // before compress.
                Bitmap thumbnail = (BitmapFactory.decodeFile(picturePath));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (thumbnail != null) {
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 20, bytes);
                }

                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round)
                        .transform(new CircleTrans(baseActivity))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                // The preview loads from the file path, independently of the Base64 built by
                // afterGetPhoto.
                Glide.with(baseActivity).load(picturePath)
                        .apply(options)
                        .into(profileImageView);
            } else if (requestCode == 3000) {
                try {
                    String absPath = "";
                    try {
                        absPath = String.valueOf(FileUtil.from(baseActivity, picUriLogo));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The logo preview has no circle transform, unlike the profile photo.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);

                    Glide.with(baseActivity).load(absPath)
                            .apply(options)
                            .into(logoImageView);

                    // requestCode 1 routes the Base64 result to logoImageBase64.
                    afterGetPhoto(picUriLogo, false, true, baseActivity, 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 4000) {
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = baseActivity.getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = columnIndex >= 0 ? c.getString(columnIndex) : null;

                // Scaled like the gallery profile photo, but stored as the logo.
                afterGetPhoto(selectedImage, true, true, baseActivity, 1);

                c.close();
                Bitmap thumbnail = (BitmapFactory.decodeFile(picturePath));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (thumbnail != null) {
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 20, bytes);
                }

                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                Glide.with(baseActivity).load(picturePath)
                        .apply(options)
                        .into(logoImageView);
            } else if (requestCode == REQUEST_COUNTRY) {
                // The picker result's id replaces the one sent on save, and its name is shown on
                // screen.
                countryId = data.getStringExtra("CountryID");
                selectedCountryName = data.getStringExtra("countryName");
                textViewCountry.setText(selectedCountryName);

            } else if (requestCode == REQUEST_LOCATION) {
                // Missing extras default to 0.0; the location card is shown whatever values come
                // back.
                LAT = data.getDoubleExtra("LAT", 0.0);
                LANG = data.getDoubleExtra("LANG", 0.0);
                llLocation.setVisibility(View.GONE);
                llLocationDisplay.setVisibility(View.VISIBLE);
                textViewLocationLatLng.setText(LAT + "," + LANG);
                configureCameraIdle();
            } else if (requestCode == REQUEST_URLS) {
                // Each link is overwritten with what the social-link screen returns, or with null
                // for a key it does not set.
                facebookURL = data.getStringExtra("facebookURL");
                twitterURL = data.getStringExtra("twitterURL");
                linkedInURL = data.getStringExtra("linkedInURL");
                whatsappURL = data.getStringExtra("whatsappURL");
                instagramURL = data.getStringExtra("instagramURL");
                pintrestURL = data.getStringExtra("pintrestURL");
                healthGreadURL = data.getStringExtra("healthGreadURL");
                vitalsURL = data.getStringExtra("vitalsURL");
                yelpURL = data.getStringExtra("yelpURL");
                webmdURL = data.getStringExtra("webmdURL");
            } else if (requestCode == REQUEST_ADDRESS) {
                // Address parts and countryID replace the fields the save sends; the address edit
                // texts are not updated here.
                address1 = data.getStringExtra("address1");
                address2 = data.getStringExtra("address2");
                city = data.getStringExtra("city");
                state = data.getStringExtra("state");
                postalCode = data.getStringExtra("postalCode");
                country = data.getStringExtra("country");
                countryId = data.getStringExtra("countryID");
            }
        }
    }

    /**
     * Turns a picked or shot image into an upload-ready Base64 string. It decodes the Uri, scaled
     * with BitmapUtility to 200 when isScaled and full size otherwise, then rotates it by its EXIF
     * orientation and writes it as a file in the external cache. It then re-encodes that file
     * through convertToBase64 into profileImageBase64 for requestCode 0, or into logoImageBase64
     * otherwise. Any exception is logged and leaves both Base64 fields as they were.
     */
    private void afterGetPhoto(Uri selectedImage, boolean isScaled, boolean isUpload, Context mContext, int requestCode) {

        Bitmap bitmap;
        String absPath = null;
        LogM.e("log_tag", "start:" + System.currentTimeMillis() / 1000);
        try {
            if (isScaled) {
                bitmap = BitmapUtility.getResizedBitmap(baseActivity, selectedImage, 200);
            } else {
                // try-with-resources closes the stream once decoding finishes.
                try (InputStream in = baseActivity.getContentResolver().openInputStream(selectedImage)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }

            Bitmap result = bitmap;

            // ExifInterface is given a file path here, so the tag is read from the file obtained
            // through FileUtil.from rather than from the Uri.
            ExifInterface ei = new ExifInterface(String.valueOf(FileUtil.from(mContext, selectedImage)));
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            // Only the 90, 180 and 270 degree orientations are undone; flipped, normal and
            // undefined orientations keep the bitmap as decoded.
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = TransformationUtils.rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = TransformationUtils.rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = TransformationUtils.rotateImage(bitmap, 270);
                    break;
            }

            // A null bitmap from decoding makes this line throw, and the catch below handles it.
            LogM.e("log_tag", result.getWidth() + " result " + result.getHeight());
            byte[] img = BitmapUtility.convertBitmapToByteArray(result);
            // Saved under a millisecond-timestamped name such as Image_ followed by the current
            // milliseconds and .png; the returned path is read back for encoding.
            absPath = SDCardUtils.saveBitmapOnExternalCache(baseActivity, "Image_" + System.currentTimeMillis() + ".png", img);

            LogM.e("log_tag", "end:" + System.currentTimeMillis() / 1000);

            path = absPath;
            // 0 selects the profile photo; any other value, such as the 1 that the logo paths
            // pass, selects the logo.
            if (requestCode == 0) {
                profileImageBase64 = convertToBase64(path);
            } else {
                logoImageBase64 = convertToBase64(path);
            }
        } catch (Exception e) {
            LogM.e("log_tag", "Error at get bitmap");
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file at path and re-compresses it as JPEG at quality 30 before Base64 encoding;
     * Base64.DEFAULT inserts line breaks into the output. A file that cannot be decoded makes
     * compress throw, which afterGetPhoto catches.
     */
    private String convertToBase64(String path) {
        Bitmap bm = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        byte[] byteArrayImage = baos.toByteArray();
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }

    /**
     * Reverse-geocodes LAT/LANG to the first matching address and shows its first address line,
     * two spaces and the country name. If either part is empty, no address comes back, or an
     * IOException is thrown, the card keeps its previous text.
     */
    private void configureCameraIdle() {
        double latitude = LAT;
        double longitude = LANG;

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(baseActivity);

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);

            if (addresses != null && addresses.size() > 0) {
                String address = addresses.get(0).getAddressLine(0);
                String country = addresses.get(0).getCountryName();
                if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(country)) {
                    String fullAddress = address + "  " + country;
                    textViewLocationDisplay.setText(fullAddress);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a path for a camera shot in a subfolder of the public Pictures directory, creating
     * the folder if needed. Only type 1 returns a path; any other type, or a folder that cannot be
     * created, returns null. The file itself is not created here; the camera writes it.
     */
    private File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApplication3");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // The timestamp runs down to the second in the pattern yyyyMMdd_HHmmss, giving names of
        // IMG_ followed by 8 digits, an underscore, 6 digits and .png.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;

        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
        } else {
            return null;
        }
        return mediaFile;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides every toolbar action on this screen, including the change-password item that
     * onOptionsItemSelected handles; the drawer's Change password is the way to that screen.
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
        menu.findItem(R.id.action_search_doctor).setVisible(false);
        menu.findItem(R.id.action_forum).setVisible(false);
        menu.findItem(R.id.action_invite_doctor).setVisible(false);
        menu.findItem(R.id.action_add_medicine_rx).setVisible(false);
    }

    /**
     * When the change-password item is chosen, opens that screen with the slide transition and
     * returns true to mark the item handled; every other item, or a null item, goes to the base
     * handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == R.id.action_password) {
            Intent intent = new Intent(baseActivity, ChangePasswordActivity.class);
            startActivity(intent);
            baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
