/*
 * Shows one logo per social media entry, and a tap opens that entry's link in
 * WebviewSocialMediaActivity with mode "0". The logo is a drawable resource id from the model, so
 * no network image loading happens here.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.WebviewSocialMediaActivity;
import com.app.eyepatient.responseModel.SocialMediaModel;

import java.util.ArrayList;

/**
 * Shows a doctor's social media links as logos; a tap opens the link in the in-app browser.
 */
public class SocialMediaListAdapter extends RecyclerView.Adapter<SocialMediaListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<SocialMediaModel> socialMediaModels;
    Context context;
    Activity activity;

    public SocialMediaListAdapter(Context context, Activity activity, ArrayList<SocialMediaModel> socialMediaModels) {
        this.mInflater = LayoutInflater.from(context);
        this.socialMediaModels = socialMediaModels;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return socialMediaModels.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getLogo gives a drawable resource id, not a URL, so the image is set at once during
        // binding.
        holder.logo.setImageResource(socialMediaModels.get(position).getLogo());
        // The title becomes the content description, so screen readers announce the entry's title
        // instead of an unlabelled image.
        holder.logo.setContentDescription(socialMediaModels.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity both starts the web view and applies the slide animation right
                // after.
                Intent intent = new Intent(activity, WebviewSocialMediaActivity.class);
                intent.putExtra("from", "0");
                intent.putExtra("url", socialMediaModels.get(position).getLink());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_social_media_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the single logo view found in row_social_media_item.
         */
        ImageView logo;

        ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imageView);
        }
    }
}
