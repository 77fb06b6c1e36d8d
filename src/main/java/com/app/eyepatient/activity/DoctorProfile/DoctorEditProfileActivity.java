/*
 * Lets a signed-in doctor view and edit their profile. On start it loads the profile from the
 * server into the form, and the Done button posts the edited values back as one JSON object.
 * Several values are not typed on this screen. They sit in fields that child screens return
 * through onActivityResult, keyed by request code: address (444), social links (333), map position
 * (222), country (2), and profile or logo photos from the camera (1000, 3000) or the gallery
 * (2000, 4000). Each photo result goes through afterGetPhoto, which resizes it, applies its EXIF
 * rotation, saves it and stores a Base64 copy for the next save. The spinners write their selected
 * ids into fields that the save reads, so until the profile has loaded the role category and
 * subspecialty ids stay at the int default of 0.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.Manifest;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.ChangePasswordActivity;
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
import com.google.gson.JsonObject;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorEditProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The role type spinner is filled from a fixed list in initView. The role category and
     * subspecialty spinners are filled only from the profile response.
     */
    private Spinner _spinner_SubspecialtyID,_spinner_RoleCategoryID,_spinner_RoleTypeID;
    private String mParam1;
    private String mParam2;
    /**
     * Exactly one of these two panels is visible. llLocation is shown when no position is stored,
     * and llLocationDisplay when LAT and LANG hold a position.
     */
    private LinearLayout llLocation,llLocationDisplay;
    private ImageView imageViewMap,imageViewEdit;
    /**
     * Read once in initView with a default of "0", and sent with both the profile fetch and the
     * save.
     */
    String sessionId;
    private EditText edtTextFirstname, edtTextLastname, edtTextRegistrationNo, edtTextPositionTitle, edtTextMedicalDegree;
    private EditText edtTextUniversityName, edtTextClinicName, edtTextAddress1, edtTextAddress2, edtTextCityName, edtTextPostalCode, edtTextStateName, edtTextMobileNumber;
    private EditText edtTextWorkNumber, edtTextWorkEmail, edtTextWebSite, edtTextSocialProfileURL1, edtTextSocialProfileURL2, edtTextSocialProfileURL3, edtTextSocialProfileURL4, edtTextSocialProfileURL5;
    /**
     * edt_DoctorVerified and edt_DoctorFollower only show status text from the profile; the save
     * does not read them.
     */
    private EditText edtTextSocialProfileURL6, edtTextBriefBio, edt_DoctorFollower, edt_DoctorVerified;
    private ImageView profileImageView,logoImageView;
    /**
     * Written only by the spinner listeners and sent as roleTypeID, subspecialtyID and
     * roleCategoryID. Each stays 0 until its listener has fired.
     */
    private int SelectedRoleTypeId,SelectedSubspecialtyID,SelectedRoleCategoryId;
    /**
     * textViewLocationLatLng shows the position as "lat,lng", and textViewLocationDisplay shows
     * the reverse-geocoded address from configureCameraIdle.
     */
    private TextView textViewInviteCode, textViewManageLocations, textViewManageBlog, textViewVerify, textViewDeclair, textViewCountry, textViewLocationLatLng, textViewLocation, textViewLocationDisplay;

    /**
     * base64Image and base64Logo stay empty until a photo is processed, and every save sends them
     * as they are. countryId keeps its initial value until the profile load, the country screen or
     * the address screen replaces it; countryName is set only by the country screen.
     */
    String base64Image = "", base64Logo = "", countryId = "231", countryName;
    /**
     * Parallel lists: the name at index i belongs to the id at index i, which lets a spinner
     * position be turned into an id.
     */
    ArrayList<String> roleTypeNames = new ArrayList<String>();
    ArrayList<Integer> roleTypeIds = new ArrayList<Integer>();

    /**
     * Filled from the profile response in the same order as its names, so positions line up just
     * as they do for role types.
     */
    ArrayList<String> subspecialtyNames = new ArrayList<String>();
    ArrayList<Integer> subspecialtyIds = new ArrayList<Integer>();

    /**
     * Filled from the profile response in the same order as roleCategoryIds, so a spinner position
     * indexes both lists.
     */
    ArrayList<String> roleCategoryNames = new ArrayList<String>();
    ArrayList<Integer> roleCategoryIds = new ArrayList<Integer>();
    ArrayList<String> emptyStringList = new ArrayList<String>();
    ArrayList<String> reservedStringList = new ArrayList<String>();

    /**
     * Holds the path of the last image saved by afterGetPhoto.
     */
    private String path = "";
    /**
     * The output Uris handed to the camera app. The camera writes the photo to the Uri instead of
     * returning it, so results 1000 and 3000 read the image back from these fields.
     */
    private Uri picUri, picUriLogo;
    /**
     * Social link values kept between the profile load, the social links screen (333) and the
     * save. Each one maps to a fixed numbered slot on the server: 1 facebook, 2 twitter, 3
     * linkedIn, 4 instagram, 5 pintrest, 6 whatsapp.
     */
    private String facebookURL = "", twitterURL = "", linkedInURL = "", whatsappURL = "", instagramURL = "", pintrestURL = "";
    /**
     * Slots 7 to 10 on the server, in this order.
     */
    private String healthGreadURL = "", vitalsURL = "", yelpURL = "", webmdURL = "";
    /**
     * The address values sent on save. They come from the profile or from the address screen
     * (444), not from the address edit boxes, so text typed directly into those boxes is not sent.
     */
    private String address1 = "", address2 = "", city = "", state = "", country = "", postalCode = "";
    /**
     * A pair of exactly 0, 0 counts as "no location set" throughout this screen.
     */
    private double LAT, LANG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_edit_profile);
        initView();
    }

    private void initView() {

        // Read before any network call, because both the fetch and the save send it.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

        llLocation = (LinearLayout) findViewById(R.id.llLocation);
        llLocationDisplay = (LinearLayout) findViewById(R.id.llLocationDisplay);
        textViewLocationDisplay = (TextView) findViewById(R.id.textViewLocationDisplay);


        imageViewMap = (ImageView) findViewById(R.id.imageViewMap);
        imageViewEdit = (ImageView) findViewById(R.id.imageViewEdit);
        findViewById(R.id.imageViewMessage).setOnClickListener(this);
        imageViewMap.setOnClickListener(this);
        imageViewEdit.setOnClickListener(this);


        profileImageView = (ImageView) findViewById(R.id.imageView);
        profileImageView.setOnClickListener(this);
        findViewById(R.id.imageBack).setOnClickListener(this);
        logoImageView = (ImageView) findViewById(R.id.imageViewLogo);
        logoImageView.setOnClickListener(this);

        edt_DoctorVerified = (EditText) findViewById(R.id.edt_DoctorVerified);
        edt_DoctorFollower = (EditText) findViewById(R.id.edt_DoctorFollower);

        edtTextFirstname = (EditText) findViewById(R.id.edtTextFirstname);
        edtTextLastname = (EditText) findViewById(R.id.edtTextLastname);
        edtTextRegistrationNo = (EditText) findViewById(R.id.edtTextRegistrationNo);
        edtTextPositionTitle = (EditText) findViewById(R.id.edtTextPositionTitle);
        edtTextMedicalDegree = (EditText) findViewById(R.id.edtTextMedicalDegree);
        edtTextUniversityName = (EditText) findViewById(R.id.edtTextUniversityName);
        edtTextClinicName = (EditText) findViewById(R.id.edtTextClinicName);
        edtTextAddress1 = (EditText) findViewById(R.id.edtTextAddress1);
        edtTextAddress2 = (EditText) findViewById(R.id.edtTextAddress2);
        edtTextCityName = (EditText) findViewById(R.id.edtTextCityName);
        edtTextPostalCode = (EditText) findViewById(R.id.edtTextPostalCode);
        edtTextStateName = (EditText) findViewById(R.id.edtTextStateName);
        edtTextMobileNumber = (EditText) findViewById(R.id.edtTextMobileNumber);
        edtTextWorkNumber = (EditText) findViewById(R.id.edtTextWorkNumber);
        edtTextWorkEmail = (EditText) findViewById(R.id.edtTextWorkEmail);
        edtTextWebSite = (EditText) findViewById(R.id.edtTextWebSite);


        edtTextSocialProfileURL1 = (EditText) findViewById(R.id.edtTextSocialProfileURL1);
        edtTextSocialProfileURL2 = (EditText) findViewById(R.id.edtTextSocialProfileURL2);
        edtTextSocialProfileURL3 = (EditText) findViewById(R.id.edtTextSocialProfileURL3);
        edtTextSocialProfileURL4 = (EditText) findViewById(R.id.edtTextSocialProfileURL4);
        edtTextSocialProfileURL5 = (EditText) findViewById(R.id.edtTextSocialProfileURL5);
        edtTextSocialProfileURL6 = (EditText) findViewById(R.id.edtTextSocialProfileURL6);
        edtTextBriefBio = (EditText) findViewById(R.id.edtTextBriefBio);

        textViewInviteCode = (TextView) findViewById(R.id.textViewInviteCode);
        textViewManageLocations = (TextView) findViewById(R.id.textViewManageLocations);
        textViewManageLocations.setOnClickListener(this);

        textViewManageBlog = (TextView) findViewById(R.id.textViewManageBlog);
        textViewManageBlog.setOnClickListener(this);


        textViewVerify = (TextView) findViewById(R.id.textViewVerify);
        textViewVerify.setOnClickListener(this);

        textViewDeclair = (TextView) findViewById(R.id.textViewDeclair);
        textViewCountry = (TextView) findViewById(R.id.textViewCountry);
        textViewCountry.setOnClickListener(this);
        textViewLocationLatLng = (TextView) findViewById(R.id.textViewLocationLatLng);
        textViewLocation = (TextView) findViewById(R.id.textViewLocation);
        textViewLocation.setOnClickListener(this);


        findViewById(R.id.textViewSocialMedia).setOnClickListener(this);
        findViewById(R.id.textViewAddress).setOnClickListener(this);
        findViewById(R.id.textViewInvite).setOnClickListener(this);

        _spinner_RoleTypeID = (Spinner) findViewById(R.id._spinner_RoleTypeID);
        _spinner_SubspecialtyID = (Spinner) findViewById(R.id._spinner_SubspecialtyID);
        _spinner_RoleCategoryID = (Spinner) findViewById(R.id._spinner_RoleCategoryID);

        // Builds the two lists side by side: "Ophthalmologist" pairs with 10 and "Optometrist"
        // with 20.
        roleTypeNames.clear();
        roleTypeIds.clear();
        roleTypeNames.add("Ophthalmologist");
        roleTypeNames.add("Optometrist");
        roleTypeIds.add(10);
        roleTypeIds.add(20);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, roleTypeNames);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _spinner_RoleTypeID.setAdapter(spinnerArrayAdapter);
        // Turns a position into an id; for example, picking position 1 sets SelectedRoleTypeId to
        // 20.
        _spinner_RoleTypeID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                SelectedRoleTypeId = roleTypeIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        findViewById(R.id.buttonDone).setOnClickListener(this);

        // Sets the ShowCaseView preference to true each time this screen opens.
        Pref.setValueboolean(activity, PrefKey.ShowCaseView, true);

        // The profile is fetched only when a network is available. Offline, a toast is shown and
        // the form stays empty.
        if (InternetUtils.isNetworkConnected(activity)) {
            callGetProfileAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a chooser for a camera photo or a gallery pick. imageType 0 targets the profile
     * picture and any other value targets the logo, which selects the request code and the Uri
     * field used. The tapped option is found by comparing its text with the labels.
     */
    private void selectImage(final int imageType) {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // getOutputMediaFile returns null if the Pictures subfolder cannot be created,
                    // and nothing is started in that case.
                    File file = getOutputMediaFile(1);
                    if (file == null) {
                        return;
                    }
                    // When no app can handle the capture intent, this branch does nothing and
                    // shows no message.
                    if (intentCamera.resolveActivity(getApplicationContext().getPackageManager()) == null) {

                    } else {
                        if (imageType == 0) {

                            // API levels above M (24 and up) get a FileProvider content Uri under
                            // the app's provider authority; older levels pass a plain file Uri.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                picUri = FileProvider.getUriForFile(activity, "com.app.eyepatient.provider", file);
                            } else {
                                picUri = Uri.fromFile(file);
                            }

                            // The camera saves the full image to picUri, and request 1000 reads it
                            // from there.
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                            startActivityForResult(intentCamera, 1000);
                        } else {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                picUriLogo = FileProvider.getUriForFile(activity, "com.app.eyepatient.provider", file);
                            } else {
                                picUriLogo = Uri.fromFile(file);
                            }

                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, picUriLogo);
                            startActivityForResult(intentCamera, 3000);
                        }
                    }
                } else if (items[item].equals("Choose from Gallery")) {

                    // The picked image arrives as data.getData() in onActivityResult, under
                    // request 2000 for the profile and 4000 for the logo.
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (imageType == 0) {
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
     * Fetches the doctor profile and copies every value into the form and into the hidden fields
     * used by the save. All of the copying happens only on an HTTP success. The progress dialog is
     * dismissed for every response, successful or not.
     */
    public void callGetProfileAPI() {

        progressUtils.showProgressDialog("Please wait...");
        final Call<DoctorProfileResponse> call = ApiClient.getClient().getDoctorProfile(sessionId);
        call.enqueue(new Callback<DoctorProfileResponse>() {
            @Override
            public void onResponse(Call<DoctorProfileResponse> call, Response<DoctorProfileResponse> response) {
                progressUtils.dismissProgressDialog();
                // Only an HTTP success fills the form. On any other status the form keeps whatever
                // it already showed.
                if (response.isSuccessful()) {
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

                    textViewDeclair.setText(response.body().getDisclaimer());
                    // These copies feed the save, which sends the fields rather than the address
                    // edit boxes.
                    address1 = response.body().getAddress1();
                    address2 = response.body().getAddress2();
                    city = response.body().getCityName();
                    postalCode = response.body().getPostalCode();
                    state = response.body().getStateName();
                    country = response.body().getCountry();
                    // Replaces the initial country id with the profile's id, turned from a number
                    // into a String.
                    countryId = String.valueOf(response.body().getCountryID());

                    // Slot order differs from field order: slot 4 goes to instagramURL and slot 6
                    // to whatsappURL. The save writes each field back to the same slot, so
                    // unchanged links go back unchanged.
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

                    // A verified profile hides the Verify action; an unverified one shows it.
                    if (response.body().isIsVerified()) {
                        edt_DoctorVerified.setText("Verified");
                        textViewVerify.setVisibility(View.GONE);
                    } else {
                        edt_DoctorVerified.setText("Not Verified");
                        textViewVerify.setVisibility(View.VISIBLE);
                    }
                    edt_DoctorFollower.setText(response.body().getProfileStats());
                    // The bio box is filled only when the server value is non-empty, so an empty
                    // bio leaves the box as laid out.
                    if (!TextUtils.isEmpty(response.body().getAboutMeBriefBio()))
                        edtTextBriefBio.setText(response.body().getAboutMeBriefBio());

                    LAT = response.body().getLAT();
                    LANG = response.body().getLONG();
                    LogM.e("LocationRes:" + response.body().getLAT() + "," + response.body().getLONG());
                    textViewInviteCode.setText("Doctor Code: " + response.body().getInviteCode());
                    // A stored pair of 0, 0 shows the "set location" panel. Any other pair shows
                    // the display panel with the coordinates and triggers reverse geocoding.
                    if (LAT == 0 && LANG == 0) {
                        llLocation.setVisibility(View.VISIBLE);
                        llLocationDisplay.setVisibility(View.GONE);
                    } else {
                        llLocation.setVisibility(View.GONE);
                        llLocationDisplay.setVisibility(View.VISIBLE);
                        textViewLocationLatLng.setText(LAT + "," + LANG);
                        configureCameraIdle();
                    }


                    // Memory and network caching are turned off, so the image is fetched again on
                    // every load rather than served from a cache. Both images are cropped to a
                    // circle.
                    if (!TextUtils.isEmpty(response.body().getProfileImage())) {
                        Picasso.with(activity).load(response.body().getProfileImage())
                                .placeholder(R.drawable.ic_default_person).transform(new CircleTransform())
                                .error(R.drawable.ic_default_person).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(profileImageView);
                    }
                    if (!TextUtils.isEmpty(response.body().getLogoImage())) {
                        Picasso.with(activity).load(response.body().getLogoImage())
                                .placeholder(R.drawable.placeholder_image).transform(new CircleTransform())
                                .error(R.drawable.placeholder_image).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(logoImageView);
                    }


                    // Ids are compared as strings. If several match, the last one wins; if none
                    // match, setSelection is never called.
                    for (int i = 0; i < roleTypeNames.size(); i++) {
                        if (String.valueOf(response.body().getRoleTypeID()).equals(String.valueOf(roleTypeIds.get(i)))) {
                            _spinner_RoleTypeID.setSelection(i);
                        }
                    }

                    /*******************************************ROLE CATEGORY**********************************************************/

                    for (int i = 0; i < response.body().getRoleCategoryList().size(); i++) {
                        roleCategoryNames.add(response.body().getRoleCategoryList().get(i).getRoleCategoryName());
                        roleCategoryIds.add(response.body().getRoleCategoryList().get(i).getRoleCategoryID());
                    }

                    // The adapter is built only after both lists are filled, so each position maps
                    // to its id in roleCategoryIds.
                    ArrayAdapter<String> roleCategoryAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, roleCategoryNames);
                    roleCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    _spinner_RoleCategoryID.setAdapter(roleCategoryAdapter);
                    // Keeps SelectedRoleCategoryId in step with the chosen position, for example
                    // position 0 maps to roleCategoryIds.get(0).
                    _spinner_RoleCategoryID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            SelectedRoleCategoryId = roleCategoryIds.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }
                    });
                    // Preselects the category whose id equals the profile's getRoleCategoryID(),
                    // compared as strings.
                    for (int i = 0; i < roleCategoryNames.size(); i++) {
                        if (String.valueOf(response.body().getRoleCategoryID()).equals(String.valueOf(roleCategoryIds.get(i)))) {
                            _spinner_RoleCategoryID.setSelection(i);
                        }
                    }

                /*******************************************SUBSPECIALTY**********************************************************/

                    for (int i = 0; i < response.body().getSubSpecialtyList().size(); i++) {
                        subspecialtyNames.add(response.body().getSubSpecialtyList().get(i).getSubSpecialtyName());
                        subspecialtyIds.add(response.body().getSubSpecialtyList().get(i).getSubSpecialtyID());
                    }
                    // Built the same way as the role category adapter, with names and ids in
                    // matching order.
                    ArrayAdapter<String> subspecialtyAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, subspecialtyNames);
                    subspecialtyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    _spinner_SubspecialtyID.setAdapter(subspecialtyAdapter);
                    // Keeps SelectedSubspecialtyID in step with the chosen position.
                    _spinner_SubspecialtyID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            SelectedSubspecialtyID = subspecialtyIds.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }
                    });
                    // Preselects the subspecialty whose id equals the profile's
                    // getSubspecialtyID(), compared as strings.
                    for (int i = 0; i < subspecialtyNames.size(); i++) {
                        if (String.valueOf(response.body().getSubspecialtyID()).equals(String.valueOf(subspecialtyIds.get(i)))) {
                            _spinner_SubspecialtyID.setSelection(i);
                        }
                    }


                }
            }

            @Override
            public void onFailure(Call<DoctorProfileResponse> call, Throwable t) {
                // On a transport failure the dialog is dismissed, the error is logged and the form
                // is left as it is.
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Posts the whole profile in one request. Text comes from the edit boxes, ids come from the
     * spinner fields, and address, social links, position and images come from the fields that the
     * child screens and afterGetPhoto fill.
     */
    public void callSaveProfileWithAPI() {

        progressUtils.showProgressDialog("Please wait...");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appSessionId", sessionId);
        jsonObject.addProperty("firstName", edtTextFirstname.getText().toString());
        jsonObject.addProperty("lastName", edtTextLastname.getText().toString());
        jsonObject.addProperty("registrationNo", edtTextRegistrationNo.getText().toString());
        jsonObject.addProperty("positionTitle", edtTextPositionTitle.getText().toString());
        jsonObject.addProperty("medicalDegree", edtTextMedicalDegree.getText().toString());
        jsonObject.addProperty("universityName", edtTextUniversityName.getText().toString());
        // These hold whatever the spinner listeners last set, or 0 if a spinner never fired.
        jsonObject.addProperty("roleTypeID", SelectedRoleTypeId);
        jsonObject.addProperty("subspecialtyID", SelectedSubspecialtyID);
        jsonObject.addProperty("roleCategoryID", SelectedRoleCategoryId);


        // The address values and the country come from fields, not from the address edit boxes.
        jsonObject.addProperty("postalCode", postalCode);
        jsonObject.addProperty("clinicName", edtTextClinicName.getText().toString());
        jsonObject.addProperty("address1", address1);
        jsonObject.addProperty("address2", address2);
        jsonObject.addProperty("cityName", city);
        jsonObject.addProperty("stateName", state);
        jsonObject.addProperty("countryID", countryId);


        jsonObject.addProperty("workPhone", edtTextWorkNumber.getText().toString());
        jsonObject.addProperty("workEmail", edtTextWorkEmail.getText().toString());
        jsonObject.addProperty("mobileNumber", edtTextMobileNumber.getText().toString());
        jsonObject.addProperty("website", edtTextWebSite.getText().toString());


        // Written to the same numbered slots that callGetProfileAPI read them from, so the mapping
        // must stay mirrored in both places.
        jsonObject.addProperty("socialProfileURL1", facebookURL);
        jsonObject.addProperty("socialProfileURL2", twitterURL);
        jsonObject.addProperty("socialProfileURL3", linkedInURL);
        jsonObject.addProperty("socialProfileURL4", instagramURL);
        jsonObject.addProperty("socialProfileURL5", pintrestURL);
        jsonObject.addProperty("socialProfileURL6", whatsappURL);

        jsonObject.addProperty("socialProfileURL7", healthGreadURL);
        jsonObject.addProperty("socialProfileURL8", vitalsURL);
        jsonObject.addProperty("socialProfileURL9", yelpURL);
        jsonObject.addProperty("socialProfileURL10", webmdURL);

        // The key is "AboutMeBriefBio", unlike the camel-case keys above.
        jsonObject.addProperty("AboutMeBriefBio", edtTextBriefBio.getText().toString());

        // The coordinates are sent as strings, so an unset location goes out as "0.0".
        jsonObject.addProperty("LAT", String.valueOf(LAT));
        jsonObject.addProperty("LONG", String.valueOf(LANG));

        // Empty strings are sent when no new photo was picked in this session.
        jsonObject.addProperty("base64Image", base64Image);
        jsonObject.addProperty("base64Logo", base64Logo);


        final Call<UpdateProfileResponse> call = ApiClient.getClient().updateDoctorProfileFull(jsonObject);
        call.enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                // On success the toast shows the text of the response's getErrorMessage(). A
                // non-success status only dismisses the dialog.
                if (response.isSuccessful()) {
                    Toasty.success(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                // A transport failure is only logged; the user sees no message.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });

    }

    /**
     * Opens the image chooser only when camera, read-storage and write-storage permissions are all
     * held, and otherwise asks for them first.
     */
    void checkPermissionsAndSelectImage(final int imageType) {
        int permissionStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCamera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all three
        // are granted. For example, a missing camera permission makes the sum -1.
        boolean permissionsGranted = permissionStorage + permissionRead + permissionCamera == PackageManager.PERMISSION_GRANTED;

        if (!permissionsGranted) {
            Permission[] permissions = {Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
            // Goes through the base class's permissionActivity helper; the chooser opens only from
            // onPermissionGranted.
            permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                @Override
                public void onPermissionDenied(List<Permission> deniedPermissions, List<Permission> restrictedPermissions) {
                }

                @Override
                public void onPermissionGranted(boolean allGranted, List<Permission> permissionGranted) {
                    // The chooser opens from this callback only when allGranted is true. Otherwise
                    // the user has to tap the image again after granting.
                    if (allGranted) {
                        selectImage(imageType);
                    }
                }
            });
        } else {
            selectImage(imageType);
        }
    }

    /**
     * Inserts the bitmap into the MediaStore images collection with the title "Title" and returns
     * the Uri parsed from the string that insertImage returns.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row for the Uri. It returns "" when there is no content
     * resolver or the query returns no cursor.
     */
    public String getRealPathFromURI(Uri uri) {
        if (activity.getContentResolver() != null) {
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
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
     * The action_password item opens the change-password screen with the slide animation; any
     * other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case R.id.action_password:
                    startActivity(new Intent(activity, ChangePasswordActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String filePath = "";
        Uri selectedImage = null;
        if (resultCode == Activity.RESULT_OK) {
            // Camera photo for the profile: FileUtil.from copies picUri to a file whose path
            // drives the circular Glide preview. afterGetPhoto then builds base64Image from the
            // same Uri, using imageType 0.
            if (requestCode == 1000) {
                try {
                    try {
                        filePath = String.valueOf(FileUtil.from(activity, picUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher_round)
                            .error(R.mipmap.ic_launcher_round)
                            .transform(new CircleTrans(activity))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    Glide.with(activity)
                            .load(filePath)
                            .apply(requestOptions)
                            .into(profileImageView);


                    // isRealPath false and isCropped true; the final 0 selects base64Image.
                    afterGetPhoto(picUri, false, true, activity, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 3000) {
                try {

                    try {
                        filePath = String.valueOf(FileUtil.from(activity, picUriLogo));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher_round)
                            .error(R.mipmap.ic_launcher_round)
                            .transform(new CircleTrans(activity))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    Glide.with(activity)
                            .load(filePath)
                            .apply(requestOptions)
                            .into(logoImageView);


                    // imageType 1 sends the encoded result to base64Logo.
                    afterGetPhoto(picUriLogo, false, true, activity, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 4000) {
                selectedImage = data.getData();

                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;

                // The final 1 makes afterGetPhoto write base64Logo.
                afterGetPhoto(selectedImage, true, true, activity, 1);

                cursor.close();

                Bitmap bm = BitmapFactory.decodeFile(filePath);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (bm != null) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                }


                // The preview loads from the DATA path, not from the Uri, so a null path gives
                // Glide nothing to load and shows the error image.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round)
                        .transform(new CircleTrans(activity))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide.with(activity)
                        .load(filePath)
                        .apply(requestOptions)
                        .into(logoImageView);


            } else if (requestCode == 2000) {
                selectedImage = data.getData();

                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;

                // The final 0 makes afterGetPhoto write base64Image.
                afterGetPhoto(selectedImage, true, true, activity, 0);

                cursor.close();

                Bitmap bm = BitmapFactory.decodeFile(filePath);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (bm != null) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                }


                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round)
                        .transform(new CircleTrans(activity))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide.with(activity)
                        .load(filePath)
                        .apply(requestOptions)
                        .into(profileImageView);

            } else if (requestCode == 2) {
                countryId = data.getStringExtra("CountryID");
                countryName = data.getStringExtra("countryName");
                textViewCountry.setText(countryName);

            } else if (requestCode == 222) {
                LAT = data.getDoubleExtra("LAT", 0);
                LANG = data.getDoubleExtra("LANG", 0);
                llLocation.setVisibility(View.GONE);
                llLocationDisplay.setVisibility(View.VISIBLE);
                textViewLocationLatLng.setText(LAT + "," + LANG);
                configureCameraIdle();
            } else if (requestCode == 333) {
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

            } else if (requestCode == 444) {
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
     * Turns a picked or captured image into Base64 for the save. It loads a bitmap (resized when
     * isCropped, full size otherwise), rotates it by its EXIF orientation, saves it as a PNG in
     * the external cache, then re-encodes that file. Any exception is logged, and the earlier
     * Base64 value stays in place.
     */
    private void afterGetPhoto(Uri selectedImage, boolean isRealPath, boolean isCropped, Context context, int imageType) {
        try {
            LogM.e("log_tag", "start:" + System.currentTimeMillis() / 1000L);
            String finalPath = "";
            Bitmap originalBitmap = null;

            if (isCropped) {
                // Passes 200 as the size argument to the app's BitmapUtility helper.
                originalBitmap = BitmapUtility.getResizedBitmap(activity, selectedImage, 200);
            } else {
                originalBitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(selectedImage));
            }

            ExifInterface ei = null;
            // EXIF is read from a file copy made by FileUtil.from, because ExifInterface here
            // takes a file path. A missing tag gives ORIENTATION_UNDEFINED, which leaves the
            // bitmap unrotated.
            ei = new ExifInterface(String.valueOf(FileUtil.from(context, selectedImage)));
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three pure rotations are applied; for example, ROTATE_90 turns the bitmap
            // 90 degrees. Flipped or transposed orientations are left as they are.
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    originalBitmap = TransformationUtils.rotateImage(originalBitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    originalBitmap = TransformationUtils.rotateImage(originalBitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    originalBitmap = TransformationUtils.rotateImage(originalBitmap, 270);
                    break;

            }
            LogM.e("log_tag", originalBitmap.getWidth() + " result " + originalBitmap.getHeight());

            byte[] contentAsBytes = BitmapUtility.convertBitmapToByteArray(originalBitmap);
            // The file name has the form "Image_<millis>.png", so each call writes a new file.
            finalPath = SDCardUtils.saveBitmapOnExternalCache(activity, "Image_" + System.currentTimeMillis() + ".png", contentAsBytes);


            LogM.e("log_tag", "end:" + System.currentTimeMillis() / 1000L);

            path = finalPath;

            // imageType 0 fills base64Image and any other value fills base64Logo; only the next
            // save sends them.
            if (imageType == 0) {
                base64Image = convertToBase64(finalPath);
            } else {
                base64Logo = convertToBase64(finalPath);
            }
        } catch (Exception e) {
            LogM.e("log_tag", "Error at get bitmap");
            e.printStackTrace();
        }


    }

    /**
     * Reverse-geocodes LAT and LANG to one address and shows "address line + two spaces + country
     * name". The label changes only when both parts are non-empty, and an IOException leaves it as
     * it was.
     */
    private void configureCameraIdle() {
        Geocoder gcd = new Geocoder(activity);
        try {
            List<Address> addresses = gcd.getFromLocation(LAT, LANG, 1);
            if (addresses != null && addresses.size() > 0) {
                String address1 = addresses.get(0).getAddressLine(0);
                String country = addresses.get(0).getCountryName();

                if (!TextUtils.isEmpty(address1) && !TextUtils.isEmpty(country)) {
                    address1 = address1 + "  " + country;
                    textViewLocationDisplay.setText(address1);
                }
            }

        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Decodes the file, compresses it to JPEG at quality 30 and Base64-encodes the bytes.
     * Base64.DEFAULT inserts line breaks into the output.
     */
    private String convertToBase64(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
        byte[] byte_arr = stream.toByteArray();
        return Base64.encodeToString(byte_arr, Base64.DEFAULT);
    }

    /**
     * Returns a new file in a subfolder of the public Pictures directory. The result is null if
     * the folder cannot be created or when type is anything other than 1.
     */
    private File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApplication3");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // The name is "IMG_" followed by the date digits, an underscore and the time digits down
        // to seconds, so two captures in the same second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Closes the screen with the reverse slide animation instead of the default transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        // Cases that end in return skip the closing slide animation; cases that end in break fall
        // through to it.
        switch (view.getId()) {
            case R.id.buttonDone:
                // Saving needs a network. Offline, only a toast is shown and nothing is sent.
                if (InternetUtils.isNetworkConnected(activity)) {
                    callSaveProfileWithAPI();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.imageView:
                // 0 targets the profile picture and 1 the logo, which fixes both the request code
                // and the Base64 field used later.
                checkPermissionsAndSelectImage(0);
                return;
            case R.id.imageViewLogo:
                checkPermissionsAndSelectImage(1);
                return;
            case R.id.textViewCountry:
                Intent in = new Intent(activity, SelectCountryActivity.class);
                // Passes the current country id to the country screen; the result comes back as
                // request 2.
                in.putExtra("countryID", countryId);
                startActivityForResult(in, 2);
                break;
            case R.id.imageViewEdit:
                // The edit icon and the location label both open the map screen with the current
                // position, and both report back as request 222.
                Intent inMap1 = new Intent(activity, MapsActivity.class);
                inMap1.putExtra("LAT", LAT);
                inMap1.putExtra("LANG", LANG);
                startActivityForResult(inMap1, 222);
                break;
            case R.id.textViewLocation:
                Intent inMap = new Intent(activity, MapsActivity.class);
                inMap.putExtra("LAT", LAT);
                inMap.putExtra("LANG", LANG);
                startActivityForResult(inMap, 222);
                break;

            case R.id.imageViewMessage:
                Intent intent = new Intent(activity, DoctorMessageActivity.class);
                startActivity(intent);
                break;

            case R.id.imageViewMap:
                // Opens a read-only map with the geocoded address label and the current
                // coordinates.
                Intent mapDisplayIntent = new Intent(activity, MapDisplayActivity.class).putExtra("place", "Place").putExtra("address", textViewLocationDisplay.getText().toString()).putExtra("lat", LAT).putExtra("lng", LANG);
                startActivity(mapDisplayIntent);
                return;

            case R.id.textViewSocialMedia:
                // Hands all ten links to the social links screen, which returns them as request
                // 333 using the same extra names.
                Intent socialIntent = new Intent(activity, DoctorProfileSocialURLActivity.class);
                socialIntent.putExtra("facebookURL", facebookURL);
                socialIntent.putExtra("twitterURL", twitterURL);
                socialIntent.putExtra("linkedInURL", linkedInURL);
                socialIntent.putExtra("whatsappURL", whatsappURL);

                socialIntent.putExtra("instagramURL", instagramURL);
                socialIntent.putExtra("pintrestURL", pintrestURL);
                socialIntent.putExtra("healthGreadURL", healthGreadURL);
                socialIntent.putExtra("vitalsURL", vitalsURL);

                socialIntent.putExtra("yelpURL", yelpURL);
                socialIntent.putExtra("webmdURL", webmdURL);

                startActivityForResult(socialIntent, 333);
                break;
            case R.id.textViewAddress:
                // Hands the address fields to the address screen, which returns them as request
                // 444.
                Intent addressIntent = new Intent(activity, DoctorProfileAddressActivity.class);
                addressIntent.putExtra("address1", address1);
                addressIntent.putExtra("address2", address2);
                addressIntent.putExtra("city", city);
                addressIntent.putExtra("postalCode", postalCode);
                addressIntent.putExtra("state", state);
                addressIntent.putExtra("country", country);
                addressIntent.putExtra("countryId", countryId);

                startActivityForResult(addressIntent, 444);
                break;

            case R.id.textViewVerify:
                Intent verifyIntent = new Intent(activity, RequestVerificationActivity.class);
                startActivity(verifyIntent);
                break;
            // Closes without saving, using the same reverse animation as the back key.
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                return;

            case R.id.textViewManageLocations:
                Intent locationsIntent = new Intent(activity, DoctorLocationActivity.class);
                // The doctor id comes from preferences with a default of "0".
                locationsIntent.putExtra("doctorId", Pref.getValue(activity, PrefKey.DOCTORID, "0"));
                startActivity(locationsIntent);
                break;
            case R.id.textViewManageBlog:
                Intent blogIntent = new Intent(activity, DoctorBlogActivity.class);
                blogIntent.putExtra("doctorId", Pref.getValue(activity, PrefKey.DOCTORID, "0"));
                startActivity(blogIntent);
                break;

            case R.id.textViewInvite:
                // Shares the stored invite message as plain text. When none is stored, a default
                // message built from this app's package name is used.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Pref.getValue(activity, PrefKey.INVITEMSG, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return;
            default:
                return;
        }
        // Reached only by the cases that end in break, which all start another screen.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

}
