/*
 * Carries the same advertisement and error fields as SpashResponse plus two flags, isInfotainment
 * and isSplash, each stored and returned unchanged by its accessors.
 */
package com.app.eyepatient.responseModel;

public class SplashListResponse {
    private int AdCategoryID;
    private String AdHTML;
    private int AdID;
    private String AdImageURL;
    private String AdNavigateURL;
    private String AdsTagsForAnalytics;
    private String DUID;
    /**
     * ErrorCode reads 0 if never set.
     */
    private int ErrorCode;
    private String ErrorMessage;
    /**
     * Both flags read false when never set.
     */
    private boolean isInfotainment;
    private boolean isSplash;

    public int getAdCategoryID() {
        return AdCategoryID;
    }

    public String getAdHTML() {
        return AdHTML;
    }

    public int getAdID() {
        return AdID;
    }

    public String getAdImageURL() {
        return AdImageURL;
    }

    public String getAdNavigateURL() {
        return AdNavigateURL;
    }

    public String getAdsTagsForAnalytics() {
        return AdsTagsForAnalytics;
    }

    public String getDUID() {
        return DUID;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public boolean isInfotainment() {
        return isInfotainment;
    }

    /**
     * isIsSplash() and isSplash() both read the one isSplash field, so they always agree.
     */
    public boolean isIsSplash() {
        return isSplash;
    }

    public boolean isSplash() {
        return isSplash;
    }

    public void setAdCategoryID(int adCategoryID) {
        AdCategoryID = adCategoryID;
    }

    public void setAdHTML(String adHTML) {
        AdHTML = adHTML;
    }

    public void setAdID(int adID) {
        AdID = adID;
    }

    public void setAdImageURL(String adImageURL) {
        AdImageURL = adImageURL;
    }

    public void setAdNavigateURL(String adNavigateURL) {
        AdNavigateURL = adNavigateURL;
    }

    public void setAdsTagsForAnalytics(String adsTagsForAnalytics) {
        AdsTagsForAnalytics = adsTagsForAnalytics;
    }

    /**
     * this. is needed here because the parameter shares the field's name.
     */
    public void setDUID(String DUID) {
        this.DUID = DUID;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * isInfotainment has only one accessor pair: isInfotainment() and setInfotainment().
     */
    public void setInfotainment(boolean infotainment) {
        isInfotainment = infotainment;
    }

    /**
     * setIsSplash and setSplash both write the same field, so the later call wins. For example,
     * setIsSplash(true) followed by setSplash(false) leaves both getters returning false.
     */
    public void setIsSplash(boolean splash) {
        this.isSplash = splash;
    }

    public void setSplash(boolean splash) {
        isSplash = splash;
    }
}
