/*
 * Holds an ErrorCode and ErrorMessage, six Object-typed fields, and two String paths, MedIDPath
 * and PhotoIDPath. Accessors store and return raw values without conversion or checks, so the
 * Object fields take whatever runtime type was set and the paths are kept as plain text. Unset
 * fields read as 0 or null.
 */
package com.app.eyepatient.responseModel;

public class RequestProfileResponse {
    private Object DocTitle;
    private int ErrorCode;
    private String ErrorMessage;
    /**
     * Typed as Object here though ProfileResponse types the same-named field as int, so values
     * cannot be passed between the two classes without a cast or conversion.
     */
    private Object EyeHealthScore;
    private Object MetaDesc;
    private Object MetaTags;
    private Object Records;
    private Object ScoreProfileFactor;
    /**
     * Both paths are kept as unvalidated strings; nothing checks that they are non-empty or well
     * formed, so callers must handle null before using them.
     */
    private String MedIDPath;
    private String PhotoIDPath;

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

    public String getMedIDPath() {
        return MedIDPath;
    }

    public String getPhotoIDPath() {
        return PhotoIDPath;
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

    public void setMedIDPath(String MedIDPath) {
        this.MedIDPath = MedIDPath;
    }

    public void setPhotoIDPath(String PhotoIDPath) {
        this.PhotoIDPath = PhotoIDPath;
    }
}
