/*
 * Read-only model of one blog entry: id, title, content text and thumbnail address, with no
 * setters, so reflection fills the fields by name.
 */
package com.app.eyepatient.responseModel;

/**
 * One entry of a doctor's blog list.
 */
public class BlogListResponse {

    private int BlogID;
    private String BlogTitle;
    private String BlogContent;
    private String ThumbnailURL;

    public int getBlogID() {
        return BlogID;
    }

    public String getBlogTitle() {
        return BlogTitle;
    }

    public String getBlogContent() {
        return BlogContent;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }
}
