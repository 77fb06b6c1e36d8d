/*
 * Fills article rows with each message's title, description and image, and maps its content type
 * to a screen: articles and videos by article id, and external URLs in the web view under two
 * different "from" modes.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.eyepatient.activity.ArticleDetailActivity;
import com.app.eyepatient.activity.VideoDetailActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.responseModel.NotificationResponse;

import java.util.ArrayList;

/**
 * Lists the user's messages; a tap opens the linked article (10), video (20) or page (30, 40),
 * the way the home carousel does.
 */
public class NotificationListAdapter extends BaseArticleRowAdapter<NotificationResponse.CarouselListBean> {

    public NotificationListAdapter(Context context, Activity activity, ArrayList<NotificationResponse.CarouselListBean> carouselItems) {
        super(context, activity, carouselItems);
    }

    @Override
    String getTitle(NotificationResponse.CarouselListBean item) {
        return item.getCTitle();
    }

    @Override
    String getDescription(NotificationResponse.CarouselListBean item) {
        return item.getCDescription();
    }

    @Override
    String getImageUrl(NotificationResponse.CarouselListBean item) {
        // The message image comes from CURL; when that is empty, the base row hides the thumbnail.
        return item.getCURL();
    }

    @Override
    Intent getOpenIntent(NotificationResponse.CarouselListBean item) {
        Intent intent;
        // Types 30 and 40 both pass the same external URL and differ only in mode, "2" against
        // "1". Any other type, for example 50, returns null, so the row does nothing on tap.
        if (item.getContentTypeID() == 10) {
            intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("from", "0");
            intent.putExtra("moduleID", item.getArticleID());
        } else if (item.getContentTypeID() == 20) {
            intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtra("moduleID", item.getArticleID());
            intent.putExtra("from", "0");
        } else if (item.getContentTypeID() == 30) {
            intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("from", "2");
            intent.putExtra("url", item.getExternalURL());
        } else if (item.getContentTypeID() == 40) {
            intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("from", "1");
            intent.putExtra("url", item.getExternalURL());
        } else {
            return null;
        }
        return intent;
    }
}
