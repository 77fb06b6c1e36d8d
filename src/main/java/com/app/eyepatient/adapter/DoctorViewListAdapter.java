/*
 * Shows a fixed menu of entries for a doctor's profile area and opens the matching screen when one
 * is tapped. Each DoctorViewModel gives a title and a numeric id; the click handler maps ids 1 to
 * 6 to six activities and passes the doctorId given to the constructor to the ones that take it. A
 * tap on an entry with any other id does nothing.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.DoctorProfile.DoctorAnalyticsActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorBlogActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorDetailTemp;
import com.app.eyepatient.activity.DoctorProfile.DoctorEditProfileActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorLocationActivity;
import com.app.eyepatient.activity.DoctorProfile.DoctorMessageActivity;
import com.app.eyepatient.responseModel.DoctorViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class DoctorViewListAdapter extends RecyclerView.Adapter<DoctorViewListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<DoctorViewModel> tableMenuListBeans;
    private ItemClickListener mClickListener;
    FirebaseAnalytics analytics;
    Context context;
    Activity activity;
    /**
     * Sent as the doctorId extra to the detail, location, blog and message screens, and not to the
     * others.
     */
    private String doctorId;

    // data is passed into the constructor
    public DoctorViewListAdapter(Context context, Activity activity, String doctorId, FirebaseAnalytics analytics, ArrayList<DoctorViewModel> tableMenuListBeans) {
        this.mInflater = LayoutInflater.from(context);
        this.tableMenuListBeans = tableMenuListBeans;
        this.analytics = analytics;
        this.activity = activity;
        this.context = context;
        this.doctorId = doctorId;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row is inflated from row_doctor_view_item.
        View view = mInflater.inflate(R.layout.row_doctor_view_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the title is bound; the id is read later, when the row is tapped.
        holder.titleView.setText(tableMenuListBeans.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = null;
                // The entry is looked up again at tap time by the position captured at bind. Id 1
                // opens DoctorDetailTemp with from 1, while the search list uses 0.
                if (tableMenuListBeans.get(position).getId() == 1) {
                    intent = new Intent(activity, DoctorDetailTemp.class);
                    intent.putExtra("doctorId", doctorId);
                    intent.putExtra("from", 1);
                } else if (tableMenuListBeans.get(position).getId() == 2) {
                    // The edit-profile screen (id 2) and the analytics screen (id 6) get no
                    // extras.
                    intent = new Intent(activity, DoctorEditProfileActivity.class);
                } else if (tableMenuListBeans.get(position).getId() == 3) {
                    intent = new Intent(activity, DoctorLocationActivity.class);
                    intent.putExtra("doctorId", doctorId);
                } else if (tableMenuListBeans.get(position).getId() == 4) {
                    intent = new Intent(activity, DoctorBlogActivity.class);
                    intent.putExtra("doctorId", doctorId);
                } else if (tableMenuListBeans.get(position).getId() == 5) {
                    intent = new Intent(activity, DoctorMessageActivity.class);
                    intent.putExtra("doctorId", doctorId);
                } else if (tableMenuListBeans.get(position).getId() == 6) {
                    intent = new Intent(activity, DoctorAnalyticsActivity.class);
                } else {
                    // Returning here for unknown ids means intent is never null when startActivity
                    // runs.
                    return;
                }

                activity.startActivity(intent);
                // Sets the slide animations for the activity just started, so it must come after
                // startActivity.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // One row per menu entry, so an empty list shows nothing.
        return tableMenuListBeans.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;

        ViewHolder(View itemView) {
            super(itemView);
            // Only the title view is looked up; each row shows nothing else.
            titleView = itemView.findViewById(R.id.textTitle);
        }

        @Override
        public void onClick(View view) {
            // Passes the current adapter position to mClickListener when one is set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
