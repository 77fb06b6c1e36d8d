/*
 * Shows a paged chart of seven rows of four characters. Each page uses a smaller text size and a
 * fixed label, and the content set comes from the "from" extra: 0 for letters, 1 for digits, 2 for
 * symbols. onCreate sets the layout and calls initView. initView reads the extra into testType,
 * wires the back, previous and next arrows, calls loadData to fill the three row lists and set the
 * title, and then attaches the adapter. The adapter takes its page count from alphabetRows and, in
 * instantiateItem, picks the row for a position from the list that matches testType. The page
 * listener and the arrow clicks keep the title and arrow visibility in step with the current page,
 * and both bound the last page by alphabetRows' size.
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

public class StaticTestingDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView titleView;
    /**
     * Kept as a field because onClick reads and moves its current item.
     */
    ViewPager testingPager;
    /**
     * Arrows whose visibility onPageSelected switches so that neither can step past either end of
     * the chart.
     */
    ImageView previousButton, nextButton;
    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String digits = "0123456789";
    List<String> symbolArray;
    /**
     * Selects which row list fills the pages and which title prefix is shown; stays 0 (letters)
     * when no extra is passed.
     */
    int testType = 0;
    /**
     * Three parallel lists where the list index is the page index and each entry holds four
     * strings for textView1 to textView4. They start empty, so getCount returns 0 until loadData
     * fills them.
     */
    ArrayList<String[]> alphabetRows = new ArrayList<>(), numberRows = new ArrayList<>(), symbolRows = new ArrayList<>();

    private void initView() {
        try {
            // If the intent has no extras, getExtras() returns null and this call throws; the
            // catch logs it and testType keeps 0.
            testType = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView = findViewById(R.id.textViewTitle);

        ImageView imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);
        previousButton = findViewById(R.id.imageBackword);
        previousButton.setOnClickListener(this);
        nextButton = findViewById(R.id.imageForword);
        nextButton.setOnClickListener(this);

        // Arrays.asList returns a fixed-size list backed by the resource array.
        symbolArray = Arrays.asList(getResources().getStringArray(R.array.symbol_array));

        // Must run after titleView is found, since it sets the title, and before setAdapter, since
        // the adapter's count reads alphabetRows.
        loadData();

        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);
        testingPager = findViewById(R.id.testing_image_flipper);
        testingPager.setAdapter(mCustomPagerAdapter);

        testingPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A testType outside 0 to 2 leaves the title unchanged on page turns.
                if (testType == 0) {
                    titleView.setText("Alphabets(" + String.valueOf(position + 1) + "/" + String.valueOf(alphabetRows.size()) + ")");
                } else if (testType == 1) {
                    titleView.setText("Numbers(" + String.valueOf(position + 1) + "/" + String.valueOf(numberRows.size()) + ")");
                } else if (testType == 2) {
                    titleView.setText("Symbols(" + String.valueOf(position + 1) + "/" + String.valueOf(symbolRows.size()) + ")");
                }
                // With seven rows: at page 0 previous is hidden and next is shown; at page 6
                // previous is shown, next is hidden, and the early return skips the line that
                // would show next again; any page in between shows both.
                if (position == 0) {
                    previousButton.setVisibility(View.GONE);
                } else if (position == alphabetRows.size() - 1) {
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    return;
                } else {
                    previousButton.setVisibility(View.VISIBLE);
                }
                nextButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadData() {
        // Each list is cleared before filling, so a second call does not double the rows or the
        // page count.
        alphabetRows.clear();
        alphabetRows.add(new String[]{"Q", "D", "P", "K"});
        alphabetRows.add(new String[]{"Q", "E", "B", "K"});
        alphabetRows.add(new String[]{"N", "Q", "A", "J"});
        alphabetRows.add(new String[]{"I", "B", "N", "N"});
        alphabetRows.add(new String[]{"I", "I", "L", "Q"});
        alphabetRows.add(new String[]{"Z", "S", "Z", "D"});
        alphabetRows.add(new String[]{"G", "R", "J", "S"});
        numberRows.clear();
        numberRows.add(new String[]{"3", "8", "6", "8"});
        numberRows.add(new String[]{"7", "7", "6", "0"});
        numberRows.add(new String[]{"2", "1", "8", "7"});
        numberRows.add(new String[]{"9", "8", "9", "0"});
        numberRows.add(new String[]{"6", "6", "0", "9"});
        numberRows.add(new String[]{"8", "4", "0", "8"});
        numberRows.add(new String[]{"8", "2", "0", "3"});
        symbolRows.clear();
        symbolRows.add(new String[]{"□", "○", "+", "⚑"});
        symbolRows.add(new String[]{"⚑", "⚑", "○", "□"});
        symbolRows.add(new String[]{"○", "+", "□", "○"});
        symbolRows.add(new String[]{"⚑", "+", "+", "□"});
        symbolRows.add(new String[]{"⚑", "⚑", "+", "□"});
        symbolRows.add(new String[]{"★", "+", "□", "○"});
        symbolRows.add(new String[]{"○", "⚑", "+", "□"});

        // This generic title remains only when testType is outside 0 to 2; otherwise one of the
        // branches below replaces it.
        titleView.setText("Test(1/" + String.valueOf(alphabetRows.size() + ")"));
        if (testType == 0) {
            // All three lists hold seven rows, so the total read from alphabetRows matches
            // whichever set is shown.
            titleView.setText("Alphabets(1/" + String.valueOf(alphabetRows.size()) + ")");
        } else if (testType == 1) {
            titleView.setText("Numbers(1/" + String.valueOf(alphabetRows.size()) + ")");
        } else if (testType == 2) {
            titleView.setText("Symbols(1/" + String.valueOf(alphabetRows.size()) + ")");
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
            case R.id.imageBack: {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            }
            case R.id.imageBackword: {
                // Ignores the click on the first page so the index never goes below 0.
                if (testingPager.getCurrentItem() != 0) {
                    testingPager.setCurrentItem(testingPager.getCurrentItem() - 1);
                }
                break;
            }
            case R.id.imageForword: {
                // With seven rows, a click on page 6 is ignored, so the pager never asks for page
                // 7.
                if (testingPager.getCurrentItem() != alphabetRows.size() - 1) {
                    testingPager.setCurrentItem(testingPager.getCurrentItem() + 1);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_detail);
        initView();
    }

    class CustomPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        public CustomPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count comes from alphabetRows for every testType; the other two lists also hold
            // seven rows, so each position has a row in all three.
            return alphabetRows.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView;
            // Inflated with attachToRoot false because the view is added to the container
            // explicitly before it is returned.
            itemView = inflater.inflate(R.layout.pager_item_testing, container, false);
            TextView textView1 = itemView.findViewById(R.id.textView1);
            TextView textView2 = itemView.findViewById(R.id.textView2);
            TextView textView3 = itemView.findViewById(R.id.textView3);
            TextView textView4 = itemView.findViewById(R.id.textView4);
            TextView textViewType = itemView.findViewById(R.id.textViewType);

            // If testType is outside 0 to 2, none of these branches run and the four text views
            // keep the text set in the layout.
            if (testType == 0) {
                textView1.setText(alphabetRows.get(position)[0]);
                textView2.setText(alphabetRows.get(position)[1]);
                textView3.setText(alphabetRows.get(position)[2]);
                textView4.setText(alphabetRows.get(position)[3]);
            } else if (testType == 1) {
                textView1.setText(numberRows.get(position)[0]);
                textView2.setText(numberRows.get(position)[1]);
                textView3.setText(numberRows.get(position)[2]);
                textView4.setText(numberRows.get(position)[3]);
            } else if (testType == 2) {
                textView1.setText(symbolRows.get(position)[0]);
                textView2.setText(symbolRows.get(position)[1]);
                textView3.setText(symbolRows.get(position)[2]);
                textView4.setText(symbolRows.get(position)[3]);
            }

            // Each page index maps to one of seven dimension resources, textsize_1 to textsize_7,
            // plus a fixed label. For example, position 3 uses textsize_4 and the label "J3
            // 20/40". getDimension already returns pixels scaled for the device, so
            // COMPLEX_UNIT_PX stops setTextSize from scaling the value a second time.
            if (position == 0) {
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_1));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_1));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_1));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_1));
                textViewType.setText("J10  20/100");
            } else if (position == 1) {
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_2));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_2));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_2));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_2));
                textViewType.setText("J7  20/70");
            } else if (position == 2) {
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_3));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_3));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_3));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_3));
                textViewType.setText("J5  20/50");
            } else if (position == 3) {
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_4));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_4));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_4));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_4));
                textViewType.setText("J3  20/40");
            } else if (position == 4) {
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_5));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_5));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_5));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_5));
                textViewType.setText("J2  20/30");
            } else if (position == 5) {
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_6));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_6));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_6));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_6));
                textViewType.setText("J1  20/25");
            } else if (position == 6) {
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_7));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_7));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_7));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_7));
                textViewType.setText("J1+  20/20");
            }
            // The ViewPager expects the adapter to attach the page itself; the returned view is
            // the key compared in isViewFromObject.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view that instantiateItem added; this relies on the page layout's root
            // being a LinearLayout, as the cast in isViewFromObject does.
            container.removeView((LinearLayout) object);
        }
    }
}
