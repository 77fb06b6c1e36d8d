/*
 * Fills article rows with the news title, description and thumbnail, and turns a tap into a
 * WebviewActivity launch for the news URL.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.responseModel.NewsResponse;

import java.util.List;

/**
 * Lists news items; a tap opens the news page in the in-app browser.
 */
public class NewsListAdapter extends BaseArticleRowAdapter<NewsResponse> {

    public NewsListAdapter(Context context, Activity activity, List<NewsResponse> newsResponses) {
        super(context, activity, newsResponses);
    }

    @Override
    String getTitle(NewsResponse item) {
        return item.getNewsTitle();
    }

    @Override
    String getDescription(NewsResponse item) {
        return item.getNewsDesc();
    }

    @Override
    String getImageUrl(NewsResponse item) {
        return item.getThumbnailURL();
    }

    @Override
    Intent getOpenIntent(NewsResponse item) {
        // A news item with no URL returns null, and the base adapter treats that as no action for
        // the row.
        if (TextUtils.isEmpty(item.getNewsURL())) {
            return null;
        }
        Intent intent = new Intent(activity, WebviewActivity.class);
        // "2" is the same mode value the search and notification lists send when they open an
        // external page.
        intent.putExtra("from", "2");
        intent.putExtra("url", item.getNewsURL());
        return intent;
    }
}
