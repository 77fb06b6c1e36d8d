/*
 * Holds one entry of a video listing: URL, thumbnail, title, description, article ID, like and
 * view counts, plus an error code and message. It carries a subset of VideoDetailResponse's
 * fields, leaving out the like status, the author and the comment list. Every accessor reads or
 * replaces a single field with no logic.
 */
package com.app.eyepatient.responseModel;

public class VideosResponse {

    private String VideoURL;
    private int LikeCount;
    private int ViewCount;
    private String VideoTitle;
    private String VideoDescription;
    private String ThumbnailURL;
    /**
     * A primitive int defaulting to 0, so an entry whose ID was never set reports 0.
     */
    private int ArticleID;
    private int ErrorCode;
    private String ErrorMessage;

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String VideoURL) {
        this.VideoURL = VideoURL;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int ViewCount) {
        this.ViewCount = ViewCount;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public void setVideoTitle(String VideoTitle) {
        this.VideoTitle = VideoTitle;
    }

    public String getVideoDescription() {
        return VideoDescription;
    }

    public void setVideoDescription(String VideoDescription) {
        this.VideoDescription = VideoDescription;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public void setThumbnailURL(String ThumbnailURL) {
        this.ThumbnailURL = ThumbnailURL;
    }

    public int getArticleID() {
        return ArticleID;
    }

    public void setArticleID(int ArticleID) {
        this.ArticleID = ArticleID;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
