/*
 * Shows medicine shapes as selectable image tiles and works like the colour picker. Each row's
 * background is a drawable resource from getShape, and the row at mSelectedItem gets the highlight
 * border. A tap moves the selection, redraws all rows and tells the ItemClickListener which
 * position was chosen.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.MedicineShapeModel;

import java.util.ArrayList;

public class AddMedicineShapeListAdapter extends RecyclerView.Adapter<AddMedicineShapeListAdapter.ViewHolder> {

    Context context;
    Activity activity;
    /**
     * Highlighted position, preset by the constructor argument and changed by taps; a value
     * outside 0 to size-1, such as -1, leaves every row unhighlighted.
     */
    public int mSelectedItem = 0;
    private LayoutInflater mInflater;
    private ArrayList<MedicineShapeModel> medicineShapes;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public AddMedicineShapeListAdapter(Context context, Activity activity, ArrayList<MedicineShapeModel> lsits, int mSelectedItem, ItemClickListener listen) {
        this.mInflater = LayoutInflater.from(context);
        this.medicineShapes = lsits;
        this.context = context;
        this.activity = activity;
        this.mSelectedItem = mSelectedItem;
        this.mClickListener = listen;
    }

    // inflates the row layout from xml when needed
    @Override
    public AddMedicineShapeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_medicine_shape_item, parent, false);
        return new AddMedicineShapeListAdapter.ViewHolder(view);
    }

    // binds the shape and selection state to each row
    @Override
    public void onBindViewHolder(final AddMedicineShapeListAdapter.ViewHolder holder, final int position) {
        // getShape supplies a drawable resource id, which is set as the image's background rather
        // than its source.
        holder.shapeImage.setBackgroundResource(medicineShapes.get(position).getShape());

        if (position == mSelectedItem) {
            holder.container.setBackgroundResource(R.drawable.selected_medicine_border_color);
        } else {
            holder.container.setBackgroundResource(R.drawable.button_bg_border);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new selection is stored before rebinding so that onBindViewHolder compares
                // rows against it.
                mSelectedItem = position;
                // Every row is rebound because the border is decided only at bind time; without
                // this, the old row would keep its highlight.
                notifyItemRangeChanged(0, medicineShapes.size());
                // Invoked without a null check, so the listener passed to the constructor must not
                // be null.
                mClickListener.onItemClick(v, position);
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return medicineShapes.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView shapeImage;
        LinearLayout container;

        ViewHolder(View itemView) {
            super(itemView);
            shapeImage = itemView.findViewById(R.id.imageView);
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
