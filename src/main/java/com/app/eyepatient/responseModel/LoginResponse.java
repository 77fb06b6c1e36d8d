/*
 * Holds the result of a login: error status, login message, session ID and role, email sending
 * details, user name and picture, score values, landing page and a list of record entries. Fields
 * are private and reached only through getter and setter pairs that store and return values
 * unchanged. Several fields are typed Object, so whoever sets them decides the runtime type. The
 * nested RecordListBean gives the element type of RecordList.
 */
package com.app.eyepatient.responseModel;

import java.util.List;

public class LoginResponse {

    private String ErrorMessage;
    /**
     * ErrorCode is an int, so it reads 0 when never set and cannot be told apart from a real code
     * of 0.
     */
    private int ErrorCode;
    private String LoginMessage;
    private String AppSessionID;
    private int RoleID;
    /**
     * FromEmail, FromEmailKey, ToEmail, EmailSubject and EmailBody are Strings while BCCEmail is
     * an Object, so a caller building a message must check the type of BCCEmail and cast it.
     */
    private String FromEmail;
    private String FromEmailKey;
    private String ToEmail;
    private Object BCCEmail;
    private String EmailSubject;
    private String EmailBody;
    private String MetaTags;
    private String MetaDesc;
    /**
     * HomePageImage, Records and MenuList are typed Object and are returned exactly as stored.
     */
    private Object HomePageImage;
    private Object Records;
    /**
     * isNewUser, isEHBEmailVerified and isThereEmailToSend are booleans that default to false and
     * are read through getters with a doubled prefix, such as isIsNewUser().
     */
    private boolean isNewUser;
    /**
     * EyeHealthScore is an int here, while HomeResponse holds its score as a String, so moving a
     * value between the two needs a conversion.
     */
    private int EyeHealthScore;
    private int ScoreProfileFactor;
    private String LandingPage;
    private Object MenuList;
    /**
     * DocTitle is a String here but an Object in HomeResponse.
     */
    private String DocTitle;
    private String ProfileImage;
    private String FirstName;
    private String LastName;
    /**
     * RecordList is null until set and is returned by reference, so edits to the returned list
     * change this object's contents.
     */
    private List<RecordListBean> RecordList;
    private boolean isEHBEmailVerified;
    private boolean isThereEmailToSend;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getLoginMessage() {
        return LoginMessage;
    }

    public void setLoginMessage(String LoginMessage) {
        this.LoginMessage = LoginMessage;
    }

    public String getAppSessionID() {
        return AppSessionID;
    }

    public void setAppSessionID(String AppSessionID) {
        this.AppSessionID = AppSessionID;
    }

    public int getRoleID() {
        return RoleID;
    }

    public void setRoleID(int RoleID) {
        this.RoleID = RoleID;
    }

    public String getFromEmail() {
        return FromEmail;
    }

    public void setFromEmail(String FromEmail) {
        this.FromEmail = FromEmail;
    }

    public String getFromEmailKey() {
        return FromEmailKey;
    }

    public void setFromEmailKey(String FromEmailKey) {
        this.FromEmailKey = FromEmailKey;
    }

    public String getToEmail() {
        return ToEmail;
    }

    public void setToEmail(String ToEmail) {
        this.ToEmail = ToEmail;
    }

    public Object getBCCEmail() {
        return BCCEmail;
    }

    public void setBCCEmail(Object BCCEmail) {
        this.BCCEmail = BCCEmail;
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

    public String getMetaTags() {
        return MetaTags;
    }

    public void setMetaTags(String MetaTags) {
        this.MetaTags = MetaTags;
    }

    public String getMetaDesc() {
        return MetaDesc;
    }

    public void setMetaDesc(String MetaDesc) {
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

    /**
     * Named isIsNewUser because the field already begins with is; callers must use this exact
     * name.
     */
    public boolean isIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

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

    public String getLandingPage() {
        return LandingPage;
    }

    public void setLandingPage(String LandingPage) {
        this.LandingPage = LandingPage;
    }

    public Object getMenuList() {
        return MenuList;
    }

    public void setMenuList(Object MenuList) {
        this.MenuList = MenuList;
    }

    public String getDocTitle() {
        return DocTitle;
    }

    public void setDocTitle(String DocTitle) {
        this.DocTitle = DocTitle;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String ProfileImage) {
        this.ProfileImage = ProfileImage;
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

    public List<RecordListBean> getRecordList() {
        return RecordList;
    }

    public void setRecordList(List<RecordListBean> RecordList) {
        this.RecordList = RecordList;
    }

    public boolean isIsEHBEmailVerified() {
        return isEHBEmailVerified;
    }

    public void setIsEHBEmailVerified(boolean isEHBEmailVerified) {
        this.isEHBEmailVerified = isEHBEmailVerified;
    }

    public boolean isIsThereEmailToSend() {
        return isThereEmailToSend;
    }

    public void setIsThereEmailToSend(boolean isThereEmailToSend) {
        this.isThereEmailToSend = isThereEmailToSend;
    }

    /**
     * Pairs an int RecordID, 0 by default, with a DisplayText String.
     */
    public static class RecordListBean {
        private int RecordID;
        private String DisplayText;

        public int getRecordID() {
            return RecordID;
        }

        public void setRecordID(int RecordID) {
            this.RecordID = RecordID;
        }

        public String getDisplayText() {
            return DisplayText;
        }

        public void setDisplayText(String DisplayText) {
            this.DisplayText = DisplayText;
        }
    }
}
