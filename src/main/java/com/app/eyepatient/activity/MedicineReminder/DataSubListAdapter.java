/*
 * RecyclerView adapter that shows the doses of one medicine, one row_sub_medicine row per dose
 * with its count and time. It reads straight from the RealmList it was given, so the row count and
 * text follow that list on each bind.
 */
package com.app.eyepatient.activity.MedicineReminder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;

import io.realm.RealmList;

public class DataSubListAdapter extends RecyclerView.Adapter<DataSubListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private RealmList<DataMedModel> dataModels;
    Activity activity;
    Context context;

    /**
     * doses must not be null, since getItemCount calls size() on it.
     */
    public DataSubListAdapter(Context context, Activity activity , RealmList<DataMedModel> doses) {
        mInflater = LayoutInflater.from(context);
        dataModels = doses;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // numberOfPill is a double, so a count of 2 shows as "Dose: 2.0" and half a pill as "Dose:
        // 0.5".
        holder.titleView.setText("Dose: "+dataModels.get(position).getNumberOfPill());
        holder.timeView.setText("Time: "+dataModels.get(position).getTime());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_sub_medicine, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, timeView;

        /**
         * Looks up both text views once so onBindViewHolder only sets text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textViewTitle);
            timeView = (TextView) itemView.findViewById(R.id.textViewTime);
        }
    }
}
