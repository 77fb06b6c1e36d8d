/*
 * Holds one news item as flat fields: an int NewsID, text for title, description, source name and
 * publication date, two URL strings, and int like and view counts. Getters and setters pass values
 * straight through with no parsing, trimming or validation.
 */
package com.app.eyepatient.responseModel;

public class NewsResponse {

    private int NewsID;
    private String NewsTitle;
    private String NewsDesc;
    /**
     * PubDate stays a raw String; no date parsing or format check happens here, so any consumer
     * must parse it and handle a null or malformed value.
     */
    private String PubDate;
    private String ThumbnailURL;
    private String NewsURL;
    /**
     * Both counts are plain ints assigned from outside; nothing here increments them or rejects
     * negative values, and an unset count reads as 0.
     */
    private int LikeCount;
    private int ViewCount;
    private String SourceName;

    public int getNewsID() {
        return NewsID;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public String getNewsDesc() {
        return NewsDesc;
    }

    public String getPubDate() {
        return PubDate;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public String getNewsURL() {
        return NewsURL;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setNewsID(int NewsID) {
        this.NewsID = NewsID;
    }

    public void setNewsTitle(String NewsTitle) {
        this.NewsTitle = NewsTitle;
    }

    public void setNewsDesc(String NewsDesc) {
        this.NewsDesc = NewsDesc;
    }

    public void setPubDate(String PubDate) {
        this.PubDate = PubDate;
    }

    public void setThumbnailURL(String ThumbnailURL) {
        this.ThumbnailURL = ThumbnailURL;
    }

    public void setNewsURL(String NewsURL) {
        this.NewsURL = NewsURL;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public void setViewCount(int ViewCount) {
        this.ViewCount = ViewCount;
    }

    public void setSourceName(String SourceName) {
        this.SourceName = SourceName;
    }
}
