/*
 * Shows family history entries as a toggle list: tapping a row flips the entry's isActive flag and
 * shows or hides its tick image. The flags are stored on the objects of the list handed to the
 * constructor, which is how the chosen entries reach whoever owns that list. Each bind derives the
 * tick from the flag, so a rebind always matches the data.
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
import com.app.eyepatient.responseModel.GetFamilyHistoryListResponse;

import java.util.List;

public class ProfileFamilyProblemSelectAdapter extends RecyclerView.Adapter<ProfileFamilyProblemSelectAdapter.ViewHolder> {

    private List<GetFamilyHistoryListResponse> filterList;
    private Activity activity;

    public ProfileFamilyProblemSelectAdapter(Activity activity, List<GetFamilyHistoryListResponse> filterList) {
        // Kept by reference; the caller reads the selected entries back from these same objects.
        this.filterList = filterList;
    }


    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GetFamilyHistoryListResponse problem = filterList.get(position);
        holder.brandName.setText(problem.getDisplayText());
        if (problem.isIsActive()) {
            holder.selectionState.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the row keeps its width and the text stays put when
            // toggled.
            holder.selectionState.setVisibility(View.INVISIBLE);
        }

        // The listener flips the flag of the model captured at bind time. A second tap on the same
        // row turns it back off.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (problem.isIsActive()) {
                    problem.setIsActive(false);
                    holder.selectionState.setVisibility(View.INVISIBLE);
                } else {
                    problem.setIsActive(true);
                    holder.selectionState.setVisibility(View.VISIBLE);
                }
                // Forces a rebind of all rows, so every tick is set again from its entry's flag.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares its row layout with the other profile lists; it must contain brand_name and
        // brand_select.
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
