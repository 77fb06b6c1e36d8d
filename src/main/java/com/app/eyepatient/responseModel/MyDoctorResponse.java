/*
 * Bundles an ErrorCode and ErrorMessage with two boolean flags, a status title string for each
 * flag, and several loosely typed Object fields. Every getter returns the stored value as is and
 * every setter overwrites it without checks, so the object holds whatever the last setter call
 * wrote. Fields never set keep Java defaults: 0 for the code, false for the flags and null for the
 * rest.
 */
package com.app.eyepatient.responseModel;

public class MyDoctorResponse {
    /**
     * Typed as Object, so the held value may be of any runtime type or null; callers must test its
     * type before casting, and a wrong cast fails only at runtime.
     */
    private Object DocTitle;
    private int ErrorCode;
    private String ErrorMessage;
    private Object EyeHealthScore;
    private Object MetaDesc;
    private Object MetaTags;
    /**
     * The getters keep the is prefix, isMyDoctor() and isMyPrimaryDoctor(), while the setters drop
     * it, so JavaBeans naming yields the properties myDoctor and myPrimaryDoctor rather than the
     * field names.
     */
    private boolean isMyDoctor;
    private boolean isMyPrimaryDoctor;
    /**
     * Each status title is stored apart from its flag; nothing here keeps a title consistent with
     * isMyDoctor or isMyPrimaryDoctor, so a caller changing one must update the other itself.
     */
    private String MyDoctorStatusTitle;
    private String PrimaryDoctorStatusTitle;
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

    public Object getMetaDesc() {
        return MetaDesc;
    }

    public Object getMetaTags() {
        return MetaTags;
    }

    public boolean isMyDoctor() {
        return isMyDoctor;
    }

    public boolean isMyPrimaryDoctor() {
        return isMyPrimaryDoctor;
    }

    public String getMyDoctorStatusTitle() {
        return MyDoctorStatusTitle;
    }

    public String getPrimaryDoctorStatusTitle() {
        return PrimaryDoctorStatusTitle;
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

    public void setMetaDesc(Object MetaDesc) {
        this.MetaDesc = MetaDesc;
    }

    public void setMetaTags(Object MetaTags) {
        this.MetaTags = MetaTags;
    }

    public void setMyDoctor(boolean MyDoctor) {
        isMyDoctor = MyDoctor;
    }

    public void setMyDoctorStatusTitle(String MyDoctorStatusTitle) {
        this.MyDoctorStatusTitle = MyDoctorStatusTitle;
    }

    public void setMyPrimaryDoctor(boolean MyPrimaryDoctor) {
        isMyPrimaryDoctor = MyPrimaryDoctor;
    }

    public void setPrimaryDoctorStatusTitle(String PrimaryDoctorStatusTitle) {
        this.PrimaryDoctorStatusTitle = PrimaryDoctorStatusTitle;
    }

    public void setRecords(Object Records) {
        this.Records = Records;
    }

    public void setScoreProfileFactor(Object ScoreProfileFactor) {
        this.ScoreProfileFactor = ScoreProfileFactor;
    }
}
