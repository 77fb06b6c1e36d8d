/*
 * Stores an int ErrorCode, an ErrorMessage, a ForumDocUploadPath string and several Object-typed
 * fields, each written and read through a matching accessor with no checks or conversions. Unset
 * fields keep Java defaults, so ErrorCode reads as 0 and every reference reads as null.
 */
package com.app.eyepatient.responseModel;

public class ForumsAddResponse {
    private Object DocTitle;
    /**
     * An int, so it reads 0 when unset, unlike the nullable Integer ErrorCode in
     * EyehealthScoreResponse.
     */
    private int ErrorCode;
    private String ErrorMessage;
    private Object EyeHealthScore;
    /**
     * The only String field besides ErrorMessage; it stays null until setForumDocUploadPath runs,
     * so check it before building a path from it.
     */
    private String ForumDocUploadPath;
    private Object MetaDesc;
    private Object MetaTags;
    private Object Records;
    private Object ScoreProfileFactor;

    public Object getDocTitle() {
        return DocTitle;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public Object getEyeHealthScore() {
        return EyeHealthScore;
    }

    public String getForumDocUploadPath() {
        return ForumDocUploadPath;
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

    public void setDocTitle(Object DocTitle) {
        this.DocTitle = DocTitle;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setEyeHealthScore(Object EyeHealthScore) {
        this.EyeHealthScore = EyeHealthScore;
    }

    /**
     * Stores the String as given, with no format or emptiness check.
     */
    public void setForumDocUploadPath(String ForumDocUploadPath) {
        this.ForumDocUploadPath = ForumDocUploadPath;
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

    /**
     * Accepts any Object, so a later reader must check its type before casting.
     */
    public void setScoreProfileFactor(Object ScoreProfileFactor) {
        this.ScoreProfileFactor = ScoreProfileFactor;
    }
}
