/*
 * Carries the data for sending a verification email: sender, recipient, subject, body and a sender
 * key as strings, plus a BCC slot, page metadata, an image, records and two score values kept as
 * Object. Every accessor simply returns or replaces its field. The object therefore holds whatever
 * was last assigned and does no validation of addresses or content.
 */
package com.app.eyepatient.responseModel;

public class VerifyEmailResponse {

    private String FromEmail;
    private String ToEmail;
    private String EmailSubject;
    /**
     * The body is stored exactly as given; no formatting, escaping or templating happens in this
     * class.
     */
    private String EmailBody;
    private String FromEmailKey;
    private Object DocTitle;
    private Object MetaTags;
    private Object MetaDesc;
    private Object HomePageImage;
    private Object Records;
    /**
     * Typed Object here, unlike the int scores in UpdateProfileResponse, so it may hold null or a
     * non-numeric value and must be checked before it is used as a number.
     */
    private Object EyeHealthScore;
    private Object ScoreProfileFactor;
    /**
     * Object rather than String, so a single address, a collection or null all fit; callers decide
     * how to read it.
     */
    private Object BCCEmail;
    /**
     * A boxed Integer, so it stays null until set, and assigning getErrorCode() to an int while it
     * is null throws NullPointerException.
     */
    private Integer ErrorCode;
    private String ErrorMessage;

    public String getFromEmail() {
        return FromEmail;
    }

    public void setFromEmail(String FromEmail) {
        this.FromEmail = FromEmail;
    }

    public String getToEmail() {
        return ToEmail;
    }

    public void setToEmail(String ToEmail) {
        this.ToEmail = ToEmail;
    }

    public String getEmailSubject() {
        return EmailSubject;
    }

    public void setEmailSubject(String EmailSubject) {
        this.EmailSubject = EmailSubject;
    }

    public String getEmailBody() {
        return EmailBody;
    }

    public void setEmailBody(String EmailBody) {
        this.EmailBody = EmailBody;
    }

    public String getFromEmailKey() {
        return FromEmailKey;
    }

    public void setFromEmailKey(String FromEmailKey) {
        this.FromEmailKey = FromEmailKey;
    }

    public Object getDocTitle() {
        return DocTitle;
    }

    public void setDocTitle(Object DocTitle) {
        this.DocTitle = DocTitle;
    }

    public Object getMetaTags() {
        return MetaTags;
    }

    public void setMetaTags(Object MetaTags) {
        this.MetaTags = MetaTags;
    }

    public Object getMetaDesc() {
        return MetaDesc;
    }

    public void setMetaDesc(Object MetaDesc) {
        this.MetaDesc = MetaDesc;
    }

    public Object getHomePageImage() {
        return HomePageImage;
    }

    public void setHomePageImage(Object HomePageImage) {
        this.HomePageImage = HomePageImage;
    }

    public Object getRecords() {
        return Records;
    }

    public void setRecords(Object Records) {
        this.Records = Records;
    }

    public Object getEyeHealthScore() {
        return EyeHealthScore;
    }

    public void setEyeHealthScore(Object EyeHealthScore) {
        this.EyeHealthScore = EyeHealthScore;
    }

    public Object getScoreProfileFactor() {
        return ScoreProfileFactor;
    }

    public void setScoreProfileFactor(Object ScoreProfileFactor) {
        this.ScoreProfileFactor = ScoreProfileFactor;
    }

    public Object getBCCEmail() {
        return BCCEmail;
    }

    public void setBCCEmail(Object BCCEmail) {
        this.BCCEmail = BCCEmail;
    }

    public Integer getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(Integer ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
