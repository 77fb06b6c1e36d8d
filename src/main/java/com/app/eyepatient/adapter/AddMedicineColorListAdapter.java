/*
 * Renders medicine colours as swatches and tracks one selected row. Each row paints its swatch
 * from a colour string and draws a highlight border when its position equals mSelectedItem.
 * Tapping a row makes it the selection, rebinds every row so the old highlight is replaced, and
 * reports the position to the ItemClickListener given at construction.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.MedicineColorModel;

import java.util.ArrayList;

public class AddMedicineColorListAdapter extends RecyclerView.Adapter<AddMedicineColorListAdapter.ViewHolder> {

    Context context;
    Activity activity;
    /**
     * Position of the highlighted row. It is public and set from the constructor, so a caller can
     * preselect a row, for example 0 for the first colour.
     */
    public int mSelectedItem = 0;
    private LayoutInflater mInflater;
    private ArrayList<MedicineColorModel> medicineColors;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public AddMedicineColorListAdapter(Context context, Activity activity, ArrayList<MedicineColorModel> lsits, int mSelectedItem, ItemClickListener listen) {
        this.mInflater = LayoutInflater.from(context);
        this.medicineColors = lsits;
        this.context = context;
        this.activity = activity;
        this.mSelectedItem = mSelectedItem;
        this.mClickListener = listen;
    }

    // inflates the row layout from xml when needed
    @Override
    public AddMedicineColorListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_medicine_color_item, parent, false);
        return new AddMedicineColorListAdapter.ViewHolder(view);
    }

    // binds the color and selection state to each row
    @Override
    public void onBindViewHolder(final AddMedicineColorListAdapter.ViewHolder holder, final int position) {
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for text it cannot parse.
        holder.colorImage.setBackgroundColor(Color.parseColor(medicineColors.get(position).getColor()));

        if (position == mSelectedItem) {
            holder.container.setBackgroundResource(R.drawable.selected_medicine_border_color);
        } else {
            holder.container.setBackgroundResource(R.drawable.button_bg_border);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound.
                mSelectedItem = position;
                // Rebinding the whole range redraws both the previously selected row and the newly
                // selected one.
                notifyItemRangeChanged(0, medicineColors.size());

                // The listener is called without a null check, so the listener passed to the
                // constructor must be non-null.
                mClickListener.onItemClick(v, position);
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return medicineColors.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView colorImage;
        LinearLayout container;

        ViewHolder(View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.imageView);
            container = itemView.findViewById(R.id.llMain);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
