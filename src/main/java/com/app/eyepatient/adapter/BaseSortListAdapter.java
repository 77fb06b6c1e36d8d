/*
 * Shows one text row per choice, and subclasses supply only the label through getName. Clicks are
 * not handled per item: each holder reports its current adapter position to the listener
 * registered through setOnItemClickListener, and that listener looks up the choice itself.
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

import java.util.List;

/**
 * Lists the names of a filter sheet's choices; a tap is passed to the screen's ItemClickListener.
 */
public abstract class BaseSortListAdapter<T> extends RecyclerView.Adapter<BaseSortListAdapter<T>.ViewHolder> {

    private ItemClickListener clickListener;
    private LayoutInflater mInflater;
    private List<T> items;
    Context context;
    Activity activity;

    BaseSortListAdapter(Context context, Activity activity, List<T> items) {
        this.mInflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    abstract String getName(T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(getName(items.get(position)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_filter_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Can be set before or after rows exist, because holders read this field at click time; with
     * no listener, taps are ignored.
     */
    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * An inner, non-static class, so its click handler can reach the adapter's listener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textTitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's position at click time, not at bind time; it can
            // be RecyclerView.NO_POSITION (-1) while the list is updating, and that value is
            // passed on as is.
            if (clickListener != null) clickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }
}
