/*
 * Binds a list of DataModel cells, each holding a colour resource and a true position. The caller
 * owns the list, and this adapter changes it in place. A touch-down on a movable cap asks the
 * OnStartDragListener to begin a drag. The touch helper then reports each pass over another cell
 * to onItemMove, which swaps the two entries and hands the whole list to OnItemClickListener after
 * every change. Fixed cells get no touch listener and refuse moves.
 */
package com.app.eyepatient.colorArragement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.DataModel;

import java.util.Collections;
import java.util.List;

/**
 * Grid of the colour arrangement game. Colour caps are dragged to swap places; cells in colorPrimary are the fixed
 * board and never move. With isResult set, each cap shows whether it stands on its true position.
 */
public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    private final Context context;
    private final OnStartDragListener mDragStartListener;
    private final boolean isResult;
    private final List<DataModel> dataModelList;
    private final OnItemClickListener onItemClickListener;
    private final LayoutInflater mInflater;

    public RecyclerListAdapter(Context context, OnStartDragListener dragStartListener, boolean isResult,
                               List<DataModel> dataModelList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.mDragStartListener = dragStartListener;
        this.isResult = isResult;
        this.dataModelList = dataModelList;
        this.onItemClickListener = onItemClickListener;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_color_arrangement_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        DataModel dataModel = dataModelList.get(position);
        // getColor is a colour resource id, resolved here through ContextCompat. isFixed compares
        // that id, not the resolved colour.
        holder.viewColor.setBackgroundColor(ContextCompat.getColor(context, dataModel.getColor()));

        if (isFixed(dataModel)) {
            // A recycled row may still hold the listener of a movable cap, so it is cleared to
            // keep fixed cells from starting a drag.
            holder.itemView.setOnTouchListener(null);
            holder.imageViewResult.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so other touch handling still sees
                // it.
                return false;
            }
        });

        if (isResult) {
            holder.imageViewResult.setVisibility(View.VISIBLE);
            // A cap shows the good icon when its index equals getTruePosition, for example a cap
            // with true position 3 at index 3; any other index shows the low icon.
            holder.imageViewResult.setImageResource(dataModel.getTruePosition() == position ? R.mipmap.good : R.mipmap.low);
        } else {
            holder.imageViewResult.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataModelList.size();
    }

    /**
     * Swaps the two caps; the second notifyItemMoved puts the target cap back at the start cell so the cells between
     * them stay where they are.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // NO_POSITION means a holder has no current adapter position. The fixed checks stop a cap
        // from trading places with a board cell; returning false tells the helper nothing moved.
        if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION
                || isFixed(dataModelList.get(fromPosition)) || isFixed(dataModelList.get(toPosition))) {
            return false;
        }
        Collections.swap(dataModelList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Moving from 2 to 5 shows the trick. The first call shows the cap from 2 at 5, shifting
        // cells 3 to 5 up by one. The second call moves index 4, the old cap from 5, back to 2,
        // leaving 3 and 4 in place. For neighbours, one move is already a swap.
        if (Math.abs(fromPosition - toPosition) > 1) {
            notifyItemMoved(fromPosition < toPosition ? toPosition - 1 : toPosition + 1, fromPosition);
        }
        // The listener receives the same list instance after each successful move, not a copy.
        onItemClickListener.onItemClick(dataModelList);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the entry from the caller's list and reports the shortened list, just as a move
        // does.
        dataModelList.remove(position);
        notifyItemRemoved(position);
        onItemClickListener.onItemClick(dataModelList);
    }

    private boolean isFixed(DataModel dataModel) {
        // Board cells are recognised only by the colorPrimary resource id.
        return dataModel.getColor() == R.color.colorPrimary;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View viewColor;
        ImageView imageViewResult;

        ViewHolder(View itemView) {
            super(itemView);
            viewColor = itemView.findViewById(R.id.view);
            imageViewResult = itemView.findViewById(R.id.imageViewStatus);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(List<DataModel> dataModelList);
    }
}
