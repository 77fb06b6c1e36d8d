/*
 * Lets a doctor edit an existing blog entry by loading it from the server by id, filling the form,
 * and sending the edited fields back as one JSON object. initView wires the views and starts the
 * load. Both the type spinner and the loaded type set blogTypeId and switch which input groups are
 * visible. Tapping the image area checks permissions and offers the camera or the gallery.
 * onActivityResult then passes the chosen image to afterGetPhoto, which rotates it, caches it and
 * stores a Base64 copy in base64Image. The Done button checks the fields for the current type,
 * posts everything including base64Image, and closes the screen on success.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.responseModel.DoctorBlogDetailResponse;
import com.app.eyepatient.responseModel.ForumsAddResponse;
import com.app.eyepatient.utils.BitmapUtility;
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

/**
 * Screen controller whose fields hold the form state shared by the listeners and the network
 * callbacks. Besides the text fields, callPostBlogAPI sends blogTypeId, doShow and base64Image.
 */
public class DoctorEditBlogActivity extends BaseActivity implements View.OnClickListener {
    private EditText edtTextBlogTitle, edtTextBlogContent, edtTextExternalURL, edtTextThumbnailURL;
    Spinner typeSpinner;
    private ImageView imageView;
    /**
     * Target URI for the camera capture. It is kept in a field because the camera branch of
     * onActivityResult reads the photo from here, not from the result intent.
     */
    private Uri picUri;
    private Switch switchdoShow;
    String sessionId;
    ArrayList<String> spinnerItems = new ArrayList<>();
    /**
     * Server type code. The values "10", "20" and "30" match spinner positions 0, 1 and 2, so this
     * default matches the first spinner item.
     */
    String blogTypeId = "10";
    private LinearLayout llBlogContent, llURL, llThumbnailURL;
    /**
     * Base64 JPEG of the newly chosen image. It stays empty until afterGetPhoto succeeds and is
     * reset to empty when afterGetPhoto fails.
     */
    String base64Image = "";
    /**
     * Path of the cached PNG written by afterGetPhoto. convertToBase64 reads the image back from
     * this file.
     */
    private String path = "";
    private String blogId;
    /**
     * Sent as the string "true" or "false". The switch listener and callBlogAPI keep it in step
     * with the switch.
     */
    private String doShow="true";

    /**
     * Turns a picked or captured image URI into an upright bitmap, writes it as a PNG in the
     * external cache, and fills path and base64Image from that file. Camera images go through
     * BitmapUtility.getResizedBitmap; other images are decoded at full size from the content
     * resolver. Any exception, such as a failed decode or copy, clears path, base64Image and the
     * preview and shows a toast, so a failed pick never leaves a half-set image to upload.
     */
    private void afterGetPhoto(Uri imageUri, boolean fromGallery, boolean isCamera, Context context, int req_code) {
        LogM.e("log_tag", "start:" + System.currentTimeMillis() / 1000);
        try {
            Bitmap bitmap = null;

            if (isCamera) {
                bitmap = BitmapUtility.getResizedBitmap(activity, imageUri, 200);
            } else {
                bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(imageUri));
            }

            // EXIF data is read from a file copy made by FileUtil.from, because this ExifInterface
            // constructor takes a path string. The bitmap itself was decoded straight from the
            // URI.
            ExifInterface ei = new ExifInterface(String.valueOf(FileUtil.from(context, imageUri)));

            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Bitmap rotatedBitmap = bitmap;
            // Only the three plain rotation tags are handled. A missing tag, ORIENTATION_NORMAL or
            // any flipped orientation leaves the bitmap as decoded. For example, a photo tagged
            // ORIENTATION_ROTATE_90 is turned by 90 degrees before it is saved.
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
            }

            LogM.e("log_tag", rotatedBitmap.getWidth() + " result " + rotatedBitmap.getHeight());

            String filePath = "";
            byte[] byteArray = BitmapUtility.convertBitmapToByteArray(rotatedBitmap);
            // The file name carries the current millisecond time, so repeated picks do not
            // overwrite each other. The returned path becomes the source for the Base64 step.
            filePath = SDCardUtils.saveBitmapOnExternalCache(activity, "Image_" + System.currentTimeMillis() + ".png", byteArray);
            LogM.e("log_tag", "end:" + System.currentTimeMillis() / 1000);
            path = filePath;
            // base64Image is assigned last, so it becomes non-empty only once every earlier step
            // has succeeded.
            base64Image = convertToBase64(path);


        } catch (Exception e) {
            LogM.e("log_tag", "Error at get bitmap");
            e.printStackTrace();
            path = "";
            base64Image = "";
            Glide.with(activity).clear(imageView);
            Toast.makeText(activity, "Could not process the selected image.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the saved file again, re-encodes it as JPEG at quality 30 to shrink the upload, then
     * Base64-encodes the bytes; Base64.DEFAULT wraps the output into lines. If the file cannot be
     * decoded, bm is null and the compress call throws, which the catch in afterGetPhoto handles.
     */
    private String convertToBase64(String filePath) {
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos); //bm is the bitmap object
        byte[] byteArrayImage = baos.toByteArray();

        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }

    /**
     * Builds a time-stamped camera target in an app subfolder of the public Pictures folder,
     * creating the folder if needed. It returns null when the folder cannot be created or when
     * type is anything but 1. Names have one-second resolution, in the form IMG_ followed by
     * yyyyMMdd_HHmmss and .png.
     */
    private File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApplication3");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
            return mediaFile;
        } else {
            return null;
        }
    }

    private void initView() {
        try {
            // blogId comes from the launching intent. If there are no extras, the exception is
            // caught and blogId stays null, and that null then goes into both API calls.
            blogId = getIntent().getExtras().getString("blogId");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The session id falls back to "0" when none is stored.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        ImageView imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);

        TextView textViewTitleToolbar = findViewById(R.id.textViewTitleToolbar);
        textViewTitleToolbar.setText("Update Blog");
        imageView = findViewById(R.id.imageView);
        edtTextBlogTitle = findViewById(R.id.edtTextBlogTitle);
        edtTextBlogContent = findViewById(R.id.edtTextBlogContent);
        edtTextExternalURL = findViewById(R.id.edtTextExternalURL);
        edtTextThumbnailURL = findViewById(R.id.edtTextThumbnailURL);
        typeSpinner = findViewById(R.id.spinnerType);
        llBlogContent = findViewById(R.id.llBlogContent);
        llURL = findViewById(R.id.llURL);
        llThumbnailURL = findViewById(R.id.llThumbnailURL);

        LinearLayout llImage = findViewById(R.id.llImage);
        llImage.setOnClickListener(this);
        Button buttonDone = findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);

        // Item order matters: the selection listener and callBlogAPI both map positions 0, 1 and 2
        // to type codes 10, 20 and 30.
        spinnerItems.clear();
        spinnerItems.add("Blog URL");
        spinnerItems.add("Video URL");
        spinnerItems.add("Write Blog");

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, spinnerItems);
        typeAdapter.setDropDownViewResource(R.layout.spinner_item);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing "Write Blog" (position 2) sets blogTypeId to "30", shows the content
                // box and hides both URL rows. The two URL types show the URL rows instead. This
                // listener also fires when callBlogAPI changes the selection, so both paths end in
                // the same state.
                if (position == 0) {
                    blogTypeId = "10";
                    llBlogContent.setVisibility(View.GONE);
                    llURL.setVisibility(View.VISIBLE);
                    llThumbnailURL.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    blogTypeId = "20";
                    llBlogContent.setVisibility(View.GONE);
                    llURL.setVisibility(View.VISIBLE);
                    llThumbnailURL.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    blogTypeId = "30";
                    llBlogContent.setVisibility(View.VISIBLE);
                    llURL.setVisibility(View.GONE);
                    llThumbnailURL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        switchdoShow = findViewById(R.id.switchdoShow);
        switchdoShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    doShow = "true";
                } else {
                    doShow = "false";
                }
            }
        });

        // The blog is loaded only when a network is available. When offline, the form stays empty
        // and only a toast is shown.
        if (InternetUtils.isNetworkConnected(activity)) {
            callBlogAPI();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a three-item chooser. Each choice is matched by its label text, so renaming an item
     * also means changing the matching equals check.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Returns without starting the camera if no target file can be made or no app
                    // can handle image capture.
                    File file = getOutputMediaFile(1); // create a file to save the image
                    if (file == null || cameraIntent.resolveActivity(getApplicationContext().getPackageManager()) == null) {
                        return;
                    }

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        picUri = FileProvider.getUriForFile(activity,
                                "com.app.eyepatient.provider",
                                file);
                    } else {

                        picUri = Uri.fromFile(file);
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri); // set the image file
                    // Request code 1000 marks a camera result in onActivityResult, and 2000 marks
                    // a gallery pick.
                    startActivityForResult(cameraIntent, 1000);

                } else if (items[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2000);

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * Fetches the blog for sessionId and blogId. On a successful HTTP response it copies the type,
     * text fields, visibility flag and thumbnail into the form. The progress dialog is dismissed
     * on every outcome; an unsuccessful status leaves the form unchanged.
     */
    public void callBlogAPI() {
        progressUtils.showProgressDialog("Please wait...");
        //create a client to perform networking
        Call<DoctorBlogDetailResponse> call = ApiClient.getClient().getRecordDoctorBlog(sessionId, blogId);
        call.enqueue(new Callback<DoctorBlogDetailResponse>() {

            @Override
            public void onResponse(Call<DoctorBlogDetailResponse> call, Response<DoctorBlogDetailResponse> response) {

                if (response.isSuccessful()) {
                    // A type code other than 10, 20 or 30 matches no branch, so blogTypeId and the
                    // spinner keep their current values.
                    if (response.body().getBlogTypeID() == 10) {
                        blogTypeId = "10";
                        typeSpinner.setSelection(0);
                        llBlogContent.setVisibility(View.GONE);
                        llURL.setVisibility(View.VISIBLE);
                        llThumbnailURL.setVisibility(View.VISIBLE);
                    } else if(response.body().getBlogTypeID() == 20) {
                        blogTypeId = "20";
                        typeSpinner.setSelection(1);
                        llBlogContent.setVisibility(View.GONE);
                        llURL.setVisibility(View.VISIBLE);
                        llThumbnailURL.setVisibility(View.VISIBLE);
                    }else if(response.body().getBlogTypeID() == 30) {
                        blogTypeId = "30";
                        typeSpinner.setSelection(2);
                        llBlogContent.setVisibility(View.VISIBLE);
                        llURL.setVisibility(View.GONE);
                        llThumbnailURL.setVisibility(View.GONE);
                    }

                    edtTextBlogTitle.setText(response.body().getBlogTitle());
                    edtTextBlogContent.setText(response.body().getBlogContent());
                    edtTextExternalURL.setText(response.body().getExternalURL());
                    edtTextThumbnailURL.setText(response.body().getThumbnailURL());

                    // doShow is set directly because setChecked calls the change listener only
                    // when the checked state actually changes. If the switch already matched, the
                    // listener alone would not run.
                    if(response.body().isDoShow()){
                        doShow="true";
                    }else {
                        doShow="false";
                    }
                    switchdoShow.setChecked(response.body().isDoShow());

                    // The stored thumbnail is shown as the preview only when a thumbnail URL
                    // exists; otherwise the image view keeps its layout default.
                    if (!TextUtils.isEmpty(response.body().getThumbnailURL())) {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.placeholder(R.mipmap.ic_launcher_round);
                        requestOptions.error(R.mipmap.ic_launcher_round);
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestOptions.priority(Priority.HIGH);
                        Glide.with(activity)
                                .load(response.body().getThumbnailURL())
                                .apply(requestOptions)
                                .into(imageView);
                    }
                }
                progressUtils.dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<DoctorBlogDetailResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                // Log error here since request failed
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Sends the whole form as one JSON object, with every value, including the type and doShow, as
     * a string property. base64Image is empty when no new image was chosen or processing failed.
     * On a successful HTTP response the server message is shown and the screen closes; an
     * unsuccessful status only dismisses the dialog and leaves the form open.
     */
    public void callPostBlogAPI() {
        progressUtils.showProgressDialog("Please wait...");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appSessionId", sessionId);
        jsonObject.addProperty("BlogID", blogId);
        jsonObject.addProperty("BlogTypeID", blogTypeId);
        jsonObject.addProperty("ExternalURL", edtTextExternalURL.getText().toString());
        jsonObject.addProperty("ThumbnailURL", edtTextThumbnailURL.getText().toString());
        jsonObject.addProperty("BlogTitle", edtTextBlogTitle.getText().toString());
        jsonObject.addProperty("BlogContent", edtTextBlogContent.getText().toString());
        jsonObject.addProperty("fileExtention", "png");
        jsonObject.addProperty("doShow", doShow);
        jsonObject.addProperty("base64Image",base64Image);

        LogM.e("Json", "--" + jsonObject.toString());

        //create a client to perform networking
        Call<ForumsAddResponse> call = ApiClient.getClient().updateDoctorBlog(jsonObject);
        call.enqueue(new Callback<ForumsAddResponse>() {

            @Override
            public void onResponse(Call<ForumsAddResponse> call, Response<ForumsAddResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                if (response.isSuccessful()) {
                    Toasty.info(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
            }

            @Override
            public void onFailure(Call<ForumsAddResponse> call, Throwable t) {
                // Log error here since request failed
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }
    /**
     * Each check returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the sum differs from
     * 0 exactly when at least one of the three permissions is missing. For example, with only the
     * camera denied the sum is 0 + 0 + (-1) = -1, which triggers the request.
     */
    void checkPermissionsThenSelectImage() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED) {
            final Permission[] mGalleryPermissions = {
                    Permission.CAMERA,
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE,
            };
            permissionActivity.requestPermissions(mGalleryPermissions, new MultiplePermissionCallback() {
                @Override
                public void onPermissionGranted(boolean all, List<Permission> granted) {
                    // The chooser opens only if all three permissions were granted; a partial
                    // grant does nothing.
                    if (all) {
                        selectImage();
                    }
                }

                @Override
                public void onPermissionDenied(List<Permission> denied, List<Permission> deniedForever) {

                }
            });
        }
        else {
            selectImage();
        }
    }

    /**
     * Handles only RESULT_OK, so a cancelled camera or gallery screen changes nothing. Request
     * code 1000 reads the photo through picUri, shows it and then processes it. Request code 2000
     * resolves the picked URI and processes it before deciding whether to show it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                try {

                    String photoPath = "";
                    try {
                        // A failed copy leaves photoPath empty, so Glide shows the error
                        // placeholder while afterGetPhoto still tries to read picUri.
                        photoPath = String.valueOf(FileUtil.from(activity, picUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.mipmap.ic_launcher_round);
                    requestOptions.error(R.mipmap.ic_launcher_round);
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestOptions.priority(Priority.HIGH);
                    // The preview load starts before processing. If afterGetPhoto then fails, its
                    // Glide clear call cancels this load and empties the view.
                    Glide.with(activity)
                            .load(photoPath)
                            .apply(requestOptions)
                            .into(imageView);

                    // base64Image is only replaced when afterGetPhoto finishes without an
                    // exception; on failure it is emptied, so the blog keeps its saved image.
                    afterGetPhoto(picUri, false, true, activity, 0); // here base64Image is set in this method

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 2000) {
                // picturePath stays null when the query returns no cursor or the provider has no
                // DATA column.
                Uri selectedImage = result.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(selectedImage, filePath, null, null, null);
                String picturePath = null;
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePath[0]);
                    picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                }

                // Although this is a gallery pick, isCamera is passed as true, so the image goes
                // through the resizing decode rather than the full-size one.
                afterGetPhoto(selectedImage, true, true, activity, 0); // here base64Image is set in this method
                if (cursor != null) {
                    cursor.close();
                }
                Bitmap bm = BitmapFactory.decodeFile(picturePath);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if (bm != null) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 20, baos); //bm is the bitmap object
                }

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.mipmap.ic_launcher_round);
                requestOptions.error(R.mipmap.ic_launcher_round);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestOptions.priority(Priority.HIGH);
                // A non-empty base64Image here means afterGetPhoto succeeded for this pick,
                // because it empties the field on failure. Only then is the picked file shown.
                if (!TextUtils.isEmpty(base64Image)) {
                    Glide.with(activity)
                            .load(picturePath)
                            .apply(requestOptions)
                            .into(imageView);
                }
            }
        }
    }

    /**
     * Plays the reverse slide animation when leaving. The back arrow and a successful save use the
     * same finish-and-animate pair.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llImage:
                checkPermissionsThenSelectImage();

                break;

            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

                break;

            // Validation follows the type: a title is always required, type 30 needs content, and
            // types 10 and 20 need an external URL. The thumbnail URL and the image are never
            // required. For example, type "20" with a title and an empty URL stops at the URL
            // toast.
            case R.id.buttonDone:
                if (TextUtils.isEmpty(edtTextBlogTitle.getText().toString())) {
                    Toast.makeText(activity, "Please provide Blog Title.", Toast.LENGTH_SHORT).show();
                } else if (blogTypeId.equals("30") && TextUtils.isEmpty(edtTextBlogContent.getText().toString())) {
                    Toast.makeText(activity, "Please provide Blog Content.", Toast.LENGTH_SHORT).show();
                } else if ((blogTypeId.equals("10") || blogTypeId.equals("20")) && TextUtils.isEmpty(edtTextExternalURL.getText().toString())) {
                    Toast.makeText(activity, "Please provide URL.", Toast.LENGTH_SHORT).show();
                } else {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callPostBlogAPI();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * The layout must be set before initView, since initView looks up every view by id and would
     * otherwise get null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_blog);
        initView();

    }
}
