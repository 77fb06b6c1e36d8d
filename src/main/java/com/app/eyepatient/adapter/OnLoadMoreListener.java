package com.app.eyepatient.adapter;

/**
 * Paging callbacks of the endless doctor lists.
 */
public interface OnLoadMoreListener {
    void onLoadMore();

    void noDataAvailable();
}
