/*
 * Holds the data for one home screen load: error status, user and counter values, ad details,
 * score and doctor details, push details and three lists of nested entries. All of it sits in
 * private fields behind plain getter and setter pairs. No method computes or checks anything; each
 * getter hands back exactly what the last matching setter stored, or the Java default (null, 0 or
 * false) if none was called. The three nested static classes give the element types of the lists.
 * The lists are stored and returned by reference, so a caller that changes a returned list changes
 * what this object holds.
 */
package com.app.eyepatient.responseModel;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field at its
 * default and is filled only through the setters.
 */
public class HomeResponse {
    /**
     * ErrorMessage and ErrorCode travel together; since ErrorCode is an int it reads 0 when never
     * set, so a reader cannot tell an unset code from a code of 0.
     */
    private String ErrorMessage;
    private int ErrorCode;
    private int CurrentUserID;
    /**
     * unreadMessageCount, unreadNews and unreadForums are plain ints, so an unset count reads as 0
     * rather than as missing.
     */
    private int unreadMessageCount;
    /**
     * The field is read through isGuestUser() but written through setGuestUser(), so the setter
     * name drops the is prefix that the field and getter keep.
     */
    private boolean isGuestUser;
    private String MsgToGetEmailVerified;
    private String UserCountryName;
    /**
     * Both reminder flags read false until a setter is called.
     */
    private boolean remindForEyeScore;
    private boolean remindForEyeRisk;
    private String AdHTML;
    private String AdImageURL;
    /**
     * AdCategoryID and AdID are ints that default to 0, while the ad HTML, image URL and navigate
     * URL are Strings that stay null when unset.
     */
    private int AdCategoryID;
    private int AdID;
    private String AdNavigateURL;
    private int GeneralUserProfileIndex;
    /**
     * Stored under EyeHealthScoreText but reached through getEyeHealthScore and setEyeHealthScore,
     * so a search for the field name alone misses its accessors; it is a String here, unlike the
     * int EyeHealthScore in LoginResponse.
     */
    private String EyeHealthScoreText;
    /**
     * EyeRiskScore is also a String, so any numeric use of it needs parsing by the caller.
     */
    private String EyeRiskScore;
    /**
     * MyPrimaryDoctorID is an int, so an unset doctor reads 0; the doctor name and subtitle colour
     * code are Strings that stay null.
     */
    private int MyPrimaryDoctorID;
    private String DoctorSlideSubtitleColorHEXCode;
    private String MyDoctorName;
    /**
     * DocTitle is typed Object, as are Records, MetaTags and MetaDesc, so callers must check and
     * cast whatever was stored; LoginResponse keeps DocTitle as a String instead.
     */
    private Object DocTitle;
    private String InviteMsg;
    private String CataractTopBannerImageURL;
    private int unreadNews;
    private int unreadForums;
    private String ScoreTitle;
    private String ScoreMessage;
    private String ScoreAction;
    /**
     * ScoreColorHEXCode is kept as text; nothing here checks its format or turns it into a colour
     * value.
     */
    private String ScoreColorHEXCode;
    /**
     * ScoreProfileFactor shares its name with a field in LoginResponse, but the two classes keep
     * separate copies and nothing here links them.
     */
    private int ScoreProfileFactor;
    /**
     * DUID is a String kept beside the int InAppPushLogID; the push title and external URL are
     * Strings that stay null when unset.
     */
    private String DUID;
    private int InAppPushLogID;
    private String PushTitle;
    private String InAppPushExternalURL;
    private Object Records;
    private Object MetaTags;
    private Object MetaDesc;
    private String ProfilePictureURL;
    /**
     * The three lists are never created here and stay null until set, so callers must guard
     * against null before iterating.
     */
    private List<TableMenuListBean> TableMenuList;
    private List<GridMenuListBean> GridMenuList;
    private List<CarouselListBean> CarouselList;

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

    public int getCurrentUserID() {
        return CurrentUserID;
    }

    public void setCurrentUserID(int CurrentUserID) {
        this.CurrentUserID = CurrentUserID;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isGuestUser() {
        return isGuestUser;
    }

    /**
     * Assigns without a this. prefix because the parameter guestUser does not shadow the field
     * isGuestUser.
     */
    public void setGuestUser(boolean guestUser) {
        isGuestUser = guestUser;
    }

    public String getMsgToGetEmailVerified() {
        return MsgToGetEmailVerified;
    }

    public void setMsgToGetEmailVerified(String MsgToGetEmailVerified) {
        this.MsgToGetEmailVerified = MsgToGetEmailVerified;
    }

    public String getUserCountryName() {
        return UserCountryName;
    }

    public void setUserCountryName(String UserCountryName) {
        this.UserCountryName = UserCountryName;
    }

    public boolean isRemindForEyeScore() {
        return remindForEyeScore;
    }

    public void setRemindForEyeScore(boolean remindForEyeScore) {
        this.remindForEyeScore = remindForEyeScore;
    }

    public boolean isRemindForEyeRisk() {
        return remindForEyeRisk;
    }

    public void setRemindForEyeRisk(boolean remindForEyeRisk) {
        this.remindForEyeRisk = remindForEyeRisk;
    }

    public String getAdHTML() {
        return AdHTML;
    }

    public void setAdHTML(String AdHTML) {
        this.AdHTML = AdHTML;
    }

    public String getAdImageURL() {
        return AdImageURL;
    }

    public void setAdImageURL(String AdImageURL) {
        this.AdImageURL = AdImageURL;
    }

    public int getAdCategoryID() {
        return AdCategoryID;
    }

    public void setAdCategoryID(int AdCategoryID) {
        this.AdCategoryID = AdCategoryID;
    }

    public int getAdID() {
        return AdID;
    }

    public void setAdID(int AdID) {
        this.AdID = AdID;
    }

    public String getAdNavigateURL() {
        return AdNavigateURL;
    }

    public void setAdNavigateURL(String AdNavigateURL) {
        this.AdNavigateURL = AdNavigateURL;
    }

    public int getGeneralUserProfileIndex() {
        return GeneralUserProfileIndex;
    }

    public void setGeneralUserProfileIndex(int GeneralUserProfileIndex) {
        this.GeneralUserProfileIndex = GeneralUserProfileIndex;
    }

    /**
     * Returns EyeHealthScoreText unchanged; no conversion takes place despite the score in the
     * name.
     */
    public String getEyeHealthScore() {
        return EyeHealthScoreText;
    }

    /**
     * Writes EyeHealthScoreText; no this. prefix is needed because the parameter name differs in
     * case from the field.
     */
    public void setEyeHealthScore(String eyeHealthScore) {
        EyeHealthScoreText = eyeHealthScore;
    }

    public String getEyeRiskScore() {
        return EyeRiskScore;
    }

    public void setEyeRiskScore(String eyeRiskScore) {
        EyeRiskScore = eyeRiskScore;
    }

    public int getMyPrimaryDoctorID() {
        return MyPrimaryDoctorID;
    }

    public void setMyPrimaryDoctorID(int MyPrimaryDoctorID) {
        this.MyPrimaryDoctorID = MyPrimaryDoctorID;
    }

    public String getDoctorSlideSubtitleColorHEXCode() {
        return DoctorSlideSubtitleColorHEXCode;
    }

    public void setDoctorSlideSubtitleColorHEXCode(String DoctorSlideSubtitleColorHEXCode) {
        this.DoctorSlideSubtitleColorHEXCode = DoctorSlideSubtitleColorHEXCode;
    }

    public String getMyDoctorName() {
        return MyDoctorName;
    }

    public void setMyDoctorName(String MyDoctorName) {
        this.MyDoctorName = MyDoctorName;
    }

    /**
     * Returns the stored Object as is, leaving the caller to decide its runtime type.
     */
    public Object getDocTitle() {
        return DocTitle;
    }

    public void setDocTitle(Object DocTitle) {
        this.DocTitle = DocTitle;
    }

    public String getInviteMsg() {
        return InviteMsg;
    }

    public void setInviteMsg(String InviteMsg) {
        this.InviteMsg = InviteMsg;
    }

    public String getCataractTopBannerImageURL() {
        return CataractTopBannerImageURL;
    }

    public void setCataractTopBannerImageURL(String CataractTopBannerImageURL) {
        this.CataractTopBannerImageURL = CataractTopBannerImageURL;
    }

    public int getUnreadNews() {
        return unreadNews;
    }

    public void setUnreadNews(int unreadNews) {
        this.unreadNews = unreadNews;
    }

    public int getUnreadForums() {
        return unreadForums;
    }

    public void setUnreadForums(int unreadForums) {
        this.unreadForums = unreadForums;
    }

    public String getScoreTitle() {
        return ScoreTitle;
    }

    public void setScoreTitle(String ScoreTitle) {
        this.ScoreTitle = ScoreTitle;
    }

    public String getScoreMessage() {
        return ScoreMessage;
    }

    public void setScoreMessage(String ScoreMessage) {
        this.ScoreMessage = ScoreMessage;
    }

    public String getScoreAction() {
        return ScoreAction;
    }

    public void setScoreAction(String ScoreAction) {
        this.ScoreAction = ScoreAction;
    }

    public String getScoreColorHEXCode() {
        return ScoreColorHEXCode;
    }

    public void setScoreColorHEXCode(String ScoreColorHEXCode) {
        this.ScoreColorHEXCode = ScoreColorHEXCode;
    }

    public int getScoreProfileFactor() {
        return ScoreProfileFactor;
    }

    public void setScoreProfileFactor(int ScoreProfileFactor) {
        this.ScoreProfileFactor = ScoreProfileFactor;
    }

    public String getDUID() {
        return DUID;
    }

    public void setDUID(String DUID) {
        this.DUID = DUID;
    }

    public int getInAppPushLogID() {
        return InAppPushLogID;
    }

    public void setInAppPushLogID(int InAppPushLogID) {
        this.InAppPushLogID = InAppPushLogID;
    }

    public String getPushTitle() {
        return PushTitle;
    }

    public void setPushTitle(String PushTitle) {
        this.PushTitle = PushTitle;
    }

    public String getInAppPushExternalURL() {
        return InAppPushExternalURL;
    }

    public void setInAppPushExternalURL(String InAppPushExternalURL) {
        this.InAppPushExternalURL = InAppPushExternalURL;
    }

    public Object getRecords() {
        return Records;
    }

    public void setRecords(Object Records) {
        this.Records = Records;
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

    public String getProfilePictureURL() {
        return ProfilePictureURL;
    }

    public void setProfilePictureURL(String ProfilePictureURL) {
        this.ProfilePictureURL = ProfilePictureURL;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<TableMenuListBean> getTableMenuList() {
        return TableMenuList;
    }

    /**
     * Stores the given reference directly: passing null clears the list, and later changes to the
     * caller's list are seen here.
     */
    public void setTableMenuList(List<TableMenuListBean> TableMenuList) {
        this.TableMenuList = TableMenuList;
    }

    public List<GridMenuListBean> getGridMenuList() {
        return GridMenuList;
    }

    public void setGridMenuList(List<GridMenuListBean> GridMenuList) {
        this.GridMenuList = GridMenuList;
    }

    public List<CarouselListBean> getCarouselList() {
        return CarouselList;
    }

    public void setCarouselList(List<CarouselListBean> CarouselList) {
        this.CarouselList = CarouselList;
    }

    /**
     * TableMenuListBean and GridMenuListBean hold the same four fields but are distinct static
     * classes, so a list of one cannot be assigned to a list of the other without copying each
     * entry.
     */
    public static class TableMenuListBean {
        private int ModuleID;
        private String ModuleName;
        private String ModuleDescription;
        /**
         * The mixed-case spelling IconImageURl carries through to getIconImageURl and
         * setIconImageURl, so callers must match it exactly.
         */
        private String IconImageURl;

        public int getModuleID() {
            return ModuleID;
        }

        public void setModuleID(int ModuleID) {
            this.ModuleID = ModuleID;
        }

        public String getModuleName() {
            return ModuleName;
        }

        public void setModuleName(String ModuleName) {
            this.ModuleName = ModuleName;
        }

        public String getModuleDescription() {
            return ModuleDescription;
        }

        public void setModuleDescription(String ModuleDescription) {
            this.ModuleDescription = ModuleDescription;
        }

        public String getIconImageURl() {
            return IconImageURl;
        }

        public void setIconImageURl(String IconImageURl) {
            this.IconImageURl = IconImageURl;
        }
    }

    /**
     * Same shape as TableMenuListBean; a change to the fields of one class does not carry over to
     * the other.
     */
    public static class GridMenuListBean {
        private int ModuleID;
        private String ModuleName;
        private String ModuleDescription;
        private String IconImageURl;

        public int getModuleID() {
            return ModuleID;
        }

        public void setModuleID(int ModuleID) {
            this.ModuleID = ModuleID;
        }

        public String getModuleName() {
            return ModuleName;
        }

        public void setModuleName(String ModuleName) {
            this.ModuleName = ModuleName;
        }

        public String getModuleDescription() {
            return ModuleDescription;
        }

        public void setModuleDescription(String ModuleDescription) {
            this.ModuleDescription = ModuleDescription;
        }

        public String getIconImageURl() {
            return IconImageURl;
        }

        public void setIconImageURl(String IconImageURl) {
            this.IconImageURl = IconImageURl;
        }
    }

    /**
     * Describes one carousel entry: ArticleID, ContentID and ContentTypeID are ints that default
     * to 0, and every text and URL field is a String that stays null when unset.
     */
    public static class CarouselListBean {
        private int ArticleID;
        private int ContentID;
        /**
         * ContentType as a String sits beside ContentTypeID as an int, and nothing in this class
         * keeps the two consistent.
         */
        private String ContentType;
        private int ContentTypeID;
        /**
         * cURL is reached through getCURL and setCURL while cURL2 uses getcURL2 and setcURL2, so
         * the two accessor pairs are capitalized differently.
         */
        private String cURL;
        private String cURL2;
        private String CTitle;
        private String CDescription;
        private String ExternalURL;
        private String VideoURL;

        public int getArticleID() {
            return ArticleID;
        }

        public void setArticleID(int ArticleID) {
            this.ArticleID = ArticleID;
        }

        public int getContentID() {
            return ContentID;
        }

        public void setContentID(int ContentID) {
            this.ContentID = ContentID;
        }

        public String getContentType() {
            return ContentType;
        }

        public void setContentType(String ContentType) {
            this.ContentType = ContentType;
        }

        public int getContentTypeID() {
            return ContentTypeID;
        }

        public void setContentTypeID(int ContentTypeID) {
            this.ContentTypeID = ContentTypeID;
        }

        public String getCURL() {
            return cURL;
        }

        /**
         * Writes cURL, the same field that getCURL returns.
         */
        public void setCURL(String cURL) {
            this.cURL = cURL;
        }

        public String getcURL2() {
            return cURL2;
        }

        public void setcURL2(String cURL2) {
            this.cURL2 = cURL2;
        }

        public String getCTitle() {
            return CTitle;
        }

        public void setCTitle(String CTitle) {
            this.CTitle = CTitle;
        }

        public String getCDescription() {
            return CDescription;
        }

        public void setCDescription(String CDescription) {
            this.CDescription = CDescription;
        }

        public String getExternalURL() {
            return ExternalURL;
        }

        public void setExternalURL(String ExternalURL) {
            this.ExternalURL = ExternalURL;
        }

        public String getVideoURL() {
            return VideoURL;
        }

        public void setVideoURL(String VideoURL) {
            this.VideoURL = VideoURL;
        }
    }
}
