/*
 * Describes one article type in a patient education listing: its name and ID, an icon image URL, a
 * listing background colour string, and a flag for whether it belongs to the top patient education
 * group. Each value is stored and returned unchanged.
 */
package com.app.eyepatient.responseModel;

public class SortListPatientEducationResponse {

    private String ArticleType;
    private int ArticleTypeID;
    private String IconImageURL;
    private String ListingBackColor;
    /**
     * Accessed as isInTopPatientEducation() and setInTopPatientEducation(); the flag reads false
     * when never set.
     */
    private boolean isInTopPatientEducation;

    public String getArticleType() {
        return ArticleType;
    }

    public int getArticleTypeID() {
        return ArticleTypeID;
    }

    public String getIconImageURL() {
        return IconImageURL;
    }

    public String getListingBackColor() {
        return ListingBackColor;
    }

    public boolean isInTopPatientEducation() {
        return isInTopPatientEducation;
    }

    public void setArticleType(String articleType) {
        ArticleType = articleType;
    }

    public void setArticleTypeID(int articleTypeID) {
        ArticleTypeID = articleTypeID;
    }

    public void setIconImageURL(String iconImageURL) {
        IconImageURL = iconImageURL;
    }

    public void setInTopPatientEducation(boolean inTopPatientEducation) {
        isInTopPatientEducation = inTopPatientEducation;
    }

    public void setListingBackColor(String listingBackColor) {
        ListingBackColor = listingBackColor;
    }
}
