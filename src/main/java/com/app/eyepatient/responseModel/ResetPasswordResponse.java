/*
 * Holds an ErrorCode and ErrorMessage, six Object-typed fields, and the pieces of an email: body,
 * subject, recipient, a BCC value and a HomePageImage. Each accessor stores or returns its value
 * as is, so the email parts are not assembled, escaped or validated here. Unset fields read as 0
 * or null, and a null ToEmail, EmailSubject or EmailBody is passed on unchanged to whoever reads
 * them.
 */
package com.app.eyepatient.responseModel;

public class ResetPasswordResponse {
    private int ErrorCode;
    private String ErrorMessage;
    private Object DocTitle;
    private Object EyeHealthScore;
    private Object MetaDesc;
    private Object MetaTags;
    private Object Records;
    private Object ScoreProfileFactor;
    /**
     * EmailBody is opaque text; nothing here says whether it holds markup or plain text, so any
     * consumer must decide how to render or escape it.
     */
    private String EmailBody;
    private String EmailSubject;
    /**
     * A single String, so it holds one recipient value as given; no splitting into several
     * addresses or format check happens here.
     */
    private String ToEmail;
    /**
     * Typed as Object unlike ToEmail, so a consumer must check whether it is null, a string or
     * something else before using it as an address.
     */
    private Object BCCEmail;
    /**
     * Typed as Object with no conversion, so a caller must check its runtime type and handle null
     * before treating it as an image reference.
     */
    private Object HomePageImage;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public Object getDocTitle() {
        return DocTitle;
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

    public String getEmailBody() {
        return EmailBody;
    }

    public String getEmailSubject() {
        return EmailSubject;
    }

    public String getToEmail() {
        return ToEmail;
    }

    public Object getBCCEmail() {
        return BCCEmail;
    }

    public Object getHomePageImage() {
        return HomePageImage;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setDocTitle(Object DocTitle) {
        this.DocTitle = DocTitle;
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

    public void setEmailBody(String EmailBody) {
        this.EmailBody = EmailBody;
    }

    public void setEmailSubject(String EmailSubject) {
        this.EmailSubject = EmailSubject;
    }

    public void setToEmail(String ToEmail) {
        this.ToEmail = ToEmail;
    }

    public void setBCCEmail(Object BCCEmail) {
        this.BCCEmail = BCCEmail;
    }

    public void setHomePageImage(Object HomePageImage) {
        this.HomePageImage = HomePageImage;
    }
}
