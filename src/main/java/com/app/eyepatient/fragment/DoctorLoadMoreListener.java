/*
 * Requests the next doctor page when the adapter asks for more, reusing the query saved in the
 * callback.
 */
package com.app.eyepatient.fragment;

import com.app.eyepatient.adapter.OnLoadMoreListener;

class DoctorLoadMoreListener implements OnLoadMoreListener {
    private final DoctorListCallback callback;

    DoctorLoadMoreListener(DoctorListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadMore() {
        // A page is loaded only when there are several pages and the current one is below the
        // total; for example, TOTAL_PAGES 3 with currentPage 3 loads nothing.
        if (callback.fragment.TOTAL_PAGES != 0 && callback.fragment.TOTAL_PAGES > 1) {
            if (callback.fragment.TOTAL_PAGES > callback.fragment.currentPage) {

                callback.fragment.callListAPILoadMore("", callback.keyword, callback.sortOrder,
                        callback.isFirstLoad);
            }
        }
    }

    @Override
    public void noDataAvailable() {

    }
}
