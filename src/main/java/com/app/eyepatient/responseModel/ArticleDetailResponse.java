/*
 * Read-only model of one article's detail: like and view totals, a like flag, and two nested lists
 * of sections and comments. No setter or constructor assigns any field, so objects are filled by
 * reflection and the field names, capital first letter included, must stay exactly as they are.
 * Fields that are never filled keep Java defaults: 0, false or null.
 */
package com.app.eyepatient.responseModel;

import java.util.List;

/**
 * One article's record: its sections, like/view counts and comments.
 */
public class ArticleDetailResponse {

    private int LikeCount;
    private int ViewCount;
    private boolean LikeStatus;
    /**
     * Stays null when the data holds no sections, so callers check before iterating.
     */
    private List<ArticleSectionListBean> ArticleSectionList;
    /**
     * Same as the section list: null rather than empty when no comments came in.
     */
    private List<PostCommentListBean> PostCommentList;

    public int getLikeCount() {
        return LikeCount;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public boolean isLikeStatus() {
        return LikeStatus;
    }

    public List<ArticleSectionListBean> getArticleSectionList() {
        return ArticleSectionList;
    }

    public List<PostCommentListBean> getPostCommentList() {
        return PostCommentList;
    }

    /**
     * One section of the article. ContentTypeID 20 is a video, 30 an external link.
     */
    public static class ArticleSectionListBean {

        private String SectionTitle;
        private String SectionName;
        private String ImageURL;
        private String DisplayTextHTML;
        /**
         * Left at 0 when unset, which matches neither of the two types named above.
         */
        private int ContentTypeID;
        private String VideoURL;
        private String ExternalURL;

        public String getSectionTitle() {
            return SectionTitle;
        }

        public String getSectionName() {
            return SectionName;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public String getDisplayTextHTML() {
            return DisplayTextHTML;
        }

        public int getContentTypeID() {
            return ContentTypeID;
        }

        public String getVideoURL() {
            return VideoURL;
        }

        public String getExternalURL() {
            return ExternalURL;
        }
    }

    /**
     * One comment on the article.
     */
    public static class PostCommentListBean {

        private String PostComment;
        /**
         * Kept as a raw string; no date parsing happens here.
         */
        private String CommentOn;
        private String CommentByProfileURL;

        public String getPostComment() {
            return PostComment;
        }

        public String getCommentOn() {
            return CommentOn;
        }

        public String getCommentByProfileURL() {
            return CommentByProfileURL;
        }
    }
}
