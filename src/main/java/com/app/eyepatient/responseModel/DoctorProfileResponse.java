/*
 * Carries one doctor profile as plain mutable state: each private field is written only by its
 * matching setter and read back unchanged by its getter, with no validation, defaulting or
 * cross-field checks anywhere in the class. Two nested static classes, RoleCategoryListBean and
 * SubSpecialtyListBean, hold the id-and-name pairs that fill the two list fields. Nothing ties the
 * single RoleCategoryID or SubspecialtyID to the contents of those lists, so callers must keep
 * them consistent themselves. Fields never set keep Java defaults: null for objects, 0 for int,
 * 0.0 for double and false for boolean.
 */
package com.app.eyepatient.responseModel;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one builds an instance with every field
 * at its default, to be filled in through the setters.
 */
public class DoctorProfileResponse {

    private String AboutMeBriefBio;
    private String Address1;
    private String Address2;
    private String CityName;
    private String ClinicName;
    private String Country;
    /**
     * CountryID is an int, so an unset value reads as 0 and looks the same as a real id of 0;
     * Country holds a name separately, and nothing keeps the two in step.
     */
    private int CountryID;
    private String Disclaimer;
    /**
     * Declared as Object, like EyeHealthScore, MetaDesc, MetaTags, Records and ScoreProfileFactor,
     * so the getter gives no type guarantee; readers must check with instanceof before casting,
     * and a wrong cast fails with ClassCastException at the caller, not here.
     */
    private Object DocTitle;
    /**
     * ErrorCode and ErrorMessage sit in the same object as the profile data, and neither is set
     * from the other, so a nonzero code with a null message, or the reverse, can occur.
     */
    private int ErrorCode;
    private String ErrorMessage;
    private Object EyeHealthScore;
    private String FirstName;
    private String Info1;
    private String Info2;
    private String Info3;
    private String InviteCode;
    /**
     * Lower-case isVerified is reached through isIsVerified and setIsVerified; it defaults to
     * false, and nothing links it to the VerificationStaus string.
     */
    private boolean isVerified;
    /**
     * LAT and LONG are doubles that default to 0.0, so an unset location reads as latitude 0.0,
     * longitude 0.0; nothing keeps latitude within -90..90 or longitude within -180..180.
     */
    private double LAT;
    private double LONG;
    private String LastName;
    private String LogoImage;
    private String MedicalDegree;
    private Object MetaDesc;
    private Object MetaTags;
    private String MobileNumber;
    private String PositionTitle;
    /**
     * postalCode starts lower-case, unlike its neighbours, but its accessors are still
     * getPostalCode and setPostalCode.
     */
    private String postalCode;
    private String ProfileImage;
    private String ProfileStats;
    private Object Records;
    private String RegistrationNo;
    private int RoleCategoryID;
    /**
     * Holds the list reference as given, and getRoleCategoryList returns that same list, so a
     * change made through either reference shows up for every holder.
     */
    private List<RoleCategoryListBean> RoleCategoryList;
    private int RoleTypeID;
    private Object ScoreProfileFactor;
    /**
     * Ten separate social link slots numbered 1 to 10, with no array or count; a caller that wants
     * all of them must call each getter in turn and skip nulls.
     */
    private String SocialProfileURL1;
    private String SocialProfileURL10;
    private String SocialProfileURL2;
    private String SocialProfileURL3;
    private String SocialProfileURL4;
    private String SocialProfileURL5;
    private String SocialProfileURL6;
    private String SocialProfileURL7;
    private String SocialProfileURL8;
    private String SocialProfileURL9;
    private String StateName;
    private int SubspecialtyID;
    private String UniversityName;
    private String VerificationStaus;
    private String WebSite;
    private String WorkEmail;
    private String WorkNumber;
    /**
     * Declared last but handled like RoleCategoryList: stored and returned by reference, and null
     * when never set, so check for null before iterating.
     */
    private List<SubSpecialtyListBean> SubSpecialtyList;

    public String getAboutMeBriefBio() {
        return AboutMeBriefBio;
    }

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getCityName() {
        return CityName;
    }

    public String getClinicName() {
        return ClinicName;
    }

    public String getCountry() {
        return Country;
    }

    public int getCountryID() {
        return CountryID;
    }

    public String getDisclaimer() {
        return Disclaimer;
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

    public Object getEyeHealthScore() {
        return EyeHealthScore;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getInfo1() {
        return Info1;
    }

    public String getInfo2() {
        return Info2;
    }

    public String getInfo3() {
        return Info3;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public double getLAT() {
        return LAT;
    }

    public double getLONG() {
        return LONG;
    }

    public String getLastName() {
        return LastName;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public String getMedicalDegree() {
        return MedicalDegree;
    }

    public Object getMetaDesc() {
        return MetaDesc;
    }

    public Object getMetaTags() {
        return MetaTags;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getPositionTitle() {
        return PositionTitle;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public String getProfileStats() {
        return ProfileStats;
    }

    /**
     * Returns whatever was stored, typed only as Object; for example, a List stored here comes
     * back as Object and has to be cast before use.
     */
    public Object getRecords() {
        return Records;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public int getRoleCategoryID() {
        return RoleCategoryID;
    }

    /**
     * Returns null, not an empty list, when setRoleCategoryList was never called.
     */
    public List<RoleCategoryListBean> getRoleCategoryList() {
        return RoleCategoryList;
    }

    public int getRoleTypeID() {
        return RoleTypeID;
    }

    public Object getScoreProfileFactor() {
        return ScoreProfileFactor;
    }

    public String getSocialProfileURL1() {
        return SocialProfileURL1;
    }

    public String getSocialProfileURL10() {
        return SocialProfileURL10;
    }

    public String getSocialProfileURL2() {
        return SocialProfileURL2;
    }

    public String getSocialProfileURL3() {
        return SocialProfileURL3;
    }

    public String getSocialProfileURL4() {
        return SocialProfileURL4;
    }

    public String getSocialProfileURL5() {
        return SocialProfileURL5;
    }

    public String getSocialProfileURL6() {
        return SocialProfileURL6;
    }

    public String getSocialProfileURL7() {
        return SocialProfileURL7;
    }

    public String getSocialProfileURL8() {
        return SocialProfileURL8;
    }

    public String getSocialProfileURL9() {
        return SocialProfileURL9;
    }

    public String getStateName() {
        return StateName;
    }

    public List<SubSpecialtyListBean> getSubSpecialtyList() {
        return SubSpecialtyList;
    }

    public int getSubspecialtyID() {
        return SubspecialtyID;
    }

    public String getUniversityName() {
        return UniversityName;
    }

    public String getVerificationStaus() {
        return VerificationStaus;
    }

    public String getWebSite() {
        return WebSite;
    }

    public String getWorkEmail() {
        return WorkEmail;
    }

    public String getWorkNumber() {
        return WorkNumber;
    }

    /**
     * The boolean getter is named isIsVerified because the field name already starts with is, so a
     * caller looking for isVerified() will not find it.
     */
    public boolean isIsVerified() {
        return isVerified;
    }

    public void setAboutMeBriefBio(String AboutMeBriefBio) {
        this.AboutMeBriefBio = AboutMeBriefBio;
    }

    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }

    public void setAddress2(String Address2) {
        this.Address2 = Address2;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public void setClinicName(String ClinicName) {
        this.ClinicName = ClinicName;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public void setCountryID(int CountryID) {
        this.CountryID = CountryID;
    }

    public void setDisclaimer(String Disclaimer) {
        this.Disclaimer = Disclaimer;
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

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public void setInfo1(String Info1) {
        this.Info1 = Info1;
    }

    public void setInfo2(String Info2) {
        this.Info2 = Info2;
    }

    public void setInfo3(String Info3) {
        this.Info3 = Info3;
    }

    public void setInviteCode(String InviteCode) {
        this.InviteCode = InviteCode;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    /**
     * The value is stored exactly as passed: setLAT(200.0) leaves 200.0 in the field.
     */
    public void setLAT(double LAT) {
        this.LAT = LAT;
    }

    public void setLONG(double LONG) {
        this.LONG = LONG;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public void setLogoImage(String LogoImage) {
        this.LogoImage = LogoImage;
    }

    public void setMedicalDegree(String MedicalDegree) {
        this.MedicalDegree = MedicalDegree;
    }

    public void setMetaDesc(Object MetaDesc) {
        this.MetaDesc = MetaDesc;
    }

    public void setMetaTags(Object MetaTags) {
        this.MetaTags = MetaTags;
    }

    public void setMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }

    public void setPositionTitle(String PositionTitle) {
        this.PositionTitle = PositionTitle;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the value
     * land in the field instead of being assigned back to the parameter.
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setProfileImage(String ProfileImage) {
        this.ProfileImage = ProfileImage;
    }

    public void setProfileStats(String ProfileStats) {
        this.ProfileStats = ProfileStats;
    }

    public void setRecords(Object Records) {
        this.Records = Records;
    }

    public void setRegistrationNo(String RegistrationNo) {
        this.RegistrationNo = RegistrationNo;
    }

    public void setRoleCategoryID(int RoleCategoryID) {
        this.RoleCategoryID = RoleCategoryID;
    }

    /**
     * Keeps the caller's list without copying it, so later adds or removes on that list change
     * this object's contents too.
     */
    public void setRoleCategoryList(List<RoleCategoryListBean> RoleCategoryList) {
        this.RoleCategoryList = RoleCategoryList;
    }

    public void setRoleTypeID(int RoleTypeID) {
        this.RoleTypeID = RoleTypeID;
    }

    public void setScoreProfileFactor(Object ScoreProfileFactor) {
        this.ScoreProfileFactor = ScoreProfileFactor;
    }

    public void setSocialProfileURL1(String SocialProfileURL1) {
        this.SocialProfileURL1 = SocialProfileURL1;
    }

    /**
     * The setter for slot 10 sits between slots 1 and 2 in source order; that order has no effect
     * on behaviour.
     */
    public void setSocialProfileURL10(String SocialProfileURL10) {
        this.SocialProfileURL10 = SocialProfileURL10;
    }

    public void setSocialProfileURL2(String SocialProfileURL2) {
        this.SocialProfileURL2 = SocialProfileURL2;
    }

    public void setSocialProfileURL3(String SocialProfileURL3) {
        this.SocialProfileURL3 = SocialProfileURL3;
    }

    public void setSocialProfileURL4(String SocialProfileURL4) {
        this.SocialProfileURL4 = SocialProfileURL4;
    }

    public void setSocialProfileURL5(String SocialProfileURL5) {
        this.SocialProfileURL5 = SocialProfileURL5;
    }

    public void setSocialProfileURL6(String SocialProfileURL6) {
        this.SocialProfileURL6 = SocialProfileURL6;
    }

    public void setSocialProfileURL7(String SocialProfileURL7) {
        this.SocialProfileURL7 = SocialProfileURL7;
    }

    public void setSocialProfileURL8(String SocialProfileURL8) {
        this.SocialProfileURL8 = SocialProfileURL8;
    }

    public void setSocialProfileURL9(String SocialProfileURL9) {
        this.SocialProfileURL9 = SocialProfileURL9;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    /**
     * Same storage rule as setRoleCategoryList: the reference is kept as given, null included.
     */
    public void setSubSpecialtyList(List<SubSpecialtyListBean> SubSpecialtyList) {
        this.SubSpecialtyList = SubSpecialtyList;
    }

    /**
     * SubspecialtyID is set independently of SubSpecialtyList; setting it neither adds nor checks
     * a matching list entry.
     */
    public void setSubspecialtyID(int SubspecialtyID) {
        this.SubspecialtyID = SubspecialtyID;
    }

    public void setUniversityName(String UniversityName) {
        this.UniversityName = UniversityName;
    }

    public void setVerificationStaus(String VerificationStaus) {
        this.VerificationStaus = VerificationStaus;
    }

    public void setWebSite(String WebSite) {
        this.WebSite = WebSite;
    }

    public void setWorkEmail(String WorkEmail) {
        this.WorkEmail = WorkEmail;
    }

    public void setWorkNumber(String WorkNumber) {
        this.WorkNumber = WorkNumber;
    }

    /**
     * Static nested class, so it can be created as new
     * DoctorProfileResponse.RoleCategoryListBean() without an outer instance; it pairs an int id
     * with a name, both at their defaults until the setters run.
     */
    public static class RoleCategoryListBean {

        /**
         * Separate from the outer class's RoleCategoryID of the same name; setting one never
         * changes the other.
         */
        private int RoleCategoryID;
        private String RoleCategoryName;

        public int getRoleCategoryID() {
            return RoleCategoryID;
        }

        public String getRoleCategoryName() {
            return RoleCategoryName;
        }

        public void setRoleCategoryID(int RoleCategoryID) {
            this.RoleCategoryID = RoleCategoryID;
        }

        public void setRoleCategoryName(String RoleCategoryName) {
            this.RoleCategoryName = RoleCategoryName;
        }
    }

    /**
     * Same shape as RoleCategoryListBean: an int id that defaults to 0 and a name that defaults to
     * null.
     */
    public static class SubSpecialtyListBean {

        /**
         * Spelled SubSpecialtyID with a capital S, unlike the outer class's SubspecialtyID, so the
         * accessor names differ as well.
         */
        private int SubSpecialtyID;
        private String SubSpecialtyName;

        public int getSubSpecialtyID() {
            return SubSpecialtyID;
        }

        public String getSubSpecialtyName() {
            return SubSpecialtyName;
        }

        public void setSubSpecialtyID(int SubSpecialtyID) {
            this.SubSpecialtyID = SubSpecialtyID;
        }

        public void setSubSpecialtyName(String SubSpecialtyName) {
            this.SubSpecialtyName = SubSpecialtyName;
        }
    }
}
