/*
 * Shows five swipeable near-vision cards, each a grid of 32 randomly chosen characters: letters,
 * digits, X/O, then E and C shapes turned by random right angles. onCreate inflates the layout and
 * calls initView, which wires the buttons, fills the rotation table, calls loadData to draw every
 * card's contents once, and only then attaches the adapter. The adapter's instantiateItem reads
 * those shared lists by page index, so a page rebuilt after being swiped away shows the same
 * characters as before. Page selection, forward/back taps and the title counter all assume exactly
 * five pages, matching getCount.
 */
package com.app.eyepatient.activity.VTesting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Holds the generated card data in fields so the inner adapter can read it on every page
 * inflation; the data lives as long as this activity instance.
 */
public class NearVisionInvertTestingActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    /**
     * Source pools for the random draws; each draw picks one character uniformly by index, so a
     * pool of 26 gives indexes 0 to 25.
     */
    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String digitChars = "0123456789";
    String xoChars = "XO";
    /**
     * Candidate rotations in degrees, filled in initView before loadData draws from it; loadData
     * would throw on an empty list because nextInt(0) rejects a zero bound.
     */
    ArrayList<Integer> rotationAngles;
    /**
     * One string per cell for pages 0, 1 and 2; each list holds 37 single-character strings, of
     * which the adapter reads indexes 0 to 31.
     */
    ArrayList<String> letterRows, digitRows, xoRows;
    /**
     * Per-cell rotations in degrees for the E page (3) and the C page (4), each a random pick from
     * rotationAngles stored as a Float for View.setRotation.
     */
    ArrayList<Float> eRotations, cRotations;
    List<String> unitList;

    /**
     * Hold only the most recent draw from loadData; each loop iteration overwrites them.
     */
    char lastChar;
    /**
     * fromSource stays 0 when the launching intent carries no "from" extra.
     */
    int lastRotation, fromSource = 0;
    ViewPager testingPager;
    ImageView backwordButton, forwordButton;

    /**
     * Order matters here: titleView must be found before loadData sets the title, rotationAngles
     * must be filled before loadData draws from it, and loadData must finish before the adapter is
     * attached because the pager asks instantiateItem for pages, which read the lists.
     */
    private void initView() {
        try {
            // getExtras() returns null when the intent has no extras; the resulting exception is
            // caught and printed, leaving fromSource at its default 0.
            fromSource = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView = findViewById(R.id.textViewTitle);

        ImageView imageViewBack = findViewById(R.id.imageBack);
        imageViewBack.setOnClickListener(this);

        unitList = Arrays.asList(getResources().getStringArray(R.array.unit_array));
        // Quarter turns only, so each rotated E or C sits at one of four orientations.
        rotationAngles = new ArrayList<>();
        rotationAngles.add(0);
        rotationAngles.add(90);
        rotationAngles.add(180);
        rotationAngles.add(270);

        // Kept as fields because onPageSelected changes their visibility as pages change.
        backwordButton = findViewById(R.id.imageBackword);
        backwordButton.setOnClickListener(this);
        forwordButton = findViewById(R.id.imageForword);
        forwordButton.setOnClickListener(this);

        loadData();

        // The adapter is an inner class, so it reads letterRows, digitRows and the other lists
        // from this activity directly rather than being handed them.
        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);
        testingPager = findViewById(R.id.testing_image_flipper);
        testingPager.setAdapter(mCustomPagerAdapter);
        // Keeps the title counter and the two arrow buttons in step with the visible page, whether
        // it was reached by swiping or by the arrow taps in onClick.
        testingPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based position to a one-based counter, e.g. position 2 shows
                // "(3/5)"; the total 5 is written literally and must match getCount.
                titleView.setText("Near Vision Cards Inverted(" + String.valueOf(position + 1) + "/" + "5" + ")");
                // On the first page only the back arrow is hidden; control then falls through to
                // the shared statement after this chain, which shows the forward arrow.
                if (position == 0) {
                    backwordButton.setVisibility(View.GONE);
                } else if (position == 4) {
                    // On the last page the forward arrow is hidden and the method returns early so
                    // the statement after this chain cannot show it again.
                    backwordButton.setVisibility(View.VISIBLE);
                    forwordButton.setVisibility(View.GONE);
                    return;
                } else
                    backwordButton.setVisibility(View.VISIBLE);
                // Reached for every page except the last; e.g. position 0 ends with back hidden
                // and forward shown, position 2 with both shown.
                forwordButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fills the five card lists with independent random draws; it runs once per initView, so the
     * cards stay fixed until the activity is created again.
     */
    private void loadData() {
        letterRows = new ArrayList<>();
        // Each of these loops makes 37 entries; the pager item reads indexes 0 to 31, so each list
        // must keep at least 32 entries.
        for (int j = 0; j < 37; j++) {
            Random rand = new Random();
            // nextInt(26) returns 0 to 25, so a draw of 4 picks 'E'; letters may repeat because
            // each draw is independent.
            lastChar = alphabet.charAt(rand.nextInt(alphabet.length()));
            letterRows.add(String.valueOf(lastChar));
        }

        digitRows = new ArrayList<>();
        for (int j = 0; j < 37; j++) {
            Random rand = new Random();
            lastChar = digitChars.charAt(rand.nextInt(digitChars.length()));
            digitRows.add(String.valueOf(lastChar));
        }

        xoRows = new ArrayList<>();
        for (int j = 0; j < 37; j++) {
            Random rand = new Random();
            // With a two-character pool, nextInt(2) returns 0 for 'X' or 1 for 'O'.
            lastChar = xoChars.charAt(rand.nextInt(xoChars.length()));
            xoRows.add(String.valueOf(lastChar));
        }


        eRotations = new ArrayList<>();
        for (int j = 0; j < 37; j++) {
            Random rand = new Random();
            lastRotation = rotationAngles.get(rand.nextInt(rotationAngles.size()));
            // Turns the int angle into a Float via its text, e.g. 270 becomes "270" and then
            // 270.0f, which setRotation takes as degrees.
            eRotations.add(Float.parseFloat((String.valueOf(lastRotation))));
        }

        cRotations = new ArrayList<>();
        for (int j = 0; j < 37; j++) {
            Random rand = new Random();
            lastRotation = rotationAngles.get(rand.nextInt(rotationAngles.size()));
            // Drawn separately from eRotations, so the C page gets its own rotation pattern.
            cRotations.add(Float.parseFloat((String.valueOf(lastRotation))));
        }
        // Sets the counter for the first page here because the page-change listener only rewrites
        // it when a page is selected.
        titleView.setText("Near Vision Cards Inverted(" + String.valueOf(1) + "/" + "5" + ")");
    }

    /**
     * The system back action closes the screen with the same slide animation as the on-screen back
     * image.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the three clickable views registered in initView.
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                return;

            case R.id.imageForword:
                // Forward is ignored on the last page (index 4), so the index never passes
                // getCount() - 1; the page change that follows updates title and arrows through
                // onPageSelected.
                if (testingPager.getCurrentItem() != 4) {
                    testingPager.setCurrentItem(testingPager.getCurrentItem() + 1);
                }
                break;

            case R.id.imageBackword:
                // Back is ignored on page 0 so the index never goes below zero.
                if (testingPager.getCurrentItem() != 0) {
                    testingPager.setCurrentItem(testingPager.getCurrentItem() - 1);
                }
                break;

        }
    }

    /**
     * The layout must be set before initView, which looks up its views by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_detail_dynamic_invert);
        initView();

    }

    /**
     * Supplies five pages, inflating a fresh item layout each time the pager needs a page and
     * filling its 32 text cells from the activity's lists.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Fixed count of five pages: letters, digits, X/O, E and C; changing it needs the same
            // change in onPageSelected, onClick and the title text.
            return 5;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The item layout's root must be a LinearLayout, since this cast and the one in
            // destroyItem would otherwise throw ClassCastException.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates without attaching so the view can be filled before it is added to the
            // container below.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item_dynamic_invert, container, false);

            // The item layout must provide ids textView1 to textView32; cell n shows list index n
            // - 1.
            TextView textView1 = itemView.findViewById(R.id.textView1);
            TextView textView2 = itemView.findViewById(R.id.textView2);
            TextView textView3 = itemView.findViewById(R.id.textView3);
            TextView textView4 = itemView.findViewById(R.id.textView4);
            TextView textView5 = itemView.findViewById(R.id.textView5);
            TextView textView6 = itemView.findViewById(R.id.textView6);
            TextView textView7 = itemView.findViewById(R.id.textView7);
            TextView textView8 = itemView.findViewById(R.id.textView8);
            TextView textView9 = itemView.findViewById(R.id.textView9);
            TextView textView10 = itemView.findViewById(R.id.textView10);
            TextView textView11 = itemView.findViewById(R.id.textView11);
            TextView textView12 = itemView.findViewById(R.id.textView12);
            TextView textView13 = itemView.findViewById(R.id.textView13);
            TextView textView14 = itemView.findViewById(R.id.textView14);
            TextView textView15 = itemView.findViewById(R.id.textView15);
            TextView textView16 = itemView.findViewById(R.id.textView16);
            TextView textView17 = itemView.findViewById(R.id.textView17);
            TextView textView18 = itemView.findViewById(R.id.textView18);
            TextView textView19 = itemView.findViewById(R.id.textView19);
            TextView textView20 = itemView.findViewById(R.id.textView20);
            TextView textView21 = itemView.findViewById(R.id.textView21);
            TextView textView22 = itemView.findViewById(R.id.textView22);
            TextView textView23 = itemView.findViewById(R.id.textView23);
            TextView textView24 = itemView.findViewById(R.id.textView24);
            TextView textView25 = itemView.findViewById(R.id.textView25);
            TextView textView26 = itemView.findViewById(R.id.textView26);
            TextView textView27 = itemView.findViewById(R.id.textView27);
            TextView textView28 = itemView.findViewById(R.id.textView28);
            TextView textView29 = itemView.findViewById(R.id.textView29);
            TextView textView30 = itemView.findViewById(R.id.textView30);
            TextView textView31 = itemView.findViewById(R.id.textView31);
            TextView textView32 = itemView.findViewById(R.id.textView32);

            // Pages 0 to 2 only set text, leaving each freshly inflated view at its default
            // rotation, while pages 3 and 4 pair a fixed letter with a stored rotation.
            if (position == 0) {
                textView1.setText(letterRows.get(0));
                textView2.setText(letterRows.get(1));
                textView3.setText(letterRows.get(2));
                textView4.setText(letterRows.get(3));
                textView5.setText(letterRows.get(4));
                textView6.setText(letterRows.get(5));
                textView7.setText(letterRows.get(6));
                textView8.setText(letterRows.get(7));
                textView9.setText(letterRows.get(8));
                textView10.setText(letterRows.get(9));
                textView11.setText(letterRows.get(10));
                textView12.setText(letterRows.get(11));
                textView13.setText(letterRows.get(12));
                textView14.setText(letterRows.get(13));
                textView15.setText(letterRows.get(14));
                textView16.setText(letterRows.get(15));
                textView17.setText(letterRows.get(16));
                textView18.setText(letterRows.get(17));
                textView19.setText(letterRows.get(18));
                textView20.setText(letterRows.get(19));
                textView21.setText(letterRows.get(20));
                textView22.setText(letterRows.get(21));
                textView23.setText(letterRows.get(22));
                textView24.setText(letterRows.get(23));
                textView25.setText(letterRows.get(24));
                textView26.setText(letterRows.get(25));
                textView27.setText(letterRows.get(26));
                textView28.setText(letterRows.get(27));
                textView29.setText(letterRows.get(28));
                textView30.setText(letterRows.get(29));
                textView31.setText(letterRows.get(30));
                textView32.setText(letterRows.get(31));
            } else if (position == 1) {
                textView1.setText(digitRows.get(0));
                textView2.setText(digitRows.get(1));
                textView3.setText(digitRows.get(2));
                textView4.setText(digitRows.get(3));
                textView5.setText(digitRows.get(4));
                textView6.setText(digitRows.get(5));
                textView7.setText(digitRows.get(6));
                textView8.setText(digitRows.get(7));
                textView9.setText(digitRows.get(8));
                textView10.setText(digitRows.get(9));
                textView11.setText(digitRows.get(10));
                textView12.setText(digitRows.get(11));
                textView13.setText(digitRows.get(12));
                textView14.setText(digitRows.get(13));
                textView15.setText(digitRows.get(14));
                textView16.setText(digitRows.get(15));
                textView17.setText(digitRows.get(16));
                textView18.setText(digitRows.get(17));
                textView19.setText(digitRows.get(18));
                textView20.setText(digitRows.get(19));
                textView21.setText(digitRows.get(20));
                textView22.setText(digitRows.get(21));
                textView23.setText(digitRows.get(22));
                textView24.setText(digitRows.get(23));
                textView25.setText(digitRows.get(24));
                textView26.setText(digitRows.get(25));
                textView27.setText(digitRows.get(26));
                textView28.setText(digitRows.get(27));
                textView29.setText(digitRows.get(28));
                textView30.setText(digitRows.get(29));
                textView31.setText(digitRows.get(30));
                textView32.setText(digitRows.get(31));
            } else if (position == 2) {
                textView1.setText(xoRows.get(0));
                textView2.setText(xoRows.get(1));
                textView3.setText(xoRows.get(2));
                textView4.setText(xoRows.get(3));
                textView5.setText(xoRows.get(4));
                textView6.setText(xoRows.get(5));
                textView7.setText(xoRows.get(6));
                textView8.setText(xoRows.get(7));
                textView9.setText(xoRows.get(8));
                textView10.setText(xoRows.get(9));
                textView11.setText(xoRows.get(10));
                textView12.setText(xoRows.get(11));
                textView13.setText(xoRows.get(12));
                textView14.setText(xoRows.get(13));
                textView15.setText(xoRows.get(14));
                textView16.setText(xoRows.get(15));
                textView17.setText(xoRows.get(16));
                textView18.setText(xoRows.get(17));
                textView19.setText(xoRows.get(18));
                textView20.setText(xoRows.get(19));
                textView21.setText(xoRows.get(20));
                textView22.setText(xoRows.get(21));
                textView23.setText(xoRows.get(22));
                textView24.setText(xoRows.get(23));
                textView25.setText(xoRows.get(24));
                textView26.setText(xoRows.get(25));
                textView27.setText(xoRows.get(26));
                textView28.setText(xoRows.get(27));
                textView29.setText(xoRows.get(28));
                textView30.setText(xoRows.get(29));
                textView31.setText(xoRows.get(30));
                textView32.setText(xoRows.get(31));

            } else if (position == 3) {
                // Every cell shows the same letter E and only its stored angle differs, e.g. an
                // eRotations value of 90.0f turns that cell a quarter turn.
                textView1.setText("E");
                textView1.setRotation(eRotations.get(0));
                textView2.setText("E");
                textView2.setRotation(eRotations.get(1));
                textView3.setText("E");
                textView3.setRotation(eRotations.get(2));
                textView4.setText("E");
                textView4.setRotation(eRotations.get(3));
                textView5.setText("E");
                textView5.setRotation(eRotations.get(4));
                textView6.setText("E");
                textView6.setRotation(eRotations.get(5));
                textView7.setText("E");
                textView7.setRotation(eRotations.get(6));
                textView8.setText("E");
                textView8.setRotation(eRotations.get(7));
                textView9.setText("E");
                textView9.setRotation(eRotations.get(8));
                textView10.setText("E");
                textView10.setRotation(eRotations.get(9));
                textView11.setText("E");
                textView11.setRotation(eRotations.get(10));
                textView12.setText("E");
                textView12.setRotation(eRotations.get(11));
                textView13.setText("E");
                textView13.setRotation(eRotations.get(12));
                textView14.setText("E");
                textView14.setRotation(eRotations.get(13));
                textView15.setText("E");
                textView15.setRotation(eRotations.get(14));
                textView16.setText("E");
                textView16.setRotation(eRotations.get(15));
                textView17.setText("E");
                textView17.setRotation(eRotations.get(16));
                textView18.setText("E");
                textView18.setRotation(eRotations.get(17));
                textView19.setText("E");
                textView19.setRotation(eRotations.get(18));
                textView20.setText("E");
                textView20.setRotation(eRotations.get(19));
                textView21.setText("E");
                textView21.setRotation(eRotations.get(20));
                textView22.setText("E");
                textView22.setRotation(eRotations.get(21));
                textView23.setText("E");
                textView23.setRotation(eRotations.get(22));
                textView24.setText("E");
                textView24.setRotation(eRotations.get(23));
                textView25.setText("E");
                textView25.setRotation(eRotations.get(24));
                textView26.setText("E");
                textView26.setRotation(eRotations.get(25));
                textView27.setText("E");
                textView27.setRotation(eRotations.get(26));
                textView28.setText("E");
                textView28.setRotation(eRotations.get(27));
                textView29.setText("E");
                textView29.setRotation(eRotations.get(28));
                textView30.setText("E");
                textView30.setRotation(eRotations.get(29));
                textView31.setText("E");
                textView31.setRotation(eRotations.get(30));
                textView32.setText("E");
                textView32.setRotation(eRotations.get(31));
            } else if (position == 4) {
                // Same pattern as the E page but with the letter C and the separate cRotations
                // list.
                textView1.setText("C");
                textView1.setRotation(cRotations.get(0));
                textView2.setText("C");
                textView2.setRotation(cRotations.get(1));
                textView3.setText("C");
                textView3.setRotation(cRotations.get(2));
                textView4.setText("C");
                textView4.setRotation(cRotations.get(3));
                textView5.setText("C");
                textView5.setRotation(cRotations.get(4));
                textView6.setText("C");
                textView6.setRotation(cRotations.get(5));
                textView7.setText("C");
                textView7.setRotation(cRotations.get(6));
                textView8.setText("C");
                textView8.setRotation(cRotations.get(7));
                textView9.setText("C");
                textView9.setRotation(cRotations.get(8));
                textView10.setText("C");
                textView10.setRotation(cRotations.get(9));
                textView11.setText("C");
                textView11.setRotation(cRotations.get(10));
                textView12.setText("C");
                textView12.setRotation(cRotations.get(11));
                textView13.setText("C");
                textView13.setRotation(cRotations.get(12));
                textView14.setText("C");
                textView14.setRotation(cRotations.get(13));
                textView15.setText("C");
                textView15.setRotation(cRotations.get(14));
                textView16.setText("C");
                textView16.setRotation(cRotations.get(15));
                textView17.setText("C");
                textView17.setRotation(cRotations.get(16));
                textView18.setText("C");
                textView18.setRotation(cRotations.get(17));
                textView19.setText("C");
                textView19.setRotation(cRotations.get(18));
                textView20.setText("C");
                textView20.setRotation(cRotations.get(19));
                textView21.setText("C");
                textView21.setRotation(cRotations.get(20));
                textView22.setText("C");
                textView22.setRotation(cRotations.get(21));
                textView23.setText("C");
                textView23.setRotation(cRotations.get(22));
                textView24.setText("C");
                textView24.setRotation(cRotations.get(23));
                textView25.setText("C");
                textView25.setRotation(cRotations.get(24));
                textView26.setText("C");
                textView26.setRotation(cRotations.get(25));
                textView27.setText("C");
                textView27.setRotation(cRotations.get(26));
                textView28.setText("C");
                textView28.setRotation(cRotations.get(27));
                textView29.setText("C");
                textView29.setRotation(cRotations.get(28));
                textView30.setText("C");
                textView30.setRotation(cRotations.get(29));
                textView31.setText("C");
                textView31.setRotation(cRotations.get(30));
                textView32.setText("C");
                textView32.setRotation(cRotations.get(31));

            }
            // The pager expects the returned object to be the view added here, which
            // isViewFromObject checks by identity.
            container.addView(itemView);

            return itemView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager drops it; if it is needed again,
            // instantiateItem rebuilds it from the same stored lists, so its content does not
            // change.
            container.removeView((LinearLayout) object);
        }

    }
}
