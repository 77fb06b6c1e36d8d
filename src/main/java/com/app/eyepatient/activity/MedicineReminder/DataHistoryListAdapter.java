/*
 * RecyclerView adapter that renders each MedicineDataModel in the list it is given as a
 * row_history row. Each row shows the title, the time and whether the dose was taken.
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

import io.realm.Realm;
import io.realm.RealmList;

public class DataHistoryListAdapter extends RecyclerView.Adapter<DataHistoryListAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    Context context;
    Activity activity;
    Realm realm;
    /**
     * The same list object the activity fills, not a copy, so clearing it there also empties what
     * this adapter reads.
     */
    private RealmList<MedicineDataModel> dataModels;

    // data is passed into the constructor
    public DataHistoryListAdapter(Context context, Activity activity, Realm realm, RealmList<MedicineDataModel> dataModels) {
        this.mInflater = LayoutInflater.from(context);
        this.dataModels = dataModels;
        this.context = context;
        this.activity = activity;
        this.realm = realm;
    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }

    @Override
    public void onBindViewHolder(DataHistoryListAdapter.ViewHolder holder, int position) {
        holder.titleView.setText(dataModels.get(position).getTitle());
        // The time goes into the status view, while the taken flag is shown as text in the
        // description view.
        holder.statusView.setText(dataModels.get(position).getTime());
        boolean taken = dataModels.get(position).isTaken();
        // A true flag gives "Taken" and false gives "Not taken"; there is no third state.
        holder.descView.setText(taken ? "Taken" : "Not taken");
    }

    @Override
    public DataHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_history, parent, false);
        return new DataHistoryListAdapter.ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;
        TextView statusView;

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textViewTitle);
            descView = itemView.findViewById(R.id.textViewDesc);
            statusView = itemView.findViewById(R.id.textViewStatus);
        }
    }
}
