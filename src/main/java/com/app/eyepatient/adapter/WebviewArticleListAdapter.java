/*
 * Gives the shared article-row adapter this response type's title, description and thumbnail, and
 * decides what a tap opens. A tap first logs a SELECT_CONTENT event with the article title and the
 * module id, then hands over to the base class's openItem. The target screen depends on the entry:
 * an external URL goes to the in-app browser, and otherwise a non-zero article id goes to the
 * article screen.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.eyepatient.activity.ArticleDetailActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.GetAndSearchArticleResponse;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Lists studies and surveys; a tap opens the entry's external page in the in-app browser, or the
 * article when it has no external page.
 */
public class WebviewArticleListAdapter extends BaseArticleRowAdapter<GetAndSearchArticleResponse> {

    FirebaseAnalytics firebaseAnalytics;
    /**
     * Sent only as the analytics item category of each tap; it plays no part in choosing the
     * screen.
     */
    String moduleId;

    public WebviewArticleListAdapter(Context context, Activity activity, FirebaseAnalytics firebaseAnalytics, String moduleId, List<GetAndSearchArticleResponse> articleResponses) {
        super(context, activity, articleResponses);
        this.firebaseAnalytics = firebaseAnalytics;
        this.moduleId = moduleId;
    }

    @Override
    String getTitle(GetAndSearchArticleResponse item) {
        return item.getArticleTitle();
    }

    @Override
    String getDescription(GetAndSearchArticleResponse item) {
        return item.getArticleDescription();
    }

    @Override
    String getImageUrl(GetAndSearchArticleResponse item) {
        return item.getThumbnailURL();
    }

    @Override
    void openItem(GetAndSearchArticleResponse item) {
        // The event is wrapped so that an analytics exception is only printed and super.openItem
        // still runs.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalyticsConst.FA_Article, item.getArticleTitle());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getArticleTitle());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, moduleId);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.openItem(item);
    }

    @Override
    Intent getOpenIntent(GetAndSearchArticleResponse item) {
        Intent intent;
        // The external URL takes precedence. An entry with both a URL and an id opens
        // WebviewActivity with "from" set to "2". Only an entry with no URL opens
        // ArticleDetailActivity, with "from" set to "0" and the article id under the key
        // "moduleID".
        if (!TextUtils.isEmpty(item.getExternalURL())) {
            intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("from", "2");
            intent.putExtra("url", item.getExternalURL());
        } else if (item.getArticleID() != 0) {
            intent = new Intent(activity, ArticleDetailActivity.class);
            intent.putExtra("from", "0");
            intent.putExtra("moduleID", item.getArticleID());
        } else {
            // An entry with neither an external URL nor a non-zero article id yields no intent.
            return null;
        }
        return intent;
    }
}
