/*
 * Launches a fresh install with the device location set, waits for the doctor list to fill, and
 * prints the class and visible texts of the first screen. It renders the window into a PNG file,
 * then checks that the screen is the doctor choice screen and lists the expected doctor.
 */
package com.app.eyepatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.activity.SelectDoctor.SelectDoctorStartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: a fresh install launched from the launcher on a device whose location is on, in
 * Springfield. Prints the first screen that waits for the user and writes its picture to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void freshInstallOpensTheDoctorChoiceListingDoctorsNearby() throws Exception {
        AppHost.install();
        AppHost.setDeviceLocation(39.78, -89.65);
        AppHost.launch(null);
        Activity screen = AppHost.settle();
        RecyclerView list = screen.findViewById(R.id.rvList);
        // The result of this wait is not asserted, so the picture is still written if the list
        // stays empty. The assertions at the end decide the outcome.
        AppHost.until(() -> list.getAdapter() != null && list.getChildCount() > 0);

        List<String> texts = AppHost.visibleTexts();
        System.out.println("First screen: " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the window's size: at xhdpi, where one dp is two pixels, the 360 by 640
        // dp configuration gives 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            // PNG is lossless, so Android ignores the quality value of 100.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");

        assertEquals(SelectDoctorStartActivity.class, screen.getClass());
        assertTrue(texts.toString(), texts.contains("Dr. Anna Reyes"));
    }
}
