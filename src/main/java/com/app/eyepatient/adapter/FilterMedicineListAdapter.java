/*
 * Shows drug class filter options and opens a medicine list for the class that is tapped. Each row
 * displays a MedicineFilterResponse drug class name in the shared row_filter_item layout. The
 * click listener launches MedicineListActivity with the fixed module id "80", the article type id
 * given to the constructor, and the tapped class's name and id. The flow mirrors
 * FilterListAdapter, only with a different model, target screen and id extra name.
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
import com.app.eyepatient.activity.MedicineListActivity;
import com.app.eyepatient.responseModel.MedicineFilterResponse;

import java.util.List;

public class FilterMedicineListAdapter extends RecyclerView.Adapter<FilterMedicineListAdapter.ViewHolder> {

    /**
     * This static field is shared by every instance of this adapter and handed to each holder in
     * onCreateViewHolder.
     */
    private static ItemClickListener clickListener;
    private LayoutInflater mInflater;
    private List<MedicineFilterResponse> medicineFilterResponses;
    Context context;
    Activity activity;
    String articleTypeId, filterValue;

    /**
     * Both filter strings are stored here; articleTypeId is copied into every launch intent.
     */
    public FilterMedicineListAdapter(Context context, Activity activity,String articleTypeId,String filterValue, List<MedicineFilterResponse> medicineFilterResponses) {

        this.mInflater = LayoutInflater.from(context);
        this.medicineFilterResponses = medicineFilterResponses;
        this.context = context;
        this.activity = activity;
        this.articleTypeId = articleTypeId;
        this.filterValue = filterValue;
    }

    @Override
    public int getItemCount() {
        return medicineFilterResponses.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Uses the position captured at bind time, both for this text and for the extras the click
        // listener reads.
        holder.title.setText(medicineFilterResponses.get(position).getDrugClassName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent filterIntent;
                    filterIntent=new Intent(activity, MedicineListActivity.class);
                    filterIntent.putExtra("moduleID","80");
                    filterIntent.putExtra("articleTypeId",articleTypeId);
                    filterIntent.putExtra("title",medicineFilterResponses.get(position).getDrugClassName());
                    // The id goes under the key "DrugClassID", not "filterID", and is turned into
                    // a String by concatenation, so an id of 7 is sent as "7".
                    filterIntent.putExtra("DrugClassID",""+medicineFilterResponses.get(position).getDrugClassID());
                activity.startActivity(filterIntent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_filter_item, parent, false);
        // The listener passed here is the shared static one, so every holder from every instance
        // receives the same reference.
        return new ViewHolder(view,clickListener);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        private ItemClickListener mListener;
        ViewHolder(View itemView,ItemClickListener clickListener) {
            super(itemView);
            title = itemView.findViewById(R.id.textTitle);
            this.mListener=clickListener;
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }
}
