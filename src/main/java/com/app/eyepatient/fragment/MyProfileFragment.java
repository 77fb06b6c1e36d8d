/*
 * Shows and edits the signed-in patient's profile. Building the view creates the age list, wires
 * the form and, when online, fetches the profile by the stored session id to fill the fields, the
 * race spinner and the photo. Radio-group listeners and the race spinner listener keep gender,
 * glasses, smoking and race fields in step with the form, and the save calls send those fields
 * rather than reading the widgets. A new photo arrives through a camera or gallery result and is
 * rotated, cached and Base64-encoded into base64Image. A non-empty value routes Done to the JSON
 * save that carries the image; otherwise the form-map save is used.
 */
package com.app.eyepatient.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.ChangePasswordActivity;
import com.app.eyepatient.activity.ProfileSelectEyeProblemList;
import com.app.eyepatient.activity.ProfileSelectFamilyHistoryList;
import com.app.eyepatient.activity.ProfileSelectMedicalProblemsList;
import com.app.eyepatient.activity.SelectCountryActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.responseModel.ProfileResponse;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * baseActivity, progressUtils and permissionFragment are inherited, and initView and the network
 * calls use them as soon as the view is created.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument keys: newInstance writes them into the bundle and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Entry 0 is the placeholder "Select age" and entries 1 to 85 are the strings "15" to "99", so
     * index i holds i + 14 (index 16 holds "30").
     */
    ArrayList<String> ageList = new ArrayList<>();
    /**
     * Parallel lists filled from the profile response: the name at a position in raceNameList has
     * its id at the same position in raceIdList, which is how a spinner position becomes raceId.
     */
    ArrayList<String> raceNameList = new ArrayList<>();
    ArrayList<Integer> raceIdList = new ArrayList<>();
    Spinner ageSpinner, raceSpinner;
    RadioGroup glassesRadioGroup, smokeRadioGroup;
    RadioGroup genderRadioGroup;
    String sessionId;
    /**
     * Empty means no new photo was chosen, so Done uses the save without an image. afterGetPhoto
     * fills it on success and resets it to empty on failure.
     */
    String base64Image = "";
    /**
     * Mirrors the gender radio group as "M" or "F". It starts as "M", and both save calls send it.
     */
    String gender = "M";
    RadioButton maleRadioButton, femaleRadioButton;
    RadioButton glassesYesRadioButton, glassesNoRadioButton;
    RadioButton smokeYesRadioButton, smokeNoRadioButton;
    String countryName;
    /**
     * This default country id is sent until the loaded profile or the country picker gives
     * another one.
     */
    String countryId = "231";
    /**
     * 1 while the Yes glasses button is checked, otherwise 0. The JSON save sends it as a number
     * and the form save sends it as the string "0" or "1".
     */
    int wearingGlassFlag = 0;
    int smokingFlag = 0;
    /**
     * Set only by the race spinner listener attached in callGetProfileAPI, from raceIdList at the
     * chosen position. It stays 0 until that listener runs.
     */
    int raceId;
    ImageView profileImageView;
    private String mParam1;
    private String mParam2;
    private View rootview;
    /**
     * Content URI the camera writes to. It is kept as a field because the result arrives later in
     * onActivityResult under request code 1000.
     */
    private Uri picUri;
    /**
     * Path of the rotated copy that afterGetPhoto saved to the external cache, or empty after a
     * failure.
     */
    private String path = "";
    private EditText edtTextFirstname;
    private EditText edtTextLastname;
    private TextView textViewDoctorMessage;
    private EditText edtTextPostalCode;
    private TextView textViewCountry, textViewEyeProblem, textViewHealthProblem, textViewFamilyHistory;
    /**
     * Private preferences file holding the popupOpen flag. Once either dialog button sets it,
     * initView hides the doctor message.
     */
    private SharedPreferences prefs;
    private LinearLayout llFirstname, llLastname, llCountry, llPostalCode, llAge, llGender, llGlass, llSmoke;
    private LinearLayout llEyeProblem, llHealthProblem, llFamilyHistory, llRace;
    public MyProfileFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings travel in the arguments bundle so they survive re-creation, and onCreate
     * reads them back.
     */
    public static MyProfileFragment newInstance(String param1, String param2) {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns a picked or captured image into the upload payload. With aspectRatio true it asks
     * BitmapUtility for a resized bitmap, passing 200; otherwise it decodes the full stream. It
     * then reads the EXIF orientation from a file copy made by FileUtil.from, rotates the bitmap
     * to match, stores it as a PNG in the external cache and Base64-encodes that file. Any
     * exception leaves path and base64Image empty, so a later save skips the image.
     */
    private void afterGetPhoto(Uri filePath, boolean isGallery, boolean aspectRatio, final Context context) {
        Bitmap bm;
        LogM.e("log_tag", "start:" + System.currentTimeMillis() / 1000);
        try {

            if (aspectRatio) {
                bm = BitmapUtility.getResizedBitmap(baseActivity, filePath, 200);
            } else {
                bm = BitmapFactory.decodeStream(baseActivity.getContentResolver().openInputStream(filePath));
            }

            //****** GET EXIF DATA FROM PHOTO *************************
            ExifInterface exif = new ExifInterface(FileUtil.from(context, filePath) + "");
            // Orientation defaults to undefined when the tag is absent. That matches no case
            // below, so the bitmap stays unrotated. A shot tagged ROTATE_90 is turned 90 degrees.
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            //****** ROTATE IN ACCORDING TO EX ***************************
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bm = TransformationUtils.rotateImage(bm, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bm = TransformationUtils.rotateImage(bm, 270);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bm = TransformationUtils.rotateImage(bm, 90);
                    break;
            }
            LogM.e("log_tag", bm.getWidth() + " result " + bm.getHeight());
            byte[] data = BitmapUtility.convertBitmapToByteArray(bm);
            // The file name carries the current millisecond time, so each pick gets its own cache
            // file. The returned path is what convertToBase64 reads back.
            String imagePath = SDCardUtils.saveBitmapOnExternalCache(baseActivity, "Image_" + System.currentTimeMillis() + ".png", data);

            LogM.e("log_tag", "end:" + System.currentTimeMillis() / 1000);

            path = imagePath;
            // Encoding reads the saved file rather than the in-memory bitmap, so the upload is a
            // JPEG re-compression of the PNG just written.
            base64Image = convertToBase64(imagePath);


        } catch (Exception e) {
            LogM.e("log_tag", "Error at get bitmap");
            e.printStackTrace();
            // Both fields are cleared together so that Done cannot send an image left over from an
            // earlier pick.
            path = "";
            base64Image = "";
            Toast.makeText(context, "Unable to use the selected photo", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Paints the field's container red when the text is empty and normal otherwise, first for the
     * current text and then after every later edit. callGetProfileAPI calls it after setting the
     * text, so the first colour reflects the loaded value.
     */
    private void checkAndSetBGET(final LinearLayout layout, EditText editText) {
        layout.setBackgroundResource(TextUtils.isEmpty(editText.getText().toString()) ? R.drawable.edittext_bg_border_red : R.drawable.edittext_bg_border);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                layout.setBackgroundResource(s.length() > 0 ? R.drawable.edittext_bg_border : R.drawable.edittext_bg_border_red);

            }
        });
    }

    /**
     * Marks the age container red while the "Select age" text is chosen. The listener tests
     * position 0 instead, which holds that same placeholder because of how initView builds
     * ageList.
     */
    private void checkAndSetBGETSpinnerAge(final LinearLayout layout, Spinner spinner) {
        layout.setBackgroundResource(spinner.getSelectedItem().toString().equals("Select age") ? R.drawable.edittext_bg_border_red : R.drawable.edittext_bg_border);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                layout.setBackgroundResource(position == 0 ? R.drawable.edittext_bg_border_red : R.drawable.edittext_bg_border);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Sets the colour only once, from the current race item. Later race changes are coloured by
     * the listener in callGetProfileAPI, which treats position 0 as unset.
     */
    private void checkAndSetBGETSpinnerRace(final LinearLayout layout, Spinner spinner) {
        layout.setBackgroundResource(spinner.getSelectedItem().toString().equals("Select Race...") ? R.drawable.edittext_bg_border_red : R.drawable.edittext_bg_border);
    }

    /**
     * The country counts as unset while the label still equals the select-country prompt string.
     */
    private void checkAndSetBGETTextView(final LinearLayout layout, TextView textView) {
        layout.setBackgroundResource(textView.getText().toString().equals(baseActivity.getResources().getString(R.string.signup_select_country)) ? R.drawable.edittext_bg_border_red : R.drawable.edittext_bg_border);
    }

    /**
     * Decodes the saved file and re-encodes it as JPEG at quality 30 before Base64. With the
     * DEFAULT flag, the encoded text contains line breaks. The result becomes the base64Image
     * field that callSaveProfileWithAPI sends.
     */
    private String convertToBase64(String imagePath) {
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos); //bm is the bitmap object
        byte[] byteArrayImage = baos.toByteArray();
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }

    /**
     * Create a File for saving an image
     */
    private
    @Nullable
    File getOutputMediaFile(int type) {

        // Builds a path in a subfolder of the shared Pictures directory and creates the folder if
        // needed. It returns null if creation fails.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApplication2");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        // Only type 1 yields a file. Any other value returns null, which selectImage reports as a
        // failure.
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
        } else {
            return null;
        }

        return mediaFile;

    }

    /**
     * Needs rootview to be set first, because most lookups go through rootview rather than the
     * view argument; onCreateView assigns it before calling here. Also builds the age spinner,
     * wires click and radio listeners, hides the doctor message once the popup was answered, logs
     * a view event and, if online, starts the profile load.
     */
    private void initView(View view) {
        prefs = baseActivity.getSharedPreferences("manageDocProfilePopup", Context.MODE_PRIVATE);
        // The session id defaults to "0" when none is stored. It keys both the profile load and
        // the saves.
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");
        ageSpinner = view.findViewById(R.id._spinner_age);
        raceSpinner = view.findViewById(R.id._spinner_race);

        // Spinner Drop down elements
        ageList.clear();
        ageList.add("Select age");
        for (int i = 15; i < 100; i++) {
            ageList.add(i + "");
        }
        // Creating adapter for spinner

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(baseActivity, android.R.layout.simple_spinner_item, ageList);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        ageSpinner.setAdapter(dataAdapter);
        textViewCountry = view.findViewById(R.id.textViewCountry);
        textViewCountry.setOnClickListener(this);
        textViewEyeProblem = view.findViewById(R.id.textViewEyeProblem);
        textViewEyeProblem.setOnClickListener(this);
        textViewFamilyHistory = view.findViewById(R.id.textViewFamilyHistory);
        textViewFamilyHistory.setOnClickListener(this);
        textViewHealthProblem = view.findViewById(R.id.textViewHealthProblem);
        textViewHealthProblem.setOnClickListener(this);
        profileImageView = view.findViewById(R.id.imageView);
        profileImageView.setOnClickListener(this);

        textViewDoctorMessage = rootview.findViewById(R.id.textViewDoctorMessage);
        textViewDoctorMessage.setOnClickListener(this);

        // Both buttons of the doctor dialog store popupOpen as true, so after either answer the
        // message stays hidden.
        if (prefs.getBoolean("popupOpen", false))
            textViewDoctorMessage.setVisibility(View.GONE);
        else
            textViewDoctorMessage.setVisibility(View.VISIBLE);

        edtTextFirstname = rootview.findViewById(R.id.edtTextFirstname);
        edtTextLastname = rootview.findViewById(R.id.edtTextLastname);
        edtTextPostalCode = rootview.findViewById(R.id.edtTextPostalCode);

        Button buttonDone = rootview.findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);

        TextView textViewDoctor = rootview.findViewById(R.id.textViewDoctorMessage);
        textViewDoctor.setOnClickListener(this);

        llFirstname = rootview.findViewById(R.id.llFirstname);
        llLastname = rootview.findViewById(R.id.llLastname);
        llCountry = rootview.findViewById(R.id.llCountry);
        llPostalCode = rootview.findViewById(R.id.llPostalCode);
        llAge = rootview.findViewById(R.id.llAge);
        llGender = rootview.findViewById(R.id.llGender);
        llRace = rootview.findViewById(R.id.llRace);
        llGlass = rootview.findViewById(R.id.llGlass);
        llSmoke = rootview.findViewById(R.id.llSmoke);
        llEyeProblem = rootview.findViewById(R.id.llEyeProblem);
        llHealthProblem = rootview.findViewById(R.id.llHealthProblem);
        llFamilyHistory = rootview.findViewById(R.id.llFamilyHistory);
        Pref.setValueboolean(baseActivity, PrefKey.ShowCaseView, true);
        glassesRadioGroup = rootview.findViewById(R.id.radioGroup_);

        // The three group listeners keep wearingGlassFlag, smokingFlag and gender in step with the
        // checked buttons. This also covers callGetProfileAPI checking buttons in code, because
        // checking a group member fires the group's listener when the checked button changes.
        glassesRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                wearingGlassFlag = checkedId == R.id.radioYes ? 1 : 0;

            }
        });
        smokeRadioGroup = rootview.findViewById(R.id.radioGroupSmoke);

        smokeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                smokingFlag = checkedId == R.id.radioYesSmoke ? 1 : 0;
            }
        });


        genderRadioGroup = rootview.findViewById(R.id.radioGroup);

        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the male button yields "F".
                gender = checkedId == R.id.radioMale ? "M" : "F";
            }
        });
        glassesYesRadioButton = rootview.findViewById(R.id.radioYes);
        glassesNoRadioButton = rootview.findViewById(R.id.radioNo);
        smokeYesRadioButton = rootview.findViewById(R.id.radioYesSmoke);
        smokeNoRadioButton = rootview.findViewById(R.id.radioNoSmoke);
        maleRadioButton = rootview.findViewById(R.id.radioMale);
        femaleRadioButton = rootview.findViewById(R.id.radioFemale);

        // Analytics errors are caught so they cannot stop the screen from loading. The name prefs
        // default to "0" in the logged label.
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_My_Profile, "My Profile", "View", Pref.getValue(baseActivity, PrefKey.SessionID, "0"), Pref.getValue(baseActivity, PrefKey.FirstName, "0") + " " + Pref.getValue(baseActivity, PrefKey.LastName, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offline, only a toast is shown and the form keeps just the age list and empty fields.
        if (InternetUtils.isNetworkConnected(baseActivity)) {
            callGetProfileAPI();
        } else {
            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens a dialog so the user can take a photo or select an image from the
     * gallery. The result is returned in the method <code>onActivityResult()</code>
     */
    private void selectImage() {
        // Choices are dispatched by comparing label text, so a changed label must also be changed
        // in the matching comparison below.
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // Type 1 asks for a PNG path in the Pictures subfolder; null means the folder
                    // could not be created.
                    File file = getOutputMediaFile(1);
                    if (file == null) {
                        Toast.makeText(baseActivity, "Unable to create a file for the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    picUri = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? FileProvider.getUriForFile(baseActivity, "com.app.eyepatient.provider", file) : Uri.fromFile(file);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                    // Request code 1000 is matched in onActivityResult, which reads the photo back
                    // through picUri.
                    startActivityForResult(cameraIntent, 1000);
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 2000 is matched in onActivityResult, which takes the picked
                    // item from the result intent's data URI.
                    startActivityForResult(pickPhoto, 2000);

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The three checkSelfPermission results are summed. PERMISSION_GRANTED is 0 and
     * PERMISSION_DENIED is -1, so the sum is 0 only when all three are granted; a denied camera
     * gives -1 and triggers the request. selectImage runs at once when all three are held, or
     * after the request only if every permission was granted.
     */
    void checkPermissionsAndSelectImage() {
        if ((ContextCompat.checkSelfPermission(baseActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) + ContextCompat
                .checkSelfPermission(baseActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(baseActivity,
                Manifest.permission.CAMERA)
        ) != PackageManager.PERMISSION_GRANTED) {
            Permission[] permissions = {Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
            permissionFragment.requestPermissions(permissions,
                    new MultiplePermissionCallback() {
                        @Override
                        public void onPermissionDenied(List<Permission> deniedPermissions, List<Permission> foreverDeniedPermissions) {

                        }

                        @Override
                        public void onPermissionGranted(boolean allGranted, List<Permission> grantedPermissions) {
                            if (allGranted) {
                                selectImage();
                            }
                        }
                    });
            return;
        } else {
            selectImage();
        }
    }

    /**
     * Loads the profile for sessionId. On a successful HTTP response it fills the form, rebuilds
     * the race spinner from the response's race list, picks the matching age and race, checks the
     * radio buttons, loads the photo, and stores the country name and problem counts in Pref. The
     * progress dialog is dismissed on both the failure and the response paths, and a
     * non-successful response changes nothing on screen.
     */
    public void callGetProfileAPI() {

        progressUtils.showProgressDialog("Please wait...");

        ApiClient.getClient().getPatientProfile(sessionId).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {

                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());

            }

            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

                if (response.isSuccessful()) {

                    // Each text is set before its border check, so the check sees the loaded value
                    // and then tracks later edits.
                    edtTextFirstname.setText(response.body().getFirstName());
                    checkAndSetBGET(llFirstname, edtTextFirstname);
                    edtTextLastname.setText(response.body().getLastName());
                    checkAndSetBGET(llLastname, edtTextLastname);
                    edtTextPostalCode.setText(response.body().getPostalCode());
                    checkAndSetBGET(llPostalCode, edtTextPostalCode);
                    textViewCountry.setText(response.body().getCountry());
                    // Replaces the default country id, so a save made without visiting the picker
                    // sends the profile's own country.
                    countryId = String.valueOf(response.body().getCountryID());
                    Pref.setValue(baseActivity, PrefKey.UserCountryName, response.body().getCountry());
                    checkAndSetBGETTextView(llCountry, textViewCountry);

                    // Both lists are cleared before refilling so a repeated load neither
                    // duplicates races nor breaks their matching positions.
                    raceNameList.clear();
                    raceIdList.clear();
                    for (int i = 0; i < response.body().getRaceList().size(); i++) {
                        raceNameList.add(response.body().getRaceList().get(i).getRace());
                        raceIdList.add(response.body().getRaceList().get(i).getRaceID());

                    }
                    ArrayAdapter<String> dataAdapterRace = new ArrayAdapter<String>(baseActivity, android.R.layout.simple_spinner_item, raceNameList);
                    dataAdapterRace.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    raceSpinner.setAdapter(dataAdapterRace);
                    // indexOf returns -1 when the profile's race id is missing from the list, and
                    // Math.max turns that into position 0. With ids [0, 3, 7], a profile race of 7
                    // selects position 2 and a race of 9 selects position 0.
                    raceSpinner.setSelection(Math.max(raceIdList.indexOf(response.body().getRaceID()), 0));
                    // This listener is the only place raceId is set, mapping the spinner position
                    // through raceIdList. Position 0 is painted red as unset.
                    raceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // On selecting a spinner item
                            raceId = raceIdList.get(position);

                            llRace.setBackgroundResource(position == 0 ? R.drawable.edittext_bg_border_red : R.drawable.edittext_bg_border);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // Compares the response value's string form with each age entry and selects
                    // the matching index; a value of 30 selects index 16. With no match, the
                    // spinner keeps its current selection, normally the "Select age" placeholder.
                    for (int i = 0; i < ageList.size(); i++) {
                        if (String.valueOf(response.body().getYearOfDOB()).equals(ageList.get(i))) {
                            ageSpinner.setSelection(i);
                        }
                    }

                    checkAndSetBGETSpinnerAge(llAge, ageSpinner);

                    checkAndSetBGETSpinnerRace(llRace, raceSpinner);


                    RadioButton radioButton_glass;
                    // Child 0 of each group is taken as Yes (or male) and child 1 as No (or
                    // female), so the layout must keep the buttons in that order.
                    if (response.body().isIsWearingGlass()) {
                        radioButton_glass = (RadioButton) glassesRadioGroup.getChildAt(0);// First radio button
                    } else {
                        radioButton_glass = (RadioButton) glassesRadioGroup.getChildAt(1);// Second radio button
                    }
                    radioButton_glass.setChecked(true);

                    RadioButton radioButton_smoke;
                    if (response.body().isIsSmoking()) {
                        radioButton_smoke = (RadioButton) smokeRadioGroup.getChildAt(0);// First radio button
                    } else {
                        radioButton_smoke = (RadioButton) smokeRadioGroup.getChildAt(1);// Second radio button
                    }
                    radioButton_smoke.setChecked(true);

                    RadioButton radioButton_gender;
                    // Any gender value other than "F", including an unknown one, checks the first
                    // button.
                    if (response.body().getGender().equals("M")) {
                        radioButton_gender = (RadioButton) genderRadioGroup.getChildAt(0);// First radio button
                    } else if (response.body().getGender().equals("F")) {
                        radioButton_gender = (RadioButton) genderRadioGroup.getChildAt(1);// second radio button
                    } else {
                        radioButton_gender = (RadioButton) genderRadioGroup.getChildAt(0);// First radio button
                    }
                    radioButton_gender.setChecked(true);

                    // Picasso skips its memory cache and the HTTP cache so that a photo changed by
                    // a recent save is fetched fresh. The add-photo icon shows while loading and
                    // on error.
                    Picasso.with(baseActivity)
                            .load(response.body().getProfileImage())
                            .placeholder(R.drawable.ic_baseline_add_circle_outline)
                            .transform(new CircleTransform())
                            .error(R.drawable.ic_baseline_add_circle_outline)
                            .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(profileImageView);

                    textViewEyeProblem.setText("Eye Problem(s) - " + String.valueOf(response.body().getEyeProblemCount()));
                    textViewHealthProblem.setText("Health Problem(s) - " + String.valueOf(response.body().getHealthProblemCount()));
                    textViewFamilyHistory.setText("Family History - " + String.valueOf(response.body().getFamilyHistoryCount()));

                    // Counts are stored as strings so onResume can redraw the three labels without
                    // another network call.
                    Pref.setValue(baseActivity, PrefKey.EyeProblemCount, String.valueOf(response.body().getEyeProblemCount()));
                    Pref.setValue(baseActivity, PrefKey.HealthProblemCount, String.valueOf(response.body().getHealthProblemCount()));
                    Pref.setValue(baseActivity, PrefKey.FamilyHistoryCount, String.valueOf(response.body().getFamilyHistoryCount()));

                }
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Handles every click registered in initView. Done checks the fields in a fixed order and
     * shows only the first failure. If all pass and the device is online, an empty base64Image
     * selects the form save and a non-empty one selects the JSON save with the image.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.buttonDone:
                String errorMessage = null;

                if (TextUtils.isEmpty(edtTextFirstname.getText().toString())) {
                    errorMessage = "Please enter Firstname!";
                } else if (TextUtils.isEmpty(edtTextLastname.getText().toString())) {
                    errorMessage = "Please enter Lastname!";
                } else if (textViewCountry.getText().toString().equals(baseActivity.getResources().getString(R.string.signup_select_country))) {
                    errorMessage = "Please select Country!";
                } else if (TextUtils.isEmpty(edtTextPostalCode.getText().toString())) {
                    errorMessage = "Please enter Postal Code!";
                } else if (ageSpinner.getSelectedItem().toString().equals("Select age")) {
                    errorMessage = "Please select Age!";
                } else if (raceSpinner.getSelectedItem().toString().equals("Select Race...")) {
                    errorMessage = "Please select Race!";
                }

                if (errorMessage != null) {
                    Toast.makeText(baseActivity, errorMessage, Toast.LENGTH_SHORT).show();
                } else {
                    if (InternetUtils.isNetworkConnected(baseActivity)) {
                        if (base64Image.equals("")) {
                            callSaveProfileWithoutAPI();
                        } else {
                            callSaveProfileWithAPI();
                        }


                    } else {
                        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
                break;


            case R.id.imageView:
                checkPermissionsAndSelectImage();
                break;

            case R.id.textViewCountry:
                intent = new Intent(baseActivity, SelectCountryActivity.class);
                intent.putExtra("countryID", countryId);
                // Request code 2 brings the chosen country back in onActivityResult. The current
                // id goes out in the countryID extra.
                startActivityForResult(intent, 2);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.textViewDoctorMessage:
                // Shows the doctor dialog; either answer hides this message the next time initView
                // runs.
                manageDocProfile();

                break;

            case R.id.textViewEyeProblem:
                intent = new Intent(baseActivity, ProfileSelectEyeProblemList.class);
                // Started without a result. When this screen returns, onResume redraws the count
                // labels from Pref; the same holds for the two list screens below.
                startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                break;

            case R.id.textViewFamilyHistory:
                intent = new Intent(baseActivity, ProfileSelectFamilyHistoryList.class);
                startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                break;


            case R.id.textViewHealthProblem:
                intent = new Intent(baseActivity, ProfileSelectMedicalProblemsList.class);
                startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                break;

        }
    }

    /**
     * Sends the profile as a JSON body that includes base64Image. Flags and raceId go as JSON
     * numbers, while the two health fields go as the string "0". On a successful response it
     * stores the returned profile image value and names in Pref, stores the country label if it is
     * not empty, and shows the body's message field as an info toast. A failure is only logged.
     */
    public void callSaveProfileWithAPI() {
        progressUtils.showProgressDialog("Please wait...");

        Map<String, String> params = new HashMap<>();


        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appSessionId", sessionId);
        jsonObject.addProperty("firstName", edtTextFirstname.getText().toString());
        jsonObject.addProperty("lastName", edtTextLastname.getText().toString());
        jsonObject.addProperty("postalCode", edtTextPostalCode.getText().toString());
        jsonObject.addProperty("gender", gender);
        jsonObject.addProperty("yearOfDoB", ageSpinner.getSelectedItem().toString());
        jsonObject.addProperty("countryID", countryId);
        jsonObject.addProperty("raceID", raceId);
        jsonObject.addProperty("isWearingGlass", wearingGlassFlag);
        jsonObject.addProperty("isSmoking", smokingFlag);
        jsonObject.addProperty("isHypertntion", "0");
        jsonObject.addProperty("isDiabete", "0");
        jsonObject.addProperty("base64Image", base64Image);

        ApiClient.getClient().saveUserProfileWithProfilePicture(jsonObject).enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                // The dialog is dismissed before the success check, so it also closes on error
                // status codes.
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                if (response.isSuccessful()) {

                    Pref.setValue(baseActivity, PrefKey.ProfileImage, response.body().getProfileImage());
                    Pref.setValue(baseActivity, PrefKey.FirstName, response.body().getFirstName());
                    Pref.setValue(baseActivity, PrefKey.LastName, response.body().getLastName());
                    if (!TextUtils.isEmpty(textViewCountry.getText().toString()))
                        Pref.setValue(baseActivity, PrefKey.UserCountryName, textViewCountry.getText().toString());
                    Toasty.info(baseActivity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();

                }


            }
        });
    }

    /**
     * Sends the same fields as callSaveProfileWithAPI, but as a string map with no image; Done
     * uses it when no new photo was picked. Every value becomes a String, so raceId 7 is sent as
     * "7". Unlike the image save, it does not store the country name in Pref.
     */
    public void callSaveProfileWithoutAPI() {
        progressUtils.showProgressDialog("Please wait...");

        HashMap<String, String> params = new HashMap<>();

        params.put("appSessionId", sessionId);

        params.put("firstName", edtTextFirstname.getText().toString());
        params.put("lastName", edtTextLastname.getText().toString());
        params.put("postalCode", edtTextPostalCode.getText().toString());
        params.put("gender", gender);
        params.put("yearOfDoB", ageSpinner.getSelectedItem().toString());
        params.put("countryID", countryId);
        params.put("raceID", String.valueOf(raceId));
        params.put("isWearingGlass", String.valueOf(wearingGlassFlag));
        params.put("isSmoking", String.valueOf(smokingFlag));
        params.put("isHypertntion", "0");
        params.put("isDiabete", "0");

        ApiClient.getClient().saveUserProfile(params).enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                if (response.isSuccessful()) {

                    Pref.setValue(baseActivity, PrefKey.ProfileImage, response.body().getProfileImage());
                    Pref.setValue(baseActivity, PrefKey.FirstName, response.body().getFirstName());
                    Pref.setValue(baseActivity, PrefKey.LastName, response.body().getLastName());
                    Toasty.info(baseActivity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
                }


            }
        });
    }


    /**
     * Compresses the bitmap into a local buffer at quality 100, then inserts it into the
     * MediaStore image collection with the title "Title" and parses the returned URI string.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row for the URI. Returns an empty string when the
     * resolver or the cursor is null.
     */
    public String getRealPathFromURI(Uri uri) {
        String path = "";
        if (baseActivity.getContentResolver() != null) {
            Cursor cursor = baseActivity.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Load dialog that asks for doctor profile.
     */
    public void manageDocProfile() {

        // Both buttons dismiss the dialog and store popupOpen as true, so initView hides the
        // doctor message from then on. Yes also opens an external link with ACTION_VIEW.
        final Dialog dialog = new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_doctor_profile_ehb);
        TextView yes = (TextView) dialog.findViewById(R.id.textViewYes);
        TextView no = (TextView) dialog.findViewById(R.id.textViewNo);

        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("popupOpen", true);
                editor.apply();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("popupOpen", true);
                editor.apply();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://applink.example/download"));
                startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);

            }
        });
        dialog.show();
    }

    /**
     * Handles three request codes: 1000 for the camera, 2000 for the gallery and 2 for the country
     * picker. Results other than RESULT_OK are ignored, so a cancelled pick keeps the previous
     * photo and country.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 1000) {
                try {
                    String imagePath = "";
                    try {
                        // The camera wrote to picUri. FileUtil.from gives a local file whose path
                        // Glide loads for the preview, while afterGetPhoto builds the upload data
                        // from the same URI.
                        imagePath = String.valueOf(FileUtil.from(baseActivity, picUri));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher_round)
                            .error(R.mipmap.ic_launcher_round)
                            .transform(new CircleTrans(baseActivity))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);

                    Glide.with(baseActivity)
                            .load(imagePath).apply(options)
                            .into(profileImageView);
                    // aspectRatio true selects the resized decode path in afterGetPhoto.
                    afterGetPhoto(picUri, false, true, baseActivity);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This is a new if, not an else-if, so a code 1000 result also reaches this test and
            // the code 2 test below, and fails both.
            if (requestCode == 2000) {
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = baseActivity.getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = columnIndex >= 0 ? c.getString(columnIndex) : null;

                // The image is processed from the content URI, while the preview is loaded from
                // the column path (none from a provider without that column).
                afterGetPhoto(selectedImage, true, true, baseActivity);

                c.close();
                // BitmapFactory.decodeFile returns null for a null or unreadable path, hence the
                // null check before compressing.
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (bitmap != null)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round)
                        .transform(new CircleTrans(baseActivity))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                Glide.with(baseActivity)
                        .load(picturePath).apply(options)
                        .into(profileImageView);

            } else if (requestCode == 2) {
                // The chosen id replaces the loaded one and is sent on the next save. Setting the
                // border directly clears the red unset state.
                countryId = data.getStringExtra("CountryID");
                // The picker returns the id under "CountryID" and the name under "countryName",
                // keys that differ in case from the "countryID" extra sent to it.
                countryName = data.getStringExtra("countryName");

                textViewCountry.setText(countryName);
                llCountry.setBackgroundResource(R.drawable.edittext_bg_border);

            }
        }

    }

    /**
     * Enables options-menu callbacks so that onPrepareOptionsMenu can hide the unrelated items and
     * decide whether to show change password.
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
        // Inflates without attaching to the container and assigns rootview before initView, which
        // reads most views through it.
        rootview = inflater.inflate(R.layout.fragment_profile, container, false);

        initView(rootview);

        return rootview;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the change-password item; any other item goes to the parent.
        if (item != null && item.getItemId() == R.id.action_password) {
            startActivity(new Intent(baseActivity, ChangePasswordActivity.class));
            baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides every other toolbar item on this screen.
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(false);
        menu.findItem(R.id.action_sort).setVisible(false);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_search_doctor).setVisible(false);
        menu.findItem(R.id.action_forum).setVisible(false);
        menu.findItem(R.id.action_invite_doctor).setVisible(false);
        menu.findItem(R.id.action_add_medicine_rx).setVisible(false);
        // Change password is hidden when the stored LoginWith value is "10" or "20", and shown
        // otherwise, including for the default "0".
        if (Pref.getValue(baseActivity, PrefKey.LoginWith, "0").equals("10") || Pref.getValue(baseActivity, PrefKey.LoginWith, "0").equals("20")) {
            menu.findItem(R.id.action_password).setVisible(false);
        } else {
            menu.findItem(R.id.action_password).setVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the labels exist. The counts come from Pref with a
        // default of "0", which picks up the values that callGetProfileAPI stored.
        textViewEyeProblem.setText("Eye Problem(s) - " + Pref.getValue(baseActivity, PrefKey.EyeProblemCount, "0"));
        textViewHealthProblem.setText("Health Problem(s) - " + Pref.getValue(baseActivity, PrefKey.HealthProblemCount, "0"));
        textViewFamilyHistory.setText("Family History - " + Pref.getValue(baseActivity, PrefKey.FamilyHistoryCount, "0"));
    }
}
