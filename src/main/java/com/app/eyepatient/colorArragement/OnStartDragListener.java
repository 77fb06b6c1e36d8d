package com.app.eyepatient.colorArragement;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by RecyclerListAdapter when the user touches a colour cap, so that the screen's ItemTouchHelper starts dragging it.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
