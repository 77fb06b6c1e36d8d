/*
 * Binds each score log entry to a row of four text views: the date as given, then three labelled
 * scores for the whole, the right eye and the left eye. The values come straight from the response
 * objects in the list passed to the constructor.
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
import com.app.eyepatient.responseModel.ScoreLogresponse;

import java.util.List;

/**
 * Shows each eye health score log entry with its date and both eyes' scores; rows have no tap
 * action.
 */
public class ScoreLogListAdapter extends RecyclerView.Adapter<ScoreLogListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ScoreLogresponse> scoreLogResponses;
    Context context;
    Activity activity;

    /**
     * The caller's list itself is stored, so later changes to it show once the adapter is
     * notified.
     */
    public ScoreLogListAdapter(Context context, Activity activity, List<ScoreLogresponse> scoreLogResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.scoreLogResponses = scoreLogResponses;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return scoreLogResponses.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // The date is shown exactly as the response holds it, with no parsing or reformatting.
        holder.date.setText(scoreLogResponses.get(i).getScoreDate());
        // Labels are joined by string concatenation, so a score of 72 shows as "Eye Health Score:
        // 72", with no number formatting.
        holder.score.setText("Eye Health Score: " + scoreLogResponses.get(i).getEyeHealthScore());
        holder.rightEye.setText("Right Eye: " + scoreLogResponses.get(i).getRightEyeScore());
        holder.leftEye.setText("Left Eye: " + scoreLogResponses.get(i).getLeftEyeScore());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_score_log_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the four text views found once per inflated row_score_log_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date, score, rightEye, leftEye;

        ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.textDate);
            score = itemView.findViewById(R.id.textViewScore);
            rightEye = itemView.findViewById(R.id.textViewRightResult);
            leftEye = itemView.findViewById(R.id.textViewLeftResult);
        }
    }
}
