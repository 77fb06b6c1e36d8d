/*
 * Shows four grid images as swipeable pages in a ViewPager and keeps the toolbar title as a page
 * counter. onCreate installs the toolbar as the action bar before initView runs, because loadData
 * and the page listener both write the title through getSupportActionBar(). loadData fills the
 * images list of drawable ids before the adapter is attached, since the inner adapter reads that
 * same list for its page count and for each page's picture. The back key and the toolbar home
 * arrow both close the screen with the same reverse slide animation.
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

public class AmslerGridsActivity extends BaseActivity {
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
                // position is zero-based, so swiping to the second page gives "Amsler Grids
                // (2/4)".
                getSupportActionBar().setTitle("Amsler Grids (" + String.valueOf(position + 1) + "/" + String.valueOf(images.size() + ")"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    ArrayList<Integer> images;

    private void loadData() {

        // The order of these ids is the page order, and the title's total comes from this list's
        // size.
        images = new ArrayList<>();
        images.add(R.drawable.vt_amslergrid_1_4_mob);
        images.add(R.drawable.vt_amslergrid_2_4_mob);
        images.add(R.drawable.vt_amslergrid_3_4_mob);
        images.add(R.drawable.vt_amslergrid_4_4_mob);

        // The first-page title is set here because onPageSelected runs only when the page changes,
        // not for the page shown at start.
        getSupportActionBar().setTitle("Amsler Grids (1/" + String.valueOf(images.size() + ")"));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so that the closing transition uses these slide animations instead
        // of the default one.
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
     * Inflates one pager_item per page on demand and returns the inflated view itself as the page
     * key, which is why isViewFromObject compares by identity.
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
            // The cast requires pager_item's root to be a LinearLayout; any other root would throw
            // ClassCastException here and in destroyItem.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container explicitly below,
            // as instantiateItem must do for a PagerAdapter.
            View itemView = inflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            imageView.setImageResource(images.get(position));

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }
}
