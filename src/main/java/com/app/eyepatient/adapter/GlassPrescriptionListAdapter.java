/*
 * Lists the user's saved glass prescriptions in a RecyclerView, showing each entry's title and
 * date. Tapping a row opens AddPrescriptionActivity with that prescription's ID and the
 * constructor's fromSource. The screen that built the adapter therefore chooses the "from" value
 * the next screen gets, and the ID tells that screen which prescription to load.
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
import com.app.eyepatient.activity.AddPrescriptionActivity;
import com.app.eyepatient.responseModel.GetPrescriptionListResponse;

import java.util.List;

public class GlassPrescriptionListAdapter extends RecyclerView.Adapter<GlassPrescriptionListAdapter.ViewHolder> {


    /**
     * Held by reference from the caller; getItemCount returns its size and each bind reads the
     * element at the bound position.
     */
    private List<GetPrescriptionListResponse> prescriptionResponses;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    Activity activity;
    /**
     * Passed on unchanged as the "from" extra of every launched AddPrescriptionActivity.
     */
    String fromSource;

    // data is passed into the constructor
    public GlassPrescriptionListAdapter(Context context, Activity activity, String fromSource, List<GetPrescriptionListResponse> prescriptionResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.prescriptionResponses = prescriptionResponses;
        this.context = context;
        this.activity = activity;
        this.fromSource = fromSource;

    }

    // inflates the row layout from xml when needed
    @Override
    public GlassPrescriptionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_prescription_item, parent, false);
        return new ViewHolder(view);
    }


    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(GlassPrescriptionListAdapter.ViewHolder holder, final int position) {
        holder.titleText.setText(prescriptionResponses.get(position).getRxTitle());
        // The row's second line holds the prescription date, not a description.
        holder.descText.setText(prescriptionResponses.get(position).getRxDate());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddPrescriptionActivity.class);
                // Converted to a String, so an ID of 42 arrives as "42" and must be read with
                // getStringExtra, not getIntExtra.
                intent.putExtra("RxID", String.valueOf(prescriptionResponses.get(position).getRxID()));
                intent.putExtra("from", fromSource);
                context.startActivity(intent);
                // Called right after startActivity so the slide animation applies to that launch.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });

    }

    @Override
    public int getItemCount() {
        return prescriptionResponses.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText, descText;


        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            descText = itemView.findViewById(R.id.textDesc);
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
