/*
 * Lists doctors in a RecyclerView; each row shows the name, description, photo and a verified
 * badge from a DoctorListResponse. Tapping a row opens DoctorDetailTemp with the doctor's ID as a
 * string and an int "from" value of 0. The screen is started through context, while the slide
 * transition is set on activity.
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

public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.ViewHolder>{

    /**
     * Held by reference; it must be non-null because getItemCount calls size() on it.
     */
    private List<DoctorListResponse> doctorListResponses;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Activity activity;
    Context context;

    // data is passed into the constructor
    public DoctorListAdapter(Context context, Activity activity, List<DoctorListResponse> doctorListResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.doctorListResponses = doctorListResponses;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return doctorListResponses.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleText.setText(doctorListResponses.get(position).getDisplayName());
        holder.descText.setText(doctorListResponses.get(position).getDisplayDesc());
        // Hidden on every bind whatever the item holds, so no recycled row ever shows the status
        // label.
        holder.statusText.setVisibility(View.GONE);
        // Set both ways on each bind so that a row recycled from a verified doctor does not keep
        // the badge for an unverified one.
        holder.verifyIcon.setVisibility((doctorListResponses.get(position).isVerified()) ? View.VISIBLE : View.GONE);
        // Picasso rejects an empty path, so an empty or null image URL becomes "http". That load
        // fails and leaves the default person image, which is also shown while a real photo loads.
        Picasso.with(context).load(!TextUtils.isEmpty(doctorListResponses.get(position).getDoctorImageURL())?doctorListResponses.get(position).getDoctorImageURL():"http").placeholder(R.drawable.ic_default_person).error(R.drawable.ic_default_person).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DoctorDetailTemp.class);
                // String.valueOf gives the ID's text form; for example, an ID of 42 is sent as
                // "42".
                intent.putExtra("doctorId", String.valueOf(doctorListResponses.get(position).getDoctorID()));
                // Sent as an int extra, so it has to be read back as an int, not as a string.
                intent.putExtra("from", 0);
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_doctor_item, parent, false);
        return new ViewHolder(view);
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText, descText, statusText;
        ImageView image, verifyIcon;

        /**
         * Looks up the row's views once per inflated row_doctor_item so that rebinding reuses
         * them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            descText = itemView.findViewById(R.id.textDesc);
            statusText = itemView.findViewById(R.id.textStatus);
            image = itemView.findViewById(R.id.Image);
            verifyIcon = itemView.findViewById(R.id.imageViewVerify);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
