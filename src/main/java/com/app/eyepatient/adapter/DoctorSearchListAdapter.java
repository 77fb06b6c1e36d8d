/*
 * Binds doctor search results to RecyclerView rows showing the name, a description, an optional
 * distance in miles, a verified badge and a photo loaded with Picasso. Tapping a row opens
 * DoctorDetailTemp for that doctor's id, with a "from" extra of 0 and a slide transition. The
 * result list is held by reference and read on every bind and tap.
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
import com.app.eyepatient.activity.DoctorProfile.DoctorDetailTemp;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DoctorSearchListAdapter extends RecyclerView.Adapter<DoctorSearchListAdapter.ViewHolder> {

    /**
     * Kept by reference as passed in; the caller must notify the adapter after changing it.
     */
    private List<DoctorListResponse> doctorListResponses;
    private LayoutInflater mInflater;
    private DoctorSearchListAdapter.ItemClickListener mClickListener;

   // data is passed into the constructor
    Context context;
    Activity activity;

    public DoctorSearchListAdapter(Context context, Activity activity, List<DoctorListResponse> data) {
        this.mInflater = LayoutInflater.from(context);
        this.doctorListResponses = data;
        this.context = context;
        this.activity = activity;
    }

    // inflates the row layout from xml when needed
    @Override
    public DoctorSearchListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_doctor_item, parent, false);
        return new DoctorSearchListAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(DoctorSearchListAdapter.ViewHolder holder, final int position) {
        // Name and description are set without an empty check, so whatever the response holds is
        // shown as is.
        holder.titleText.setText(doctorListResponses.get(position).getDisplayName());
        holder.descText.setText(doctorListResponses.get(position).getDisplayDesc());
        // A non-empty distance gets " miles" appended, for example "2.5" becomes "2.5 miles". An
        // empty one hides the view, so a recycled row does not keep an old distance.
        if (!TextUtils.isEmpty(doctorListResponses.get(position).getDistance())) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(doctorListResponses.get(position).getDistance() + " miles");
        } else {
            holder.statusText.setVisibility(View.GONE);
        }

        // Visibility is set in both branches, so a recycled row never keeps a badge from a
        // verified doctor.
        if(doctorListResponses.get(position).isVerified()){
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedIcon.setVisibility(View.GONE);
        }

        // Both branches use ic_default_person as the placeholder and error image, and each bind
        // loads into photoImage again so a recycled row gets its own image.
        if (!TextUtils.isEmpty(doctorListResponses.get(position).getDoctorImageURL())) {
            Picasso.with(context).load(doctorListResponses.get(position).getDoctorImageURL())
                    .placeholder(R.drawable.ic_default_person)
                    .error(R.drawable.ic_default_person)
                    .into(holder.photoImage);
        } else {
            Picasso.with(context).load("http")
                    .placeholder(R.drawable.ic_default_person)
                    .error(R.drawable.ic_default_person)
                    .into(holder.photoImage);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DoctorDetailTemp.class);
                // The numeric doctor id is passed as a string extra, and "from" is always 0 from
                // this list.
                intent.putExtra("doctorId",String.valueOf(doctorListResponses.get(position).getDoctorID()));
                intent.putExtra("from", 0);
                // The activity starts from context, but the slide transition is applied on
                // activity, so the two must belong to the same screen.
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Row count comes straight from the shared list.
        return doctorListResponses.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText, descText, statusText;
        ImageView photoImage,verifiedIcon;

        ViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.textTitle);
            descText = (TextView) itemView.findViewById(R.id.textDesc);
            statusText = (TextView) itemView.findViewById(R.id.textStatus);
            photoImage = (ImageView) itemView.findViewById(R.id.Image);
            verifiedIcon = (ImageView) itemView.findViewById(R.id.imageViewVerify);
        }

        @Override
        public void onClick(View view) {


            // Forwards the current adapter position when mClickListener is set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
