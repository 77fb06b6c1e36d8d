/*
 * Handles the reply to a doctor-list request for TabMyDoctorFragment. On success it replaces the
 * fragment's doctor list, reads the page total and installs a fresh adapter. That adapter's
 * load-more listener holds this callback, so later pages reuse the same keyword, sort order and
 * first-load flag. The fragment's progress dialog is dismissed on failure and on every response.
 */
package com.app.eyepatient.fragment;

import android.view.View;

import com.app.eyepatient.adapter.DoctorListAdapterTemp;
import com.app.eyepatient.responseModel.DoctorListResponse;
import com.app.eyepatient.utils.LogM;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DoctorListCallback implements Callback<List<DoctorListResponse>>{

    /**
     * These fields are package-visible so DoctorLoadMoreListener can reach the fragment state and
     * repeat the query with the same parameters.
     */
    final TabMyDoctorFragment fragment;
    final String keyword;
    final String sortOrder;
    final boolean isFirstLoad;

    DoctorListCallback(TabMyDoctorFragment fragment, String keyword, String sortOrder, boolean isFirstLoad) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.sortOrder = sortOrder;
        this.isFirstLoad = isFirstLoad;
    }

    @Override
    public void onFailure(Call<List<DoctorListResponse>> call, Throwable t) {
        // Log error here since request failed
        fragment.progressUtils.dismissProgressDialog();

        LogM.e("errrrrrr" + t.toString());

    }

    @Override
    public void onResponse(Call<List<DoctorListResponse>> call, Response<List<DoctorListResponse>> response) {

        if (response.isSuccessful()) {
            {

                fragment.searchResultsList.setVisibility(View.VISIBLE);

                // Clearing before addAll makes each successful response replace the shown list
                // rather than append to it.
                fragment.doctorList.clear();
                // Reads the page count from the first element. An empty successful body sets it
                // to 0, so no more pages are loaded.
                fragment.TOTAL_PAGES = response.body().isEmpty() ? 0 : response.body().get(0).getPagesCount();
                fragment.doctorList.addAll(response.body());
                fragment.doctorListAdapter = new DoctorListAdapterTemp(fragment.baseActivity, fragment.baseActivity, fragment.searchResultsList,fragment.doctorList);
                // A new adapter starts with its paging flags reset, so a last-page state from an
                // earlier adapter does not carry over.
                fragment.doctorListAdapter.isLastpage=false;
                fragment.doctorListAdapter.loading=false;
                fragment.doctorListAdapter.setLoaded();
                fragment.doctorListAdapter.setOnLoadMoreListener(new DoctorLoadMoreListener(this));
                fragment.searchResultsList.setNestedScrollingEnabled(false);
                fragment.searchResultsList.setAdapter(fragment.doctorListAdapter);

            }
        }
        // This runs for non-successful HTTP statuses too, so the dialog closes whether or not the
        // list was updated.
        fragment.progressUtils.dismissProgressDialog();

    }


}
