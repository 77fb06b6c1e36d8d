/*
 * Shows a scrolling list of videos, one row per VideosResponse, with its title, its description
 * and a thumbnail loaded through Picasso. RecyclerView calls onCreateViewHolder to inflate
 * row_article_item and onBindViewHolder to fill each row. Tapping a row opens VideoDetailActivity
 * with the item's article id under "moduleID" and a slide transition.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.VideoDetailActivity;
import com.app.eyepatient.responseModel.VideosResponse;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so callers that change the list must notify the adapter
     * before rows reflect it.
     */
    private List<VideosResponse> videosResponses;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    /**
     * Kept beside context because overridePendingTransition exists only on Activity.
     */
    Activity activity;

    // data is passed into the constructor
    public VideoListAdapter(Context context, Activity activity, List<VideosResponse> data) {
        this.mInflater = LayoutInflater.from(context);
        this.videosResponses = data;
        this.context = context;
        this.activity = activity;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_article_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.titleView.setText(videosResponses.get(position).getVideoTitle());
        holder.descView.setText(videosResponses.get(position).getVideoDescription());

        RequestCreator picasso;
        // Picasso rejects an empty path, so an empty or null thumbnail URL is swapped for a
        // non-empty string; that request then fails and the error drawable, the same placeholder
        // image, fills the view.
        if (TextUtils.isEmpty(videosResponses.get(position).getThumbnailURL())) {
            picasso = Picasso.with(context).load("http");
        } else {
            picasso = Picasso.with(context).load(videosResponses.get(position).getThumbnailURL());
        }
        // The placeholder also replaces the thumbnail a recycled row still holds from its previous
        // item until the new image arrives.
        picasso
                .placeholder(R.drawable.placeholder_image)
                .error(R.drawable.placeholder_image)
                .into(holder.thumbnailView);

        // The listener captures the position given at bind time and reads the list at that index
        // when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("moduleID", videosResponses.get(position).getArticleID());
                intent.putExtra("from", "0");
                context.startActivity(intent);
                // Called straight after startActivity so the slide animations apply to this
                // launch.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return videosResponses.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView, descView;
        ImageView thumbnailView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textTitle);
            descView = itemView.findViewById(R.id.textDesc);
            thumbnailView = itemView.findViewById(R.id.Image);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
