package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;

import com.app.eyepatient.responseModel.SortListPatientEducationResponse;

import java.util.List;

/**
 * Lists patient education article types in the filter sheet; a tap is passed to the screen's
 * ItemClickListener.
 */
public class SortPatientEducationListAdapter extends BaseSortListAdapter<SortListPatientEducationResponse> {

    public SortPatientEducationListAdapter(Context context, Activity activity, List<SortListPatientEducationResponse> sortListPatientEducationResponses) {
        super(context, activity, sortListPatientEducationResponses);
    }

    @Override
    String getName(SortListPatientEducationResponse item) {
        return item.getArticleType();
    }
}
