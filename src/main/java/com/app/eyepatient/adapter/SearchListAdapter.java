/*
 * Fills article rows with search result titles, descriptions and thumbnails, and picks the tap
 * target through a fixed order of checks.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.eyepatient.activity.ArticleDetailActivity;
import com.app.eyepatient.activity.VideoDetailActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.responseModel.SearchResponse;

import java.util.List;

/**
 * Lists search results; a tap opens the video (ContentTypeID 20), the external page (30) or the
 * article.
 */
public class SearchListAdapter extends BaseArticleRowAdapter<SearchResponse> {

    public SearchListAdapter(Context context, Activity activity, List<SearchResponse> searchResponses) {
        super(context, activity, searchResponses);
    }

    @Override
    String getTitle(SearchResponse item) {
        return item.getArticleTitle();
    }

    @Override
    String getDescription(SearchResponse item) {
        return item.getArticleDescription();
    }

    @Override
    String getImageUrl(SearchResponse item) {
        return item.getThumbnailURL();
    }

    @Override
    Intent getOpenIntent(SearchResponse item) {
        Intent intent;
        // Order matters: a video is checked first, and type 30 opens the web view only when it has
        // a URL, otherwise it falls through to the article check. For example, type 30 with an
        // empty URL and ArticleID 15 opens article 15, while ArticleID 0 returns null and the row
        // ignores taps.
        if (item.getContentTypeID() == 20) {
            intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtra("moduleID", item.getArticleID());
            intent.putExtra("from", "0");
        } else if (item.getContentTypeID() == 30
                && !TextUtils.isEmpty(item.getExternalURL())) {
            intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("from", "2");
            intent.putExtra("url", item.getExternalURL());
        } else if (item.getArticleID() != 0) {
            intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("from", "0");
            intent.putExtra("moduleID", item.getArticleID());
        } else {
            return null;
        }
        return intent;
    }
}
