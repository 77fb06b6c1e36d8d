/*
 * Lets the user create, edit or delete one prescription record made of a date, a note, a
 * medicine-or-glass type and an optional photo. initView reads the record id and opening screen
 * from the intent, wires the views and calls getData, which fills the fields from the server. A
 * photo goes from selectImage to the camera or gallery, comes back in onActivityResult, and
 * afterGetPhoto turns it into base64Image. callPostData then sends the form fields and base64Image
 * together. The shared fields rxId, rxTypeId, picUri and base64Image carry state between these
 * steps, and a successful post sets a refresh flag and closes the screen.
 */
package com.app.eyepatient.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.responseModel.GetPrescriptionDataResponse;
import com.app.eyepatient.responseModel.PostPrescriptionResponse;
import com.app.eyepatient.utils.BitmapUtility;
import com.app.eyepatient.utils.FileUtil;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.MyDatePickerDialog;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.app.eyepatient.utils.SDCardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Add prescription screen
 */
public class AddPrescriptionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * rxId "0" marks a new record. fromScreen decides which refresh flag callPostData sets: "0"
     * means medicine and anything else means glass. These defaults stay when the intent carries no
     * extras.
     */
    String rxId = "0", rxTypeId = "0", fromScreen = "0";
    private ImageView imageView;
    private EditText edtTextPrescriptionNote;
    /**
     * Output Uri handed to the camera; it is read back in onActivityResult because the camera
     * writes the photo there.
     */
    private Uri picUri;
    /**
     * Stays empty until a photo has been processed; callPostData sends whatever it holds.
     */
    String base64Image = "";
    private TextView textViewDate;
    private RadioGroup rg;
    private String path = "", doShow = "true";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // picUri is restored before anything else so a camera result delivered after recreation
        // can still find the photo.
        if (savedInstanceState != null) {
            picUri = savedInstanceState.getParcelable("picUri");
        }
        setContentView(R.layout.activity_add_prescription);

        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picUri", picUri);
    }


    /**
     * Initialise view
     */
    private void initView() {
        // When the intent has no extras, getExtras() returns null and the chained call throws; the
        // exception is caught and the "0" defaults are kept.
        try {
            rxId = getIntent().getExtras().getString("RxID");
            fromScreen = getIntent().getExtras().getString("from");
            // Until a radio button is checked, a save sends the opening screen's type as RxTypeID.
            rxTypeId = fromScreen;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);
        imageView = findViewById(R.id.imageView);
        edtTextPrescriptionNote = findViewById(R.id.edtTextPrescriptionNote);
        LinearLayout llImage = findViewById(R.id.llImage);
        llImage.setOnClickListener(this);
        Button buttonDone = findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);
        Button buttonUpdate = findViewById(R.id.buttonEdit);
        buttonUpdate.setOnClickListener(this);
        Button buttonDelete = findViewById(R.id.buttonDelete);
        buttonDelete.setOnClickListener(this);
        textViewDate = findViewById(R.id.textViewDate);
        textViewDate.setOnClickListener(this);

        LinearLayout llUpdate = findViewById(R.id.llUpdate);
        TextView textViewTitleToolbar = findViewById(R.id.textViewTitleToolbar);

        // A new record shows only the Done button; an existing one shows the update/delete row
        // instead.
        if (rxId.equals("0")) {
            llUpdate.setVisibility(View.GONE);
            buttonDone.setVisibility(View.VISIBLE);
            textViewTitleToolbar.setText("Add Prescription");
        } else {
            llUpdate.setVisibility(View.VISIBLE);
            buttonDone.setVisibility(View.GONE);
            textViewTitleToolbar.setText("Edit Prescription");
        }


        // set Prescription type [0- Medicine , 1 - glass]
        rg = findViewById(R.id.radioGroup);
        // Keeps rxTypeId in step with the selection; this listener fires both for user taps and
        // for the rg.check calls in getData.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.radioMedicine:
                        rxTypeId = "0";
                        break;
                    case R.id.radioGlass:
                        rxTypeId = "1";
                        break;
                }

            }
        });


        // getData runs whether or not rxId is "0", so a new record also goes through the fetch.
        if (InternetUtils.isNetworkConnected(activity)) {
            getData();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a chooser to take a photo or pick one from the gallery
     */
    private void selectImage() {
        // The click handler compares the chosen label text, so these strings must stay identical
        // to the ones tested below.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Add Photo!");


        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int item) {
                if (items[item].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // getOutputMediaFile returns null when the directory cannot be created, and
                    // the camera is then not launched.
                    File file = getOutputMediaFile(1);
                    if (file == null) {
                        Toast.makeText(activity, "Unable to create image file", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            picUri = FileProvider.getUriForFile(activity, "com.app.eyepatient.provider", file);
                        } else {
                            picUri = Uri.fromFile(file);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                        // Request code 1000 marks a camera result and 2000 a gallery result;
                        // onActivityResult branches on these two values.
                        startActivityForResult(intent,
                                1000);
                    } else {
                        // If no app can handle the capture intent, nothing happens and picUri
                        // keeps the value just set.
                        return;
                    }
                } else if (items[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent,
                            2000);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so base64Image keeps whatever the previous
        // photo left in it.
        if (resultCode == RESULT_OK) {


            // picUri is the field set before launching the camera, since the camera returns the
            // photo in that Uri rather than in data; it is kept in the saved instance state so it
            // survives the activity being recreated in between.
            if (requestCode == 1000) {
                try {
                    String picPath = "";
                    try {
                        // picPath stays an empty string if FileUtil.from throws an IOException,
                        // and the preview is then loaded from that empty path.
                        picPath = String.valueOf(FileUtil.from(activity, picUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher_round)
                            .error(R.mipmap.ic_launcher_round)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);

                    Glide.with(activity)
                            .load(picPath).apply(options).into(imageView);

                    // Camera photos take the resized path (isCache true); the trailing 0 is passed
                    // as targetWidthHeight.
                    afterGetPhoto(picUri, false, true, activity, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 2000) {

                // The gallery result is read through the MediaStore DATA column to get a file path
                // for the preview.
                Uri selectedImageUri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = activity.
                        getContentResolver().
                        query(selectedImageUri, filePathColumn, null, null, null);

                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // getColumnIndex returns -1 when the column is absent, and picturePath is then
                // null.
                String picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                // afterGetPhoto runs with the Uri before the cursor closes; it builds base64Image,
                // so a failure inside it leaves an empty string to be uploaded.
                afterGetPhoto(selectedImageUri, true, true, activity, 0);

                cursor.close();

                Bitmap bm = BitmapFactory.decodeFile(picturePath);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (bm != null) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                }
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                // This preview is loaded from the file path and is separate from the upload
                // payload, which afterGetPhoto builds from the Uri.
                Glide.with(activity)
                        .load(picturePath).apply(options).into(imageView);


            }

        }
    }

    /**
     * Loads the image, corrects its EXIF rotation, caches it and keeps it as Base64 for upload
     */
    private void afterGetPhoto(Uri uriImage, boolean isGallery, boolean isCache, Context context, int targetWidthHeight) {
        Bitmap bitmap = null;
        LogM.e("log_tag", "start:" + System.currentTimeMillis() / 1000);
        try {
            // Both callers pass isCache true, so the BitmapUtility.getResizedBitmap branch, with
            // 200, is the one taken.
            if (isCache)
                bitmap = BitmapUtility.getResizedBitmap(activity, uriImage, 200);
            else
                bitmap = BitmapFactory.decodeStream(activity.getContentResolver()
                        .openInputStream(uriImage));
            // EXIF is read from the file produced by FileUtil.from. A missing orientation tag
            // yields 0, which falls to the default case and keeps the bitmap unrotated.
            ExifInterface exif = new ExifInterface(FileUtil.from(context, uriImage) + "");
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Bitmap rotatedBitmap = null;

            // Rotating by 90 or 270 swaps the sides: a 4000×3000 bitmap tagged ROTATE_90 comes out
            // 3000×4000, so it appears upright.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = TransformationUtils.rotateImage(bitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = TransformationUtils.rotateImage(bitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = TransformationUtils.rotateImage(bitmap, 270);
                    break;
                default:
                    rotatedBitmap = bitmap;
            }
            bitmap = rotatedBitmap;
            // A null bitmap from decoding throws here and ends in the catch block below.
            LogM.e("log_tag", bitmap.getWidth() + " result " + bitmap.getHeight());
            byte[] bytes = BitmapUtility.convertBitmapToByteArray(bitmap);
            // The rotated bitmap is written to the external cache under a millisecond-timestamped
            // name and then re-read by convertToBase64.
            String filePath = SDCardUtils.saveBitmapOnExternalCache(activity, ("Image_" + System.currentTimeMillis() + ".png"), bytes);
            LogM.e("log_tag", "end:" + System.currentTimeMillis() / 1000);
            path = filePath;
            // Any exception in this method is caught and logged and the user is told; base64Image
            // is then cleared and path keeps its earlier value.
            base64Image = convertToBase64(filePath);

        } catch (Exception e) {
            LogM.e("log_tag", "Error at get bitmap");
            e.printStackTrace();
            base64Image = "";
            Toast.makeText(activity, "Unable to load the selected image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the cached file, re-encodes it as JPEG at quality 30 and returns Base64 text;
     * Base64.DEFAULT wraps lines at 76 characters. A null decode throws, and afterGetPhoto's catch
     * handles it.
     */
    private String convertToBase64(String filePath) {
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    @Override
    public void onBackPressed() {
        // The same slide-back animation pair is used by the back arrow and after a successful
        // save.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        Toast mToast;
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

            // Done and Edit run the same check: a non-empty note and a network connection are
            // required before callPostData("true"). rxId in the request tells a new record ("0")
            // from an existing one.
            case R.id.buttonDone:
                if (TextUtils.isEmpty(edtTextPrescriptionNote.getText().toString())) {
                    mToast = Toast.makeText(activity, "Please provide Prescription Note.", Toast.LENGTH_SHORT);
                    mToast.show();
                } else {
                    if (InternetUtils.isNetworkConnected(activity))
                        callPostData("true");
                    else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.buttonEdit: {
                if (TextUtils.isEmpty(edtTextPrescriptionNote.getText().toString())) {
                    mToast = Toast.makeText(activity, "Please provide Prescription Note.", Toast.LENGTH_SHORT);
                    mToast.show();
                } else {
                    if (InternetUtils.isNetworkConnected(activity))
                        callPostData("true");
                    else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;

            // Deletion always goes through a confirmation dialog first.
            case R.id.buttonDelete: {
                deletePrescriptionDialog();
            }
            break;

            // Tapping the image area checks permissions before the photo chooser appears.
            case R.id.llImage:
                requestPermissionsAndSelectImage();
                break;

            case R.id.textViewDate:
                MyDatePickerDialog datePickerDialog = new MyDatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String monthName;
                        // DatePicker months are zero-based, so monthOfYear 2 becomes index 3,
                        // "Mar".
                        int monthIndex = monthOfYear + 1;
                        if (monthIndex == 1) {
                            monthName = "Jan";
                        } else if (monthIndex == 2) {
                            monthName = "Feb";
                        } else if (monthIndex == 3) {
                            monthName = "Mar";
                        } else if (monthIndex == 4) {
                            monthName = "Apr";
                        } else if (monthIndex == 5) {
                            monthName = "May";
                        } else if (monthIndex == 6) {
                            monthName = "Jun";
                        } else if (monthIndex == 7) {
                            monthName = "Jul";
                        } else if (monthIndex == 8) {
                            monthName = "Aug";
                        } else if (monthIndex == 9) {
                            monthName = "Sep";
                        } else if (monthIndex == 10) {
                            monthName = "Oct";
                        } else if (monthIndex == 11) {
                            monthName = "Nov";
                        } else if (monthIndex == 12) {
                            monthName = "Dec";
                        } else {
                            monthName = "";
                        }

                        // For example, day 5 with monthOfYear 2 gives "5-Mar-" followed by the
                        // year. This text is what callPostData sends as RxDate.
                        String date = dayOfMonth + "-" + monthName + "-" + year;
                        textViewDate.setText(date);
                    }
                });
                datePickerDialog.show();
        }

    }


    /**
     * To open image picker
     */
    void requestPermissionsAndSelectImage() {

        // checkSelfPermission returns 0 when granted and -1 when denied, so the sum is 0 only when
        // all three are granted. A single denial gives -1 and leads to the request.
        if ((ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) + ContextCompat
                .checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) + ContextCompat
                .checkSelfPermission(activity,
                        Manifest.permission.CAMERA)) != 0) {
            Permission[] permissions = {Permission.CAMERA,
                    Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};

            // The chooser opens only when every requested permission is granted; any denial leaves
            // the screen unchanged.
            permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                @Override
                public void onPermissionGranted(boolean isAllPermissionGranted, List<Permission> grantedPermissions) {

                    if (isAllPermissionGranted) {
                        selectImage();
                    }
                }

                @Override
                public void onPermissionDenied(List<Permission> permanentlyDeniedPermissions, List<Permission> deniedPermissions) {

                }
            });
        } else {
            selectImage();
        }

    }

    /**
     * Call post update user Rx API
     */
    public void callPostData(String doShow) {
        // The progress dialog is dismissed in both Retrofit callbacks, so every request path
        // closes it.
        progressUtils.showProgressDialog(
                "Please wait...");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RxID", rxId);
        // The request sends rxTypeId from the radio group as RxTypeID; it starts as the type of
        // the screen that opened this activity until a type is picked.
        jsonObject.addProperty("RxTypeID", rxTypeId);
        jsonObject.addProperty("RxDate", textViewDate.getText().toString());
        jsonObject.addProperty("RxNote", edtTextPrescriptionNote.getText().toString());
        jsonObject.addProperty("fileExtention", "png");
        jsonObject.addProperty("doShow", doShow);
        // base64Image is an empty string when no photo was chosen or processing failed.
        jsonObject.addProperty("base64Image", base64Image);

        LogM.e("Json", "--" + jsonObject.toString());
        // Session id is added after logging so it never reaches the log
        jsonObject.addProperty("appSessionId", sessionID);
        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread, so the views can be touched there.
        ApiClient.getClient().
                updateUserRx(jsonObject).enqueue(new Callback<PostPrescriptionResponse>() {
            @Override
            public void onResponse(Call<PostPrescriptionResponse> call,
                                   Response<PostPrescriptionResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);

                // A successful response sets the medicine or glass refresh flag, chosen by
                // fromScreen, then closes the screen. A non-successful response only dismisses the
                // dialog and leaves the form open.
                if (response.isSuccessful()) {
                    if (fromScreen.equals("0")) {

                        Pref.setValueboolean(activity, PrefKey.ISREFRESHMEDICINE, true);
                    } else {
                        Pref.setValueboolean(activity, PrefKey.ISREFRESHGLASS, true);
                    }
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }

            }

            @Override
            public void onFailure(Call<PostPrescriptionResponse> call,
                                  Throwable t) {
                // Network failures are only logged, and the form stays filled so the user can
                // retry.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });

    }


    /**
     * Get user record Rx Data API
     */
    private void getData() {
        // Dismissed in each callback branch, including the null-body early return.
        progressUtils.showProgressDialog("Please wait...");

        ApiClient.getClient().
                getRecordUserRx(Pref.getValue(activity, PrefKey.SessionID, "0"), rxId).enqueue(new Callback<GetPrescriptionDataResponse>() {
            @Override
            public void onResponse(Call<GetPrescriptionDataResponse> call, Response<GetPrescriptionDataResponse> response) {
                // An empty body leaves every field as initialised and skips the radio selection.
                if (response.body() == null) {
                    progressUtils.dismissProgressDialog();
                    return;
                }
                Log.e("response:", "--" + response.body().toString());

                progressUtils.dismissProgressDialog();

                // Date and note are shown exactly as the server returns them; the date text is
                // sent back unchanged on save.
                textViewDate.setText(response.body().getRxDate());
                edtTextPrescriptionNote.setText(response.body().getRxNote());
                // RxTypeID 0 selects medicine and any other value glass; a new record (RxID "0")
                // has no type yet and takes the opening screen's. Checking the radio also runs the
                // listener, which updates rxTypeId.
                if (rxId.equals("0") ? !"1".equals(fromScreen) : response.body().getRxTypeID() == 0) {
                    rg.check(R.id.radioMedicine);
                } else {
                    rg.check(R.id.radioGlass);
                }

                // A non-empty thumbnail URL is loaded with Glide; otherwise a Picasso request
                // fills the view, using the same placeholder for both loading and error.
                if (!TextUtils.isEmpty(response.body().getThumbnailURL())) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    Glide.with(activity)
                            .load(response.body().getThumbnailURL()).apply(options).into(imageView);
                } else {
                    Picasso.with(activity).load("http").placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image)
                            .into(imageView);
                }

            }

            @Override
            public void onFailure(Call<GetPrescriptionDataResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * The dialog cannot be dismissed by tapping outside. Confirming sends the record through
     * callPostData with doShow "false" rather than through a separate delete call.
     */
    private void deletePrescriptionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Please confirm to delete.");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss(); // dismiss the dialog

                        if (InternetUtils.isNetworkConnected(activity))
                            callPostData("false");
                        else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        builder.setNegativeButton("Cancel", null);
        builder.show();

    }

    /**
     * Create a timestamped image file in the public pictures directory
     */
    private File getOutputMediaFile(int type) {


        // Create the storage directory if it does not exist
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApplication3");

        // A null return here is what makes the camera branch in selectImage show its error toast.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = null;
        // Only type 1 yields a file; any other type returns null, which the caller treats the same
        // as a directory failure.
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_" + timeStamp + ".png");
        }
        return mediaFile;
    }
}
