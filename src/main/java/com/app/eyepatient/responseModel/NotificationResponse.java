/*
 * Wraps an ErrorCode and ErrorMessage, several Object-typed fields, and a list of CarouselListBean
 * entries, each of which describes one content item by title, description, type, IDs and up to
 * three URL strings. All members are plain field accessors, so reading the list is a single
 * getCarouselList call followed by per-entry getters. Unset fields keep Java defaults, so an
 * unfilled response has ErrorCode 0 and a null CarouselList rather than an empty one.
 */
package com.app.eyepatient.responseModel;

import java.util.List;

public class NotificationResponse {

    private int ErrorCode;
    private String ErrorMessage;
    private Object DocTitle;
    private Object EyeHealthScore;
    private Object MetaDesc;
    private Object MetaTags;
    private Object Records;
    private Object ScoreProfileFactor;
    /**
     * May be null if never set; callers iterating it must check for null first, since nothing here
     * substitutes an empty list.
     */
    private List<CarouselListBean> CarouselList;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public Object getDocTitle() {
        return DocTitle;
    }

    public Object getEyeHealthScore() {
        return EyeHealthScore;
    }

    public Object getMetaDesc() {
        return MetaDesc;
    }

    public Object getMetaTags() {
        return MetaTags;
    }

    public Object getRecords() {
        return Records;
    }

    public Object getScoreProfileFactor() {
        return ScoreProfileFactor;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing entries through the returned
     * reference changes this response's contents.
     */
    public List<CarouselListBean> getCarouselList() {
        return CarouselList;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setDocTitle(Object DocTitle) {
        this.DocTitle = DocTitle;
    }

    public void setEyeHealthScore(Object EyeHealthScore) {
        this.EyeHealthScore = EyeHealthScore;
    }

    public void setMetaDesc(Object MetaDesc) {
        this.MetaDesc = MetaDesc;
    }

    public void setMetaTags(Object MetaTags) {
        this.MetaTags = MetaTags;
    }

    public void setRecords(Object Records) {
        this.Records = Records;
    }

    public void setScoreProfileFactor(Object ScoreProfileFactor) {
        this.ScoreProfileFactor = ScoreProfileFactor;
    }

    public void setCarouselList(List<CarouselListBean> CarouselList) {
        this.CarouselList = CarouselList;
    }

    /**
     * Static nested, so entries can be created without an enclosing NotificationResponse instance;
     * each entry is independent and has no link back to the list holding it.
     */
    public static class CarouselListBean {
        private String CTitle;
        private String CDescription;
        /**
         * ContentTypeID and the ContentType string are stored separately; nothing keeps them
         * consistent, so code choosing a branch by one should not assume the other matches.
         */
        private int ContentTypeID;
        private String ContentType;
        private String VideoURL;
        /**
         * ContentID and ArticleID are separate ints that both default to 0, so an entry where one
         * of them was never set cannot be told apart from one set to 0.
         */
        private int ContentID;
        private String ExternalURL;
        /**
         * The field is cURL but the accessors are getCURL and setCURL; under JavaBeans
         * decapitalization a name starting with two capitals stays as is, so the property is CURL,
         * not cURL.
         */
        private String cURL;
        private int ArticleID;

        public String getCTitle() {
            return CTitle;
        }

        public String getCDescription() {
            return CDescription;
        }

        public int getContentTypeID() {
            return ContentTypeID;
        }

        public String getContentType() {
            return ContentType;
        }

        public String getVideoURL() {
            return VideoURL;
        }

        public int getContentID() {
            return ContentID;
        }

        public String getExternalURL() {
            return ExternalURL;
        }

        public String getCURL() {
            return cURL;
        }

        public int getArticleID() {
            return ArticleID;
        }

        public void setCTitle(String CTitle) {
            this.CTitle = CTitle;
        }

        public void setCDescription(String CDescription) {
            this.CDescription = CDescription;
        }

        public void setContentTypeID(int ContentTypeID) {
            this.ContentTypeID = ContentTypeID;
        }

        public void setContentType(String ContentType) {
            this.ContentType = ContentType;
        }

        public void setVideoURL(String VideoURL) {
            this.VideoURL = VideoURL;
        }

        public void setContentID(int ContentID) {
            this.ContentID = ContentID;
        }

        public void setExternalURL(String ExternalURL) {
            this.ExternalURL = ExternalURL;
        }

        public void setCURL(String cURL) {
            this.cURL = cURL;
        }

        public void setArticleID(int ArticleID) {
            this.ArticleID = ArticleID;
        }
    }
}
