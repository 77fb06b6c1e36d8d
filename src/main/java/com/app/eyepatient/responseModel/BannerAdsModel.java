package com.app.eyepatient.responseModel;

/**
 * One banner ad kept by BannerAds for the banner rows.
 */
public class BannerAdsModel {

    private int adID;
    private String image;
    private String adImageURL;
    private String adNavigateURL;

    public BannerAdsModel(int adID, String image, String adImageURL, String adNavigateURL) {
        this.adID = adID;
        this.image = image;
        this.adImageURL = adImageURL;
        this.adNavigateURL = adNavigateURL;
    }

    public String getImage() {
        return image;
    }
}
