package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;

import com.app.eyepatient.responseModel.SortListResponse;

import java.util.List;

/**
 * Lists filter categories in the filter sheet; a tap is passed to the screen's ItemClickListener.
 */
public class SortListAdapter extends BaseSortListAdapter<SortListResponse> {

    public SortListAdapter(Context context, Activity activity, List<SortListResponse> sortListResponses) {
        super(context, activity, sortListResponses);
    }

    @Override
    String getName(SortListResponse item) {
        return item.getCategoryName();
    }
}
