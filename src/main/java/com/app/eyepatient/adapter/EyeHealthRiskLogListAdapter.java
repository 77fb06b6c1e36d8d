/*
 * Shows eye health risk log entries as rows whose only content is the entry's risk score.
 * onCreateViewHolder inflates row_eyehealth_risk_log_item, and the ViewHolder finds its TextView
 * once. onBindViewHolder writes the score for each position. A click listener is attached on each
 * bind, but its body is empty, so a tap starts nothing.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.EyeHealthRiskLog;

import java.util.List;

public class EyeHealthRiskLogListAdapter extends RecyclerView.Adapter<EyeHealthRiskLogListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<EyeHealthRiskLog> eyeHealthRiskLogs;
    Context context;
    Activity activity;

    /**
     * The list is stored by reference; getItemCount reads its current size on every call, and a
     * null list fails there.
     */
    public EyeHealthRiskLogListAdapter(Context context, Activity activity, List<EyeHealthRiskLog> eyeHealthRiskLogs) {

        this.mInflater = LayoutInflater.from(context);
        this.eyeHealthRiskLogs = eyeHealthRiskLogs;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return eyeHealthRiskLogs.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // The score goes straight to setText, so it is shown exactly as getEyeRiskScore returns
        // it, with no formatting.
        holder.title.setText(eyeHealthRiskLogs.get(i).getEyeRiskScore());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_eyehealth_risk_log_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textTitle);
        }
    }

    /**
     * The callback takes the position first and the view second, which is the reverse of the
     * ItemClickListener in EyeTestListAdapter.
     */
    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }
}
