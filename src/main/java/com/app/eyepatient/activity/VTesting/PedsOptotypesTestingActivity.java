/*
 * Builds one screen that fills a grid of text views with symbols drawn at random from a fixed pool
 * of five HTML entity strings. onCreate sets the layout and calls initView. initView reads the
 * "from" extra, wires the back arrow and fills the pool. It then calls loadData to draw the random
 * sequence before the ViewPager adapter is attached, because the adapter reads pageSymbols as soon
 * as it builds its page. CustomPagerAdapter exposes exactly one page, and its instantiateItem
 * renders the first 32 drawn entries through Html.fromHtml. Both the back arrow and the system
 * back key finish the screen with the same slide transition.
 */
package com.app.eyepatient.activity.VTesting;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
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

public class PedsOptotypesTestingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by loadData and the page listener, so it must be looked up before loadData runs.
     */
    TextView titleView;
    /**
     * symbols is the pool to draw from; pageSymbols is the drawn sequence, read by position in
     * instantiateItem.
     */
    ArrayList<String> symbols, pageSymbols;
    /**
     * Stays 0 when the intent carries no "from" extra.
     */
    int fromMode = 0;
    /**
     * Holds only the most recent draw; each pass of the loop in loadData overwrites it.
     */
    String randomSymbol;

    private void initView() {
        try {
            // If the intent has no extras, getExtras() returns null and this call throws; the
            // catch logs it and fromMode keeps its default of 0.
            fromMode = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come before loadData, which writes the initial title into this view.
        titleView = findViewById(R.id.textViewTitle);

        ImageView imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);

        // The order of the pool has no effect on the result, since loadData picks each entry by a
        // uniform random index.
        symbols = new ArrayList<>();
        symbols.add("&#x2602");
        symbols.add("&#x25CB");
        symbols.add("&#x25A1");
        symbols.add("&#x2605");
        symbols.add("&#x2b");

        // Must run before setAdapter so that pageSymbols is already filled when the ViewPager asks
        // for its first page.
        loadData();

        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);
        ViewPager mViewPager = findViewById(R.id.testing_image_flipper);
        mViewPager.setAdapter(mCustomPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page count is fixed at 1 to match getCount(), so position is always 0 here.
                titleView.setText("Peds Optotypes(" + String.valueOf(position + 1) + "/1)");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadData() {
        // A new list on each call, so calling loadData again replaces the sequence instead of
        // appending to it.
        pageSymbols = new ArrayList<>();
        for (int i = 0; i < 37; i++) {
            Random rand = new Random();
            // With five entries, nextInt(5) returns 0 to 4 with equal chance; repeats are allowed,
            // so one symbol can appear many times in a row.
            randomSymbol = symbols.get(rand.nextInt(symbols.size()));
            pageSymbols.add(randomSymbol);
        }
        // The "1/1" total matches the single page that getCount reports.
        titleView.setText("Peds Optotypes(1/" + "1)");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applied after finishing so that the system back key leaves with the same slide animation
        // as the back arrow in onClick.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener here, so only that id is handled.
        switch (v.getId()) {
            case R.id.imageBack: {
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_detail_dynamic_peds);
        initView();
    }

    /**
     * An inner, non-static class so that instantiateItem can read the activity's pageSymbols
     * directly.
     */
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
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Relies on the root of the inflated page layout being a LinearLayout; any other root
            // type would make this cast throw.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView;
            // Inflated with attachToRoot false so the view can be added to the container
            // explicitly below and returned as the page key.
            itemView = inflater.inflate(R.layout.pager_item_dynamic, container, false);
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

            // Html.fromHtml turns each entity string into displayable text. Index k fills
            // textView(k+1), so pageSymbols must hold at least 32 entries or get throws
            // IndexOutOfBoundsException; loadData draws 37.
            textView1.setText(Html.fromHtml(pageSymbols.get(0)));
            textView2.setText(Html.fromHtml(pageSymbols.get(1)));
            textView3.setText(Html.fromHtml(pageSymbols.get(2)));
            textView4.setText(Html.fromHtml(pageSymbols.get(3)));
            textView5.setText(Html.fromHtml(pageSymbols.get(4)));
            textView6.setText(Html.fromHtml(pageSymbols.get(5)));
            textView7.setText(Html.fromHtml(pageSymbols.get(6)));
            textView8.setText(Html.fromHtml(pageSymbols.get(7)));
            textView9.setText(Html.fromHtml(pageSymbols.get(8)));
            textView10.setText(Html.fromHtml(pageSymbols.get(9)));
            textView11.setText(Html.fromHtml(pageSymbols.get(10)));
            textView12.setText(Html.fromHtml(pageSymbols.get(11)));
            textView13.setText(Html.fromHtml(pageSymbols.get(12)));
            textView14.setText(Html.fromHtml(pageSymbols.get(13)));
            textView15.setText(Html.fromHtml(pageSymbols.get(14)));
            textView16.setText(Html.fromHtml(pageSymbols.get(15)));
            textView17.setText(Html.fromHtml(pageSymbols.get(16)));
            textView18.setText(Html.fromHtml(pageSymbols.get(17)));
            textView19.setText(Html.fromHtml(pageSymbols.get(18)));
            textView20.setText(Html.fromHtml(pageSymbols.get(19)));
            textView21.setText(Html.fromHtml(pageSymbols.get(20)));
            textView22.setText(Html.fromHtml(pageSymbols.get(21)));
            textView23.setText(Html.fromHtml(pageSymbols.get(22)));
            textView24.setText(Html.fromHtml(pageSymbols.get(23)));
            textView25.setText(Html.fromHtml(pageSymbols.get(24)));
            textView26.setText(Html.fromHtml(pageSymbols.get(25)));
            textView27.setText(Html.fromHtml(pageSymbols.get(26)));
            textView28.setText(Html.fromHtml(pageSymbols.get(27)));
            textView29.setText(Html.fromHtml(pageSymbols.get(28)));
            textView30.setText(Html.fromHtml(pageSymbols.get(29)));
            textView31.setText(Html.fromHtml(pageSymbols.get(30)));
            textView32.setText(Html.fromHtml(pageSymbols.get(31)));

            // The ViewPager expects the adapter to attach the page itself. The returned view is
            // the key that isViewFromObject and destroyItem receive.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the same view that instantiateItem added; the cast has the same
            // LinearLayout requirement as isViewFromObject.
            container.removeView((LinearLayout) object);
        }
    }
}
