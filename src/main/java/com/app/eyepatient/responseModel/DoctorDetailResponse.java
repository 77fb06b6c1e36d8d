/*
 * Holds one doctor's profile as a flat set of private fields, each read and written through its
 * own getter or setter with no logic, checks or derived values. No field carries a serialization
 * annotation, so any mapper that binds keys to field names needs them spelled exactly as declared,
 * including their mixed capitalisation. No constructor sets anything, so until a setter runs,
 * String and Object fields read null, counts read 0, coordinates read 0.0 and flags read false.
 * ErrorCode and ErrorMessage sit on the same object as the profile fields rather than in a
 * separate wrapper.
 */
package com.app.eyepatient.responseModel;

public class DoctorDetailResponse {
    private String AboutMe;
    private String CityName;
    private String ClinicAddress;
    private String ClinicName;
    private String Country;
    private String Disclaimer;
    /**
     * DocTitle, like EyeHealthScore, MetaDesc, MetaTags, Records and ScoreProfileFactor, is typed
     * Object, so it keeps whatever value is set and a reader must check its runtime type before
     * casting it.
     */
    private Object DocTitle;
    private String DoctorName;
    /**
     * ErrorCode is a primitive int, so an unset code reads 0 and cannot be told apart from a code
     * explicitly set to 0.
     */
    private int ErrorCode;
    private String ErrorMessage;
    private Object EyeHealthScore;
    private String FeedbackURL;
    private int FollowerCount;
    private int FormsCount;
    private int GalleryCount;
    /**
     * The is-prefixed flags do not share one accessor scheme. isFollowing, isMyDoctor and
     * isVerified use isIsX/setIsX, while isMyPrimaryDoctor and isPremium use isX/setX. JavaBeans
     * introspection therefore sees properties named isFollowing, isMyDoctor and isVerified, but
     * myPrimaryDoctor and premium.
     */
    private boolean isFollowing;
    private boolean isMyDoctor;
    private boolean isVerified;
    /**
     * LAT and LONG are plain doubles with no range check, and an unset pair reads 0.0, 0.0, the
     * same as a real point at those coordinates.
     */
    private double LAT;
    private double LONG;
    private String LogoImageURL;
    private String MedicalDegree;
    private Object MetaDesc;
    private Object MetaTags;
    private String MyDoctorStatusLabel;
    private boolean isMyPrimaryDoctor;
    private String MyPrimaryDoctorStatusLabel;
    private String PositionTitle;
    /**
     * Unlike every other String field here, postalCode starts lower-case, so a key matched by
     * field name must start lower-case as well.
     */
    private String postalCode;
    private boolean isPremium;
    private String ProfileImage;
    private int ProfileViewCount;
    private Object Records;
    private String RoleCategory;
    private Object ScoreProfileFactor;
    /**
     * The ten social profile URLs are separate fields with 10 declared between 1 and 2.
     * Declaration order changes no behaviour, and there is no indexed access, so a caller wanting
     * all of them reads each getter in turn.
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
    private String SubSpecialty;
    private String UniversityName;
    private String WebSite;
    private String WorkEmail;
    private String WorkNumber;

    /**
     * These button flags start false and change only through their setters; nothing in this class
     * derives them from the profile fields.
     */
    private boolean showBlogButton;
    private boolean showMyPrimaryDoctorButton;
    private boolean showMoreLocationsButton;

    /**
     * Each getter returns the stored reference or value as is, with no default substituted, so a
     * field never set comes back null, 0 or false.
     */
    public String getAboutMe() {
        return AboutMe;
    }

    public String getCityName() {
        return CityName;
    }

    public String getClinicAddress() {
        return ClinicAddress;
    }

    public String getClinicName() {
        return ClinicName;
    }

    public String getCountry() {
        return Country;
    }

    public String getDisclaimer() {
        return Disclaimer;
    }

    public Object getDocTitle() {
        return DocTitle;
    }

    public String getDoctorName() {
        return DoctorName;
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

    public String getFeedbackURL() {
        return FeedbackURL;
    }

    public int getFollowerCount() {
        return FollowerCount;
    }

    public int getFormsCount() {
        return FormsCount;
    }

    public int getGalleryCount() {
        return GalleryCount;
    }

    public double getLAT() {
        return LAT;
    }

    public double getLONG() {
        return LONG;
    }

    public String getLogoImageURL() {
        return LogoImageURL;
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

    public String getMyDoctorStatusLabel() {
        return MyDoctorStatusLabel;
    }

    public boolean isMyPrimaryDoctor() {
        return isMyPrimaryDoctor;
    }

    public String getMyPrimaryDoctorStatusLabel() {
        return MyPrimaryDoctorStatusLabel;
    }

    public String getPositionTitle() {
        return PositionTitle;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public int getProfileViewCount() {
        return ProfileViewCount;
    }

    public Object getRecords() {
        return Records;
    }

    public String getRoleCategory() {
        return RoleCategory;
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

    public String getSubSpecialty() {
        return SubSpecialty;
    }

    public String getUniversityName() {
        return UniversityName;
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
     * Any caller or binding that reads these three flags by accessor name must use the doubled is
     * prefix, because no isFollowing(), isMyDoctor() or isVerified() method exists on this class.
     */
    public boolean isIsFollowing() {
        return isFollowing;
    }

    public boolean isIsMyDoctor() {
        return isMyDoctor;
    }

    public boolean isIsVerified() {
        return isVerified;
    }

    /**
     * Setters store their argument without validation, so null strings, negative counts and
     * out-of-range coordinates are all accepted as given.
     */
    public void setAboutMe(String AboutMe) {
        this.AboutMe = AboutMe;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public void setClinicAddress(String ClinicAddress) {
        this.ClinicAddress = ClinicAddress;
    }

    public void setClinicName(String ClinicName) {
        this.ClinicName = ClinicName;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public void setDisclaimer(String Disclaimer) {
        this.Disclaimer = Disclaimer;
    }

    /**
     * Accepts any Object and stores it unchanged, so the getter hands back the same instance with
     * the same runtime type that was passed in.
     */
    public void setDocTitle(Object DocTitle) {
        this.DocTitle = DocTitle;
    }

    public void setDoctorName(String DoctorName) {
        this.DoctorName = DoctorName;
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

    public void setFeedbackURL(String FeedbackURL) {
        this.FeedbackURL = FeedbackURL;
    }

    public void setFollowerCount(int FollowerCount) {
        this.FollowerCount = FollowerCount;
    }

    public void setFormsCount(int FormsCount) {
        this.FormsCount = FormsCount;
    }

    public void setGalleryCount(int GalleryCount) {
        this.GalleryCount = GalleryCount;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setIsMyDoctor(boolean isMyDoctor) {
        this.isMyDoctor = isMyDoctor;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setLAT(double LAT) {
        this.LAT = LAT;
    }

    public void setLONG(double LONG) {
        this.LONG = LONG;
    }

    public void setLogoImageURL(String LogoImageURL) {
        this.LogoImageURL = LogoImageURL;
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

    public void setMyDoctorStatusLabel(String MyDoctorStatusLabel) {
        this.MyDoctorStatusLabel = MyDoctorStatusLabel;
    }

    /**
     * The parameter myPrimaryDoctor differs from the field name isMyPrimaryDoctor, so the bare
     * field name needs no this qualifier. setPremium below works the same way.
     */
    public void setMyPrimaryDoctor(boolean myPrimaryDoctor) {
        isMyPrimaryDoctor = myPrimaryDoctor;
    }

    public void setMyPrimaryDoctorStatusLabel(String MyPrimaryDoctorStatusLabel) {
        this.MyPrimaryDoctorStatusLabel = MyPrimaryDoctorStatusLabel;
    }

    public void setPositionTitle(String PositionTitle) {
        this.PositionTitle = PositionTitle;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public void setProfileImage(String ProfileImage) {
        this.ProfileImage = ProfileImage;
    }

    public void setProfileViewCount(int ProfileViewCount) {
        this.ProfileViewCount = ProfileViewCount;
    }

    public void setRecords(Object Records) {
        this.Records = Records;
    }

    public void setRoleCategory(String RoleCategory) {
        this.RoleCategory = RoleCategory;
    }

    public void setScoreProfileFactor(Object ScoreProfileFactor) {
        this.ScoreProfileFactor = ScoreProfileFactor;
    }

    public void setSocialProfileURL1(String SocialProfileURL1) {
        this.SocialProfileURL1 = SocialProfileURL1;
    }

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

    public void setSubSpecialty(String SubSpecialty) {
        this.SubSpecialty = SubSpecialty;
    }

    public void setUniversityName(String UniversityName) {
        this.UniversityName = UniversityName;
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

    public boolean isShowBlogButton() {
        return showBlogButton;
    }

    public void setShowBlogButton(boolean showBlogButton) {
        this.showBlogButton = showBlogButton;
    }

    /**
     * showMyPrimaryDoctorButton is stored independently of isMyPrimaryDoctor; no code here keeps
     * the button flag and the status flag in step.
     */
    public boolean isShowMyPrimaryDoctorButton() {
        return showMyPrimaryDoctorButton;
    }

    public boolean isShowMoreLocationsButton() {
        return showMoreLocationsButton;
    }

    public void setShowMoreLocationsButton(boolean showMoreLocationsButton) {
        this.showMoreLocationsButton = showMoreLocationsButton;
    }

    public void setShowMyPrimaryDoctorButton(boolean showMyPrimaryDoctorButton) {
        this.showMyPrimaryDoctorButton = showMyPrimaryDoctorButton;
    }


}
