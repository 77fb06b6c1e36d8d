/*
 * Holds an ErrorCode and ErrorMessage alongside seven Object-typed fields, one of them
 * UserRxDocUploadPath. Every accessor stores or returns the raw value with no conversion, so the
 * runtime type of each Object field depends entirely on what was set. Unset fields read as 0 for
 * the code and null for everything else.
 */
package com.app.eyepatient.responseModel;

public class PostPrescriptionResponse {
    private Object DocTitle;
    private int ErrorCode;
    private String ErrorMessage;
    private Object EyeHealthScore;
    private Object MetaDesc;
    private Object MetaTags;
    /**
     * Records, like the other Object fields, carries no declared type; casting it without an
     * instanceof check throws ClassCastException when the held value differs from what the caller
     * expects.
     */
    private Object Records;
    private Object ScoreProfileFactor;
    /**
     * Declared as Object rather than String, so even a path value must be checked and converted by
     * the caller; a null here is indistinguishable from a path never having been set.
     */
    private Object UserRxDocUploadPath;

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

    public Object getUserRxDocUploadPath() {
        return UserRxDocUploadPath;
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

    public void setUserRxDocUploadPath(Object UserRxDocUploadPath) {
        this.UserRxDocUploadPath = UserRxDocUploadPath;
    }
}
