/*
 * Holds the reply to a sign-up: a session ID, the user's names, profile image and role, an eye
 * health score and profile factor, an error code and message, and several loosely typed fields.
 * Each setter stores its argument as given and each getter returns it, so values pass through
 * unchanged.
 */
package com.app.eyepatient.responseModel;

public class SignupResponse {

    private String AppSessionID;
    /**
     * Declared as Object, so any value can be stored here and a caller must check its runtime type
     * before casting. The same holds for MenuList, MetaDesc, MetaTags, RecordList and Records.
     */
    private Object DocTitle;
    private int ErrorCode;
    private String ErrorMessage;
    /**
     * This is an int, unlike the String score in ScoreLogresponse, so it reads 0 when not set.
     */
    private int EyeHealthScore;
    private String FirstName;
    private String LastName;
    private Object MenuList;
    private Object MetaDesc;
    private Object MetaTags;
    /**
     * ProfileImage is a plain String, and nothing here checks what it holds.
     */
    private String ProfileImage;
    private Object RecordList;
    private Object Records;
    /**
     * RoleID and ScoreProfileFactor are ints and read 0 when never set, which cannot be told apart
     * from a stored 0.
     */
    private int RoleID;
    private int ScoreProfileFactor;

    public String getAppSessionID() {
        return AppSessionID;
    }

    public Object getDocTitle() {
        return DocTitle;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public int getEyeHealthScore() {
        return EyeHealthScore;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public Object getMenuList() {
        return MenuList;
    }

    public Object getMetaDesc() {
        return MetaDesc;
    }

    public Object getMetaTags() {
        return MetaTags;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public Object getRecordList() {
        return RecordList;
    }

    public Object getRecords() {
        return Records;
    }

    public int getRoleID() {
        return RoleID;
    }

    public int getScoreProfileFactor() {
        return ScoreProfileFactor;
    }

    public void setAppSessionID(String appSessionID) {
        AppSessionID = appSessionID;
    }

    public void setDocTitle(Object docTitle) {
        DocTitle = docTitle;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setEyeHealthScore(int eyeHealthScore) {
        EyeHealthScore = eyeHealthScore;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMenuList(Object menuList) {
        MenuList = menuList;
    }

    public void setMetaDesc(Object metaDesc) {
        MetaDesc = metaDesc;
    }

    public void setMetaTags(Object metaTags) {
        MetaTags = metaTags;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public void setRecordList(Object recordList) {
        RecordList = recordList;
    }

    public void setRecords(Object records) {
        Records = records;
    }

    public void setRoleID(int roleID) {
        RoleID = roleID;
    }

    public void setScoreProfileFactor(int scoreProfileFactor) {
        ScoreProfileFactor = scoreProfileFactor;
    }
}
