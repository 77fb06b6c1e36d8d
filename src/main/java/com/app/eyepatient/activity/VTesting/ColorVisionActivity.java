/*
 * Presents sixteen color vision plates as swipeable pages in a ViewPager, with the toolbar title
 * showing the current page out of the total. onCreate sets the layout and makes the toolbar the
 * action bar before initView, since both loadData and the page listener set the title through
 * getSupportActionBar(). loadData must fill images before setAdapter, because the inner adapter
 * takes its page count and each page's drawable from that list. Leaving by the back key or the
 * home arrow finishes the screen with a reverse slide.
 */
package com.app.eyepatient.activity.VTesting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;

import java.util.ArrayList;

public class ColorVisionActivity extends BaseActivity {
    private Toolbar toolbar;

    private void initView() {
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
                // position starts at zero, so the fifth plate shows "Color Vision(5/16)".
                getSupportActionBar().setTitle("Color Vision(" + String.valueOf(position + 1) + "/" + String.valueOf(images.size() + ")"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    ArrayList<Integer> images;

    private void loadData() {

        // Sixteen drawable ids in page order; adding or removing one changes both the page count
        // and the title total, since both read images.size().
        images = new ArrayList<>();
        images.add(R.drawable.vt_colorvision_1_4);
        images.add(R.drawable.vt_colorvision_2_4);
        images.add(R.drawable.vt_colorvision_3_4);
        images.add(R.drawable.vt_colorvision_4_4);
        images.add(R.drawable.vt_colorvision_5_4);
        images.add(R.drawable.vt_colorvision_6_4);
        images.add(R.drawable.vt_colorvision_7_4);
        images.add(R.drawable.vt_colorvision_8_4);
        images.add(R.drawable.vt_colorvision_9_4);
        images.add(R.drawable.vt_colorvision_10_4);
        images.add(R.drawable.vt_colorvision_11_4);
        images.add(R.drawable.vt_colorvision_12_4);
        images.add(R.drawable.vt_colorvision_13_4);
        images.add(R.drawable.vt_colorvision_14_4);
        images.add(R.drawable.vt_colorvision_15_4);
        images.add(R.drawable.vt_colorvision_16_4);

        // Sets the title for the first plate here because onPageSelected does not run for the page
        // shown when the pager first appears.
        getSupportActionBar().setTitle("Color Vision(1/" + String.valueOf(images.size() + ")"));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applied after finish so the exit uses the slide pair instead of the default transition.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_pager);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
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

    /**
     * Builds each page lazily from pager_item and the matching entry of images, and hands the
     * inflated view back as the page's key object.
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
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the view itself; the cast needs
            // pager_item's root to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Not attached on inflate; the explicit addView below puts it into the pager.
            View itemView = inflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // position runs from 0 to getCount() - 1, so from 0 to 15 here, and always stays
            // inside images.
            imageView.setImageResource(images.get(position));

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager no longer keeps; the cast carries the same
            // LinearLayout rule as isViewFromObject.
            container.removeView((LinearLayout) object);
        }
    }
}
