package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.SortListResponse;

import java.util.List;

/**
 * Lists filter categories in the filter sheet; a tap is passed to the screen's ItemClickListener.
 */
public class SortListAdapter extends RecyclerView.Adapter<SortListAdapter.ViewHolder> {

    private ItemClickListener clickListener;
    private LayoutInflater mInflater;
    private List<SortListResponse> sortListResponses;
    Context context;
    Activity activity;

    public SortListAdapter(Context context, Activity activity, List<SortListResponse> sortListResponses) {
        this.mInflater = LayoutInflater.from(context);
        this.sortListResponses = sortListResponses;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return sortListResponses.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(sortListResponses.get(position).getCategoryName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_filter_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textTitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }
}
