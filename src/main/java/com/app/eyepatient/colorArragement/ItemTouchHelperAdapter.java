package com.app.eyepatient.colorArragement;

/**
 * What SimpleItemTouchHelperCallback asks of its adapter when an item is dragged over another or swiped away.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
