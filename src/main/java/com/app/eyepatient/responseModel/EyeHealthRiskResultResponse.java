/*
 * Carries a risk-score result as plain mutable fields that are set and read through accessors,
 * with no validation. EyeRiskScore and InfoText are Strings, ErrorCode is a boxed Integer, and the
 * rest are typed Object.
 */
package com.app.eyepatient.responseModel;

public class EyeHealthRiskResultResponse {

    private Object DocTitle;
    /**
     * A boxed Integer, so it is null until set; assigning getErrorCode() to an int unboxes it and
     * throws NullPointerException when it is null.
     */
    private Integer ErrorCode;
    private String ErrorMessage;
    private Object EyeHealthScore;
    private String EyeRiskScore;
    private String InfoText;
    private Object MetaDesc;
    private Object MetaTags;
    private Object Records;
    /**
     * These Object-typed fields accept any value, so callers must check with instanceof before
     * casting, or a mismatch fails with ClassCastException at the cast.
     */
    private Object ScoreProfileFactor;

    public Object getDocTitle() {
        return DocTitle;
    }

    public Integer getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public Object getEyeHealthScore() {
        return EyeHealthScore;
    }

    public String getEyeRiskScore() {
        return EyeRiskScore;
    }

    public String getInfoText() {
        return InfoText;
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

    /**
     * Accepts null, which getErrorCode then returns.
     */
    public void setErrorCode(Integer ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setEyeHealthScore(Object EyeHealthScore) {
        this.EyeHealthScore = EyeHealthScore;
    }

    public void setEyeRiskScore(String EyeRiskScore) {
        this.EyeRiskScore = EyeRiskScore;
    }

    public void setInfoText(String InfoText) {
        this.InfoText = InfoText;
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
}
