/*
 * Holds one search result: an article's title, description, content type, links, and like and view
 * counts, alongside an error code and message in the same object. Every field has its own
 * independent getter and setter, so setting the error fields leaves the article fields as they
 * were.
 */
package com.app.eyepatient.responseModel;

public class SearchResponse {

    private String ArticleDescription;
    /**
     * ArticleID and ContentTypeID are ints, so a result whose IDs were never set reports 0 rather
     * than null.
     */
    private int ArticleID;
    private String ArticleTitle;
    private String ContentType;
    private int ContentTypeID;
    /**
     * ErrorCode reads 0 when never set, and ErrorMessage reads null.
     */
    private int ErrorCode;
    private String ErrorMessage;
    /**
     * Both URLs are kept as raw strings, and nothing here parses or validates them.
     */
    private String ExternalURL;
    /**
     * The counts are plain ints set from outside, and nothing here increments them.
     */
    private int LikeCount;
    private String ThumbnailURL;
    private int ViewCount;

    public String getArticleDescription() {
        return ArticleDescription;
    }

    public int getArticleID() {
        return ArticleID;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public String getContentType() {
        return ContentType;
    }

    public int getContentTypeID() {
        return ContentTypeID;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getExternalURL() {
        return ExternalURL;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setArticleDescription(String articleDescription) {
        ArticleDescription = articleDescription;
    }

    public void setArticleID(int articleID) {
        ArticleID = articleID;
    }

    public void setArticleTitle(String articleTitle) {
        ArticleTitle = articleTitle;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public void setContentTypeID(int contentTypeID) {
        ContentTypeID = contentTypeID;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setExternalURL(String externalURL) {
        ExternalURL = externalURL;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public void setThumbnailURL(String thumbnailURL) {
        ThumbnailURL = thumbnailURL;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }
}
