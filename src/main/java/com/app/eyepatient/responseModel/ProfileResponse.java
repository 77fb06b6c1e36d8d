/*
 * Carries a profile as flat fields: error code and message, scores, four health flags, birth year,
 * names, race, postal code, image, gender, country, three problem counts and a list of
 * RaceListBean entries pairing a race string with its ID. Unlike the sibling response classes,
 * DocTitle, MetaDesc and MetaTags are Strings and EyeHealthScore and ScoreProfileFactor are ints
 * here, so code moving values between these classes cannot assign them directly. Every accessor
 * passes values through untouched, and unset fields keep Java defaults.
 */
package com.app.eyepatient.responseModel;

import java.util.List;

public class ProfileResponse {
    private int ErrorCode;
    private String ErrorMessage;
    private String DocTitle;
    /**
     * As an int, an unset score reads as 0, which cannot be told apart from a real score of 0.
     */
    private int EyeHealthScore;
    private String MetaDesc;
    private String MetaTags;
    private Object Records;
    private int ScoreProfileFactor;
    /**
     * Each flag field keeps its is prefix, so the getters become isIsDiabete() and so on and the
     * setters setIsDiabete(); JavaBeans naming thus yields properties named isDiabete,
     * isHypertntion, isSmoking and isWearingGlass, matching the field names.
     */
    private boolean isDiabete;
    private boolean isHypertntion;
    private boolean isSmoking;
    private boolean isWearingGlass;
    /**
     * Only a year is held, as an int, so any age derived from it is accurate to within a year; 0
     * means unset.
     */
    private int YearOfDOB;
    private String FirstName;
    private String LastName;
    /**
     * Nothing checks that this RaceID matches the RaceID of any entry in RaceList; a lookup must
     * handle no entry matching, including the unset value 0.
     */
    private int RaceID;
    /**
     * The only field starting lowercase; its accessors getPostalCode and setPostalCode map to the
     * property postalCode, which matches the field exactly.
     */
    private String postalCode;
    private String ProfileImage;
    private String Gender;
    private String Country;
    private int CountryID;
    /**
     * The three counts are independent ints stored as given; they are not computed from any list
     * held here and can disagree with other data.
     */
    private int FamilyHistoryCount;
    private int EyeProblemCount;
    private int HealthProblemCount;
    /**
     * Null when never set; the getter hands back this same list, so edits through it change the
     * profile's contents.
     */
    private List<RaceListBean> RaceList;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getDocTitle() {
        return DocTitle;
    }

    public int getEyeHealthScore() {
        return EyeHealthScore;
    }

    public String getMetaDesc() {
        return MetaDesc;
    }

    public String getMetaTags() {
        return MetaTags;
    }

    public Object getRecords() {
        return Records;
    }

    public int getScoreProfileFactor() {
        return ScoreProfileFactor;
    }

    public boolean isIsDiabete() {
        return isDiabete;
    }

    public boolean isIsHypertntion() {
        return isHypertntion;
    }

    public boolean isIsSmoking() {
        return isSmoking;
    }

    public boolean isIsWearingGlass() {
        return isWearingGlass;
    }

    public int getYearOfDOB() {
        return YearOfDOB;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public int getRaceID() {
        return RaceID;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public String getGender() {
        return Gender;
    }

    public String getCountry() {
        return Country;
    }

    public int getCountryID() {
        return CountryID;
    }

    public int getFamilyHistoryCount() {
        return FamilyHistoryCount;
    }

    public int getEyeProblemCount() {
        return EyeProblemCount;
    }

    public int getHealthProblemCount() {
        return HealthProblemCount;
    }

    public List<RaceListBean> getRaceList() {
        return RaceList;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setDocTitle(String DocTitle) {
        this.DocTitle = DocTitle;
    }

    public void setEyeHealthScore(int EyeHealthScore) {
        this.EyeHealthScore = EyeHealthScore;
    }

    public void setMetaDesc(String MetaDesc) {
        this.MetaDesc = MetaDesc;
    }

    public void setMetaTags(String MetaTags) {
        this.MetaTags = MetaTags;
    }

    public void setRecords(Object Records) {
        this.Records = Records;
    }

    public void setScoreProfileFactor(int ScoreProfileFactor) {
        this.ScoreProfileFactor = ScoreProfileFactor;
    }

    public void setIsDiabete(boolean isDiabete) {
        this.isDiabete = isDiabete;
    }

    public void setIsHypertntion(boolean isHypertntion) {
        this.isHypertntion = isHypertntion;
    }

    public void setIsSmoking(boolean isSmoking) {
        this.isSmoking = isSmoking;
    }

    public void setIsWearingGlass(boolean isWearingGlass) {
        this.isWearingGlass = isWearingGlass;
    }

    public void setYearOfDOB(int YearOfDOB) {
        this.YearOfDOB = YearOfDOB;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public void setRaceID(int RaceID) {
        this.RaceID = RaceID;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setProfileImage(String ProfileImage) {
        this.ProfileImage = ProfileImage;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public void setCountryID(int CountryID) {
        this.CountryID = CountryID;
    }

    public void setFamilyHistoryCount(int FamilyHistoryCount) {
        this.FamilyHistoryCount = FamilyHistoryCount;
    }

    public void setEyeProblemCount(int EyeProblemCount) {
        this.EyeProblemCount = EyeProblemCount;
    }

    public void setHealthProblemCount(int HealthProblemCount) {
        this.HealthProblemCount = HealthProblemCount;
    }

    public void setRaceList(List<RaceListBean> RaceList) {
        this.RaceList = RaceList;
    }

    /**
     * Static nested pair of a race label string and its int ID; entries carry no link back to the
     * enclosing profile.
     */
    public static class RaceListBean {
        private String Race;
        private int RaceID;

        public String getRace() {
            return Race;
        }

        public int getRaceID() {
            return RaceID;
        }

        public void setRace(String Race) {
            this.Race = Race;
        }

        public void setRaceID(int RaceID) {
            this.RaceID = RaceID;
        }
    }
}
