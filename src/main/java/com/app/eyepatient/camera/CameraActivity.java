/*
 * Shows the first camera (index 0) in a SurfaceView. The camera is opened in onResume and released
 * in onPause, while surfaceCreated and surfaceDestroyed start and stop the preview. The camera and
 * the surface can become ready in either order. The preview therefore starts from whichever of
 * openCamera or surfaceCreated runs second, using surfaceReady and a non-null camera as the shared
 * signals. Capture takes one preview frame, converts it from NV21 to RGB, turns it 90 degrees and
 * writes it as a private JPEG. It then starts the picture screen with that file name.
 */
package com.app.eyepatient.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.CameraPictureActivity;
import com.app.eyepatient.utils.LogM;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The magnifier tool: the back camera's preview with a zoom bar; Capture keeps the frame on screen as a picture and shows
 * it in CameraPictureActivity.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * A fixed name in app-private storage, so each capture replaces the previous file.
     */
    private static final String PICTURE_NAME = "magnifier.jpg";
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private SeekBar seekBarZoom;
    /**
     * True between surfaceCreated and surfaceDestroyed; it tells openCamera whether it may start
     * the preview at once.
     */
    private boolean surfaceReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Magnifier");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        seekBarZoom = findViewById(R.id.seekBarZoom);
        seekBarZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires when setMax trims the progress. setZoom returns early while no
                // camera is open.
                setZoom(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.buttonCapture).setOnClickListener(this);
    }

    /**
     * Opens the first camera and sizes the zoom bar to its zoom range; a device without a usable camera only gets a message.
     */
    private void openCamera() {
        // A device reporting zero cameras gets a toast, and camera stays null.
        if (Camera.getNumberOfCameras() == 0) {
            Toast.makeText(activity, "No camera found on this device.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is busy or cannot be
            // connected. Camera then stays null, so setZoom, startPreview and takePicture all find
            // no camera.
            camera = Camera.open(0);
        } catch (RuntimeException e) {
            LogM.e("Camera open failed: " + e);
            Toast.makeText(activity, "Camera is not available.", Toast.LENGTH_SHORT).show();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            seekBarZoom.setEnabled(true);
            // getMaxZoom is the highest zoom index, and the bar runs from 0 to it. Progress
            // therefore maps one to one onto the index: with a maximum of 30, progress 15 selects
            // index 15.
            seekBarZoom.setMax(parameters.getMaxZoom());
            // onPause released the camera, so this re-applies the bar's current position to the
            // newly opened one.
            setZoom(seekBarZoom.getProgress());
        } else {
            seekBarZoom.setEnabled(false);
        }
        if (surfaceReady) {
            startPreview();
        }
    }

    private void setZoom(int zoom) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // Math.min keeps the index in range even if the bar's maximum came from another
            // camera.
            parameters.setZoom(Math.min(zoom, parameters.getMaxZoom()));
            camera.setParameters(parameters);
        }
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            // The saved picture gets the same quarter turn in takePicture, so it matches what was
            // on screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // stopPreview comes before release. Nulling the field makes later calls see no camera
            // and makes openCamera open a fresh one.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Keeps the next preview frame, as zoomed on screen, as a JPEG picture and shows it in CameraPictureActivity.
     */
    private void takePicture() {
        if (camera == null) {
            Toast.makeText(activity, "Camera is not available.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A one-shot callback runs for the next preview frame only. The image therefore has the
        // preview's size and zoom, not a full-resolution photo.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // The frame bytes carry no dimensions, so width and height come from the current
                // preview size.
                Camera.Size size = camera.getParameters().getPreviewSize();
                try {
                    // MODE_PRIVATE creates or replaces the file in the app's internal files
                    // directory.
                    FileOutputStream out = openFileOutput(PICTURE_NAME, MODE_PRIVATE);
                    Bitmap frame = toBitmap(data, size.width, size.height);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true)
                            .compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    Intent intent = new Intent(activity, CameraPictureActivity.class);
                    // Only the file name is passed, so the receiving screen must open it from the
                    // same app-private storage.
                    intent.putExtra("image", PICTURE_NAME);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Converts a preview frame in the default NV21 format to colours. */
    private static Bitmap toBitmap(byte[] nv21, int width, int height) {
        // In NV21 the first width*height bytes are luma. They are followed by interleaved V,U byte
        // pairs at half resolution in both directions, so each 2x2 block of pixels shares one
        // pair.
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Finds the V byte of the pixel's 2x2 block; each chroma row is width bytes long.
                // For example, with width 4 and height 2, the pixel at row 1, column 3 gives uv =
                // 8 + 0*4 + 2 = 10, so V is byte 10 and U is byte 11.
                int uv = width * height + (row >> 1) * width + (col & ~1);
                // Masking with 0xff reads the bytes as unsigned 0 to 255. Chroma is centred on
                // 128, so subtracting 128 gives signed offsets.
                int y = nv21[row * width + col] & 0xff, v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                // Standard full-range YUV-to-RGB coefficients. Each result is rounded and clamped,
                // since the sums can fall outside 0 to 255.
                int r = clamp(y + 1.402f * v), g = clamp(y - 0.344f * u - 0.714f * v), b = clamp(y + 1.772f * u);
                // Packs the pixel as ARGB with alpha fixed at 0xff, making every pixel opaque.
                pixels[row * width + col] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        // Rounds, then limits to one colour channel; 300.4 becomes 255 and -5.2 becomes 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview stops but the camera stays open, so a new surface can restart it through
        // surfaceCreated.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause, freeing it for other apps while this screen
        // is hidden.
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonCapture) {
            takePicture();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverse slide, mirroring the animation used when a screen opens.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
