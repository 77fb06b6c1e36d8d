/*
 * Shows gallery images in a RecyclerView, one image per DoctorGalleryListResponse, loaded with
 * Picasso from each item's URL. Rows with no URL show the default person image. Tapping an image
 * opens DoctorGalleryFullImageActivity with the URL as the "imageUrl" extra. The constructor also
 * stores a mode, a name, a PermissionActivity and a ProgressUtils, but binding relies only on the
 * list and the activity.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.DoctorProfile.DoctorGalleryFullImageActivity;
import com.app.eyepatient.permission.PermissionActivity;
import com.app.eyepatient.responseModel.DoctorGalleryListResponse;
import com.app.eyepatient.utils.ProgressUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DoctorGalleryListAdapter extends RecyclerView.Adapter<DoctorGalleryListAdapter.ViewHolder>{

    /**
     * Held by reference; it must be non-null because getItemCount calls size() on it.
     */
    private List<DoctorGalleryListResponse> galleryListResponses;
    private LayoutInflater mInflater;
    Activity activity;
    Context context;
    String name;
    int mode = 0;
    private ProgressUtils progressUtils;
    PermissionActivity permissionActivity;

    // data is passed into the constructor
    public DoctorGalleryListAdapter(int mode, Context context, Activity activity, String name, PermissionActivity permissionActivity, List<DoctorGalleryListResponse> galleryListResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.galleryListResponses = galleryListResponses;
        this.context = context;
        this.activity = activity;
        this.name = name;
        this.mode = mode;
        this.permissionActivity = permissionActivity;
        progressUtils = new ProgressUtils(activity);
    }

    @Override
    public int getItemCount() {
        return galleryListResponses.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       // No load is started for an empty URL; a recycled holder is reset to the placeholder
       // in that case. The other adapters load "http" to force the placeholder instead.
       if (!TextUtils.isEmpty(galleryListResponses.get(position).getGalleryImageURL())){
           // The default person image shows while the load runs and stays if the load fails.
           Picasso.with(activity).load(galleryListResponses.get(position).getGalleryImageURL()).placeholder(R.drawable.ic_default_person).error(R.drawable.ic_default_person).into(holder.image);
       } else {
           // Cancelling first stops a load begun when this recycled holder showed an earlier row
           // from landing on it after the default image is set.
           Picasso.with(activity).cancelRequest(holder.image);
           holder.image.setImageResource(R.drawable.ic_default_person);
       }

       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent(activity, DoctorGalleryFullImageActivity.class);
               // The URL is sent even when it is empty or null, so the full-image screen gets the
               // same value the row had.
               intent.putExtra("imageUrl", galleryListResponses.get(position).getGalleryImageURL());
               activity.startActivity(intent);
               activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

           }
       });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates row_gallery_item without attaching it, because RecyclerView adds the row
        // itself.
        View view = mInflater.inflate(R.layout.row_gallery_item, parent, false);
        return new ViewHolder(view);
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ViewHolder(View itemView) {
            super(itemView);

            // The only view the row binds; it is found once per inflated row.
            image = itemView.findViewById(R.id.imageView);
        }
    }
}
