/*
 * Shows medical problems as a toggle list. Tapping a row flips the item's isActive flag and shows
 * or hides its tick image, and a full refresh then rebinds every row from the flags. The selection
 * is kept on the model objects in the caller's list, not in the adapter, so the caller reads the
 * result straight from that list.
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
import com.app.eyepatient.responseModel.GetMedicalProblemsListResponse;

import java.util.List;

public class ProfileHealthProblemSelectAdapter extends RecyclerView.Adapter<ProfileHealthProblemSelectAdapter.ViewHolder> {

    private List<GetMedicalProblemsListResponse> filterList;
    private Activity activity;

    public ProfileHealthProblemSelectAdapter(Activity activity, List<GetMedicalProblemsListResponse> filterList) {
        // Stored by reference, so toggles write into the caller's model objects.
        this.filterList = filterList;
    }


    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GetMedicalProblemsListResponse problem = filterList.get(position);
        holder.brandName.setText(problem.getDisplayText());
        // The tick is derived only from the model flag, so a recycled row never keeps the previous
        // item's state.
        if (filterList.get(position).isIsActive()) {
            holder.selectionState.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, rather than GONE, keeps the image's space, so the label does not move.
            holder.selectionState.setVisibility(View.INVISIBLE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read from the item at the captured position but written to the model
                // captured at bind. These are the same object unless the list changes between bind
                // and tap.
                if (filterList.get(position).isIsActive()) {
                    problem.setIsActive(false);
                    holder.selectionState.setVisibility(View.INVISIBLE);
                } else {
                    problem.setIsActive(true);
                    holder.selectionState.setVisibility(View.VISIBLE);
                }
                // Rebinds every row, so each tick is set again from its flag.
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
