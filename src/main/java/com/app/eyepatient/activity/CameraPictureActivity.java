/*
 * Shows a picture stored in the app's private files, using the file name passed in the "image"
 * extra.
 */
package com.app.eyepatient.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.eyepatient.R;

import java.io.FileInputStream;

public class CameraPictureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_picture);

        ImageView imageView = (ImageView) findViewById(R.id.imageView);

        String imageName = getIntent().getStringExtra("image");

        Bitmap b = null;
        try {
            // If the file is missing or unreadable, b stays null and the ImageView is cleared.
            FileInputStream is = this.openFileInput(imageName);
            b = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageView.setImageBitmap(b);

    }
}
