/*
 * Carries a health score as plain mutable fields with no validation: the score itself is a
 * primitive int, ErrorCode is a boxed Integer, ScoreTitle and ErrorMessage are Strings, and the
 * remaining fields are typed Object.
 */
package com.app.eyepatient.responseModel;

public class EyehealthScoreResponse {

    private Object DocTitle;
    /**
     * Can be null when never set; unboxing it into an int then throws NullPointerException.
     */
    private Integer ErrorCode;
    private String ErrorMessage;
    /**
     * A primitive int here, unlike the Object-typed EyeHealthScore in other responses, so it reads
     * 0 when unset and cannot use null to show that no value was given.
     */
    private int EyeHealthScore;
    private Object MetaDesc;
    private Object MetaTags;
    private Object Records;
    private Object ScoreProfileFactor;
    private String ScoreTitle;

    public Object getDocTitle() {
        return DocTitle;
    }

    public Integer getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public int getEyeHealthScore() {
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

    public String getScoreTitle() {
        return ScoreTitle;
    }

    public void setDocTitle(Object DocTitle) {
        this.DocTitle = DocTitle;
    }

    public void setErrorCode(Integer ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    /**
     * No range is enforced; any int, negative values included, is stored.
     */
    public void setEyeHealthScore(int EyeHealthScore) {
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

    public void setScoreTitle(String ScoreTitle) {
        this.ScoreTitle = ScoreTitle;
    }
}
