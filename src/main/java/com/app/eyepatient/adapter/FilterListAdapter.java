/*
 * Shows category filter options and opens a filtered treatment and surgery list when one is
 * tapped. Each row displays a SortListResponse category name. The click listener builds an intent
 * to TreatmentSurgeryListActivity carrying the fixed module id "80", the article type id given to
 * the constructor, and the tapped category's name and id. Rows are inflated from row_filter_item.
 */
package com.app.eyepatient.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.TreatmentSurgeryListActivity;
import com.app.eyepatient.responseModel.SortListResponse;
import com.app.eyepatient.utils.LogM;

import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder> {

    /**
     * This field is static, so every instance of this adapter shares one value, and each new
     * ViewHolder gets it from onCreateViewHolder.
     */
    private static ItemClickListener clickListener;
    private LayoutInflater mInflater;
    private List<SortListResponse> sortListResponses;
    Context context;
    Activity activity;
    String articleTypeId, filterValue;

    /**
     * The article type id is given once here and copied unchanged into every launch intent.
     */
    public FilterListAdapter(Context context, Activity activity,String articleTypeId,String filterValue, List<SortListResponse> sortListResponses) {

        this.mInflater = LayoutInflater.from(context);
        this.sortListResponses = sortListResponses;
        this.context = context;
        this.activity = activity;
        this.articleTypeId = articleTypeId;
        this.filterValue = filterValue;
    }

    @Override
    public int getItemCount() {
        return sortListResponses.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView")final int position) {
        holder.title.setText(sortListResponses.get(position).getCategoryName());
        // Logs each category name as its row is bound.
        LogM.e("Data text:", sortListResponses.get(position).getCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent filterIntent;
                    filterIntent=new Intent(activity, TreatmentSurgeryListActivity.class);
                    filterIntent.putExtra("moduleID", "80");
                    filterIntent.putExtra("articleTypeId",articleTypeId);
                    filterIntent.putExtra("title",sortListResponses.get(position).getCategoryName());
                    // Prepending "" turns the id into a String extra whatever its type; for
                    // example, an id of 12 becomes "12", and a null id would become "null".
                    filterIntent.putExtra("filterID",""+sortListResponses.get(position).getCategoryID());
                activity.startActivity(filterIntent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_filter_item, parent, false);
        // Each holder receives the shared static listener at creation time, not at bind time.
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

    /**
     * The callback takes the position first and the view second.
     */
    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }
}
