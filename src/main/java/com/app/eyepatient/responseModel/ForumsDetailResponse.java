/*
 * Carries one forum post in full: its text, author, counts and like state, plus the comments under
 * it, each held as a nested PostCommentListBean. Every member only stores and returns a value, and
 * nothing is validated, parsed or computed. A new instance reports 0 for the ints, false for
 * LikeStatus and null for each String and for the comment list until a setter runs. The error
 * fields sit beside the post fields in the same object.
 */
package com.app.eyepatient.responseModel;

import java.util.List;

public class ForumsDetailResponse {

    /**
     * Defaults to 0 until set; this class gives no meaning to any particular code, so callers
     * decide how to read it together with ErrorMessage.
     */
    private int ErrorCode;
    private String ErrorMessage;
    private String ForumByProfileURL;
    private String ForumContent;
    private int ForumID;
    private String ForumPostedByUser;
    /**
     * Kept as a String, so whatever date text is set comes back unchanged, with no parsing or
     * formatting here.
     */
    private String ForumPostedOn;
    private String ForumTitle;
    private String ImageURL;
    private int LikeCount;
    /**
     * Primitive boolean, so an unset status reads as false rather than null.
     */
    private boolean LikeStatus;
    /**
     * Null until setPostCommentList runs, so a missing list and an empty list are two different
     * states that callers must each handle.
     */
    private List<PostCommentListBean> PostCommentList;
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

    public String getForumByProfileURL() {
        return ForumByProfileURL;
    }

    public void setForumByProfileURL(String ForumByProfileURL) {
        this.ForumByProfileURL = ForumByProfileURL;
    }

    public String getForumContent() {
        return ForumContent;
    }

    public void setForumContent(String ForumContent) {
        this.ForumContent = ForumContent;
    }

    public int getForumID() {
        return ForumID;
    }

    public void setForumID(int ForumID) {
        this.ForumID = ForumID;
    }

    public String getForumPostedByUser() {
        return ForumPostedByUser;
    }

    public void setForumPostedByUser(String ForumPostedByUser) {
        this.ForumPostedByUser = ForumPostedByUser;
    }

    public String getForumPostedOn() {
        return ForumPostedOn;
    }

    public void setForumPostedOn(String ForumPostedOn) {
        this.ForumPostedOn = ForumPostedOn;
    }

    public String getForumTitle() {
        return ForumTitle;
    }

    public void setForumTitle(String ForumTitle) {
        this.ForumTitle = ForumTitle;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String ImageURL) {
        this.ImageURL = ImageURL;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public boolean isLikeStatus() {
        return LikeStatus;
    }

    public void setLikeStatus(boolean LikeStatus) {
        this.LikeStatus = LikeStatus;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this object.
     */
    public List<PostCommentListBean> getPostCommentList() {
        return PostCommentList;
    }

    public void setPostCommentList(List<PostCommentListBean> PostCommentList) {
        this.PostCommentList = PostCommentList;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int ViewCount) {
        this.ViewCount = ViewCount;
    }

    /**
     * Static nested class, so comment entries can be created without an outer ForumsDetailResponse
     * instance; like the outer class it only stores and returns values.
     */
    public static class PostCommentListBean {

        private String CommentByProfileURL;
        private String CommentPostedBy;
        private String CommentPostedOn;
        /**
         * Separate from the outer class's ImageURL, so setting one leaves the other unchanged.
         */
        private String ImageURL;
        private String PostComment;

        public String getCommentByProfileURL() {
            return CommentByProfileURL;
        }

        public void setCommentByProfileURL(String CommentByProfileURL) {
            this.CommentByProfileURL = CommentByProfileURL;
        }

        public String getCommentPostedBy() {
            return CommentPostedBy;
        }

        public void setCommentPostedBy(String CommentPostedBy) {
            this.CommentPostedBy = CommentPostedBy;
        }

        public String getCommentPostedOn() {
            return CommentPostedOn;
        }

        public void setCommentPostedOn(String CommentPostedOn) {
            this.CommentPostedOn = CommentPostedOn;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String ImageURL) {
            this.ImageURL = ImageURL;
        }

        public String getPostComment() {
            return PostComment;
        }

        public void setPostComment(String PostComment) {
            this.PostComment = PostComment;
        }
    }
}
