/*
 * Feeds a ViewPager with one page per list entry, each an inflated pager_item whose image is
 * loaded from the entry's URL. Each page is added to the container when it is created and removed
 * when the pager destroys it, and the page view itself is the key the pager tracks.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.InfotrainmentListResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One page per infotainment image.
 */
public class InfotrainmentPagerAdapter extends PagerAdapter {

    Context context;
    Activity activity;
    LayoutInflater inflater;
    List<InfotrainmentListResponse> infotrainmentItems;

    public InfotrainmentPagerAdapter(Context context, Activity activity, List<InfotrainmentListResponse> infotrainmentItems) {
        this.context = context;
        this.activity = activity;
        this.infotrainmentItems = infotrainmentItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return infotrainmentItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        // With no URL, no request is made and the page keeps whatever image the pager_item layout
        // defines.
        if (!TextUtils.isEmpty(infotrainmentItems.get(position).getImageURL())) {
            Picasso.with(context).load(infotrainmentItems.get(position).getImageURL())
                    .placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(imageView);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on the root of pager_item being a LinearLayout, since the object is the
        // inflated root view.
        container.removeView((LinearLayout) object);
    }
}
