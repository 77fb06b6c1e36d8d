/*
 * Lists forums in a RecyclerView, binding each ForumsResponse's title, content and optional
 * thumbnail into a row_article_item row. Tapping a row starts ForumsDetailActivity with the
 * forum's ID under "moduleID" and "from" set to "0", then applies a slide transition on the given
 * Activity. The constructor keeps the caller's list by reference, so the caller owns it and must
 * notify the adapter after changing it.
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
import com.app.eyepatient.activity.Forums.ForumsDetailActivity;
import com.app.eyepatient.responseModel.ForumsResponse;
import com.app.eyepatient.utils.LogM;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ForumsListAdapter extends RecyclerView.Adapter<ForumsListAdapter.ViewHolder> {


    /**
     * Backing data: getItemCount returns its size and each bind reads the element at the bound
     * position.
     */
    private List<ForumsResponse> forumsResponses;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    Activity activity;
    // data is passed into the constructor
    public ForumsListAdapter(Context context, Activity activity, List<ForumsResponse> forumsResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.forumsResponses = forumsResponses;
        this.context = context;
        this.activity = activity;


    }

    // inflates the row layout from xml when needed
    @Override
    public ForumsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares its row layout with the article list adapter, which finds more views in it than
        // this one uses.
        View view = mInflater.inflate(R.layout.row_article_item, parent, false);
        return new ViewHolder(view);
    }


    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ForumsListAdapter.ViewHolder holder, final int position) {
        holder.titleText.setText(forumsResponses.get(position).getForumTitle());
        holder.descText.setText(forumsResponses.get(position).getForumContent());
        // Logs each title as it is bound, so scrolling produces one log line per bound row.
        LogM.e("Data text:", forumsResponses.get(position).getForumTitle());

        // Both branches set the layout's visibility because a recycled holder may still show the
        // previous row's thumbnail area.
        if (!TextUtils.isEmpty(forumsResponses.get(position).getThumbnailURL())) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            Picasso.with(this.context).load(forumsResponses.get(position).getThumbnailURL())
                    .placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.image);
        } else {
            holder.imageLayout.setVisibility(View.GONE);
            // no thumbnail: load an invalid URL so the image falls back to the placeholder
            Picasso.with(this.context).load("http")
                    .placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.image);
        }


        // A fresh listener is attached on every bind, replacing the one left by the holder's
        // previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForumsDetailActivity.class);
                intent.putExtra("moduleID", forumsResponses.get(position).getForumID());
                intent.putExtra("from", "0");
                context.startActivity(intent);
                // Must follow startActivity directly to apply to that launch: the new screen
                // slides in and this one slides out.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        return forumsResponses.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText, descText;
        ImageView image;
        LinearLayout imageLayout;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            descText = itemView.findViewById(R.id.textDesc);
            image = itemView.findViewById(R.id.Image);
            imageLayout = itemView.findViewById(R.id.llImageLayout);
        }

        @Override
        public void onClick(View view) {
            // Forwards the tap and current adapter position to mClickListener only when one is
            // held.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }


    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
