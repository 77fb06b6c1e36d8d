/*
 * Shows each prescription's title and date, and a tap opens AddPrescriptionActivity for that
 * prescription's id. Rows are bound by position from the list given to the constructor, and the
 * tap handler reads the entry at that same position when it fires.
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

/**
 * Lists saved medicine prescriptions; a tap opens the prescription screen for that entry.
 */
public class MedicinePrescriptionListAdapter extends RecyclerView.Adapter<MedicinePrescriptionListAdapter.ViewHolder> {

    private List<GetPrescriptionListResponse> prescriptionResponses;
    private LayoutInflater mInflater;
    Context context;
    Activity activity;

    public MedicinePrescriptionListAdapter(Context context, Activity activity, List<GetPrescriptionListResponse> prescriptionResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.prescriptionResponses = prescriptionResponses;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_prescription_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Title and date text come straight from the response, with no formatting applied here.
        holder.titleText.setText(prescriptionResponses.get(position).getRxTitle());
        holder.descText.setText(prescriptionResponses.get(position).getRxDate());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddPrescriptionActivity.class);
                // Sent as a String, so a numeric id such as 42 arrives as "42"; the receiving
                // screen must read it with getStringExtra.
                intent.putExtra("RxID", String.valueOf(prescriptionResponses.get(position).getRxID()));
                // "0" is the medicine prescription type.
                intent.putExtra("from", "0");
                context.startActivity(intent);
                // Called right after starting the screen, so the slide animation replaces the
                // default transition for this launch.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return prescriptionResponses.size();
    }

    /**
     * Keeps the title and date views found in row_prescription_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, descText;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
            descText = itemView.findViewById(R.id.textDesc);
        }
    }
}
