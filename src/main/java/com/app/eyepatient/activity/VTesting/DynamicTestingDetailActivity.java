/*
 * Generates a near vision reading test of seven pages of random letters, digits or symbols and
 * shows them in a ViewPager, each page with its own text size and acuity label. initView reads the
 * test type from the int extra "from", wires the title, close, previous and next controls, loads
 * the symbol list, then calls loadData to fill pages before the adapter is attached. The adapter,
 * the arrow handlers and the page listener all read the same pages list. The arrows move the pager
 * one step, and the page listener keeps the title and arrow visibility in step with the current
 * page.
 */
package com.app.eyepatient.activity.VTesting;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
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

public class DynamicTestingDetailActivity extends BaseActivity implements View.OnClickListener {
    ViewPager pager;
    TextView titleView;
    ImageView forwardButton,backButton;
    /**
     * Outer list holds the pages, inner list the entries drawn for one page; loadData makes 7
     * lists of 9.
     */
    ArrayList<ArrayList<String>> pages;
    String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String digits = "0123456789";
    /**
     * Drawn from only when testType is neither 0 nor 1; an empty array would make nextInt(0) throw
     * IllegalArgumentException.
     */
    List<String> symbols;
    char lastChar;
    /**
     * 0 means letters and 1 digits; any other value draws symbols, but the titles only name types
     * 0 to 2.
     */
    int testType = 0;

    private void initView() {
        // If there are no extras the NullPointerException is caught and testType stays 0, so the
        // screen falls back to letters; getInt also gives 0 for a missing key.
        try {
            testType = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView = (TextView) findViewById(R.id.textViewTitle);
        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.imageBackword);
        backButton.setOnClickListener(this);
        forwardButton = (ImageView) findViewById(R.id.imageForword);
        forwardButton.setOnClickListener(this);

        // Must be loaded before loadData, which may draw from this list.
        symbols = Arrays.asList(getResources().getStringArray(R.array.symbol_array));

        // loadData needs testType, titleView and symbols already set, so it comes after them; the
        // adapter made next reads the filled pages.
        loadData();
        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);

        pager = findViewById(R.id.testing_image_flipper);
        pager.setAdapter(mCustomPagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title prefix depends on the type; for a type outside 0 to 2 the title is
                // left as it was.
                if(testType == 0) {
                    titleView.setText("Alphabets(" + String.valueOf(position + 1) + "/" + String.valueOf(pages.size() + ")"));
                }else if(testType == 1) {
                    titleView.setText("Numbers(" + String.valueOf(position + 1) + "/" + String.valueOf(pages.size() + ")"));
                }else if(testType == 2) {
                    titleView.setText("Symbols(" + String.valueOf(position + 1) + "/" + String.valueOf(pages.size() + ")"));
                }
                // Hides the arrow that has nowhere to go: on page 0 back is hidden, on page 6,
                // which is pages.size() - 1, forward is hidden, and in between both show.
                if(position == 0) {
                    backButton.setVisibility(View.GONE);
                    forwardButton.setVisibility(View.VISIBLE);
                }
                else if (position == (pages.size() - 1)){
                    backButton.setVisibility(View.VISIBLE);
                    forwardButton.setVisibility(View.GONE);
                }else {
                    backButton.setVisibility(View.VISIBLE);
                    forwardButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Builds 7 pages of 9 random letters, digits or symbols each
    private void loadData() {
        pages = new ArrayList<>();

        // The 7 pages here line up with the seven size branches in instantiateItem; a page past
        // index 6 would keep the layout's own size and label.
        for (int i = 0; i < 7; i++) {
            ArrayList<String> rows = new ArrayList<>();

            for (int j = 0; j < 9; j++) {
                String text = "";
                // Each draw picks uniformly from the chosen pool, so repeats within a page are
                // possible; for digits nextInt(10) gives an index from 0 to 9.
                Random rand = new Random();
                if(testType == 0) {
                    text = String.valueOf(lastChar = letters.charAt(rand.nextInt(letters.length())));
                }else if(testType == 1) {
                    text = String.valueOf(lastChar = digits.charAt(rand.nextInt(digits.length())));
                }else {
                    text = symbols.get(rand.nextInt(symbols.size()));
                }
                rows.add(text);
            }

            pages.add(rows);
        }
        // A generic title is set first and then replaced for types 0 to 2; for any other type
        // "Test(1/7)" stays.
        titleView.setText("Test(1/" + String.valueOf(pages.size() + ")"));
        if(testType == 0) {
            titleView.setText("Alphabets(1/" + String.valueOf(pages.size() + ")"));
        }else if(testType ==1) {
            titleView.setText("Numbers(1/" + String.valueOf(pages.size() + ")"));
        }else if(testType ==2) {
            titleView.setText("Symbols(1/" + String.valueOf(pages.size() + ")"));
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
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageBackword:
                // These guards keep setCurrentItem within 0 to pages.size() - 1, matching the
                // arrow visibility set by the page listener.
                if (pager.getCurrentItem() != 0) {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                }
                break;
            case R.id.imageForword:
                if (pager.getCurrentItem() != (pages.size() - 1)) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_detail);
        initView();
    }

    /**
     * Inflates pager_item_testing for each page, fills it from that page's list in pages, and
     * returns the inflated view as the page key.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public CustomPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the view itself; the cast needs the
            // layout root to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Not attached on inflate, since addView below adds it to the pager.
            View itemView = inflater.inflate(R.layout.pager_item_testing, container, false);

            TextView textView1 = (TextView) itemView.findViewById(R.id.textView1);
            TextView textView2 = (TextView) itemView.findViewById(R.id.textView2);
            TextView textView3 = (TextView) itemView.findViewById(R.id.textView3);
            TextView textView4 = (TextView) itemView.findViewById(R.id.textView4);
            TextView textViewType = (TextView) itemView.findViewById(R.id.textViewType);
            // Only entries 0 to 3 of the page's list are read, because the layout has four text
            // views.
            textView1.setText(pages.get(position).get(0));
            textView2.setText(pages.get(position).get(1));
            textView3.setText(pages.get(position).get(2));
            textView4.setText(pages.get(position).get(3));

            // position picks the size and label: position 0 uses textsize_1 with "J10  20/100",
            // and so on through position 6 with textsize_7 and "J1+  20/20", each label pairing a
            // Jaeger grade with a Snellen fraction. getDimension returns pixels, so the size is
            // set in COMPLEX_UNIT_PX to avoid scaling it a second time.
            if(position == 0){
                String result = "J10  20/100";
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_1));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_1));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_1));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_1));
                textViewType.setText(result);
            }else if(position == 1){
                String result = "J7  20/70";
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_2));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_2));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_2));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_2));
                textViewType.setText(result);
            }else if(position == 2){
                String result = "J5  20/50";
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_3));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_3));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_3));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_3));
                textViewType.setText(result);
            }else if(position == 3){
                String result = "J3  20/40";
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_4));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_4));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_4));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_4));
                textViewType.setText(result);
            }else if(position == 4){
                String result = "J2  20/30";
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_5));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_5));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_5));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_5));
                textViewType.setText(result);
            }else if(position == 5){
                String result = "J1  20/25";
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_6));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_6));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_6));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_6));
                textViewType.setText(result);
            }else if(position == 6){
                String result = "J1+  20/20";
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_7));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_7));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_7));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_7));
                textViewType.setText(result);
            }

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same LinearLayout cast as isViewFromObject; removes the page the pager has
            // dropped.
            container.removeView((LinearLayout) object);
        }
    }
}
