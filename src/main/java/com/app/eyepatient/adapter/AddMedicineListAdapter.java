/*
 * Lists the patient's drugs by name and turns a tap into a selection result for the host activity.
 * The tapped row's drug fields are packed into an Intent and set with RESULT_OK, and then the host
 * finishes with the reverse slide. The host must have been started for a result, or the caller
 * never receives these extras. The list passed to the constructor is kept as the same reference
 * and read directly on each bind.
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
import com.app.eyepatient.responseModel.MedRXListResponse;

import java.util.List;

public class AddMedicineListAdapter extends RecyclerView.Adapter<AddMedicineListAdapter.ViewHolder> {

    Context context;
    Activity activity;
    /**
     * Rows of the pick list; each entry is a MedRXListResponse, and its getDrugName value is the
     * row label.
     */
    private List<MedRXListResponse> medRXListResponses;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public AddMedicineListAdapter(Context context, Activity activity, List<MedRXListResponse> medRXListResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.medRXListResponses = medRXListResponses;
        this.context = context;
        this.activity = activity;
    }

    // inflates the row layout from xml when needed
    @Override
    public AddMedicineListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_add_medicine_item, parent, false);
        return new AddMedicineListAdapter.ViewHolder(view);
    }

    // binds the data to text view in each row
    @Override
    public void onBindViewHolder(final AddMedicineListAdapter.ViewHolder holder, final int position) {
        holder.titleText.setText(medRXListResponses.get(position).getDrugName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys, such as DrugName and DrugId, must match the keys the receiving
                // screen reads; renaming one here breaks that lookup.
                Intent intent = new Intent();
                intent.putExtra("DrugName", medRXListResponses.get(position).getDrugName());
                intent.putExtra("DrugId", medRXListResponses.get(position).getPtDrugID());
                intent.putExtra("DrugColor", medRXListResponses.get(position).getDrugColor());
                intent.putExtra("DrugShape", medRXListResponses.get(position).getDrugShape());
                intent.putExtra("DrugForm", medRXListResponses.get(position).getDrugForm());
                intent.putExtra("DrugFreqPerDay", medRXListResponses.get(position).getDrugFreqPerDay());
                intent.putExtra("DrugUnit", medRXListResponses.get(position).getDrugUnit());
                intent.putExtra("DrugRegimen", medRXListResponses.get(position).getDrugRegimen());
                intent.putExtra("Duration", medRXListResponses.get(position).getDuration());
                intent.putExtra("DurationUnit", medRXListResponses.get(position).getDurationUnit());
                // "from" is the int 1 here, so the receiver must read it as an int.
                intent.putExtra("from", 1);

                // The result is set before finish so that it is delivered when the host closes.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                // Called right after finish so the exit uses the reverse slide.
                activity.overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The row count follows the list size; an empty list shows no rows and offers nothing to
        // pick.
        return medRXListResponses.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);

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
