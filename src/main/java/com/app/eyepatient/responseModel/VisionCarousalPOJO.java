/*
 * Holds a carousel as a list of CarouselListBean items, each describing one slide. A slide has its
 * content type as both an ID and a name, article and content IDs, an external URL, a video URL, a
 * title, a description and two more URL strings. The outer class only wraps the list, and every
 * accessor in both classes reads or replaces one field with no checks.
 */
package com.app.eyepatient.responseModel;

import java.util.List;

public class VisionCarousalPOJO {

    /**
     * Null until setCarouselList is called. The setter stores the given list itself, so changes
     * made to that list after the call are visible through getCarouselList.
     */
    private List<CarouselListBean> CarouselList;

    public List<CarouselListBean> getCarouselList() {
        return CarouselList;
    }

    public void setCarouselList(List<CarouselListBean> CarouselList) {
        this.CarouselList = CarouselList;
    }

    public static class CarouselListBean {

        /**
         * ContentTypeID and ContentType are stored independently; nothing here keeps the numeric
         * ID and the text name in agreement.
         */
        private int ContentTypeID;
        private String ContentType;
        private int ArticleID;
        private String ExternalURL;
        private String VideoURL;
        private int ContentID;
        private String CTitle;
        private String CDescription;
        /**
         * These field names start in lowercase while their accessors are named getCURL, setCURL,
         * getCURL2 and setCURL2, so anything that looks up fields by name must use cURL and cURL2.
         */
        private String cURL;
        private String cURL2;

        public int getContentTypeID() {
            return ContentTypeID;
        }

        public void setContentTypeID(int ContentTypeID) {
            this.ContentTypeID = ContentTypeID;
        }

        public String getContentType() {
            return ContentType;
        }

        public void setContentType(String ContentType) {
            this.ContentType = ContentType;
        }

        public int getArticleID() {
            return ArticleID;
        }

        public void setArticleID(int ArticleID) {
            this.ArticleID = ArticleID;
        }

        public String getExternalURL() {
            return ExternalURL;
        }

        public void setExternalURL(String ExternalURL) {
            this.ExternalURL = ExternalURL;
        }

        public String getVideoURL() {
            return VideoURL;
        }

        /**
         * The parameter name differs from the field only in case, so the assignment needs no this
         * prefix and writes the field VideoURL.
         */
        public void setVideoURL(String videoURL) {
            VideoURL = videoURL;
        }

        public int getContentID() {
            return ContentID;
        }

        public void setContentID(int ContentID) {
            this.ContentID = ContentID;
        }

        public String getCTitle() {
            return CTitle;
        }

        public void setCTitle(String CTitle) {
            this.CTitle = CTitle;
        }

        public String getCDescription() {
            return CDescription;
        }

        public void setCDescription(String CDescription) {
            this.CDescription = CDescription;
        }

        public String getCURL() {
            return cURL;
        }

        public void setCURL(String cURL) {
            this.cURL = cURL;
        }

        public String getCURL2() {
            return cURL2;
        }

        public void setCURL2(String cURL2) {
            this.cURL2 = cURL2;
        }
    }
}
