/*
 * Lets a user compose a blog entry (an external link, a video link, or written content),
 * optionally attach a photo, and post it to the server. A spinner selection sets blogTypeId and
 * switches which input sections are visible. A photo from the camera or gallery is previewed with
 * Glide, then passed through afterGetPhoto, which stores the cached file's path and a Base64
 * string in shared fields. On Done, onClick checks the fields that the chosen type requires and
 * then calls callPostBlogAPI, which sends every field at once and closes the screen when the HTTP
 * call succeeds.
 */
package com.app.eyepatient.activity.DoctorProfile;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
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
 * The activity is its own click listener, and onClick tells the back arrow, image area and Done
 * button apart by view id.
 */
public class AddBlogActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageView;
    private LinearLayout llURL,llThumbnailURL,llBlogContent;
    private EditText edtTextExternalURL, edtTextThumbnailURL,edtTextBlogTitle,edtTextBlogContent;
    ArrayList<String> typeOptions = new ArrayList<>();
    Spinner typeSpinner;
    /**
     * blogTypeId starts at "10" to match spinner position 0, and base64Image stays empty until a
     * photo has been processed, so a post without a photo sends an empty image string.
     */
    String sessionId,blogTypeId = "10",base64Image = "";
    /**
     * Set in selectImage before the camera is launched and read again in onActivityResult, because
     * the camera result intent does not carry the output URI back.
     */
    private Uri picUri;
    private String path = "";
    /**
     * Kept as the strings "true"/"false" because it goes into the JSON body unchanged; it is
     * "true" until the switch is toggled.
     */
    private String doShow = "true";
    private Switch switchdoShow;


    /**
     * Decodes the picked image, scaled through BitmapUtility with a size of 200, rotates it
     * upright from its EXIF tag, writes it as a new timestamped file in the external cache, then
     * records that file's path and Base64 text; on any exception both are emptied, the preview is
     * cleared and the user is told.
     */
    private void afterGetPhoto(Uri picUri, boolean fromGallery, boolean isNeedResize, Context context, int targetSize){
        LogM.e("log_tag","start:" + System.currentTimeMillis()/1000);
        try{
            Bitmap bitmapOrg;
            if (isNeedResize){
                bitmapOrg = BitmapUtility.getResizedBitmap(activity, picUri, 200);
            }else {
                bitmapOrg = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(picUri));
            }
            // ExifInterface is built from a path string here, so the URI is first turned into a
            // file through FileUtil.from and that file's string form is used.
            ExifInterface ei = new ExifInterface(String.valueOf(FileUtil.from(context,picUri)));
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // For example, a photo tagged ORIENTATION_ROTATE_90 is rotated 90 degrees so that it
            // is stored upright; NORMAL, UNDEFINED and any other tag leave the bitmap as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmapOrg = TransformationUtils.rotateImage(bitmapOrg, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmapOrg = TransformationUtils.rotateImage(bitmapOrg, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmapOrg = TransformationUtils.rotateImage(bitmapOrg, 270);
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
            LogM.e("log_tag", bitmapOrg.getWidth() + " result " + bitmapOrg.getHeight());
            byte[] dataPhoto = BitmapUtility.convertBitmapToByteArray(bitmapOrg);

            String fileName = "Image_"+System.currentTimeMillis()+".png";
            String returnData = SDCardUtils.saveBitmapOnExternalCache(activity,
                    fileName,
                    dataPhoto);
            LogM.e("log_tag","end:" + System.currentTimeMillis()/1000);
            // Both fields come from the saved cache file, so the uploaded image is the resized and
            // rotated copy, not the original.
            path = returnData;
            base64Image = convertToBase64(returnData);

        }catch (Exception e){
            LogM.e("log_tag", "Error at get bitmap");
            e.printStackTrace();
            path = "";
            base64Image = "";
            Glide.with(activity).clear(imageView);
            Toast.makeText(activity, "Could not process the selected image.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Decodes the saved file again and re-encodes it as JPEG at quality 30 to keep the request
     * small; Base64.DEFAULT inserts line breaks into the output.
     */
    private String convertToBase64(String key) {
        Bitmap bitmaps = BitmapFactory.decodeFile(key);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmaps.compress(Bitmap.CompressFormat.JPEG, 30, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }
    /**
     * Builds a camera output file in the public Pictures directory under "MyApplication3"; it
     * returns null if that directory cannot be created or if type is anything other than 1.
     */
    private File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MyApplication3");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".png");
        } else {
            return null;
        }
        return mediaFile;
    }
    private void initView(){
        findViewById(R.id.imageBack).setOnClickListener(this);
        // A stored session of "0" is used when none is saved, and it is sent as appSessionId.
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        imageView = findViewById(R.id.imageView);
        
        edtTextBlogTitle = findViewById(R.id.edtTextBlogTitle);
        edtTextBlogContent = findViewById(R.id.edtTextBlogContent);
        edtTextExternalURL = findViewById(R.id.edtTextExternalURL);
        edtTextThumbnailURL = findViewById(R.id.edtTextThumbnailURL);
        typeSpinner = findViewById(R.id.spinnerType);
        llBlogContent = findViewById(R.id.llBlogContent);
        llURL = findViewById(R.id.llURL);
        llThumbnailURL = findViewById(R.id.llThumbnailURL);

        findViewById(R.id.llImage).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);

        // Clearing first keeps the three options from being added twice if initView runs again.
        typeOptions.clear();
        typeOptions.add("Blog URL");
        typeOptions.add("Video URL");
        typeOptions.add("Write Blog");

        // attaching data adapter to spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, typeOptions);

        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        typeSpinner.setAdapter(dataAdapter);

        // Maps spinner position to type id: 0 gives "10" and 1 gives "20" (both show the URL and
        // thumbnail fields), and 2 gives "30" (shows only the content field); onClick uses the
        // same ids to pick the required field.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                if (position == 0){
                    blogTypeId = "10";
                    llBlogContent.setVisibility(View.GONE);
                    llURL.setVisibility(View.VISIBLE);
                    llThumbnailURL.setVisibility(View.VISIBLE);
                }else if (position == 1){
                    blogTypeId = "20";
                    llBlogContent.setVisibility(View.GONE);
                    llURL.setVisibility(View.VISIBLE);
                    llThumbnailURL.setVisibility(View.VISIBLE);
                }else if (position == 2){
                    blogTypeId = "30";
                    llBlogContent.setVisibility(View.VISIBLE);
                    llURL.setVisibility(View.GONE);
                    llThumbnailURL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        switchdoShow = findViewById(R.id.switchdoShow);
        // Only updates doShow; the value is read when the request body is built.
        switchdoShow.setOnCheckedChangeListener((buttonView, isChecked) -> doShow = isChecked ? "true" : "false");

    }

    /**
     * Dialog items are matched by their label text, so the strings in options and in the checks
     * below must stay identical.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery","Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Add Photo!");
        builder.setItems(options, (dialog, item) -> {
            if (options[item].equals("Take Photo")) {
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photo = getOutputMediaFile(1);
                // Without an app that can handle ACTION_IMAGE_CAPTURE the tap does nothing and
                // picUri keeps its earlier value.
                if (takePicture.resolveActivity(getApplicationContext().getPackageManager()) == null) {
                    return;
                }
                if (photo == null) {
                    Toast.makeText(activity, "Could not create a file for the photo.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                    picUri = FileProvider.getUriForFile(activity, "com.app.eyepatient.provider", photo);
                }else {
                    picUri = Uri.fromFile(photo);
                }
                takePicture.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, picUri);
                // Request codes 1000 (camera) and 2000 (gallery) are the values that
                // onActivityResult branches on.
                startActivityForResult(takePicture, 1000);

            } else if (options[item].equals("Choose from Gallery")) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2000);

            } else if (options[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Sends every field whatever the chosen type, including hidden ones; BlogID "0" goes with each
     * new post, and base64Image is whatever the last processed photo left, or empty.
     */
    public void callPostBlogAPI() {
        progressUtils.showProgressDialog("Please wait...");
        JsonObject extObject = new JsonObject();
        extObject.addProperty("appSessionId", sessionId);
        extObject.addProperty("BlogID", "0");
        extObject.addProperty("BlogTypeID", blogTypeId);
        extObject.addProperty("ExternalURL", edtTextExternalURL.getText().toString());
        extObject.addProperty("ThumbnailURL", edtTextThumbnailURL.getText().toString());
        extObject.addProperty("BlogTitle", edtTextBlogTitle.getText().toString());
        extObject.addProperty("BlogContent", edtTextBlogContent.getText().toString());
        extObject.addProperty("fileExtention", "png");
        extObject.addProperty("doShow", doShow);
        extObject.addProperty("base64Image", base64Image);

        ApiClient.getClient().updateDoctorBlog(extObject).enqueue(new Callback<ForumsAddResponse>() {
            @Override
            public void onResponse(Call<ForumsAddResponse> call, Response<ForumsAddResponse> response) {
                progressUtils.dismissProgressDialog();
                LogM.e("responseForgotPass:" + response);
                // Only an HTTP success shows the server's message and closes the screen; any other
                // status just removes the progress dialog and leaves the form open.
                if (response.isSuccessful()) {
                    Toasty.info(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
            }

            @Override
            public void onFailure(Call<ForumsAddResponse> call, Throwable t) {
                // A network failure is only logged, and the user sees the dialog close with no
                // message.
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
            }
        });
    }
    void checkPermissionsAndSelectImage(){
        int writeExternalStorage = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStorage = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all three
        // are granted; with one denied it is -1, and permissions are requested.
        if (readExternalStorage+ writeExternalStorage+ camera != PackageManager.PERMISSION_GRANTED ) {
            final Permission[] permissions = {Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
            permissionActivity.requestPermissions(permissions, new MultiplePermissionCallback() {
                @Override
                public void onPermissionGranted(boolean allGranted, List<Permission> grantedPermissions) {
                    // The picker opens only when every permission is granted; a partial grant or a
                    // denial leaves the screen unchanged.
                    if(allGranted) {
                        selectImage();
                    }
                }

                @Override
                public void onPermissionDenied(List<Permission> deniedPermissions, List<Permission> alwaysDeniedPermissions) {

                }
            });
        }else {
            selectImage();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the earlier preview and image data stay as
        // they were.
        if (resultCode ==  RESULT_OK){
            if (requestCode ==  1000){ //Camera Request
                try {

                    String fileNameWithExtension;
                    try {
                        // If the URI cannot be turned into a file, an empty string is used so that
                        // the Glide call below still runs with its error placeholder.
                        fileNameWithExtension = String.valueOf(FileUtil.from(activity,picUri));
                    } catch (IOException e) {
                        fileNameWithExtension = "";
                        e.printStackTrace();
                    }
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher_round)
                            .error(R.mipmap.ic_launcher_round)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    Glide.with(activity).load(fileNameWithExtension).apply(options).into(imageView);

                    // The preview is loaded from the raw capture, while the upload data comes from
                    // the resized and rotated copy made here.
                    afterGetPhoto(picUri, false, true, activity, 0);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if (requestCode == 2000) {//Gallery Request

                // The MediaStore DATA column gives a filesystem path, which Glide uses for the
                // preview; afterGetPhoto works from the content URI instead.
                Uri selectedImage = data.getData();
                String[] filePath = { MediaStore.Images.Media.DATA };
                Cursor c = activity.getContentResolver().query(selectedImage,filePath, null, null, null);
                String picturePath = null;
                if (c != null) {
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    picturePath = columnIndex >= 0 ? c.getString(columnIndex) : null;
                }

                // Runs before the cursor is closed, but it does not depend on the cursor.
                afterGetPhoto(selectedImage, true, true, activity, 0);

                if (c != null) {
                    c.close();
                }

                Bitmap thumbnail = BitmapFactory.decodeFile(picturePath);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (thumbnail != null) {
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                }

                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                if (!TextUtils.isEmpty(base64Image)) {
                    Glide.with(activity).load(picturePath).apply(options).into(imageView);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.imageBack) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }else if (id == R.id.llImage) {
            checkPermissionsAndSelectImage();
        }else if (v.getId() == R.id.buttonDone) {
            // Checks run in order (title, then content for type "30", then URL for "10"/"20", then
            // connectivity), and only the first failing check shows a message.
            if (TextUtils.isEmpty(edtTextBlogTitle.getText().toString())) {
                Toast.makeText(activity, "Please provide Blog Title.", Toast.LENGTH_SHORT).show();
            } else if (blogTypeId.equals("30") && TextUtils.isEmpty(edtTextBlogContent.getText().toString())) {
                Toast.makeText(activity, "Please provide Blog Content.", Toast.LENGTH_SHORT).show();
            } else if ((blogTypeId.equals("10") || blogTypeId.equals("20")) && TextUtils.isEmpty(edtTextExternalURL.getText().toString()) ) {
                Toast.makeText(activity, "Please provide URL.", Toast.LENGTH_SHORT).show();
            } else if (InternetUtils.isNetworkConnected(activity)) {
                callPostBlogAPI();
            } else {
                // The offline message comes from a string resource, unlike the hard-coded
                // validation texts above.
                Toast.makeText(activity, getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up views by id, so it has to run after setContentView has inflated the
        // layout.
        setContentView(R.layout.activity_add_blog);
        initView();
    }
}
