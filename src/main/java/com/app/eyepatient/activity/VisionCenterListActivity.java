package com.app.eyepatient.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.adapter.GetAndSearchArticleListAdapter;
import com.app.eyepatient.responseModel.GetAndSearchArticleResponse;

import java.util.List;

import retrofit2.Call;

/**
 * Searchable list of the articles of the "moduleID" module (the vision center entries); a row opens the article.
 */
public class VisionCenterListActivity extends BaseSearchListActivity<GetAndSearchArticleResponse> {

    String moduleId;

    public VisionCenterListActivity() {
        super("Vision Center");
    }

    @Override
    void initView() {
        try {
            moduleId = getIntent().getExtras().getString("moduleID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.initView();
    }

    @Override
    Call<List<GetAndSearchArticleResponse>> searchCall(String search) {
        return ApiClient.getClient().getAndSearchArticle(sessionId, "20", moduleId, search, "0", "0", "0");
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(List<GetAndSearchArticleResponse> items) {
        return new GetAndSearchArticleListAdapter(activity, activity, moduleId, "0", items);
    }
}
