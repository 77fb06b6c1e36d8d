/*
 * Carries one advertisement: its category and ID, HTML, image and navigation URLs, analytics tags
 * and a DUID, with an error code and message in the same object. Getters return what the setters
 * stored, unchanged.
 */
package com.app.eyepatient.responseModel;

public class SpashResponse {

    /**
     * AdCategoryID and AdID are ints and read 0 if never set.
     */
    private int AdCategoryID;
    /**
     * AdHTML is kept as raw text, and nothing here escapes or checks it.
     */
    private String AdHTML;
    private int AdID;
    private String AdImageURL;
    private String AdNavigateURL;
    private String AdsTagsForAnalytics;
    private String DUID;
    private int ErrorCode;
    private String ErrorMessage;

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
     * The parameter shares the field's name, so this. is needed; without it the assignment would
     * set the parameter to itself and leave the field null.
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
}
