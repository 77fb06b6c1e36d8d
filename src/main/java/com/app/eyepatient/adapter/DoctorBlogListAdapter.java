/*
 * Lists blog entries in a RecyclerView, showing each entry's title, its content and a Picasso
 * thumbnail. Every bind sets both texts and starts an image load on both branches, so a recycled
 * row never keeps an earlier entry's content. A tap opens the blog record screen for the tapped
 * entry, passing the entry's ID as a string extra, and then applies a slide transition on the held
 * activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.DoctorProfile.DoctorBlogRecordActivity;
import com.app.eyepatient.responseModel.BlogListResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DoctorBlogListAdapter extends RecyclerView.Adapter<DoctorBlogListAdapter.ViewHolder> {
    private List<BlogListResponse> blogListResponses;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    Activity activity;
    String category;

    // data is passed into the constructor
    public DoctorBlogListAdapter(Context context,Activity activity, String category, List<BlogListResponse> blogListResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.blogListResponses = blogListResponses;
        this.context = context;
        this.activity = activity;
        this.category = category;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_blog_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.titleText.setText(blogListResponses.get(position).getBlogTitle());
        // The full blog content is placed in the description view as it is.
        holder.descText.setText(blogListResponses.get(position).getBlogContent());

        // With a URL, Picasso loads it with the placeholder shown while loading and on failure.
        // Without one, it requests the fixed string "http", which still puts the placeholder into
        // the view at once and so clears the previous row's image.
        if (!TextUtils.isEmpty(blogListResponses.get(position).getThumbnailURL())) {
            Picasso.with(context)
                    .load(blogListResponses.get(position).getThumbnailURL())
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .into(holder.thumbnailImage);
        } else {
            Picasso.with(context)
                    .load("http")
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .into(holder.thumbnailImage);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DoctorBlogRecordActivity.class);
                // The ID is joined to an empty string, so for example 42 is sent as "42". The
                // record screen must therefore read "blogId" as a String extra.
                intent.putExtra("blogId", "" + blogListResponses.get(position).getBlogID());
                activity.startActivity(intent);
                // Called after startActivity so the slide animation applies to the record screen
                // just opened.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The list is read directly and must not be null; an empty list shows no rows.
        return blogListResponses.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * statusText is looked up but binding never sets it, so it keeps whatever its layout
         * defines.
         */
        TextView titleText,descText,statusText;
        ImageView thumbnailImage;
        LinearLayout mainLayout;
        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            descText = itemView.findViewById(R.id.textDesc);
            statusText = itemView.findViewById(R.id.textStatus);
            thumbnailImage = itemView.findViewById(R.id.Image);
            mainLayout = itemView.findViewById(R.id.llMain);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition may return NO_POSITION (-1) while the adapter has changes not yet
            // laid out.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // implemented to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
