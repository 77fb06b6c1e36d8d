package com.app.eyepatient.activity;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Plays the "youtube_url" video in the web view, through YouTube's embed page when the link is a YouTube one.
 */
public class YouTubeActivityTemp extends WebviewActivity {

    @Override
    protected String getPageUrl() {
        String videoUrl = getIntent().getStringExtra("youtube_url");
        String videoId = getVideoId(videoUrl);
        if (videoId == null) {
            return videoUrl;
        }
        return "https://www.youtube.com/embed/" + videoId;
    }

    /**
     * Reads the id from youtu.be/ID, youtube.com/watch?v=ID and youtube.com/embed/ID links, or takes a bare 11-character id.
     */
    private String getVideoId(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        if (videoUrl.matches("[\\w-]{11}")) {
            return videoUrl;
        }
        Uri uri = Uri.parse(videoUrl);
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        if (host.contains("youtu.be")) {
            return uri.getLastPathSegment();
        }
        if (host.contains("youtube.com")) {
            if (!TextUtils.isEmpty(uri.getQueryParameter("v"))) {
                return uri.getQueryParameter("v");
            }
            return uri.getLastPathSegment();
        }
        return null;
    }
}
