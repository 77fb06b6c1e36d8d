/*
 * Holds one doctor entry of a list result behind plain getters and setters: display text, image
 * URL, invite code, status label, distance, a page count, flags and error fields. No annotations
 * are present, so name-matched binding depends on the exact field spelling. Unset strings read
 * null, ints read 0 and flags read false.
 */
package com.app.eyepatient.responseModel;

public class DoctorListResponse {
    private String DisplayDesc;
    private String DisplayName;
    /**
     * Distance is a String, so it carries whatever text is set and cannot be used as a number
     * without parsing.
     */
    private String Distance;
    private int DoctorID;
    private String DoctorImageURL;
    private int ErrorCode;
    private String ErrorMessage;
    private String InviteCode;
    private boolean isVerified;
    private boolean isPremium;
    private String NetworkingStatuLabel;
    /**
     * PagesCount is stored on each entry rather than on a list wrapper, so when a result holds no
     * entries there is no object to read it from.
     */
    private int PagesCount;

    public String getDisplayDesc() {
        return DisplayDesc;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getDistance() {
        return Distance;
    }

    public int getDoctorID() {
        return DoctorID;
    }

    public String getDoctorImageURL() {
        return DoctorImageURL;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public String getNetworkingStatuLabel() {
        return NetworkingStatuLabel;
    }

    public int getPagesCount() {
        return PagesCount;
    }

    /**
     * isVerified() and setVerified form the bean property verified, and isPremium/setPremium form
     * premium. DoctorDetailResponse reads its verified flag through isIsVerified instead.
     */
    public boolean isVerified() {
        return isVerified;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setDisplayDesc(String DisplayDesc) {
        this.DisplayDesc = DisplayDesc;
    }

    public void setDisplayName(String DisplayName) {
        this.DisplayName = DisplayName;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    public void setDoctorID(int DoctorID) {
        this.DoctorID = DoctorID;
    }

    public void setDoctorImageURL(String DoctorImageURL) {
        this.DoctorImageURL = DoctorImageURL;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setInviteCode(String InviteCode) {
        this.InviteCode = InviteCode;
    }

    public void setNetworkingStatuLabel(String NetworkingStatuLabel) {
        this.NetworkingStatuLabel = NetworkingStatuLabel;
    }

    public void setPagesCount(int PagesCount) {
        this.PagesCount = PagesCount;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }
}
