/*
 * Lists form titles in a RecyclerView, one text row per DoctorFormsListResponse. Tapping a row
 * opens DoctorFormDetailActivity with the form's title and URL as extras, using the slide
 * transition on the host activity. The constructor also stores a mode, a name, a
 * PermissionActivity and a new ProgressUtils, but binding uses only the list and the activity.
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
import com.app.eyepatient.activity.DoctorProfile.DoctorFormDetailActivity;
import com.app.eyepatient.permission.PermissionActivity;
import com.app.eyepatient.responseModel.DoctorFormsListResponse;
import com.app.eyepatient.utils.ProgressUtils;

import java.util.List;

public class DoctorFormsListAdapter extends RecyclerView.Adapter<DoctorFormsListAdapter.ViewHolder>{


    /**
     * Held by reference; it must be non-null because getItemCount calls size() on it.
     */
    private List<DoctorFormsListResponse> formsListResponses;
    private LayoutInflater mInflater;
    Activity activity;
    Context context;
    String name;
    int mode = 0;
    private ProgressUtils progressUtils;
    PermissionActivity permissionActivity;

    // data is passed into the constructor
    public DoctorFormsListAdapter(int mode, Context context, Activity activity, String name, PermissionActivity permissionActivity, List<DoctorFormsListResponse> formsListResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.formsListResponses = formsListResponses;
        this.context = context;
        this.activity = activity;
        this.name = name;
        this.mode = mode;
        this.permissionActivity = permissionActivity;
        progressUtils = new ProgressUtils(activity);
    }


    @Override
    public int getItemCount() {
        return formsListResponses.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleText.setText(formsListResponses.get(position).getFormTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DoctorFormDetailActivity.class);
                intent.putExtra("formTitle", formsListResponses.get(position).getFormTitle());
                intent.putExtra("formUrl", formsListResponses.get(position).getFormURL());
                activity.startActivity(intent);
                // Must follow startActivity directly so the slide animations apply to the move
                // into the detail screen.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = mInflater.inflate(R.layout.row_form_doc_item, parent, false);
        return new ViewHolder(view);
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textTitle);
        }
    }
}
