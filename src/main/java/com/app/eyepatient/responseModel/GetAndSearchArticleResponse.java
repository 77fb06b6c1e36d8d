/*
 * Holds one article entry: id, title, description, thumbnail link, like and view counts, a listing
 * background colour, an ads client id, an external link, and a flag for opening that link in a web
 * view. Each member only stores and returns a value; nothing is checked or converted.
 */
package com.app.eyepatient.responseModel;

/**
 * Get article response
 */

public class GetAndSearchArticleResponse {

    private int ErrorCode;
    private String ErrorMessage;
    private int ArticleID;
    private String ArticleTitle;
    private String ArticleDescription;
    private String ThumbnailURL;
    private int LikeCount;
    private int ViewCount;
    /**
     * Stored as text; this class does not parse or validate the colour, so any string set here is
     * returned as is.
     */
    private String ListingBackColor;
    /**
     * Defaults to 0 when never set; this class gives no meaning to 0 or to any other id.
     */
    private int AdsClientID;
    private String ExternalURL;
    /**
     * Unlike the other fields, its name starts lower case, so its accessors are isOpenInWebView
     * and setOpenInWebView. Because it is primitive, it reads false until set.
     */
    private boolean openInWebView;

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

    public int getArticleID() {
        return ArticleID;
    }

    public void setArticleID(int ArticleID) {
        this.ArticleID = ArticleID;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String ArticleTitle) {
        this.ArticleTitle = ArticleTitle;
    }

    public String getArticleDescription() {
        return ArticleDescription;
    }

    public void setArticleDescription(String ArticleDescription) {
        this.ArticleDescription = ArticleDescription;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public void setThumbnailURL(String ThumbnailURL) {
        this.ThumbnailURL = ThumbnailURL;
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

    public String getListingBackColor() {
        return ListingBackColor;
    }

    public void setListingBackColor(String ListingBackColor) {
        this.ListingBackColor = ListingBackColor;
    }

    public int getAdsClientID() {
        return AdsClientID;
    }

    public void setAdsClientID(int AdsClientID) {
        this.AdsClientID = AdsClientID;
    }

    public String getExternalURL() {
        return ExternalURL;
    }

    public void setExternalURL(String ExternalURL) {
        this.ExternalURL = ExternalURL;
    }

    public boolean isOpenInWebView() {
        return openInWebView;
    }

    public void setOpenInWebView(boolean openInWebView) {
        this.openInWebView = openInWebView;
    }
}
