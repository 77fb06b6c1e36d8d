/*
 * Runs a timed visual-tracking round for one eye. A repeating Handler task shows one of five
 * images on a randomly chosen tile every two seconds, and a tap on any leaf view under the root
 * layout marks the current round as seen. Results go into the static right- or left-eye beans held
 * by VisionTrackingTestIntroIndActivity, picked by the "pos" extra ("0" writes the right-eye bean,
 * "1" the left-eye bean), so that activity's initView must have created them before this screen
 * starts. displayImage writes "0" for each new round and the click listener overwrites it with
 * "1", so a round counts as a hit only if a tap arrives before the next tick. After five rounds
 * the task finishes this activity with result code 1002.
 */
package com.app.eyepatient.activity.EyeHealthScoreInd.VisionTracking;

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
import com.app.eyepatient.activity.Tests.AmslerTestIntroActivity;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.ArrayList;
import java.util.Random;

import tyrantgit.explosionfield.ExplosionField;

public class VisionTrackingTestIndActivity extends BaseActivity implements View.OnClickListener {
    String sessionId;
    private ExplosionField mExplosionField;
    LinearLayout rootLayout;
    /**
     * initView binds all 36 grid images, but the timer only ever shows or hides the 24 that are
     * added to candidateTiles.
     */
    ImageView tile1, tile2, tile3, tile4, tile5, tile6, tile7, tile8, tile9, tile10, tile11, tile12, tile13, tile14, tile15, tile16, tile17, tile18, tile19, tile20, tile21, tile22, tile23, tile24, tile25, tile26, tile27, tile28, tile29, tile30,
            tile31, tile32, tile33, tile34, tile35, tile36;
    /**
     * Number of images shown so far, from 0 to 5. displayImage uses it as the index into
     * drawableIds before incrementing it, and the click listener reads the incremented value to
     * pick which result_N to mark.
     */
    int step = 0;
    ArrayList<ImageView> candidateTiles = new ArrayList<>();
    /**
     * Holds the five images in round order, so round N always shows the Nth drawable, whichever
     * tile it lands on.
     */
    ArrayList<Integer> drawableIds = new ArrayList<>();
    ArrayList<Integer> delays = new ArrayList<>();

    Handler handler = new Handler();
    /**
     * Serves as both the first delay and the gap between ticks, so the first image appears 2000 ms
     * after onCreate and each later one 2000 ms after the previous tick.
     */
    int intervalMillis = 2000;

    MediaPlayer mediaPlayer;
    String position, from;

    /**
     * Walks the view tree depth-first and attaches a one-shot click listener to every
     * non-ViewGroup descendant; containers get no listener themselves, so taps are caught by the
     * leaf views.
     */
    private void addListener(final View parent) {
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) addListener(group.getChildAt(i));
        } else {
            parent.setClickable(true);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any leaf view counts, not only the tile just shown. The explosion and sound
                    // are feedback only, and the result recorded depends solely on the value of
                    // step at tap time.
                    mExplosionField.explode(view);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(VisionTrackingTestIndActivity.this, R.raw.ring_b);
                    mediaPlayer.start();

                    // displayImage has already incremented step, so step 1 means the first image
                    // is on screen. A tap before the first tick leaves step at 0, so no result is
                    // written.
                    if (position.equals("0")) {
                        if (step == 1) {
                            VisionTrackingTestIntroIndActivity.rightEyeBean.setResult_1("1");
                        } else if (step == 2) {
                            VisionTrackingTestIntroIndActivity.rightEyeBean.setResult_2("1");
                        } else if (step == 3) {
                            VisionTrackingTestIntroIndActivity.rightEyeBean.setResult_3("1");
                        } else if (step == 4) {
                            VisionTrackingTestIntroIndActivity.rightEyeBean.setResult_4("1");
                        } else if (step == 5) {
                            VisionTrackingTestIntroIndActivity.rightEyeBean.setResult_5("1");
                        }
                    }
                    if (position.equals("1")) {
                        if (step == 1) {
                            VisionTrackingTestIntroIndActivity.leftEyeBean.setResult_1("1");
                        } else if (step == 2) {
                            VisionTrackingTestIntroIndActivity.leftEyeBean.setResult_2("1");
                        } else if (step == 3) {
                            VisionTrackingTestIntroIndActivity.leftEyeBean.setResult_3("1");
                        } else if (step == 4) {
                            VisionTrackingTestIntroIndActivity.leftEyeBean.setResult_4("1");
                        } else if (step == 5) {
                            VisionTrackingTestIntroIndActivity.leftEyeBean.setResult_5("1");
                        }
                    }

                    // Detaches the listener so this view cannot mark a result twice in one round;
                    // displayImage reattaches listeners for the next round. Other leaf views still
                    // can, so a later tap on a different view in the same round just rewrites "1".
                    parent.setOnClickListener(null);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
        // super.onBackPressed already finishes this activity. When from is "1", HomeActivity is
        // started with NEW_TASK and CLEAR_TASK, so the existing task is cleared and HomeActivity
        // becomes its only screen.
        if ("1".equals(from)) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Shows the next image on the given tile and pre-records the round as a miss. Example: with
     * step at 2, drawableIds.get(2), which is visual_tracking_c, is shown, step becomes 3, and
     * result_3 is set to "0" until a tap changes it.
     */
    private void displayImage(ImageView tile) {
        Random rnd;
        rnd = new Random();
        int currentDrawableId = drawableIds.get(step);
        tile.setVisibility(View.VISIBLE);
        tile.setBackgroundResource(currentDrawableId);

        step += 1;
        addListener(rootLayout);

        if (position.equals("0")) {
            if (step == 1) {
                VisionTrackingTestIntroIndActivity.rightEyeBean.setResult_1("0");
            } else if (step == 2) {
                VisionTrackingTestIntroIndActivity.rightEyeBean.setResult_2("0");
            } else if (step == 3) {
                VisionTrackingTestIntroIndActivity.rightEyeBean.setResult_3("0");
            } else if (step == 4) {
                VisionTrackingTestIntroIndActivity.rightEyeBean.setResult_4("0");
            } else if (step == 5) {
                VisionTrackingTestIntroIndActivity.rightEyeBean.setResult_5("0");
            }
        }
        if (position.equals("1")) {
            if (step == 1) {
                VisionTrackingTestIntroIndActivity.leftEyeBean.setResult_1("0");
            } else if (step == 2) {
                VisionTrackingTestIntroIndActivity.leftEyeBean.setResult_2("0");
            } else if (step == 3) {
                VisionTrackingTestIntroIndActivity.leftEyeBean.setResult_3("0");
            } else if (step == 4) {
                VisionTrackingTestIntroIndActivity.leftEyeBean.setResult_4("0");
            } else if (step == 5) {
                VisionTrackingTestIntroIndActivity.leftEyeBean.setResult_5("0");
            }
        }

        if (step == 6 && from.equals("1") && position.equals("1")) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            Intent intent = new Intent(VisionTrackingTestIndActivity.this, AmslerTestIntroActivity.class);
            intent.putExtra("from", from);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_tracking_test);
        // Setting the status bar colour needs API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // added for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        initView();
    }

    private void initView() {
        // Both extras are read without null checks, so the launching intent must carry "pos" and
        // "from". Every tick and every tap compares position with equals.
        position = getIntent().getExtras().getString("pos");
        from = getIntent().getExtras().getString("from");
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        tile1 = (ImageView) findViewById(R.id.image1);
        tile2 = (ImageView) findViewById(R.id.image2);
        tile3 = (ImageView) findViewById(R.id.image3);
        tile4 = (ImageView) findViewById(R.id.image4);
        tile5 = (ImageView) findViewById(R.id.image5);
        tile6 = (ImageView) findViewById(R.id.image6);
        tile7 = (ImageView) findViewById(R.id.image7);
        tile8 = (ImageView) findViewById(R.id.image8);
        tile9 = (ImageView) findViewById(R.id.image9);
        tile10 = (ImageView) findViewById(R.id.image10);
        tile11 = (ImageView) findViewById(R.id.image11);
        tile12 = (ImageView) findViewById(R.id.image12);
        tile13 = (ImageView) findViewById(R.id.image13);
        tile14 = (ImageView) findViewById(R.id.image14);
        tile15 = (ImageView) findViewById(R.id.image15);
        tile16 = (ImageView) findViewById(R.id.image16);
        tile17 = (ImageView) findViewById(R.id.image17);
        tile18 = (ImageView) findViewById(R.id.image18);
        tile19 = (ImageView) findViewById(R.id.image19);
        tile20 = (ImageView) findViewById(R.id.image20);
        tile21 = (ImageView) findViewById(R.id.image21);
        tile22 = (ImageView) findViewById(R.id.image22);
        tile23 = (ImageView) findViewById(R.id.image23);
        tile24 = (ImageView) findViewById(R.id.image24);
        tile25 = (ImageView) findViewById(R.id.image25);
        tile26 = (ImageView) findViewById(R.id.image26);
        tile27 = (ImageView) findViewById(R.id.image27);
        tile28 = (ImageView) findViewById(R.id.image28);
        tile29 = (ImageView) findViewById(R.id.image29);
        tile30 = (ImageView) findViewById(R.id.image30);
        tile31 = (ImageView) findViewById(R.id.image31);
        tile32 = (ImageView) findViewById(R.id.image32);
        tile33 = (ImageView) findViewById(R.id.image33);
        tile34 = (ImageView) findViewById(R.id.image34);
        tile35 = (ImageView) findViewById(R.id.image35);
        tile36 = (ImageView) findViewById(R.id.image36);

        // Only tiles 1–4, 7–10, 13–16, 19–22, 25–28 and 31–34 are candidates; the other twelve
        // never change visibility here.
        candidateTiles.add(tile1);
        candidateTiles.add(tile2);
        candidateTiles.add(tile3);
        candidateTiles.add(tile4);
        candidateTiles.add(tile7);
        candidateTiles.add(tile8);
        candidateTiles.add(tile9);
        candidateTiles.add(tile10);
        candidateTiles.add(tile13);
        candidateTiles.add(tile14);
        candidateTiles.add(tile15);
        candidateTiles.add(tile16);
        candidateTiles.add(tile19);
        candidateTiles.add(tile20);
        candidateTiles.add(tile21);
        candidateTiles.add(tile22);
        candidateTiles.add(tile25);
        candidateTiles.add(tile26);
        candidateTiles.add(tile27);
        candidateTiles.add(tile28);
        candidateTiles.add(tile31);
        candidateTiles.add(tile32);
        candidateTiles.add(tile33);
        candidateTiles.add(tile34);

        drawableIds.add(R.drawable.visual_tracking_a);
        drawableIds.add(R.drawable.visual_tracking_b);
        drawableIds.add(R.drawable.visual_tracking_c);
        drawableIds.add(R.drawable.visual_tracking_d);
        drawableIds.add(R.drawable.visual_tracking_e);

        delays.add(500);
        delays.add(1000);
        delays.add(1500);
        delays.add(2000);
        delays.add(2500);
        delays.add(3000);

        rootLayout = (LinearLayout) findViewById(R.id.root);

        // The ExplosionField overlay is attached to the window here, before addListener wires the
        // taps that call explode on it.
        mExplosionField = ExplosionField.attach2Window(this);
        addListener(rootLayout);

        // Self-rescheduling tick: each run reposts itself intervalMillis later until the sixth
        // run, which stops the loop instead.
        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // Hiding every candidate first means at most one image is
                                    // visible per round.
                                    for (int i = 0; i < candidateTiles.size(); i++) {
                                        candidateTiles.get(i).setVisibility(View.INVISIBLE);
                                    }

                                    int indexRandom = 0;
                                    Random random = new Random();
                                    // nextInt(24) yields 0 to 23, and nothing prevents the same
                                    // tile from being picked in consecutive rounds.
                                    indexRandom = random.nextInt(candidateTiles.size());
                                    ImageView tile = candidateTiles.get(indexRandom);

                                    // Trace: runs 1 to 5 see step values 0 to 4 and each shows an
                                    // image. Run 6 sees step 5, so about 12 s after onCreate the
                                    // activity finishes (starting the Amsler test when from and
                                    // position are both "1", otherwise with result 1002 and an
                                    // empty intent), and the scores are left in the static beans.
                                    if (step < 5) {
                                        displayImage(tile);
                                    } else {
                                        // Clears every pending callback so that no tick fires
                                        // after finish.
                                        handler.removeCallbacksAndMessages(null);
                                        if ("1".equals(from) && position.equals("1")) {
                                            Intent amslerIntent = new Intent(VisionTrackingTestIndActivity.this, AmslerTestIntroActivity.class);
                                            amslerIntent.putExtra("from", from);
                                            startActivity(amslerIntent);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                            return;
                                        }
                                        Intent intent = new Intent();
                                        setResult(1002, intent);
                                        finish();
                                        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                                        return;
                                    }
                                    handler.postDelayed(this, intervalMillis);
                                }
                            },
                intervalMillis);
    }
}
