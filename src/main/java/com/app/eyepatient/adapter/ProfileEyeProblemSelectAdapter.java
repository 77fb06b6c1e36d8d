/*
 * Shows a list of eye problems in which a tap toggles each item's isActive flag. A tick image is
 * visible for active items and invisible for the rest. The selection lives on the model objects in
 * the list passed in, so whoever holds that list reads the choices from it. onBindViewHolder sets
 * the image from the flag and attaches a tap listener that flips the flag and refreshes every row.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.EyeProblemResponse;

import java.util.List;

public class ProfileEyeProblemSelectAdapter extends RecyclerView.Adapter<ProfileEyeProblemSelectAdapter.ViewHolder> {

    private List<EyeProblemResponse> filterList;
    private Activity activity;

    public ProfileEyeProblemSelectAdapter(Activity activity, List<EyeProblemResponse> filterList) {
        // The list is kept by reference, so toggles change the caller's objects directly.
        this.filterList = filterList;
    }


    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final EyeProblemResponse problem = filterList.get(position);
        holder.brandName.setText(problem.getDisplayText());
        if (problem.isIsActive()) {
            holder.selectionState.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's space, unlike GONE, so the text does not shift when a
            // row is toggled.
            holder.selectionState.setVisibility(View.INVISIBLE);
        }


        // The listener captures the model rather than a fresh lookup, so it toggles the item this
        // row was bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (problem.isIsActive()) {
                    problem.setIsActive(false);
                    holder.selectionState.setVisibility(View.INVISIBLE);
                } else {
                    holder.selectionState.setVisibility(View.VISIBLE);
                    problem.setIsActive(true);
                }

                // Rebinds every visible row, so each image is set again from its model's flag and
                // the direct visibility change above is redone by onBindViewHolder.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_eyeproblem, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView brandName, productCount;
        public ImageView selectionState;

        public ViewHolder(View view) {
            super(view);
            brandName = (TextView) view.findViewById(R.id.brand_name);
            selectionState = (ImageView) view.findViewById(R.id.brand_select);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v.findViewById(R.id.brand_name);

        }
    }
}
