/*
 * Read-only model of one doctor blog: title, content, thumbnail, external link, type id and a
 * doShow flag. Nothing here assigns the fields, so unfilled ones stay null, 0 or false.
 */
package com.app.eyepatient.responseModel;

/**
 * One doctor blog record. BlogTypeID is 10, 20 or 30.
 */
public class DoctorBlogDetailResponse {

    private String BlogTitle;
    private String BlogContent;
    private String ThumbnailURL;
    private String ExternalURL;
    private int BlogTypeID;
    private boolean doShow;

    public String getBlogTitle() {
        return BlogTitle;
    }

    public String getBlogContent() {
        return BlogContent;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public String getExternalURL() {
        return ExternalURL;
    }

    public int getBlogTypeID() {
        return BlogTypeID;
    }

    public boolean isDoShow() {
        return doShow;
    }
}
