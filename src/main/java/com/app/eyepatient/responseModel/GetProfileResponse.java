/*
 * Holds a user's profile: name, gender, birth year, image, country, health flags, a race id with
 * the list of race choices, several loosely typed extra fields, and error fields. Each accessor
 * only stores and returns its field, so nothing is validated or derived; for example, setYearOfDOB
 * stores any int and no age is computed. RaceID is an int kept apart from RaceList, and nothing
 * here checks that the id matches an entry in that list.
 */
package com.app.eyepatient.responseModel;

import java.util.List;

public class GetProfileResponse {

    private int ErrorCode;
    private String ErrorMessage;
    private String FirstName;
    private String LastName;
    private String Gender;
    /**
     * Only the year is kept, as an int defaulting to 0, so an unset year reads 0.
     */
    private int YearOfDOB;
    private String ProfileImage;
    /**
     * CountryID and Country are set separately; this class does not keep them consistent with each
     * other.
     */
    private int CountryID;
    private String Country;
    /**
     * Typed as Object, so any value can be stored; callers must check the runtime type before
     * using it, and an unset score reads null.
     */
    private Object EyeHealthScore;
    /**
     * Primitive booleans, so each health flag reads false until set, and false cannot be told
     * apart from never set.
     */
    private boolean isDiabete;
    private boolean isHypertntion;
    private boolean isWearingGlass;
    private int RaceID;
    private Object ScoreProfileFactor;
    /**
     * Like the other Object fields around it, any value is held as is and reads null until set.
     */
    private Object Records;
    private Object MetaTags;
    private Object MetaDesc;
    private Object DocTitle;
    /**
     * The setter keeps the caller's list reference and the getter hands back that same list, so
     * edits made through either side show up in this object.
     */
    private List<RaceListBean> RaceList;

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

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public int getYearOfDOB() {
        return YearOfDOB;
    }

    public void setYearOfDOB(int YearOfDOB) {
        this.YearOfDOB = YearOfDOB;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String ProfileImage) {
        this.ProfileImage = ProfileImage;
    }

    public int getCountryID() {
        return CountryID;
    }

    public void setCountryID(int CountryID) {
        this.CountryID = CountryID;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public Object getEyeHealthScore() {
        return EyeHealthScore;
    }

    public void setEyeHealthScore(Object EyeHealthScore) {
        this.EyeHealthScore = EyeHealthScore;
    }

    public boolean isIsDiabete() {
        return isDiabete;
    }

    public void setIsDiabete(boolean isDiabete) {
        this.isDiabete = isDiabete;
    }

    public boolean isIsHypertntion() {
        return isHypertntion;
    }

    public void setIsHypertntion(boolean isHypertntion) {
        this.isHypertntion = isHypertntion;
    }

    public boolean isIsWearingGlass() {
        return isWearingGlass;
    }

    public void setIsWearingGlass(boolean isWearingGlass) {
        this.isWearingGlass = isWearingGlass;
    }

    public int getRaceID() {
        return RaceID;
    }

    public void setRaceID(int RaceID) {
        this.RaceID = RaceID;
    }

    public Object getScoreProfileFactor() {
        return ScoreProfileFactor;
    }

    public void setScoreProfileFactor(Object ScoreProfileFactor) {
        this.ScoreProfileFactor = ScoreProfileFactor;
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

    public Object getDocTitle() {
        return DocTitle;
    }

    public void setDocTitle(Object DocTitle) {
        this.DocTitle = DocTitle;
    }

    public List<RaceListBean> getRaceList() {
        return RaceList;
    }

    public void setRaceList(List<RaceListBean> RaceList) {
        this.RaceList = RaceList;
    }

    /**
     * Static nested class pairing a race id with its display name; it can be created without an
     * outer instance and only stores and returns the two values.
     */
    public static class RaceListBean {

        private int RaceID;
        private String Race;

        public int getRaceID() {
            return RaceID;
        }

        public void setRaceID(int RaceID) {
            this.RaceID = RaceID;
        }

        public String getRace() {
            return Race;
        }

        public void setRace(String Race) {
            this.Race = Race;
        }
    }
}
