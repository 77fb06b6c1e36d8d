/*
 * Collects a verification request made of a contact number, an email, a note and two pictures, a
 * photo ID and a medical ID, and sends them as one JSON body. Tapping a picture area records which
 * slot is being filled in imageSelect, checks camera and storage permissions, and offers camera or
 * gallery. onActivityResult turns the returned picture into a Base64 JPEG string stored in
 * imgPhoto or imgMedical and shows a preview. The send button checks connectivity and posts the
 * fields with both strings; the screen closes only when the server answers with error code 0.
 */
package com.app.eyepatient.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.permission.MultiplePermissionCallback;
import com.app.eyepatient.permission.Permission;
import com.app.eyepatient.responseModel.RequestProfileResponse;
import com.app.eyepatient.utils.FileUtil;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestVerificationActivity extends BaseActivity implements View.OnClickListener {
  private ImageView imageViewPhotoId, imageViewMedicalId;
  private TextView textViewPhotoId, textViewMedicalId;
  private EditText edtTextContactNumber, edtTextEmail, edtTextMessage;
  /**
   * 0 selects the photo ID slot and any other value the medical ID slot; onClick sets it before
   * the picker opens and onActivityResult reads it when the result arrives.
   */
  private int imageSelect = 0;
  /**
   * The camera writes to this URI and returns no image data, so the result handler reads the
   * picture back through it.
   */
  private Uri picUri;
  /**
   * Base64 JPEG strings put in the request; a slot left unfilled is sent as an empty string.
   */
  private String imgPhoto = "";
  private String imgMedical = "";
  String sessionId;

  /**
   * Decodes the file at full size, re-encodes it as JPEG at quality 30 and Base64-encodes the
   * bytes. With Base64.DEFAULT the output is wrapped with line breaks every 76 characters.
   * decodeFile returns null for a path it cannot decode, which makes compress throw.
   */
  private String convertToBase64(String filePath) {
    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
    ByteArrayOutputStream bao = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bao);
    byte[] ba = bao.toByteArray();
    return Base64.encodeToString(ba, Base64.DEFAULT);
  }

  /**
   * Returns a file under the public Pictures directory in a "MyApplication3" folder, named IMG_
   * followed by a yyyyMMdd_HHmmss timestamp and .png. Only type 1 yields a file; any other type
   * returns null, as does a folder that cannot be created. Two captures within the same second get
   * the same name.
   */
  private File getOutputMediaFile(int type) {
    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApplication3");
    if (!mediaStorageDir.exists()) if (!mediaStorageDir.mkdirs()) {
      return null;
    }
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    if (type == 1) return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
    else return null;
  }

  private void initView() {
    sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
    LinearLayout llPhotoId = (LinearLayout) findViewById(R.id.llPhotoId);
    llPhotoId.setOnClickListener(this);

    LinearLayout llMedicalId = (LinearLayout) findViewById(R.id.llMedicalId);
    llMedicalId.setOnClickListener(this);

    imageViewPhotoId = (ImageView) findViewById(R.id.imageViewPhotoId);
    imageViewMedicalId = (ImageView) findViewById(R.id.imageViewMedicalId);

    textViewPhotoId = (TextView) findViewById(R.id.textViewPhotoId);
    textViewMedicalId = (TextView) findViewById(R.id.textViewMedicalId);

    edtTextContactNumber = (EditText) findViewById(R.id.edtTextContactNumber);
    edtTextEmail = (EditText) findViewById(R.id.edtTextEmail);
    edtTextMessage = (EditText) findViewById(R.id.edtTextMessage);

    Button btnSend = (Button) findViewById(R.id.buttonSend);
    btnSend.setOnClickListener(this);

    ImageView imageViewBack = findViewById(R.id.imageBack);
    imageViewBack.setOnClickListener(this);
  }

  /**
   * The choice is matched on the label text, so the labels in items and the comparisons below must
   * change together. Request code 1000 is used for the camera and 2000 for the gallery;
   * onActivityResult branches on them.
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
          // A null file aborts before the camera is launched, so picUri is never left pointing at
          // a file that cannot be written.
          File f = getOutputMediaFile(1);
          if (f == null) {
            Toast.makeText(activity, "Unable to create image file", Toast.LENGTH_SHORT).show();
            return;
          }
          // When no app can handle image capture, nothing is started and no message is shown.
          if (cameraIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
              picUri = FileProvider.getUriForFile(activity, "com.app.eyepatient.provider", f);
            } else {
              picUri = Uri.fromFile(f);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
            startActivityForResult(cameraIntent, 1000);
          }
        } else if (items[item].equals("Choose from Gallery")) {
          Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          startActivityForResult(intent, 2000);
        } else if (items[item].equals("Cancel")) {
          dialog.dismiss();
        }
      }
    });
    builder.show();
  }

  /**
   * Each property name is part of the request the server expects. Field text is sent exactly as
   * typed, including empty strings, and both image strings are sent whether or not a picture was
   * chosen.
   */
  public void callVerifyDoctorAPI() {
    progressUtils.showProgressDialog("Please wait...");
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("appSessionId", sessionId);
    jsonObject.addProperty("ContactNumber", edtTextContactNumber.getText().toString());
    jsonObject.addProperty("ContactEmail", edtTextEmail.getText().toString());
    jsonObject.addProperty("RequestNote", edtTextMessage.getText().toString());
    jsonObject.addProperty("base64Image1", imgPhoto);
    jsonObject.addProperty("base64Image2", imgMedical);

    LogM.e("Json", "--" + jsonObject.toString());
    ApiClient.getClient().submitVerificationRequest(jsonObject).enqueue(new Callback<RequestProfileResponse>() {
      @Override
      public void onFailure(Call<RequestProfileResponse> call, Throwable t) {
        LogM.e("errrrrrr" + t.toString());
        progressUtils.dismissProgressDialog();
      }

      @Override
      public void onResponse(Call<RequestProfileResponse> call, Response<RequestProfileResponse> response) {
        progressUtils.dismissProgressDialog();
        LogM.e("responseForgotPass:" + response);
        if (response.isSuccessful()) {
          // Success text is read from getErrorMessage(); a successful response with an empty body
          // would make body() null here. A refused request keeps the screen open.
          Toasty.info(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT, true).show();
          // Error code 0 is the only value treated as accepted; for any other code the message is
          // shown and the user can edit and resend.
          if (response.body().getErrorCode() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
          }
        }
      }
    });
  }

  /**
   * PERMISSION_GRANTED is 0 and a denied check is -1, so the sum of the three checks equals 0 only
   * when all three are granted. For example, with camera denied the sum is -1 and the request path
   * runs.
   */
  void checkPermissionsThenSelectImage() {
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      Permission[] permission = new Permission[]{Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
      permissionActivity.requestPermissions(permission, new MultiplePermissionCallback() {
        @Override
        public void onPermissionGranted(boolean all, List<Permission> grantedPermissions) {
          // The picker opens only when all three permissions are granted; a partial grant or a
          // denial leaves the screen unchanged.
          if (all) {
            selectImage();
          }
        }

        @Override
        public void onPermissionDenied(List<Permission> grantedPermissions, List<Permission> declinedPermissions) {
        }
      });
    } else {
      selectImage();
    }
  }

  public Uri getImageUri(Context inContext, Bitmap inImage) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
    String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
    return Uri.parse(path);
  }

  public String getRealPathFromURI(Uri contentUri) {
    if (activity.getContentResolver() != null) {
      Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);
      if (cursor != null) {
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String realpath = cursor.getString(idx);
        cursor.close();
        return realpath;
      }
    }
    return "";
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // picUri and imageSelect are kept in the saved instance state, so they survive the activity
      // being recreated while the camera is open.
      if (requestCode == 1000) {
        try {
          String imgPath = "";
          try {
            // If copying fails, imgPath stays "" and convertToBase64 then throws when decoding;
            // the outer catch tells the user and the slot is left unchanged.
            imgPath = String.valueOf(FileUtil.from(activity, picUri));
          } catch (IOException e) {
            e.printStackTrace();
          }
          // The launcher icon is shown while the preview loads and if Glide cannot read the path;
          // the loaded image is cached on disk and loaded at high priority.
          RequestOptions requestOptions = new RequestOptions();
          requestOptions = requestOptions.placeholder(R.mipmap.ic_launcher_round);
          requestOptions = requestOptions.error(R.mipmap.ic_launcher_round);
          requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
          requestOptions = requestOptions.priority(Priority.HIGH);
          // imageSelect decides which preview is revealed and which string is replaced; the other
          // slot keeps its earlier picture.
          if (imageSelect == 0) {
            textViewPhotoId.setVisibility(View.GONE);
            imageViewPhotoId.setVisibility(View.VISIBLE);
            imgPhoto = convertToBase64(imgPath);
            Glide.with(activity).load(imgPath).apply(requestOptions).into(imageViewPhotoId);
          } else {
            textViewMedicalId.setVisibility(View.GONE);
            imageViewMedicalId.setVisibility(View.VISIBLE);
            imgMedical = convertToBase64(imgPath);
            Glide.with(activity).load(imgPath).apply(requestOptions).into(imageViewMedicalId);
          }
        } catch (Exception e) {
          e.printStackTrace();
          Toast.makeText(activity, "Unable to load the selected image", Toast.LENGTH_SHORT).show();
        }
      } else if (requestCode == 2000) {
        // Reads the file path in the DATA column; a provider with no path there (a cloud or
        // document provider) is read from a copy of the picked image. A null cursor is not
        // checked here.
        Uri selectedImageUri = data.getData();
        // Asks only for the DATA column, which holds a file path for pictures stored on the
        // device.
        String[] projection = {MediaStore.MediaColumns.DATA};
        @SuppressWarnings("deprecation")
        Cursor cursor = activity.getContentResolver().query(selectedImageUri, projection, null, null, null);
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndex(projection[0]);
        // getColumnIndex returns -1 when the provider has no DATA column, and a null path then
        // falls back to the copy below.
        String filePath = column_index >= 0 ? cursor.getString(column_index) : null;
        cursor.close();
        if (filePath == null) {
          try {
            filePath = String.valueOf(FileUtil.from(activity, selectedImageUri));
          } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Unable to load the selected image", Toast.LENGTH_SHORT).show();
            return;
          }
        }
        // The full-size bitmap is used directly as the preview, while the uploaded string is
        // decoded again from the same path by convertToBase64.
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 20, bao);
        if (imageSelect == 0) {
          textViewPhotoId.setVisibility(View.GONE);
          imageViewPhotoId.setVisibility(View.VISIBLE);
          imageViewPhotoId.setImageBitmap(bm);
          imgPhoto = convertToBase64(filePath);
        } else {
          textViewMedicalId.setVisibility(View.GONE);
          imageViewMedicalId.setVisibility(View.VISIBLE);
          imageViewMedicalId.setImageBitmap(bm);
          imgMedical = convertToBase64(filePath);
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
  public void onClick(View view) {
    // Each view id maps to one action; the two picture areas differ only in the slot they set
    // before the shared permission and picker flow.
    switch (view.getId()) {
      case R.id.buttonSend:
        if (InternetUtils.isNetworkConnected(activity))
          callVerifyDoctorAPI();
        else
          Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        break;
      case R.id.llPhotoId:
        // The slot is recorded before any dialog opens, because the picture comes back later
        // through onActivityResult.
        imageSelect = 0;
        checkPermissionsThenSelectImage();
        break;
      case R.id.llMedicalId:
        imageSelect = 1;
        checkPermissionsThenSelectImage();
        break;
      case R.id.textViewBack:
      case R.id.imageBack:
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without saved state, picUri stays null and imageSelect keeps its initial 0 until the user
    // taps a picture area.
    if (savedInstanceState != null) {
      picUri = savedInstanceState.getParcelable("picUri");
      imageSelect = savedInstanceState.getInt("imageSelect");
    }
    setContentView(R.layout.activity_request_verification);
    initView();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The bundle keys here must match those read in onCreate.
    outState.putParcelable("picUri", picUri);
    outState.putInt("imageSelect", imageSelect);
  }
}
