/*
 * Holds one video's detail: its URL, thumbnail, title, description, author, article ID, like and
 * view counts, whether it is liked, an error code and message, and a list of comments. Each
 * comment is a PostCommentListBean nested inside, with the same plain get/set shape as the outer
 * class. Values go in through the setters and come out through the getters unchanged. The class
 * computes nothing, so the counts and like status stay as last assigned.
 */
package com.app.eyepatient.responseModel;

import java.util.List;

public class VideoDetailResponse {

    private String VideoURL;
    /**
     * A primitive boolean read through isLikeStatus(), following the bean convention for booleans;
     * it is false until set.
     */
    private boolean LikeStatus;
    /**
     * Like and view counts are plain ints. Nothing here increments them or ties LikeCount to
     * LikeStatus, so changing the status leaves the count as it was.
     */
    private int LikeCount;
    private int ViewCount;
    private String VideoTitle;
    private String VideoDescription;
    private String ArticleAuthor;
    private String ThumbnailURL;
    private int ArticleID;
    private int ErrorCode;
    private String ErrorMessage;
    /**
     * Null until setPostCommentList is called, so callers iterating it should handle null as well
     * as an empty list.
     */
    private List<PostCommentListBean> PostCommentList;

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String VideoURL) {
        this.VideoURL = VideoURL;
    }

    public boolean isLikeStatus() {
        return LikeStatus;
    }

    public void setLikeStatus(boolean LikeStatus) {
        this.LikeStatus = LikeStatus;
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

    public String getArticleAuthor() {
        return ArticleAuthor;
    }

    public void setArticleAuthor(String ArticleAuthor) {
        this.ArticleAuthor = ArticleAuthor;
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

    public List<PostCommentListBean> getPostCommentList() {
        return PostCommentList;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getPostCommentList.
     */
    public void setPostCommentList(List<PostCommentListBean> PostCommentList) {
        this.PostCommentList = PostCommentList;
    }

    /**
     * A static nested class, so a comment can be created without a VideoDetailResponse instance.
     */
    public static class PostCommentListBean {

        private String CommentBy;
        /**
         * Kept as a String with no date parsing or formatting here, so its format is whatever was
         * assigned.
         */
        private String CommentOn;
        private String PostComment;
        private String CommentByProfileURL;

        public String getCommentBy() {
            return CommentBy;
        }

        public void setCommentBy(String CommentBy) {
            this.CommentBy = CommentBy;
        }

        public String getCommentOn() {
            return CommentOn;
        }

        public void setCommentOn(String CommentOn) {
            this.CommentOn = CommentOn;
        }

        public String getPostComment() {
            return PostComment;
        }

        public void setPostComment(String PostComment) {
            this.PostComment = PostComment;
        }

        public String getCommentByProfileURL() {
            return CommentByProfileURL;
        }

        public void setCommentByProfileURL(String CommentByProfileURL) {
            this.CommentByProfileURL = CommentByProfileURL;
        }
    }
}
