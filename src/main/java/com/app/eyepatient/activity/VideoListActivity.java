package com.app.eyepatient.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.adapter.VideoListAdapter;
import com.app.eyepatient.responseModel.VideosResponse;

import java.util.List;

import retrofit2.Call;

/**
 * Searchable list of videos; a row opens VideoDetailActivity.
 */
public class VideoListActivity extends BaseSearchListActivity<VideosResponse> {

    public VideoListActivity() {
        super("Videos");
    }

    @Override
    Call<List<VideosResponse>> searchCall(String search) {
        return ApiClient.getClient().getAndSearchVideo(sessionId, search, "0", "0");
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(List<VideosResponse> items) {
        return new VideoListAdapter(activity, activity, items);
    }
}
