/*
 * Holds the values returned after a profile update: two integer scores, the person's names, four
 * separately stored strings for the profile image, three untyped page-metadata slots, an untyped
 * Records payload, and an error code with a message. Each field has one getter and one setter that
 * read or overwrite it directly, with no checks or conversion. The object is a plain carrier,
 * filled by whoever builds it and read field by field afterwards.
 */
package com.app.eyepatient.responseModel;

public class UpdateProfileResponse {

    /**
     * A primitive int, so it reads 0 until set, and a score of 0 cannot be told apart from a score
     * that was never filled.
     */
    private int EyeHealthScore;
    private int ScoreProfileFactor;
    private String FirstName;
    private String LastName;
    /**
     * The image is kept as four independent strings. Nothing here builds the URL from the path and
     * filename or keeps them consistent, so each one must be set on its own.
     */
    private String ProfileImage;
    private String ProfileImageURL;
    private String ProfileImagePath;
    private String ProfileImageFilename;
    /**
     * Declared as Object, so any value, including null, fits here; callers must check the runtime
     * type before casting.
     */
    private Object DocTitle;
    private Object MetaTags;
    private Object MetaDesc;
    private Object Records;
    /**
     * Also a primitive int starting at 0, so an unset code looks the same as a code of 0.
     */
    private int ErrorCode;
    private String ErrorMessage;

    public int getEyeHealthScore() {
        return EyeHealthScore;
    }

    public void setEyeHealthScore(int EyeHealthScore) {
        this.EyeHealthScore = EyeHealthScore;
    }

    public int getScoreProfileFactor() {
        return ScoreProfileFactor;
    }

    public void setScoreProfileFactor(int ScoreProfileFactor) {
        this.ScoreProfileFactor = ScoreProfileFactor;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String ProfileImage) {
        this.ProfileImage = ProfileImage;
    }

    public String getProfileImageURL() {
        return ProfileImageURL;
    }

    public void setProfileImageURL(String ProfileImageURL) {
        this.ProfileImageURL = ProfileImageURL;
    }

    public String getProfileImagePath() {
        return ProfileImagePath;
    }

    public void setProfileImagePath(String ProfileImagePath) {
        this.ProfileImagePath = ProfileImagePath;
    }

    public String getProfileImageFilename() {
        return ProfileImageFilename;
    }

    public void setProfileImageFilename(String ProfileImageFilename) {
        this.ProfileImageFilename = ProfileImageFilename;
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

    public Object getRecords() {
        return Records;
    }

    public void setRecords(Object Records) {
        this.Records = Records;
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
}
