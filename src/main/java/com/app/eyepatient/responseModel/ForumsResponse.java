/*
 * Holds the summary of one forum post as a list entry: id, title, content, a thumbnail link, and
 * like and view counts, with error fields alongside. Each accessor only stores or returns its
 * field, so unset ints read as 0 and unset Strings as null.
 */
package com.app.eyepatient.responseModel;

public class ForumsResponse{

    private int ErrorCode;
    private String ErrorMessage;
    private int ForumID;
    private String ForumTitle;
    private String ForumContent;
    /**
     * Stored as plain text; no check is made that it is a well-formed URL.
     */
    private String ThumbnailURL;
    /**
     * Ints default to 0, so an entry whose counts were never set cannot be told apart from one
     * with zero likes or views.
     */
    private int LikeCount;
    private int ViewCount;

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

    public int getForumID() {
        return ForumID;
    }

    public void setForumID(int ForumID) {
        this.ForumID = ForumID;
    }

    public String getForumTitle() {
        return ForumTitle;
    }

    public void setForumTitle(String ForumTitle) {
        this.ForumTitle = ForumTitle;
    }

    public String getForumContent() {
        return ForumContent;
    }

    public void setForumContent(String ForumContent) {
        this.ForumContent = ForumContent;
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
}
