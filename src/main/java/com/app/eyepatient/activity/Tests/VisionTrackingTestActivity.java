/*
 * Runs a timed visual-tracking test in which one of five images appears in a random grid cell
 * every two seconds and the user taps it. setImages hides all cells, picks a cell and calls
 * displayImage, which shows the next image, advances currentStep and records that step as "0". A
 * tap on any leaf view recorded by addListener overwrites the current step with "1". Results go
 * into the static beans of VisionTrackingTestIntroActivity: the right eye when pos is "0" and the
 * left eye when pos is "1". After five images the activity starts the Amsler test when from and
 * pos are both "1", else returns result code 1002, and finishes.
 * The handler loop keeps running until that point or until onPause removes the pending switch.
 */
package com.app.eyepatient.activity.Tests;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.ArrayList;
import java.util.Random;

import tyrantgit.explosionfield.ExplosionField;

public class VisionTrackingTestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All 36 cells are looked up, but only the 24 added to imageCells in initView are ever shown.
     */
    ImageView imageCell1, imageCell2, imageCell3, imageCell4, imageCell5, imageCell6, imageCell7, imageCell8,
            imageCell9, imageCell10, imageCell11, imageCell12, imageCell13, imageCell14, imageCell15, imageCell16,
            imageCell17, imageCell18, imageCell19, imageCell20, imageCell21, imageCell22, imageCell23, imageCell24,
            imageCell25, imageCell26, imageCell27, imageCell28, imageCell29, imageCell30, imageCell31, imageCell32,
            imageCell33, imageCell34, imageCell35, imageCell36;

    LinearLayout rootLayout;
    private ExplosionField mExplosionField;
    MediaPlayer ringPlayer;

    /**
     * pos and from come from the intent extras; pos selects which eye's bean is written.
     */
    String pos, from, sessionId;

    /**
     * Counts images shown so far and also indexes imageResIds; after the first image it is 1, and
     * that step's result is stored as result_1.
     */
    int currentStep = 0;
    ArrayList<ImageView> imageCells = new ArrayList<>();

    ArrayList<Integer> imageResIds = new ArrayList<>();

    Handler handler = new Handler();
    int delayMillis = 2000; // Delay between switching images in milliseconds

    /**
     * Each run calls setImages, which posts this runnable again, so one run triggers the next one
     * every delayMillis.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setImages(); // Show the next image at a new random position after the delay
        }
    };

    /**
     * Walks the view tree depth first and attaches the tap handler only to leaf views, not to
     * ViewGroups, so every cell and any other leaf under root gets the handler.
     */
    private void addListener(View contentView) {
        if (contentView instanceof ViewGroup) {
            ViewGroup contentViewGroup = (ViewGroup) contentView;
            for (int i = 0; i < contentViewGroup.getChildCount(); i++) {
                addListener(contentViewGroup.getChildAt(i));
            }
        } else {
            contentView.setClickable(true);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mExplosionField.explode(v);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new MediaPlayer is created on each tap after the previous one is
                            // released; setImages stops and resets the last one if it is still
                            // playing before the next image.
                            if (ringPlayer != null) {
                                ringPlayer.release();
                            }
                            ringPlayer = MediaPlayer.create(VisionTrackingTestActivity.this, R.raw.ring_b);
                            ringPlayer.start();
                        }
                    });

                    if (!imageCells.contains(v)) {
                        return;
                    }
                    // A tap marks the step just displayed: the step number was already advanced in
                    // displayImage, so tapping the first image gives currentStep 1 and sets
                    // result_1 to "1".
                    if (pos.equals("0")) {
                        if (currentStep == 1) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_1("1");
                        } else if (currentStep == 2) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_2("1");
                        } else if (currentStep == 3) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_3("1");
                        } else if (currentStep == 4) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_4("1");
                        } else if (currentStep == 5) {
                            VisionTrackingTestIntroActivity.rightEyeBean.setResult_5("1");
                        }
                    }
                    if (pos.equals("1")) {
                        if (currentStep == 1) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_1("1");
                        } else if (currentStep == 2) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_2("1");
                        } else if (currentStep == 3) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_3("1");
                        } else if (currentStep == 4) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_4("1");
                        } else if (currentStep == 5) {
                            VisionTrackingTestIntroActivity.leftEyeBean.setResult_5("1");
                        }
                    }
                    // The listener is removed after one tap, so each view can record at most one
                    // hit per image; displayImage attaches it again when the view shows a later image.
                    v.setOnClickListener(null);
                }
            });
        }
    }

    /**
     * displayImage is only reached from setImages, which already runs on the UI thread, so
     * runOnUiThread runs this block at once. currentStep is therefore already advanced when the
     * checks below run. For example, at step 0 image a is shown, currentStep becomes 1, and
     * result_1 is preset to "0" until a tap overwrites it.
     */
    private void displayImage(ImageView imageView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int imageResId = imageResIds.get(currentStep);
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(imageResId);
                imageView.setScaleX(1f);
                imageView.setScaleY(1f);
                imageView.setAlpha(1f);
                addListener(imageView);
                currentStep++;
            }
        });
        // The miss is written first so that any step without a tap stays at "0".
        if (pos.equals("0")) {
            if (currentStep == 1) {
                VisionTrackingTestIntroActivity.rightEyeBean.setResult_1("0");
            } else if (currentStep == 2) {
                VisionTrackingTestIntroActivity.rightEyeBean.setResult_2("0");
            } else if (currentStep == 3) {
                VisionTrackingTestIntroActivity.rightEyeBean.setResult_3("0");
            } else if (currentStep == 4) {
                VisionTrackingTestIntroActivity.rightEyeBean.setResult_4("0");
            } else if (currentStep == 5) {
                VisionTrackingTestIntroActivity.rightEyeBean.setResult_5("0");
            }
        }
        if (pos.equals("1")) {
            if (currentStep == 1) {
                VisionTrackingTestIntroActivity.leftEyeBean.setResult_1("0");
            } else if (currentStep == 2) {
                VisionTrackingTestIntroActivity.leftEyeBean.setResult_2("0");
            } else if (currentStep == 3) {
                VisionTrackingTestIntroActivity.leftEyeBean.setResult_3("0");
            } else if (currentStep == 4) {
                VisionTrackingTestIntroActivity.leftEyeBean.setResult_4("0");
            } else if (currentStep == 5) {
                VisionTrackingTestIntroActivity.leftEyeBean.setResult_5("0");
            }
        }
        if (currentStep == 6 && from.equals("1") && pos.equals("1")) {
            // Stop the handler
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            Intent intent = new Intent(VisionTrackingTestActivity.this, AmslerTestIntroActivity.class);
            intent.putExtra("from", from);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    private void initView() {
        // Both extras are required; missing extras throw here, and later pos and from comparisons
        // assume non-null values.
        pos = getIntent().getExtras().getString("pos");
        from = getIntent().getExtras().getString("from");
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        imageCell1 = findViewById(R.id.image1);
        imageCell2 = findViewById(R.id.image2);
        imageCell3 = findViewById(R.id.image3);
        imageCell4 = findViewById(R.id.image4);
        imageCell5 = findViewById(R.id.image5);
        imageCell6 = findViewById(R.id.image6);
        imageCell7 = findViewById(R.id.image7);
        imageCell8 = findViewById(R.id.image8);
        imageCell9 = findViewById(R.id.image9);
        imageCell10 = findViewById(R.id.image10);
        imageCell11 = findViewById(R.id.image11);
        imageCell12 = findViewById(R.id.image12);
        imageCell13 = findViewById(R.id.image13);
        imageCell14 = findViewById(R.id.image14);
        imageCell15 = findViewById(R.id.image15);
        imageCell16 = findViewById(R.id.image16);
        imageCell17 = findViewById(R.id.image17);
        imageCell18 = findViewById(R.id.image18);
        imageCell19 = findViewById(R.id.image19);
        imageCell20 = findViewById(R.id.image20);
        imageCell21 = findViewById(R.id.image21);
        imageCell22 = findViewById(R.id.image22);
        imageCell23 = findViewById(R.id.image23);
        imageCell24 = findViewById(R.id.image24);
        imageCell25 = findViewById(R.id.image25);
        imageCell26 = findViewById(R.id.image26);
        imageCell27 = findViewById(R.id.image27);
        imageCell28 = findViewById(R.id.image28);
        imageCell29 = findViewById(R.id.image29);
        imageCell30 = findViewById(R.id.image30);
        imageCell31 = findViewById(R.id.image31);
        imageCell32 = findViewById(R.id.image32);
        imageCell33 = findViewById(R.id.image33);
        imageCell34 = findViewById(R.id.image34);
        imageCell35 = findViewById(R.id.image35);
        imageCell36 = findViewById(R.id.image36);

        // Only cells 1–4, 7–10, 13–16, 19–22, 25–28 and 31–34 are eligible for random placement.
        imageCells.add(imageCell1);
        imageCells.add(imageCell2);
        imageCells.add(imageCell3);
        imageCells.add(imageCell4);
        imageCells.add(imageCell7);
        imageCells.add(imageCell8);
        imageCells.add(imageCell9);
        imageCells.add(imageCell10);
        imageCells.add(imageCell13);
        imageCells.add(imageCell14);
        imageCells.add(imageCell15);
        imageCells.add(imageCell16);
        imageCells.add(imageCell19);
        imageCells.add(imageCell20);
        imageCells.add(imageCell21);
        imageCells.add(imageCell22);
        imageCells.add(imageCell25);
        imageCells.add(imageCell26);
        imageCells.add(imageCell27);
        imageCells.add(imageCell28);
        imageCells.add(imageCell31);
        imageCells.add(imageCell32);
        imageCells.add(imageCell33);
        imageCells.add(imageCell34);

        // Five drawables match the five result slots, and their order is the order in which they
        // appear.
        imageResIds.add(R.drawable.visual_tracking_a);
        imageResIds.add(R.drawable.visual_tracking_b);
        imageResIds.add(R.drawable.visual_tracking_c);
        imageResIds.add(R.drawable.visual_tracking_d);
        imageResIds.add(R.drawable.visual_tracking_e);

        rootLayout = findViewById(R.id.root);
        // The explosion overlay must be attached before addListener so that taps have a field to
        // animate into.
        mExplosionField = ExplosionField.attach2Window(this);
        addListener(rootLayout);
        // The first image appears immediately, and the runnable then handles later ones.
        setImages();
    }

    private void setImages() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every eligible cell is hidden first, so only one image is visible at a time.
                for (int i = 0; i < imageCells.size(); i++) {
                    imageCells.get(i).setVisibility(View.INVISIBLE);
                }
                Random random = new Random();
                // Draws a fresh index each time, so the same cell can be picked on consecutive
                // steps.
                int randomIndex = random.nextInt(imageCells.size());
                ImageView randomImageView = imageCells.get(randomIndex);

                // Steps 0 to 4 show images. On the sixth pass currentStep is 5, so the test ends:
                // pending callbacks are cleared and, when from and pos are both "1", the Amsler
                // test starts; otherwise result 1002 is set with an empty intent. Either way the
                // activity finishes.
                if (currentStep < 5) {
                    if (ringPlayer != null && ringPlayer.isPlaying()) {
                        ringPlayer.stop();
                        ringPlayer.reset();
                    }
                    displayImage(randomImageView);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    if ("1".equals(from) && pos.equals("1")) {
                        Intent intent = new Intent(VisionTrackingTestActivity.this, AmslerTestIntroActivity.class);
                        intent.putExtra("from", from);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        return;
                    }
                    Intent returnIntent = new Intent();
                    setResult(1002, returnIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                }
            }
        });
        // This runs after the block above, so a new switch is queued even on the pass that
        // finishes; onPause removes it when the activity leaves the foreground.
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same home redirect as the other test screens when from is "1".
        if (from.equals("1")) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_tracking_test);
        // Status bar colouring needs API 21, so older versions keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes only the pending image switch and stops the test from advancing while it is not
        // visible.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
