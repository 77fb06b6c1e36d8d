/*
 * Shows a five-page swipeable near-vision chart: page 0 holds random letters, page 1 random
 * digits, page 2 random X and O marks, page 3 the letter E and page 4 the letter C, with each E or
 * C turned by a random quarter turn. onCreate sets the layout and calls initView, which wires the
 * header and arrow buttons, fills the angle pool, calls loadData to draw every random value once,
 * and attaches the inner adapter to the ViewPager. The adapter reads the shared lists by fixed
 * index each time a page is built, so a page shows the same marks whenever it is rebuilt during
 * this activity's life. Page changes update the title counter and hide the arrow that would move
 * past either end.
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
import java.util.Random;

/**
 * Implements OnClickListener itself so one onClick handles the header back button and both page
 * arrows, told apart by view id.
 */
public class NearVisionTestingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the character most recently drawn in loadData; each draw overwrites it before it is
     * appended to a list.
     */
    char lastChar;
    /**
     * Pool for page 0; nextInt(26) yields 0 to 25, so a draw of 2 picks 'C'.
     */
    String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String digits = "0123456789";
    /**
     * Two-character pool for page 2, so each cell is X or O with equal odds.
     */
    String symbols = "XO";
    /**
     * Quarter-turn angles in degrees that loadData picks from for the E and C pages; they are
     * filled in initView before loadData runs, which depends on them.
     */
    ArrayList<Integer> angles;
    /**
     * Per-page cell content, built once in loadData and read by CustomPagerAdapter by fixed index;
     * each list gets 37 entries while a page reads indices 0 to 31, so each must hold at least 32.
     */
    ArrayList<String> letterRows;
    ArrayList<String> numberRows;
    ArrayList<String> symbolRows;
    /**
     * Rotation in degrees for each E cell (page 3) and, in cRotations, each C cell (page 4),
     * stored as Float because View.setRotation takes a float.
     */
    ArrayList<Float> eRotations;
    ArrayList<Float> cRotations;

    ViewPager pager;
    ImageView backwardImage, forwardImage;
    TextView titleView;

    /**
     * Holds the angle most recently drawn in loadData.
     */
    int lastAngle;
    /**
     * Value of the "from" intent extra; it stays 0 when the extra is absent.
     */
    int source = 0;

    /**
     * Wires views and listeners and builds the pager; titleView must be looked up before loadData
     * because loadData writes the first title.
     */
    private void initView() {
        // getExtras() returns null when the intent carries no extras, so the lookup can throw; the
        // catch only logs and source keeps its default.
        try {
            source = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView = findViewById(R.id.textViewTitle);
        findViewById(R.id.imageBack).setOnClickListener(this);
        // Angles are filled before loadData, which indexes into this list; an empty list would
        // make nextInt(0) throw.
        angles = new ArrayList<Integer>();
        angles.add(0);
        angles.add(90);
        angles.add(180);
        angles.add(270);

        backwardImage = findViewById(R.id.imageBackword);
        backwardImage.setOnClickListener(this);
        forwardImage = findViewById(R.id.imageForword);
        forwardImage.setOnClickListener(this);

        // Data must exist before the adapter is set, since setting it makes the pager build its
        // first pages from these lists.
        loadData();
        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);

        pager = findViewById(R.id.testing_image_flipper);
        pager.setAdapter(mCustomPagerAdapter);
        // onPageSelected runs on page changes, not for the initial page 0, which is why loadData
        // sets the first title itself.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so position 2 shows "(3/5)"; the total 5 matches
                // getCount.
                titleView.setText("Near Vision Cards(" + String.valueOf(position + 1) + "/" + 5 + ")");
                // At the ends only the arrow that leads inward is shown: page 0 hides back, page 4
                // hides forward, and middle pages show both.
                if (position == 0) {
                    backwardImage.setVisibility(View.GONE);
                    forwardImage.setVisibility(View.VISIBLE);
                } else if (position == 4) {
                    backwardImage.setVisibility(View.VISIBLE);
                    forwardImage.setVisibility(View.GONE);
                } else {
                    backwardImage.setVisibility(View.VISIBLE);
                    forwardImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Draws every random value for all five pages in one pass; each value is picked uniformly from
     * its pool, with a new Random for each draw.
     */
    private void loadData() {
        letterRows = new ArrayList<String>();
        // 37 draws per list, of which indices 0 to 31 fill the 4 by 8 grid of a page.
        for (int i = 0; i < 37; i++) {
            Random r = new Random();
            lastChar = letters.charAt(r.nextInt(letters.length()));
            letterRows.add(String.valueOf(lastChar));
        }

        numberRows = new ArrayList<String>();
        for (int i = 0; i < 37; i++) {
            Random r = new Random();
            lastChar = digits.charAt(r.nextInt(digits.length()));
            numberRows.add(String.valueOf(lastChar));
        }

        symbolRows = new ArrayList<String>();
        for (int i = 0; i < 37; i++) {
            Random r = new Random();
            lastChar = symbols.charAt(r.nextInt(symbols.length()));
            symbolRows.add(String.valueOf(lastChar));
        }

        eRotations = new ArrayList<Float>();
        for (int i = 0; i < 37; i++) {
            Random r = new Random();
            lastAngle = angles.get(r.nextInt(angles.size()));
            // The int angle goes through its string form to a Float, e.g. 270 becomes "270" and
            // then 270.0f.
            eRotations.add(Float.parseFloat(String.valueOf(lastAngle)));
        }

        cRotations = new ArrayList<Float>();
        for (int i = 0; i < 37; i++) {
            Random r = new Random();
            lastAngle = angles.get(r.nextInt(angles.size()));
            cRotations.add(Float.parseFloat(String.valueOf(lastAngle)));
        }
        // Sets the title for page 0, because the page-change listener does not fire for the
        // starting page.
        titleView.setText("Near Vision Cards" + "(" + "1" + "/" + 5 + ")");
    }

    /**
     * Uses the same slide-back transition as the header back button in onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    /**
     * Dispatches by view id; the arrow cases step the pager by one page and stop at the bounds 0
     * and 4, which match getCount.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageBackword:
                // On page 0 a back tap does nothing, so the index never goes below 0.
                if (pager.getCurrentItem() != 0) {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                }
                break;
            case R.id.imageForword:
                // 4 is the last index of the five pages, so a forward tap there is ignored.
                if (pager.getCurrentItem() != 4) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
                break;
        }
    }

    /**
     * Sets the layout before initView, because initView looks up views by id in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_detail_dynamic);
        initView();

    }

    /**
     * Builds each chart page from the activity's shared lists; as an inner class it reads them
     * directly, so loadData must run before this adapter is attached.
     */
    class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        /**
         * Keeps the context and its LayoutInflater service for inflating pages.
         */
        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Fixed at five pages, one per case in instantiateItem; the title text and arrow
            // bounds assume the same count.
            return 5;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // comparison is enough; the cast needs the page layout's root to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        /**
         * Inflates one page and fills its 32 cells; ViewPager calls it for the current page and
         * its neighbours, and may call it again for a page it destroyed earlier.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching so the view can be added to the container explicitly at
            // the end, as PagerAdapter expects.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item_dynamic, container, false);

            // Cells form 4 rows of 8, and rowRcC maps to textView((R-1)*8+C), e.g. row3C5 is
            // textView21.
            TextView row1C1 = itemView.findViewById(R.id.textView1);
            TextView row1C2 = itemView.findViewById(R.id.textView2);
            TextView row1C3 = itemView.findViewById(R.id.textView3);
            TextView row1C4 = itemView.findViewById(R.id.textView4);
            TextView row1C5 = itemView.findViewById(R.id.textView5);
            TextView row1C6 = itemView.findViewById(R.id.textView6);
            TextView row1C7 = itemView.findViewById(R.id.textView7);
            TextView row1C8 = itemView.findViewById(R.id.textView8);

            TextView row2C1 = itemView.findViewById(R.id.textView9);
            TextView row2C2 = itemView.findViewById(R.id.textView10);
            TextView row2C3 = itemView.findViewById(R.id.textView11);
            TextView row2C4 = itemView.findViewById(R.id.textView12);
            TextView row2C5 = itemView.findViewById(R.id.textView13);
            TextView row2C6 = itemView.findViewById(R.id.textView14);
            TextView row2C7 = itemView.findViewById(R.id.textView15);
            TextView row2C8 = itemView.findViewById(R.id.textView16);

            TextView row3C1 = itemView.findViewById(R.id.textView17);
            TextView row3C2 = itemView.findViewById(R.id.textView18);
            TextView row3C3 = itemView.findViewById(R.id.textView19);
            TextView row3C4 = itemView.findViewById(R.id.textView20);
            TextView row3C5 = itemView.findViewById(R.id.textView21);
            TextView row3C6 = itemView.findViewById(R.id.textView22);
            TextView row3C7 = itemView.findViewById(R.id.textView23);
            TextView row3C8 = itemView.findViewById(R.id.textView24);

            TextView row4C1 = itemView.findViewById(R.id.textView25);
            TextView row4C2 = itemView.findViewById(R.id.textView26);
            TextView row4C3 = itemView.findViewById(R.id.textView27);
            TextView row4C4 = itemView.findViewById(R.id.textView28);
            TextView row4C5 = itemView.findViewById(R.id.textView29);
            TextView row4C6 = itemView.findViewById(R.id.textView30);
            TextView row4C7 = itemView.findViewById(R.id.textView31);
            TextView row4C8 = itemView.findViewById(R.id.textView32);

            // Each case reads the cell for row R, column C from list index (R-1)*8+C-1, e.g.
            // row3C5 reads index 20; since the lists do not change, a rebuilt page shows the same
            // marks.
            switch (position) {
                case 0:
                    row1C1.setText(letterRows.get(0));
                    row1C2.setText(letterRows.get(1));
                    row1C3.setText(letterRows.get(2));
                    row1C4.setText(letterRows.get(3));
                    row1C5.setText(letterRows.get(4));
                    row1C6.setText(letterRows.get(5));
                    row1C7.setText(letterRows.get(6));
                    row1C8.setText(letterRows.get(7));

                    row2C1.setText(letterRows.get(8));
                    row2C2.setText(letterRows.get(9));
                    row2C3.setText(letterRows.get(10));
                    row2C4.setText(letterRows.get(11));
                    row2C5.setText(letterRows.get(12));
                    row2C6.setText(letterRows.get(13));
                    row2C7.setText(letterRows.get(14));
                    row2C8.setText(letterRows.get(15));

                    row3C1.setText(letterRows.get(16));
                    row3C2.setText(letterRows.get(17));
                    row3C3.setText(letterRows.get(18));
                    row3C4.setText(letterRows.get(19));
                    row3C5.setText(letterRows.get(20));
                    row3C6.setText(letterRows.get(21));
                    row3C7.setText(letterRows.get(22));
                    row3C8.setText(letterRows.get(23));

                    row4C1.setText(letterRows.get(24));
                    row4C2.setText(letterRows.get(25));
                    row4C3.setText(letterRows.get(26));
                    row4C4.setText(letterRows.get(27));
                    row4C5.setText(letterRows.get(28));
                    row4C6.setText(letterRows.get(29));
                    row4C7.setText(letterRows.get(30));
                    row4C8.setText(letterRows.get(31));

                    break;

                case 1:
                    row1C1.setText(numberRows.get(0));
                    row1C2.setText(numberRows.get(1));
                    row1C3.setText(numberRows.get(2));
                    row1C4.setText(numberRows.get(3));
                    row1C5.setText(numberRows.get(4));
                    row1C6.setText(numberRows.get(5));
                    row1C7.setText(numberRows.get(6));
                    row1C8.setText(numberRows.get(7));

                    row2C1.setText(numberRows.get(8));
                    row2C2.setText(numberRows.get(9));
                    row2C3.setText(numberRows.get(10));
                    row2C4.setText(numberRows.get(11));
                    row2C5.setText(numberRows.get(12));
                    row2C6.setText(numberRows.get(13));
                    row2C7.setText(numberRows.get(14));
                    row2C8.setText(numberRows.get(15));

                    row3C1.setText(numberRows.get(16));
                    row3C2.setText(numberRows.get(17));
                    row3C3.setText(numberRows.get(18));
                    row3C4.setText(numberRows.get(19));
                    row3C5.setText(numberRows.get(20));
                    row3C6.setText(numberRows.get(21));
                    row3C7.setText(numberRows.get(22));
                    row3C8.setText(numberRows.get(23));

                    row4C1.setText(numberRows.get(24));
                    row4C2.setText(numberRows.get(25));
                    row4C3.setText(numberRows.get(26));
                    row4C4.setText(numberRows.get(27));
                    row4C5.setText(numberRows.get(28));
                    row4C6.setText(numberRows.get(29));
                    row4C7.setText(numberRows.get(30));
                    row4C8.setText(numberRows.get(31));

                    break;

                case 2:
                    row1C1.setText(symbolRows.get(0));
                    row1C2.setText(symbolRows.get(1));
                    row1C3.setText(symbolRows.get(2));
                    row1C4.setText(symbolRows.get(3));
                    row1C5.setText(symbolRows.get(4));
                    row1C6.setText(symbolRows.get(5));
                    row1C7.setText(symbolRows.get(6));
                    row1C8.setText(symbolRows.get(7));

                    row2C1.setText(symbolRows.get(8));
                    row2C2.setText(symbolRows.get(9));
                    row2C3.setText(symbolRows.get(10));
                    row2C4.setText(symbolRows.get(11));
                    row2C5.setText(symbolRows.get(12));
                    row2C6.setText(symbolRows.get(13));
                    row2C7.setText(symbolRows.get(14));
                    row2C8.setText(symbolRows.get(15));

                    row3C1.setText(symbolRows.get(16));
                    row3C2.setText(symbolRows.get(17));
                    row3C3.setText(symbolRows.get(18));
                    row3C4.setText(symbolRows.get(19));
                    row3C5.setText(symbolRows.get(20));
                    row3C6.setText(symbolRows.get(21));
                    row3C7.setText(symbolRows.get(22));
                    row3C8.setText(symbolRows.get(23));

                    row4C1.setText(symbolRows.get(24));
                    row4C2.setText(symbolRows.get(25));
                    row4C3.setText(symbolRows.get(26));
                    row4C4.setText(symbolRows.get(27));
                    row4C5.setText(symbolRows.get(28));
                    row4C6.setText(symbolRows.get(29));
                    row4C7.setText(symbolRows.get(30));
                    row4C8.setText(symbolRows.get(31));

                    break;

                // Every cell shows E and only the rotation varies, turning it about the view's
                // pivot by 0, 90, 180 or 270 degrees.
                case 3:
                    row1C1.setText("E");
                    row1C1.setRotation(eRotations.get(0));
                    row1C2.setText("E");
                    row1C2.setRotation(eRotations.get(1));
                    row1C3.setText("E");
                    row1C3.setRotation(eRotations.get(2));
                    row1C4.setText("E");
                    row1C4.setRotation(eRotations.get(3));
                    row1C5.setText("E");
                    row1C5.setRotation(eRotations.get(4));
                    row1C6.setText("E");
                    row1C6.setRotation(eRotations.get(5));
                    row1C7.setText("E");
                    row1C7.setRotation(eRotations.get(6));
                    row1C8.setText("E");
                    row1C8.setRotation(eRotations.get(7));

                    row2C1.setText("E");
                    row2C1.setRotation(eRotations.get(8));
                    row2C2.setText("E");
                    row2C2.setRotation(eRotations.get(9));
                    row2C3.setText("E");
                    row2C3.setRotation(eRotations.get(10));
                    row2C4.setText("E");
                    row2C4.setRotation(eRotations.get(11));
                    row2C5.setText("E");
                    row2C5.setRotation(eRotations.get(12));
                    row2C6.setText("E");
                    row2C6.setRotation(eRotations.get(13));
                    row2C7.setText("E");
                    row2C7.setRotation(eRotations.get(14));
                    row2C8.setText("E");
                    row2C8.setRotation(eRotations.get(15));

                    row3C1.setText("E");
                    row3C1.setRotation(eRotations.get(16));
                    row3C2.setText("E");
                    row3C2.setRotation(eRotations.get(17));
                    row3C3.setText("E");
                    row3C3.setRotation(eRotations.get(18));
                    row3C4.setText("E");
                    row3C4.setRotation(eRotations.get(19));
                    row3C5.setText("E");
                    row3C5.setRotation(eRotations.get(20));
                    row3C6.setText("E");
                    row3C6.setRotation(eRotations.get(21));
                    row3C7.setText("E");
                    row3C7.setRotation(eRotations.get(22));
                    row3C8.setText("E");
                    row3C8.setRotation(eRotations.get(23));

                    row4C1.setText("E");
                    row4C1.setRotation(eRotations.get(24));
                    row4C2.setText("E");
                    row4C2.setRotation(eRotations.get(25));
                    row4C3.setText("E");
                    row4C3.setRotation(eRotations.get(26));
                    row4C4.setText("E");
                    row4C4.setRotation(eRotations.get(27));
                    row4C5.setText("E");
                    row4C5.setRotation(eRotations.get(28));
                    row4C6.setText("E");
                    row4C6.setRotation(eRotations.get(29));
                    row4C7.setText("E");
                    row4C7.setRotation(eRotations.get(30));
                    row4C8.setText("E");
                    row4C8.setRotation(eRotations.get(31));

                    break;

                // Same grid as page 3 but with C, rotated from the separate cRotations list so the
                // turns on the two pages are drawn independently.
                case 4:
                    row1C1.setText("C");
                    row1C1.setRotation(cRotations.get(0));
                    row1C2.setText("C");
                    row1C2.setRotation(cRotations.get(1));
                    row1C3.setText("C");
                    row1C3.setRotation(cRotations.get(2));
                    row1C4.setText("C");
                    row1C4.setRotation(cRotations.get(3));
                    row1C5.setText("C");
                    row1C5.setRotation(cRotations.get(4));
                    row1C6.setText("C");
                    row1C6.setRotation(cRotations.get(5));
                    row1C7.setText("C");
                    row1C7.setRotation(cRotations.get(6));
                    row1C8.setText("C");
                    row1C8.setRotation(cRotations.get(7));

                    row2C1.setText("C");
                    row2C1.setRotation(cRotations.get(8));
                    row2C2.setText("C");
                    row2C2.setRotation(cRotations.get(9));
                    row2C3.setText("C");
                    row2C3.setRotation(cRotations.get(10));
                    row2C4.setText("C");
                    row2C4.setRotation(cRotations.get(11));
                    row2C5.setText("C");
                    row2C5.setRotation(cRotations.get(12));
                    row2C6.setText("C");
                    row2C6.setRotation(cRotations.get(13));
                    row2C7.setText("C");
                    row2C7.setRotation(cRotations.get(14));
                    row2C8.setText("C");
                    row2C8.setRotation(cRotations.get(15));

                    row3C1.setText("C");
                    row3C1.setRotation(cRotations.get(16));
                    row3C2.setText("C");
                    row3C2.setRotation(cRotations.get(17));
                    row3C3.setText("C");
                    row3C3.setRotation(cRotations.get(18));
                    row3C4.setText("C");
                    row3C4.setRotation(cRotations.get(19));
                    row3C5.setText("C");
                    row3C5.setRotation(cRotations.get(20));
                    row3C6.setText("C");
                    row3C6.setRotation(cRotations.get(21));
                    row3C7.setText("C");
                    row3C7.setRotation(cRotations.get(22));
                    row3C8.setText("C");
                    row3C8.setRotation(cRotations.get(23));

                    row4C1.setText("C");
                    row4C1.setRotation(cRotations.get(24));
                    row4C2.setText("C");
                    row4C2.setRotation(cRotations.get(25));
                    row4C3.setText("C");
                    row4C3.setRotation(cRotations.get(26));
                    row4C4.setText("C");
                    row4C4.setRotation(cRotations.get(27));
                    row4C5.setText("C");
                    row4C5.setRotation(cRotations.get(28));
                    row4C6.setText("C");
                    row4C6.setRotation(cRotations.get(29));
                    row4C7.setText("C");
                    row4C7.setRotation(cRotations.get(30));
                    row4C8.setText("C");
                    row4C8.setRotation(cRotations.get(31));

                    break;
            }

            // Adding the view here is required, since ViewPager shows only views the adapter puts
            // into the container.
            container.addView(itemView);

            // The returned view becomes the page's key object, passed later to isViewFromObject
            // and destroyItem.
            return itemView;
        }

        /**
         * Removes the page view that instantiateItem added; the key object is that view, cast to
         * the LinearLayout root.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }
}
